/*
 * Exercises LoginActivity against the test server from AppTest. A good login stores the account
 * and opens the main screen, while an empty field, a wrong password or a stopped server keep the
 * form with a message. Register opens the browser, and MainActivity sends users to login when they
 * are not logged in or are refused. The login helper fills the real form, clicks, and waits for
 * the button to be enabled again, which marks the end of the background fetch.
 */
package com.joe.tv

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.idleMain

class LoginTest : AppTest() {
    private fun login(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Every launch also checks that the server field is prefilled from preferences or the
        // default.
        assertEquals(prefs.getString("server_url", PlaylistRepository.DEFAULT_SERVER_URL), activity.findViewById<EditText>(R.id.etServer).text.toString())
        activity.findViewById<EditText>(R.id.etServer).setText(server)
        activity.findViewById<EditText>(R.id.etUsername).setText(username)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        // The button stays disabled during the fetch; for empty fields it is never disabled, so
        // the wait ends at once.
        idleMain { activity.findViewById<TextView>(R.id.btnLogin).isEnabled }
        return activity
    }

    private val LoginActivity.status get() = findViewById<TextView>(R.id.tvStatusMessage).text.toString()

    @Test
    fun aGoodLoginSavesTheAccountAndOpensTheMainScreen() {
        // An old token is seeded so that its removal can be checked below.
        prefs.edit().putString("user_token", "old").commit()
        val activity = login("demo", "demo123")
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The null is the removed token.
        assertEquals(listOf(server, "demo", "demo123", null), listOf("server_url", "user_username", "user_password", "user_token").map { prefs.getString(it, null) })
        assertTrue(prefs.getBoolean("is_logged_in", false))
        // the next start goes straight to the main screen, with the playlist from the cache
        val main = startMain()
        assertNull(shadowOf(main).nextStartedActivity)
        // Reads every recorded request; only one of them asks for a playlist across both the login
        // and the main screen's start.
        assertEquals(1, List(stub.server.requestCount) { stub.server.takeRequest().path!! }.count { "playlist" in it })
    }

    @Test
    fun anEmptyFieldAWrongPasswordOrADownServerKeepsTheForm() {
        val empty = login("demo", "")
        assertEquals("Enter your username and password", empty.status)
        // The empty-field check returns before any request reaches the server.
        assertEquals(0, stub.server.requestCount)
        val wrong = login("demo", "nope")
        assertTrue(wrong.status.startsWith("Login failed"))
        assertNull(shadowOf(wrong).nextStartedActivity)
        // The flag stays unset even though the credentials were stored.
        assertFalse(prefs.getBoolean("is_logged_in", false))
        // an earlier account's cached playlist is no login
        runBlocking { PlaylistRepository(wrong).syncFreshPlaylist("$server/playlist.m3u") }
        // The cache was filled just above, yet the next login still fails once the server is down,
        // because login does not fall back to it.
        stub.stop()
        assertTrue(login("demo", "demo123").status.startsWith("Login failed"))
    }

    @Test
    fun registerOpensTheServersPageInTheBrowser() {
        // With empty fields the helper returns at once and the form is untouched, leaving Register
        // to test.
        val activity = login("", "")
        activity.findViewById<TextView>(R.id.btnRegister).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Built from the server field with no trailing slash.
        assertEquals("$server/register", intent.dataString)
    }

    @Test
    fun theMainScreenSendsNewAndRefusedUsersToLogin() {
        // Nothing stored, so the redirect happens at once in onCreate.
        val newUser = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(newUser).nextStartedActivity.component!!.className)
        prefs.edit().putString("server_url", server).putString("user_username", "demo")
            .putString("user_password", "old").putBoolean("is_logged_in", true).commit()
        val refused = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The redirect comes only after that load returns, so the test waits for finishing.
        idleMain { refused.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(refused).nextStartedActivity.component!!.className)
    }
}
