/*
 * Turns an M3U stream into Channel objects by pairing each #EXTINF metadata line with the next
 * non-blank, non-comment line as its URL. Name, group and logo are held as running state between
 * the two lines, and a URL line yields a channel only while a name is pending. The type comes from
 * URL shape, name and group, with adult-flagged entries split into live or on-demand by keyword
 * lists and regexes.
 */
package com.joe.tv

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

object M3UParser {
    private val ADULT_GROUP_KEYWORDS = listOf("xxx", "adult", "18+", "porn")
    private val MOVIE_KEYWORDS = listOf("movie", "cinema", "cine", "filme", "series", "sinema", "alquiler", "telecine", "vod")
    
    private val LIVE_ADULT_CHANNELS = listOf("hustler", "redlight", "dorcel", "vivid", "penthouse", "vixen", "erox", "private tv", "playboy tv", "brazzers tv", "blue hustler", "dusk", "centx", "evilangel")
    private val ADULT_VOD_INDICATORS = listOf("scene", "remastered", "bigtits", "bigbutts", "bigwetbutts", "brazzersexxtra", "mofos", "realitykings", "rk-", "babes", "twistys", "teensliked")
    /**
     * Matches dot-wrapped two-digit triples such as .12.34.56. inside a name, which is taken as a
     * sign of on-demand content.
     */
    private val DATE_PATTERN = Pattern.compile("\\.[0-9]{2}\\.[0-9]{2}\\.[0-9]{2}\\.")
    /**
     * Matches a leading alphanumeric code ending in three digits and a colon, e.g. "UK101: News",
     * which is taken as a numbered live channel.
     */
    private val CHANNEL_NUM_PATTERN = Pattern.compile("^[A-Za-z0-9]+[0-9]{3}:")
    private val HD_TV_PATTERN = Pattern.compile("\\b(hd|fhd|4k|tv)\\b", Pattern.CASE_INSENSITIVE)

    fun parse(inputStream: InputStream): List<Channel> {
        // The capacity only presizes the list; larger playlists still grow it.
        val channels = ArrayList<Channel>(35000)
        val reader = BufferedReader(InputStreamReader(inputStream))
        var line: String? = reader.readLine()
        var currentName: String? = null
        var currentGroup = "General"
        var currentLogo = ""

        while (line != null) {
            val trimmedLine = line.trim()
            if (trimmedLine.startsWith("#EXTINF:")) {
                if (trimmedLine.contains("group-title=\"")) {
                    // Takes the text between group-title=" and the next quote; a blank value falls
                    // back to General.
                    currentGroup = trimmedLine.substringAfter("group-title=\"").substringBefore("\"").trim()
                    if (currentGroup.isEmpty()) currentGroup = "General"
                } else {
                    currentGroup = "General"
                }
                currentLogo = if (trimmedLine.contains("tvg-logo=\"")) {
                    trimmedLine.substringAfter("tvg-logo=\"").substringBefore("\"").trim()
                } else ""
                // The name is the text after the last comma; with no comma the whole trimmed line
                // is used.
                currentName = trimmedLine.substringAfterLast(",").trim()
            } else if (trimmedLine.isNotEmpty() && !trimmedLine.startsWith("#") && currentName != null) {
                // The id is the last path segment, ignoring trailing slashes:
                // ".../live/u/p/123.ts/" gives "123.ts".
                val id = trimmedLine.trimEnd('/').substringAfterLast('/')
                
                val groupLower = currentGroup.lowercase()
                val nameLower = currentName.lowercase()
                val urlLower = trimmedLine.lowercase()
                // Path checks are case-sensitive, while extension checks use the lowercased URL.
                val isVODUrl = trimmedLine.contains("/movie/") || trimmedLine.contains("/series/") ||
                               urlLower.endsWith(".mp4") || urlLower.endsWith(".mkv")
                
                val type = when {
                    // Titles that only look adult are classified like regular entries
                    nameLower.contains("adult swim") || nameLower.contains("sex and the city") || nameLower.contains("sex in the city") -> {
                        // The first match wins: a "/movie/" URL in a live-sounding group is MOVIE,
                        // and a "/live/...ts" URL in a "Movies" group stays LIVE.
                        when {
                            isVODUrl -> ChannelType.MOVIE
                            trimmedLine.contains("/live/") -> ChannelType.LIVE
                            CHANNEL_NUM_PATTERN.matcher(currentName).find() -> ChannelType.LIVE
                            MOVIE_KEYWORDS.any { groupLower.contains(it) } -> ChannelType.MOVIE
                            else -> ChannelType.LIVE
                        }
                    }
                    
                    else -> {
                        val isAdult = ADULT_GROUP_KEYWORDS.any { groupLower.contains(it) } ||
                                     nameLower.startsWith("xxx") || nameLower.contains("18+")
                        
                        if (isAdult) {
                            val hasChannelNumberPrefix = CHANNEL_NUM_PATTERN.matcher(currentName).find()
                            val isLiveChannel = hasChannelNumberPrefix ||
                                               LIVE_ADULT_CHANNELS.any { nameLower.contains(it) } ||
                                               (HD_TV_PATTERN.matcher(currentName).find() && !DATE_PATTERN.matcher(currentName).find())
                            
                            // Date or VOD markers override every live signal: "Vivid HD.12.34.56."
                            // looks live by name yet ends up ADULT_MOVIE.
                            val definitelyVOD = DATE_PATTERN.matcher(currentName).find() ||
                                               ADULT_VOD_INDICATORS.any { nameLower.contains(it) }
                            
                            val isTrulyLive = isLiveChannel && !definitelyVOD
                            
                            // Any adult entry that is not truly live, including one with no live
                            // or VOD signal at all, becomes ADULT_MOVIE.
                            if (isTrulyLive) ChannelType.ADULT_LIVE else ChannelType.ADULT_MOVIE
                        } else {
                            when {
                                isVODUrl -> ChannelType.MOVIE
                                trimmedLine.contains("/live/") -> ChannelType.LIVE
                                CHANNEL_NUM_PATTERN.matcher(currentName).find() -> ChannelType.LIVE
                                MOVIE_KEYWORDS.any { groupLower.contains(it) } -> ChannelType.MOVIE
                                else -> ChannelType.LIVE
                            }
                        }
                    }
                }
                channels.add(Channel(id, currentName, currentGroup, currentLogo, trimmedLine, type))
                // Clearing the name makes further URL lines before the next #EXTINF be skipped;
                // group and logo are simply overwritten by the next #EXTINF.
                currentName = null
            }
            line = reader.readLine()
        }
        return channels
    }
}
