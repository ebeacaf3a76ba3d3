/*
 * Exercises how PlaylistRepository builds its address, caches the list and syncs, against the
 * server whose address the test base provides. Each case is set up only through the login
 * preferences the repository reads. The request form follows from which credentials are non-empty.
 * The sync tests check that a cached list survives a failed or replaced download, and that a
 * rejected login clears both the list and the session.
 */
package com.joe.tv

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class PlaylistRepositoryTest : AppTest() {
    /**
     * Built with the application context once per test instance; JUnit makes a new instance for
     * each test.
     */
    private val repository = PlaylistRepository(RuntimeEnvironment.getApplication())

    private fun login(username: String, password: String = "", token: String = "") {
        // Stores the server with a trailing slash, the three credentials and the logged-in flag.
        // commit makes them readable by the repository right away on the same thread.
        prefs.edit().putString("server_url", "$server/").putString("user_username", username)
            .putString("user_password", password).putString("user_token", token).putBoolean("is_logged_in", true).commit()
    }

    @Test
    fun buildsTheFourAddressForms() {
        // With both a token and a password set, the token form wins. Values are percent-encoded:
        // space as %20, slash as %2F, ampersand as %26.
        login("de mo", "p&w", "t/1")
        assertEquals("$server/api/user/playlist?username=de%20mo&token=t%2F1", repository.getEffectivePlaylistUrl())
        login("de mo", "p&w")
        assertEquals("$server/api/user/playlist?username=de%20mo&password=p%26w", repository.getEffectivePlaylistUrl())
        // With only a username the path form is used, and with no username the shared playlist.
        login("de mo")
        assertEquals("$server/playlist/de%20mo.m3u", repository.getEffectivePlaylistUrl())
        login("")
        assertEquals("$server/playlist.m3u", repository.getEffectivePlaylistUrl())
    }

    @Test
    fun loadsFromTheServerOnceThenFromTheCache() = runBlocking {
        login("demo", token = "tok-demo-7f3a")
        // Two loads but only one request: the second load is answered from the cache the first one
        // filled.
        assertEquals(16, repository.loadChannels().size)
        assertEquals(16, repository.loadChannels().size)
        assertEquals(1, stub.server.requestCount)
        assertEquals("/api/user/playlist?username=demo&token=tok-demo-7f3a", stub.server.takeRequest().path)
    }

    @Test
    fun keepsTheCacheWhenADownloadFails() = runBlocking {
        login("demo")
        // The first sync fills the cache with 16 channels.
        assertEquals(16, repository.syncFreshPlaylist().size)
        val small = MockWebServer()
        small.enqueue(MockResponse().setBody("#EXTM3U\n#EXTINF:-1,Only\nhttp://h/1.ts\n"))
        // A second server answering a one-channel playlist still gives back the 16 cached
        // channels.
        assertEquals(16, repository.syncFreshPlaylist(small.url("/small.m3u").toString()).size)
        small.shutdown()
        // With the main server gone the sync fails, and the cached 16 are returned.
        stub.stop()
        assertEquals(16, repository.syncFreshPlaylist().size)
    }

    @Test
    fun unauthorizedLogsOutWithoutTheCache() = runBlocking {
        login("demo", "demo123")
        assertEquals(16, repository.syncFreshPlaylist().size)
        // A wrong password makes the server answer 401. The sync then returns an empty list
        // instead of the 16 cached channels.
        login("demo", "wrong")
        assertTrue(repository.syncFreshPlaylist().isEmpty())
        // Reading with a default of true means that false proves the flag was written false, not
        // merely removed.
        assertFalse(prefs.getBoolean("is_logged_in", true))
    }
}
