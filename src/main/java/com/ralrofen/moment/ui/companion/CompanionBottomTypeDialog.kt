/*
 * A popup for picking a companion type. Tapping a listed type, or saving typed text, reports the
 * choice through selected and dismisses. Typed text is wrapped as a CompanionTypeEntity with id
 * "100". A preselected type with that id opens with its text locked and a clear button in place of
 * save. Clearing unlocks the field, empties it and calls clear. The save button stays disabled and
 * grey until the trimmed text reaches two characters.
 */
package com.ralrofen.moment.ui.companion

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.data.entity.CompanionTypeEntity
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.ScreenUtil
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.moment.R

class CompanionBottomTypeDialog(
    context: Context, //上下文
    private var companionTypeList: MutableList<CompanionTypeEntity> = mutableListOf(),
    private var companionType: CompanionTypeEntity? = null,
    private var selected: ((item: CompanionTypeEntity) -> Unit)? = null,
    private var clear: (() -> Unit)? = null
) : PopupWindow() {
    /**
     * Each view is looked up once in initView and stays null if the layout lacks it, so later
     * calls use safe access.
     */
    private var recycler: RecyclerView? = null
    private var etType: EditText? = null
    private var tvSave: TextView? = null
    private var tvCharacters: TextView? = null
    private var ivClear: ImageView? = null

    var context: Context = context

    //adapter 集合
    private val selectAdapter: CompanionTypeAdapter by lazy {
        CompanionTypeAdapter().apply {
            setList(companionTypeList)
            setOnItemClickListener { _, _, position ->
                selected?.invoke(companionTypeList[position])
                dismiss()
            }
        }
    }


    /**
     * contentView must be set before initView runs, because initView finds every view inside it.
     * The width is the screen width minus 16dp on each side. For example, a 1080px screen where
     * 16dp is 48px gives 984px.
     */
    init {
        // 初始化
        contentView = UIHelper.inflate(this.context, R.layout.pop_companion_type_select)
        width = ScreenUtil.getScreenWidth() - 16.dp2Px() * 2
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // INPUT_METHOD_NEEDED together with isFocusable lets the EditText inside the popup take
        // the soft keyboard. ADJUST_RESIZE resizes the window when the keyboard shows.
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isFocusable = true
        isOutsideTouchable = false
        initView(this.context)
    }


    private fun initView(context: Context) {
        contentView.apply {
            // 找到recycler
            recycler = findViewById(R.id.recycler)
            etType = findViewById(R.id.etType)
            tvSave = findViewById(R.id.tv_save)
            tvCharacters = findViewById(R.id.tv_characters)
            ivClear = findViewById(R.id.iv_clear)
        }

        // 配置 recycler
        recycler?.apply {
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = selectAdapter
            this.isNestedScrollingEnabled = false
        }

        // Save starts disabled and grey because there is no text yet.
        tvSave?.isEnabled = false
        tvSave?.setTextColor(context.getColor(com.ralrofen.common.R.color.color_888888))
        tvSave?.click {
            // The typed text is saved untrimmed under id "100", which the preselect check below
            // recognises when the dialog is reopened.
            selected?.invoke(CompanionTypeEntity("100", etType?.text.toString()))
            dismiss()
        }
        // Undoes the lock set for a preselected custom type: the field becomes focusable again, is
        // emptied and refocused, and clear is invoked. setText("") also fires afterTextChanged,
        // which leaves save disabled.
        ivClear?.click {
            etType?.apply {
                this.isFocusable = true
                this.isFocusableInTouchMode = true
                this.setText("")
                this.requestFocus()
                clear?.invoke()
            }
            ivClear?.gone()
            tvSave?.visible()
            tvSave?.isEnabled = false
            tvSave?.setTextColor(context.getColor(com.ralrofen.common.R.color.color_888888))
        }
        etType?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit hides the clear icon and shows save. Save is enabled only when the trimmed
            // length is at least 2: "a" or " a " keeps it disabled with tvCharacters shown, while
            // "ab" enables it and hides tvCharacters.
            override fun afterTextChanged(s: Editable?) {
                val len = s?.trim()?.length ?: 0
                ivClear?.gone()
                tvSave?.visible()
                if (len < 2 || s.isNullOrBlank()) {
                    tvSave?.isEnabled = false
                    tvSave?.setTextColor(context.getColor(com.ralrofen.common.R.color.color_888888))
                    tvCharacters!!.visible()
                } else {
                    tvSave?.isEnabled = true
                    tvSave?.setTextColor(context.getColor(com.ralrofen.common.R.color.text_theme))
                    tvCharacters!!.gone()
                }
            }
        })

        // The watcher is already registered, so setText triggers afterTextChanged, which shows
        // save and hides clear. The two lines after it reverse that, so they must stay after
        // setText.
        companionType?.let {
            if (it.id == "100") {
                etType?.apply {
                    this.isFocusable = false
                    this.isFocusableInTouchMode = false
                    this.setText(companionType!!.descr)
                }
                tvSave?.gone()
                ivClear?.visible()
            }
        }

    }
}
