/*
 * Shows a suspended-account screen whose title and two tip texts depend on launch extras, and
 * sends the user to a feedback form, a policy page in the phone browser, or identity verification
 * by ID or by video. Verification needs a main photo first: if the launch extras say there is
 * none, a dialog leads to photo permission and a picker, and the picked photo comes back as an
 * EventBus event. That photo is compressed if local, uploaded as multipart, then bound with a
 * verify call. On success the intent is marked as having a main photo and the route remembered in
 * verifyType opens. Back navigation returns to the splash route.
 */
package com.ralrofen.common.activity

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.event.SelectedMutablePhotoEvent
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.exception.ApiException
import com.ralrofen.common.net.exception.ErrorCode
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.router.CompCommon
import com.ralrofen.common.router.go
import com.ralrofen.common.router.jumpPhoneBrowser
import com.ralrofen.common.util.ImageCompressorUtils
import com.ralrofen.common.util.PermissionHelper
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.common.util.buildSpannableString
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.EventBusHelper
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSuspendedActivity :BaseActivity(){
    private var feedbackEmail :String? = null
    private var openFrom :String? = null
    private val tips1 by bind<TextView>(R.id.account_suspend_tip1)
    private val tips2 by bind<TextView>(R.id.account_suspend_tip2)
    private val tvTitle by bind<TextView>(R.id.tvTitle)
    /**
     * Read from the launch extras and forwarded to the feedback and verification screens; it stays
     * 0 when the extra is absent.
     */
    private var disableVerify = 0
    private val idVerify = 1
    private val videoVerify = 2
    /**
     * Set to idVerify or videoVerify when a verification link is tapped, before the main-photo
     * check, so bindPhoto can later resume the same route after an upload; stays 0 until then.
     */
    private var verifyType = 0
    private var gesturePic: String?=null
    private var gestureVerticalPic : String? = null
    private var needVerify = false
    private var isNotRightCountry = false

    /**
     * A value of 1 removes the self-video link from the verification tip; any other value,
     * including the default 0, shows it.
     */
    private var hiddenVideo :Int =0

    override fun getLayoutId(): Int = R.layout.activity_account_suspend

    override fun initView() {
        getToolbar().left(R.drawable.icon_back).click {
            // The toolbar back button and the system back both open the splash route instead of
            // relying on the task's back stack alone.
            ARouter.getInstance().build("/sign/splash").navigation()
        }
        needVerify = intent.getBooleanExtra("need_verify",false)
        gesturePic = intent.getStringExtra("gesture_pic")
        gestureVerticalPic = intent.getStringExtra("gesture_vertical_pic")
        hiddenVideo = intent.getIntExtra("hidden_Video",0)
        isNotRightCountry = intent.getBooleanExtra("is_not_right_country",false)
        // Tips are built before feedbackEmail, openFrom and disableVerify are read, but the click
        // lambdas read those fields only when tapped, so they see the values assigned below.
        initAccountSuspendTip()
        initAccountSuspendContactUs()
        feedbackEmail = intent.getStringExtra("your email")
        openFrom = intent.getStringExtra("open_from")
        disableVerify = intent.getIntExtra("disable_verify",0)
        // Registration is needed for onEvent to receive picker results; onDestroy undoes it.
        EventBusHelper.register(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ARouter.getInstance().build("/sign/splash").navigation()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the verification or picker
        // screens close.
        UserManager.getInstance().clearCache()
    }
    /**
     * needVerify takes precedence over isNotRightCountry. With needVerify true, tips1 is hidden
     * whatever the country flag says; with only the country flag, tips1 carries policy links;
     * otherwise it shows plain text.
     */
    private fun initAccountSuspendTip() {
        if(needVerify){
            tips1.gone()
        }else if(isNotRightCountry){
            showNotRightCountryTip()
        }else{
            tips1.visible()
            tips1.setText(R.string.account_suspend_remove_tip_before)
        }
    }

    /**
     * Mirrors initAccountSuspendTip's precedence: needVerify gives verification links, the country
     * case hides tips2, and the fallback gives a contact-us link.
     */
    private fun initAccountSuspendContactUs() {
                if(needVerify){
                    showNeedVerifyTip()
                }else if(isNotRightCountry){
                    tips2.gone()
                }else showContactUsTip()
    }

    private fun showNotRightCountryTip() {
        val color = color(this, R.color.text_theme)
        tips1.visible()
        tips1.buildSpannableString {
            addText(string(R.string.account_suspend_tip1), true)
            // A boolean resource decides whether the community guidelines link is added after the
            // service agreement link, joined by "or"; both branches end with the same closing text
            // and period.
            if (boolean(this@AccountSuspendedActivity, R.bool.is_showing_safety_mm)) {
                addText(string(R.string.label_service_agreement), true) {
                    config(color, true, false) {
                        jumpPhoneBrowser(this@AccountSuspendedActivity, "https://www.app-site.example/" + string(R.string.serviceAgreement_url), string(R.string.label_service_agreement))
                    }
                }
                addText("or", true)
                addText(string(R.string.mm_safety_item7_Community_Guidelines), true) {
                    config(color, true, false) {
                        jumpPhoneBrowser(this@AccountSuspendedActivity, "https://www.app-site.example/" + string(R.string.communityGuideline_url), string(R.string.mm_safety_item7_Community_Guidelines))
                    }
                }
                addText(string(R.string.account_suspend_tip1_end), true)
                addText(".", false)
            } else {
                addText(string(R.string.label_service_agreement), true) {
                    config(color,true,false) {
                        jumpPhoneBrowser(this@AccountSuspendedActivity, "https://www.app-site.example/" + string(R.string.serviceAgreement_url), string(R.string.label_service_agreement))
                    }
                }
                addText(string(R.string.account_suspend_tip1_end), true)
                addText(".", false)
            }
        }
    }

    private fun showContactUsTip() {
        val color = color(this, R.color.text_theme)
        // The title is replaced here and in showNeedVerifyTip, but not in the country case, which
        // keeps the layout's title.
        tvTitle.setText(R.string.account_verification_required_lowercase)
        tips2.buildSpannableString {
            addText(string(R.string.account_suspend_remove_tip), true)
            addText(string(R.string.contact_us), true) {
                config(color,true,false) {
                    go("/setting/suspend_feedback") {
                        withString("your email",feedbackEmail)
                        withString("open_from",openFrom)
                        // Sent as an Int here, while the verification routes receive the same
                        // value as a String.
                        withInt("disable_verify",disableVerify)
                    }
                }
            }
            addText(string(R.string.account_suspend_remove_tip_end), true)
            addText(".", false)
        }
    }


    private fun showNeedVerifyTip() {
        val color = color(this, R.color.text_theme)
        tvTitle.setText(R.string.account_verification_required_lowercase)
        tips2.buildSpannableString {
            addText(string(R.string.account_suspend_need_verify_tip), true)
            addText(string(R.string.by_id), true) {
                config(color,true,false) {
                    verifyType = idVerify
                    // The link only runs verifyById directly when a main photo exists; otherwise
                    // the upload flow runs and bindPhoto calls verifyById afterwards.
                    checkHasMainPhoto {
                        verifyById()
                    }
                }
            }
            if(hiddenVideo != 1){
                addText(" or ", false)
                addText(string(R.string.label_by_self_video), false){
                    config(color,true,false){
                        verifyType = videoVerify
                        checkHasMainPhoto {
                            verifyByVideo()
                        }
                    }
                }
            }
            addText(string(R.string.label_before_logging_in), true)
            addText(".", false)
        }
    }
    /**
     * Opens ID verification with the gesture picture and the verify key, email and disable flag
     * taken from the launch extras.
     */
    private fun verifyById(){
        go("/user/verifyId") {
            withString("gesture_pic", gesturePic)
            withString("verify_key", intent.getStringExtra("verify_key"))
            withBoolean("support_photo", false)
            withString("your email", intent.getStringExtra("your email"))
            withString("disable_verify", disableVerify.toString())
            withBoolean("is_account_suspended",true)
        }
    }

    /**
     * The signed-in user's hiddenVideo() decides the route: when true, ID verification opens
     * without gesture extras; when false or there is no user, the recording guide opens with both
     * gesture pictures.
     */
    private fun verifyByVideo() {
        val user = UserManager.getInstance().user
        if(user!= null && user.hiddenVideo()){
            go("/user/verifyId"){
                withString("verify_key", intent.getStringExtra("verify_key"))
                withBoolean("support_photo", false)
                withBoolean("is_account_suspended",true)
            }
        }else go("/user/verifyIdByRecordGuide"){
            withString("verify_key", intent.getStringExtra("verify_key"))
            withString("your email", intent.getStringExtra("your email"))
            withString("disable_verify", disableVerify.toString())
            withString("gesture_pic", gesturePic)
            withString("gesture_vertical_pic", gestureVerticalPic)
            withBoolean("is_account_suspended",true)
        }
    }

    /**
     * A missing has_main_photo extra counts as true, so the action runs unless the launch
     * explicitly says there is no main photo.
     */
    private fun checkHasMainPhoto(action: () -> Unit) {
        if (intent.getBooleanExtra("has_main_photo", true).not()) {
            showUploadMainPhotoDialog()
        } else {
            action.invoke()
        }
    }

    private fun showUploadMainPhotoDialog() {
        // Not cancelable, so the user must choose; only the positive button continues to the
        // permission request, and cancel leaves the screen unchanged.
        CustomAlertDialog(this,
                message = string(R.string.verify_profile_need_photo_tips),
                positiveText = string(R.string.photo_upload),
                negativeText = string(com.ralrofen.libs.R.string.label_CANCEL),
                showNegative = true,
                negativeTextColor = R.color.color_666666,
                positiveTextColor = R.color.text_theme,
                cancelable = false,
                confirmBlock = {
                    requestPermission()
                }).show()

    }
    private fun requestPermission(){
        // Once photo permission is granted, the picker opens; its result does not return here but
        // arrives later in onEvent.
        PermissionHelper.requestByPhoto(this) {
            go("/common/addPhoto") {
                withBoolean("text_show", true)
                withBoolean("support_mutable", false)
                withBoolean("support_edit", true)
                withBoolean("edit_face_rect", true)
                // Opens the picker for exactly one editable photo with a face rectangle.
                withInt("photo_type", CompCommon.AddPhoto.PHOTO_TYPE_PUBLIC_VERIFICATION)
                withInt("max_selected_size", 1)
            }
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        // Unregistering before super.onDestroy stops further events from reaching this activity.
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SelectedMutablePhotoEvent) {
        // Events are ignored once bindPhoto has set has_main_photo to true, or when the launch
        // extras never marked the photo as missing.
        val hasMainPhoto = intent.getBooleanExtra("has_main_photo", true)
        if (event.photos.isNotEmpty() && hasMainPhoto.not()) {
            // Each selected photo is uploaded separately; the picker is opened with a limit of
            // one.
            event.photos.forEach {
                var path: String? = it.truePath
                // Cropped photos, and scoped storage on Android 10, use the model's own path when it has one
                if ((it.hasCrop || (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy().not())) && !TextUtils.isEmpty(it.path)) {
                    path = it.path
                }
                if (!path.isNullOrEmpty()) {
                    if (path.startsWith("http")) {
                        uploadFile(path)
                    } else {
                        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy().not()) {
                                Uri.parse(path)
                            } else {
                                Uri.fromFile(File(path))
                            }
                        } else {
                            Uri.fromFile(File(path))
                        }
                        uploadFile(uri.toString())
                    }
                }
            }
        }
    }

    private fun uploadFile(path: String) {
        // URL paths skip compression and are sent as a reference; other paths are compressed
        // first, and a failed compression uploads nothing and shows its message.
        if (path.startsWith("http")) {
            uploadPhoto(null, path)
        } else {
            ImageCompressorUtils.compressByCompressor(path, object : ImageCompressorUtils.Callback<File> {
                override fun onStart() {

                }

                override fun onError(throwable: Throwable) {
                    ToastUtils.textToast(throwable.message)
                }

                override fun onSuccess(result: File) {
                    // Only a non-null compressed file is uploaded; when compression reports an
                    // error, onError's toast is the only result.
                    if (result != null) {
                        uploadPhoto(result, null)
                    }
                }
            })

        }
    }

    /**
     * Builds either a file part named "file" with a timestamped name, or the two fields isUrl and
     * url; when both arguments are null, the parts list is empty. The loading indicator shown here
     * stays up through bindPhoto and is dismissed by the upload error handler or by bindPhoto's
     * last callback.
     */
    private fun uploadPhoto(file: File?, urlPath: String?) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (file != null) {
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            builder.addFormDataPart("file", "IMG_${System.currentTimeMillis()}", body)
        } else urlPath?.let {
            builder.addFormDataPart("isUrl", "1")
            builder.addFormDataPart("url", it)
        }
        showLoading()
        ApiService.api.uploadFile(builder.build().parts)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(this, { photos: List<PhotoEntity> ->
                    bindPhoto(photos[0].attachId)
                }, { error: ApiException ->
                    dismissLoading()
                    ToastUtils.textToast(error.message)
                }))
    }

    /**
     * A missing verify_key is sent as an empty string.
     */
    private fun bindPhoto(attachId: String?) {
        val verifyKey = intent.getStringExtra("verify_key") ?: ""
        ApiService.api.verifyIdentity(verifyKey, 1, attachId)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(this, {
                    // Updating the activity's own intent lets later checkHasMainPhoto calls go
                    // straight to verification and makes onEvent ignore further picker events.
                    intent.putExtra("has_main_photo", true)
                    if (verifyType == idVerify) {
                        verifyById()
                    } else {
                        verifyByVideo()
                    }
                }, { error: ApiException ->
                    showError(error)
                }, {
                    dismissLoading()
                }))
    }

    private fun showError(exception: ApiException) {
        // A verify-photo failure with a message shows a dialog that cannot be cancelled; if that
        // message is null, nothing is shown. Every other error code shows a toast.
        if (exception.code == ErrorCode.ERROR_VERIFY_PHOTO_FAIL.code) {
            exception.message?.let { message ->
                CustomAlertDialog(this,
                        message = message,
                        negativeText = string(R.string.label_ok),
                        negativeTextColor = com.ralrofen.libs.R.color.text_theme,
                        cancelable = false).show()
            }
        } else {
            ToastUtils.textToast(exception.message)
        }
    }



}
