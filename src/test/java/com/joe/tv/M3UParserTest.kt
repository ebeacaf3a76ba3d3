/*
 * Pins down the playlist parser's rules: how EXTINF lines pair with URLs, how blanks and padding
 * are cleaned, and how each entry is classed as live, movie or one of the two adult types. type
 * builds a one-entry playlist and returns its only channel's type, so each assertion varies just
 * the name, group and URL.
 */
package com.joe.tv

import com.joe.tv.ChannelType.ADULT_LIVE
import com.joe.tv.ChannelType.ADULT_MOVIE
import com.joe.tv.ChannelType.LIVE
import com.joe.tv.ChannelType.MOVIE
import org.junit.Assert.assertEquals
import org.junit.Test

class M3UParserTest {
    private fun type(name: String, group: String, url: String) =
        M3UParser.parse("#EXTINF:-1 group-title=\"$group\",$name\n$url\n".byteInputStream()).single().type

    @Test
    fun pairsEachExtinfWithItsFirstUrl() {
        val channels = M3UParser.parse(
            """
            #EXTM3U
            http://h/orphan.ts
            #EXTINF:-1 group-title="News",Replaced
            #EXTINF:-1 tvg-logo=" http://h/a.png " group-title="  ",Show, Part 2

            http://h/live/u/p/7.ts/
            http://h/live/u/p/8.ts
            #EXTINF:-1,Plain
            http://h/x/9
            """.trimIndent().byteInputStream()
        )
        // From the input: a URL before any EXTINF is dropped, and of two EXTINF lines in a row
        // only the later one counts. Only the first URL after an EXTINF is used, so 8.ts is
        // dropped. The name is the text after the last comma, "Part 2", a blank group becomes
        // General, and the logo is trimmed. The first field is the URL's last path segment with
        // the trailing slash ignored, "7.ts".
        assertEquals(
            listOf(
                Channel("7.ts", "Part 2", "General", "http://h/a.png", "http://h/live/u/p/7.ts/", LIVE),
                Channel("9", "Plain", "General", "", "http://h/x/9", LIVE)
            ),
            channels
        )
    }

    @Test
    fun classifiesByUrlThenPrefixThenGroup() {
        // A /movie/ path or a video extension in any case makes a movie, whatever the group.
        assertEquals(MOVIE, type("Film", "News", "http://h/movie/u/p/1.mp4"))
        assertEquals(MOVIE, type("Episode", "News", "http://h/x/1.MKV"))
        // A /live/ path makes a live channel even in a Movies group, and a code prefix such as
        // "US101:" does the same in a Cinema group. A VOD group makes a movie; anything else is
        // live.
        assertEquals(LIVE, type("Channel", "Movies", "http://h/live/u/p/1.ts"))
        assertEquals(LIVE, type("US101: Cinema One", "Cinema", "http://h/x/1"))
        assertEquals(MOVIE, type("Film", "VOD Drama", "http://h/x/1"))
        assertEquals(LIVE, type("Channel", "News", "http://h/x/1"))
        // look-alike titles follow the regular rules, whatever the group says
        assertEquals(LIVE, type("Adult Swim", "Adult Cartoons", "http://h/live/u/p/1.ts"))
        assertEquals(MOVIE, type("Sex and the City S01", "XXX Series", "http://h/series/u/p/1.mkv"))
        assertEquals(MOVIE, type("Sex in the City", "Adult Movies", "http://h/x/1"))
    }

    @Test
    fun splitsAdultEntriesIntoLiveAndOnDemand() {
        // An adult code prefix, adult group words or "18+" give ADULT_LIVE even on a /movie/ URL.
        // An XXX title, a dotted date-style name or a "Scene" name give ADULT_MOVIE even on a
        // /live/ URL.
        assertEquals(ADULT_LIVE, type("XX901: Studio", "XXX", "http://h/movie/1.mp4"))
        assertEquals(ADULT_LIVE, type("Redlight Central", "Adult", "http://h/x/1"))
        assertEquals(ADULT_LIVE, type("Night TV", "Porn", "http://h/x/1"))
        assertEquals(ADULT_LIVE, type("18+ Late HD", "News", "http://h/x/1"))
        assertEquals(ADULT_MOVIE, type("XXX Late Night", "News", "http://h/live/1.ts"))
        assertEquals(ADULT_MOVIE, type("Clip.21.03.15.HD", "Adult", "http://h/x/1"))
        assertEquals(ADULT_MOVIE, type("Vixen Scene 4", "Adult", "http://h/x/1"))
    }
}
