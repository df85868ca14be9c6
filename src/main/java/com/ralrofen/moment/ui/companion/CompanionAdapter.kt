/*
 * Binds each CompanionEntity into an event card in a RecyclerView row. The card shows the avatar
 * and name line, title, type, destination and times, a photo pager, comment and like counts, an
 * action button and a strip of attendee covers. convert fills the texts first. It then sets the
 * action button, either through setButtonStatus when the fun_event_logic_optimization bool
 * resource is true or through the inline branches on feedType, isSelf, isExpired and isAsked.
 * After that, expiredUi greys an expired row and the text sizes follow the user font scale.
 * Delete, join, block, report, invite, accept and attendee taps go to the constructor lambdas.
 * Likes are handled here: the entity is flipped at once, an EventBus event is posted, and an API
 * call undoes the flip if it fails.
 */
package com.ralrofen.moment.ui.companion

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.action.needVerify
import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.data.entity.CompanionEntity
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.dialog.MoreDialog
import com.ralrofen.common.event.LikeTimeLineBlogEvent
import com.ralrofen.common.extend.load
import com.ralrofen.common.extend.support2AppName
import com.ralrofen.common.manager.CompanionTypeManager
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goProfile
import com.ralrofen.common.util.StringUtils
import com.ralrofen.common.view.LikeAnimView
import com.ralrofen.common.widget.ExpandableTextView
import com.ralrofen.libs.extend.addSymbol
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.drawable
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.invisible
import com.ralrofen.libs.extend.replaceBlankLeaveOne
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.moment.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Binds one CompanionEntity per row. The caller supplies the click behaviour through the lambdas.
 * feedType is compared with 10003 in the inline button branch. clickShowUserDialog defaults to a
 * no-op, so a caller that passes nothing gets covers that do nothing when tapped.
 */
