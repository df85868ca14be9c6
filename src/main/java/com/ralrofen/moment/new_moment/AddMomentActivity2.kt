/*
 * Composes a new post: text with hashtag chips, then either photos or a single video, with
 * hashtags picked from a horizontal list or from a flow of checkboxes. Photos are handed to
 * PostMomentService inside a CacheMoment and the screen closes at once. A video goes through a
 * chain of callbacks: getAwsSign, uploadVideoToAws, uploadCover and then addProfileVideo. Across
 * these paths the shared state is selectedAssetList, videoPath, chooseHashTagList and listChoice,
 * and checkCount is recounted by resetAllTag after each tag change. EventBus events bring back a
 * cropped photo path and a newly chosen video cover.
 */
package com.ralrofen.moment.new_moment

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.content.Intent

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.ralrofen.common.SoftKeyBoardListener
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.data.config.TypeEntity
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.ProfileVideoEntity
import com.ralrofen.common.data.entity.TagEntity
import com.ralrofen.common.dialog.AddMomentTipDialog
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.dialog.MaxTagReminderDialog
import com.ralrofen.common.dialog.MoreDialog
import com.ralrofen.common.event.ChangeCoverEvent
import com.ralrofen.common.event.ClipPhotoEvent
import com.ralrofen.common.event.UpdateProfileVideoEvent
import com.ralrofen.common.extend.fixScrollClash
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.exception.ErrorCode
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goPlayVideo
import com.ralrofen.common.router.jumpPhoneBrowser
import com.ralrofen.common.util.PermissionHelper
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.common.util.UploadVideoHelper
import com.ralrofen.common.util.buildSpannableString
import com.ralrofen.common.util.wrapperContent
import com.ralrofen.common.view.CustomUnderlineTextView
import com.ralrofen.common.view.nachos.NachoTextView
import com.ralrofen.common.view.nachos.validator.ChipifyingNachoValidator
import com.ralrofen.common.widget.FlowLayout
import com.ralrofen.common.widget.preview.AddPicturePreviewDialog
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.addGridItemDecoration
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.hideInputWhenTouchOtherView
import com.ralrofen.libs.extend.md5Characters32
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.gallery.entity.AssetEntity
import com.ralrofen.libs.insets.fixInsetsByPadding
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.moment.R
import com.ralrofen.moment.entity.CacheMoment
import com.ralrofen.moment.service.PostMomentService
import com.ralrofen.moment.ui.add.MomentAllTagSourceAdapter

import java.io.File
import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initBeforeSetContent runs before initView, so hashTagList is filled before the intent hashtag is
 * looked up. The views bound by bind are used only from initView onward.
 */
class AddMomentActivity2 : BaseActivity() {
    private val tvNote by bind<TextView>(R.id.tv_note)
    private val tvReviewVideoTip by bind<TextView>(R.id.tvReviewVideoTip)
    private val tvServiceAgreement by bind<TextView>(R.id.tv_service_agreement)
    private val etNachoContent: NachoTextView by bind<NachoTextView>(R.id.et_nacho_content)
    private val photoRecycler: RecyclerView by bind(R.id.photos_recycle)
    private val tvAddTips: CustomUnderlineTextView by bind(R.id.tv_add_moment_tips)

    private val rvLabelSourceList: RecyclerView by bind(R.id.rvLabelSourceList)
    private val ivVideo: ImageView by bind(R.id.ivVideo)
    private val tvCover: TextView by bind(R.id.tvCover)
    private val ivPlayVideo: ImageView by bind(R.id.ivPlayVideo)
    private val gpVideo: Group by bind(R.id.gpVideo)
    private val ivDeleteVideo: ImageView by bind(R.id.ivDeleteVideo)
    private val tvAddPhotos: TextView by bind(R.id.tvAddPhotos)
    private val tvAddPhotoContent by bind<TextView>(R.id.tvAddPhotoContent)
    private val scrollView by bind<ScrollView>(R.id.scrollView)
    private val tvAddMoment by bind<TextView>(R.id.tvAddMoment)
    /**
     * Holds the toolbar's post button and stays null until initToolBar runs, so setRightState does
     * nothing before that.
     */
    private var rightText: TextView? = null
    private val tvFlowMore by bind<TextView>(R.id.tv_flow_more_tags)
    private val momentsFlowLayout by bind<FlowLayout>(R.id.momentsFlowLayout)
    /**
     * An empty value means no video is chosen. The post button then calls postMoment instead of
     * uploadVideo, and videoOrImageShow shows the photo grid instead of the video group.
     */
    private var videoPath: String = ""
    private var openFrom = ""
    /**
     * Read from the intent by initIntentData. It picks the title, agreement text, hint and labels,
     * and it is passed to the photo adapter.
     */
    private var videoOnly = false
    /**
     * Holds the descr strings of the checked tags. resetAllTag matches flow checkboxes against
     * these values, not against ids, so two tags sharing a descr would be checked together.
     */
    private val listChoice = mutableListOf<String>()
    /**
     * Built with this activity at field init. showVideoImage hands it the cover and the video
     * metadata, and its callback is set in initPhotoVideo.
     */
    private val uploadVideoHelper = UploadVideoHelper(this)
    /**
     * Holds every selectable tag as a TagEntity whose id is the key as a string. It feeds
     * tagAdapter and the intent hashtag lookup.
     */
    private val hashTagList = mutableListOf<TagEntity>()
    /**
     * Holds the chosen tags. The same list is shared with tagAdapter, passed to CacheMoment as
     * momentTags, and joined into ids for video posts.
     */
    private val chooseHashTagList = mutableListOf<TagEntity>()
    /**
     * The photo adapter gets this same list, so changing it and calling notifyPhotoData updates
     * the grid. When a video is picked, its first element is the video asset.
     */
    private val selectedAssetList = mutableListOf<AssetEntity>()
    override fun getLayoutId() = R.layout.activity_add_moment_2
    private var intentTag: TagEntity? = null
    private lateinit var photoAdapter: MomentItemPicturePagerAdapter
    private lateinit var tagAdapter: MomentAllTagSourceAdapter
    /**
     * With one use per tag, tapping a tag in the list that is already chosen removes it rather
     * than adding it again.
     */
    private val eachTagMaxTimes = 1
    private val totalTagMaxTimes = 2
    private val contentMaxLength = 2000
    private var softKeyBoardListener: SoftKeyBoardListener? = null
    /**
     * Counts the checked flow checkboxes. It is recomputed from scratch by resetAllTag, and a flow
     * tap can add a tag only while the count is below 2.
     */
    private var checkCount = 0

