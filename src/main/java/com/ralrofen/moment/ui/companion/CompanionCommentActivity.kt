/*
 * Shows the comment thread for one companion entry as a paged list with pull-to-refresh and
 * load-more, and lets the user post top-level comments or replies, delete their own, and block or
 * report others. Data comes in through httpRequest, which fills the outer CompanionCommentAdapter;
 * each comment row builds a nested ReplyAdapter from that comment's replies, and
 * getCompanionRepliesByComment appends further reply pages to the same entity. One running total
 * is kept, in companionEntity.commentsCnt normally or in commentCount when opened from a
 * notification; every add, delete and block path changes it, posts a CompanionCommentEvent with
 * the same amount, and calls refreshTitleCount. Replying is a two-step flow: replyComment sets
 * commentEntity and the replyTemp mention, and postComment later checks both to decide whether the
 * text is sent as a reply. The EventBus registration made in initView is undone in onDestroy.
 */
package com.ralrofen.moment.ui.companion

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.BaseListRefreshFooter
import com.ralrofen.common.BaseListRefreshHeader
import com.ralrofen.common.action.needVerify
import com.ralrofen.common.data.entity.CompanionCommentEntity
import com.ralrofen.common.data.entity.CompanionCommentReplyEntity
import com.ralrofen.common.data.entity.CompanionEntity
import com.ralrofen.common.dialog.BlockUserDialog
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.dialog.MoreDialog
import com.ralrofen.common.event.CompanionCommentEvent
import com.ralrofen.common.event.UpdateUserStateEvent
import com.ralrofen.common.extend.LengthInputFilter
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.net.subscriber.HttpResultSubscriberExt
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goProfile
import com.ralrofen.common.util.StringUtils
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.common.view.nachos.NachoTextView
import com.ralrofen.common.widget.ExpandableTextView
import com.ralrofen.common.widget.dataLoad.DataLoadingView
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.addLinearItemDecoration
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.hideInputWhenTouchOtherView
import com.ralrofen.libs.extend.hiddenInputMethod
import com.ralrofen.libs.extend.replaceBlankLeaveOne
import com.ralrofen.libs.extend.showSoftInput
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.moment.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen state lives in plain fields that the network callbacks, adapter click handlers and
 * EventBus subscriber all read and change, so every count update must go through the same
 * isFromNotification branch that refreshTitleCount uses.
 */
class CompanionCommentActivity : BaseActivity() {

    private val dataLoadingView: DataLoadingView by bind(this, R.id.dataLoading)
    private val refreshLayout: SmartRefreshLayout by bind(this, R.id.smartRefresh)
    private val recycler: RecyclerView by bind(this, R.id.dataList)
    private lateinit var titleView: TextView
    private lateinit var baseRefreshHeader: BaseListRefreshHeader
    private lateinit var baseRefreshFooter: BaseListRefreshFooter
    private lateinit var companionCommentAdapter: CompanionCommentAdapter
    /**
     * Companion id used for listing, posting, reporting and in every CompanionCommentEvent; it
     * comes from the intent extra when opened from a notification, otherwise from companionEntity.
     */
    private lateinit var id: String
    /**
     * Raw "KEY_COMPANION_ID" extra; becomes "" when the extra is missing.
     */
    private lateinit var companionId: String
    /**
     * Assigned only when the screen is not opened from a notification; reading it in that case
     * throws UninitializedPropertyAccessException, so each access is behind a !isFromNotification
     * check.
     */
    private lateinit var companionEntity: CompanionEntity
    /**
     * Total of comments plus their replies, used in place of companionEntity.commentsCnt when
     * isFromNotification is true.
     */
    private var commentCount = 0
    /**
     * Comment chosen as the reply target by the row's reply actions; it stays set after posting,
     * and reallyReply decides per post whether it still applies.
     */
    private var commentEntity: CompanionCommentEntity? = null
    private var isFromNotification: Boolean = false

    /**
     * Last page asked for by load-more; it is raised before the request and lowered again if that
     * request fails.
     */
    private var pageNum = 1

    private val etComment: NachoTextView by bind(this, R.id.et_comment)
    private val tvPost: TextView by bind(this, R.id.tv_post)

    /**
     * Turns true after the first successful response; from then on a failed request no longer
     * replaces the list with the error view.
     */
    private var isInit = false
    /**
     * While true, the next successful response is added to the title total; only the first page of
     * a fresh load is counted, so later pages leave the title unchanged.
     */
    private var isFirstRequest = true

    private var replyTemp = ""

    override fun getLayoutId() = R.layout.activity_companion_comments

