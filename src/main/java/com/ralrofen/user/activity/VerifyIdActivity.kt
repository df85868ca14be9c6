/*
 * Screen that lets a user verify identity either by uploading an ID picture or by opening a selfie
 * video guide. Both paths first pass through checkMainPhoto, which asks a logged-in user with no
 * profile photo to add one. initView reads the launch extras, builds the toolbar and tip links,
 * wires the buttons and registers with EventBus; onDestroy unregisters. Picked photos, upload
 * progress and verification success come back as main-thread events rather than activity results.
 * While mandatoryVerificationFlag is 1 and ForceVerifyManager still counts pending steps, both
 * back paths show its tip dialog instead of leaving.
 */
package com.ralrofen.user.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.google.gson.Gson
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.event.SelectedMutablePhotoEvent
import com.ralrofen.common.event.UploadPhotoStatusEvent
import com.ralrofen.common.event.VerifyIdSuccessEvent
import com.ralrofen.common.manager.ForceVerifyManager
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.CompCommon
import com.ralrofen.common.router.go
import com.ralrofen.common.router.jumpPhoneBrowser
import com.ralrofen.common.util.PermissionHelper
import com.ralrofen.common.util.buildSpannableString
import com.ralrofen.common.view.CustomUnderLineSpan
import com.ralrofen.common.widget.gallery.GalleryModel
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.user.R
import com.ralrofen.user.service.UploadPhotoService
import com.ralrofen.user.view.UploadingPopup

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyIdActivity : BaseActivity() {

    /**
     * Passed on as support_photo to both the add-photo screen and the preview screen, so both
     * receive the same value.
     */
    private var supportPhoto: Boolean = false
    private val tvWhy by bind<TextView>(this, R.id.tvWhy)
    private val tvVerifyReason by bind<TextView>(this, R.id.tv_verify_reason)
    /**
     * Set from the is_account_suspended extra in initView; true swaps the tips group for the
     * suspension reason and shows the contact-us link.
     */
    private var isAccountSuspended = false
    private val tips by bind<Group>(this, R.id.group_tips)
    private val tvOr by bind<TextView>(this, R.id.tvOr)
    private val tvTitleTip by bind<TextView>(this, R.id.tv_v_photo_tips)
    private val btnVerifyBySelfie by bind<Button>(this, R.id.btnVerifyBySelfie)
    private val btnVerifyPhoto by bind<Button>(this, R.id.btnVerifyPhoto)
    private val tvFeedback by bind<TextView>(this, R.id.tvFeedback)
    /**
     * Assigned in initView before any click can be handled, and read by checkMainPhoto on each
     * verify tap.
     */
    private lateinit var userInfo: UserEntity

    /**
     * Built on the first tap of the question icon or the sample label, then reused; the window is
     * full width with no padding and a transparent background, so only the inflated layout is
     * visible.
     */
    private val idSampleDialog by lazy {
        object : Dialog(this) {
            init {
                val customView = View.inflate(context, R.layout.dialog_id_sample, null)
                setContentView(customView)
                val ivClose = customView.findViewById<View>(R.id.iv_close)
                ivClose.click { dismiss() }
                val window = window
                if (null != window) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.decorView.setPadding(0, 0, 0, 0)
                    window.setGravity(Gravity.CENTER)
                    window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Shown from tvWhy. Unlike idSampleDialog, the window is configured before setContentView and
     * keeps 16dp side padding, so the card sits inset from the screen edges.
     */
    private val verifyTipsDialog by lazy {
        object : Dialog(this) {
            init {
                val window = window
                if (null != window) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.decorView.setPadding(16.dp2Px(), 0, 16.dp2Px(), 0)
                    window.setGravity(Gravity.CENTER)
                    window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                val customView = View.inflate(context, R.layout.dialog_verify_photo_tip_new, null)
                setContentView(customView)
                val ivClose = customView.findViewById<View>(R.id.ibClose)
                // dismiss() detaches the window but keeps this lazily built dialog, so later taps
                // on tvWhy reshow the same instance.
                ivClose.click {
                    dismiss()
                }
                val tvRemind = customView.findViewById<TextView>(R.id.tvTip)
                val tvRemind2 = customView.findViewById<TextView>(R.id.tvTip2)
                // Resolved once so both link spans below share the same theme color.
                val themeColor = color(this@VerifyIdActivity, com.ralrofen.common.R.color.text_theme)
                tvRemind2.buildSpannableString {
                    this.addText(
                        string(
                            R.string.new_tips_info_verify_id_2,
                            string(com.ralrofen.common.R.string.setting_about_copyRight_since)
                        ),
                        true
                    )
                }
                // Assembled in order: plain lead-in text, a theme-colored underlined link that
                // opens the phone browser, the connector, a second link routed in-app to the
                // privacy safeguard screen, then a closing period.
                tvRemind.buildSpannableString {
                    addText(string(R.string.new_tips_info_verify_id_4), false)
                    this.addText(string(com.ralrofen.common.R.string.setting_title_policy), true, config = {
                        this.config(
                            textColorInt = themeColor,
                            isUnderlineText = true,
                            isBold = false,
                            font = com.ralrofen.libs.R.font.mm_hind_medium,
                            click = {
                                jumpPhoneBrowser(
                                    this@VerifyIdActivity,
                                    "https://www.app.example/" + string(com.ralrofen.common.R.string.privacyPolicy_url),
                                    string(com.ralrofen.common.R.string.label_privacy_policy)
                                )
                            }
                        )
                    })
                    this.addText("and", true)
                    this.addText(string(com.ralrofen.common.R.string.privacyPolicy_title), isBold = true, config = {
                        this.config(
                            textColorInt = themeColor,
                            isUnderlineText = true,
                            isBold = false,
                            font = com.ralrofen.libs.R.font.mm_hind_medium,
                            click = {
                                go("/setting/privacy_safe_guarder")
                            }
                        )
                    })
                    addText(".", false)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_verify_id
    }

    /**
     * System back follows the same rule as the toolbar arrow: with flag 1 and, for example, 2
     * pending steps, the tip dialog shows and the activity stays; with 0 steps, another flag or no
     * user, the default back runs.
     */
    override fun onBackPressed() {
        val user = UserManager.instance.user
        if (user?.mandatoryVerificationFlag == 1) {
            val needForceVerifyStepCount = ForceVerifyManager.instance.getNeedForceVerifyStepCount()
            if (needForceVerifyStepCount > 0) {
                ForceVerifyManager.instance.showForceVerifyTipDialog(this)
                return
            }
        }
        super.onBackPressed()
    }

    override fun initView() {
        // A missing extra reads as false, so the normal tips layout is shown.
        isAccountSuspended = intent.getBooleanExtra("is_account_suspended", false)
        tips.visible(!isAccountSuspended)
        tvVerifyReason.visible(isAccountSuspended)
        val image = toolbar.left(drawableInt = com.ralrofen.common.R.drawable.icon_back)
        // Same gate as onBackPressed, but finish() replaces the default back handling.
        image.click {
            val user = UserManager.instance.user
            if (user?.mandatoryVerificationFlag == 1) {
                val needForceVerifyStepCount = ForceVerifyManager.instance.getNeedForceVerifyStepCount()
                if (needForceVerifyStepCount > 0) {
                    ForceVerifyManager.instance.showForceVerifyTipDialog(this@VerifyIdActivity)
                    return@click
                }
            }
            finish()
        }

        // The arrow is hidden while forced verification still has steps left, leaving only system
        // back, which onBackPressed intercepts in the same case.
        val user = UserManager.instance.user
        val show = if (user?.mandatoryVerificationFlag == 1) {
            val needForceVerifyStepCount = ForceVerifyManager.instance.getNeedForceVerifyStepCount()
            if (needForceVerifyStepCount > 0) {
                false
            } else {
                true
            }
        } else {
            true
        }
        image.visible(show)

        // The title's wording depends on whether the account is suspended.
        toolbar.center(if (isAccountSuspended) getString(R.string.label_verify_by_video_or_id) else getString(R.string.label_verify_by_id_or_video))
        initTips()
        checkShowVideo()
        initListener()
        AnalysisHelper.logEvent("Verifications_ID Card_page_view")
        // Registered here and unregistered in onDestroy, so events posted while the activity
        // exists reach the @Subscribe methods below.
        EventBusHelper.register(this)
        // A missing user falls back to a new UserEntity, so the lateinit field is initialized
        // before any button can be tapped.
        userInfo = UserManager.instance.getUser() ?: UserEntity()
        // These are exact float comparisons: scale 1.125 gives 12sp, 1.25 gives 11sp, and anything
        // above 1.25 (such as 1.5) gives 10sp, while 1.0 or a value such as 1.2 keeps the size set
        // in the layout.
        if (UserManager.instance.userSetFontScale == 1.125f) {
            btnVerifyPhoto.textSize = 12F
            btnVerifyBySelfie.textSize = 12F
        } else if (UserManager.instance.userSetFontScale == 1.25f) {
            btnVerifyPhoto.textSize = 11F
            btnVerifyBySelfie.textSize = 11F
        } else if (UserManager.instance.userSetFontScale > 1.25f) {
            btnVerifyPhoto.textSize = 10F
            btnVerifyBySelfie.textSize = 10F
        }
        tvTitleTip.text = string(R.string.label_verify_by_video_or_id_tip_year, string(com.ralrofen.common.R.string.setting_about_copyRight_since))
    }

    private fun initTips() {
        val feedbackBuilder = SpannableStringBuilder()
        // SPAN_INCLUSIVE_INCLUSIVE over the whole appended text underlines the entire label.
        feedbackBuilder.append(string(com.ralrofen.common.R.string.contact_us), CustomUnderLineSpan(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvFeedback.text = SpannedString(feedbackBuilder)
        tvFeedback.visible(isAccountSuspended)
        // Forwards the email and disable_verify extras unchanged; getStringExtra yields null for a
        // missing extra, and that null is what gets forwarded.
        tvFeedback.click {
            go("/setting/suspend_feedback") { withString("open_from", "ME")
                withString("your email",intent.getStringExtra("your email"))
                withString("disable_verify",intent.getStringExtra("disable_verify"))
            }
        }
        val whyBuilder = SpannableStringBuilder()
        whyBuilder.append(string(R.string.label_why_need_do_this), CustomUnderLineSpan(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvWhy.text = SpannedString(whyBuilder)
        tvWhy.click {
            verifyTipsDialog.show()
        }
    }

    private fun initListener() {
        // Both verify buttons go through checkMainPhoto, so a logged-in user without a profile
        // photo sees the upload dialog and the requested flow does not start.
        btnVerifyPhoto.click {
            checkMainPhoto {
                jumpAddPhoto()
            }
        }
        // The question icon and the sample label open the same sample dialog.
        listOf<View>(
            findViewById(R.id.iv_question),
            findViewById(R.id.tv_id_sample)
        ).clicks {
            idSampleDialog.show()
        }
        // Passes the verification key, gesture picture and suspension extras through to the
        // recording guide.
        findViewById<View>(R.id.btnVerifyBySelfie).click {
            checkMainPhoto {
                go("/user/verifyIdByRecordGuide"){
                    withString("verify_key",intent.getStringExtra("verify_key"))
                    withString("gesture_pic",intent.getStringExtra("gesture_pic"))
                    withString("your email",intent.getStringExtra("your email"))
                    withString("disable_verify",intent.getStringExtra("disable_verify"))
                }
            }
        }
    }

    /**
     * Results from the shared add-photo screen arrive here. photoType tells the two flows apart:
     * PHOTO_TYPE_VERIFY is the ID picture requested by jumpAddPhoto, PHOTO_TYPE_PUBLIC_VERIFICATION
     * is the profile photo requested by requestPermission. Each value must match the photo_type sent
     * by its caller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectedMutablePhotoEvent) {
        if (event.photoType == CompCommon.AddPhoto.PHOTO_TYPE_VERIFY) {
            go("/user/verifyIdPreview") {
                // Only the first entry is used, since jumpAddPhoto turns off multi-select; the
                // list must hold at least one GalleryModel.
                withString("VERIFY_ID_PHOTO_PATH", (event.photos[0] as GalleryModel).path)
                withString("verify_key", intent.getStringExtra("verify_key"))
                withBoolean("support_photo", supportPhoto)
            }
        } else if (event.photoType == CompCommon.AddPhoto.PHOTO_TYPE_PUBLIC_VERIFICATION) {
            // The photo list travels to the service as JSON, and open_from tags the upload so that
            // onUploadPhotoStatusEvent reacts only to progress started from this screen.
            val intent = Intent(this, UploadPhotoService::class.java)
            intent.putExtra("photoList", Gson().toJson(event.photos))
            intent.putExtra("type", 1)
            intent.putExtra("open_from", "PHOTO_OPEN_FROM_VERIFY_GUIDE")
            startService(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifyIdSuccessEvent(event: VerifyIdSuccessEvent) {
        // For a forced-verification user, the cached user gets verified 2 and canSendVerifyPhoto
        // 0, is saved, and the completed-step counter rises by one; a null counter stays null. The
        // screen closes whatever the flag is.
        val user = UserManager.instance.user
        if (user?.mandatoryVerificationFlag == 1) {
            UserManager.instance.getUser()?.verified = 2
            UserManager.instance.getUser()?.canSendVerifyPhoto = 0
            UserManager.instance.saveUser()
            ForceVerifyManager.instance.forceVerifyCompleteStep.value =
                ForceVerifyManager.instance.forceVerifyCompleteStep.value?.plus(1)
        }
        finish()
    }

    /**
     * A single popup is reused across progress events; its cancel listener clears this field, so
     * the next event builds a new one.
     */
    private var uploadingPopup: UploadingPopup? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadPhotoStatusEvent(event: UploadPhotoStatusEvent) {
        if (event.openFrom == "PHOTO_OPEN_FROM_VERIFY_GUIDE") {
            // Each matching event, for example currentIndex 1 of totalNum 3, updates the failed
            // state and the count on the same popup, and the cancel listener is set again each
            // time.
            uploadingPopup = uploadingPopup ?: UploadingPopup(this)
            uploadingPopup?.setFailed(event.isFailed, event.needShowErrorPopup)
            uploadingPopup?.setOnCancelListener(object : UploadingPopup.CancelListener {
                override fun onCancel() {
                    uploadingPopup = null
                }
            })
            uploadingPopup?.show(event.currentIndex, event.totalNum)
        }
    }

    /**
     * PHOTO_TYPE_VERIFY routes the picked image to the preview branch of onEvent.
     */
    private fun jumpAddPhoto() {
        // The add-photo screen opens only from the success callback, so nothing happens if photo
        // permission is refused.
        PermissionHelper.requestByPhoto(this, success = {
            go("/common/addPhoto") {
                withBoolean("support_photo", supportPhoto)
                withBoolean("support_mutable", false)
                withInt("photo_type", CompCommon.AddPhoto.PHOTO_TYPE_VERIFY)
                withBoolean("show_bottom_tip", false)
                withBoolean("support_edit", false)
                withString("title", string(R.string.label_upload_your_id))
            }
        })
    }

    private fun showNote(contentView: TextView, note: String, text: String) {
        contentView.text = "$note $text"
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Blocks only when the user is logged in and has zero photos; a logged-out user, or one with
     * at least one photo, runs success at once.
     */
    private fun checkMainPhoto(success: () -> Unit) {
        val login = UserManager.instance.isLogin
        if (userInfo.photos.size <= 0 && login) {
            showUploadMainPhotoDialog()
        } else {
            success()
        }
    }

    private fun showUploadMainPhotoDialog() {
        // Confirming leads to requestPermission, which starts the profile-photo pick whose result
        // onEvent hands to UploadPhotoService.
        CustomAlertDialog(
            context = this,
            message = string(com.ralrofen.common.R.string.verify_profile_need_photo_tips),
            confirmTxtStr = string(R.string.label_UPLOAD),
            cancelTxtStr = string(com.ralrofen.libs.R.string.label_CANCEL),
            showCancelBtn = true,
            btnCancelTextColor = com.ralrofen.common.R.color.color_666666,
            btnConfirmColor = com.ralrofen.common.R.color.text_theme,
            cancelOutside = false,
            confirmClick = {
                requestPermission()
            }
        ).show()
    }

    /**
     * PHOTO_TYPE_PUBLIC_VERIFICATION with a single selection routes the picked image to the
     * upload-service branch of onEvent.
     */
    private fun requestPermission() {
        // Unlike jumpAddPhoto, this request sets text_show and caps the selection at one photo.
        PermissionHelper.requestByPhoto(this) {
            go("/common/addPhoto") {
                withBoolean("text_show", true)
                withBoolean("support_mutable", false)//是否支持可变图库
                withInt("photo_type", CompCommon.AddPhoto.PHOTO_TYPE_PUBLIC_VERIFICATION)
                withInt("max_selected_size", 1)
            }
        }
    }

    private fun checkShowVideo() {
        // Hide the selfie video option when the user or the caller asks for it
        val hiddenVideo = intent.getIntExtra("hidden_Video", 0)
        val user = UserManager.instance.user
        // A hidden_Video extra of 1 hides the option even when the user's own flag does not; the
        // default 0 leaves the decision to hiddenVideo().
        if ((user?.hiddenVideo() == true) || hiddenVideo == 1) {
            // tvOr and the selfie button are both set to gone(), so the layout collapses to the
            // photo option alone.
            tvOr.gone()
            btnVerifyBySelfie.gone()
        }
    }
}
