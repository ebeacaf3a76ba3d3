/*
 * Customises Media3 renderer creation so the selectors handed to the constructor replace the ones
 * Media3 passes in, while the incoming extension mode and fallback flag are ignored in favour of
 * fixed values. The activity serves only as the Context for DefaultRenderersFactory.
 */
package com.joe.tv

import android.content.Context
import android.os.Handler
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.VideoRendererEventListener

class PlayerRenderersFactory(
    activity: MainActivity,
    private val hardwareMediaCodecSelector: MediaCodecSelector,
    private val customAudioCodecSelector: MediaCodecSelector
) : DefaultRenderersFactory(activity) {

    override fun buildVideoRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        eventHandler: Handler,
        eventListener: VideoRendererEventListener,
        allowedVideoJoiningTimeMs: Long,
        out: java.util.ArrayList<Renderer>
    ) {
        // Extension video renderers are turned off, so video decodes only through MediaCodec
        // decoders chosen by the hardware selector, with decoder fallback on.
        super.buildVideoRenderers(
            context,
            EXTENSION_RENDERER_MODE_OFF,
            hardwareMediaCodecSelector,
            true,
            eventHandler,
            eventListener,
            allowedVideoJoiningTimeMs,
            out
        )
    }

    override fun buildAudioRenderers(
        context: Context,
        extensionRendererMode: Int,
        mediaCodecSelector: MediaCodecSelector,
        enableDecoderFallback: Boolean,
        audioSink: AudioSink,
        eventHandler: Handler,
        eventListener: AudioRendererEventListener,
        out: java.util.ArrayList<Renderer>
    ) {
        // Extension audio renderers are allowed if bundled, placed after the MediaCodec one, and
        // fallback to other decoders is enabled.
        super.buildAudioRenderers(
            context,
            EXTENSION_RENDERER_MODE_ON,
            customAudioCodecSelector,
            true,
            audioSink,
            eventHandler,
            eventListener,
            out
        )
    }
}
