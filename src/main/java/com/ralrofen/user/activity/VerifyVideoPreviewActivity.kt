/*
 * Plays a recorded verification video from a content Uri passed in the intent, looping it with a
 * progress bar, and lets the user submit it or discard it. initView reads the extras, wires the
 * buttons and starts playback. A listener on the ready state drives a main-thread loop that
 * updates the progress bar. Back and retry stop the player and delete the video behind the Uri
 * before leaving. Submit stops playback and opens the upload screen with the same extras.
 */
package com.ralrofen.user.activity

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.ralrofen.common.R.integer.verify_video_max_duration
import com.ralrofen.common.router.go
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.readIntegerResource
import com.ralrofen.libs.extend.visible
import com.ralrofen.user.R

class VerifyVideoPreviewActivity : BaseActivity() {

    private var videoUri: Uri? = null
    /**
     * Milliseconds from the "duration" extra; it is the denominator of the progress percentage.
     */
    internal var videoDuration = 0L
    private val playerView by bind<StyledPlayerView>(R.id.playerView)
    private val ivBack by bind<ImageView>(R.id.ivBack)
    private val tvSubmit by bind<TextView>(R.id.tvSubmit)
    private val tvRetry by bind<TextView>(R.id.tvRetry)
    private val confirmLayer by bind<View>(R.id.confirmLayer)
    /**
     * Built lazily on first access, which happens in initView when it is attached to playerView.
     */
    internal val exoPlayer by lazy { SimpleExoPlayer.Builder(baseContext).build() }
    internal val videoProgress by bind<ProgressBar>(R.id.videoProgress)
    private val handler = Handler(Looper.getMainLooper())


    private var videoPath = ""
    private var openFrom = ""
    private var verifyKey = ""
    private val maxDuration by lazy { readIntegerResource(this, verify_video_max_duration) }

    override fun getLayoutId() = R.layout.activity_verify_video_preview

    override fun initView() {
        videoUri = intent.getParcelableExtra("uri")
        videoDuration = intent.getLongExtra("duration", 0L)
        videoPath = intent.getStringExtra("videoPath").orEmpty()
        openFrom = intent.getStringExtra("open_from").orEmpty()
        verifyKey = intent.getStringExtra("verify_key").orEmpty()

        ivBack.click { onBackPressed() }
        tvRetry.click { onBackPressed() }
        tvSubmit.click { exoPlayer.stop(); verifyVideo() }

        playerView.player = exoPlayer
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        // Without a "uri" extra nothing is prepared or played, and playerView is not made visible.
        videoUri?.let {
            try {
                exoPlayer.setMediaItem(MediaItem.fromUri(it))
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            // Refreshes the progress bar every 200 ms; a new ready state restarts
                            // the one loop rather than adding another
                            handler.removeCallbacksAndMessages(null)
                            handler.post(object : Runnable {
                                override fun run() {
                                    videoProgress.progress =
                                        (exoPlayer.currentPosition.toDouble() / videoDuration).times(100).toInt()
                                    // Re-posts itself, so the loop keeps running until the
                                    // handler's callbacks are removed, either on the next ready
                                    // state or in onDestroy.
                                    handler.postDelayed(this, 200)
                                }
                            })
                        }
                    }
                })
                exoPlayer.prepare()
                exoPlayer.play()
                playerView.visible()
            } catch (e: Exception) {
                // Any exception while setting up playback closes the screen.
                finish()
            }
        }
    }

    override fun onBackPressed() {
        exoPlayer.stop()
        // Discards the recording through the content resolver, so backing out or retrying does not
        // leave the file behind.
        videoUri?.let { contentResolver.delete(it, null, null) }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Only stop() runs on back, so the player is released here, with the progress loop.
        handler.removeCallbacksAndMessages(null)
        exoPlayer.release()
        super.onDestroy()

    }

    private fun verifyVideo() {
        // The upload screen gets the same five values this screen received. onArrival finishes
        // this screen once the route is reached, and withTransition(0, 0) passes zero for both
        // transition animations.
        go("/user/VerifyVideoUpload", this, requestCode = 1,
            onArrival = {
                finish()
            },
            param = {
                withParcelable("uri", videoUri)
                withString("videoPath", videoPath)
                withLong("duration", videoDuration)
                withString("open_from", openFrom)
                withString("verify_key", verifyKey)
                withTransition(0, 0)
            })
    }
}