class CompanionAdapter(private val clickDelete: (CompanionEntity) -> Unit,
                       private val clickJoin: (CompanionEntity) -> Unit,
                       private val clickBlock: (CompanionEntity) -> Unit,
                       private val clickReport: (CompanionEntity) -> Unit,
                       private val clickInvite: (CompanionEntity) -> Unit,
                       private val clickAcceptInvite: (CompanionEntity) -> Unit,
                       private val feedType: Int,
                       private val isPosts: Boolean = false,
                       private val clickShowUserDialog: (CompanionEntity) -> Unit = { })
    : BaseQuickAdapter<CompanionEntity, BaseViewHolder>(R.layout.item_companion) {

    // Rows are recycled, so most views are set on every bind in both branches of each condition.
    // Visibility, colour, text and click listener are written together so that none of them keep
    // the previous item's state.
    override fun convert(holder: BaseViewHolder, item: CompanionEntity) {
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val locationTv = holder.getView<TextView>(R.id.tv_location)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val ibMore = holder.getView<ImageButton>(R.id.ib_more)
        val tvContent = holder.getView<ExpandableTextView>(R.id.tv_content)
        val ll_requestJoin = holder.getView<LinearLayout>(R.id.ll_requestJoin)
        val requestJoin = holder.getView<TextView>(R.id.requestJoin)

        val sizeTipView = holder.getView<TextView>(R.id.sizeTip)
        val eventSizeView = holder.getView<TextView>(R.id.eventSize)
        val destination = holder.getView<TextView>(R.id.destination)
        val locationDetail = holder.getView<TextView>(R.id.location_detail)
        val iv_time_start = holder.getView<ImageView>(R.id.iv_time_start)
        val iv_time_end = holder.getView<ImageView>(R.id.iv_time_end)

        initPhotosRecycler(holder, item)

        // For a hidden item, a placeholder drawable resource id goes to load in place of the thumb
        // URL. default_avatar is passed as both fallback drawables.
        val hiddenHead = if (item.needHidden()) {
            com.ralrofen.common.R.drawable.hidden_circle
        } else {
            item.avatarThumb
        }
        ivAvatar.load(hiddenHead, "option_circle", false,
                com.ralrofen.common.R.drawable.default_avatar, com.ralrofen.common.R.drawable.default_avatar,
                isAvatar = true)


        // A hidden author's name is drawn in the grey used elsewhere for disabled and expired
        // text.
        if (item.needHidden()) {
            val colorResId = com.ralrofen.common.R.color.color_888888
            tvName.setTextColor(context.color(colorResId))
        } else {
            tvName.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
        }


        // A visible author gets "age, gender" with the address appended only when it is non-empty,
        // so an item without location shows just two parts. A hidden author gets only the hidden
        // label.
        val locationText = if (item.needHidden()) {
            string(com.ralrofen.common.R.string.label_hidden_small)
        } else {
            val age = "${item.age}"
            val gender = TypeConfig.instance.typeGender.getValueByKey(item.gender, true)
            val address = item.location?.toDotAddress() ?: ""

            listOf(age, gender).toMutableList().apply {
                if (address.isNotEmpty()) add(address)
            }.joinToString(", ")
        }
        locationTv.text = locationText

        // UserName
        val userName = StringUtils.deleteSugar(item.username).support2AppName().let {
            // The bool resource decides per build whether names are upper-cased. Locale.ROOT keeps
            // the result independent of the device language.
            if (tvName.boolean(com.ralrofen.common.R.bool.username_need_cap)) {
                it.uppercase(Locale.ROOT)
            } else it
        }

        tvName.text = userName

        val tv_title = holder.getView<TextView>(R.id.title)
        // Sugar is stripped from the title, runs of blank characters are reduced with
        // replaceBlankLeaveOne("\n"), and addSymbol is applied.
        tv_title.text = StringUtils.deleteSugar(item.title).replaceBlankLeaveOne("\n").addSymbol()

        // The dialog gets the button's own context, which is where the dialog is shown.
        ibMore.click {
            showBottomDialog(item, ibMore.context)
        }
        // The name, location line and avatar all open the same profile. isHidden passes the hidden
        // state on to the profile page.
        listOf(tvName, locationTv, ivAvatar).clicks {
            goProfile(userId = item.userId, pageFrom = "Moments", isHidden = item.needHidden(), context = context)
        }
        val eventType = holder.getView<TextView>(R.id.eventType)
        // For type 100, the text comes from otherEventDesc when it is non-empty, and falls back to
        // the catalog entry whose id is "100" when it is empty. If otherEventDesc is null, the let
        // yields null and the text is cleared. Every other type is looked up by its id in
        // CompanionTypeManager's list, and an unknown id also clears the text.
        eventType.text = if (item.type.toString() == "100") {
            item.otherEventDesc?.let {
                if (it.isEmpty()) {
                    CompanionTypeManager.instance.companionTypeList.find { item.type.toString() == it.id }?.descr
                } else it
            }
        } else {
            CompanionTypeManager.instance.companionTypeList.find { item.type.toString() == it.id }?.descr
        }
        // A null destination sets null text, which empties the view instead of keeping a recycled
        // value.
        destination.text = item.destination?.toDotAddress()
        // A null or all-blank detailLocation hides the row. Otherwise the trimmed text is shown
        // with blank runs reduced.
        if (item.detailLocation != null) {
            if (item.detailLocation!!.trim().isNotEmpty()) {
                locationDetail.text = item.detailLocation!!.trim().replaceBlankLeaveOne("\n")
                locationDetail.visible()
            } else {
                locationDetail.gone()
            }
        } else {
            locationDetail.gone()
        }


        // departureTime and expectedTime are treated as seconds and multiplied by 1000 for Date.
        // The item's timezone abbreviation is appended after a space, and formatTime decides the
        // letter case.
        holder.getView<TextView>(R.id.startTime).text = formatTime(Date(item.departureTime * 1000), "MMM dd, yyyy h:mm aa") + " " + item.timezoneAbbr
        holder.getView<TextView>(R.id.endTime).text = formatTime(Date(item.expectedTime * 1000), "MMM dd, yyyy h:mm aa") + " " + item.timezoneAbbr

        // The mask view is hidden on every bind.
        holder.getView<View>(R.id.mask).gone()
        // The bool resource picks the button logic. When it is true, setButtonStatus uses the
        // server's buttonStatus code. Otherwise the state is worked out here from the entity's
        // flags.
        if (com.ralrofen.common.R.bool.fun_event_logic_optimization.boolean()) {
            //按钮状态显示逻辑优化
            setButtonStatus(holder, item)
        } else {
            // isAllCaps is reset first because the "requested" state turns it off, and a recycled
            // row would otherwise keep lowercase text.
            requestJoin.isAllCaps = true
            // In feed 10003, only the author's own non-expired event shows a button, the invite
            // one. All other rows hide it.
            if (feedType == 10003) {
                if (item.isSelf) {//自己
                    if (item.isExpired.not()) {//未过期
                        ll_requestJoin.visible(true)
                        requestJoin.text = "Invite Others"
                        // Invite is active only when status is 1. Any other status shows the
                        // disabled style.
                        if (item.status == 1) {
                            ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                            requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                            ll_requestJoin.click {
                                // 邀请
                                clickInvite.invoke(item)
                            }
                        } else {
                            ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_requestion_companion_btn_disable)
                            requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.color_888888))
                            // The empty click replaces a listener left by an earlier bind, so the
                            // disabled button does nothing.
                            ll_requestJoin.click { }
                        }
                    } else {//已过期
                        ll_requestJoin.gone()
                    }
                } else {//不是自己
                    ll_requestJoin.gone()
                }
            } else {
                // Outside feed 10003, the author's rows behave as above, and other users get a
                // request or requested button while the event is not expired.
                if (item.isSelf) {//自己
                    if (item.isExpired.not()) {//未过期
                        ll_requestJoin.visible(true)
                        requestJoin.text = "Invite Others"
                        if (item.status == 1) {
                            ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                            requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                            ll_requestJoin.click {
                                // 邀请
                                clickInvite.invoke(item)
                            }
                        } else {
                            ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_requestion_companion_btn_disable)
                            requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.color_888888))
                            ll_requestJoin.click { }
                        }
                    } else {//已过期
                        ll_requestJoin.gone()
                    }
                } else {//不是自己
                    if (item.isExpired) {//已过期
                        ll_requestJoin.gone()
                    } else {//未过期
                        ll_requestJoin.visible()
                        // An isAsked value of 0 means the user has not asked yet, so the active
                        // request button calls clickJoin. Any other value shows a disabled
                        // "requested" in lowercase.
                        if (item.isAsked == 0) {//未报名
                            ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                            requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                            requestJoin.text = string(com.ralrofen.common.R.string.request_to_attend)
                            ll_requestJoin.click {
                                // 报名
                                clickJoin.invoke(item)
                            }
                        } else {//已报名
                            ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_requestion_companion_btn_disable)
                            requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.color_888888))
                            requestJoin.text = "requested"
                            requestJoin.isAllCaps = false
                            ll_requestJoin.click { }
                        }
                    }
                }

            }
        }
        // expiredUi runs after the texts are set. It only changes colours, so it does not matter
        // that the button was styled first.
        expiredUi(holder, item)
        // Runs of two or more line breaks, blank lines included, become "\r\n\n", and "&amp;" is
        // decoded. For example "a\n\n\n b" becomes "a\r\n\n b", while single line breaks stay as
        // they are. The text is prefixed with "Details：" using a full-width colon.
        tvContent.setOriginalText("Details：${StringUtils.deleteSugar(item.describe.replace("(\\r?\\n(\\s*\\r?\\n)+)".toRegex(), "\r\n\n").replace("&amp;", "&"))}")

        // 评论
        initComment(holder, item)
        // 点赞
        initLike(holder, item)

        //字体适配

        val type = holder.getView<TextView>(R.id.typeTip)
        val locationTip = holder.getView<TextView>(R.id.locationTip)
        val timeTip = holder.getView<TextView>(R.id.timeTip)
        val startTime = holder.getView<TextView>(R.id.startTime)
        val endTime = holder.getView<TextView>(R.id.endTime)

        // Above a user font scale of 1.3, the field texts drop to 12 and the two times to 11 so
        // they still fit. Both branches assign every size, so a recycled row never keeps the other
        // scale's sizes.
        if (UserManager.instance.getUserSetFontScale() > 1.3f) {
            type.textSize = 12f
            eventType.textSize = 12f
            locationTip.textSize = 12f
            locationDetail.textSize = 12f
            sizeTipView.textSize = 12f
            eventSizeView.textSize = 12f
            destination.textSize = 12f
            timeTip.textSize = 12f
            startTime.textSize = 11f
            endTime.textSize = 11f
        } else {
            type.textSize = 15f
            eventType.textSize = 15f
            locationTip.textSize = 15f
            locationDetail.textSize = 15f
            sizeTipView.textSize = 15f
            eventSizeView.textSize = 15f
            destination.textSize = 15f
            timeTip.textSize = 15f
            startTime.textSize = 15f
            endTime.textSize = 15f


        }

        // With the flag on, the time icons are hidden and the attendee count and cover strip are
        // shown.
        if (com.ralrofen.common.R.bool.fun_event_logic_optimization.boolean()) {
            iv_time_start.gone()
            iv_time_end.gone()
            val attendeesNumber = holder.getView<TextView>(R.id.tv_attendees_number)
            val attendees = holder.getView<RecyclerView>(R.id.rv_attendees)
            attendees.visible()
            attendeesNumber.visible()
            // The label is formatted with attendeesNum. The number of covers drawn is capped
            // below, so the two can differ.
            attendeesNumber.text = string(R.string.label_attendees_number, item.attendeesNum)
            if (item.attendees != null) {

                // At most four covers are shown. They are the first four attendees, reversed:
                // [A,B,C,D,E] gives [A,B,C,D], which is shown as D,C,B,A.
                val list = (if (item.attendees!!.size > 4) {
                    item.attendees!!.take(4)
                } else {
                    item.attendees
                })

                // A new adapter is built on each bind. Tapping any cover or the count opens the
                // same user dialog for the whole item.
                val adapter = CompanionAttendeesCoverAdapter().apply {
                    setList(list?.reversed())
                    setOnItemClickListener { adapter, view, position ->
                        clickShowUserDialog.invoke(item)
                    }
                }
                attendeesNumber.click {
                    clickShowUserDialog.invoke(item)
                }
                attendees.adapter = adapter
                // stackFromEnd anchors the covers to the end of the strip. Together with the
                // reversed list, the first attendee ends up at the trailing edge.
                attendees.layoutManager = LinearLayoutManager(attendees.context, LinearLayoutManager.HORIZONTAL, false).apply {
                    stackFromEnd = true
                }

                // A recycled row already carries the decoration from its previous bind. Removing
                // it first keeps exactly one, so the offsets do not add up.
                if (attendees.itemDecorationCount > 0) {
                    attendees.removeItemDecorationAt(0)
                }
                attendees.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // let the attendee covers overlap each other
                        val position = parent.getChildAdapterPosition(view)
                        // Every cover except the last gets a negative right offset of 8dp, so the
                        // next cover overlaps it. At density 2.0 that is -16px, and with four
                        // covers, positions 0 to 2 are pulled in. The check uses the list captured
                        // at this bind.
                        if (position < (list?.size ?: 0) - 1) {
                            outRect.right = -(view.resources.displayMetrics.density * 8).toInt()
                        }
                    }
                })
            } else {
                // A recycled row drops the covers and the click of the item it showed before.
                attendees.adapter = null
                attendeesNumber.setOnClickListener(null)
            }


        }
    }

    // Maps buttonStatus to the button: 0 is attend or request, 1 is invite, 2 is attending, 3 is
    // requested and 4 is accept invite. An expired item hides the button whatever its status.
    private fun setButtonStatus(holder: BaseViewHolder, item: CompanionEntity) {
        val requestJoin = holder.getView<TextView>(R.id.requestJoin)
        // Reset because status 3 turns caps off, and the row may be recycled from such an item.
        requestJoin.isAllCaps = true

        val attending = holder.getView<ImageView>(R.id.iv_attending)
        val ll_requestJoin = holder.getView<LinearLayout>(R.id.ll_requestJoin)
        if (item.isExpired.not()) { //未过期
            ll_requestJoin.visible()
            when (item.buttonStatus) {
                0 -> {//能attend->request to attend
                    attending.gone()
                    // anyoneCanAttend 1 only changes the label to "attend". Both labels use the
                    // active style and both call clickJoin.
                    if (item.anyoneCanAttend == 1) {
                        ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                        requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                        requestJoin.text = string(com.ralrofen.common.R.string.label_attend)
                    } else {
                        ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                        requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                        requestJoin.text = string(com.ralrofen.common.R.string.request_to_attend)
                    }
                    ll_requestJoin.click {
                        // 报名
                        clickJoin.invoke(item)
                    }
                }

                1 -> {//邀请
                    attending.gone()
                    requestJoin.text = string(com.ralrofen.common.R.string.label_invite)
                    // As in the inline branch, invite is active only when status is 1. Any other
                    // status gets the disabled style and a no-op click.
                    if (item.status == 1) {
                        ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                        requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                        ll_requestJoin.click {
                            // 邀请
                            clickInvite.invoke(item)
                        }
                    } else {
                        ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_requestion_companion_btn_disable)
                        requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.color_888888))
                        ll_requestJoin.click { }
                    }
                }
                2 -> {//attending
                    // Only status 2 shows the attending icon. Statuses 0, 1, 3 and 4 hide it
                    // again.
                    attending.visible()
                    ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_requestion_companion_btn_disable)
                    requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.color_888888))
                    requestJoin.text = string(com.ralrofen.common.R.string.label_attending)
                    ll_requestJoin.click { }
                }

                3 -> {//requested
                    attending.gone()
                    ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_requestion_companion_btn_disable)
                    requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.color_888888))
                    requestJoin.text = string(com.ralrofen.common.R.string.label_requested)
                    requestJoin.isAllCaps = false
                    ll_requestJoin.click { }
                }
                4 -> {//accept invite
                    attending.gone()
                    ll_requestJoin.background = context.drawable(com.ralrofen.common.R.drawable.shape_request_companion_btn)
                    requestJoin.setTextColor(context.color(com.ralrofen.common.R.color.text_theme))
                    requestJoin.text = string(com.ralrofen.common.R.string.label_accept_invite)
                    ll_requestJoin.click {
                        // accept
                        clickAcceptInvite.invoke(item)
                    }
                }
            }
        } else {//已过期
            ll_requestJoin.gone()
        }
    }

    private fun formatDate(date: Date): String {
        return SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date)
    }

    // Lower-cases the whole formatted text, then title-cases its first character. The leading
    // month abbreviation keeps its capital while the AM/PM marker ends up as "pm". Locale.US fixes
    // the month names and markers to English. An empty result is returned unchanged.
    private fun formatTime(date: Date, timeFormat: String): String {
        val format = SimpleDateFormat(timeFormat, Locale.US).format(date).lowercase()
        if (format.isNotEmpty()) {
            return format[0].let {
                if (it.isLowerCase()
                    ) it.titlecase(Locale.US)
                    else it.toString()
            } + format.substring(1)
        }
        return format
    }


    private fun showBottomDialog(item: CompanionEntity, context: Context) {
        // The current user owns the item when the ids match. If no user is loaded, the comparison
        // is against null.
        val owner = item.userId == UserManager.instance.getUser()?.userId
        val builder = MoreDialog.Builder(context)
        // Owners get only Delete. Everyone else gets Report and Block, and the builder value is
        // whatever addBlockItem returns, which then gets the cancel button.
        val dialogBuilder = if (owner) {
            builder.addDeleteItem {
                clickDelete.invoke(item)
            }
        } else {
            builder.addReportItem {
                clickReport.invoke(item)
            }
            builder.addBlockItem {
                clickBlock.invoke(item)
            }
        }
        // The cancel button uses the Hind semi-bold font. ResourcesCompat.getFont can return null
        // if the font cannot be loaded.
        dialogBuilder.cancelButton(font = ResourcesCompat.getFont(context, com.ralrofen.libs.R.font.mm_hind_semi_bold)).build().show()
    }

    // Fills the horizontal photo pager. A background URL, when present, is the only photo.
    // Otherwise the attachment URLs are used.
    private fun initPhotosRecycler(holder: BaseViewHolder, item: CompanionEntity) {
        val rv_photos = holder.getView<RecyclerView>(R.id.photos)
        val tv_photo_num = holder.getView<TextView>(R.id.photo_num)
        // The photo counter is hidden on every bind.
        tv_photo_num.gone()
        // no background and an empty attachment list: nothing to show
        if (item.backGroundUrl.isNullOrEmpty() && item.attachments?.isEmpty() == true) {
            rv_photos.gone()
            return
        }
        // Background + attachments
        rv_photos.visible()
        rv_photos.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // attachToRecyclerView throws IllegalStateException when a different OnFlingListener is
        // already set, which is the case for a recycled row that kept the previous
        // PagerSnapHelper. Clearing it first lets a new helper attach.
        rv_photos.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(rv_photos)
        rv_photos.adapter = CompanionItemPicturePagerAdapter().apply {
            val photos = mutableListOf<String>()
            // Bg
            photos.addAll(
                    if (item.backGroundUrl.isNullOrEmpty().not()) arrayOf(item.backGroundUrl!!).toMutableList()
                    else item.attachments?.run { map { it.url } } ?: mutableListOf()
            )

            setList(photos)
            // The photo browser gets a list built by the same background-or-attachments rule, so
            // index i points at the photo that was tapped. A negative index is clamped to 0.
            setOnItemClickListener { adapter, view, i ->
                val preList =
                        (if (item.backGroundUrl.isNullOrEmpty().not()) arrayOf(PhotoEntity(url = item.backGroundUrl!!)).toMutableList()
                        else item.attachments ?: arrayListOf()) as ArrayList<PhotoEntity>
                // The user entity carries only the current user's id, or an empty string when no
                // user is loaded.
                val user = UserEntity(userId = UserManager.instance.getUser()?.userId ?: "")
                // photo browser
                go("/common/photoBrowser") {
                    withString("photos", JsonUtil.toJson(preList))
                    withInt("index", if (i < 0) 0 else i)
                    withString("PARAM_USER_ID", UserManager.instance.getUser()?.userId)
                    withString("user_entity", JsonUtil.toJson(user))
                    withString("companionId", item.companionId)
                }
            }
        }
    }

    // The comment count is shown only when it is above zero. Otherwise the text is emptied but the
    // view stays.
    private fun initComment(holder: BaseViewHolder, item: CompanionEntity) {
        // 评论
        val tvCommentCount = holder.getView<TextView>(R.id.tv_comment_count)
        val ivComment = holder.getView<ImageView>(R.id.iv_message)
        if (item.commentsCnt > 0) {
            tvCommentCount.text = "${item.commentsCnt}"
        } else {
            tvCommentCount.text = ""
        }
        // When the user scale is above 1.0, the base size 15 is divided by it. At 1.5 the size
        // becomes 10f, so the count keeps about the same size on screen. The like count is handled
        // the same way.
        if (UserManager.instance.getUserSetFontScale() > 1.0f) {
            tvCommentCount.textSize = 15 / UserManager.instance.getUserSetFontScale()
        } else {
            tvCommentCount.textSize = 15f

        }
    }

    // The heart is selected whenever liked is non-zero. A zero count makes the number invisible,
    // not gone, so the layout does not shift.
    private fun initLike(holder: BaseViewHolder, item: CompanionEntity) {
        // 点赞
        val likeAnimView = holder.getView<LikeAnimView>(R.id.iv_heart)
        likeAnimView.isSelected = item.liked != 0
        val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)

        if (item.likedCnt > 0) {
            tvLikeCount.text = "${item.likedCnt}"
            tvLikeCount.visible()
        } else {
            tvLikeCount.invisible()
        }
        listOf(likeAnimView, tvLikeCount).clicks {
            // After needVerify lets the action through, the heart flips and the entity is changed
            // before the network call. For example, liking at likedCnt 3 gives liked 1, likedCnt 4
            // and type 1, and unliking does the reverse.
            needVerify(context) {
                likeAnimView.isSelected = !likeAnimView.isSelected
                val type = if (likeAnimView.isSelected) {
                    item.liked = 1
                    item.likedCnt += 1
                    1
                } else {
                    item.liked = 0
                    item.likedCnt -= 1
                    0
                }
                // The count is redrawn directly here. The row is not rebound until a failure in
                // likeAction asks for it.
                if (item.likedCnt > 0) {
                    tvLikeCount.text = "${item.likedCnt}"
                    tvLikeCount.visible()
                } else {
                    tvLikeCount.invisible()
                }
                likeAction(type, item)
            }
        }
        if (UserManager.instance.getUserSetFontScale() > 1.0f) {
            tvLikeCount.textSize = 15 / UserManager.instance.getUserSetFontScale()
        } else {
            tvLikeCount.textSize = 15f
        }
    }

    // Posts the like event first so other lists holding the same companion can update, then sends
    // type to the server. type 1 means like and 0 means unlike.
    private fun likeAction(type: Int, companionEntity: CompanionEntity) {
        // notify duplicate data
        EventBusHelper.post(LikeTimeLineBlogEvent(companionEntity.companionId, type == 1))

        ApiService.api.setCompanionLike(companionEntity.companionId, type)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(onFailure = {
                    // revert like action
                    when (type) {
                        // On failure, the optimistic change is undone. A failed like at 4 drops
                        // back to 3 with liked 0. notifyItemChanged rebinds the row, because the
                        // heart and count were changed directly on the views.
                        0 -> companionEntity.likedCnt += 1
                        1 -> companionEntity.likedCnt -= 1
                    }
                    companionEntity.liked = if (type == 1) 0 else 1
                    notifyItemChanged(getItemPosition(companionEntity))
                }, onSuccess = {
                    companionEntity.liked = type
                }))
    }



    // Each page loads one URL with no corner radius.
    inner class CompanionItemPicturePagerAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_companion_picture) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.iv).load(item, "option_normal", radius = 0)
        }
    }

    // Expired items draw the title, field labels, values, times, details and attendee count in
    // grey, while others use the theme text colour. The name and button are styled elsewhere.
    private fun expiredUi(holder: BaseViewHolder, item: CompanionEntity) {
        // The variable holds a resolved colour value, not a resource id, which is what
        // setTextColor expects.
        val colorResId = if (item.isExpired.not()) {
            context.color(com.ralrofen.common.R.color.text_theme)
        } else {
            context.color(com.ralrofen.common.R.color.color_888888)
        }

        holder.getView<TextView>(R.id.title).setTextColor(colorResId)

        val typeTip = holder.getView<TextView>(R.id.typeTip)
        typeTip.setTextColor(colorResId)

        holder.getView<TextView>(R.id.eventType).setTextColor(colorResId)

        val locationTip = holder.getView<TextView>(R.id.locationTip)
       locationTip.setTextColor(colorResId)

        val destination = holder.getView<TextView>(R.id.destination)
        destination.setTextColor(colorResId)

        val locationdetail = holder.getView<TextView>(R.id.location_detail)
        locationdetail.setTextColor(colorResId)

        val timeTip = holder.getView<TextView>(R.id.timeTip)
        timeTip.setTextColor(colorResId)

        holder.getView<TextView>(R.id.startTime).setTextColor(colorResId)
        holder.getView<TextView>(R.id.endTime).setTextColor(colorResId)
        val tvContent = holder.getView<ExpandableTextView>(R.id.tv_content)
        tvContent.setTextColor(colorResId)

        val attendeesNumber = holder.getView<TextView>(R.id.tv_attendees_number)
        attendeesNumber.setTextColor(colorResId)
    }
}
