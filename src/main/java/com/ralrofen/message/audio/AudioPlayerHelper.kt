/*
 * Keeps one MediaPlayer for voice messages and tells every registered row listener about each
 * state change and progress step. playOrStopAudioMessage stops whatever is loaded, marks the item
 * current and prepares its url asynchronously. When the player is prepared it starts playback,
 * switches to state_playing and begins a progress loop on the main looper. Completion, an error or
 * the owner's destruction all go through stop, which releases the player and clears the current
 * item.
 */
package com.ralrofen.message.audio

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.message.entity.ChatMessageViewEntity

/**
 * Plays one voice message at a time. Every registered row listener hears each state change and
 * the progress (0 to 100) while playing; a row checks isCurrentPlay to know whether it is meant.
 */
class AudioPlayerHelper private constructor() {

    companion object {
        @JvmField
        val instance = AudioPlayerHelper()

        fun getInstance() = instance

        enum class PlayState {
            state_stop,
            state_buffering,
            state_playing,
            state_pause
        }
    }

    interface PlayListener {
        fun changeState(state: PlayState)
        fun changeProgress(progress: Int)
    }

    var audioPlayer: MediaPlayer? = null
        private set

    /**
     * Length of the current message in milliseconds, known once it is prepared.
     */
    var duration: Int = 0
        private set

    @JvmField
    var currentPlayState = PlayState.state_stop

    fun getCurrentPlayState(): PlayState = currentPlayState

    private var currentItem: ChatMessageViewEntity? = null
    private val listeners = mutableMapOf<ChatMessageViewEntity, PlayListener>()
    private val handler = Handler(Looper.getMainLooper())
    private val progressTask = object : Runnable {
        override fun run() {
            val player = audioPlayer ?: return
            if (duration > 0) {
                // Integer percent with the multiplication done first, e.g. position 4500 ms of
                // duration 9000 ms gives 4500*100/9000 = 50. The list copy lets a listener change
                // the map while the loop runs.
                listeners.values.toList().forEach { it.changeProgress(player.currentPosition * 100 / duration) }
            }
            handler.postDelayed(this, 100)
        }
    }

    fun isCurrentPlay(item: ChatMessageViewEntity): Boolean = currentItem == item

    fun listener(item: ChatMessageViewEntity, listener: PlayListener) {
        listeners[item] = listener
    }

    /**
     * Stops item when it is playing; otherwise stops any other message and plays item's url until
     * it ends or owner is destroyed.
     */
    fun playOrStopAudioMessage(item: ChatMessageViewEntity, owner: LifecycleOwner) {
        if (isCurrentPlay(item)) {
            stop()
            return
        }
        stop()
        currentItem = item
        // The item check means an owner destroyed after another message has started does not stop
        // that newer playback.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && isCurrentPlay(item)) stop()
        })
        changeState(PlayState.state_buffering)
        audioPlayer = MediaPlayer().apply {
            setOnPreparedListener {
                this@AudioPlayerHelper.duration = it.duration
                it.start()
                changeState(PlayState.state_playing)
                handler.post(progressTask)
            }
            setOnCompletionListener { stop() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, _, _ ->
                stop()
                true
            }
            setDataSource(item.url)
            prepareAsync()
        }
    }

    fun pauseAudioMessage() {
        if (currentPlayState != PlayState.state_playing) return
        handler.removeCallbacks(progressTask)
        audioPlayer?.pause()
        changeState(PlayState.state_pause)
    }

    fun resumeAudioMessage() {
        if (currentPlayState != PlayState.state_pause) return
        audioPlayer?.start()
        changeState(PlayState.state_playing)
        handler.post(progressTask)
    }

    /**
     * Listeners are told only after currentItem is cleared, so isCurrentPlay is already false for
     * every row when state_stop arrives.
     */
    private fun stop() {
        handler.removeCallbacks(progressTask)
        audioPlayer?.release()
        audioPlayer = null
        currentItem = null
        changeState(PlayState.state_stop)
    }

    private fun changeState(state: PlayState) {
        currentPlayState = state
        listeners.values.toList().forEach { it.changeState(state) }
    }
}
