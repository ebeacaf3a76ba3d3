/*
 * Refines another MediaCodecInfo comparator: its verdict stands unless it reports a tie, and only
 * then are names matched case-insensitively.
 */
package com.joe.tv

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import java.util.Comparator

// On ties, orders decoders named "OMX.MS." or containing "mtk" first
class ThenByVendorNameComparator(private val previous: Comparator<MediaCodecInfo>) : Comparator<MediaCodecInfo> {
    override fun compare(first: MediaCodecInfo, second: MediaCodecInfo): Int {
        val result = previous.compare(first, second)
        if (result != 0) return result
        val secondIsVendor = second.name.startsWith("OMX.MS.", true) || second.name.contains("mtk", true)
        val firstIsVendor = first.name.startsWith("OMX.MS.", true) || first.name.contains("mtk", true)
        // Arguments are reversed so a matching first decoder returns negative and sorts ahead.
        return compareValues(secondIsVendor, firstIsVendor)
    }
}
