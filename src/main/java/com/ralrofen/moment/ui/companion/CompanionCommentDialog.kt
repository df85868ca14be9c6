/*
 * Shows a bottom dialog listing the comments on one companion entry, with paging, posting,
 * deleting, blocking and reporting. Construction wires the views, the SmartRefreshLayout and the
 * adapter, then fetches page 1; load-more fetches later pages, which extend the list, and refresh
 * replaces it. Posting and deleting call the API and then patch the adapter's list locally instead
 * of reloading it. Each change in the comment count is broadcast as a CompanionCommentEvent
 * carrying the companion ID, an added/removed flag and a count. Block events from EventBus strip
 * that user's comments and replies, and emptyRefresh reloads page 1 whenever the list has been
 * emptied.
 */
package com.ralrofen.moment.ui.companion

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.BaseListRefreshFooter
import com.ralrofen.common.BaseListRefreshHeader
import com.ralrofen.common.R
import com.ralrofen.common.action.needVerify
import com.ralrofen.common.data.entity.BooleanEntity
import com.ralrofen.common.data.entity.CompanionCommentEntity
import com.ralrofen.common.data.entity.CompanionCommentReplyEntity
import com.ralrofen.common.dialog.BlockUserDialog
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.dialog.MoreDialog
import com.ralrofen.common.event.CompanionCommentEvent
import com.ralrofen.common.event.UpdateUserStateEvent
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.net.subscriber.HttpResultSubscriberExt
import com.ralrofen.common.router.go
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.common.widget.dataLoad.DataLoadingView
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.ScreenUtil
import com.ralrofen.libs.utils.UIHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The companion ID is fixed for the dialog's life and is sent with every list request, post,
 * locally built entity, count event and report.
 */
