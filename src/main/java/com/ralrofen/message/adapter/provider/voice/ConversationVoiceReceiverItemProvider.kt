/*
 * Binds a received voice message: the duration label and bubble width, the play icon, the loading
 * spinner, the seek bar, the unplayed dot and up to three reaction icons. Playback goes through
 * the shared AudioPlayerHelper singleton, which tracks the item that is currently playing. convert
 * registers a PlayListener for the item so later state and progress changes update these views. It
 * then sets the same views directly from the helper's current state, so a recycled holder shows
 * the right controls straight away. The duration, read status and reactions come from
 * webSocketData when it is present, and otherwise from the stored message fields.
 */
package com.ralrofen.message.adapter.provider.voice

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar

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

class ConversationVoiceReceiverItemProvider(private val lifecycleOwner: LifecycleOwner) :
    MessageBaseItemProvider() {
    override val itemViewType =
        MessageTypeIdEnum.VOICE.value + MessageTypeIdEnum.MESSAGE_TYPE_FOR_RECEIVE.value
    override val layoutId = R.layout.item_conversation_voice_receive

    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
        super.convert(helper, item)
        // A tap on the bubble only starts playback when this item is not already current, so it
        // never stops a playing message. The icon tap below toggles instead.
        helper.getView<View>(R.id.llVoice).click {
            if (!AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
            }
        }
        // The seek bar starts hidden and is shown only while this item is the current one.
        val playBack = helper.getView<SeekBar>(R.id.audio_progress)
        playBack.gone()
        playBack.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            // Playback is paused while the user drags and resumed after the seek in
            // onStopTrackingTouch.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                AudioPlayerHelper.getInstance().pauseAudioMessage()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is treated as a percentage of duration: progress 25 with a duration of
                // 80000 seeks to 20000.
                AudioPlayerHelper.getInstance().audioPlayer?.seekTo(
                    seekBar!!.progress * AudioPlayerHelper.getInstance().duration / 100
                )
                AudioPlayerHelper.getInstance().resumeAudioMessage()
            }

        })
        /**
         * 声音图片控件
         */
        val audioImage = helper.getView<ImageView>(R.id.imgVoice)
        audioImage.click {
            AudioPlayerHelper.getInstance().playOrStopAudioMessage(item, lifecycleOwner)
            Flog.e(JsonUtil.toJson(item))
        }
        /**
         * 消息的加载progress控件
         */
        val voiceLoadingView = helper.getView<ProgressBar>(R.id.voiceLoading)
        voiceLoadingView.gone()
        val guideLine = helper.getView<Guideline>(R.id.guideLine)
        // A duration that is not all digits counts as 0 seconds for width, while the label still
        // shows the raw text.
        var time = 0
        if (item.webSocketData == null) {
            helper.setText(R.id.tvVoice, "${item.duration}\"")
            time = if (item.duration.myIsDigitsOnly()) {
                item.duration.toInt()
            } else 0
        } else {
            helper.setText(R.id.tvVoice, "${item.webSocketData!!.duration}\"")
            time = if (item.webSocketData!!.duration.myIsDigitsOnly()) {
                item.webSocketData!!.duration.toInt()
            } else 0
        }
        // The bubble width grows linearly from 0.5: 0 s gives 0.5, 30 s gives 0.65 and 60 s gives
        // 0.8. Longer durations keep growing past 0.8.
        val percent = time * 0.3f / 60 + 0.5f
        guideLine.setGuidelinePercent(percent)

        /**
         * 播放状态变化时更新item
         */
        AudioPlayerHelper.getInstance()
            .listener(item, object : AudioPlayerHelper.PlayListener {
                // State changes affect the views only when this item is current; otherwise the
                // views reset to the idle voice icon with the seek bar hidden.
                override fun changeState(state: AudioPlayerHelper.Companion.PlayState) {
                    if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                        // Buffering swaps the icon for the spinner. Any other state restores the
                        // icon and shows the seek bar, with a distinct drawable for pause.
                        if (state == AudioPlayerHelper.Companion.PlayState.state_buffering) {
                            audioImage.gone()
                            voiceLoadingView.visible()
                            playBack.gone()
                        } else {
                            voiceLoadingView.gone()
                            playBack.visible()
                            audioImage.visible()
                        }

                        if (state == AudioPlayerHelper.Companion.PlayState.state_pause) {
                            audioImage.setImageResource(R.drawable.chat_audio_play_pause)
                        } else {
                            audioImage.setImageResource(R.drawable.chat_audio_play_state)
                        }
                    } else {
                        voiceLoadingView.gone()
                        audioImage.visible()
                        playBack.gone()
                        audioImage.setImageResource(R.drawable.chat_ic_voice_receiver)
                    }
                }

                // A progress tick means playback is running, so it also clears any spinner left
                // from buffering and shows the playing icon.
                override fun changeProgress(progress: Int) {
                    if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {
                        playBack.progress = progress
                        audioImage.setImageResource(R.drawable.chat_audio_play_state)
                        voiceLoadingView.gone()
                        audioImage.visible()
                    }
                }

            })
        //重用优化
        if (AudioPlayerHelper.getInstance().isCurrentPlay(item)) {

            // This mirrors the non-buffering branch of changeState for the current item, since a
            // recycled holder may still show another item's controls.
            if (AudioPlayerHelper.getInstance()
                    .getCurrentPlayState() == AudioPlayerHelper.Companion.PlayState.state_pause
            ) {
                audioImage.setImageResource(R.drawable.chat_audio_play_pause)
            } else {
                audioImage.setImageResource(R.drawable.chat_audio_play_state)
            }
            voiceLoadingView.gone()
            audioImage.visible()
            playBack.visible()
        } else {

            playBack.gone()
            audioImage.visible()
            audioImage.setImageResource(R.drawable.chat_ic_voice_receiver)
        }
        // 未播放提示
        if (item.xInfoMessageVoicePlay().read_time.isEmpty()) {
            // The unplayed dot shows only when both the stored read_time and the websocket
            // read_time are empty. A null webSocketData counts as empty.
            val playStatus = item.webSocketData?.xInfoMessageVoicePlay()
            if (playStatus?.read_time.isNullOrEmpty()) {
                helper.getView<View>(R.id.unPlayTips).visible()
            } else {
                helper.getView<View>(R.id.unPlayTips).gone()
            }
        } else {
            helper.getView<View>(R.id.unPlayTips).gone()
        }


        //处理reaction
        val reactionData = if (item.webSocketData == null) {
            // Reactions from webSocketData take priority over the stored reactionInfo.
            item.reactionInfo
        } else {
            item.webSocketData!!.reactionInfo
        }

        val imgReactionFirst = helper.getView<ImageView>(R.id.img_reaction_first)
        val imgReactionTwo = helper.getView<ImageView>(R.id.img_reaction_two)
        val imgReactionThree = helper.getView<ImageView>(R.id.img_reaction_three)
        if (reactionData.isEmpty()) {
            imgReactionFirst.visible(false)
            imgReactionTwo.visible(false)
            imgReactionThree.visible(false)
        } else {
            imgReactionFirst.visible(false)
            imgReactionTwo.visible(false)
            imgReactionThree.visible(false)
            // All three icons are hidden first and then filled in order for sizes 1 to 3. Any
            // other size leaves all three hidden.
            when (reactionData.size) {
                1 -> {
                    imgReactionFirst.visible(true)
                    imgReactionFirst.setImageDrawable(
                        getReactionDrawable(reactionData[0].type)
                    )
                }
                2 -> {
                    imgReactionFirst.visible(true)
                    imgReactionFirst.setImageDrawable(
                        getReactionDrawable(reactionData[0].type)
                    )
                    imgReactionTwo.visible(true)
                    imgReactionTwo.setImageDrawable(
                        getReactionDrawable(reactionData[1].type)
                    )
                }
                3 -> {
                    imgReactionFirst.visible(true)
                    imgReactionFirst.setImageDrawable(
                        getReactionDrawable(reactionData[0].type)
                    )
                    imgReactionTwo.visible(true)
                    imgReactionTwo.setImageDrawable(
                        getReactionDrawable(reactionData[1].type)
                    )
                    imgReactionThree.visible(true)
                    imgReactionThree.setImageDrawable(
                        getReactionDrawable(reactionData[2].type)
                    )
                }
            }
        }
    }
}
