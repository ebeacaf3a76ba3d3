/*
 * Describes one playable channel: identity, name, group, logo, stream address and kind.
 */
package com.joe.tv

data class Channel(
    val id: String,
    val name: String,
    val group: String,
    val logo: String,
    val streamUrl: String,
    val type: ChannelType = ChannelType.LIVE
)
