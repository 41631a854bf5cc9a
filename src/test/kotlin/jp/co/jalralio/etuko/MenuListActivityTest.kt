/*
 * Tests MenuListActivity through the real screens, starting from TopActivity. The catalogue comes
 * from stub and is ready once awaitRequest sees the bar hidden. The helpers read each row as a
 * ViewGroup whose child 0 is the marks text and child 1 the title, the order makeMenuTitle adds
 * them. The tests cover which menus each category lists and in what order, a reading from the
 * pre-result alert to the result and its history mark, and the alerts for a missing profile, a
 * missing partner and a failed connection.
 */
package jp.co.jalralio.etuko

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.jalralio.etuko.activity.MenuListActivity
import jp.co.jalralio.etuko.activity.RegisterActivity
import jp.co.jalralio.etuko.activity.ResultActivity
import jp.co.jalralio.etuko.commons.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MenuListActivityTest : AppTest() {

    /**
     * Clicks the category button found by tag on the top screen, then builds the list from the
     * intent that click started.
     */
    private fun openList(category: String): MenuListActivity {
        val top = startTop()
        top.findViewById<View>(android.R.id.content).findViewWithTag<Button>(category).performClick()
        return next(top, MenuListActivity::class.java)
    }

    private fun rows(list: MenuListActivity) = list.findViewById<LinearLayout>(R.id.menuList).let { menuList ->
        (0 until menuList.childCount).map { menuList.getChildAt(it) as ViewGroup }
    }

    private fun titles(list: MenuListActivity) = rows(list).map { (it.getChildAt(1) as TextView).text.toString() }

    private fun marks(list: MenuListActivity) = rows(list).map { (it.getChildAt(0) as TextView).text.toString() }

    @Test
    fun theLoveListShowsItsRecommendedReleasedMenusByOrderAcrossTheScreen() {
        val list = openList("love")
        // The expected titles and marks follow the catalogue that stub serves; changing that
        // catalogue changes these lists.
        assertEquals(listOf("秘密の想いと恋の結末", "あの人の全感情"), titles(list))
        assertEquals(listOf("無料", "無料"), marks(list))
        // Each row takes the display width that initialize recorded.
        rows(list).forEach { assertEquals(list.resources.displayMetrics.widthPixels, it.layoutParams.width) }
    }

    @Test
    fun theCategoryChooserOpensTheListOfThePickedCategoryByReleaseDate() {
        val top = startTop()
        top.findViewById<Button>(R.id.topCategoryButton).performClick()
        // Picks by display name, so the index follows the order of Prefix.menuCategories.
        shadowOf(dialog()).clickOnItem(Prefix.menuCategories.indexOf("片想い"))
        assertEquals(listOf("秘密の想いと恋の結末", "片想いの行方"), titles(next(top, MenuListActivity::class.java)))
    }

    // Each list's query, the recommend flag for love, marriage and life, the release date, the left-out itemcds and the sort order.
    @Test
    fun eachListKeepsAndOrdersItsOwnMenus() {
        // startTop only loads the catalogue into Realm. Each list is then built directly, after
        // its category is written to preferences.
        startTop()
        val expected = mapOf(
                "special" to listOf("片想いの行方", "あの人の全感情"),
                "additional" to listOf("秘密の想いと恋の結末", "生涯の伴侶と結婚の時期"),
                "free" to listOf("限定無料・二人の相性", "今日の無料霊視"),
                "life" to listOf("天職と仕事運"),
                "marriage" to listOf("生涯の伴侶と結婚の時期"),
                "null" to listOf("あの人の全感情"))
        for ((category, titles) in expected) {
            SharedPreferencesManager(RuntimeEnvironment.getApplication()).shownMenuListCategory = category
            // The category is the assertion message, so a failure names the list that failed.
            assertEquals(category, titles, titles(Robolectric.buildActivity(MenuListActivity::class.java).setup().get()))
        }
    }

    @Test
    fun aRowLeadsThroughThePreResultToTheResultAndGetsTheHistoryMark() {
        // Profile 1 has no partner, so only the one-person menu in row 0 passes checkedProfile.
        saveProfile(1)
        val list = openList("love")
        rows(list)[0].performClick()
        // The first wait covers the pre-result request; the alert then shows the menu title and
        // the server's text.
        awaitRequest(list)
        assertEquals("秘密の想いと恋の結末", shadowOf(dialog()).title)
        assertEquals("「秘密の想いと恋の結末」でヤマダ ハナコさんを霊視します。", shadowOf(dialog()).message)
        // OK runs sendResult, which starts a second request and needs a second wait.
        pressOk()
        awaitRequest(list)
        val result = next(list, ResultActivity::class.java)
        assertEquals("「秘密の想いと恋の結末」ヤマダ ハナコさんの鑑定結果です。", result.findViewById<TextView>(R.id.resultText).text.toString())
        result.findViewById<Button>(R.id.backButton).performClick()
        // Back rebuilds the list from the "from" extra, and the new history makes row 0 read "鑑定済み
        // 無料".
        assertEquals(listOf("鑑定済み 無料", "無料"), marks(next(result, MenuListActivity::class.java)))
    }

    // The list keeps the profiles live, so a profile saved from the alert is used by the next tap.
    @Test
    fun withoutAProfileARowLeadsToTheProfileForm() {
        val list = openList("love")
        rows(list)[0].performClick()
        // No request runs here; checkedProfile shows its alert straight away.
        assertEquals(Prefix.preResultProfileNothingMainMessage, shadowOf(dialog()).title)
        pressOk()
        val register = next(list, RegisterActivity::class.java)
        register.findViewById<EditText>(R.id.lastNameKana).setText("スズキ")
        register.findViewById<EditText>(R.id.firstNameKana).setText("ミキ")
        // Saving adds profile 1 and finishes the form; the same list object then takes a second
        // tap without being rebuilt.
        register.findViewById<Button>(R.id.saveButton).performClick()
        rows(list)[0].performClick()
        awaitRequest(list)
        assertEquals("「秘密の想いと恋の結末」でスズキ ミキさんを霊視します。", shadowOf(dialog()).message)
    }

    @Test
    fun aTwoPersonRowWithoutAPartnerAsksForTheProfile() {
        saveProfile(1)
        val list = openList("love")
        // Row 1 is a two-person menu, and profile 1's partner last name is empty, so the shortage
        // alert appears.
        rows(list)[1].performClick()
        assertEquals(Prefix.preResultProfileShortageMainMessage, shadowOf(dialog()).title)
        pressOk()
        next(list, RegisterActivity::class.java)
    }

    @Test
    fun aRowWithTheServerDownShowsTheConnectionError() {
        saveProfile(1)
        val list = openList("love")
        // Closed after the catalogue has loaded, so only the row's request fails.
        stub.close()
        rows(list)[0].performClick()
        awaitRequest(list)
        assertEquals(Prefix.connectionErrorMainMessage, shadowOf(dialog()).title)
    }
}
