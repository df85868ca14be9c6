/*
 * Hosts a two-page ViewPager2 with the upload page at index 0 and the result page at index 1, and
 * switches between them only when the shared MatchOrNotViewModel emits, because swiping is turned
 * off. An emission on the to-upload LiveData jumps to page 0, and an emission on the result
 * LiveData jumps to page 1. The toolbar download icon is visible only on page 1. Tapping it pushes
 * true into the save-to-album LiveData, which the result fragment observes through the same
 * activity-scoped view model.
 */
package com.ralrofen.module_center.match_not

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.module_center.R

class MatchOrNotActivity : BaseActivity() {
    /**
     * Nullable because it is assigned only in initView from the toolbar; the page callback reads
     * it to toggle visibility.
     */
    private var rightDownIcon: ImageView?=null
    private val vpMatchOrNot by bind<ViewPager2>(R.id.vp_match_or_not)
    private val viewModel : MatchOrNotViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.activity_match_or_not

    override fun initView() {
        toolbar.apply{
            left(com.ralrofen.common.R.drawable.icon_back).click {
                finish()
            }
            center(string(com.ralrofen.common.R.string.label_match_or_not_image))
            rightDownIcon=right(com.ralrofen.common.R.drawable.ic_downlload_gallery)
            rightDownIcon?.apply{
                imageTintList = ColorStateList.valueOf(Color.BLACK)
                // Hidden at start because page 0 is shown first; onPageSelected reveals it on page
                // 1.
                gone()
                click {
                    // LiveData notifies observers on every assignment, even when the value is
                    // already true, so each tap triggers one save.
                    viewModel.getSaveToAlbumLiveData().value=true
                }
            }
        }
        initPage()
        initObs()
    }

    private fun initPage(){
        //离屏加载
        vpMatchOrNot.offscreenPageLimit=1
        //禁止滑动
        vpMatchOrNot.isUserInputEnabled=false
        // The page count is fixed at two, and the position alone picks the fragment type.
        vpMatchOrNot.adapter = object :FragmentStateAdapter(this@MatchOrNotActivity){
            override fun getItemCount(): Int {
                return 2
            }
            override fun createFragment(position: Int): Fragment {
                return if (position==0) MatchOrNotUploadFragment() else MatchOrNotResultFragment()
            }
        }
        vpMatchOrNot.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                rightDownIcon?.visible(position==1)
            }
        })
    }

    private fun initObs(){
        viewModel.getToUploadLiveData().observe(this){
            // The emitted value is ignored, so any emission navigates; false jumps to the page
            // without a scroll animation.
            vpMatchOrNot.setCurrentItem(0,false)
        }
        viewModel.getResultLiveData().observe(this){
            vpMatchOrNot.setCurrentItem(1,false)
        }
    }
}
