/*
 * Runs a fixed start-up sequence in initView: the tip, then the group id, then the socket join,
 * then a history request whose result is wrapped, sorted and shown. Subclasses change the room by
 * overriding the open members. groupIdCacheKey, getGroupId and joinGroup share the cache key and
 * roomGroupType, so a room type must be set before initView for joinGroup to send it. Each row
 * shows only the message text of its ViewModelWithFlag.
 */
package com.ralrofen.message.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonObject
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.result.HttpResult
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.visible
import com.ralrofen.message.R
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageRoomType
import com.ralrofen.message.msgenum.MessageTypeEnum
import com.ralrofen.message.viewmodel.ViewModelWithFlag
import io.reactivex.Flowable
import ok.WsManager

/**
 * A group chat room. On start it shows the money tip, resolves the room's group id (kept under
 * groupIdCacheKey for the next visit), joins the room over the chat socket and lists the newest
 * page of its history, newest first. Rooms override the room-specific parts.
 */
open class ChatRoomCommonFragment : BaseFragment() {

    /**
     * Evaluated at construction; with no signed-in user, Kotlin's nullable string concatenation
     * makes the prefix the text null.
     */
    open var groupIdCacheKey: String = UserManager.instance.user?.userId + "_chat_room_" + MessageRoomType.COMMON.value

    var roomGroupType: String = MessageRoomType.COMMON.value
        private set
    var imGroupId: String = ""
        private set
    var groupSendMessageType: String = MessageTypeEnum.SAY_TO_GROUP.value

    /**
     * One ViewModelWithFlag per message.
     */
    val dataList = mutableListOf<Any>()

    val imgTipMoneyClose: View by bind(R.id.imgTipMoneyClose)
    val llTipMoney: View by bind(R.id.llTipMoney)
    private val rvChatRoom: RecyclerView by bind(R.id.rvChatRoom)

    /**
     * Casts every item to ViewModelWithFlag, so dataList must hold only those.
     */
    private val adapter = object : BaseQuickAdapter<Any, BaseViewHolder>(android.R.layout.simple_list_item_1, dataList) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            holder.setText(android.R.id.text1, (item as ViewModelWithFlag).item.message)
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_room_common

    override fun initView(root: View) {
        initMoneyTip()
        showMoneyTip()
        // An empty id is not cached, so an id stored earlier is never overwritten with empty.
        imGroupId = getGroupId()
        if (imGroupId.isNotEmpty()) {
            SharedPreferenceUtil.put(groupIdCacheKey, imGroupId)
        }
        // Joins even when imGroupId is empty, since the join message carries only type and
        // group_type.
        joinGroup()
        rvChatRoom.layoutManager = LinearLayoutManager(context)
        rvChatRoom.adapter = adapter
        // The default request emits one empty list, so the common room shows no rows.
        createRequest().compose(RxUtil.ioMain()).subscribe(HttpResultSubscriber(viewLifecycleOwner, onSuccess = { list ->
            dataList.addAll(list.map { ViewModelWithFlag(it) })
            dataList.sortWith(ProcessShowTimeComparator<Any>())
            adapter.notifyDataSetChanged()
        }))
    }

    fun setGroupRoomType(type: String) {
        roomGroupType = type
    }

    /**
     * Returns empty when nothing is cached under groupIdCacheKey, and that empty value is then not
     * stored.
     */
    open fun getGroupId(): String = SharedPreferenceUtil.get(groupIdCacheKey, "")

    open fun joinGroup() {
        val data = JsonObject()
        data.addProperty("type", MessageTypeEnum.JOIN_GROUP.value)
        data.addProperty("group_type", roomGroupType)
        // Sends nothing when getDefault returns no socket manager.
        WsManager.getDefault()?.sendMessage(data.toString())
    }

    /**
     * The next page of history after dataList; this room has none on the server.
     */
    open fun createRequest(): Flowable<HttpResult<List<ChatMessageViewEntity>>> = Flowable.just(HttpResult(data = listOf()))

    open fun initMoneyTip() {}

    open fun showMoneyTip() {
        llTipMoney.visible()
    }
}
