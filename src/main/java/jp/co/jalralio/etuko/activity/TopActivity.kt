/*
 * Starts the app. It asks the contents-info endpoint for the catalogue, and when the JSON array
 * arrives it replaces the stored menus with it. Meanwhile it wires the two recommend choosers,
 * starts the see-through and tarot animations with the live profile results, and binds the
 * category buttons, found by tag, to the menu list. The category is handed over through
 * preferences. The category dialog and the fortune teller, questions and profile buttons open
 * their screens without finishing this one.
 */
package jp.co.jalralio.etuko.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import jp.co.jalralio.etuko.Prefix
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.model.realm.ContentsInfoParams
import org.json.JSONArray

/** The launcher: fetches the menu catalogue, plays the see-through hand and the tarot cards, and leads to the other screens. */
class TopActivity : CustomActivity() {
    // Set by SeeThroughAnimationAction once the hand has been tapped.
    var isHandTouched = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        initialize(progressBar)

        // No fields, so this is a GET. A failure keeps the stored catalogue as it was and shows
        // the connection alert.
        request(Prefix.contentsInfoUrl(Prefix.appCode), null, Prefix.fortuneApiAuthId, Prefix.fortuneApiAuthPassword) { body ->
            val menus = JSONArray(body)
            // The list is built before the transaction starts, so a JSON object missing one of the
            // seven keys throws before any menu is deleted. Menus absent from the answer
            // disappear.
            realmManager.replaceContentsInfo((0 until menus.length()).map { i ->
                val menu = menus.getJSONObject(i)
                ContentsInfoParams().apply {
                    appCode = Prefix.appCode
                    itemcd = menu.getString("itemcd")
                    title = menu.getString("title")
                    category = menu.getString("category")
                    flags = menu.getString("flags")
                    person = menu.getString("person")
                    orderNum = menu.getInt("orderNum")
                    openedAt = menu.getString("openedAt")
                }
            })
        }

        // The choosers read titles from Realm at tap time, so they show real titles once the
        // catalogue has arrived and empty ones before.
        setMenuChooser(findViewById(R.id.seeThroughSelectedMenu), Prefix.seeThroughRecommendItemcd)
        setMenuChooser(findViewById(R.id.topTarotSelectedMenu), Prefix.tarotRecommendItemcds)
        SeeThroughAnimationAction(this, realmManager.profile)()
        TarotAnimationAction(this, realmManager.profile)()

        val content = findViewById<View>(android.R.id.content)
        // Each of these tags must be on a Button in the layout, or setting its listener fails on
        // null.
        for (category in listOf("special", "additional", "free", "life", "love", "marriage")) {
            content.findViewWithTag<Button>(category).setOnClickListener { showMenuList(category) }
        }
        findViewById<Button>(R.id.topCategoryButton).setOnClickListener {
            // The picked entry's display name, not a key such as "love", is saved as the category.
            AlertDialog.Builder(this).setItems(Prefix.menuCategories.toTypedArray()) { _, i ->
                showMenuList(Prefix.menuCategories[i])
            }.show()
        }
        findViewById<Button>(R.id.topFortuneTellerButton).setOnClickListener { open(FortuneTellerActivity::class.java) }
        findViewById<Button>(R.id.topQuestionsButton).setOnClickListener { open(QuestionsActivity::class.java) }
        findViewById<Button>(R.id.topRegisterButton).setOnClickListener { open(RegisterActivity::class.java) }
    }

    // Coming back (from the profile screen, say) builds the screen afresh, so a reading can start again.
    override fun onRestart() {
        super.onRestart()
        recreate()
    }

    private fun open(activityClass: Class<*>) = presentNextActivity(this, Intent(this, activityClass), false, "right")

    private fun showMenuList(category: String) {
        // MenuListActivity reads the category from preferences when it is created, so the category
        // is not put in the intent.
        spm.shownMenuListCategory = category
        open(MenuListActivity::class.java)
    }

    // A tap lists the menus' titles; the pick becomes the button's text and its index the button's tag.
    private fun setMenuChooser(button: Button, itemcds: List<String>) {
        button.setOnClickListener {
            val titles = itemcds.map { realmManager.getContentsInfo(Prefix.appCode, it).title }.toTypedArray()
            AlertDialog.Builder(this).setItems(titles) { _, i ->
                button.text = titles[i]
                // Example: picking the second title sets tag 1, the index of its itemcd in
                // itemcds.
                button.tag = i
            }.show()
        }
    }
}
