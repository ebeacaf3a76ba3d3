/*
 * Checks the settings dialog opened from MainActivity: the account line, the background-audio
 * switch, manual sync, changing the PIN and logout. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each helper acts on whatever dialog was shown last. That is why
 * the PIN steps fetch it again after one dialog opens the next. Results are read back from
 * preferences, toasts and activity state, and idleMain waits for sync work that finishes off the
 * main thread.
 */
package com.joe.tv

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.idleMain

class SettingsTest : AppTest() {
    private fun MainActivity.settings(): Dialog {
        click(R.id.btnSettings)
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun Dialog.enterPin(pin: String) {
        findViewById<EditText>(R.id.etPin).setText(pin)
        click(R.id.btnSubmitPin)
    }

    @Test
    fun showsTheAccountAndSavesBackgroundAudio() {
        val dialog = startMain().settings()
        // The account line joins the saved username and the server address with " @ ".
        assertEquals("demo @ $server", dialog.findViewById<TextView>(R.id.tvAccountInfo).text.toString())
        // One click flips the switch, and the new value is saved at once; it is read back with a
        // default of false.
        dialog.click(R.id.switchBackgroundAudio)
        assertTrue(prefs.getBoolean("background_audio", false))
        dialog.click(R.id.btnCloseSettings)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun manualSyncReloadsTheListsOrSaysTheServerIsDown() {
        val activity = startMain()
        // Emptying the list first means a non-empty list afterwards proves the sync reloaded it.
        activity.updateMasterChannelList(emptyList())
        activity.settings().click(R.id.btnManualSync)
        idleMain { activity.masterChannels.isNotEmpty() }
        // The toast counts all 16 channels, while only 7 are shown, those of the current tab.
        assertEquals("Playlist refreshed! 16 channels.", ShadowToast.getTextOfLatestToast())
        assertEquals(7, activity.shownChannels.size)

        // the cache is no fresh playlist
        stub.stop()
        activity.settings().click(R.id.btnManualSync)
        idleMain { ShadowToast.getTextOfLatestToast() == "Server not reachable" }
        // The failed sync leaves the 16 loaded channels in place.
        assertEquals(16, activity.masterChannels.size)
    }

    @Test
    fun changePinAsksForTheCurrentOneFirst() {
        val activity = startMain()
        activity.settings().click(R.id.btnChangePin)
        val current = ShadowDialog.getLatestDialog()
        // A wrong current PIN keeps the same dialog open and changes its subtitle.
        current.enterPin("1111")
        assertEquals("Wrong PIN", current.findViewById<TextView>(R.id.tvPinSubtitle).text.toString())
        // 0000 is accepted as the current PIN. This opens a new dialog for the new PIN, fetched
        // again on the next line.
        current.enterPin("0000")
        ShadowDialog.getLatestDialog().enterPin("4321")
        // The new PIN is stored as a string under parental_pin.
        assertEquals("4321", prefs.getString("parental_pin", null))

        activity.click(R.id.tabAdultLive)
        val unlock = ShadowDialog.getLatestDialog()
        // The old PIN no longer unlocks the adult tab: the dialog stays open.
        unlock.enterPin("0000")
        assertTrue(unlock.isShowing)
        unlock.enterPin("4321")
        assertEquals(ChannelType.ADULT_LIVE, activity.currentType)
    }

    @Test
    fun logoutForgetsTheAccount() {
        val activity = startMain()
        // A token is set first, so the check below shows that all three credential keys are
        // removed.
        prefs.edit().putString("user_token", "tok-demo-7f3a").commit()
        activity.settings().click(R.id.btnLogout)
        assertFalse(prefs.getBoolean("is_logged_in", true))
        assertEquals(listOf(null, null, null), listOf("user_username", "user_password", "user_token").map { prefs.getString(it, null) })
        // Logout starts LoginActivity as the next activity and finishes MainActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
