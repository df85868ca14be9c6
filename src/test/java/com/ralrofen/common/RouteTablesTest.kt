/*
 * Checks the app's routing tables under Robolectric. Each test first empties ARouter's static
 * Warehouse and binds the routes again with TestApp.router(). It then navigates by path, by
 * provider type or through a push broadcast, and reads what opened from
 * TestApp.nextStartedActivity() or from the returned instance. The broad test rebuilds the whole
 * path-to-RouteMeta table from the Warehouse's group index and opens every route, gathering
 * failures instead of stopping at the first. The push test is order-dependent: later steps rely on
 * the user set before them and on MainActivity and ChatActivity already being created.
 */
package com.ralrofen.common

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.ralrofen.TestApp
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.manager.PageManger
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.notification.NotificationBroadcastReceiver
import com.ralrofen.common.notification.NotificationSpringboardActivity
import com.ralrofen.contact.fragment.ContactTabFragment
import com.ralrofen.contact.fragment.LikesMeTabFragment
import com.ralrofen.contact.fragment.ViewedMeTabFragment
import com.ralrofen.main.activity.MainActivity
import com.ralrofen.message.activity.ChatActivity
import com.ralrofen.message.fragment.ConversationAndUnreadMessageFragment
import com.ralrofen.message.fragment.TabMessageFragment
import com.ralrofen.user.activity.AuthorityActivity
import com.ralrofen.user.activity.AuthorityForNotGoldActivity
import com.ralrofen.user.activity.ProfileCommentActivity
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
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
    /**
     * Robolectric's application for this test; push passes it as the receiver's context.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** ARouter's Warehouse outlives a test: drop routes other tests stood in before binding it again. */
    @Before
    fun setUp() {
        // Warehouse.clear is not public, so it is reached by reflection, and invoke(null) works
        // because the method is static; it must run before TestApp.router() so that registration
        // starts from empty tables.
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").apply { isAccessible = true }.invoke(null)
        TestApp.router()
    }

    /**
     * go builds the Postcard for the path, and the lambda adds extras to it before navigation.
     */
    @Test
    fun goOpensTheRoutedActivityWithItsExtras() {
        go("/common/editPhoto") { withString("edit_photo_url", "/sdcard/a.jpg") }
        // Without a caller activity the start is recorded by TestApp, which hands out the next
        // intent here.
        val intent = TestApp.nextStartedActivity()
        assertEquals(EditPhotoActivity::class.java.name, intent?.component?.className)
        assertEquals("/sdcard/a.jpg", intent?.getStringExtra("edit_photo_url"))
    }

    /**
     * The same provider is reached two ways, by its registered path and by its interface type, and
     * both must give SharedPreferencesProviderImpl.
     */
    @Test
    fun providersResolveByPathAndByType() {
        assertTrue(ARouter.getInstance().build("/libs/spProvider").navigation() is SharedPreferencesProviderImpl)
        assertTrue(ARouter.getInstance().navigation(ISharedPreferencesProvider::class.java) is SharedPreferencesProviderImpl)
    }

    @Test
    fun everyRegisteredRouteResolvesToItsClassAndOpens() {
        // groupsIndex maps each group name to an IRouteGroup class; a fresh instance of each loads
        // its routes into the map.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        @Suppress("UNCHECKED_CAST")
        val groups = (warehouse.getDeclaredField("groupsIndex").apply { isAccessible = true }.get(null) as Map<String, Class<*>>).values.toList()
        // A sorted map keeps the paths in order, so routes are tried and failures listed in a
        // stable order.
        val all = sortedMapOf<String, RouteMeta>()
        groups.forEach { (it.getDeclaredConstructor().newInstance() as IRouteGroup).loadInto(all) }
        // Guards the loop below: an empty or partly loaded table would let it pass with nothing
        // checked.
        assertTrue(all.keys.containsAll(listOf("/account/suspended", "/user/verifyId", "/user/editMyHelpCenter", "/user/VerifyVideoPreView",
            "/contact/contactTab", "/contact/likesMeTab", "/contact/viewedMeTab", "/main/mainTab", "/profile/userProfile", "/sign/splash",
            "/user/AuthorityForNotGold", "/user/VerifyVideoUpload", "/user/authority", "/user/editProfile", "/user/photoFilter",
            "/user/pride/month", "/user/profileComment", "/user/verifications", "/user/verifyIdByRecordGuide", "/user/verifyIdPreview",
            "/videoCover/select")))
        // Collecting messages instead of failing on the first exception lets one run report every
        // broken route; the final assert prints them all.
        val failed = mutableListOf<String>()
        for ((path, meta) in all) try {
            // the one screen that cannot open without its extras gets them
            val target = ARouter.getInstance().build(path).apply {
                if (path == "/moment/companionCommentList") withString("KEY_COMPANION_ID", "c1").withBoolean("KEY_FROM_NOTIFICATION", true)
            }.navigation()
            // Activity routes return no instance from navigation(), so they are checked through
            // the started intent; other route types come back as instances and are compared by
            // class.
            when (meta.type) {
                RouteType.ACTIVITY -> {
                    // The intent is real here only because the Warehouse was cleared and rebound
                    // in setUp.
                    val intent = TestApp.nextStartedActivity()!!
                    assertEquals(meta.destination.name, intent.component?.className)
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.buildActivity(meta.destination as Class<Activity>, intent).setup().destroy()
                }
                else -> assertEquals(meta.destination, target?.javaClass)
            }
        } catch (e: Throwable) {
            // Catching Throwable also keeps AssertionError and errors raised during activity
            // creation, so every route is still tried.
            failed += "$path: $e"
        }
        assertEquals(listOf<String>(), failed)
    }

    /**
     * Builds the intent a tapped push carries: an "extra" HashMap holding "type" and a JSON
     * "extra" string, which defaults to "{}".
     */
    private fun push(type: String, extra: String = "{}") = NotificationBroadcastReceiver().onReceive(app, Intent()
        .putExtra("extra", hashMapOf("type" to type, "extra" to extra)))

    /**
     * Turns a stored route path into the class that navigation() returns, so an unknown or null
     * path yields null.
     */
    private fun page(value: String?) = ARouter.getInstance().build(value).navigation()?.javaClass

    @Test
    fun tappedPushReachesTheRoutedPages() {
        // A signed-in user is set before any push; member is left unset here and set to 1 further
        // down.
        UserManager.getInstance().user = UserEntity(userId = "u1")
        push("like")
        val main = TestApp.nextStartedActivity()!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // MainActivity does not exist yet, so the sub-page path arrives as an intent extra on the
        // started intent.
        assertEquals(LikesMeTabFragment::class.java, page(main.getStringExtra("sub_page")))
        // Once MainActivity exists, the "view" push is checked through PageManger's mainPage and
        // subPage values.
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        push("view")
        assertEquals(ContactTabFragment::class.java, page(PageManger.getInstance().mainPage.value))
        assertEquals(ViewedMeTabFragment::class.java, page(PageManger.getInstance().subPage.value))
        push("profile_comment")
        assertEquals(ProfileCommentActivity::class.java.name, TestApp.nextStartedActivity()?.component?.className)
        // With member still unset, grace_period_begins opens AuthorityForNotGoldActivity with
        // SHOW_GOLD_PARAM true; after member becomes 1, on_hold_begins opens AuthorityActivity.
        push("grace_period_begins")
        val notGold = TestApp.nextStartedActivity()!!
        assertEquals(AuthorityForNotGoldActivity::class.java.name, notGold.component?.className)
        assertTrue(notGold.getBooleanExtra("SHOW_GOLD_PARAM", false))
        UserManager.getInstance().user = UserEntity(userId = "u1", member = 1)
        push("on_hold_begins")
        assertEquals(AuthorityActivity::class.java.name, TestApp.nextStartedActivity()?.component?.className)

        // A message push moves PageManger to the message tab and also starts ChatActivity for the
        // sender in its JSON extra.
        push("message", """{"userId":"u7"}""")
        assertEquals(TabMessageFragment::class.java, page(PageManger.getInstance().mainPage.value))
        assertEquals(ConversationAndUnreadMessageFragment::class.java, page(PageManger.getInstance().subPage.value))
        val chat = TestApp.nextStartedActivity()!!
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // With a chat for u7 created, a second push for u7 starts nothing, while a push for u8
        // starts a new chat whose chat_user_item_data_key string contains u8.
        Robolectric.buildActivity(ChatActivity::class.java, chat).setup()
        push("message", """{"userId":"u7"}""")
        assertNull(TestApp.nextStartedActivity())
        push("message", """{"userId":"u8"}""")
        assertTrue(TestApp.nextStartedActivity()!!.getStringExtra("chat_user_item_data_key")!!.contains("u8"))

        val springboard = Robolectric.buildActivity(NotificationSpringboardActivity::class.java).setup().get()
        // The springboard is only finishing after the main looper has been advanced by 300 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(springboard.isFinishing)
    }
}
