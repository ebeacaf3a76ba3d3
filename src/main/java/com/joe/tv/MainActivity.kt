/*
 * Main screen. It sends users without the logged-in flag to login; otherwise it builds the channel
 * lists and the player and loads channels in the background. The fields here, including the full
 * and filtered lists, tab, category, adult unlock, current channel and player, are the state that
 * the MainActivity extension functions read and change. The three Runnables are fields so that the
 * same instance can be removed before it is posted again, which is how each overlay timer is
 * restarted.
 */
package com.joe.tv

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import com.joe.tv.databinding.ActivityMainBinding
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    lateinit var binding: ActivityMainBinding
    val repository by lazy { PlaylistRepository(this) }
    val prefs by lazy { getSharedPreferences("joetv_prefs", MODE_PRIVATE) }

    /**
     * masterChannels holds everything loaded; shownChannels is the filtered subset that the
     * channel list shows and zap steps through.
     */
    var masterChannels = listOf<Channel>()
    var shownChannels = listOf<Channel>()
    var currentType = ChannelType.LIVE
    var currentCategory: String? = null
    /**
     * Held only in memory, so each new activity instance asks for the PIN again.
     */
    var adultUnlocked = false
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var channelAdapter: ChannelAdapter

    /**
     * Null until setupPlayer and again after onDestroy; the playback functions return early when
     * it is null.
     */
    var player: ExoPlayer? = null
    var currentChannel: Channel? = null
    val hideOsd = Runnable { binding.layoutOsd.visibility = View.GONE }
    val hideSeekOsd = Runnable { binding.layoutMovieSeekOsd.visibility = View.GONE }
    val updateTimeline: Runnable = Runnable { updateMovieTimeline() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before inflating, so on this path binding stays uninitialised and nothing else
        // may touch it.
        if (!prefs.getBoolean("is_logged_in", false)) {
            openLogin()
            return
        }
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupChannelLists()
        setupPlayer()
        binding.btnSettings.setOnClickListener { showSettingsDialog() }

        binding.tvSyncBadge.setText(R.string.syncing_playlist)
        binding.tvSyncBadge.visibility = View.VISIBLE
        lifecycleScope.launch {
            val channels = repository.loadChannels()
            // Hidden once loadChannels returns, whatever it returned.
            binding.tvSyncBadge.visibility = View.GONE
            // The repository clears is_logged_in when the server answers 401
            if (!prefs.getBoolean("is_logged_in", false)) openLogin() else updateMasterChannelList(channels)
        }
    }

    fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * Player keys get the first look; anything they don't consume falls through to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        handlePlayerKey(keyCode) || super.onKeyDown(keyCode, event)

    override fun onStop() {
        super.onStop()
        // Pauses rather than stops, so the loaded item and its position remain; with
        // background_audio on, playback continues.
        if (!prefs.getBoolean("background_audio", false)) player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulled after release so any later playback call returns early instead of touching a
        // released player.
        player?.release()
        player = null
    }
}
