/*
 * Binds the identity header of a profile list item: name, age and location line, headline, online
 * status, badge icons and a travel location. Every value comes from the adapter's single user; the
 * item passed to convert is ignored. A bool resource picks the layout. One variant inflates a
 * ViewStub holding a flag row and re-lays it out with changeViewSubOverLine; the other uses
 * changeOverLine. Both run posted to the item view, so measured widths exist when they compare the
 * name row against the screen width less a getDp(40) buffer. The travel text is filled by an IO
 * coroutine whose Job is kept in the TextView's tag, so the next bind of that view can cancel it.
 */
package com.ralrofen.profile.adapter

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewStub
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.db.LocationDao
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.common.util.StringUtils
import com.ralrofen.common.util.UserHelper
import com.ralrofen.common.util.userNeedShowVerifyIncomeIcon
import com.ralrofen.common.util.userNeedShowVerifyMIcon
import com.ralrofen.common.widget.ExpandableTextView
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.drawable
import com.ralrofen.libs.extend.getDp
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.readBooleanResource
import com.ralrofen.libs.extend.replaceBlankLeaveOne
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.ScreenUtil
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.profile.IdentityIconsLayout
import com.ralrofen.profile.R
import com.ralrofen.profile.dialog.UserVerifiedDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Of the constructor flags, convert reads isPreview: when it is true, the online status still
 * shows on profiles that are hidden or that blocked the viewer.
 */
class UserProfileIdentityInfoProvider(var pageFrom: String? = null, var isPreview: Boolean = false, var isFromRequest: Boolean = false) : BaseItemProvider<Any>() {
    /**
     * Set once any holder's stub has been inflated, so later binds re-measure. Each holder inflates
     * its own stub once: an inflated stub has left its parent.
     */
    private var isViewStubInflate = false
    /**
     * The adapter sends items of view type 2 to this provider, which inflates layoutId for them.
     */
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.item_profile_identity_info
    /**
     * Opened on the first travel location lookup and then reused by every later bind.
     */
    private val locationDao: LocationDao by lazy {
        LocationDatabase.instance.locationDao()
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The owning adapter must be a UserProfileBaseAdapter, or this cast throws; all data comes
        // from its user.
        val user = (adapter as UserProfileBaseAdapter).user
        helper.getView<TextView>(R.id.user_name).text = user.username

        helper.getView<TextView>(R.id.profile_age_location).run {
            text = UserHelper.getAddress2Age2Gender(user.location.toDotAddress(), user.age, user.gender)
            // An empty combined string hides the line instead of leaving a blank row.
            visible(text.isNotEmpty())
        }
        // Text Icon 新设计（profile_text_icon_new_design）：为 true 时展开 ViewStub
        helper.getView<ViewStub>(R.id.mmTextIconFlagStub)?.let { viewStub ->
            if (readBooleanResource(com.ralrofen.common.R.bool.profile_text_icon_new_design)) {//B新设计
                // The listener fires only during inflate() below. Setting the flag there makes
                // every later bind on any holder post the stub re-layout.
                viewStub.setOnInflateListener { _,_ ->
                    isViewStubInflate = true
                    helper.getView<IdentityIconsLayout>(R.id.icons_layout).apply {
                        (layoutParams as ConstraintLayout.LayoutParams).startToEnd = R.id.flUserFlags
                    }
                    // Posted so the flag row and icons have been measured before their widths are
                    // compared.
                    helper.itemView.post { changeViewSubOverLine(helper) }
                }
                // ViewStub.inflate throws once the stub has left its parent. The holder keeps
                // returning the same stub, so this check makes a rebind skip a second inflate.
                if (viewStub.parent != null) viewStub.inflate()
            } else {// A设计
                // Posted for the same reason: measuredWidth is still 0 before the first layout
                // pass.
                helper.itemView.post { changeOverLine(helper) }
            }
        }

        //个人签名
        helper.getView<ExpandableTextView>(R.id.profile_user_sign).run {
            // The cleaned headline is shown uppercased and wrapped in double quotes.
            setOriginalText("\"" + replaceBlankLeaveOne(StringUtils.deleteSugar(user.headline), "\n").uppercase() + "\"")
            visible(user.headline.length > 0)
        }

        // The click listener is always attached. The dialog opens only when the
        // profile_show_verify_dialog resource is true.
        helper.getView<ImageView>(R.id.profile_iv_photo_verify).click {
            if (readBooleanResource(com.ralrofen.common.R.bool.profile_show_verify_dialog)) {
                UserVerifiedDialog(context, user).show()
            }
        }

        bindOnlineView(helper, user)

        bindTipShowView(user, helper)

        // 当前位置与所在地相同、为空或被隐藏时不显示
        val tvMyTravelLocation = helper.getView<TextView>(R.id.tvMyTravelLocation)
        // The lookup of an earlier bind is cancelled, so its text cannot land on this one.
        (tvMyTravelLocation.tag as? Job)?.cancel()
        // All three ids must match for the travel line to count as home: the same country in a
        // different city still shows it.
        if (
            (user.location.countCode == user.curLocation.countCode &&
                    user.location.countryId == user.curLocation.countryId &&
                    user.location.cityId == user.curLocation.cityId) ||
            user.curLocation.curAddress.isEmpty() ||
            user.hideCurrentLocation()
        )
            // Hidden at once here. On the other path the view keeps its current text and
            // visibility until the lookup reaches the main thread.
            tvMyTravelLocation.visible(false)
        else
            displayTravelLocation(user, tvMyTravelLocation)

        helper.getView<View>(R.id.lgbtMonthLogo).click { lgbtClick(it) }

        // On the bind that does the inflate, the listener has already set the flag, so the stub
        // re-layout is posted twice for that bind.
        if (isViewStubInflate) {
            helper.itemView.post {
                changeViewSubOverLine(helper)
            }
        }
    }

