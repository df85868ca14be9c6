/*
 * Shows a round cover that spins while audio plays, with play, pause, progress ring and loading
 * overlays, all driven by a shared MusicPlayerHelper instance. playMusic or resetListener
 * registers a single lazily built listener with the helper. Its state callbacks start, pause,
 * resume or stop the rotation animator, swap the visible controls, and then forward state and
 * progress to any playListener set from outside. isPause and rotateAnimator carry the playback
 * state between callbacks, and stopAnim resets both.
 */
package com.ralrofen.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.ralrofen.common.R
import com.ralrofen.common.extend.load
import com.ralrofen.common.extend.margin
import com.ralrofen.common.util.MusicPlayerHelper
import com.ralrofen.common.widget.CircleProgressView
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.UIHelper

class SpotifyMusicPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val ivCover by bind<ImageView>(R.id.iv_music_cover)
    internal val progressMusic by bind<CircleProgressView>(R.id.progress_music)
    internal val ivMusicPlay by bind<ImageView>(R.id.iv_music_play)
    internal val ivMusicPause by bind<ImageView>(R.id.iv_music_pause)
    internal val lottieMusicLoading by bind<LottieAnimationView>(R.id.lottie_music_loading)

    /**
     * Optional outside listener, called with each state and progress after this view has reacted.
     */
    private var playListener: MusicPlayerHelper.PlayListener? = null

    private var rotateAnimator: ObjectAnimator? = null

    private val musicPlayerHelper = MusicPlayerHelper.getInstance()

    /**
     * URL last passed to playMusic, so a repeat tap on the same URL toggles playback instead of
     * restarting it.
     */
    private var currentUrl: String = ""

    /**
     * Set on pause and cleared only by stopAnim.
     */
    private var isPause: Boolean = false

    /**
     * Built once, so every setListener call hands the helper the same object.
     */
    private val listener by lazy {
        object : MusicPlayerHelper.PlayListener {
            override fun changeState(state: MusicPlayerHelper.PlayState) {
                when (state) {
                    MusicPlayerHelper.PlayState.state_play -> {
                        // After a pause that no stop has cleared, a play state resumes the
                        // existing animator instead of starting a new rotation from 0°.
                        if (isPause) {
                            resumeAnim()
                        } else {
                            startAnim()
                        }
                    }

                    MusicPlayerHelper.PlayState.state_pause -> {
                        isPause = true
                        pauseAnim()
                    }

                    MusicPlayerHelper.PlayState.state_idel -> {
                    }

                    MusicPlayerHelper.PlayState.state_end -> {
                        stopAnim()
                    }

                    // Hides every control and shows only the loading animation; play, pause and
                    // end states hide it again through changeViewState.
                    MusicPlayerHelper.PlayState.state_buffering -> {
                        lottieMusicLoading.visible()
                        ivMusicPlay.gone()
                        ivMusicPause.gone()
                        progressMusic.gone()
                    }
                }
                playListener?.changeState(state)
            }

            override fun changeProgress(progress: Int) {
                // The ring's maximum is set to 100 in init, so progress is drawn on that scale.
                progressMusic.setCurrentProgress(progress.toFloat())
                playListener?.changeProgress(progress)
            }
        }
    }

    init {
        UIHelper.inflate(
            context,
            R.layout.layout_spotify_music_player,
            this@SpotifyMusicPlayerView
        )
        progressMusic.setMaxProgress(100f)
    }

    fun setPlayListener(playListener: MusicPlayerHelper.PlayListener) {
        this.playListener = playListener
    }

    fun setCover(url: String) {
        ivCover.load(
            url,
            "option_circle",
            errorResourceId = R.drawable.default_avatar_blur
        )
    }

    fun setViewSpace(play: Int, pause: Int, progress: Int) {
        ivMusicPlay.setPadding(play, play, play, play)
        ivMusicPause.setPadding(pause, pause, pause, pause)
        // The loading animation gets half the play icon's inset; for example, play 20 px gives 10
        // px on each side.
        lottieMusicLoading.setPadding(play / 2, play / 2, play / 2, play / 2)
        progressMusic.margin(progress, progress, progress, progress)
    }

    fun startAnim() {
        // One full turn every 2000 ms, at constant speed, repeating until cancelled or paused. A
        // running one is cancelled first, so only the new one turns the cover.
        rotateAnimator?.cancel()
        rotateAnimator = ObjectAnimator.ofFloat(ivCover, "rotation", 0f, 360f).apply {
            startDelay = 0
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            start()
        }
        // Hides play and loading, and shows pause and the progress ring.
        changeViewState(true)
    }

    fun resetListener() {
        // Puts this view's listener on the shared helper without starting playback.
        musicPlayerHelper.setListener(listener)
    }

    fun playMusic(url: String, lifecycle: LifecycleOwner) {
        musicPlayerHelper.setListener(listener)
        // For the same URL, playing pauses, paused resumes, and ended or idle replays, while
        // buffering hits the empty else and nothing changes. Any other URL starts playback through
        // playOrStopAudioMessage.
        if (currentUrl == url) {
            when (musicPlayerHelper.getCurrentPlayState()) {
                MusicPlayerHelper.PlayState.state_play -> musicPlayerHelper.pauseAudio()
                MusicPlayerHelper.PlayState.state_pause -> musicPlayerHelper.resumeAudio()
                MusicPlayerHelper.PlayState.state_end -> musicPlayerHelper.playOrStopAudioMessage(
                    url,
                    lifecycle
                )

                MusicPlayerHelper.PlayState.state_idel -> musicPlayerHelper.playOrStopAudioMessage(
                    url,
                    lifecycle
                )

                else -> {}
            }
        } else {
            musicPlayerHelper.playOrStopAudioMessage(url, lifecycle)
        }
        // Stored after the branch, so the check above always compares against the URL from the
        // previous call.
        currentUrl = url
    }

    private fun changeViewState(playing: Boolean) {
        if (playing) {
            ivMusicPlay.gone()
            ivMusicPause.visible()
            progressMusic.visible()
        } else {
            ivMusicPlay.visible()
            ivMusicPause.gone()
            progressMusic.gone()
        }
        lottieMusicLoading.gone()
    }

    /**
     * Reads the animator, not the helper: true only while the rotation runs and is not paused.
     */
    fun isPlaying() = rotateAnimator?.let { it.isRunning && !it.isPaused } ?: false

    fun pauseAnim() {
        rotateAnimator?.pause()
        changeViewState(false)
    }

    fun resumeAnim() {
        rotateAnimator?.resume()
        changeViewState(true)
    }

    /**
     * Dropping the animator and clearing isPause makes the next play state start a fresh rotation
     * from 0°, with the ring emptied.
     */
    fun stopAnim() {
        rotateAnimator?.cancel()
        rotateAnimator = null
        isPause = false
        ivCover.rotation = 0f
        progressMusic.setCurrentProgress(0f)
        changeViewState(false)
    }

    fun stopMusic() {
        // The animation is reset here directly, before the helper is told to stop.
        stopAnim()
        musicPlayerHelper.stopAudio()
    }
}
