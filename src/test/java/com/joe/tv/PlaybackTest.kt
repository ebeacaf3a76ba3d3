/*
 * Drives MainActivity under Robolectric through live playback, the player controls, movie seeking,
 * lifecycle pausing and decoder ordering. It checks both the media3 player's state and what the
 * overlay views show. Each test starts the activity through the test base, then acts through
 * clicks, key events or lifecycle calls. It reads the results back with the four private
 * extensions below. Updates that arrive later are awaited with idleMain, which runs the main
 * looper until a condition holds. Every other assertion comes right after the call that triggers
 * it, so those effects must happen synchronously.
 */
package com.joe.tv

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.ui.AspectRatioFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.idleMain

/**
 * Every test runs on a 960 by 540 dp landscape screen at mdpi, where 1 dp is 1 px, so the wide
 * landscape layouts are the ones under test.
 */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class PlaybackTest : AppTest() {
    /**
     * Finds the name TextView of the given row in the channel list and clicks the view two parents
     * above it, which the test treats as the clickable row.
     */
    private fun MainActivity.playRow(index: Int) = (rows(R.id.recyclerChannels, R.id.tvName)[index].parent.parent as View).performClick()
    /**
     * Returns the URI of the item loaded in the player. Each !! fails the test with a
     * NullPointerException if there is no player, item or local configuration, so this only suits
     * steps after playback has started.
     */
    private fun MainActivity.playing() = player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun aClickPlaysTheChannelAndAFailureCanBeRetried() {
        val activity = startMain()
        activity.playRow(0)
        assertEquals("$server/live/demo/demo123/101.ts", activity.playing())
        // The on-screen display repeats the channel name, its category and the very URI handed to
        // the player.
        assertEquals(listOf("US101: CNN International HD", "News", activity.playing()),
            listOf(R.id.tvOsdChannelName, R.id.tvOsdCategory, R.id.tvOsdLink).map { activity.text(it) })
        // Live playback shows the OSD and the live status strip and hides the movie timeline, the
        // reverse of the movie case below.
        assertTrue(activity.shown(R.id.layoutOsd) && activity.shown(R.id.layoutLiveStatus))
        assertFalse(activity.shown(R.id.layoutMovieTimeline))

        // the stand-in serves no streams: the player fails with 404
        idleMain { activity.shown(R.id.layoutOfflineBanner) }
        // The offline banner names the failed channel and carries the HTTP status taken from the
        // player error.
        assertEquals("US101: CNN International HD", activity.text(R.id.tvOfflineChannelName))
        assertTrue(activity.text(R.id.tvOfflineMessage).contains("404"))
        // Retry must hide the banner, clear the player's error and reload the same stream before
        // the next assertion, since no looper runs in between.
        activity.click(R.id.btnRetryOffline)
        assertFalse(activity.shown(R.id.layoutOfflineBanner))
        assertEquals(null, activity.player!!.playerError)
        assertEquals("$server/live/demo/demo123/101.ts", activity.playing())
    }

    @Test
    fun controlsPauseZapAndStop() {
        val activity = startMain()
        // Starting from the last shown channel sets up the wrap-around that the zap buttons are
        // checked for.
        activity.playChannel(activity.shownChannels.last())
        // Tapping the touch layer over the video opens the controls, whose title and subtitle are
        // the channel name and its category.
        activity.click(R.id.viewPlayerTouch)
        assertTrue(activity.shown(R.id.layoutPlayerControls))
        assertEquals(listOf("Nickelodeon", "Kids"), listOf(activity.text(R.id.tvControlsTitle), activity.text(R.id.tvControlsSubtitle)))
        // Play/pause toggles playWhenReady: one click pauses, a second resumes.
        activity.click(R.id.btnPlayPause)
        assertFalse(activity.player!!.playWhenReady)
        activity.click(R.id.btnPlayPause)
        assertTrue(activity.player!!.playWhenReady)

        // Next from the last channel lands on stream 101, the channel of row 0 in the first test,
        // so zapping wraps to the start of the shown list.
        activity.click(R.id.btnNextZap)
        assertEquals("$server/live/demo/demo123/101.ts", activity.playing())
        // Previous from that first channel wraps back to the last one, and a second previous moves
        // to the one before it, stream 301.
        activity.click(R.id.btnPrevZap)
        activity.click(R.id.btnPrevZap)
        assertEquals("$server/live/demo/demo123/301.ts", activity.playing())

        activity.click(R.id.btnCloseControls)
        assertFalse(activity.shown(R.id.layoutPlayerControls))
        // The stop button is reached through the controls menu, which still opens after the
        // controls panel is closed.
        activity.click(R.id.btnControlsMenu)
        activity.click(R.id.btnStopStream)
        // Stopping leaves the player in STATE_IDLE rather than releasing it, since player is still
        // non-null, and hides every playback overlay.
        assertEquals(androidx.media3.common.Player.STATE_IDLE, activity.player!!.playbackState)
        assertFalse(listOf(R.id.layoutPlayerControls, R.id.layoutOsd, R.id.layoutLiveStatus).any { activity.shown(it) })
    }

    @Test
    fun moviesShowATimelineAndSeekTenSeconds() {
        val activity = startMain()
        activity.click(R.id.tabMovies)
        // The first row of the Movies tab is a movie, so playback shows the timeline instead of
        // the live status.
        activity.playRow(0)
        assertTrue(activity.shown(R.id.layoutMovieTimeline))
        assertFalse(activity.shown(R.id.layoutLiveStatus))

        // Each forward step adds 10_000 ms to the position at once. The seek OSD shows the title,
        // the delta and the new position as mm:ss.
        activity.click(R.id.btnForward10)
        assertEquals(10_000, activity.player!!.currentPosition)
        assertTrue(activity.shown(R.id.layoutMovieSeekOsd))
        assertEquals(listOf("The Matrix (1999)", "+10s", "00:10"),
            listOf(R.id.tvSeekTitle, R.id.tvSeekDelta, R.id.tvSeekCurrentTime).map { activity.text(it) })
        // The timeline's own time label updates later on the main looper, so the test waits for it
        // instead of reading it at once.
        idleMain { activity.text(R.id.tvCurrentTime) == "00:10" }
        // D-pad right seeks like the forward button: 10_000 + 10_000 = 20_000 ms.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(20_000, activity.player!!.currentPosition)
        // Rewind subtracts the same step, 20_000 - 10_000 = 10_000 ms, and the delta label turns
        // negative.
        activity.click(R.id.btnRewind10)
        assertEquals("-10s", activity.text(R.id.tvSeekDelta))
        assertEquals(10_000, activity.player!!.currentPosition)
        val bar = activity.binding.seekBarMovie
        // Calls the seek bar's listener as if the user had dragged it to 30. A user change seeks,
        // and progress counts in seconds, so 30 gives 30_000 ms.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 30, true)
        assertEquals(30_000, activity.player!!.currentPosition)

        // The movie aspect button and the general one step through the same resize-mode cycle. The
        // first click gives FILL, the next shows Zoom on the movie button, and the one after
        // returns to FIT.
        activity.click(R.id.btnAspectRatioMovie)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, activity.binding.playerView.resizeMode)
        activity.click(R.id.btnAspectRatio)
        assertEquals("Zoom", activity.text(R.id.btnAspectRatioMovie))
        activity.click(R.id.btnAspectRatio)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.binding.playerView.resizeMode)
    }

    @Test
    fun stoppingTheAppPausesUnlessBackgroundAudioIsOn() {
        // launchMain hands back the lifecycle controller, so the test can move the activity
        // through pause, stop, restart and destroy itself.
        val controller = launchMain()
        val activity = controller.get()
        activity.playRow(0)
        // With background audio off, stopping the activity clears playWhenReady.
        controller.pause().stop()
        assertFalse(activity.player!!.playWhenReady)
        // commit writes the preference synchronously, so it is in place before the activity is
        // restarted and stopped again.
        prefs.edit().putBoolean("background_audio", true).commit()
        controller.restart().resume()
        // Playback is resumed by hand because the first stop left it paused.
        activity.player!!.play()
        controller.pause().stop()
        // With background audio on, the same pause and stop keep playWhenReady true.
        assertTrue(activity.player!!.playWhenReady)
        // Destroying the activity clears its player reference to null.
        controller.destroy()
        assertEquals(null, activity.player)
    }

    @Test
    fun theDecoderSelectorPutsHardwareThenPreferredVendorsFirst() {
        // Builds an H.264 decoder description with one High profile, level 4.1 entry and the
        // flexible YUV420 color format. The four decoders differ only in name and in the hardware
        // and software-only flags, and the vendor flag always equals the hardware one.
        fun avc(name: String, hardware: Boolean, softwareOnly: Boolean) = MediaCodecInfoBuilder.newBuilder().setName(name)
            .setIsSoftwareOnly(softwareOnly).setIsHardwareAccelerated(hardware).setIsVendor(hardware)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") })
                .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                    profile = CodecProfileLevel.AVCProfileHigh
                    level = CodecProfileLevel.AVCLevel41
                }))
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build())
            .build()
        // The codecs are registered in an order unlike the expected one, so the result shows
        // sorting rather than insertion order.
        ShadowMediaCodecList.addCodec(avc("c2.android.avc.decoder", hardware = false, softwareOnly = true))
        ShadowMediaCodecList.addCodec(avc("OMX.mtk.avc.decoder", hardware = true, softwareOnly = true))
        ShadowMediaCodecList.addCodec(avc("OMX.vendor.avc.decoder", hardware = true, softwareOnly = false))
        ShadowMediaCodecList.addCodec(avc("OMX.MS.avc.decoder", hardware = true, softwareOnly = false))
        // The two hardware decoders not flagged software-only come first, with OMX.MS ahead of
        // OMX.vendor although it was added after it. Next comes the one flagged both hardware and
        // software-only, then the software decoder. The false, false arguments ask for neither a
        // secure nor a tunneling decoder.
        assertEquals(listOf("OMX.MS.avc.decoder", "OMX.vendor.avc.decoder", "OMX.mtk.avc.decoder", "c2.android.avc.decoder"),
            decoderSelector.getDecoderInfos("video/avc", false, false).map { it.name })
    }
}
