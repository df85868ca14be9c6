/*
 * Plays one track at a time. playOrStopAudioMessage frees any earlier player, builds a new
 * MediaPlayer and prepares it asynchronously, and the prepared callback starts playback. Every
 * state move goes through changeState, which records the state, tells the listener and posts
 * progressRunnable only for state_play. release cancels pending progress ticks and frees the
 * player, and it runs before any new track, on stop and on error.
 */
package com.ralrofen.common.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * One shared player for music previews. The single listener gets every state change and, while
 * playing, the progress on a 0..100 scale every 200 ms.
 */
class MusicPlayerHelper private constructor() {

    interface PlayListener {
        fun changeState(state: PlayState)
        fun changeProgress(progress: Int)
    }

    enum class PlayState {
        state_play, state_pause, state_idel, state_end, state_buffering
    }

    private var mediaPlayer: MediaPlayer? = null
    private var listener: PlayListener? = null
    private var currentState = PlayState.state_idel
    private var currentUrl: String? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reschedules itself only while playing with a known duration. For example, position 30000 of
     * duration 120000 reports 30000*100/120000 = 25.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (currentState == PlayState.state_play && player.duration > 0) {
                listener?.changeProgress(player.currentPosition * 100 / player.duration)
                handler.postDelayed(this, 200)
            }
        }
    }

    /**
     * Stops playback when the owner of the current track is destroyed.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // The same observer is added to each owner passed in, so the destruction of any of them
        // stops whatever is playing at that moment.
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            stopAudio()
        }
    }

    fun setListener(listener: PlayListener) {
        this.listener = listener
    }

    fun getCurrentPlayState(): PlayState = currentState

    /**
     * The same url while playing or buffering stops it; anything else starts url from the
     * beginning.
     */
    fun playOrStopAudioMessage(url: String, lifecycle: LifecycleOwner) {
        if (url == currentUrl && (currentState == PlayState.state_play || currentState == PlayState.state_buffering)) {
            stopAudio()
            return
        }
        // Freeing the previous player first keeps at most one MediaPlayer alive and stops its
        // progress ticks.
        release()
        currentUrl = url
        lifecycle.lifecycle.addObserver(lifecycleObserver)
        // Buffering is reported before preparation, so a second tap on the same url during loading
        // stops it through the check above.
        changeState(PlayState.state_buffering)
        try {
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                setDataSource(url)
                setOnPreparedListener {
                    it.start()
                    changeState(PlayState.state_play)
                }
                // The last 200 ms tick can land below 100, so completion forces the bar to the
                // end.
                setOnCompletionListener {
                    listener?.changeProgress(100)
                    changeState(PlayState.state_end)
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                setOnErrorListener { _, _, _ ->
                    release()
                    changeState(PlayState.state_end)
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            // setDataSource throws for a url it cannot use; that case ends in state_end, like a
            // playback error.
            release()
            changeState(PlayState.state_end)
        }
    }

    fun pauseAudio() {
        // Pausing works only from state_play and resuming only from state_pause, so calls in any
        // other state do nothing.
        if (currentState != PlayState.state_play) return
        mediaPlayer?.pause()
        changeState(PlayState.state_pause)
    }

    fun resumeAudio() {
        if (currentState != PlayState.state_pause) return
        mediaPlayer?.start()
        changeState(PlayState.state_play)
    }

    /**
     * Reports idle rather than end, which lets the listener tell a user stop from a finished or
     * failed track.
     */
    fun stopAudio() {
        release()
        changeState(PlayState.state_idel)
    }

    /**
     * Pending ticks are removed first, and the null player makes any tick that still runs return
     * early.
     */
    private fun release() {
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Cancelling before reposting keeps at most one tick chain, and a resume gets a progress
     * update at once.
     */
    private fun changeState(state: PlayState) {
        currentState = state
        listener?.changeState(state)
        handler.removeCallbacks(progressRunnable)
        if (state == PlayState.state_play) {
            handler.post(progressRunnable)
        }
    }

    companion object {
        /**
         * The player is built on the first getInstance call and shared from then on.
         */
        private val lazyInstance by lazy { MusicPlayerHelper() }

        fun getInstance() = lazyInstance
    }
}
