/*
 * Binds one outgoing voice message row in a chat list from a ChatMessageViewEntity, preferring its
 * webSocketData for duration, send status and reactions when it is present. Playback goes through
 * the shared AudioPlayerHelper instance. Clicks start or stop a clip, and the seek bar pauses,
 * seeks and then resumes. A PlayListener registered for the item redraws the play icon, loading
 * spinner and progress bar as state and progress updates arrive. Each view's visibility and image
 * is set on every bind, because a recycled row still shows whatever the previous message left on
 * it.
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
import com.ralrofen.message.R
import com.ralrofen.message.adapter.provider.MessageBaseItemProvider
import com.ralrofen.message.audio.AudioPlayerHelper
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageStatusEnum
import com.ralrofen.message.msgenum.MessageTypeIdEnum

class ConversationVoiceSenderItemProvider(private val lifecycleOwner: LifecycleOwner) :
    MessageBaseItemProvider() {
    /**
     * The adapter sends rows whose type equals the VOICE id to this provider.
     */
    override val itemViewType: Int get() {
        return MessageTypeIdEnum.VOICE.value
    }

    override val layoutId: Int
        get() = R.layout.item_conversation_voice_send


    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
        // The base binding runs first. The code below then sets this row's own views.
        super.convert(helper, item)

        val sendingState = helper.getView<ProgressBar>(R.id.sending_state)
        sendingState.gone()

        val data = item.webSocketData
        // This is computed once per bind and captured by both click handlers, so clicks stay
        // ignored until the row is bound again with a new status.
        val isSending: Boolean = data != null && data.messageStatus == MessageStatusEnum.SENDING.value

        //点击整体
        helper.getView<View>(R.id.llVoice).click {
            if (isSending) {
                return@click
            }
            // Tapping the bubble only starts a clip that is not already current, so it never stops
            // playback. The icon handler further down toggles instead.
            if (!AudioPlayerHelper.instance.isCurrentPlay(item)) {
                AudioPlayerHelper.instance.playOrStopAudioMessage(item, lifecycleOwner)
            }
        }

        //拖动进度条
        val audioProgressBar = helper.getView<SeekBar>(R.id.audio_progress)
        // The seek bar starts hidden here. It is shown again below only when this item is the one
        // currently playing.
        audioProgressBar.gone()
        audioProgressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                AudioPlayerHelper.instance.pauseAudioMessage()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is read as a percentage of the duration, so progress 50 with a duration
                // of 8000 seeks to 4000. Multiplying before dividing keeps integer precision. If
                // audioPlayer is null the seek is skipped, but resume is still called.
                AudioPlayerHelper.instance.audioPlayer?.seekTo(
                    seekBar!!.progress * AudioPlayerHelper.instance.duration / 100
                )
                AudioPlayerHelper.instance.resumeAudioMessage()
            }
        })

        //点击播放
        val imgVoice: ImageView = helper.getView(R.id.imgVoice)
        imgVoice.click {
            if (isSending) {
                return@click
            }
            AudioPlayerHelper.instance.playOrStopAudioMessage(item, lifecycleOwner)
        }

        //加载框
        val voiceLoading = helper.getView<ProgressBar>(R.id.voiceLoading)
        voiceLoading.gone()


        // The first icon comes from the helper's current state, because the listener only reacts
        // to changes that happen after this bind.
        if (AudioPlayerHelper.instance.isCurrentPlay(item)) {
            if (AudioPlayerHelper.instance.currentPlayState == AudioPlayerHelper.Companion.PlayState.state_pause) {
                imgVoice.setImageResource(R.drawable.chat_audio_play_pause)
            } else {
                imgVoice
                    .setImageResource(R.drawable.chat_audio_play_state)
            }
            voiceLoading.gone()
            imgVoice.visible()
            audioProgressBar.visible()
        } else {
            audioProgressBar.gone()
            imgVoice.visible()
            // A row that is not playing shows the static sender icon with no progress bar.
            imgVoice.setImageResource(R.drawable.chat_ic_voice_sender)
        }



        val guideLine: Guideline = helper.getView(R.id.guideLine)
        //发送失败显示红色叹号
        val imgSendFailed: ImageView = helper.getView(R.id.img_send_failed)

        val duration: Int
        // Without webSocketData, the entity's own duration is used and the failed mark stays
        // hidden.
        if (data == null) {
            imgSendFailed.visible(state = false)
            helper.setText(R.id.tvVoice, "${item.duration}\"")
            // Text that is not all digits, such as "3.5", gives a duration of 0, which makes the
            // widest bubble.
            duration = if (item.duration.myIsDigitsOnly()) {
                item.duration.toInt()
            } else {
                0
            }
        } else {
            helper.setText(R.id.tvVoice, "${data.duration}\"")
            duration = if (data.duration.myIsDigitsOnly()) {
                data.duration.toInt()
            } else {
                0
            }

            //处理发送状态
            when (data.messageStatus) {
                MessageStatusEnum.SENDING.value -> {
                    imgSendFailed.visible(state = false)
                    sendingState.visible()
                }
                MessageStatusEnum.SEND_SUCCESS.value -> {
                    imgSendFailed.visible(state = false)
                    sendingState.gone()
                }
                MessageStatusEnum.SEND_FAILED.value -> {
                    imgSendFailed.visible(state = true)
                    sendingState.gone()
                }
                MessageStatusEnum.READ.value -> {
                    imgSendFailed.visible(state = false)
                    sendingState.gone()
                }
                else -> {
                    sendingState.gone()
                    imgSendFailed.visible(state = false)
                }
            }
        }

        //计算宽度比例
        guideLine.setGuidelinePercent((60 - duration) * 0.3f / 60f + 0.2f)


        // The listener is registered per item on each bind. Every callback first checks whether
        // this item is current, so the row is reset to its idle look when another clip takes over.
        AudioPlayerHelper.instance.listener(item, object :
            AudioPlayerHelper.PlayListener {
            override fun changeState(state: AudioPlayerHelper.Companion.PlayState) {
                if (AudioPlayerHelper.instance.isCurrentPlay(item)) {
                    // While buffering, the spinner replaces the icon and the seek bar is hidden.
                    // Any other state restores the icon and shows the bar.
                    if (state == AudioPlayerHelper.Companion.PlayState.state_buffering) {
                        imgVoice.gone()
                        voiceLoading.visible()
                        audioProgressBar.gone()
                    } else {
                        voiceLoading.gone()
                        imgVoice.visible()
                        audioProgressBar.visible()
                    }
                    if (state == AudioPlayerHelper.Companion.PlayState.state_pause) {
                        imgVoice.setImageResource(R.drawable.chat_audio_play_pause)
                    } else {
                        imgVoice.setImageResource(R.drawable.chat_audio_play_state)
                    }
                } else {
                    audioProgressBar.gone()
                    voiceLoading.gone()
                    imgVoice.visible()
                    imgVoice.setImageResource(R.drawable.chat_ic_voice_sender)
                }
            }

            // A progress tick also forces the playing icon and hides the spinner, so the row
            // leaves its buffering look even without a separate state change.
            override fun changeProgress(progress: Int) {
                if (AudioPlayerHelper.instance.isCurrentPlay(item)) {
                    audioProgressBar.progress = progress
                    imgVoice.setImageResource(R.drawable.chat_audio_play_state)
                    voiceLoading.gone()
                    imgVoice.visible()
                } else {
                    audioProgressBar.gone()
                    imgVoice.setImageResource(R.drawable.chat_ic_voice_sender)
                }
            }
        }
        )

        //显示回应
        val reactionInfo = data?.reactionInfo ?: item.reactionInfo

        val imgReactionFirst = helper.getView<ImageView>(R.id.img_reaction_first)
        val imgReactionTwo = helper.getView<ImageView>(R.id.img_reaction_two)
        val imgReactionThree = helper.getView<ImageView>(R.id.img_reaction_three)

        //不显示
        if (reactionInfo.isEmpty()) {
            imgReactionFirst.visible(state = false)
            imgReactionTwo.visible(state = false)
            imgReactionThree.visible(state = false)
        } else {
            // All three slots are hidden before any are shown, so a rebind with fewer reactions
            // clears the old ones. A list longer than three matches no branch, so all slots stay
            // hidden.
            imgReactionFirst.visible(state = false)
            imgReactionTwo.visible(state = false)
            imgReactionThree.visible(state = false)
            //显示
            when (reactionInfo.size) {
                1 -> {
                    imgReactionFirst.visible(state = true)
                    imgReactionFirst.setImageDrawable(
                        getReactionDrawable(
                            reactionInfo[0].type
                        )
                    )
                }
                2 -> {
                    imgReactionFirst.visible(state = true)
                    imgReactionFirst.setImageDrawable(
                        getReactionDrawable(
                            reactionInfo[0].type
                        )
                    )
                    imgReactionTwo.visible(state = true)
                    // The second slot shows reactionInfo[1] and the third shows reactionInfo[2].
                    // Each drawable comes from getReactionDrawable using the reaction's type.
                    imgReactionTwo.setImageDrawable(getReactionDrawable(reactionInfo[1].type))
                }
                3 -> {
                    imgReactionFirst.visible(state = true)
                    imgReactionFirst.setImageDrawable(
                        getReactionDrawable(
                            reactionInfo[0].type
                        )
                    )
                    imgReactionTwo.visible(state = true)
                    imgReactionTwo.setImageDrawable(getReactionDrawable(reactionInfo[1].type))
                    imgReactionThree.visible(state = true)
                    imgReactionThree.setImageDrawable(getReactionDrawable(reactionInfo[2].type))
                }
            }
        }
    }
}
