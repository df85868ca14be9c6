/*
 * Collects a treatment story from a form, enables submit only once the required fields are filled,
 * and posts the story to the server. Text watchers on four inputs keep completeFieldList, a set of
 * view ids whose trimmed text meets a minimum length. Each edit, and each disability choice, calls
 * checkButtonEnable to re-evaluate the submit button. The disability picker stores both the chosen
 * index and its server value. Back navigation from the toolbar or the system goes through
 * showBackDialog, which asks before discarding entered content.
 */
package com.ralrofen.module_center.treatment

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import com.google.gson.internal.LinkedTreeMap
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.StdTreatmentSortManager
import com.ralrofen.common.dialog.BottomSingleChooseDialog
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.event.TreatmentStoryEvent
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.wrapperContent
import com.ralrofen.common.widget.DownArrowItem
import com.ralrofen.common.widget.SolveEditTextScrollClash
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.Flog
import com.ralrofen.module_center.R

/**
 * 写帖子
 */
class AddTreatmentStoryActivity : BaseActivity() {
    private val livingWith: DownArrowItem by bind(R.id.livingWIth)
    private val etTitle: EditText by bind(R.id.etTitleStory)
    private val etMyCondition: EditText by bind(R.id.etMyCondition)
    private val etDrugsDosages: EditText by bind(R.id.etDrugsDosages)
    private val etEfficacy: EditText by bind(R.id.etEfficacy)
    private val etSideEffect: EditText by bind(R.id.etSideEffect)
    private val etOtherTreatment: EditText by bind(R.id.etOtherTreatment)

    private val etAdvice: EditText by bind(R.id.etAdvice)

    private val btSubmit: Button by bind(R.id.btSubmit)

    private val tvAnonymously: TextView by bind(R.id.tvAnonymously)

    private val svRoot: ScrollView by bind(R.id.sv_root)

    /**
     * Ids of the four watched inputs whose trimmed text currently meets its minimum; only
     * addEditListener adds or removes entries, so the size is at most 4.
     */
    var completeFieldList: MutableSet<Int> = mutableSetOf()
    override fun getLayoutId(): Int = R.layout.activity_add_treatment_story
    /**
     * Position in the dialog's list, which omits the first sort entry; -1 means nothing has been
     * picked yet.
     */
    private var selectedLivingIndex: Int = -1
    /**
     * Server value of the chosen disability; it stays empty until one is picked, which keeps
     * submit disabled.
     */
    private var disabilityValue: String = ""

    override fun initView() {
        // The back icon goes through the discard prompt rather than finishing directly.
        toolbar.left(com.ralrofen.common.R.drawable.icon_back).click { showBackDialog() }
        toolbar.center(string(R.string.label_treatment_stories), com.ralrofen.common.R.color.text_theme).click {
            svRoot.scrollTo(0, 0)
        }
        initEditText()
        btSubmit.click {
            Flog.d("clickbtn")
            submitStory()
        }
        tvAnonymously.click {
            tvAnonymously.isSelected = !tvAnonymously.isSelected
        }
        livingWith.click { showLivingDialog() }
    }

    /**
     * Routes the system back action through the same discard prompt.
     */
    override fun onBackPressed() {
        showBackDialog()
    }

