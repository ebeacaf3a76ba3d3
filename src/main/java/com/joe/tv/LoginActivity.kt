/*
 * Collects a server address, username and password, stores them, and proves them by fetching a
 * fresh playlist. The account goes into preferences and any old token is dropped before the fetch
 * starts. Only a fetch that returns channels, with no fallback to a cached playlist, sets the
 * logged-in flag and replaces this screen with the main one. Any empty result counts as a failure
 * and leaves the form as it was.
 */
package com.joe.tv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.joe.tv.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

class LoginActivity : ComponentActivity() {
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val prefs = getSharedPreferences("joetv_prefs", MODE_PRIVATE)
        // Prefills the last saved server, else the repository's default address.
        binding.etServer.setText(prefs.getString("server_url", null) ?: PlaylistRepository.DEFAULT_SERVER_URL)

        binding.btnLogin.setOnClickListener {
            val server = serverAddress()
            // The username is trimmed but the password is taken exactly as typed, so spaces in it
            // count.
            val username = binding.etUsername.text.toString().trim()
            val password = binding.etPassword.text.toString()
            if (username.isEmpty() || password.isEmpty()) {
                binding.tvStatusMessage.text = "Enter your username and password"
                return@setOnClickListener
            }
            // Stored before the check, so a failed attempt still leaves these values. Removing
            // user_token means the fetch cannot reuse an earlier account's token.
            prefs.edit().putString("server_url", server).putString("user_username", username)
                .putString("user_password", password).remove("user_token").apply()
            binding.loginProgress.visibility = View.VISIBLE
            binding.tvStatusMessage.setText(R.string.connecting)
            // Kept disabled until the fetch returns, so a second tap cannot start a parallel
            // login.
            binding.btnLogin.isEnabled = false
            lifecycleScope.launch {
                // fallbackToCache = false keeps a playlist cached for another account from passing
                // as a successful login.
                val channels = PlaylistRepository(this@LoginActivity).syncFreshPlaylist(fallbackToCache = false)
                binding.loginProgress.visibility = View.GONE
                binding.btnLogin.isEnabled = true
                if (channels.isEmpty()) {
                    binding.tvStatusMessage.text = "Login failed: check the server, username and password"
                } else {
                    prefs.edit().putBoolean("is_logged_in", true).apply()
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
        binding.btnRegister.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${serverAddress()}/register")))
        }
    }

    private fun serverAddress() = binding.etServer.text.toString().trim().trimEnd('/')
}
