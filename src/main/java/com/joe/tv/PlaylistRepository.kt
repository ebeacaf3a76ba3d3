/*
 * Downloads an M3U channel playlist over HTTP, keeps a copy in app-private storage and parses it
 * into Channel lists through M3UParser. Each time it is needed, the playlist URL is rebuilt from
 * the "joetv_prefs" shared preferences. loadChannels reads the cached file first and calls
 * syncFreshPlaylist only when that file is missing, too small, unparsable or parses to nothing.
 * syncFreshPlaylist downloads into a temporary file and replaces the cache only when the download
 * is large enough. Both suspend functions run their blocking file and network work on the IO
 * dispatcher.
 */
package com.joe.tv

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class PlaylistRepository(private val context: Context) {
    companion object {
        private const val TAG = "PlaylistRepo"
        private const val CACHE_FILE_NAME = "cached_playlist.m3u"
        const val DEFAULT_SERVER_URL = "https://playlist.example"
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(35, TimeUnit.SECONDS)
        .build()

    private val cacheFile: File
        get() = File(context.filesDir, CACHE_FILE_NAME)

    /**
     * A stored token wins over a stored password, and both are used only when a username is set;
     * with no username the shared playlist path is used.
     */
    fun getEffectivePlaylistUrl(): String {
        val prefs = context.getSharedPreferences("joetv_prefs", Context.MODE_PRIVATE)
        val baseUrl = (prefs.getString("server_url", DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL).trimEnd('/')
        val username = prefs.getString("user_username", "") ?: ""
        val token = prefs.getString("user_token", "") ?: ""
        val password = prefs.getString("user_password", "") ?: ""

        return if (username.isNotEmpty()) {
            if (token.isNotEmpty()) {
                "$baseUrl/api/user/playlist?username=${Uri.encode(username)}&token=${Uri.encode(token)}"
            } else if (password.isNotEmpty()) {
                "$baseUrl/api/user/playlist?username=${Uri.encode(username)}&password=${Uri.encode(password)}"
            } else {
                "$baseUrl/playlist/${Uri.encode(username)}.m3u"
            }
        } else {
            "$baseUrl/playlist.m3u"
        }
    }

    suspend fun loadChannels(): List<Channel> = withContext(Dispatchers.IO) {
        // 1. Try loading from local cache first
        if (cacheFile.exists() && cacheFile.length() > 1000) {
            // A cache file of 1000 bytes or less is never parsed here and leads straight to a
            // network sync.
            try {
                Log.d(TAG, "Loading channels from local cache (${cacheFile.length() / 1024} KB)...")
                val cachedChannels = M3UParser.parse(FileInputStream(cacheFile))
                // An empty parse result falls through to the server sync, just as a parse
                // exception does.
                if (cachedChannels.isNotEmpty()) {
                    return@withContext cachedChannels
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error parsing cached playlist", e)
            }
        }

        // 2. If no cache or cache is invalid, sync fresh from server
        return@withContext syncFreshPlaylist()
    }

    suspend fun syncFreshPlaylist(overrideUrl: String? = null, fallbackToCache: Boolean = true): List<Channel> = withContext(Dispatchers.IO) {
        val targetUrl = overrideUrl ?: getEffectivePlaylistUrl()
        try {
            // Query string may carry credentials, so it is left out of the log
            Log.d(TAG, "Fetching dedicated fresh playlist from server: ${targetUrl.substringBefore('?')}")
            val request = Request.Builder().url(targetUrl).build()
            val response = client.newCall(request).execute()
            
            if (!response.isSuccessful) {
                Log.w(TAG, "Server returned status: ${response.code}")
                // A 401 clears the logged-in flag, and every non-success status returns an empty
                // list without reading the cache below.
                if (response.code == 401) {
                    context.getSharedPreferences("joetv_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_logged_in", false).apply()
                }
                response.close()
                return@withContext emptyList()
            }
            
            val body = response.body ?: return@withContext emptyList()
            
            // The body is copied into a separate file first, so a failed copy lands in the catch
            // block and leaves the previous cache in place for the fallback.
            val tempFile = File(context.filesDir, "temp_playlist.m3u")
            body.byteStream().use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            
            // A download of 1000 bytes or less is not saved and falls through to the existing
            // cache.
            if (tempFile.length() > 1000) {
                if (cacheFile.exists()) {
                    cacheFile.delete()
                }
                tempFile.renameTo(cacheFile)
                Log.d(TAG, "Saved new dedicated playlist cache (${cacheFile.length() / 1024} KB)")
                return@withContext M3UParser.parse(FileInputStream(cacheFile))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to sync fresh playlist from server", e)
        }
        
        // Fall back to the existing cache, unless the caller asks for a fresh playlist only
        if (fallbackToCache && cacheFile.exists()) {
            // This is reached only after an exception or an undersized download.
            return@withContext M3UParser.parse(FileInputStream(cacheFile))
        }
        
        return@withContext emptyList()
    }
}