    /**
     * LGBT
     */
    private fun lgbtClick(view: View) {
        // Reads the signed-in user, not the profile's user. With no signed-in user the click does
        // nothing.
        UserManager.instance.user?.let { user ->
            if (user.lightLgbtLogo().not()) {
                // A viewer without the lit logo is sent to the pride month page, tagged as opened
                // from the profile.
                go("/user/pride/month") {
                    withString("KEY_OPEN_FROM", "KEY_OPEN_FROM_PROFILE")
                }
            } else {
                val popView = UIHelper.inflate(context, com.ralrofen.common.R.layout.layout_lgbt_tip_pop_window)
                PopupWindow(popView, WRAP_CONTENT, WRAP_CONTENT).apply {
                    isOutsideTouchable = true
                }.run {
                    // The tip hangs below the tapped icon, shifted 47dp to the left; tapping
                    // outside dismisses it.
                    showAsDropDown(view, dp2Px(-47), 0)
                }
            }
        }

    }

    /**
     * 绑定图标显示VIEW
     */
    private fun bindTipShowView(
        user: UserEntity,
        helper: BaseViewHolder
    ) {
        //VIP显示
        bindViewVisible(helper, (user.isGold && user.isStaff != 1) && !user.isPremiumPlus, R.id.user_tag)
        //VIP Plus
        bindViewVisible(helper, user.isStaff != 1 && user.isPremiumPlus, R.id.ivPremiumPlus)
        // Income badges may show when the viewer is gold, when the profile sets
        // displayCertifiedIncomeIcon to 1, or when viewers look at their own profile.
        val mayShowIncomeIcons = UserManager.instance.user?.isGold == true || user.displayCertifiedIncomeIcon == 1 ||
                user.userId == UserManager.instance.user?.userId
        // Income and multi-millionaire share the tv_income_verify view. For example, income
        // verified with mayShowIncomeIcons true and no millionaire icon shows it. A millionaire
        // icon shows it through the next flag. Any case with mayShowIncomeIcons false hides it.
        val displayIncomeVerify = userNeedShowVerifyIncomeIcon(user.incomeVerified(), user.gender)
                && !userNeedShowVerifyMIcon(user.multiMillionaireVerified(), user.gender)    //多倍百万富翁认证
                &&
                mayShowIncomeIcons
        val displayMillionaireVerify = userNeedShowVerifyMIcon(user.multiMillionaireVerified(), user.gender) && mayShowIncomeIcons    //多倍百万富翁认证
        bindViewVisible(helper, displayIncomeVerify || displayMillionaireVerify, R.id.tv_income_verify)
        //照片认证
        bindViewVisible(helper, user.isVerified, R.id.profile_iv_photo_verify)
        //客户顾问
        bindViewVisible(helper, user.isStaff == 1, R.id.tagClientAdvisor)
        //lgbt
        bindViewVisible(helper, user.lightLgbtLogo(), R.id.lgbtMonthLogo)
        //个人态度认证
        bindViewVisible(helper, false, R.id.ivApproveIdea)
        //中等品质认证
        bindViewVisible(helper, user.isVerifiedAdvanced, R.id.tvQualitySingle)
    }

