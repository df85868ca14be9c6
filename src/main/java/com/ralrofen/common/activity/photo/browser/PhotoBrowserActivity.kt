/*
 * Decodes the photo list from the intent, normalises each entry's type and image, and shows the
 * photos in a horizontal RecyclerView that snaps one page at a time. The adapter gets callbacks
 * that close the screen, return a result asking for private album access, or open the upgrade; the
 * remind callback does nothing here.
 */
package com.ralrofen.common.activity.photo.browser

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.router.CompCommon
import com.ralrofen.common.router.goUpgrade
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * Pages through the "photos" extra (JSON list of PhotoEntity) one screen at a time, starting at
 * "index".
 */
class PhotoBrowserActivity : BaseActivity() {
    private val rvPhotos by bind<RecyclerView>(R.id.rv_photos)

    override fun getLayoutId(): Int = R.layout.activity_photo_browser

    override fun initView() {
        val photos: List<PhotoEntity>? = JsonUtil.fromJson(intent.getStringExtra("photos"), object : TypeToken<List<PhotoEntity>>() {}.type)
        // photos is nullable, so a null result skips this loop and is passed to setList as it is.
        photos?.forEach {
            // Callers pass bare pictures (type 0, url only); they show as public photos.
            if (it.type == 0) it.type = 1001
            // The pages load item.image, so entries that carry only url get it copied over.
            if (it.image.isEmpty()) it.image = it.url
        }
        val adapter = PhotoBrowserAdapter(
            from = intent.getStringExtra("OPEN_FROM") ?: "",
            isFromChatCustomSticker = intent.getBooleanExtra("IS_CHAT_CUSTOM_STICKER", false),
            finish = { finish() },
            requestAlbumAccess = {
                setResult(CompCommon.PhotoBrowser.RESULT_CLICK_REQUEST_PRIVATE_ALBUM_ACCESS)
                finish()
            },
            remindPhoto = {},
            upgrade = { goUpgrade() },
            lifecycleOwner = this,
            userEntity = JsonUtil.fromJson(intent.getStringExtra("user_entity"), UserEntity::class.java)
        )
        rvPhotos.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // PagerSnapHelper settles each fling on a single photo, so the list behaves like a pager.
        PagerSnapHelper().attachToRecyclerView(rvPhotos)
        rvPhotos.adapter = adapter
        adapter.setList(photos)
        // Jumps straight to the opened photo without animating; index defaults to 0.
        rvPhotos.scrollToPosition(intent.getIntExtra("index", 0))
    }
}
