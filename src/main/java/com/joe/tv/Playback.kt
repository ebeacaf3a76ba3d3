/*
 * Runs the player side of the main screen. It builds the ExoPlayer with a custom decoder order,
 * wires the on-screen controls, starts channels, and shows overlays that hide themselves on
 * timers. playChannel is the single way a stream starts; list clicks, zapping and retry all go
 * through it, and it resets the offline banner, the OSD timer and the movie timeline. Movies get a
 * timeline that refreshes once a second and ten-second seeks by button or D-pad, while live
 * channels show a status panel instead. Timers are posted on binding.root using the activity's
 * Runnable fields and are removed before reposting, so repeated triggers restart a timer rather
 * than stack.
 */
package com.joe.tv

import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.ui.AspectRatioFrameLayout

/** Decoders with hardware ones first, then the preferred vendors. */
val decoderSelector = MediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
    MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        .sortedWith(ThenByVendorNameComparator(HardwareFirstComparator()))
}

/**
 * Cycle order for nextResizeMode; each label is shown on both aspect-ratio buttons.
 */
private val resizeModes = listOf(
    AspectRatioFrameLayout.RESIZE_MODE_FIT to "Fit",
    AspectRatioFrameLayout.RESIZE_MODE_FILL to "Fill",
    AspectRatioFrameLayout.RESIZE_MODE_ZOOM to "Zoom"
)

/**
 * Both movie types count as movies for the timeline, seeking and D-pad handling.
 */
val Channel.isMovie get() = type == ChannelType.MOVIE || type == ChannelType.ADULT_MOVIE

fun MainActivity.setupPlayer() {
    val exoPlayer = ExoPlayer.Builder(this, PlayerRenderersFactory(this, decoderSelector, decoderSelector)).build()
    player = exoPlayer
    // The built-in controller is off; every control is one of this screen's own views.
    binding.playerView.useController = false
    binding.playerView.player = exoPlayer
    exoPlayer.addListener(object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // The spinner shows only while buffering; every other state, idle and ended included,
            // hides it.
            binding.bufferingProgress.visibility = if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        }

        override fun onPlayerError(error: PlaybackException) {
            binding.bufferingProgress.visibility = View.GONE
            binding.tvOfflineChannelName.text = currentChannel?.name
            // Prefers the cause's message and falls back to the exception's own, after the error
            // code name.
            binding.tvOfflineMessage.text = "${error.errorCodeName}: ${error.cause?.message ?: error.message}"
            binding.layoutOfflineBanner.visibility = View.VISIBLE
        }
    })

    val showControls = View.OnClickListener {
        binding.tvControlsTitle.text = currentChannel?.name
        binding.tvControlsSubtitle.text = currentChannel?.group
        binding.layoutPlayerControls.visibility = View.VISIBLE
    }
    binding.btnControlsMenu.setOnClickListener(showControls)
    binding.viewPlayerTouch.setOnClickListener(showControls)
    binding.btnCloseControls.setOnClickListener { binding.layoutPlayerControls.visibility = View.GONE }
    binding.btnPlayPause.setOnClickListener {
        // Toggling playWhenReady pauses or resumes without unloading the item; the icon follows
        // the new value.
        exoPlayer.playWhenReady = !exoPlayer.playWhenReady
        binding.btnPlayPause.setImageResource(
            if (exoPlayer.playWhenReady) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }
    binding.btnRewind10.setOnClickListener { seekBy(-10_000) }
    binding.btnForward10.setOnClickListener { seekBy(10_000) }
    binding.btnPrevZap.setOnClickListener { zap(-1) }
    binding.btnNextZap.setOnClickListener { zap(1) }
    binding.btnStopStream.setOnClickListener { stopStream() }
    binding.btnAspectRatio.setOnClickListener { nextResizeMode() }
    binding.btnAspectRatioMovie.setOnClickListener { nextResizeMode() }
    // Retry replays the same channel through playChannel, which hides the banner again.
    binding.btnRetryOffline.setOnClickListener { currentChannel?.let { playChannel(it) } }
    binding.seekBarMovie.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags by the user seek; updateMovieTimeline sets progress with fromUser false,
            // so its refresh never seeks. Progress is in seconds, hence the times 1000.
            if (fromUser) exoPlayer.seekTo(progress * 1000L)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })
}

fun MainActivity.playChannel(channel: Channel) {
    // Does nothing before setupPlayer or after release.
    val exoPlayer = player ?: return
    currentChannel = channel
    binding.layoutOfflineBanner.visibility = View.GONE
    // Replaces whatever item was loaded.
    exoPlayer.setMediaItem(MediaItem.fromUri(channel.streamUrl))
    exoPlayer.prepare()
    exoPlayer.playWhenReady = true
    binding.btnPlayPause.setImageResource(android.R.drawable.ic_media_pause)

    binding.tvOsdChannelName.text = channel.name
    binding.tvOsdCategory.text = channel.group
    binding.tvOsdLink.text = channel.streamUrl
    binding.layoutOsd.visibility = View.VISIBLE
    // Removing any pending hide first means the 5 s count restarts from this channel change.
    binding.root.removeCallbacks(hideOsd)
    binding.root.postDelayed(hideOsd, 5000)

    binding.layoutLiveStatus.visibility = if (channel.isMovie) View.GONE else View.VISIBLE
    binding.layoutMovieTimeline.visibility = if (channel.isMovie) View.VISIBLE else View.GONE
    // Ends the previous channel's timeline loop before a new one can start, so at most one loop
    // runs.
    binding.root.removeCallbacks(updateTimeline)
    if (channel.isMovie) updateMovieTimeline()
}