class CompanionCommentDialog(private val baseActivity: BaseActivity, private val companionID: String) :
    Dialog(baseActivity, R.style.MoreDialog) {
    private val close by bind<ImageView>(com.ralrofen.moment.R.id.iv_close)
    private val rvList by bind<RecyclerView>(com.ralrofen.moment.R.id.rv_list)
    private val refreshLayout by bind<SmartRefreshLayout>(com.ralrofen.moment.R.id.refresh)
    private val dataLoadingView by bind<DataLoadingView>(com.ralrofen.moment.R.id.loading)
    private val llPost by bind<LinearLayout>(com.ralrofen.moment.R.id.ll_post)
    private val tvTitle by bind<TextView>(com.ralrofen.moment.R.id.tv_title)

    lateinit var companionCommentAdapter: CompanionCommentAdapter
    private lateinit var baseRefreshHeader: BaseListRefreshHeader
    private lateinit var baseRefreshFooter: BaseListRefreshFooter
    /**
     * Page of the top-level list last requested. Load-more increments it, refresh and emptyRefresh
     * reset it to 1, and a failed request for a later page steps it back.
     */
    private var pageNum = 1
    /**
     * Becomes true after the first successful list response. From then on a failed request no
     * longer replaces the content with the error view.
     */
    private var isInit = false
    private fun showContentDialog(){
        // The isReply flag is ignored here, so this path always posts a top-level comment with no
        // parent id.
        CompanionCommentContentDialog(context, null) { isReply, content -> postComment(false, null, content) }.show()
    }

    init {
        setContentView(com.ralrofen.moment.R.layout.dialog_comment_companion)

        window?.run {
            setGravity(Gravity.BOTTOM)
            // Multiplies before dividing so integer math keeps precision, e.g. a 2400 px screen
            // gives 4800 / 3 = 1600 px.
            attributes.height = ScreenUtil.getScreenHeight() * 2 / 3
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        close.click {
            dismiss()
        }

        llPost.click {
            // The content dialog only opens from inside the needVerify callback.
            context.needVerify(){
                showContentDialog()
            }
        }

        // These two calls must run before httpRequest, which reads the lateinit adapter and the
        // refresh layout. Reversing the order would throw UninitializedPropertyAccessException.
        initRefresh()
        initCommentList()
        httpRequest(pageNum)

        EventBusHelper.register(this)
    }

    // A dismissed dialog stops reacting to events until it is shown again.
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    private fun initRefresh() {
        baseRefreshHeader = BaseListRefreshHeader(baseActivity)
        baseRefreshFooter = BaseListRefreshFooter(baseActivity)

        // Pull-to-refresh and load-more stay off until the first non-empty page arrives and
        // setCanRefreshOrLoadMore(true) runs in httpRequest.
        setCanRefreshOrLoadMore(false)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                // Requesting page 1 makes httpRequest replace the whole list via setList rather
                // than append.
                httpRequest(startPageNum = 1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is bumped before the request. httpRequest's onError undoes it so a
                // failed page is requested again next time.
                pageNum++
                httpRequest(pageNum)
            }
        })

        setRefreshHeaderAndFooter(baseRefreshHeader, baseRefreshFooter)
    }

    private fun setRefreshHeaderAndFooter(header: RefreshHeader, footer: RefreshFooter) {
        // Any running refresh is finished before the header and footer are swapped in.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        }
        refreshLayout.setRefreshHeader(header)
        refreshLayout.setRefreshFooter(footer)
    }

    private fun initCommentList() {
        // The first callback opens the content dialog for an existing comment. A reply is posted
        // with commentItem.commentId as its parent; otherwise a new top-level comment is posted.
        // The second callback deletes the user's own item or offers block and report.
        companionCommentAdapter = CompanionCommentAdapter({ commentPosition, commentItem ->
            context.needVerify {
                CompanionCommentContentDialog(context, commentItem) { isReply, content ->
                    when {
                        isReply -> {
                            postComment(true, commentItem.commentId, content)
                        }

                        else -> {
                            postComment(
                                false,
                                null,
                                content,
                            )
                        }
                    }
                }.show()
            }
        }, { commentItem ->
            if (commentItem.isSelf) {
                // The item's parentId is forwarded so that deleteCommentResult can take the reply
                // branch when it is non-empty.
                deleteComment(commentItem.commentId, commentItem.parentId)
            } else {
                MoreDialog.Builder(context)
                    .apply {
                        addBlockItem {
                            blockUser(commentItem.userId)
                        }
                        addReportItem {
                            report(commentItem.userId)
                        }
                        cancelButton(font = ResourcesCompat.getFont(context, com.ralrofen.libs.R.font.hind_medium))
                    }
                    .build().show()
            }

        })

        // Only clicks on these two child view ids reach the listener below.
        companionCommentAdapter.addChildClickViewIds(com.ralrofen.moment.R.id.ibMore, com.ralrofen.moment.R.id.tvExpand)
        companionCommentAdapter.setOnItemChildClickListener { _, view, position ->
            val data = companionCommentAdapter.getItem(position)
            when (view.id) {
                com.ralrofen.moment.R.id.ibMore -> {
                    MoreDialog.Builder(companionCommentAdapter.context)
                        .apply {
                            if (data.isSelf) {
                                // Passing a null parent makes deleteCommentResult treat this as a
                                // top-level comment and remove it together with its reply count.
                                addDeleteItem(onDeleteClick = {
                                    deleteComment(data.commentId, null)
                                })
                            } else {
                                addBlockItem {
                                    blockUser(data.userId)
                                }
                                addReportItem {
                                    report(data.userId)
                                }
                            }
                            cancelButton(font = ResourcesCompat.getFont(baseActivity, com.ralrofen.libs.R.font.hind_medium))
                        }
                        .build().show()
                }

                com.ralrofen.moment.R.id.tvExpand -> {
                    // isLoading is set and the list redrawn before the request;
                    // getCompanionRepliesByComment clears it in onComplete whether the call
                    // succeeds or fails.
                    data.isLoading = true
                    companionCommentAdapter.notifyDataSetChanged()
                    getCompanionRepliesByComment(data)
                }

            }
        }

        rvList.layoutManager = LinearLayoutManager(baseActivity)
        rvList.adapter = companionCommentAdapter
    }

    private fun postComment(reallyReply: Boolean, commentId: String?, content: String) {
        // The commentId argument is the parent comment's id, or null for a top-level comment.
        ApiService.api.postCompanionComment(companionID, content, commentId)
            .compose(RxUtil.ioMain())
            .compose(baseActivity.withLoading())
            .subscribe(HttpResultSubscriberExt(onNext = {
                postCommentResult(reallyReply, content, it, commentId)
            }, onError = {
                ToastUtils.textToast(msg = it.message)
            }, key = "commentId"))
    }

    /**
     * Builds the new entity locally from the posted text and the current user instead of
     * refetching the list. When the user is null, the author fields and created time are left
     * unset.
     */
    private fun postCommentResult(reallyReply: Boolean, content: String, commentId: String, parentId: String? = null) {
        // The empty placeholder is removed first so it does not remain next to the first comment.
        companionCommentAdapter.removeEmptyView()
        if (reallyReply) {
            val parentComment =
                companionCommentAdapter.data.firstOrNull { item -> item.commentId == parentId }
            // If the parent is no longer in the loaded list, the reply is dropped silently and no
            // count event is posted.
            if (parentComment != null) {
                val replies = parentComment.replies
                val reply = CompanionCommentReplyEntity(
                    content = content,
                    commentId = commentId,
                    companionId = companionID,
                    parentId = parentId
                )
                UserManager.instance.user?.let {
                    reply.username = it.username
                    reply.avatarThumb = it.avatar
                    reply.avatar = it.avatar
                    reply.userId = it.userId
                    reply.membership = it.member
                    // created is in whole seconds since the epoch, e.g. 1700000000123 ms becomes
                    // 1700000000.
                    reply.created = (System.currentTimeMillis() / 1000).toInt()
                }
                // New replies go to the front of the parent's reply list, and replyCnt is raised
                // to match.
                replies.add(0, reply)
                parentComment.replyCnt += 1
                EventBusHelper.post(CompanionCommentEvent(companionID, true, 1))
                companionCommentAdapter.notifyItemChanged(companionCommentAdapter.data.indexOfFirst { it.commentId == parentComment.commentId })
            }
        } else {
            val comment = CompanionCommentEntity(
                content = content,
                commentId = commentId,
                companionId = companionID
            )
            UserManager.instance.user?.let {
                comment.username = it.username
                comment.avatarThumb = it.avatar
                comment.avatar = it.avatar
                comment.userId = it.userId
                comment.membership = it.member
                comment.created = (System.currentTimeMillis() / 1000).toInt()
            }
            EventBusHelper.post(CompanionCommentEvent(companionID, true, 1))
            // An empty list is filled with setList; otherwise the comment is inserted at index 0
            // and only that row is animated in.
            if (companionCommentAdapter.data.isEmpty()) {
                companionCommentAdapter.setList(listOf(comment))
                companionCommentAdapter.notifyDataSetChanged()
            } else {
                companionCommentAdapter.data.add(0, comment)
                companionCommentAdapter.notifyItemInserted(0)
            }
        }

    }

    private fun deleteComment(commentId: String, parentId: String?) {
        // Deletion runs only from the confirm button; cancel does nothing.
        CustomAlertDialog(
            baseActivity, message = R.string.delete_blog_moment_comments_tips.string(),
            cancelButtonText = com.ralrofen.libs.R.string.label_CANCEL.string(),
            confirmButtonText = R.string.label_YES.string(),
            onCancelListener = {},
            onConfirmListener = {
                deleteCommentRequest(commentId, parentId)
            },
        ).show()
    }

    private fun deleteCommentRequest(commentId: String, parentId: String?) {
        ApiService.api.deleteCompanionComment(commentId)
            .compose(RxUtil.ioMain())
            .compose(baseActivity.withLoading())
            .subscribe(HttpResultSubscriber(onNext = {
                deleteCommentResult(parentId, it, commentId)
            },
                onError = {
                    ToastUtils.textToast(msg = it.message)
                }
            ))
    }

    private fun deleteCommentResult(
        parentId: String?,
        result: BooleanEntity,
        commentId: String
    ) {

        // A non-empty parentId means the item is a reply: it is removed from its parent's replies
        // and the count event reports 1.
        if (!parentId.isNullOrEmpty()) {
            val parent = companionCommentAdapter.data.firstOrNull { item -> item.commentId == parentId }
            if (parent != null) {
                EventBusHelper.post(CompanionCommentEvent(companionID, false, 1))
                val replies = parent.replies
                replies.removeIf { reply -> reply.commentId == commentId }
                parent.replyCnt -= 1
                // Clamps the count at zero, e.g. replyCnt 0 becomes -1 and is reset to 0.
                parent.replyCnt = if (parent.replyCnt < 0) 0 else parent.replyCnt
                companionCommentAdapter.notifyDataSetChanged()
            }
        } else {
            val item = companionCommentAdapter.data.firstOrNull { item -> item.commentId == commentId }
            if (item != null) {
                // A top-level comment takes its replies with it, so one with replyCnt 3 reports 4
                // removed comments.
                val deleteCommentIncludeReply = item.replyCnt + 1
                EventBusHelper.post(
                    CompanionCommentEvent(
                        companionID,
                        false,
                        deleteCommentIncludeReply
                    )
                )
                companionCommentAdapter.data.remove(item)
                companionCommentAdapter.notifyDataSetChanged()
            }
            // This runs even when the comment was not found locally, so an emptied list still
            // reloads.
            emptyRefresh()
        }

    }

    /**
     * Once the list is empty, paging restarts from page 1. This either fills the list again or
     * shows the empty view.
     */
    private fun emptyRefresh() {
        if (companionCommentAdapter.data.isEmpty()) {
            pageNum = 1
            httpRequest(startPageNum = 1)
        }
    }

    private fun httpRequest(startPageNum: Int) {
        // The full-screen loading state is shown only when nothing is listed yet; otherwise the
        // refresh indicators cover the wait.
        if (companionCommentAdapter.data.isEmpty()) dataLoadingView.showLoading()
        ApiService.api.getCompanionCommentList(companionID, startPageNum)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onNext = { response ->
                dataLoadingView.showContentView()
                when {
                    // An empty page marks the end of the data: load-more is disabled, and the
                    // empty view appears only if nothing is listed at all.
                    response.isEmpty() -> {
                        if (companionCommentAdapter.data.isEmpty()) {
                            companionCommentAdapter.removeEmptyView()
                            companionCommentAdapter.setEmptyView(getCommentsEmptyView())
                        }
                        refreshLayout.setEnableLoadMore(false)
                    }

                    else -> {
                        companionCommentAdapter.removeEmptyView()
                        if (startPageNum == 1) {
                            // Page 1 replaces the data, which also discards locally inserted items
                            // that the server did not return.
                            companionCommentAdapter.setList(response)
                        } else {
                            // skip comments that are already in the list
                            val addList = arrayListOf<CompanionCommentEntity>()
                            // Each incoming comment is checked against every listed one by
                            // commentId, so an item already present is not added a second time.
                            response.forEach { responseItem ->
                                val haveInList = companionCommentAdapter.data.find { dataItem ->
                                    dataItem.commentId == responseItem.commentId
                                }
                                if (null == haveInList) {
                                    addList.add(responseItem)
                                }
                            }
                            companionCommentAdapter.addData(addList)
                        }
                        // This is the only place that enables refresh and load-more after
                        // initRefresh disabled them.
                        setCanRefreshOrLoadMore(true)
                    }
                }
                isInit = true
                companionCommentAdapter.notifyDataSetChanged()
            }, onError = {
                if (!isInit) {
                    // Before any success, the error view's retry reloads page 1 from scratch.
                    dataLoadingView.showErrorView {
                        httpRequest(1)
                    }
                } else {
                    if (startPageNum > 1) {
                        // Rolls back the increment from onLoadMore, e.g. a failed page 3 leaves
                        // pageNum at 2, so the next load-more asks for page 3 again.
                        pageNum--
                    }
                }
            }, onComplete = {
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
            }))
    }

    private fun setCanRefreshOrLoadMore(can: Boolean) {
        // Refresh and load-more are always switched together here; httpRequest disables load-more
        // alone when a page is empty.
        refreshLayout.setEnableRefresh(can)
        refreshLayout.setEnableLoadMore(can)
    }

    private fun getCommentsEmptyView(): View {
        return UIHelper.inflate(baseActivity, com.ralrofen.moment.R.layout.layout_companion_comment_empty)
    }

    private fun blockUser(uid: String) {
        BlockUserDialog(baseActivity, onActionListener = { reason ->
            ApiService.api.blockUser(uid, reason).compose(RxUtil.ioMain()).compose(baseActivity.withLoading())
                .subscribe(HttpResultSubscriber(baseActivity, onNext = { response ->
                    if (response.result) {
                        // This event is also delivered to this dialog's own
                        // onUpdateUserStateEvent, which removes the blocked user's comments.
                        EventBusHelper.post(UpdateUserStateEvent(userId = uid, isBlocked = 1))
                    }
                    UserManager.instance.removeUserInfo(uid)
                }, onError = {
                    ToastUtils.textToast(msg = it.message)
                }))
        }, onReportListener = {
            report(uid)
        }).show()
    }

    /**
     * Opens the report screen for the user with a fixed report type and this companion's ID.
     */
    fun report(uid: String) {
        go("/setting/report_feedback", baseActivity) {
            withString("user_id", uid)
            withString("type_report", "11")
            withString("companion_id", companionID)
        }
    }

    private fun getCompanionRepliesByComment(data: CompanionCommentEntity) {
        // replies are loaded in pages of 10
        val page = data.replies.size / 10 + 1
        ApiService.api.getCompanionCommentReplyList(data.commentId, page).compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onNext = {
                if (it.list.isNotEmpty()) {
                    companionCommentAdapter.data.forEach { comment ->
                        if (comment.commentId == data.commentId) {
                            // Only replies whose commentId is not already in the list are
                            // appended.
                            val addlist = it.list.filter {
                                comment.replies.firstOrNull { reply -> reply.commentId == it.commentId } == null
                            }
                            comment.replies.addAll(addlist)
                            comment.replyCnt = comment.replyCnt
                        }
                    }
                }
            }, onError = {
                ToastUtils.textToast(msg = it.message)
            }, onComplete = {
                data.isLoading = false
                companionCommentAdapter.notifyDataSetChanged()
            }))
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserStateEvent(event: UpdateUserStateEvent) {
        if (event.isBlocked == 1) {
            // Each blocked top-level comment counts itself plus its replies, e.g. one comment with
            // replyCnt 2 adds 3.
            var deleteBlockTopItem = 0
            companionCommentAdapter.data.forEach { item ->
                if (item.userId == event.userId) deleteBlockTopItem += item.replyCnt + 1
            }
            if (deleteBlockTopItem > 0) {
                companionCommentAdapter.data.removeAll { it.userId == event.userId }
                companionCommentAdapter.notifyDataSetChanged()
            }
            // Replies by the blocked user under other users' comments are counted separately, one
            // each.
            var deleteBlockItem = 0
            companionCommentAdapter.data.forEach { item ->
                item.replies.forEach { reply ->
                    if (reply.userId == event.userId) deleteBlockItem++
                }
            }
            if (deleteBlockItem > 0) {
                companionCommentAdapter.data.forEach { item ->
                    item.replies.removeAll { reply -> reply.userId == event.userId }
                }

            }
            if (deleteBlockItem > 0) {
                companionCommentAdapter.data.removeAll { it.userId == event.userId }
                companionCommentAdapter.notifyDataSetChanged()
            }
            // The two counts are combined into one removal event, e.g. 3 from a top-level comment
            // plus 1 stray reply reports 4.
            val totalDelete = deleteBlockItem + deleteBlockTopItem
            if (totalDelete > 0) EventBusHelper.post(
                CompanionCommentEvent(
                    companionID,
                    false,
                    totalDelete
                )
            )
            // If the block emptied the list, page 1 is requested again.
            emptyRefresh()
        }
    }
}
