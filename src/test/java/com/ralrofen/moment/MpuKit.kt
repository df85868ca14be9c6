/*
 * Shared helpers for the Robolectric moment, profile and user tests: signing "u1" in with routes,
 * draining the main looper, reading stored JSON records, writing a small PNG and collecting
 * EventBus posts. bindRow builds an activity, hosts an adapter in a vertical RecyclerView, lays it
 * out through rows and layout, and returns one row. texts and text then search that row for
 * TextViews.
 */
package com.ralrofen.moment

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ralrofen.TestApp
import com.ralrofen.common.Kit
import com.ralrofen.common.data.entity.UserEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the moment, profile and user job tests share. */
object MpuKit {
    /**
     * A getter, so each read returns the application of the test now running rather than one
     * captured when the object was first used.
     */
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * The signed-in account; tests copy it to vary single fields, such as verified = 0.
     */
    val me = UserEntity(userId = "u1", username = "me", avatar = "a.jpg", member = 1, verified = 1)

    /** Starts the stand-in server, signs "u1" in and binds ARouter, standing in the given routes. */
    fun signIn(vararg stand: String) {
        TestApp.signIn(me)
        Kit.routes(*stand)
    }

    /**
     * Runs the main-looper tasks that are due now; tasks delayed past the current clock stay
     * queued.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The records stored under key (a JSON array), as maps of their plain values. */
    fun records(key: String): List<Map<String, String?>> {
        // Kit.state(key) must hold a JSON object, or Gson throws here.
        val data = JsonParser.parseString(Kit.state(key)).asJsonObject["data"]
        // A missing or non-array "data" gives an empty list instead of throwing.
        if (data == null || !data.isJsonArray) return listOf()
        // Only primitives keep a value, read as strings; nested objects, arrays and JSON null
        // become null. For example {"id":5,"tags":[1]} turns into {"id"="5","tags"=null}.
        return data.asJsonArray.map { o -> o.asJsonObject.entrySet().associate { it.key to it.value.takeIf { v -> v.isJsonPrimitive }?.asString } }
    }

    /**
     * Writes a 20x10 PNG under the cache dir and returns its absolute path; an existing file of
     * that name is overwritten.
     */
    fun png(name: String): String = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    class Catcher {
        val events = mutableListOf<Any>()
        /**
         * Under EventBus's default event inheritance, a subscriber for Any receives every posted
         * object.
         */
        @Subscribe fun on(e: Any) { events.add(e) }
    }

    /**
     * The catcher stays registered on the default bus until the caller unregisters it.
     */
    fun catcher() = Catcher().also { EventBus.getDefault().register(it) }

    fun layout(v: View, h: Int = 1920): View {
        // The width is exactly 1080 and the height at most h, so a view wraps its content up to h.
        // For example, layout(tabs, 200) caps the tab strip at 200 px.
        v.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
        return v
    }

    /**
     * Laying out the RecyclerView creates children only for rows that fit in the measured height,
     * so the list holds on-screen rows only.
     */
    fun rows(rv: RecyclerView) = (layout(rv) as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    /** Binds adapter in a RecyclerView of a 1080x1920 screen and returns row index. */
    fun bindRow(adapter: RecyclerView.Adapter<*>, index: Int = 0): View {
        // Each call builds a fresh activity, so rows from separate calls live in different
        // activities.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        activity.setContentView(rv)
        return rows(rv)[index]
    }

    /**
     * Walks the tree depth-first in child order; TextView subclasses such as Button and EditText
     * are included.
     */
    fun texts(v: View): List<TextView> = if (v is TextView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOf()

    /**
     * Throws NoSuchElementException when no TextView shows exactly t.
     */
    fun text(v: View, t: String) = texts(v).first { it.text.toString() == t }
}
