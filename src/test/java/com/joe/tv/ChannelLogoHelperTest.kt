/*
 * Checks the initials taken from channel names. A prefix ending in a colon, runs of dashes and
 * quality words are skipped. One word gives its first three letters, several words give the first
 * letters of the first three, and a name with nothing left gives "TV".
 */
package com.joe.tv

import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelLogoHelperTest {
    @Test
    fun initialsSkipPrefixesJunkAndQualityWords() {
        assertEquals("SSP", ChannelLogoHelper.getInitials("EU15: ---- Sky Sports HD"))
        assertEquals("TV", ChannelLogoHelper.getInitials("IPT32: FHD 4K"))
        assertEquals("EUR", ChannelLogoHelper.getInitials("eurosport"))
        assertEquals("BOL", ChannelLogoHelper.getInitials("BBC one London extra"))
    }
}