    override fun initBeforeSetContent() {
        EventBusHelper.register(this)
        // hashTagList has to be filled before initView, because initIntentData matches the
        // incoming hashtag against it; tags fetched from the server are matched when they arrive.
        fillTagsData(TypeConfig.getInstance().typeHashTag.data)
        enforceUpdateTags()
    }

    /**
     * initIntentData must run first because initToolBar, initTextAgreement and initPhotoVideo read
     * videoOnly. addIntentTag comes after setupChipTextView and initTags so that its chip and flow
     * checkbox exist. setRightState last disables posting until media is added.
     */
    override fun initView() {
        initIntentData()
        initToolBar()
        initTextAgreement()
        initPhotoVideo()
        initTags()
        initContent()

        setupChipTextView()
        addIntentTag()
        setRightState()
    }

    private fun addIntentTag() {
        // A hashtag passed in the intent starts out chosen, checked in the flow and already
        // placed as a chip.
        if (intentTag != null) {
            chooseHashTagList.add(intentTag!!)
            listChoice.add(intentTag!!.descr)
            etNachoContent.addChip(intentTag!!.descr)
            notifyTagData()
            resetAllTag()
        }
    }

    /**
     * wrapperContent limits the text to contentMaxLength characters and always shows the counter.
     * Each change rechecks the post button.
     */
    private fun initContent() {
        etNachoContent.wrapperContent(context = this,
            config = { it.apply {
                minCount = 0
                maxCount = contentMaxLength
                alwaysShow = true
            } },
            onChange = {
                setRightState()
                true
            }
        )
        etNachoContent.fixScrollClash()
        // When the keyboard shows, the screen scrolls so tvAddMoment comes into view. The hide
        // callback is empty, and the listener is destroyed in onDestroy.
        softKeyBoardListener = SoftKeyBoardListener(this, {
            scrollTo(tvAddMoment)
        }, {

        })
    }

    private fun enforceUpdateTags() {
        // The tags are fetched from the server only when the config in use is the local one. On
        // success, the fetched tags replace the local ones in hashTagList and the tags are set up
        // again.
        if (TypeConfig.getInstance().typeHashTag.isLocal()) {
            // RxUtil.ioMain runs the request on IO and the callbacks on the main thread, and
            // withLoading shows the loading state while the request runs.
            ApiService.getApi().getProfileOption()
                .compose(RxUtil.ioMain())
                .compose(withLoading())
                .subscribe(HttpResultSubscriber(success = {
                    TypeConfig.getInstance().updateTypeConfig(it)
                    fillTagsData(it.hashtags)
                    initTags()
                    // The hashtag passed in is applied once, from the first tag list that holds it,
                    // and the rebuilt flow gets its checks back.
                    if (intentTag == null) {
                        initIntentData()
                        addIntentTag()
                    }
                    resetAllTag()
                }))
        }
    }

    private fun initToolBar() {
        val toolbar = getToolbar()
        toolbar.left(com.ralrofen.common.R.drawable.icon_back).click {
            showBackDialog()
        }
        // The title uses the moment label only when no video path is set and videoOnly is false.
        // Because initView runs before any media is chosen, in practice videoOnly decides it.
        toolbar.center(if (TextUtils.isEmpty(videoPath) && !videoOnly) string(com.ralrofen.common.R.string.label_add_a_moment) else string(com.ralrofen.common.R.string.posted_a_video), maxLines = 2).click {
            scrollView.scrollTo(0, 0)
        }
        val right = toolbar.right(string(com.ralrofen.common.R.string.post_upper))
        rightText = right
        right.click {
            // The choice is made at tap time, so a video picked after the toolbar was built still
            // takes the upload path.
            if (TextUtils.isEmpty(videoPath)) {
                postMoment()
            } else {
                uploadVideo()
            }
        }
    }

