/*
 * Robolectric tests of the About screen. Opening its route puts AboutFragment in the container
 * under an upper-cased title, and the toolbar back icon finishes the activity. Recreating the
 * activity leaves exactly one AboutFragment.
 */
package com.ralrofen.setting

import android.widget.TextView
import com.ralrofen.discover.openRoute
import com.ralrofen.discover.startApp
import com.ralrofen.discover.withText
import com.ralrofen.libs.BaseActivity
import com.ralrofen.setting.activity.AboutActivity
import com.ralrofen.setting.fragment.AboutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {
    @Test
    fun aboutShowsItsTitleAndPageAndBackCloses() {
        startApp()
        val a = openRoute("/setting/about") as BaseActivity
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is AboutFragment)
        val title = a.window.decorView.withText("About").single() as TextView
        // The TextView keeps "About" and only its transformation method shows "ABOUT", so the
        // check applies the transformation.
        assertEquals("ABOUT", title.transformationMethod.getTransformation(title.text, title).toString())
        a.toolbar.left(com.ralrofen.common.R.drawable.icon_back).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun aboutKeepsOnePageWhenRecreated() {
        startApp()
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().recreate().get()
        // Counting by type catches a second AboutFragment added again after recreation.
        assertEquals(1, a.supportFragmentManager.fragments.count { it is AboutFragment })
    }
}