    private fun initEditText() {
        etMyCondition.wrapperContent(this, {
            minCount = 200
            maxCount = 4000
        })
        etDrugsDosages.wrapperContent(this, {
            minCount = 20
            maxCount = 2000
        })
        // The first two thresholds match the minCount passed to wrapperContent; efficacy and side
        // effects need just one non-blank character.
        addEditListener(etMyCondition, 200)
        addEditListener(etDrugsDosages, 20)
        addEditListener(etEfficacy, 1)
        addEditListener(etSideEffect, 1)
        // The title is not tracked in completeFieldList; checkButtonEnable reads it directly, so
        // this watcher only re-evaluates the button.
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkButtonEnable()
            }
        })
    }

    private fun addEditListener(input: EditText, minCount: Int) {
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts trimmed length, so whitespace alone never counts: with minCount 20, "
                // abc  " counts 3 and the id is removed.
                val count = s?.trim()?.length ?: 0
                if (count >= minCount) {
                    completeFieldList.add(input.id)
                } else {
                    completeFieldList.remove(input.id)
                }
                checkButtonEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Only the four watched fields get this touch listener; the title, other treatment and
        // advice inputs do not.
        input.setOnTouchListener(SolveEditTextScrollClash(input))
    }

    fun checkButtonEnable() {
        // Requires all four watched fields, a chosen disability and a non-blank title; other
        // treatment and advice are optional.
        btSubmit.isEnabled = completeFieldList.size == 4 && disabilityValue.isNotEmpty()
                && etTitle.text.trim().isNotEmpty()
    }

    private fun submitStory() {
        val map = hashMapOf<String, String>()
        // Every text value is sent trimmed under a story[...] form key.
        map["story[title]"] = etTitle.text.trim().toString()
        map["story[disability]"] = disabilityValue
        map["story[details]"] = etMyCondition.text.trim().toString()
        map["story[dosages]"] = etDrugsDosages.text.trim().toString()
        map["story[efficacy]"] = etEfficacy.text.trim().toString()
        map["story[sideEffects]"] = etSideEffect.text.trim().toString()
        // Optional fields and the anonymous flag are added only when set, so they are absent from
        // the request rather than sent empty.
        if (etOtherTreatment.text.trim().isNotEmpty()) {
            map["story[otherTreatments]"] = etOtherTreatment.text.trim().toString()
        }
        if (etAdvice.text.trim().isNotEmpty()) {
            map["story[advice]"] = etAdvice.text.trim().toString()
        }
        if (tvAnonymously.isSelected) {
            map["story[anonymous]"] = "1"
        }
        // On success the response is read as a map; the activity closes only when it holds a
        // storyId, otherwise the form stays open. Errors are only logged.
        ApiService.api.addTreatmentStory(map).compose(RxUtil.ioMain()).compose(withLoading())
            .subscribe(HttpResultSubscriber(onSuccess = {
                AnalysisHelper.logEvent("AppCenter_Treatment_Add_Item_Success")
                val result = it as LinkedTreeMap<*, *>
                if (result.containsKey("storyId")) {
                    val storyId = result["storyId"] as String
                    // Posts the new id with isCreatePost set to true before closing.
                    EventBusHelper.post(
                        TreatmentStoryEvent(
                            postId = storyId,
                            isCreatePost = true
                        )
                    )
                    finish()
                }
            }, onError = {
                Flog.e(it.message)
            }))
    }

    private fun showLivingDialog() {
        val sortTypeList = StdTreatmentSortManager.getInstance().stdDisabilitySortSortList
        val titles = sortTypeList.map {
            it.key
        }.toMutableList()
        //去掉第一项
        titles.removeAt(0)
        // selectedLivingIndex is passed as the preselected position, which is -1 on first open.
        BottomSingleChooseDialog(this, titles, selectedLivingIndex, "LIVING WITH", {
            selectedLivingIndex = it
            // Adds 1 back because titles dropped the first entry: dialog index 0 maps to
            // sortTypeList[1].
            val entity = sortTypeList[it + 1]
            disabilityValue = entity.value
            livingWith.setArrowTitle(entity.key)
            checkButtonEnable()
        }).show()
    }

    private fun showBackDialog() {
        // hasInput is true when anything has been entered or chosen.
        val hasInput =
            completeFieldList.size > 0 || disabilityValue.isNotEmpty() || etTitle.text.trim()
                .isNotEmpty() || hasContent(etMyCondition) || hasContent(etDrugsDosages)
                    || hasContent(etEfficacy) || hasContent(etSideEffect) || hasContent(
                etOtherTreatment
            ) || hasContent(etAdvice)
        // With nothing entered, the screen closes without asking.
        if (!hasInput) {
            finish()
            return
        }
        // CANCEL does nothing beyond the dialog; DISCARD finishes the activity and drops the
        // draft.
        CustomAlertDialog(this, leftText = "CANCEL", rightText = "DISCARD",
            content = "DISCARD YOUR POST?",
            leftClick = {},
            rightClick = {
                finish()
            }).show()
    }

    /**
     * True when the field holds any non-whitespace text.
     */
    private fun hasContent(countText: EditText): Boolean {
        return countText.text.trim().isNotEmpty()
    }
}
