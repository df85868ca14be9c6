/*
 * Draws the album tab strip above a profile's photos and reports which album the user picks. On
 * first bind it builds (type code, label, photo count) entries from the user held by
 * UserProfileBaseAdapter, adding luxury, pet and custom albums only when their boolean resources
 * are set. Each bind hides empty albums other than public, feeds the rest to the indicator and
 * reselects the last chosen tab; notifyPhotoSection forces the counts to be rebuilt.
 */
package com.ralrofen.profile.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.extend.CustomMasonRecyclerIndicatorView
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.readBooleanResource
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.profile.R
import com.shizhefei.view.indicator.Indicator

class UserProfilePhotoAlbumSectionProvider(private val sectionClick: (Int) -> Unit) : BaseItemProvider<Any>() {

    /**
     * The same value notifyPhotoSection looks for, as a string, in the adapter data.
     */
    override val itemViewType: Int = "28".toInt()
    override val layoutId: Int = R.layout.item_album_photo_section
    /**
     * Every album entry built from the user, as (type code, label, photo count), in tab order.
     */
    private val allAlbumInfoList = ArrayList<Triple<Int, String, Int>>()
    /**
     * The entries shown as tabs; indicator positions index into this list.
     */
    private val validAlbumInfoList = ArrayList<Triple<Int, String, Int>>()
    /**
     * Album type of the selected tab, kept across rebinds; starts on the public code 1001.
     */
    private var lastChooseAlbumType = 1001
    private var indicatorAlbum: CustomMasonRecyclerIndicatorView? = null
    /**
     * Set once the list is built, so rebinds reuse the counts until notifyPhotoSection clears it.
     */
    private var userAlbumInitFlag = false

    override fun convert(helper: BaseViewHolder, item: Any) {
        indicatorAlbum = helper.getView(R.id.indicator_album_section)
        initUserAlbumInfo()
        initIndicatorAlbum()
    }

    private fun initUserAlbumInfo() {
        if (userAlbumInitFlag) return
        userAlbumInitFlag = true
        allAlbumInfoList.clear()
        val user = (adapter as UserProfileBaseAdapter).user
        val publicAlbum = Triple(1001, string(com.ralrofen.common.R.string.label_public), user.photos.size)
        // On one's own profile the private count is the size of the loaded private list; for other
        // users the privateAlbumCnt field is used.
        val privateAlbum = if (user.userId == UserManager.instance.user!!.userId) {
            Triple(1002, string(com.ralrofen.common.R.string.label_private), user.privateAlbum.size)
        } else {
            Triple(1002, string(com.ralrofen.common.R.string.label_private), user.privateAlbumCnt)
        }
        val luxuryAlbum = Triple(1003, string(com.ralrofen.common.R.string.label_luxury), user.luxuryAlbum.size)
        val petAlbum = Triple(1007, string(com.ralrofen.common.R.string.label_pet), user.petAlbum.size)

        allAlbumInfoList.add(publicAlbum)
        allAlbumInfoList.add(privateAlbum)
        if (readBooleanResource(com.ralrofen.common.R.bool.is_show_luxury_photo)) allAlbumInfoList.add(luxuryAlbum)
        if (readBooleanResource(com.ralrofen.common.R.bool.is_show_pet_photo)) allAlbumInfoList.add(petAlbum)
        if (readBooleanResource(com.ralrofen.common.R.bool.has_custom_album)) {
            // The custom entry totals photos across all custom albums, so albums of 2 and 5 photos
            // give 7.
            val customAlbum = Triple(1008, string(com.ralrofen.common.R.string.label_custom), user.customAlbum.sumOf {
                it.photos.size
            })
            allAlbumInfoList.add(customAlbum)
        }
    }

    private fun initIndicatorAlbum() {
        validAlbumInfoList.clear()
        validAlbumInfoList.addAll(allAlbumInfoList.filter {
            // Public is always kept and other albums drop out when empty: counts public 0, private
            // 3, luxury 0 leave the public and private tabs.
            if (it.third == 0 && it.first != 1001) return@filter false
            return@filter true
        })
        val count = validAlbumInfoList.size
        // With only the public tab left there is nothing to switch between, so the indicator is
        // hidden and not set up.
        indicatorAlbum?.visible(count > 1)
        // The public entry always passes the filter, so count is at least 1 here.
        if (count == 1) return
        val adapter = object : Indicator.IndicatorAdapter() {
            override fun getCount(): Int = validAlbumInfoList.size

            override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
                val inflaterView = view ?: LayoutInflater.from(context).inflate(R.layout.layout_profile_section_indicator, parent, false)
                val tvTitle = inflaterView.findViewById<CheckedTextView>(R.id.ct_indicator_section)
                val currentAlbumInfo = validAlbumInfoList[position]
                // Only non-empty albums show a count, so a label with 3 photos reads label(3)
                // while an empty public tab shows just its label.
                val titleName = if (currentAlbumInfo.third > 0) {
                    "${currentAlbumInfo.second}(${currentAlbumInfo.third})"
                } else currentAlbumInfo.second
                tvTitle.text = titleName
                (parent as LinearLayout).gravity = Gravity.CENTER
                tvTitle.isAllCaps = true
                return inflaterView
            }
        }
        indicatorAlbum?.apply {
            visible(validAlbumInfoList.size > 1)
            setAdapter(adapter)
            // The chosen type is stored so the next bind reselects the same album.
            onIndicatorItemClickListener = Indicator.OnIndicatorItemClickListener { v, position ->
                lastChooseAlbumType = validAlbumInfoList[position].first
                sectionClick.invoke(lastChooseAlbumType)
                return@OnIndicatorItemClickListener false
            }
            // As the selection moves, each tab's checked state follows whether it is the current
            // item.
            setOnTransitionListener { v, position, selectPercent ->
                val itemView = getItemView(position)!!
                val tvTitle = itemView.findViewById<CheckedTextView>(R.id.ct_indicator_section)
                tvTitle.isChecked = currentItem == position
            }
            // If the stored type is no longer among the shown tabs, indexOfFirst gives -1 and no
            // tab is selected.
            val currentIndex = validAlbumInfoList.indexOfFirst {
                it.first == lastChooseAlbumType
            }
            currentItem = currentIndex
        }
    }

    fun updateSelectType(photoType: Int) {
        // 1000 clears the selection
        if (photoType != 1000) {
            val currentIndex = validAlbumInfoList.indexOfFirst {
                it.first == photoType
            }
            // A type with no shown tab also gives -1, leaving nothing selected.
            indicatorAlbum?.currentItem = currentIndex
        } else {
            indicatorAlbum?.currentItem = -1
        }
    }

    fun notifyPhotoSection() {
        adapter?.let { adapter ->
            // the section row is kept in the adapter data as "28"
            val index = adapter.data.indexOfFirst { it == "28" }
            if (index == -1) return@let
            // Clearing the flag before the rebind makes convert rebuild the counts from the
            // current user.
            userAlbumInitFlag = false
            adapter.notifyItemChanged(index)
        }
    }
}
