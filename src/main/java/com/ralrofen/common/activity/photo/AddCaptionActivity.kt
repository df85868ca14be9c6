/*
 * The caption leaves this screen only through the event posted by done; no activity result is set,
 * so a caller waiting on onActivityResult gets nothing from it.
 */
package com.ralrofen.common.activity.photo

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralrofen.common.R
import com.ralrofen.common.event.AddCaptionEvent
import com.ralrofen.common.extend.load
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.EventBusHelper

/**
 * Shows the cropped photo ("edit_photo_url") with a caption field; done posts AddCaptionEvent, which
 * the editor that opened this screen waits for.
 */
class AddCaptionActivity : BaseActivity() {
    private val ivPhoto by bind<ImageView>(R.id.iv_photo)
    private val etCaption by bind<EditText>(R.id.et_caption)
    private val tvDone by bind<TextView>(R.id.tv_done)

    override fun getLayoutId(): Int = R.layout.activity_add_caption

    override fun initView() {
        getToolbar().center(string(R.string.title_add_caption))
        ivPhoto.load(intent.getStringExtra("edit_photo_url"))
        tvDone.click {
            // The caption is sent as typed, untrimmed, and may be empty. The post happens before
            // finish, so the event is already sent when the screen closes.
            EventBusHelper.post(AddCaptionEvent(caption = etCaption.text.toString()))
            finish()
        }
    }
}
