/*
 * Ranks decoders by whether they report hardware acceleration and are not software-only; two
 * decoders in the same class compare equal.
 */
package com.joe.tv

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import java.util.Comparator

// Orders hardware-accelerated decoders first
class HardwareFirstComparator : Comparator<MediaCodecInfo> {
    override fun compare(first: MediaCodecInfo, second: MediaCodecInfo): Int {
        val secondIsHardware = second.hardwareAccelerated && !second.softwareOnly
        val firstIsHardware = first.hardwareAccelerated && !first.softwareOnly
        // Arguments are swapped so true sorts first.
        return compareValues(secondIsHardware, firstIsHardware)
    }
}