    /**
     * Chooses the agreement, note and hint texts from the moment_need_video_tab flag and
     * videoOnly.
     */
    private fun initTextAgreement() {
        val colorId = color(com.ralrofen.common.R.color.text_theme)
        buildSpannableString(tvServiceAgreement) {
            val textAgreementText = string(com.ralrofen.common.R.string.label_service_agreement)
            val text = when {
                boolean(com.ralrofen.common.R.bool.moment_need_video_tab) -> {
                    when {
                        videoOnly -> {
                            string(com.ralrofen.common.R.string.add_moment_service_agreement_only_video_3)
                        }
                        else -> {
                            string(com.ralrofen.common.R.string.add_moment_service_agreement_video_2)
                        }
                    }
                }
                else -> {
                    string(com.ralrofen.common.R.string.add_moment_service_agreement_2)
                }
            }
            // The clickable span covers the first place label_service_agreement appears inside the
            // chosen sentence, found by indexOf. Its end is that start plus the label length.
            addTextByIndex(
                message = text,
                text.indexOf(textAgreementText),
                text.indexOf(textAgreementText) + textAgreementText.length,
                false) {
                config(color = colorId, underLine = true, false) {
                    jumpPhoneBrowser(this@AddMomentActivity2, "https://www.app.example/" + string(com.ralrofen.common.R.string.serviceAgreement_url), string(com.ralrofen.common.R.string.label_service_agreement))
                }
            }
        }
        tvNote.text = when {
            tvNote.boolean(com.ralrofen.common.R.bool.moment_need_video_tab) -> {
                string(com.ralrofen.common.R.string.add_moment_service_agreement_only_video_1)
            }
            else -> {
                string(com.ralrofen.common.R.string.add_moment_service_agreement_1)
            }
        }
        // The review tip shows only when the video tab flag is on, and videoOnly swaps in the
        // video-only text.
        tvReviewVideoTip.visible(boolean(com.ralrofen.common.R.bool.moment_need_video_tab))
        if (videoOnly) {
            tvReviewVideoTip.text = string(com.ralrofen.common.R.string.add_moment_service_agreement_only_video_2)
        }
        etNachoContent.hint = when {
            etNachoContent.boolean(com.ralrofen.common.R.bool.moment_need_video_tab) -> {
                when {
                    videoOnly -> {
                        string(com.ralrofen.common.R.string.what_s_on_your_mind_video)
                    }
                    else -> {
                        string(com.ralrofen.common.R.string.what_s_on_your_mind)
                    }
                }
            }
            else -> {
                string(com.ralrofen.common.R.string.what_s_on_your_mind_no_video)
            }
        }
    }

    /**
     * Opens a preview of all selected paths starting at pos. The crop entry records
     * currentPhotoIndex so that onPhotoCropEvent knows which asset to update.
     */
    private fun showPreviewDialog(pos: Int) {
        previewDialog = AddPicturePreviewDialog(
            context = this,
            imageUrls = selectedAssetList.map { it.path },
            currentId = pos,
            onGoCropClick = { index ->
                val dialog = MoreDialog.Builder(this).apply {
                    // The index that was previewed is stored right after the editor is requested.
                    // The crop result arrives later through ClipPhotoEvent.
                    addItem(MoreDialog.Item(com.ralrofen.common.R.drawable.icon_crop_photo, "CROP PHOTO") to {
                        jumpEditPhoto(selectedAssetList[index].path)
                        currentPhotoIndex = index
                        previewDialog?.dismiss()
                    })
                    cancelButton()
                }.build()
                dialog.show()
                false
            }
        )
        previewDialog?.show()
    }

    private var currentPhotoIndex = 0
    private var previewDialog: AddPicturePreviewDialog? = null

    private fun initPhotoVideo() {
        selectedAssetList.clear()
        // The first callback removes a deleted asset and refreshes the grid, the view switch and
        // the post button. The second opens the preview at the tapped position.
        photoAdapter = MomentItemPicturePagerAdapter(this, selectedAssetList, { asset ->
            selectedAssetList.remove(asset)
            notifyPhotoData()
            videoOrImageShow()
            setRightState()
        }, { position, _ ->
            showPreviewDialog(position)
        }, videoOnly)
        // Shows three columns with 5dp gaps both ways.
        photoRecycler.layoutManager = GridLayoutManager(this, 3)
        photoRecycler.addGridItemDecoration(5.dp2Px(), 5.dp2Px())
        photoRecycler.adapter = photoAdapter

        // After the user confirms, the video path, duration and assets are cleared.
        // videoOrImageShow then shows the grid again, and setRightState disables posting if
        // nothing is left.
        ivDeleteVideo.click {
            deletePhotoDialog(photo = false) {
                videoPath = ""
                videoDuration = 0
                selectedAssetList.clear()
                videoOrImageShow()
                setRightState()
            }
        }

        // Plays the local file from videoPath.
        ivPlayVideo.click {
            goPlayVideo(videoUri = videoPath)
        }

        // The cover chooser gets the local path, and the chosen bitmap comes back through
        // ChangeCoverEvent to onUpdateCoverEvent.
        tvCover.click {
            go("/videoCover/select") {
                withString("video_path", videoPath)
            }
        }

        videoOrImageShow()

        // When UploadVideoHelper finishes, its attach ids go to the String overload of
        // addProfileVideo. On failure only the loading state is hidden and a failed event is
        // logged.
        uploadVideoHelper.setUploadCallback(object : UploadVideoHelper.FileUploadCallback {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(entity: UploadVideoHelper.UploadEntity) {
                dismissLoading()
                addProfileVideo(entity.videoAttachId, entity.coverAttachId)
            }

            override fun onFailed(e: java.lang.Exception) {
                dismissLoading()
                logVideoUpload(false)
            }

        })

        tvAddTips.click {
            AddMomentTipDialog(this).show()
        }
    }

