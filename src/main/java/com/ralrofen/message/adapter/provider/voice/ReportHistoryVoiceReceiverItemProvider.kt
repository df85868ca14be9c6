/*
 * Binds a received voice message row in a report history list. It shows the duration label, sizes
 * the bubble from that duration, mirrors the selection state, and wires the bubble, the icon and a
 * seek bar to the shared AudioPlayerHelper. Each bind first hides the spinner and seek bar and
 * registers a PlayListener for the item, so later state and progress callbacks restyle this row.
 * It then sets the icon from the helper's current state. An unplayed marker stays visible while no
 * read time is recorded.
 */
package com.ralrofen.message.adapter.provider.voice

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.extend.myIsDigitsOnly
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.R
import com.ralrofen.message.adapter.provider.MessageBaseItemProvider
import com.ralrofen.message.audio.AudioPlayerHelper
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageTypeIdEnum

class ReportHistoryVoiceReceiverItemProvider(private val lifecycleOwner: LifecycleOwner) : MessageBaseItemProvider() {
    /**
     * The receive view type adds MESSAGE_TYPE_FOR_RECEIVE.value to the VOICE base, while the send
     * provider uses the VOICE base alone.
     */
    override val itemViewType: Int
        get() = MessageTypeIdEnum.VOICE.value + MessageTypeIdEnum.MESSAGE_TYPE_FOR_RECEIVE.value
    override val layoutId: Int
        get() = R.layout.item_report_voice_receive

    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
        super.convert(helper, item)
        // Selection is mirrored on both the check icon and the row container.
        helper.getView<ImageView>(R.id.cb_check).isSelected = item.hasSelected
        helper.getView<ConstraintLayout>(R.id.cs_report_receiver_voice).isSelected = item.hasSelected

        helper.getView<View>(R.id.llVoice).click {
            // A bubble tap only starts an item that is not already current; unlike the icon tap
            // below, it never stops playback.
            if (!AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
            }
        }

        val seekBar = helper.getView<SeekBar>(R.id.audio_progress)
        seekBar.gone()


        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                AudioPlayerHelper.getInstance().pauseAudioMessage()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val player = AudioPlayerHelper.getInstance().audioPlayer
                if (player != null) {
                    // Progress is read as a percent of the helper's duration, multiplied before
                    // dividing so integer math keeps precision: 50 with duration 30000 seeks to
                    // 15000.
                    player.seekTo(seekBar!!.progress * AudioPlayerHelper.getInstance().duration / 100)
                }
                AudioPlayerHelper.getInstance().resumeAudioMessage()
            }

        })
        val imgVoiceIcon = helper.getView<ImageView>(R.id.imgVoice)
        imgVoiceIcon.click {
            AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
            Flog.e(JsonUtil.toJson(item))
        }
        val loading = helper.getView<ProgressBar>(R.id.voiceLoading)
        loading.gone()
        val guideLine = helper.getView<Guideline>(R.id.guideLine)
        // Duration comes from webSocketData when present, otherwise from the item. The label shows
        // the raw text plus a double quote, but text that myIsDigitsOnly rejects counts as 0 for
        // sizing.
        val duration = if (item.webSocketData == null) {
            helper.setText(R.id.tvVoice, item.duration + "\"")
            if (item.duration.myIsDigitsOnly()) {
                item.duration.toInt()
            } else {
                0
            }
        } else {
            helper.setText(R.id.tvVoice, item.webSocketData!!.duration + "\"")
            if (item.webSocketData!!.duration.myIsDigitsOnly()) {
                item.webSocketData!!.duration.toInt()
            } else {
                0
            }
        }

        // The bubble edge moves outward with duration: 0 gives 0.5, 30 gives 0.65, 60 gives 0.8.
        guideLine.setGuidelinePercent(0.5f + 0.3f * duration / 60f)
        // Each callback rechecks isCurrentPlay, so a row whose item is not current goes back to
        // the idle receiver icon with no seek bar or spinner.
        AudioPlayerHelper.getInstance().listener(item, object : AudioPlayerHelper.PlayListener {
            override fun changeState(state: AudioPlayerHelper.Companion.PlayState) {
                if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                    // Buffering swaps the icon for the spinner and hides the seek bar. Any other
                    // state restores the icon and seek bar, and only pause shows the pause image.
                    if (state == AudioPlayerHelper.Companion.PlayState.state_buffering) {
                        imgVoiceIcon.gone()
                        loading.visible()
                        seekBar.gone()
                    } else {
                        loading.gone()
                        imgVoiceIcon.visible()
                        seekBar.visible()
                    }
                    if (state == AudioPlayerHelper.Companion.PlayState.state_pause) {
                        imgVoiceIcon.setImageResource(R.drawable.chat_audio_play_pause)
                    } else {
                        imgVoiceIcon.setImageResource(R.drawable.chat_audio_play_state)
                    }
                } else {
                    loading.gone()
                    imgVoiceIcon.visible()
                    seekBar.gone()
                    imgVoiceIcon.setImageResource(R.drawable.chat_ic_voice_receiver)
                }
            }

            // A progress tick for the current item also sets the playing image and hides the
            // spinner, so a row left in buffering view is corrected on the first tick.
            override fun changeProgress(progress: Int) {
                if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                    seekBar.progress = progress
                    imgVoiceIcon.setImageResource(R.drawable.chat_audio_play_state)
                    loading.gone()
                    imgVoiceIcon.visible()
                }
            }
        })
        // Row views are reused, so the icon and seek bar are set here from the helper's current
        // state instead of waiting for a callback.
        if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
            if (AudioPlayerHelper.getInstance().currentPlayState == AudioPlayerHelper.Companion.PlayState.state_pause) {
                imgVoiceIcon.setImageResource(R.drawable.chat_audio_play_pause)
            } else {
                imgVoiceIcon.setImageResource(R.drawable.chat_audio_play_state)
            }
            loading.gone()
            imgVoiceIcon.visible()
            seekBar.visible()
        } else {
            seekBar.gone()
            imgVoiceIcon.visible()
            imgVoiceIcon.setImageResource(R.drawable.chat_ic_voice_receiver)
        }

        // The unplayed marker shows only when the item's read_time is empty and webSocketData has
        // none either; a null webSocketData counts as none.
        if (item.xInfoMessageVoicePlay().read_time.isEmpty() && item.webSocketData?.xInfoMessageVoicePlay()?.read_time.isNullOrEmpty()) {
            helper.getView<View>(R.id.unPlayTips).visible()
        } else {
            helper.getView<View>(R.id.unPlayTips).gone()
        }
    }
}