    /**
     * 如果名字与认证icon重叠,则icon另起一行显示
     */
    private fun changeOverLine(helper: BaseViewHolder) {
        val userNameView: TextView = helper.getView(R.id.user_name)
        val inRowWidth = userNameView.measuredWidth
        val iconsLayout: IdentityIconsLayout = helper.getView(R.id.icons_layout)
        val iconsWidth: Int = iconsLayout.measuredWidth
        val myTravelLocation: TextView = helper.getView(R.id.tvMyTravelLocation)
        // Example: with a 1080px screen and a 120px buffer, line is 960. A 600px name plus 400px
        // of icons gives 1000 ≥ 960, so the icons wrap.
        val buffer: Int = getDp(40).toInt()
        val line: Int = ScreenUtil.screenWidth-buffer
        //名字宽度+图标宽度>=line ,  大于等于屏幕右侧-40dp 则换行
        if (inRowWidth + iconsWidth>=line){
            // The icons drop below the age line at full width, and the travel line is re-anchored
            // below them. No branch restores these params, so a holder that wrapped once keeps
            // that layout on later binds.
            var layoutParams = iconsLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToBottom = R.id.profile_age_location
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            iconsLayout.layoutParams = layoutParams

            layoutParams = myTravelLocation.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.icons_layout
            myTravelLocation.layoutParams = layoutParams
        }
    }