    /**
     * The intent extras must be read before id is derived and before refreshTitleCount runs, since
     * both depend on isFromNotification and companionEntity.
     */
    override fun initView() {
        toolbar.apply {
            left(com.ralrofen.common.R.drawable.icon_back).click {
                showBackDialog()
            }
            // Tapping the title jumps the list back to the first comment.
            titleView = center("COMMENTS")
            titleView.click {
                recycler.scrollToPosition(0)
            }
        }

        companionId = intent.getStringExtra("KEY_COMPANION_ID") ?: ""
        isFromNotification = intent.getBooleanExtra("KEY_FROM_NOTIFICATION", false)
        if (!isFromNotification)  {
            companionEntity = intent.getSerializableExtra("KEY_COMPANION") as CompanionEntity
            // The count passed in through the intent is discarded; the total is rebuilt from the
            // first response so that it is not added on top of the old value.
            companionEntity.commentsCnt = 0
        }

        id = if (isFromNotification) companionId else companionEntity.companionId

        baseRefreshHeader = BaseListRefreshHeader(this)
        baseRefreshFooter = BaseListRefreshFooter(this)
        // Both gestures stay off until a non-empty page arrives and httpRequest turns them back
        // on.
        setCanRefreshOrLoadMore(false)
        val refreshListener = object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh starts counting again from zero, so the first-page response rebuilds
                // the title total instead of adding to it.
                isFirstRequest = true
                pageNum = 1
                if (isFromNotification) commentCount = 0
                else    companionEntity.commentsCnt = 0
                httpRequest(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the call; onError lowers it again so a retry
                // asks for the same page.
                ++pageNum
                httpRequest(pageNum)
            }
        }
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener)
        setRefreshHeaderAndFooter(baseRefreshHeader, baseRefreshFooter)
        recycler.layoutManager = LinearLayoutManager(this)

        // Starting with an empty list makes httpRequest show the full-screen loading view for the
        // first request.
        companionCommentAdapter = CompanionCommentAdapter().apply {
            setList(mutableListOf())
        }
        recycler.adapter = companionCommentAdapter

        httpRequest(1)

        initInputComment()

        EventBusHelper.register(this)

        // At this point the total was just set to zero, so the title reads "COMMENTS" until the
        // first response is counted.
        refreshTitleCount()
    }

    /**
     * Picks the label from the active total: 3 gives "COMMENTS (3)", 1 gives "COMMENT (1)", and 0
     * or any negative value gives plain "COMMENTS".
     */
    private fun refreshTitleCount() {
        if (!isFromNotification) {
            if (companionEntity.commentsCnt > 1) {
                titleView.text = "COMMENTS (${companionEntity.commentsCnt})"
            } else if (companionEntity.commentsCnt > 0) {
                titleView.text = "COMMENT (${companionEntity.commentsCnt})"
            } else titleView.text = "COMMENTS"
        } else {
            if (commentCount > 1) {
                titleView.text = "COMMENTS ($commentCount)"
            } else if (commentCount > 0) {
                titleView.text = "COMMENT ($commentCount)"
            } else titleView.text = "COMMENTS"
        }
    }

    /**
     * Loads one page of comments. Page 1 replaces the list and later pages are appended. It also
     * manages the loading, empty and error views and builds the title total on the first response.
     */
    private fun httpRequest(startPageNum: Int) {
        // The full-screen loader is shown only when no rows are on screen, so refresh and
        // load-more keep the current list visible.
        if (companionCommentAdapter.data.isEmpty()) {
            dataLoadingView.showLoading()
        }
        ApiService.api.getCompanionCommentList(id, startPageNum)
            .compose(RxUtil.ioMain())
            .subscribe(
                HttpResultSubscriber(
                    onNext = {
                        dataLoadingView.showContentView()
                        when {
                            // An empty page leaves the current rows in place; the empty view
                            // appears only when there are no rows, and load-more is switched off
                            // because nothing further was returned.
                            it.isEmpty() -> {
                                //显示空白
                                if (companionCommentAdapter.data.isEmpty()) {
                                    companionCommentAdapter.removeEmptyView()
                                    companionCommentAdapter.setEmptyView(getCommentsEmptyView())
                                }
                                refreshLayout.setEnableLoadMore(false)
                            }
                            else -> {
                                companionCommentAdapter.removeEmptyView()
                                //更新列表
                                if (startPageNum == 1) {
                                    // Page 1 replaces everything, which is how refresh and
                                    // emptyRefresh reset the list.
                                    companionCommentAdapter.setList(it)
                                } else {
                                    // Later pages are compared with the rows already shown by
                                    // commentId; if page 2 returns B and C and B is already
                                    // listed, only C is appended.
                                    val filterList = mutableListOf<CompanionCommentEntity>()//原来字段保持不变
                                    it.forEach { newData ->
                                        companionCommentAdapter.data.find { headData ->
                                            newData.commentId == headData.commentId
                                        }.let { find ->
                                            if (find == null) {
                                                filterList.add(newData)
                                            }
                                        }
                                    }
                                    companionCommentAdapter.addData(filterList)
                                }
                                // A non-empty page enables refresh and load-more, which initView
                                // had disabled.
                                setCanRefreshOrLoadMore(true)
                            }
                        }
                        isInit = true
                        companionCommentAdapter.notifyDataSetChanged()
                        if (isFirstRequest) {
                            // The total is the number of comments on this page plus the sum of
                            // their replyCnt; for example, 3 comments with 2, 0 and 1 replies give
                            // 6.
                            if (!isFromNotification) {
                                it.forEach { comment ->
                                    companionEntity.commentsCnt += comment.replyCnt
                                }
                                companionEntity.commentsCnt += it.size
                            } else {
                                it.forEach { comment ->
                                    commentCount += comment.replyCnt
                                }
                                commentCount += it.size
                            }
                            refreshTitleCount()
                            isFirstRequest = false
                        }
                    },
                    onError = {
                        if (!isInit) {
                            // Before any success, a failure shows the error view, and its retry
                            // starts again from page 1.
                            dataLoadingView.showErrorView {
                                httpRequest(1)
                            }
                        } else {
                            // After the first success, a failed load-more undoes the increment
                            // from onLoadMore; a failed page-1 request changes nothing.
                            if (startPageNum > 1) {
                                --pageNum
                            }
                        }
                    },
                    onComplete = {
                        refreshLayout.finishLoadMore()
                        refreshLayout.finishRefresh()
                    })
            )
    }

    /**
     * Wires the input box and the post button; the button starts grey and afterTextChanged keeps
     * its enabled state and colour in step with the text.
     */
    private fun initInputComment() {
        tvPost.setTextColor(color(com.ralrofen.common.R.color.color_888888))//init state
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The post button is enabled only when the trimmed text is not empty and is more than
            // the reply mention; with replyTemp "@ANNA", the text "@ANNA" disables it and "@ANNA
            // hi" enables it.
            override fun afterTextChanged(s: Editable?) {
                when {
                    s?.trim().toString().isNotEmpty() -> {
                        tvPost.isEnabled = true
                        tvPost.setTextColor(color(com.ralrofen.common.R.color.text_theme))
                        if (replyTemp.isNotEmpty()) {
                            val editStr = s?.trim().toString()
                            if (editStr.contains(replyTemp)) {
                                // replaceFirst removes one copy of the mention; if nothing is
                                // left, the text is only the mention and posting is blocked.
                                if (editStr.replaceFirst(replyTemp, "").isEmpty()) {
                                    tvPost.isEnabled = false
                                    tvPost.setTextColor(color(com.ralrofen.common.R.color.color_888888))
                                }
                            }
                        }
                    }
                    else -> {
                        tvPost.isEnabled = false
                        tvPost.setTextColor(color(com.ralrofen.common.R.color.color_888888))
                    }
                }
            }
        })
        etComment.filters = arrayOf(LengthInputFilter(500))
        // Posting runs inside needVerify's callback; if the text is blank at that point, the
        // keyboard is hidden and nothing is sent.
        tvPost.click {
            needVerify(this) {
                if (etComment.text.trim().isEmpty()) {
                    hiddenInputMethod()
                    return@needVerify
                }
                postComment()
            }
        }
    }

    /**
     * A post counts as a reply only when a target was chosen and its mention is still in the text;
     * if the user erased the mention, the same text is sent as a top-level comment.
     */
    private fun reallyReply(content: String): Boolean {
        return when {
            commentEntity == null -> {
                false
            }
            content.contains(replyTemp) -> {
                true
            }
            else -> {//存在，但被人为删除了
                false
            }
        }
    }

    /**
     * Sends the trimmed input as a comment or a reply. On success it inserts the new entry locally
     * instead of reloading, updates the total and title, posts a CompanionCommentEvent and clears
     * the input.
     */
    private fun postComment() {
        var content = etComment.text.trim().toString()
        val isReply = reallyReply(content)
        if (isReply) {
            // Only the mention is removed, after trimming, so "@ANNA hi" is sent as " hi".
            content = content.replaceFirst(replyTemp, "")
        }
        ApiService.api.postCompanionComment(
            id,
            content,
            if (isReply) commentEntity?.commentId else null
        )
            .compose(RxUtil.ioMain())
            .compose(withLoading())
            .subscribe(
                HttpResultSubscriberExt(
                    onNext = { commentId ->
                        companionCommentAdapter.removeEmptyView()
                        if (isReply) {
                            // The target row is looked up again by id; if it is no longer in the
                            // list, the reply is not shown locally and the total is not changed.
                            val currentAdapterData =
                                companionCommentAdapter.data.find { adapterData ->
                                    adapterData.commentId == commentEntity?.commentId
                                }
                            currentAdapterData?.let {
                                val replies = it.replies
                                // The local reply uses the posted content and the id returned by
                                // the server, so it can be deleted later without a reload.
                                val reply = CompanionCommentReplyEntity(
                                    content,
                                    0,
                                    commentId, 0,
                                    id,
                                    commentEntity?.commentId ?: ""
                                )
                                // Author fields come from the logged-in user and the time is in
                                // whole seconds; if no user is available, these fields keep the
                                // entity's defaults.
                                UserManager.getInstance().getUser()?.let { user ->
                                    reply.username = user.username
                                    reply.avatarThumb = user.avatar
                                    reply.avatar = user.avatar
                                    reply.userId = user.userId
                                    reply.membership = user.member
                                    reply.created = (System.currentTimeMillis() / 1000).toInt()
                                }
                                // The new reply goes to the front of the loaded replies, and
                                // replyCnt rises with it, so the hidden count in setExpandText
                                // stays the same: 5 replies with 2 loaded shows 3 hidden, and so
                                // does 6 with 3 loaded.
                                replies.add(0, reply)
                                it.replyCnt += 1
                                EventBusHelper.post(CompanionCommentEvent(id, true, 1))
                                if (!isFromNotification) companionEntity.commentsCnt += 1
                                else ++commentCount
                                refreshTitleCount()
                                // Only the changed row is redrawn, found by its commentId.
                                companionCommentAdapter.notifyItemChanged(
                                    companionCommentAdapter.data.indexOfFirst { adapterData ->
                                        adapterData.commentId == it.commentId
                                    }
                                )
                            }
                        } else {
                            // A new top-level comment is built the same way and placed first in
                            // the list.
                            val comment = CompanionCommentEntity(
                                content,
                                0,
                                commentId, 0,
                                id
                            )
                            UserManager.getInstance().getUser()?.let { user ->
                                comment.username = user.username
                                comment.avatarThumb = user.avatar
                                comment.avatar = user.avatar
                                comment.userId = user.userId
                                comment.membership = user.member
                                comment.created = (System.currentTimeMillis() / 1000).toInt()
                            }

                            EventBusHelper.post(CompanionCommentEvent(id, true, 1))
                            if (!isFromNotification) companionEntity.commentsCnt += 1
                            else ++commentCount
                            refreshTitleCount()
                            // An empty list is filled through setList; otherwise the comment is
                            // inserted at position 0 with an insert animation.
                            if (companionCommentAdapter.data.isEmpty()) {
                                companionCommentAdapter.setList(listOf(comment))
                                companionCommentAdapter.notifyDataSetChanged()
                            } else {
                                companionCommentAdapter.data.add(0, comment)
                                companionCommentAdapter.notifyItemInserted(0)
                            }
                        }
                        etComment.setText("")
                    },
                    onError = {
                        ToastUtils.textToast(it.message)
                    },
                    identifier = "commentId")
            )
    }

    /**
     * Loads the next page of replies for one comment. The page number comes from how many replies
     * are already loaded: 0 to 9 gives page 1, and 10 to 19 gives page 2.
     */
    private fun getCompanionRepliesByComment(commentEntity: CompanionCommentEntity) {
        val page = commentEntity.replies.size / 10 + 1
        ApiService.api
            .getCompanionCommentReplyList(commentEntity.commentId, page)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onNext = {
                if (it.list.isNotEmpty()) {
                    companionCommentAdapter.data.forEach{ comment ->
                        if (comment.commentId == commentEntity.commentId) {
                            val filterList = mutableListOf<CompanionCommentReplyEntity>()//原来字段保持不变
                            // Replies already present with the same commentId are skipped, so a
                            // page that overlaps with a locally added reply does not show it
                            // twice.
                            it.list.forEach { newData ->
                                comment.replies.find { headData ->
                                    newData.commentId == headData.commentId
                                }.let { find ->
                                    if (find == null) {
                                        filterList.add(newData)
                                    }
                                }
                            }
                            comment.replies.addAll(filterList)
                            comment.replyCnt = comment.replyCnt
                        }
                    }
                }
            }, onError = {
                ToastUtils.textToast(it.message)
            }, onComplete = {
                commentEntity.isLoading = false
                companionCommentAdapter.notifyDataSetChanged()
            }))
    }

    /**
     * Asks for confirmation before deleting. parentCommentId is null for a top-level comment and
     * the parent's id for a reply, and this decides how deleteCommentRequest updates the list.
     */
    private fun deleteComment(commentId: String, parentCommentId: String?) {
        CustomAlertDialog(
            this,
            message = string(com.ralrofen.common.R.string.delete_blog_moment_comments_tips),
            negativeText = string(com.ralrofen.libs.R.string.label_CANCEL),
            positiveText = string(com.ralrofen.common.R.string.label_YES),
            cancelOnTouchOutside = false,
            onCancel = {

            },
            onConfirm = {
                deleteCommentRequest(commentId, parentCommentId)
            }
        ).show()
    }

    /**
     * Deletes a comment on the server and then removes it locally; the total drops by the comment
     * plus its replies, or by one for a reply.
     */
    private fun deleteCommentRequest(commentId: String, parentCommentId: String?) {
        ApiService.api
            .deleteCompanionComment(commentId)
            .compose(RxUtil.ioMain())
            .compose(withLoading())
            .subscribe(HttpResultSubscriber(onNext = {
                if (parentCommentId.isNullOrEmpty()) {
                    companionCommentAdapter.data.find {
                        it.commentId == commentId
                    }.let { comment ->
                        if (comment != null) {
                            // Removing a top-level comment also removes its replies from the
                            // total, so a comment with 4 replies takes 5 off the count and off the
                            // event.
                            EventBusHelper.post(CompanionCommentEvent(id, false, comment.replyCnt + 1))
                            if (!isFromNotification) companionEntity.commentsCnt -= comment.replyCnt + 1
                            else commentCount -= comment.replyCnt + 1
                            refreshTitleCount()
                            companionCommentAdapter.data.remove(comment)
                            companionCommentAdapter.notifyDataSetChanged()
                        }
                        // If that removal emptied the list, page 1 is requested again.
                        emptyRefresh()
                    }
                } else {
                    // For a reply, the parent row is found and the reply is taken out of its
                    // loaded replies; replyCnt still drops by one, but never below 0, even if that
                    // reply was not loaded.
                    companionCommentAdapter.data.find {
                        it.commentId == parentCommentId
                    }.let { parent ->
                        if (parent != null) {
                            EventBusHelper.post(CompanionCommentEvent(id, false, 1))
                            if (!isFromNotification) companionEntity.commentsCnt -= 1
                            else commentCount -= 1
                            refreshTitleCount()
                            parent.replies.removeIf { reply -> reply.commentId == commentId }
                            --parent.replyCnt
                            if (parent.replyCnt < 0) parent.replyCnt = 0
                            companionCommentAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }, onError = {
                ToastUtils.textToast(it.message)
            }))
    }

    /**
     * Refresh and load-more are always switched on or off together.
     */
    private fun setCanRefreshOrLoadMore(canDo: Boolean) {
        refreshLayout.setEnableRefresh(canDo)
        refreshLayout.setEnableLoadMore(canDo)
    }

    /**
     * Any refresh in progress is ended before the header and footer are swapped.
     */
    private fun setRefreshHeaderAndFooter(header: RefreshHeader, footer: RefreshFooter) {
        if (refreshLayout.isRefreshing) refreshLayout.finishRefresh()
        refreshLayout.setRefreshHeader(header)
        refreshLayout.setRefreshFooter(footer)
    }

    private fun getCommentsEmptyView(): View {
        return UIHelper.inflate(this, R.layout.layout_companion_comment_empty)
    }

    /**
     * Touches outside the input box and post button hide the keyboard; the event is then passed on
     * as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        hideInputWhenTouchOtherView(
            ev, mutableListOf(
                etComment, tvPost
            )
        )
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reacts to a user being blocked, including blocks made from this screen by blockUser. The
     * blocked user's comments and replies are removed and the total drops by the same amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserStateEvent(event: UpdateUserStateEvent) {
        if (event.isBlocked == 1) {//block
            // If the blocked user owns the companion, the screen closes; when opened from a
            // notification the owner is not known, so this check is skipped.
            if (!isFromNotification) {
                if (companionEntity.userId == event.userId) {
                    finish()
                    return
                }
            }
            // Each removed comment counts as itself plus its replyCnt; for example, one comment
            // with 3 replies counts as 4.
            var commentRemoveCounts = 0
            companionCommentAdapter.data.forEach {
                if (it.userId == event.userId) commentRemoveCounts += it.replyCnt + 1
            }
            if (commentRemoveCounts > 0) {
                companionCommentAdapter.data.removeAll {
                    it.userId == event.userId
                }
                companionCommentAdapter.notifyDataSetChanged()
            }
            // Replies are counted after the blocked user's comments are gone, so replies inside
            // those comments are not counted a second time.
            var replyRemoveCounts = 0
            companionCommentAdapter.data.forEach {
                it.replies.forEach { reply ->
                    if (reply.userId == event.userId) ++replyRemoveCounts
                }
            }
            if (replyRemoveCounts > 0) {
                companionCommentAdapter.data.forEach { entity ->
                    entity.replies.removeAll { reply ->
                        reply.userId == event.userId
                    }
                }
            }
            if (replyRemoveCounts > 0) {
                companionCommentAdapter.data.removeAll {
                    it.userId == event.userId
                }
                companionCommentAdapter.notifyDataSetChanged()
            }
            // For example, 4 from a comment and 2 separate replies give 6, which is posted in the
            // event and taken off the total.
            val totalRemoveCounts = commentRemoveCounts + replyRemoveCounts
            if (totalRemoveCounts > 0) {
                EventBusHelper.post(CompanionCommentEvent(id, false, totalRemoveCounts))
                if (!isFromNotification) companionEntity.commentsCnt -= commentRemoveCounts + replyRemoveCounts
                else commentCount -= commentRemoveCounts + replyRemoveCounts
                refreshTitleCount()
            }
            // If blocking removed every row, page 1 is loaded again.
            emptyRefresh()
        }
    }

    /**
     * Reloads page 1 only when the list is empty.
     */
    private fun emptyRefresh() {
        if (companionCommentAdapter.data.isEmpty()) {
            httpRequest(1)
        }
    }


    /**
     * Inner class, so rows can read and set the activity's reply target, input box and dialogs.
     */
    inner class CompanionCommentAdapter :
        BaseQuickAdapter<CompanionCommentEntity, BaseViewHolder>(R.layout.item_companion_detail_comment) {
        /**
         * Binds one comment row: avatar, name, content, menu and reply actions, plus the nested
         * reply list and its expand, hide and loading controls.
         */
        override fun convert(holder: BaseViewHolder, item: CompanionCommentEntity) {
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            val tvName = holder.getView<TextView>(R.id.tvName)
            val tvContent = holder.getView<ExpandableTextView>(R.id.tv_item_detail_comment_content)
            val ibMore = holder.getView<ImageButton>(R.id.ibMore)
            val tvReply = holder.getView<TextView>(R.id.tvReply)
            val tvExpand = holder.getView<TextView>(R.id.tvExpand)
            val tvHideReplies = holder.getView<TextView>(R.id.tvHideReplies)
            val recyclerReply = holder.getView<RecyclerView>(R.id.recyclerReply)
            val loadingProgress = holder.getView<LottieAnimationView>(R.id.loading_progress)
            val viewExpandDivider = holder.getView<View>(R.id.viewExpandDivider)
            val viewReplyDivider = holder.getView<View>(R.id.viewReplyDivider)
            // Uses the hidden drawable when needHidden() is true; otherwise it uses the thumbnail,
            // or falls back to the full avatar when the thumbnail is empty.
            ivAvatar.load(
                when {
                    item.needHidden() -> com.ralrofen.common.R.drawable.hidden_circle
                    item.avatarThumb.isEmpty() -> item.avatar
                    else -> item.avatarThumb
                },
                "option_circle",
                false,
                com.ralrofen.common.R.drawable.svg_man_circle,
                com.ralrofen.common.R.drawable.svg_man_circle
            )
            // Upper-cased with Locale.ROOT so the result does not depend on the device locale.
            tvName.text = StringUtils.deleteSugar(item.username).uppercase(Locale.ROOT)
            if (item.needHidden()) {
                tvName.setTextColor(tvName.color(com.ralrofen.common.R.color.color_888888))
            } else tvName.setTextColor(tvName.color(com.ralrofen.libs.R.color.text_theme))
            listOf(ivAvatar, tvName).clicks {
                goProfile(
                    userId = item.userId,
                    pageFrom = "companion_comment",
                    isHidden = item.needHidden(),
                    context = context
                )
            }
            // Own comments get only a delete item; other users' comments get reply, block and
            // report.
            ibMore.click {
                val moreDialogBuilder = MoreDialog.Builder(context)
                if (item.isSelf) {
                    moreDialogBuilder.addDeleteItem {
                        deleteComment(item.commentId, null)
                    }
                } else {
                    moreDialogBuilder.addReplyItem {
                        // Setting commentEntity before replyComment is what lets reallyReply treat
                        // the next post as a reply.
                        commentEntity = item
                        replyComment(commentEntity!!)
                    }
                    moreDialogBuilder.addBlockItem {
                        blockUser(item.userId)
                    }
                    moreDialogBuilder.addReportItem {
                        report(item.userId)
                    }
                }
                moreDialogBuilder.cancelButton(
                    cancelFont = ResourcesCompat.getFont(
                        this@CompanionCommentActivity,
                        com.ralrofen.libs.R.font.hind_medium
                    )
                )
                moreDialogBuilder.build().show()
            }
            // The reply link is hidden on the user's own comments and is gated by needVerify on
            // other comments.
            if (item.isSelf) {
                tvReply.gone()
            } else {
                tvReply.visible()
                tvReply.click {
                    needVerify(this@CompanionCommentActivity) {
                        commentEntity = item
                        replyComment(commentEntity!!)
                    }
                }
            }

            tvContent.setOriginalText(replaceBlankLeaveOne(item.content, "\n"))

            // Hiding clears the loaded replies from the entity, so the expand link shows the full
            // count again and the next expand starts again from page 1.
            tvHideReplies.click {
                tvHideReplies.gone()
                viewReplyDivider.gone()
                recyclerReply.gone()
                item.replies.clear()
                setExpandText(viewExpandDivider, tvExpand, item)
            }
            setExpandText(viewExpandDivider, tvExpand, item)
            if (item.replies.size <= 0) {
                recyclerReply.gone()
                viewReplyDivider.gone()
                tvHideReplies.gone()
            } else {
                recyclerReply.visible()
                viewReplyDivider.visible()
                tvHideReplies.visible()
                tvHideReplies.text =
                    if (item.replies.size == 1) string(com.ralrofen.common.R.string.label_hide_reply) else string(
                        com.ralrofen.common.R.string.label_hide_replies
                    )
                // A new ReplyAdapter is built from item.replies on every bind, so reply changes
                // appear once the outer row is redrawn.
                val replyAdapter = ReplyAdapter()
                replyAdapter.data = item.replies
                replyAdapter.addChildClickViewIds(R.id.ivAvatar, R.id.tvName)
                replyAdapter.setOnItemChildClickListener { _, view, position ->
                    val data = replyAdapter.getItem(position)
                    when (view.id) {
                        R.id.ivAvatar, R.id.tvName -> {
                            goProfile(
                                userId = data.userId,
                                pageFrom = "companion_comment",
                                isHidden = data.needHidden(),
                                context = this@CompanionCommentActivity
                            )
                        }
                    }
                }
                recyclerReply.adapter = replyAdapter
                recyclerReply.layoutManager = LinearLayoutManager(recyclerReply.context)
                // The nested RecyclerView is reused along with the holder, so spacing is added
                // only once instead of stacking on each bind.
                if (recyclerReply.itemDecorationCount <= 0) {
                    recyclerReply.addLinearItemDecoration(
                        space = 16.dp2Px(),
                        sideSpace = true,
                        bottom = true
                    )
                }
            }

            // The spinner flag is set and the list redrawn before the request, so the row shows
            // loading right away.
            tvExpand.click {
                item.isLoading = true
                companionCommentAdapter.notifyDataSetChanged()
                getCompanionRepliesByComment(item)
            }

            // While loading, the spinner replaces the expand and hide links and both dividers.
            if (item.isLoading) {
                loadingProgress.visible()
                tvExpand.gone()
                tvHideReplies.gone()
                viewExpandDivider.gone()
                viewReplyDivider.gone()
            } else {
                loadingProgress.gone()
            }
        }

        /**
         * Shows the expand link with the number of replies not yet loaded, worked out as replyCnt
         * minus loaded replies. For example, 5 replies with none loaded uses the "view more"
         * strings with 5, 2 loaded uses the "more" strings with 3, and all loaded hides the link.
         */
        private fun setExpandText(
            viewExpandDivider: View,
            tvExpand: TextView,
            item: CompanionCommentEntity
        ) {
            if (item.replyCnt <= 0) {
                tvExpand.gone()
                viewExpandDivider.gone()
                return
            }
            val hiddenReplyNumbers = item.replyCnt - item.replies.size
            if (hiddenReplyNumbers <= 0) {
                tvExpand.gone()
                viewExpandDivider.gone()
                return
            }
            tvExpand.visible()
            if (hiddenReplyNumbers == item.replyCnt) {
                viewExpandDivider.gone()
                val moreRepliesText =
                    if (hiddenReplyNumbers == 1) string(com.ralrofen.common.R.string.label_view_more_1_reply) else string(
                        com.ralrofen.common.R.string.label_view_more_xxx_replies
                    )
                tvExpand.text = moreRepliesText.format(hiddenReplyNumbers)
            } else {
                viewExpandDivider.gone()
                val moreRepliesText = if (hiddenReplyNumbers == 1) string(
                    com.ralrofen.common.R.string.label_more_1_reply
                ) else string(
                    com.ralrofen.common.R.string.label_more_xxx_replies
                )
                tvExpand.text = moreRepliesText.format(hiddenReplyNumbers)
            }
        }

        private fun replyComment(commentEntity: CompanionCommentEntity) {
            val newReplyTemp = "@" + commentEntity.username
            val editStr = etComment.text.toString().trim()
            // strip the previous reply target before inserting the new one
            val newEditStr = if (editStr.contains(replyTemp)) {
                // replace removes every copy of the old mention; for example, "@ANNA hi" becomes
                // "hi" before the new mention is added.
                editStr.replace(replyTemp, "").trim().toString()
            } else editStr
            etComment.setText(newEditStr)
            // replyTemp is updated before the chip is inserted, so afterTextChanged already
            // compares against the new mention.
            replyTemp = newReplyTemp

            etComment.addChipInsertZero(replyTemp)
            etComment.requestFocus()
            etComment.setSelection(etComment.text.length)
            this@CompanionCommentActivity.showSoftInput(etComment)
        }
    }


    /**
     * Binds one reply. The user's own replies get a delete icon that goes straight to the delete
     * confirmation; other replies get a menu with block and report.
     */
    inner class ReplyAdapter :
        BaseQuickAdapter<CompanionCommentReplyEntity, BaseViewHolder>(R.layout.item_companion_detail_reply) {
        override fun convert(holder: BaseViewHolder, item: CompanionCommentReplyEntity) {
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            val tvName = holder.getView<TextView>(R.id.tvName)
            val tvContent = holder.getView<TextView>(R.id.tv_item_detail_comment_content)
            val ibDelete = holder.getView<ImageButton>(R.id.ibDelete)
            ivAvatar.load(
                when {
                    item.needHidden() -> com.ralrofen.common.R.drawable.hidden_circle
                    item.avatarThumb.isEmpty() -> item.avatar
                    else -> item.avatarThumb
                },
                "option_circle",
                false,
                com.ralrofen.common.R.drawable.svg_man_circle,
                com.ralrofen.common.R.drawable.svg_man_circle
            )
            tvName.text = StringUtils.deleteSugar(item.username).uppercase(Locale.ROOT)
            if (item.needHidden()) {
                tvName.setTextColor(tvName.color(com.ralrofen.common.R.color.color_888888))
            } else tvName.setTextColor(tvName.color(com.ralrofen.libs.R.color.text_theme))
            if (item.isSelf) ibDelete.setImageResource(com.ralrofen.common.R.drawable.icon_delete_reply)
            else ibDelete.setImageResource(com.ralrofen.common.R.drawable.icon_more)
            ibDelete.click {
                // item.parentId is passed so deleteCommentRequest takes the reply path and updates
                // the parent's replyCnt.
                if (item.isSelf) deleteComment(
                    item.commentId,
                    item.parentId
                ) else {
                    val moreDialogBuilder = MoreDialog.Builder(context)
                    moreDialogBuilder.addBlockItem {
                        blockUser(item.userId)
                    }
                    moreDialogBuilder.addReportItem {
                        report(item.userId)
                    }
                    moreDialogBuilder.cancelButton(
                        cancelFont = ResourcesCompat.getFont(
                            this@CompanionCommentActivity,
                            com.ralrofen.libs.R.font.hind_medium
                        )
                    )
                    moreDialogBuilder.build().show()
                }
            }
            tvContent.text = replaceBlankLeaveOne(item.content, "\n")
        }
    }

    /**
     * The dialog collects a block reason. A successful call whose result is true posts
     * UpdateUserStateEvent, which this activity also receives to remove the user's rows;
     * removeUserInfo runs after any successful response. The dialog's report action opens the same
     * report route.
     */
    private fun blockUser(uid: String) {
        BlockUserDialog(this, { reason ->
            ApiService.api.blockUser(uid, reason)
                .compose(RxUtil.ioMain()).compose(withLoading())
                .subscribe(HttpResultSubscriber(activity = this, onNext = { result ->
                    if (result.result) {
                        EventBusHelper.post(
                            UpdateUserStateEvent(
                                userId = uid,
                                isBlocked = 1
                            )
                        )
                    }
                    UserManager.getInstance().removeUserInfo(uid)
                }, onError = {
                    ToastUtils.textToast(it.message)
                }))

        }, onReportListener = {
            report(uid)
        }).show()
    }

    /**
     * Opens the report route with the user id, the type value "11" and this companion's id.
     */
    fun report(uid: String) {
        go("/setting/report_feedback", this,
            param = {
                withString("user_id", uid)
                withString("type_report", "11")
                withString("companion_id", id)
            })
    }

    /**
     * Back goes through the same check as the toolbar back icon, so typed text is not lost
     * silently.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    /**
     * Closes right away when the input is blank; otherwise it shows a confirmation dialog whose
     * confirm action finishes the screen.
     */
    fun showBackDialog() {
        if (etComment.text.trim().isEmpty()) {
            finish()
        } else {
            val commentTipsDialog = CustomAlertDialog.getCommentTipsDialog(this) {
                finish()
            }
            commentTipsDialog.show()
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops block events from reaching a finished
        // activity.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }
}
