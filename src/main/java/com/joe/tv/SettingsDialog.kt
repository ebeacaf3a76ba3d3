/*
 * Settings dialog for the main screen. It shows the account and lets the user toggle background
 * audio (read by onStop), start a manual sync, change the parental PIN or log out. Each change is
 * written to preferences at once rather than when the dialog closes.
 */
package com.joe.tv

import android.app.Dialog
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun MainActivity.showSettingsDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_settings)
    dialog.findViewById<TextView>(R.id.tvAccountInfo).text =
        "${prefs.getString("user_username", "")} @ ${prefs.getString("server_url", PlaylistRepository.DEFAULT_SERVER_URL)}"
    val backgroundAudio = dialog.findViewById<Switch>(R.id.switchBackgroundAudio)
    backgroundAudio.isChecked = prefs.getBoolean("background_audio", false)
    backgroundAudio.setOnCheckedChangeListener { _, on -> prefs.edit().putBoolean("background_audio", on).apply() }
    // Runs on the activity's lifecycleScope, so the sync continues after the dialog is dismissed.
    dialog.findViewById<TextView>(R.id.btnManualSync).setOnClickListener { lifecycleScope.launch { refreshPlaylist() } }
    dialog.findViewById<TextView>(R.id.btnChangePin).setOnClickListener { changePin() }
    dialog.findViewById<TextView>(R.id.btnLogout).setOnClickListener {
        // Clears the flag and credentials but keeps server_url, so the login form is prefilled
        // with the same server.
        prefs.edit().putBoolean("is_logged_in", false)
            .remove("user_username").remove("user_password").remove("user_token").apply()
        dialog.dismiss()
        openLogin()
    }
    dialog.findViewById<TextView>(R.id.btnCloseSettings).setOnClickListener { dialog.dismiss() }
    dialog.show()
}

fun MainActivity.changePin() {
    askPin("Current PIN") { current ->
        if (current != prefs.getString("parental_pin", "0000")) return@askPin "Wrong PIN"
        // Opened from inside the first dialog's callback; the null returned below closes the first
        // dialog while this one stays open.
        askPin("New PIN") { newPin ->
            prefs.edit().putString("parental_pin", newPin).apply()
            null
        }
        null
    }
}
