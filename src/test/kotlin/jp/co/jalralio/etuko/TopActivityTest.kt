package jp.co.jalralio.etuko

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import jp.co.jalralio.etuko.activity.RegisterActivity
import jp.co.jalralio.etuko.activity.ResultActivity
import jp.co.jalralio.etuko.activity.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

class TopActivityTest : AppTest() {

    @Test
    fun startFetchesTheCatalogueAndOffersTheTarotMenus() {
        val top = startTop()
        assertEquals(15, realmManager.getContentsInfoQuery("MTO").findAll().size)
        top.findViewById<Button>(R.id.topTarotSelectedMenu).performClick()
        assertEquals(listOf("ハムサタロット・あの人の本心", "ハムサタロット・二人の未来", "ハムサタロット・今月の運命"),
                shadowOf(dialog()).items.map { it.toString() })
    }

    @Test
    fun startWithTheServerDownShowsTheConnectionError() {
        stub.close()
        startTop()
        assertEquals(Prefix.connectionErrorMainMessage, shadowOf(dialog()).title)
    }

    @Test
    fun tarotReadingShowsItsResultFourSecondsAfterTheTapAndBackReturnsToTop() {
        saveProfile(1)
        val top = startTop()
        pick(top, R.id.topTarotSelectedMenu, 2)
        tap(card(top))
        assertReadingAfter(top, 4000, "「ハムサタロット・今月の運命」ヤマダ ハナコさんの鑑定結果です。")
    }

    @Test
    fun aTapWithoutAPickAsksForOne() {
        val top = startTop()
        card(top).performClick()
        assertEquals("占う項目を選択してください。", shadowOf(dialog()).title)
        top.findViewById<View>(R.id.topSeeThrough).performClick()
        assertEquals("占う項目を選択してください。", shadowOf(dialog()).title)
    }

    @Test
    fun aTwoPersonTarotMenuWithoutAPartnerAsksForTheProfile() {
        saveProfile(1)
        val top = startTop()
        pick(top, R.id.topTarotSelectedMenu, 1)
        card(top).performClick()
        assertEquals(Prefix.preResultProfileShortageMainMessage, shadowOf(dialog()).title)
        pressOk()
        next(top, RegisterActivity::class.java)
    }

    // With no profile, the two-person menu leads to the profile form; back on the rebuilt screen the hand plays.
    @Test
    fun seeThroughReadingShowsItsResultSixAndAHalfSecondsAfterTheTap() {
        val controller = Robolectric.buildActivity(TopActivity::class.java).setup()
        val top = controller.get().also { awaitRequest(it) }
        pick(top, R.id.seeThroughSelectedMenu, 1)
        top.findViewById<View>(R.id.topSeeThrough).performClick()
        assertEquals(Prefix.preResultProfileShortageMainMessage, shadowOf(dialog()).title)
        pressOk()
        val register = next(top, RegisterActivity::class.java)
        register.findViewById<EditText>(R.id.lastNameKana).setText("ヤマダ")
        register.findViewById<EditText>(R.id.firstNameKana).setText("ハナコ")
        register.findViewById<EditText>(R.id.targetLastNameKana).setText("サトウ")
        register.findViewById<EditText>(R.id.targetFirstNameKana).setText("タロウ")
        register.findViewById<Button>(R.id.saveButton).performClick()

        controller.pause().stop().restart()
        frame()
        val rebuilt = controller.get().also { awaitRequest(it) }
        pick(rebuilt, R.id.seeThroughSelectedMenu, 1)
        tap(rebuilt.findViewById(R.id.topSeeThrough))
        assertReadingAfter(rebuilt, 6500, "「霊視・あの人との縁」ヤマダ ハナコさんとサトウ タロウさんの鑑定結果です。")
    }

    private fun pick(top: TopActivity, buttonId: Int, index: Int) {
        top.findViewById<Button>(buttonId).performClick()
        shadowOf(dialog()).clickOnItem(index)
    }

    private fun card(top: TopActivity) = top.findViewById<RelativeLayout>(R.id.topTarotParentView).getChildAt(1)

    // No request goes out and nothing opens before the delay; then the result screen shows text, and its back button opens the top screen.
    private fun assertReadingAfter(top: Activity, ms: Long, text: String) {
        pass(ms - 100)
        assertEquals(View.GONE, top.findViewById<View>(R.id.progressBar).visibility)
        assertNull(shadowOf(top).peekNextStartedActivity())
        pass(100)
        awaitRequest(top)
        val result = next(top, ResultActivity::class.java)
        assertEquals(text, result.findViewById<TextView>(R.id.resultText).text.toString())
        result.findViewById<Button>(R.id.backButton).performClick()
        awaitRequest(next(result, TopActivity::class.java))
    }

    // Taps with the Choreographer paused, so frames are drawn only as pass() moves the clock;
    // unpaused, one idle() plays every animation to its end and fires the reading's delays with it.
    private fun tap(view: View) {
        ShadowChoreographer.setPaused(true)
        view.performClick()
    }

    // Lets the time pass in steps shorter than a frame, as on a device, so the screen draws between the delays.
    private fun pass(ms: Long) = repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
}
