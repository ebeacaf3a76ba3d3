/*
 * Builds placeholder channel logos: short uppercase initials taken from a channel name, and a
 * rounded colored rectangle to sit behind them. The color is picked from the name's hash, so the
 * same name always gets the same background.
 */
package com.joe.tv

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import kotlin.math.abs

object ChannelLogoHelper {
    private val BG_COLORS = intArrayOf(
        Color.parseColor("#0284C7"), Color.parseColor("#7C3AED"), 
        Color.parseColor("#059669"), Color.parseColor("#DC2626"), 
        Color.parseColor("#D97706"), Color.parseColor("#2563EB"), 
        Color.parseColor("#DB2777"), Color.parseColor("#0D9488"), 
        Color.parseColor("#4F46E5"), Color.parseColor("#9333EA")
    )

    /**
     * Strips a prefix, edge junk and quality words, then takes letters from up to three words.
     * Example: "IPT32: Sky Sports HD" becomes "Sky Sports", so the result is "S" plus "Sp", giving
     * "SSP". A single word gives its first three letters, as "Discovery" gives "DIS", and nothing
     * left gives "TV".
     */
    fun getInitials(name: String): String {
        var clean = name
        // Remove IP-tv prefixes like "IPT32:" or "EU15:"
        clean = clean.replace(Regex("^[A-Za-z0-9]+[0-9]{2,4}:"), "").trim()
        // Remove leading/trailing junk like "----- ", "||| ", "==== "
        clean = clean.replace(Regex("^[-_|=+]+|[-_|=+]+$"), "").trim()
        // Remove common quality/tech words
        clean = clean.replace(Regex("\\b(hd|fhd|4k|sd|tv|hevc|raw|cinema|movies)\\b", RegexOption.IGNORE_CASE), "").trim()
        
        val words = clean.split(Regex("[\\s._-]+")).filter { it.isNotEmpty() }
        return when {
            words.isEmpty() -> "TV"
            words.size == 1 -> words[0].take(3).uppercase()
            words.size == 2 -> (words[0].take(1) + words[1].take(2)).uppercase()
            else -> (words[0].take(1) + words[1].take(1) + words[2].take(1)).uppercase()
        }
    }

    fun getBackgroundDrawable(name: String): GradientDrawable {
        // The hash modulo 10 picks one of the ten fixed colors.
        val hash = abs(name.hashCode())
        val color = BG_COLORS[hash % BG_COLORS.size]
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8f
            setColor(color)
        }
    }
}
