/*
 * Lists the four content kinds a Channel can have; LIVE is the default.
 */
package com.joe.tv

enum class ChannelType {
    LIVE, MOVIE, ADULT_LIVE, ADULT_MOVIE
}