/** Refreshes the movie timeline once a second while it is shown. */
fun MainActivity.updateMovieTimeline() {
    val exoPlayer = player ?: return
    // The loop stops itself once the timeline is hidden, after a live channel or stopStream,
    // because nothing reposts it then.
    if (binding.layoutMovieTimeline.visibility != View.VISIBLE) return
    // The duration is C.TIME_UNSET until known, for example before prepare completes, and is read
    // as 0, giving a seek bar max of 0.
    val duration = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L
    // The seek bar counts whole seconds: a duration of 5,400,500 ms gives a max of 5400.
    binding.seekBarMovie.max = (duration / 1000).toInt()
    binding.seekBarMovie.progress = (exoPlayer.currentPosition / 1000).toInt()
    binding.tvCurrentTime.text = formatTime(exoPlayer.currentPosition)
    binding.tvTotalDuration.text = formatTime(duration)
    // Reposts itself, so refreshing continues while a movie's timeline stays visible.
    binding.root.postDelayed(updateTimeline, 1000)
}

/**
 * Milliseconds are cut to whole seconds: 3,725,000 gives "1:02:05", and 65,000 gives "01:05".
 */
fun formatTime(ms: Long): String {
    val s = ms / 1000
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
}

fun MainActivity.seekBy(deltaMs: Long) {
    val exoPlayer = player ?: return
    // Clamped below at 0; the upper end is left to the player.
    val target = (exoPlayer.currentPosition + deltaMs).coerceAtLeast(0)
    exoPlayer.seekTo(target)
    val duration = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L
    binding.tvSeekTitle.text = currentChannel?.name
    // -10,000 shows "-10s" and 10,000 shows "+10s"; a negative number already carries its sign.
    binding.tvSeekDelta.text = if (deltaMs > 0) "+${deltaMs / 1000}s" else "${deltaMs / 1000}s"
    binding.tvSeekCurrentTime.text = formatTime(target)
    binding.tvSeekTotalDuration.text = formatTime(duration)
    binding.progressSeekMovie.max = (duration / 1000).toInt()
    binding.progressSeekMovie.progress = (target / 1000).toInt()
    binding.layoutMovieSeekOsd.visibility = View.VISIBLE
    binding.root.removeCallbacks(hideSeekOsd)
    // Each seek restarts the 2 s hide, so repeated presses keep the overlay up.
    binding.root.postDelayed(hideSeekOsd, 2000)
}

/** D-pad left and right seek while a movie plays and the controls are hidden. */
fun MainActivity.handlePlayerKey(keyCode: Int): Boolean {
    // With no channel, a live channel or the controls open, the key is not consumed, so default
    // focus handling applies.
    if (currentChannel?.isMovie != true || binding.layoutPlayerControls.visibility == View.VISIBLE) return false
    when (keyCode) {
        KeyEvent.KEYCODE_DPAD_LEFT -> seekBy(-10_000)
        KeyEvent.KEYCODE_DPAD_RIGHT -> seekBy(10_000)
        else -> return false
    }
    // Returning true keeps onKeyDown from also passing the key to super.
    return true
}

fun MainActivity.zap(step: Int) {
    if (shownChannels.isEmpty()) return
    val index = shownChannels.indexOf(currentChannel)
    // indexOf relies on Channel equality. If the current channel is not in the filtered list, for
    // example after a search, zapping starts at the first row. mod stays non-negative, so index 0
    // with step -1 and size 5 gives 4.
    playChannel(shownChannels[if (index < 0) 0 else (index + step).mod(shownChannels.size)])
}

fun MainActivity.stopStream() {
    player?.stop()
    // With no current channel, retry does nothing, the next zap starts at the first row and D-pad
    // seeking stops.
    currentChannel = null
    binding.root.removeCallbacks(updateTimeline)
    listOf(
        binding.layoutOsd, binding.layoutLiveStatus, binding.layoutMovieTimeline, binding.layoutMovieSeekOsd,
        binding.layoutPlayerControls, binding.layoutOfflineBanner, binding.bufferingProgress
    ).forEach { it.visibility = View.GONE }
}

fun MainActivity.nextResizeMode() {
    // If the current mode is none of the three, the index is -1 and the next mode is Fit at 0.
    val index = resizeModes.indexOfFirst { it.first == binding.playerView.resizeMode }
    val (mode, name) = resizeModes[(index + 1) % resizeModes.size]
    binding.playerView.resizeMode = mode
    binding.btnAspectRatio.text = name
    binding.btnAspectRatioMovie.text = name
}
