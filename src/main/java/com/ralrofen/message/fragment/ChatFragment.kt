/*
 * Binds the chat views and hands them, along with the page state, to ChatFragmentMerge through the
 * IChatFragmentMerge members. Once the view exists, it fills the merge's adapter from the
 * conversation DAO. The adapter's data is the same chatDataList instance, so rows added to the
 * list appear after notifyDataSetChanged without being copied. Sending, replying, calls, upgrading
 * and unhiding are empty here, so actions routed to them do nothing.
 */
package com.ralrofen.message.fragment

import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.SendMessageEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.R
import com.ralrofen.message.db.MessageRepository
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.entity.ChatUsersListEntity
import com.ralrofen.message.entity.MessageReplyCacheEntity
import com.ralrofen.message.fragment.merge.ChatFragmentMerge
import com.ralrofen.message.fragment.merge.IChatFragmentMerge
import com.ralrofen.message.viewmodel.MessageConversationModel
import kotlinx.coroutines.launch
import java.io.File

/**
 * The 1:1 chat page with the user in the "chat_user_item_data_key" argument: the messages stored
 * for this conversation, oldest first, in the rows of ChatFragmentMerge's adapter.
 */
class ChatFragment : BaseFragment(), IChatFragmentMerge {

    private val rvChat: RecyclerView by bind(R.id.rvChat)
    private val etInput: EditText by bind(R.id.etInput)
    private val llInput: View by bind(R.id.llInput)
    private val llRoot: View by bind(R.id.llRoot)
    private val llReactionRoot: View by bind(R.id.llReactionRoot)

    /**
     * Built once per fragment instance, with this fragment passed in as its IChatFragmentMerge.
     */
    private val chatFragmentMerge = ChatFragmentMerge(this)

    /**
     * A getter, so the list is built on each access rather than when the fragment is constructed.
     */
    override val views: List<View> get() = listOf(rvChat, etInput, llInput, llRoot, llReactionRoot)
    override val fragment: ChatFragment get() = this
    override val viewModel: MessageConversationModel by viewModels()
    /**
     * Throws if no user is signed in, because the user is forced non-null.
     */
    override val user: UserEntity get() = UserManager.getInstance().user!!
    /**
     * Parsed once, on first use; requireArguments throws if the fragment has no arguments.
     */
    override val extraUserData: ChatUsersListEntity by lazy {
        JsonUtil.fromJson(requireArguments().getString("chat_user_item_data_key"), ChatUsersListEntity::class.java)
    }
    override val chatDataList = arrayListOf<ChatMessageViewEntity>()
    override val photoBrowserDataSource: List<String> = listOf()
    override val photoBrowserList = arrayListOf<PhotoEntity>()
    override val photoStickerDataSource: List<String> = listOf()
    override val photoStickerList = arrayListOf<PhotoEntity>()
    override var currentUserUnAvailable = false
    override var currentUserError = false
    override var addCanMessageForFreeTip = false
    override var mTrtcImageEnable = false
    override var canChat = false

    override fun getLayoutResId(): Int = R.layout.fragment_chat

    override fun initView(root: View) {
        rvChat.layoutManager = LinearLayoutManager(context)
        val adapter = chatFragmentMerge.adapter
        // Shares chatDataList itself, so later additions to the list show up in the adapter.
        adapter.data = chatDataList
        rvChat.adapter = adapter
        // Tied to the view lifecycle, so the load is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Queries by the signed-in user's id and by the other user's id taken from the
            // arguments.
            chatDataList.addAll(MessageRepository.instance.conversationDao.getChatMessages(user.userId, extraUserData.userId))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Always false, so callers never see this page as busy with a request.
     */
    override fun isRequesting(): Boolean = false

    override fun startTRTCCall() {}

    override fun sendMessage(entity: SendMessageEntity) {}

    override fun replyMessageAction() {}

    override fun sendAudioFile(file: File, duration: Int, sendLocalId: String) {}

    override fun goToUpgrade(openFrom: String) {}

    override fun compressorAndSendImage(path: String, sendLocalId: String, localPhotoPath: String) {}

    override fun sendReplyMessage(entity: MessageReplyCacheEntity) {}

    override fun unHide(isShare: Boolean?) {}

    override fun unHideProfileWithLoading(action: () -> Unit) {}
}
