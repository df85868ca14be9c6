/*
 * Binds a sent voice message row in a report history list. It shows the duration label, sizes the
 * bubble from it, shows sending or failed marks from the message status, and wires the bubble,
 * icon and seek bar to the shared AudioPlayerHelper. The sending status is read once per bind, and
 * both click handlers drop taps while it holds. The icon and seek bar are first set from the
 * helper's current state. A PlayListener registered for the item then restyles the row on later
 * state and progress callbacks. Touching the seek bar pauses playback, and releasing it seeks and
 * then resumes.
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
import com.ralrofen.message.R
import com.ralrofen.message.adapter.provider.MessageBaseItemProvider
import com.ralrofen.message.audio.AudioPlayerHelper
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageStatusEnum
import com.ralrofen.message.msgenum.MessageTypeIdEnum

class ReportHistoryVoiceSendItemProvider(private val lifecycleOwner: LifecycleOwner) : MessageBaseItemProvider() {
    /**
     * Uses the VOICE base without the receive offset that the receiver provider adds.
     */
    override val itemViewType: Int
        get() = MessageTypeIdEnum.VOICE.value
    override val layoutId: Int
        get() = R.layout.item_report_history_voice_send

    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
        super.convert(helper, item)
        // The spinner is hidden first so a reused view does not keep it; only a SENDING status
        // shows it again below.
        val sendingState = helper.getView<ProgressBar>(R.id.sending_state)
        sendingState.gone()
        // playback is ignored while the message is still being sent
        val isSending = item.webSocketData?.messageStatus == MessageStatusEnum.SENDING.value

        // isSending is captured when the row is bound, so a later status change only affects taps
        // after the row is bound again.
        helper.getView<View>(R.id.llVoice).click {
            if (isSending) {
                return@click
            }
            // A bubble tap only starts an item that is not already current, whereas an icon tap
            // toggles between play and stop.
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
                    // dividing: 25 with duration 40000 seeks to 10000.
                    player.seekTo(seekBar!!.progress * AudioPlayerHelper.getInstance().duration / 100)
                }
                // Resume is called even when no player exists, balancing the pause from touch
                // start.
                AudioPlayerHelper.getInstance().resumeAudioMessage()
            }

        })
        val imgVoiceIcon = helper.getView<ImageView>(R.id.imgVoice)
        imgVoiceIcon.click {
            if (isSending) {
                return@click
            }
            AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
        }
        val loading = helper.getView<ProgressBar>(R.id.voiceLoading)
        loading.gone()
        // Row views are reused, so the icon and seek bar are set from the helper's state on every
        // bind. The current item shows the pause or play image; every other item shows the idle
        // sender icon.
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
            imgVoiceIcon.setImageResource(R.drawable.chat_ic_voice_sender)
        }

        val guideLine = helper.getView<Guideline>(R.id.guideLine)
        val imgSendFailed = helper.getView<ImageView>(R.id.img_send_failed)
        // Duration text prefers webSocketData. Text that myIsDigitsOnly rejects still appears in
        // the label but counts as 0 for sizing.
        val duration = if (item.webSocketData == null) {
            imgSendFailed.visible(false)
            helper.setText(R.id.tvVoice, item.duration + "\"")
            if (item.duration.myIsDigitsOnly()) {
                item.duration.toInt()
            } else {
                0
            }
        } else {
            helper.setText(R.id.tvVoice, item.webSocketData!!.duration + "\"")
            val time = if (item.webSocketData!!.duration.myIsDigitsOnly()) {
                item.webSocketData!!.duration.toInt()
            } else {
                0
            }
            // Status indicators follow webSocketData. Without it, the failed mark is hidden above
            // and the sending spinner stays hidden from the reset at the top.
            when (item.webSocketData!!.messageStatus) {
                // SENDING is the only status that shows the spinner, and SEND_FAILED the only one
                // that shows the failed mark. The other branches, including else for unknown
                // values, hide both.
                MessageStatusEnum.SENDING.value -> {
                    imgSendFailed.visible(false)
                    sendingState.visible()
                }
                MessageStatusEnum.SEND_SUCCESS.value -> {
                    imgSendFailed.visible(false)
                    sendingState.gone()
                }
                MessageStatusEnum.SEND_FAILED.value -> {
                    imgSendFailed.visible(true)
                    sendingState.gone()
                }
                MessageStatusEnum.READ.value -> {
                    imgSendFailed.visible(false)
                    sendingState.gone()
                }
                else -> {
                    sendingState.gone()
                    imgSendFailed.visible(false)
                }
            }
            // The when block only sets views; the parsed time is this branch's value and becomes
            // duration.
            time
        }

        // Unlike the receiver, this guideline moves the other way as duration grows: 0 gives 0.5,
        // 30 gives 0.35, 60 gives 0.2.
        guideLine.setGuidelinePercent((60 - duration) * 0.3f / 60f + 0.2f)
        // Callbacks recheck isCurrentPlay, so a row whose item is not current returns to the idle
        // sender icon with the seek bar and spinner hidden.
        AudioPlayerHelper.getInstance().listener(item, object : AudioPlayerHelper.PlayListener {
            override fun changeState(state: AudioPlayerHelper.Companion.PlayState) {
                if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                    // Buffering shows the spinner in place of the icon and seek bar. Other states
                    // show the icon and seek bar, with the pause image used only for pause.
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
                    seekBar.gone()
                    loading.gone()
                    imgVoiceIcon.visible()
                    imgVoiceIcon.setImageResource(R.drawable.chat_ic_voice_sender)
                }
            }

            override fun changeProgress(progress: Int) {
                if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                    seekBar.progress = progress
                    imgVoiceIcon.setImageResource(R.drawable.chat_audio_play_state)
                    loading.gone()
                    imgVoiceIcon.visible()
                } else {
                    seekBar.gone()
                    imgVoiceIcon.setImageResource(R.drawable.chat_ic_voice_sender)
                }
            }
        })
        // Selection is mirrored on the check icon and the row container.
        helper.getView<ImageView>(R.id.cb_voice_check).isSelected = item.hasSelected
        helper.getView<ConstraintLayout>(R.id.report_history_send_voice).isSelected = item.hasSelected
    }
}
