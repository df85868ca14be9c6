package com.ralrofen.common

import com.ralrofen.TestApp
import com.ralrofen.common.activity.photo.EditPhotoActivity
import com.ralrofen.common.router.go
import com.ralrofen.common.router.SharedPreferencesProviderImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.libs.sp.ISharedPreferencesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {
    @Before
    fun setUp() = TestApp.router()

    @Test
    fun goOpensTheRoutedActivityWithItsExtras() {
        go("/common/editPhoto") { withString("edit_photo_url", "/sdcard/a.jpg") }
        val intent = TestApp.nextStartedActivity()
        assertEquals(EditPhotoActivity::class.java.name, intent?.component?.className)
        assertEquals("/sdcard/a.jpg", intent?.getStringExtra("edit_photo_url"))
    }

    @Test
    fun providersResolveByPathAndByType() {
        assertTrue(ARouter.getInstance().build("/libs/spProvider").navigation() is SharedPreferencesProviderImpl)
        assertTrue(ARouter.getInstance().navigation(ISharedPreferencesProvider::class.java) is SharedPreferencesProviderImpl)
    }
}
