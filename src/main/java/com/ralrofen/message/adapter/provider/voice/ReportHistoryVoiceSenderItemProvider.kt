/*
 * Binds one outgoing voice message in the report history list, drawing its selection, send status,
 * duration text and playback controls. Playback state lives in the shared AudioPlayerHelper
 * singleton, so the row asks it whether this item is the current one and registers a listener that
 * redraws the icon, spinner and seek bar as state or progress change. Taps start or toggle
 * playback and seek bar drags pause, seek and resume through the same singleton.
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
import com.ralrofen.message.audio.AudioPlayerHelper.Companion.PlayState
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageStatusEnum
import com.ralrofen.message.msgenum.MessageTypeIdEnum

class ReportHistoryVoiceSenderItemProvider(
    private val lifecycleOwner: LifecycleOwner,
) : MessageBaseItemProvider() {
    override val itemViewType: Int = MessageTypeIdEnum.VOICE.value
    override val layoutId: Int = R.layout.item_report_voice_send

    /**
     * Holders are reused across items, so each visibility is set explicitly here rather than left
     * from a previous bind.
     */
    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
        super.convert(helper, item)
        helper.getView<ImageView>(R.id.cb_check).isSelected = item.hasSelected
        helper.getView<ConstraintLayout>(R.id.cs_report_sender_voice).isSelected = item.hasSelected
        val sendingStatus: ProgressBar = helper.getView(R.id.sending_state)
        sendingStatus.gone()
        // Worked out once at bind time; the click handlers below capture this value, so a later
        // status change only takes effect on the next bind.
        val sending: Boolean =
            item.webSocketData != null && item.webSocketData!!.messageStatus == MessageStatusEnum.SENDING.value

        helper.getView<View>(R.id.llVoice).click {
            if (sending) return@click
            //主动点击条目
            if (!AudioPlayerHelper.getInstance().isCurrentPlay(item)){
                AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
            }
        }
        val seekBar: SeekBar = helper.getView(R.id.audio_progress)
        // Hidden by default and shown only once this item is the current one.
        seekBar.gone()
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //拖动时暂停播放
                AudioPlayerHelper.getInstance().pauseAudioMessage()
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            // The bar runs 0 to 100, so its value is scaled to the helper's duration: progress 50
            // with duration 8000 seeks to 8000*50/100 = 4000.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //播放进度
                AudioPlayerHelper.getInstance().audioPlayer?.seekTo(
                    seekBar!!.progress * AudioPlayerHelper.getInstance().duration / 100
                )
                //重新播放
                AudioPlayerHelper.getInstance().resumeAudioMessage()
            }
        })

        val imgVoice: ImageView = helper.getView(R.id.imgVoice)
        imgVoice.click {
            if (sending) return@click
            AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
        }
        val voiceLoading: ProgressBar = helper.getView(R.id.voiceLoading)
        voiceLoading.gone()
        // Restores the right icon when a recycled row belongs to the item already playing or
        // paused.
        if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
            if (AudioPlayerHelper.getInstance().currentPlayState == PlayState.state_pause) {
                imgVoice.setImageResource(R.drawable.chat_audio_play_pause)
            } else {
                imgVoice.setImageResource(R.drawable.chat_audio_play_state)
            }
            voiceLoading.gone()
            imgVoice.visible()
            seekBar.visible()
        } else {
            seekBar.gone()
            imgVoice.visible()
            imgVoice.setImageResource(R.drawable.chat_ic_voice_sender)
        }
        val guidelineView: Guideline = helper.getView(R.id.guideLine)
        val imgSendFailed: ImageView = helper.getView(R.id.img_send_failed)

        // Local messages use the item's own duration and never show the failed mark; socket
        // messages use the socket duration. A string that is not all digits yields 0, while the
        // label still shows the raw string followed by a quote mark.
        val duration: Int = if (item.webSocketData == null) {
            imgSendFailed.visible(false)
            helper.setText(R.id.tvVoice, item.duration + "\"")
            if (item.duration.myIsDigitsOnly()) item.duration.toInt() else 0
        } else {
            helper.setText(R.id.tvVoice, item.webSocketData!!.duration + "\"")
            val socketDuration: Int =
                if (item.webSocketData!!.duration.myIsDigitsOnly()) item.webSocketData!!.duration.toInt() else 0

            // Only SEND_FAILED shows the failed mark and only SENDING shows the spinner; success,
            // read and any other status hide both.
            if (item.webSocketData!!.messageStatus == MessageStatusEnum.SENDING.value) {
                imgSendFailed.visible(false)
                sendingStatus.visible()
            } else if (item.webSocketData!!.messageStatus == MessageStatusEnum.SEND_SUCCESS.value) {
                imgSendFailed.visible(false)
                sendingStatus.gone()
            } else if (item.webSocketData!!.messageStatus == MessageStatusEnum.SEND_FAILED.value) {
                imgSendFailed.visible(true)
                sendingStatus.gone()
            } else if (item.webSocketData!!.messageStatus == MessageStatusEnum.READ.value) {
                imgSendFailed.visible(false)
                sendingStatus.gone()
            } else {
                sendingStatus.gone()
                imgSendFailed.visible(false)
            }

            socketDuration
        }
        // Maps duration to the guideline position: 60 gives 0.2, 30 gives 0.2 + 30*0.3/60 = 0.35,
        // and 0 gives 0.5.
        guidelineView.setGuidelinePercent(0.2f + (60 - duration) * 0.3f / 60f)

        // The callbacks capture this bind's views, and each one checks whether the item is still
        // current before drawing the playing look.
        AudioPlayerHelper.getInstance()
            .listener(item, object : AudioPlayerHelper.PlayListener {
                override fun changeState(state: PlayState) {
                    if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                        // While buffering, the icon and bar make way for the loading spinner;
                        // every other state brings them back.
                        if (state == PlayState.state_buffering) {
                            imgVoice.gone()
                            voiceLoading.visible()
                            seekBar.gone()
                        } else {
                            voiceLoading.gone()
                            imgVoice.visible()
                            seekBar.visible()
                        }
                        if (state == PlayState.state_pause) {
                            imgVoice.setImageResource(R.drawable.chat_audio_play_pause)
                        } else {
                            imgVoice.setImageResource(R.drawable.chat_audio_play_state)
                        }
                    } else {
                        seekBar.gone()
                        voiceLoading.gone()
                        imgVoice.visible()
                        imgVoice.setImageResource(R.drawable.chat_ic_voice_sender)
                    }
                }

                // Any progress tick for the current item forces the playing icon and hides the
                // spinner, so a missed state callback is corrected on the next tick.
                override fun changeProgress(progress: Int) {
                    if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                        seekBar.progress = progress
                        imgVoice.setImageResource(R.drawable.chat_audio_play_state)
                        voiceLoading.gone()
                        imgVoice.visible()
                    } else {
                        seekBar.gone()
                        imgVoice.setImageResource(R.drawable.chat_ic_voice_sender)
                    }
                }

            })
    }
}
