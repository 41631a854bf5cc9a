/*
 * Tests the profile form and the two information screens. Most screens are reached from the top
 * screen's buttons after its catalogue request answers; the empty-form test builds
 * RegisterActivity directly on an empty Realm. Each test checks what the user sees, what ends up
 * in Realm, and that save or back finishes the screen.
 */
package jp.co.jalralio.etuko

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import jp.co.jalralio.etuko.activity.FortuneTellerActivity
import jp.co.jalralio.etuko.activity.QuestionsActivity
import jp.co.jalralio.etuko.activity.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTest() {

    /**
     * Loads the top screen, waits for its request, taps the button and builds the screen that tap
     * started.
     */
    private fun <T : Activity> open(buttonId: Int, activityClass: Class<T>): T {
        val top = startTop()
        top.findViewById<Button>(buttonId).performClick()
        return next(top, activityClass)
    }

    @Test
    fun theProfileFormOpensWithTheLastProfileAndSavesTheNextOne() {
        // Profile 1 has partner サトウ タロウ and gender "2", so the form opens with the female button
        // checked.
        saveProfile(1, "サトウ")
        val register = open(R.id.topRegisterButton, RegisterActivity::class.java)
        assertEquals("サトウ", register.findViewById<EditText>(R.id.targetLastNameKana).text.toString())
        assertTrue(register.findViewById<RadioButton>(R.id.genderFemale).isChecked)
        // Only the first name and the partner's gender change; the other fields keep their
        // prefilled values.
        register.findViewById<EditText>(R.id.firstNameKana).setText("ユキ")
        register.findViewById<RadioButton>(R.id.targetGenderMale).isChecked = true
        register.findViewById<Button>(R.id.saveButton).performClick()
        val saved = realmManager.getLastProfile()!!
        // id 2 is one above profile 1; the other values mix the prefilled ones with the two edits.
        assertEquals(listOf(2, "ヤマダ", "ユキ", "2", "サトウ", "タロウ", "1"), listOf(saved.id, saved.lastNameKana,
                saved.firstNameKana, saved.gender, saved.targetLastNameKana, saved.targetFirstNameKana, saved.targetGender))
        assertTrue(register.isFinishing)
    }

    @Test
    fun theProfileFormRefusesAnEmptyOwnName() {
        // Built without the top screen, so no profile exists and the form starts empty.
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.findViewById<EditText>(R.id.lastNameKana).setText("ヤマダ")
        // The first name stays empty, so save shows an alert, stores nothing and keeps the form
        // open.
        register.findViewById<Button>(R.id.saveButton).performClick()
        // The text is in the title, showAlertDialog's second argument, while the message is empty.
        assertEquals("お名前（カナ）を入力してください。", shadowOf(dialog()).title)
        assertNull(realmManager.getLastProfile())
        assertFalse(register.isFinishing)
    }

    @Test
    fun theFortuneTellerPageShowsBothTextsInWhite() {
        val page = open(R.id.topFortuneTellerButton, FortuneTellerActivity::class.java)
        for (id in listOf(R.id.fortuneTellerText1, R.id.fortuneTellerText2)) {
            val text = page.findViewById<TextView>(id)
            assertTrue(text.text.contains("スピリチュアル"))
            assertEquals(Color.WHITE, text.currentTextColor)
        }
        page.findViewById<Button>(R.id.backButton).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theFaqLinkOpensTheHelpPage() {
        val page = open(R.id.topQuestionsButton, QuestionsActivity::class.java)
        val link = page.findViewById<TextView>(R.id.unsubscribeButton)
        // paintFlags must equal the underline flag exactly, so no other paint flag may be set.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, link.paintFlags)
        link.performClick()
        val intent = shadowOf(page).nextStartedActivity
        // The link starts a VIEW intent for the help page rather than an activity in the app.
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=ja", intent.dataString)
        page.findViewById<Button>(R.id.backButton).performClick()
        assertTrue(page.isFinishing)
    }
}