    /**
     * 如果名字与认证icon重叠,则icon另起一行显示
     */
    private fun changeViewSubOverLine(helper: BaseViewHolder) {
        // Same width test as changeOverLine, but the flag row's width is added to the name and
        // icons.
        val userNameView: TextView = helper.getView(R.id.user_name)
        val inRowWidth: Int = userNameView.measuredWidth
        val iconsLayout: IdentityIconsLayout = helper.getView(R.id.icons_layout)
        val iconsWidth: Int = iconsLayout.measuredWidth
        val flexboxLayout: FlexboxLayout = helper.getView(R.id.flUserFlags)
        val flexboxWidth: Int = flexboxLayout.measuredWidth
        val ageView: TextView = helper.getView(R.id.profile_age_location)
        val buffer: Int = getDp(40).toInt()
        val line: Int = ScreenUtil.screenWidth-buffer
        var layoutParams = ageView.layoutParams
        ageView.layoutParams=layoutParams
        // 名字+图标+标签宽度>=line 时，标签另起一行显示
        if (inRowWidth + iconsWidth + flexboxWidth >= line) {
            // The flag row moves under the name at full width with a 4dp gap; the age line then
            // follows the flag row with a 10dp gap.
            val flexParams = flexboxLayout.layoutParams as ConstraintLayout.LayoutParams
            flexParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            flexParams.topToBottom = R.id.user_name
            flexParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            flexParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            flexParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
            flexParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            flexParams.topMargin = dp2Px(4)
            flexboxLayout.layoutParams = flexParams


            layoutParams = ageView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = R.id.flUserFlags
            layoutParams.topMargin = dp2Px(10)

            iconsLayout.layoutParams.run {
                val iconsParams = this as ConstraintLayout.LayoutParams
                // The icons now follow the name directly, since the flag row has left that row.
                iconsParams.startToEnd = R.id.user_name
                iconsLayout.layoutParams = iconsParams
            }

            helper.getView<TextView>(R.id.user_name)
                .layoutParams.apply {
                    val nameParams = this as ConstraintLayout.LayoutParams
                    // Name and icons form a packed chain from the parent start, biased left. With
                    // MATCH_CONSTRAINT, the name's width is what is left before the icons.
                    nameParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    nameParams.endToStart = R.id.icons_layout
                    nameParams.width= ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    nameParams.horizontalBias = 0f
                    nameParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
        } else {
            layoutParams = ageView.layoutParams as ConstraintLayout.LayoutParams
            // View.isInLayout is true only while a layout pass is running. When this posted call
            // runs outside one, the age line is placed under the name.
            layoutParams.topToBottom = when (flexboxLayout.isInLayout) {
                true -> R.id.flUserFlags
                else -> R.id.user_name
            }

            iconsLayout.layoutParams.run {
                val iconsParams = this as ConstraintLayout.LayoutParams
                // This and the name params below are edited in place without being reassigned.
                iconsParams.startToEnd = R.id.flUserFlags
            }

            helper.getView<TextView>(R.id.user_name)
                .layoutParams.apply {
                    val nameParams = this as ConstraintLayout.LayoutParams
                    nameParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    nameParams.endToStart = ConstraintLayout.LayoutParams.UNSET
                    nameParams.width= ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
        }
        // Assigning the age view's params requests a layout. The parent ConstraintLayout then
        // re-reads every params object changed in place above.
        ageView.layoutParams=layoutParams
    }

    /**
     * Shows the view when isShown is true and hides it otherwise.
     */
    private fun bindViewVisible(helper: BaseViewHolder, isShown: Boolean, viewId: Int) {
        helper.getView<View>(viewId).visible(isShown)
    }

    /**
     * 在线状态
     * @param helper
     * @param userEntity
     */
    private fun bindOnlineView(helper: BaseViewHolder, userEntity: UserEntity) {
        val onlineView = helper.getView<View>(R.id.tag_online)
        val tvOnline = helper.getView<TextView>(R.id.tv_online)
        //隐藏个人主页不显示
        if (userEntity.isHideProfile && isPreview == false
            || userEntity.isBlockedMe && isPreview == false
            || (userEntity.isBlocked && userEntity.userInfoIsEmpty())
        ) {
            tvOnline.gone()
            onlineView.gone()
            return
        }
        // Online now wins over recently online; when neither holds, both views hide and the text
        // is cleared.
        if (userEntity.isOnline) {
            onlineView.visible()
            tvOnline.visible()
            onlineView.background = drawable(context, com.ralrofen.common.R.drawable.shape_online)
            tvOnline.text = string(com.ralrofen.common.R.string.online_now)
        } else if (userEntity.isOnLineRecently) {
            onlineView.visible()
            tvOnline.visible()
            onlineView.background = drawable(context, com.ralrofen.common.R.drawable.shape_online_recent)
            tvOnline.text = string(com.ralrofen.common.R.string.online_recently)
        } else {
            onlineView.gone()
            tvOnline.gone()
            tvOnline.text = null
        }
    }

    private fun UserEntity.userInfoIsEmpty(): Boolean {
        // An id of "-1" counts as no user, the same as an empty id.
        return this.userId.isEmpty() || this.userId == "-1"
    }

    /**
     * 逻辑：1.如果本地库中查不到对应国家，直接显示当前所在地址
     * 2.如果匹配到对应国家，则显示缩写后的地址（城市, 州, 国家）
     */
    private fun displayTravelLocation(user: UserEntity, textView: TextView) {
        // Example: "Austin, Texas, United States" splits into three parts, and the last part,
        // trimmed, is the country looked up.
        val locationArray = user.curLocation.curAddress.split(",")
        val countryStr = locationArray.last().trim()

        // The Job goes into the view's tag so the next bind of this view cancels it before
        // starting its own.
        textView.tag = CoroutineScope(Dispatchers.IO).launch {
            val sb = StringBuilder()
            // 本地库中可能查不到该国家，此时显示原地址
            val country = locationDao.getCountryByName(countryStr)
            var translateText = user.curLocation.curAddress
            country?.let {
                sb.append(it.abbr)
                if (locationArray.size > 1) {
                    // The state is always the second-to-last part, so an address of four or more
                    // parts keeps only its first, second-to-last and last parts. If the state is
                    // not found, its trimmed name is kept.
                    var stateStr = locationArray[locationArray.size - 2].trim()
                    val state = locationDao.getStateByCountryIdAndName(it.id, stateStr)
                    state?.let {
                        stateStr = it.abbr
                    }
                    sb.insert(0, "$stateStr, ")
                    if (locationArray.size > 2) {
                        // With the example, the result is "Austin, " plus the state's abbr, ", "
                        // and the country's abbr. Two parts give only the state and country.
                        sb.insert(0, "${locationArray[0].trim()}, ")
                    }
                }
            }
            // The builder stays empty only when the country was not found, and then the raw
            // address is shown.
            if (sb.isNotEmpty()) translateText = sb.toString()
            // Views must be updated on the main thread. A Job cancelled before this point never
            // reaches this block.
            withContext(Dispatchers.Main) {
                textView.text = "${string(com.ralrofen.common.R.string.label_travel_location_tip)} $translateText"
                textView.visible(true)
            }
        }
    }
}