    private fun setupChipTextView() {
        // Text typed into the field is turned into chips by ChipifyingNachoValidator.
        etNachoContent.setNachoValidator(ChipifyingNachoValidator())
        etNachoContent.enableEditChipOnTouch(true, true)
        etNachoContent.disableEditChipOnTouch()
        // Removing a chip by hand drops every chosen tag with that descr and its listChoice entry,
        // then recounts the flow checkboxes so the three stay in step.
        etNachoContent.setOnChipRemoveListener {
            chooseHashTagList.removeAll { entity -> entity.descr == it.text }
            notifyTagData()
            listChoice.remove(it.text)
            resetAllTag()
        }
    }

    private fun initTags() {
        if (!boolean(com.ralrofen.common.R.bool.moment_need_post_hash_tag)) {
            return
        }
        // With no tags there is nothing to list, and tagAdapter is left uninitialised, which
        // notifyTagData checks for.
        if (hashTagList.isEmpty()) {
            rvLabelSourceList.gone()
            return
        }
        rvLabelSourceList.gone()
        // Adds 32dp of right space after the last tag only, and none after the others.
        rvLabelSourceList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildAdapterPosition(view) + 1 == hashTagList.size) {
                    outRect.right = 32.dp2Px()
                } else {
                    outRect.right = 0
                }
            }
        })


        // The adapter reads chooseHashTagList to mark chosen items. Taps here change
        // chooseHashTagList and the chips, but not listChoice or the flow checkboxes.
        tagAdapter = MomentAllTagSourceAdapter(chooseHashTagList).apply {
            setList(hashTagList)
            setOnItemClickListener { _, _, position ->
                val element = hashTagList[position]
                val elements = chooseHashTagList.filter { it.id == element.id }
                // Since eachTagMaxTimes is 1, a tag that is already chosen is toggled off. Its
                // chip and entry are removed before any limit checks.
                if (elements.size >= eachTagMaxTimes) {
                    etNachoContent.removeChip(element.descr)
                    chooseHashTagList.remove(element)
                    notifyTagData()
                    return@setOnItemClickListener
                }
                // Once two tags are chosen, a third is refused with a dialog.
                if (chooseHashTagList.size >= totalTagMaxTimes) {
                    MaxTagReminderDialog(this@AddMomentActivity2, string(com.ralrofen.common.R.string.max_reached), string(com.ralrofen.common.R.string.max_tag_reached_detail)).show()
                    return@setOnItemClickListener
                }
                // The tag is refused if adding it plus one character would pass the limit. For
                // example, 1995 characters plus a 6-character tag gives 1995 + 6 + 1 = 2002, which
                // is over 2000.
                if (etNachoContent.text.length + hashTagList[position].descr.length + 1 > contentMaxLength) {
                    return@setOnItemClickListener
                }
                // start is the text length before the chip is added, and end is set to the descr
                // length alone.
                element.start = etNachoContent.text.length
                element.end = element.descr.length
                chooseHashTagList.add(element)
                etNachoContent.addChip(element.descr)
                notifyItemChanged(position)
                setRightState()
            }
        }
        rvLabelSourceList.itemAnimator = null
        rvLabelSourceList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        rvLabelSourceList.adapter = tagAdapter
        momentsFlowLayout.fixInsetsByPadding()
        // The flow is built from the config's tag data rather than from hashTagList, and each box
        // is keyed by its Long key.
        val data = TypeConfig.getInstance().typeHashTag.data
        // A tap toggles the tag. It reads the Long key stored by initFlowData and looks up its
        // value. If the tag is checked, its value, chip and chosen entries with the same id are
        // removed. Otherwise it is added, subject to the length and count limits.
        initMomentFlowLayout(momentsFlowLayout, data, tvFlowMore, { view ->
            val tag = view.getTag(com.ralrofen.common.R.id.tagKey) as Long
            val tagValue = TypeConfig.getInstance().typeHashTag.getValueByKey(tag)
            if (listChoice.contains(tagValue)) {
                listChoice.remove(tagValue)
                etNachoContent.removeChip(tagValue)
                chooseHashTagList.removeAll { tag.toString() == it.id }
            } else {
                // The tag is refused when it would take the text to the limit or past it. With
                // 1990 characters typed, a 10-character tag fails because 10 >= 2000 - 1990.
                if (tagValue.length >= contentMaxLength - etNachoContent.text.length) {
                    return@initMomentFlowLayout
                }
                // checkCount is the number checked in the flow as of the last resetAllTag, so at
                // most two tags can be added this way.
                if (checkCount < 2) {
                    listChoice.add(tagValue)
                    etNachoContent.addChip(tagValue)
                    chooseHashTagList.add(TagEntity().apply {
                        id = tag.toString()
                        descr = tagValue
                    })
                } else {
                    MaxTagReminderDialog(this@AddMomentActivity2, string(com.ralrofen.common.R.string.max_reached), string(com.ralrofen.common.R.string.max_tag_reached_detail)).show()
                }
            }
            resetAllTag()
        })
    }

    /**
     * Rebuilds every flow checkbox state from listChoice and recounts checkCount. It has to run
     * after any change to listChoice, and after the flow is rebuilt, because new boxes start
     * unchecked.
     */
    private fun resetAllTag() {
        checkCount = 0
        for (index in 0 until momentsFlowLayout.childCount) {
            val childAt = momentsFlowLayout.getChildAt(index)
            val box = childAt.findViewById<CheckBox>(R.id.checkbox)
            val tag = childAt.getTag(com.ralrofen.common.R.id.tagKey) as Long
            val tagValue = TypeConfig.getInstance().typeHashTag.getValueByKey(tag)
            val isSelect = listChoice.contains(tagValue)
            box.isChecked = isSelect
            if (isSelect) {
                checkCount++
            }
        }
    }

    /**
     * Builds the flow collapsed at first and shows tvFlowMore only if items were cut off.
     */
    private fun initMomentFlowLayout(flowView: FlowLayout, dataList: List<TypeEntity>, tvFlowMore: TextView, onItemClickListener: View.OnClickListener) {
        if (initFlowData(flowView, dataList, false, onItemClickListener)) {
            tvFlowMore.visible()
        } else {
            tvFlowMore.gone()
        }

        // Expanding hides the button, lets the flow use one line per item, rebuilds it with every
        // item, and restores the checks.
        tvFlowMore.click {
            tvFlowMore.gone()
            flowView.specifyLines(dataList.size)
            initFlowData(flowView, dataList, true, onItemClickListener)
            resetAllTag()
        }
    }

    /**
     * Returns true when the collapsed flow cut items off. When collapsed, items are added up to
     * and including the index from calculateItemLine; when expanded, all items are added. For
     * example, 10 items with a returned index of 5 adds items 0 to 5 and returns true. An empty
     * list adds nothing and returns false, because -1 is not below -1.
     */
    private fun initFlowData(flowLayout: FlowLayout, dataList: List<TypeEntity>, expand: Boolean = false, onTagClickListener: View.OnClickListener): Boolean {
        var confirmLayoutLimit = dataList.size - 1
        flowLayout.removeAllViews()
        // Each call removes all views first, so a rebuild never duplicates items.
        val hasMore = if (!expand) {
            val arrayValueList = dataList.map { it.value }
            val itemLine = calculateItemLine(arrayValueList)
            confirmLayoutLimit = itemLine
            confirmLayoutLimit < dataList.size - 1
        } else {
            false
        }
        var layoutLimit = 0
        for (entry in dataList) {
            val tagId = entry.key
            val tagValue = entry.value
            val childView = UIHelper.inflate(this@AddMomentActivity2, R.layout.item_moment_choose_tag)
            val lnlContent = childView.findViewById<LinearLayout>(R.id.lnlContent)
            val box = childView.findViewById<CheckBox>(R.id.checkbox)
            box.setBackgroundResource(R.drawable.selector_item_moment_tag_back)
            box.setTextColor(color(com.ralrofen.libs.R.color.text_theme))
            box.text = tagValue
            box.isChecked = false
            lnlContent.setTag(com.ralrofen.common.R.id.tagKey, tagId)
            lnlContent.setTag(com.ralrofen.common.R.id.tagValue, tagValue)
            lnlContent.setOnClickListener(onTagClickListener)
            flowLayout.addView(childView, null)
            layoutLimit++
            if (layoutLimit > confirmLayoutLimit) {
                break
            }
        }
        return hasMore
    }

    /**
     * Returns the index of the last item that still fits within [maxLine] lines.
     */
    private fun calculateItemLine(contentList: List<String>, maxLine: Int = 2): Int {
        // Measures with the paint of an inflated tag layout so that the widths match the real
        // chips.
        val layoutNormal = UIHelper.inflate(this, com.ralrofen.common.R.layout.item_proile_bottom_type_tag)
        val txtNormal = layoutNormal.findViewById<TextView>(com.ralrofen.common.R.id.tvOption)
        // Each line is the screen width minus 32dp, and each item is its text width plus 36dp.
        val maxWidth = resources.displayMetrics.widthPixels - 32.dp2Px()
        var lastLineWidth = maxWidth
        var currentLine = 1
        var currentIndex = 0
        val paint: TextPaint = txtNormal.paint
        for (item in contentList) {
            val itemWidth = Layout.getDesiredWidth(item, 0, item.length, paint).toInt() + 36.dp2Px()
            // An item goes to a new line only when it does not fit the space left. An item wider
            // than a whole line is still placed on a fresh line.
            if (lastLineWidth < itemWidth) {
                currentLine++
                if (currentLine > maxLine) {
                    return currentIndex - 1
                }
                lastLineWidth = maxWidth
            }
            lastLineWidth -= itemWidth
            currentIndex++
        }
        return currentIndex - 1
    }

    private fun initIntentData() {
        // openFrom is sent with the video analytics events.
        openFrom = intent.getStringExtra("OPEN_FROM") ?: ""
        videoOnly = intent.getBooleanExtra("VIDEO_ONLY", false)
        intent.getSerializableExtra("OPEN_FROM_ADD_HASHTAG")?.let {
            // let is inline, so this return leaves initIntentData itself. A payload that is not a
            // TypeEntity is ignored, and intentTag stays null when no tag id matches its key.
            if (it !is TypeEntity) return
            for (item in hashTagList) {
                if (item.id == it.key.toString()) {
                    intentTag = item
                    break
                }
            }
        }
    }

    /**
     * Replaces the tags in hashTagList. An empty list leaves it unchanged.
     */
    private fun fillTagsData(list: List<TypeEntity>) {
        // The list is rebuilt into a temporary copy and then added to hashTagList in one step.
        if (list.isNotEmpty()) {
            hashTagList.clear()
            val tags = mutableListOf<TagEntity>()
            for (item in list) {
                tags.add(TagEntity().apply {
                    id = item.key.toString()
                    descr = item.value
                })
            }
            hashTagList.addAll(tags)
        }
    }

    private fun showBackDialog() {
        // Any trimmed text, photo, video or chosen tag triggers the discard prompt. The callback
        // passed as cancelBtnCallback closes the screen.
        if (etNachoContent.text!!.trim().isNotEmpty()
            || selectedAssetList.size >= 1 || videoPath.isNotEmpty() || chooseHashTagList.isNotEmpty()) {
            val dialog = CustomAlertDialog.getDiscardDialog(this, cancelBtnCallback = {
                finish()
            })
            dialog.show()
        } else {
            finish()
        }
    }

    private fun handleResult(data: Intent?) {
        // The picker returns its choice under selected_assets. An empty list keeps the current
        // selection, and otherwise the selection is replaced completely.
        data?.extras?.getParcelableArrayList<AssetEntity>("selected_assets")?.let {
            if (it.isEmpty()) return
            selectedAssetList.clear()
            selectedAssetList.addAll(it)
            // When the first asset has type 2, its path becomes videoPath, which switches the
            // screen to the video view and upload path.
            if (it.first().type == 2) {
                videoPath = it.first().path
            }
            notifyPhotoData()
            videoOrImageShow()
            setRightState()
        }
    }

    private fun deletePhotoDialog(photo: Boolean, delete: () -> Unit) {
        // The title is null, and the message depends on photo. delete runs only from the OK
        // button.
        CustomAlertDialog( this,
            null,
            string(if (photo) com.ralrofen.common.R.string.post_delete_photo_tips else com.ralrofen.common.R.string.post_delete_video_tips),
            string(com.ralrofen.common.R.string.label_cancel),
            string(com.ralrofen.common.R.string.label_ok),
            okBtnCallback = {
                delete()
            }).show()
    }

    /**
     * Filled by showVideoImage and replaced by onUpdateCoverEvent. uploadCover sends it, and
     * onDestroy recycles it.
     */
    private var videoCover: Bitmap? = null
    private var videoDuration = 0L // 视频时长
    /**
     * Width and height in pixels from the video metadata, or 0 when missing. They are sent when
     * requesting the signed upload.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    private fun videoOrImageShow() {
        // The video group is used only when the video tab flag is on and a path is set. In every
        // other case the photo grid is shown and refreshed.
        if (boolean(com.ralrofen.common.R.bool.moment_need_video_tab) && videoPath.isNotEmpty()) {
            photoRecycler.gone()
            gpVideo.visible()
            showVideoImage()
        } else {
            gpVideo.gone()
            photoRecycler.visible()
            notifyPhotoData()
        }

        if (!boolean(com.ralrofen.common.R.bool.moment_need_video_tab)) {
            // The label is formatted with the current photo count and 9.
            tvAddPhotos.text = string(com.ralrofen.common.R.string.add_photo_0_max_low, selectedAssetList.size, 9)
            tvAddPhotoContent.text = string(com.ralrofen.common.R.string.label_add_photo_content_singing)
        } else {
            if (videoOnly) {
                tvAddPhotos.text = string(com.ralrofen.common.R.string.label_add_a_video_must)
                tvAddPhotoContent.text = string(com.ralrofen.common.R.string.label_add_video_content_singing)
            } else {
                tvAddPhotos.text = string(com.ralrofen.common.R.string.label_add_a_moment)
                tvAddPhotoContent.text = string(com.ralrofen.common.R.string.label_add_photo_video_content_singing, 9)
            }
            tvAddPhotoContent.visible()
        }
        // Every branch above sets the label text fresh, so exactly one asterisk is appended on
        // each call.
        tvAddPhotos.text = tvAddPhotos.text.toString() + "*"
    }

    private fun showVideoImage() {
        // Any exception in the coroutine, such as an unreadable file, is only logged. The views
        // and the upload helper are then left as they were.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Flog.e("showVideoImage", "showVideoImage:" + exception.message + " }")
        }
        val cs = CoroutineScope(Dispatchers.Main + exceptionHandler)
        cs.launch(Dispatchers.Main) {
            // Only setDataSource runs on IO. Frame and metadata reads and release run on the main
            // thread.
            val mediaMetadataRetriever = withContext(Dispatchers.IO) {
                MediaMetadataRetriever().apply {
                    setDataSource(videoPath)
                }
            }
            videoCover = mediaMetadataRetriever.frameAtTime
            // The duration is metadata in milliseconds divided down to whole seconds. For example,
            // "65432" becomes 65, and a missing value becomes 0.
            videoDuration = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()?.div(1000L) ?: 0
            videoWidth = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            videoHeight = mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            mediaMetadataRetriever.release()

            ivVideo.visible()
            ivDeleteVideo.visible()
            ivPlayVideo.visible()
            ivDeleteVideo.visible()

            ivVideo.load(videoCover)
            // The helper gets the cover only when a frame could be extracted, and it always gets
            // the path and metadata.
            videoCover?.let { uploadVideoHelper.setCover(it) }
            uploadVideoHelper.setVideo(videoPath, videoDuration, videoWidth, videoHeight)
        }
    }

    /**
     * 删除 paths 中不存在的地址
     * 返回是否删除, true 为已删除, false 为没有删除
     */
    private fun isPathsNotFound(photos: MutableList<String>): Boolean {
        // Changes the caller's list in place. For example, with ["a.jpg", "b.jpg"] where b.jpg is
        // missing, the list becomes ["a.jpg"] and the result is true.
        val fileNotExistsList = mutableListOf<String>()
        for (photo in photos) {
            if (!FileUtils.isFileExists(photo)) {
                fileNotExistsList.add(photo)
            }
        }
        photos.removeAll(fileNotExistsList)
        return fileNotExistsList.isNotEmpty()
    }

    private fun notifyPhotoData() {
        photoAdapter.notifyDataSetChanged()
    }

    private fun notifyTagData() {
        // initTags leaves tagAdapter unset when the tag flag is off or there are no tags.
        if (::tagAdapter.isInitialized) tagAdapter.notifyDataSetChanged()
    }

    /**
     * Posting is enabled by media alone, meaning at least one asset or a video path. Text and tags
     * do not count.
     */
    private fun setRightState() {
        if (selectedAssetList.isEmpty() && videoPath.isEmpty()) {
            rightText?.setTextColor(color(com.ralrofen.common.R.color.text_sub_theme))
            rightText?.isEnabled = false
        } else {
            rightText?.setTextColor(color(com.ralrofen.common.R.color.text_theme))
            rightText?.isEnabled = true
        }
    }

    private fun jumpEditPhoto(photoUrl: String) {
        // The edit route opens only from the photo permission callback. The cropped result returns
        // as ClipPhotoEvent.
        PermissionHelper.requestByPhoto(this) {
            ARouter.getInstance().build("/common/editPhoto")
                .withString("edit_photo_url", photoUrl)
                .navigation()
        }
    }

    private fun postMoment() {
        // The paths are copied so that dropping missing files does not touch selectedAssetList.
        // The post still goes ahead with the files that remain, after a toast.
        val list = selectedAssetList.map { it.path }.toMutableList()

        if (isPathsNotFound(list)) {
            ToastUtils.textToast(string(com.ralrofen.common.R.string.image_path_not_found))
        }

        val contentText = etNachoContent.rawText
        // localId is the current time in milliseconds. content is the field's raw text, and the
        // chosen tag list itself is passed as momentTags.
        val moment = CacheMoment(
            localId = System.currentTimeMillis(),
            content = contentText,
            photoPath = list,
            momentTags = chooseHashTagList
        )
        val intent = Intent(this, PostMomentService::class.java).apply {
            putExtra(PostMomentService.MOMENT_CACHE, moment)
        }
        // The service does the actual posting, so the screen closes straight after starting it.
        startService(intent)

        finish()
    }

    private fun uploadVideo() {
        // The loading state stays up across the whole chain until a success or failure branch
        // dismisses it.
        showLoading()
        getAwsSign()
    }

    private fun getAwsSign() {
        val file = File(videoPath)
        // Sends the duration in seconds, the file name, the extension after the last dot (empty
        // when there is none), the dimensions, the file size and a hash string. The signed URL and
        // attachId from the reply go to uploadVideoToAws.
        ApiService.getApi().getAwsSign(
            videoDuration.toInt(), "video", file.name,
            videoPath.substringAfterLast('.', ""), videoWidth = videoWidth,
            videoHeight = videoHeight, fileSize = file.length(), hash = file.hashCode().toString().md5Characters32()
        )
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(activity = this,
                success = {
                    uploadVideoToAws(it.s3url, it.attachId)
                },
                failure = {
                    logVideoUpload(false)
                    dismissLoading()
                    ToastUtils.textToast(it.message)
                },
                complete = {
                    uploadCover(it.attachId.toString())
                }
            ))
    }

    private fun uploadVideoToAws(url: String, attachId: Int) {
        val file = File(videoPath)
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The raw file bytes are sent as the PUT body to the signed URL.
        val body = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        multipartBodyBuilder.addFormDataPart("file", file.name, body)
        val request = Request.Builder().url(url).put(body).build()

        // finally, execute the request
        val client = OkHttpClient()

        client.newCall(request)
            .enqueue(object : Callback {
                // OkHttp runs these callbacks on a background thread, so each UI step goes through
                // runOnUiThread.
                override fun onFailure(call: Call, e: IOException) {
                    Flog.e("Fail:" + e.message)
                    runOnUiThread {
                        dismissLoading()
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // A successful status continues with the cover upload. Any other status logs a
                    // failure, hides loading and shows the network error.
                    if (response.isSuccessful) {
                        runOnUiThread {
                            uploadCover(attachId.toString())
                        }

                    } else {
                        runOnUiThread {
                            logVideoUpload(false)
                            dismissLoading()
                            ToastUtils.textToast(string(com.ralrofen.common.R.string.net_error))
                        }
                    }
                }
            })
    }

    /**
     * With no cover frame extracted or chosen, the video is added without a cover, as
     * UploadVideoHelper does.
     */
    private fun uploadCover(videoAttach: String) {
        // The bitmap is converted to bytes by ConvertUtils and sent as a "file" part named
        // "cover". The first returned PhotoEntity becomes the cover in the PhotoEntity overload of
        // addProfileVideo.
        videoCover?.let {
            val bytes = ConvertUtils.bitmap2Bytes(it)
            val requestBody = bytes.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            val photoFile = MultipartBody.Part.createFormData(
                "file",
                "cover",
                requestBody
            )
            ApiService.getApi().uploadFile(listOf(photoFile))
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber(activity = this@AddMomentActivity2,
                    success = { added ->
                        addProfileVideo(videoAttach, added.first())
                    },
                    failure = {
                        logVideoUpload(false)
                        dismissLoading()
                        ToastUtils.textToast(it.message)
                    }
                ))
        } ?: addProfileVideo(videoAttach, "")
    }

    /**
     * Adds the new video to the cached user's profile videos and posts UpdateProfileVideoEvent so
     * other screens can refresh. It then closes this screen.
     */
    private fun uploadVideoSuccess(videoEntity: ProfileVideoEntity) {
        UserManager.getInstance().user?.profileVideo?.add(videoEntity)
        EventBusHelper.post(UpdateProfileVideoEvent())
        ToastUtils.textToast(string(com.ralrofen.common.R.string.video_success), level = ToastUtils.TOAST_LEVEL_SUCCESS)
        dismissLoading()
        finish()
    }

    /**
     * Called with no argument on success. Every failure path passes false.
     */
    private fun logVideoUpload(isSuccess: Boolean = true) {
        val result = if (isSuccess) "Successful" else "Failed"
        AnalysisHelper.logEvent(
            "Edit_Profile_Post_Video_Page_Post", hashMapOf(
                "Result" to result, "Key_Page_Open_From" to openFrom
            )
        )
    }

    /**
     * Uses the trimmed text as shown in the field and joins the tag ids with ", ". Ids "3" and "7"
     * become "3, 7", and no tags send null.
     */
    private fun addProfileVideo(videoAttach: String, coverAttach: PhotoEntity) {
        val desc = etNachoContent.text!!.trim().toString()
        val tags = if (chooseHashTagList.isNotEmpty()) chooseHashTagList.joinToString(", ") { it.id } else null

        ApiService.getApi().addProfileVideo(videoAttach, coverAttach.attachId, desc, 0, tags)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(activity = this@AddMomentActivity2,
                success = {
                    logVideoUpload()
                    uploadVideoSuccess(it)
                },
                failure = { error ->
                    dismissLoading()
                    if (error.code == ErrorCode.VIDEO_FAIL_UPLOADED.code) {
                        videoPath = ""
                        videoDuration = 0
                        selectedAssetList.clear()
                        videoOrImageShow()
                        setRightState()
                        CustomAlertDialog.showVideoUploadedDialog(this).show()
                    } else {
                        logVideoUpload(false)
                        ToastUtils.textToast(error.message)
                    }
                }
            ))
    }

    private fun addProfileVideo(videoAttach: String, coverAttach: String) {
        // Uses the raw text, trimmed. When tags are chosen, their descr values joined by spaces
        // are taken out of the text wherever that exact run appears, and placed on the first line.
        val rawText = etNachoContent.rawText
        val tags: String?
        val stringBuilder = StringBuilder(rawText.trim().toString())
        if (chooseHashTagList.isNotEmpty()) {
            tags = chooseHashTagList.joinToString(", ") { it.id }
            val replaceOld = chooseHashTagList.joinToString(" ") { it.descr }
            // For example, tags "Travel" and "Food" with text "Travel Food nice day" give "Travel
            // Food\n nice day". If nothing is left after the removal, the trimmed text is sent
            // unchanged.
            val replacement = stringBuilder.toString().replace(replaceOld, "")
            if (replacement.isNotEmpty()) {
                stringBuilder.clear()
                stringBuilder.append("$replaceOld\n$replacement")
            }
        } else {
            tags = null
        }

        ApiService.getApi().addProfileVideo(
            videoAttach,
            coverAttach,
            stringBuilder.toString(),
            0,
            tags
        )
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(activity = this@AddMomentActivity2,
                success = {
                    logVideoUpload()
                    uploadVideoSuccess(it)
                },
                failure = {
                    logVideoUpload(false)
                    dismissLoading()
                    ToastUtils.textToast(it.message)
                }
            ))
    }

    /**
     * The system back button runs the same discard check as the toolbar back arrow.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 10001 with RESULT_OK is handled. Other results and cancellations
            // are ignored.
            10001 -> if (resultCode == RESULT_OK) {
                handleResult(data)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only openFrom is read from a new intent. videoOnly and the hashtag extra keep their
        // first values.
        openFrom = intent?.getStringExtra("OPEN_FROM") ?: ""
        // Reloads the cover and metadata of the current video and passes them to the upload helper
        // again.
        if (videoPath.isNotEmpty()) {
            showVideoImage()
        }
    }

    override fun onDestroy() {
        // The cover bitmap is recycled and the EventBus and keyboard listeners are released before
        // the base class tears down.
        videoCover?.recycle()
        EventBusHelper.unregister(this)
        softKeyBoardListener?.destroy()
        super.onDestroy()
    }

    /**
     * The new cover bitmap replaces the stored one, so the next uploadCover sends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCoverEvent(changeCoverEvent: ChangeCoverEvent) {
        videoCover = changeCoverEvent.bitmap
        ivVideo.load(videoCover)
    }

    /**
     * Writes the cropped file path into the asset chosen in the crop menu, then sets the index
     * back to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotoCropEvent(e: ClipPhotoEvent) {
        selectedAssetList[currentPhotoIndex].path = e.imageClipData.imagePath!!
        currentPhotoIndex = 0
        notifyPhotoData()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Hides the keyboard when a touch lands outside the content field. The event is still
        // passed on normally.
        hideInputWhenTouchOtherView(ev, mutableListOf(etNachoContent))
        return super.dispatchTouchEvent(ev)
    }


    private fun scrollTo(view: View) {
        // Runs after 400 ms, then smoothly scrolls the scroll view to the view's top offset.
        view.postDelayed({
            scrollView.smoothScrollTo(0, view.top)
        }, 400)
    }

}
