/*
 * Shows the matching result held in the shared activity-scoped view model: the first item of the
 * pair is loaded as the photo and the second supplies the suggestion text. A save-to-album
 * emission, sent by the activity's toolbar icon, captures the image area and both suggestion views
 * into one bitmap and writes it to the gallery. The try-again button emits on the to-upload
 * LiveData, which the activity observes to return to page 0. Analytics events are logged on entry,
 * on try again and around saving.
 */
package com.ralrofen.module_center.match_not

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.extend.load
import com.ralrofen.common.extend.screenshot
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.saveToAlbum
import com.ralrofen.module_center.R

class MatchOrNotResultFragment : BaseFragment() {

    private val ivPhoto by bind<ImageView>(R.id.iv_photo)

    private val tvSugTitle by bind<TextView>(R.id.tv_match_not_image_sug)
    private val tvSugContent by bind<TextView>(R.id.et_match_not_image_sug)
    private val btnTryAgain by bind<Button>(R.id.btn_try_again)

    private val csImage by bind<ConstraintLayout>(R.id.cs_image)
    private val ivLogo by bind<ImageView>(R.id.iv_logo)


    private val viewModel by activityViewModels<MatchOrNotViewModel>()
    override fun getLayoutResId(): Int = R.layout.fragment_match_or_not_result

    override fun initView(root: View) {
        // Observers are bound to viewLifecycleOwner, so they detach when this fragment's view is
        // destroyed.
        initObs()
        btnTryAgain.click {
            AnalysisHelper.logEvent("matchOrNot_tryAgain_Click")
            // The activity observes this and returns the pager to the upload page.
            viewModel.getToUploadLiveData().value=true
        }
        AnalysisHelper.logEvent("AppCenter_MatchorNotImage_Page_View")
        AnalysisHelper.logEvent("matchOrNot_enter_success")
    }

    private fun initObs(){
        // Pair: first goes to load with an 8dp corner radius; second.suggestion fills the content
        // text.
        viewModel.getResultLiveData().observe(viewLifecycleOwner){
            tvSugContent.text=it.second.suggestion
            ivPhoto.load(it.first, radius = 8.dp2Px())
        }
        viewModel.getSaveToAlbumLiveData().observe(viewLifecycleOwner){
            AnalysisHelper.logEvent("matchOrNot_save_click")
            saveToPhoto()
        }
    }

    /**
     * 保存到相册
     */
    private fun saveToPhoto(){
        //组件截屏
        val list = listOf(csImage to null,
            tvSugTitle to null,
            tvSugContent to null)
        // The logo is shown only for the capture, so it appears in the saved image and is hidden
        // on screen again straight after.
        ivLogo.visible()
        val bitmap = list.screenshot()
        ivLogo.gone()
        //保存到相册
        bitmap.saveToAlbum(requireContext(),
            "${System.currentTimeMillis()}.jpg",string(R.string.app_name)
            )
        // The success toast and event follow the saveToAlbum call directly.
        ToastUtils.textToast(string(com.ralrofen.common.R.string.label_picture_saved_album), level = ToastUtils.TOAST_LEVEL_SUCCESS)
        AnalysisHelper.logEvent("matchOrNot_save_success")
    }
}
