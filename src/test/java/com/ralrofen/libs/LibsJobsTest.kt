/*
 * Exercises the library helpers under Robolectric: the object cache with expiry and disk reload,
 * the loading dialog, dp conversion and number formatting, the touch checks that hide the
 * keyboard, flexbox item spacing and the click-to-Observable wrapper. Each test builds its own
 * activity, dialog or views and drives them by hand with measure, layout and looper idling. The
 * CacheManager singleton is initialised again inside its own test. The only shared field is the
 * application context.
 */
package com.ralrofen.libs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.libs.dialog.LoadingDialog
import com.ralrofen.libs.extend.RxClick
import com.ralrofen.libs.extend.addFlexItemDecoration
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.formatter
import com.ralrofen.libs.extend.hideInputWhenTouchOtherView
import com.ralrofen.libs.extend.hiddenInputMethod
import com.ralrofen.libs.extend.ifNull
import com.ralrofen.libs.extend.isShouldHideInput
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * RobolectricTestRunner supplies the shadowed Android framework, so activities, dialogs, loopers
 * and the input service run on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class LibsJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric
     * created for it.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun cacheKeepsObjectsUntilTheyExpire() {
        CacheManager.instance.init(context)
        // put returns true when it stores the entry, and a lifetime of 1 must have lapsed after
        // the 2100 ms sleep below.
        assertTrue(CacheManager.instance.put("k1", "hello", 1))
        assertEquals("hello", CacheManager.instance.get<String>("k1"))
        // A key that was never stored reads back as null rather than failing.
        assertNull(CacheManager.instance.get<String>("nope"))
        // The sleep is real time, not a looper advance.
        Thread.sleep(2100)
        assertNull(CacheManager.instance.get<String>("k1"))
        // A fresh memory cache still reads what the disk holds.
        CacheManager.instance.put("k2", arrayListOf(1, 2), -1)
        // A second init on the same context is allowed, and the read after it compares by
        // ArrayList equality, so a list rebuilt from disk passes.
        CacheManager.instance.init(context)
        assertEquals(arrayListOf(1, 2), CacheManager.instance.get<ArrayList<Int>>("k2"))
    }

    @Test
    fun loadingDialogStaysAndShowsWaitTip() {
        // setup() runs the activity through create, start and resume, which gives the dialog a
        // window to attach to.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LoadingDialog(activity)
        dialog.show()
        // The tip is looked up after show(), once the dialog has its content view.
        dialog.setShowWait(true)
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.tv_wait_tip).visibility)
        dialog.setShowWait(false)
        // This only checks that the tip is not VISIBLE, so both GONE and INVISIBLE pass.
        assertFalse(dialog.findViewById<TextView>(R.id.tv_wait_tip).visibility == View.VISIBLE)
        // A back press is expected to leave the dialog showing.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    /**
     * The xxhdpi qualifier sets a density of 3.0, so 10 dp converts to 30 px.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    fun convertsAndFormats() {
        assertEquals(30, 10.dp2Px(context))
        // Thousands are grouped with commas under the test's default locale.
        assertEquals("1,234,567", 1234567.formatter())
        // Across the three ifNull calls the block must run exactly twice, and the call on "x" is
        // expected not to count.
        var runs = 0
        "".ifNull { runs++ }
        null.ifNull { runs++ }
        "x".ifNull { runs++ }
        assertEquals(2, runs)
    }

    @Test
    fun touchInsideAListedViewKeepsTheKeyboard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(editText, 200, 100) })
        // Idling the main looper runs the pending layout pass, so the edit text has bounds and can
        // take focus.
        shadowOf(Looper.getMainLooper()).idle()
        editText.requestFocus()
        // The shadow input manager tracks whether the soft keyboard is shown. Its setter is
        // reached by reflection and set to visible, so the assert below shows the keyboard was not
        // hidden.
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.javaClass.getDeclaredMethod("setSoftInputVisibility", Boolean::class.java).apply { isAccessible = true }.invoke(imm, true)
        // The edit text is passed as a view to spare, and a down event at (50, 50) is expected to
        // fall inside it, which leaves the keyboard up.
        hideInputWhenTouchOtherView(activity, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0), listOf(editText))
        assertTrue(imm.isSoftInputVisible)
        // The cast selects the Activity overload, and a null activity must return without
        // throwing.
        hiddenInputMethod(null as Activity?)
        // In a dialog placed away from the screen's corner, a touch on the field keeps the keyboard and one beside it hides it.
        val field = EditText(activity)
        val dialog = Dialog(activity).apply { setContentView(field, ViewGroup.LayoutParams(200, 100)) }
        // Top-start gravity with x 50 and y 200 moves the window away from the screen origin, so
        // window and screen coordinates differ.
        dialog.window!!.attributes = dialog.window!!.attributes.apply { gravity = Gravity.TOP or Gravity.START; x = 50; y = 200 }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The field's real screen position is read after layout instead of assuming any decor
        // offsets.
        val at = IntArray(2).also { field.getLocationOnScreen(it) }
        // Adding 10 to each coordinate puts a touch at the field's corner inside the 200x100
        // field. touch(10, 10) lands at (20, 20), above the window's y of 200.
        fun touch(x: Int, y: Int) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 10f, y + 10f, 0)
        // The touch on the field must not hide the keyboard, and the one beside it must.
        assertEquals(listOf(false, true), listOf(touch(at[0], at[1]), touch(10, 10)).map { isShouldHideInput(field, it) })
    }

    @Test
    fun flexDecorationSpacesAllButLineStarts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        // Flexbox wraps children onto a new line when the current line runs out of width.
        recycler.layoutManager = FlexboxLayoutManager(activity)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = FlexboxLayoutManager.LayoutParams(300, 50) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            // Five 300x50 items sit in a list 1000 px wide. Three fit on a line (300+8+300+8+300 =
            // 916), and a fourth would need 1224, so items 3 and 4 wrap to a second line.
            override fun getItemCount() = 5
        }
        // The 8 is the horizontal gap checked below; the 4 is not measured by this test.
        recycler.addFlexItemDecoration(8, 4)
        activity.setContentView(recycler, android.view.ViewGroup.LayoutParams(1000, 1000))
        // Measuring and laying out by hand creates the children without waiting for a frame.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1000, 1000)
        val lefts = (0 until recycler.childCount).map {
            val rect = android.graphics.Rect()
            recycler.getDecoratedBoundsWithMargins(recycler.getChildAt(it), rect)
            // The child's left minus its decorated left is the left inset the decoration added,
            // because the items have no margins.
            recycler.getChildAt(it).left - rect.left
        }
        // The items that start a line (0 and 3) get no gap, and every other item gets 8.
        assertEquals(listOf(0, 8, 8, 0, 8), lefts)
    }

    @Test
    fun clicksBecomeAStream() {
        val view = View(context)
        val events = mutableListOf<Any>()
        // Subscribing on the test's main thread succeeds, and each click emits the shared
        // Notification.INSTANCE.
        RxClick(view).subscribe { events.add(it) }
        view.performClick()
        view.performClick()
        assertEquals(listOf(RxClick.Notification.INSTANCE, RxClick.Notification.INSTANCE), events)
        // The one-slot array lets the background observer hand back its error, and the latch's
        // await makes that write visible to this thread.
        val error = arrayOfNulls<Throwable>(1)
        val done = CountDownLatch(1)
        // Subscribing from a thread other than the main looper's is expected to report an
        // IllegalStateException through onError.
        Thread {
            RxClick(view).subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Any) {}
                override fun onError(e: Throwable) { error[0] = e; done.countDown() }
                override fun onComplete() {}
            })
        }.start()
        // The test fails if onError has not arrived within 5 s.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertTrue(error[0] is IllegalStateException)
    }
}
