/*
 * Robolectric tests of sign-up and phone sign-in. PhoneHost seeds LoginWithPhoneViewModel with
 * country code "1" and number "5550100", then adds LoginVerifyPhoneFragment into the About
 * layout's container so the code page runs by itself. The tests type digits into six one-character
 * boxes and move the resend countdown by advancing the main-looper clock 60 seconds. They read
 * sent codes from Kit.state("phone_code"). setUp calls startApp(null) before each test.
 */
package com.ralrofen.sign

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.ralrofen.TestApp
import com.ralrofen.common.Kit
import com.ralrofen.common.manager.UserManager
import com.ralrofen.discover.startApp
import com.ralrofen.libs.BaseActivity
import com.ralrofen.setting.activity.PatternLockGuideActivity
import com.ralrofen.sign.activity.RegisterActivity
import com.ralrofen.sign.fragment.LoginVerifyPhoneFragment
import com.ralrofen.sign.viewmodel.LoginWithPhoneViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Stands for the missing phone sign-in screen: the number was entered on its first page. */
class PhoneHost : BaseActivity() {
    /**
     * Activity-scoped view model; its values are set in initView before the fragment is added.
     */
    private val vm by viewModels<LoginWithPhoneViewModel>()
    override fun getLayoutId() = com.ralrofen.setting.R.layout.activity_about
    override fun initView() {
        vm.countryCode.value = "1"
        vm.phoneNumber.value = "5550100"
        // commitNow adds the fragment synchronously, so its views exist when setup() returns.
        supportFragmentManager.beginTransaction().add(com.ralrofen.setting.R.id.container, LoginVerifyPhoneFragment()).commitNow()
    }
}

@RunWith(RobolectricTestRunner::class)
class SignJobsTest {
    /**
     * Box order matters: type puts digit i into boxes[i].
     */
    private val boxes = listOf(R.id.etVerifyCode1, R.id.etVerifyCode2, R.id.etVerifyCode3, R.id.etVerifyCode4, R.id.etVerifyCode5, R.id.etVerifyCode6)

    @Before
    fun setUp() = startApp(null)

    private fun phoneScreen() = Robolectric.buildActivity(PhoneHost::class.java).setup().get()

    /**
     * A code longer than six characters throws IndexOutOfBoundsException; a shorter one leaves
     * later boxes unchanged.
     */
    private fun PhoneHost.type(code: String) = code.forEachIndexed { i, c -> findViewById<EditText>(boxes[i]).setText("$c") }

    @Test
    fun communitiesAreHandedOverInTapOrder() {
        val host = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val flow = host.findViewById<ViewGroup>(R.id.flow_communities)
        val next = host.findViewById<Button>(R.id.next)
        assertFalse(next.isEnabled)
        fun tap(i: Int) = flow.getChildAt(i).findViewById<View>(R.id.lnlContent).performClick()
        // Tapping row 1 and then row 0 checks both and enables next.
        tap(1); tap(0)
        assertTrue(next.isEnabled)
        assertTrue((0..1).all { flow.getChildAt(it).findViewById<CheckBox>(R.id.checkbox).isChecked })
        next.performClick()
        // "2,1" follows tap order, second row first, and submitting finishes the activity.
        assertEquals("2,1", host.getRegisterMap()["communitiesScope"])
        assertTrue(host.isFinishing)
        // Tapping both again unchecks them, which disables next.
        tap(0); tap(1)
        assertFalse(next.isEnabled)
    }

    @Test
    fun signsInWithTheTextedCode() {
        val host = phoneScreen()
        val resend = host.findViewById<TextView>(R.id.tv_resend)
        assertFalse(resend.isEnabled)
        // Resend stays disabled until 60 s of looper time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(resend.isEnabled)
        resend.performClick()
        // Resend disabling again shows that a new countdown started after the send.
        Kit.idleUntil { !resend.isEnabled }
        // Takes the last match, so the newest of the sent codes is typed.
        val code = Regex("\"code\":\"(\\d+)\"").findAll(Kit.state("phone_code")).last().groupValues[1]
        assertTrue(Kit.state("phone_code").contains("\"phoneNumber\":\"5550100\""))
        host.type(code)
        host.findViewById<Button>(R.id.next).performClick()
        // The correct code starts PatternLockGuideActivity, signs in a user whose id is the phone
        // number, and finishes the host.
        assertEquals(PatternLockGuideActivity::class.java.name, TestApp.nextStartedActivity()?.component?.className)
        assertEquals("5550100", UserManager.getInstance().user?.userId)
        assertTrue(host.isFinishing)
    }

    @Test
    fun codeNeedsSixDigitsAndAWrongOneShowsTheError() {
        val host = phoneScreen()
        val next = host.findViewById<Button>(R.id.next)
        // Five digits keep next disabled; the sixth enables it.
        host.type("12345")
        assertFalse(next.isEnabled)
        host.type("123456")
        assertTrue(next.isEnabled)
        next.performClick()
        val error = host.findViewById<TextView>(R.id.tvVerifyError)
        Kit.idleUntil { error.visibility == View.VISIBLE }
        assertEquals("The verification code is not right", error.text.toString())
        // After 60 s the phone-call link is tapped through its single ClickableSpan. That produces
        // a send with sendType "2" and clears the first box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        val call = host.findViewById<TextView>(R.id.tvTryPhoneCall)
        (call.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(call) }
        Kit.idleUntil { Kit.state("phone_code").contains("\"sendType\":\"2\"") }
        assertTrue(host.findViewById<EditText>(R.id.etVerifyCode1).text.isEmpty())
    }
}
