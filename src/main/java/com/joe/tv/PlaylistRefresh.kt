/*
 * Fetches a fresh playlist without cache fallback and swaps it into the master list when it has
 * channels, toasting the count, or that the server is unreachable when it is empty.
 */
package com.joe.tv

suspend fun MainActivity.refreshPlaylist() {
    val channels = repository.syncFreshPlaylist(fallbackToCache = false)
    if (channels.isNotEmpty()) {
        updateMasterChannelList(channels)
        android.widget.Toast.makeText(
            this,
            "Playlist refreshed! ${channels.size} channels.",
            android.widget.Toast.LENGTH_SHORT
        ).show()
    } else {
        android.widget.Toast.makeText(
            this,
            "Server not reachable",
            android.widget.Toast.LENGTH_SHORT
        ).show()
    }
}
