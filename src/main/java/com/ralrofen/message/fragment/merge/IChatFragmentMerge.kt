/*
 * Lists what the chat fragment exposes so merge helpers can work without depending on the fragment
 * class. Helpers read its views, entities, message and photo lists, and flags, set the flags, and
 * call it back to send messages, audio and images, start calls, open upgrade, and unhide.
 */
package com.ralrofen.message.fragment.merge

import android.view.View
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.SendMessageEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.entity.ChatUsersListEntity
import com.ralrofen.message.entity.MessageReplyCacheEntity
import com.ralrofen.message.fragment.ChatFragment
import com.ralrofen.message.viewmodel.MessageConversationModel
import java.io.File

interface IChatFragmentMerge {
  /**
   * ChatFragmentViewHub reads this list by index, so it must stay in order RecyclerView, EditText,
   * input layout, root view, reaction root view.
   */
  val views: List<View>
  val fragment: ChatFragment
  val viewModel: MessageConversationModel
  val user: UserEntity
  val extraUserData: ChatUsersListEntity
  val chatDataList: ArrayList<ChatMessageViewEntity>
  val photoBrowserDataSource: List<String>
  val photoBrowserList: ArrayList<PhotoEntity>
  val photoStickerDataSource: List<String>
  val photoStickerList: ArrayList<PhotoEntity>
  /**
   * These flags are var so helpers can change screen state as well as read it.
   */
  var currentUserUnAvailable: Boolean
  var currentUserError: Boolean
  var addCanMessageForFreeTip: Boolean
  var mTrtcImageEnable: Boolean
  var canChat: Boolean

  /**
   * ChatFragmentHandlerImpl forwards its own isRequesting to this.
   */
  fun isRequesting(): Boolean
  fun startTRTCCall()
  fun sendMessage(entity: SendMessageEntity)
  fun replyMessageAction()
  fun sendAudioFile(file: File, duration: Int, sendLocalId: String)
  /**
   * Kotlin overrides cannot redeclare defaults, so every implementation inherits "Message_Send"
   * here and false for unHide.
   */
  fun goToUpgrade(openFrom: String = "Message_Send")
  fun compressorAndSendImage(path: String, sendLocalId: String, localPhotoPath: String)
  fun sendReplyMessage(entity: MessageReplyCacheEntity)
  fun unHide(isShare: Boolean? = false)
  fun unHideProfileWithLoading(action: () -> Unit)
}
