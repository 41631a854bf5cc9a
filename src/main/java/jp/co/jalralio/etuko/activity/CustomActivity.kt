/*
 * Gives the screens that extend it a shared base: their own RealmManager and IdManager, a
 * SharedPreferencesManager made on first use, a progress bar that request shows and hides, and
 * presentNextActivity for slide transitions. A reading runs in two steps. sendPreResult checks the
 * newest profile, posts the menu's itemcd and the profile fields, and shows the answer in an
 * alert. That alert's OK calls sendResult, which posts the same fields to the result endpoint,
 * records the appraisal history and opens ResultActivity. A missing profile, or a two-person menu
 * with no partner's last name, stops either step with an alert that leads to RegisterActivity.
 */
package jp.co.jalralio.etuko.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.view.View
import android.widget.ProgressBar
import io.realm.RealmResults
import jp.co.jalralio.etuko.Prefix
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.commons.CommonMethods
import jp.co.jalralio.etuko.commons.IdManager
import jp.co.jalralio.etuko.commons.SharedPreferencesManager
import jp.co.jalralio.etuko.commons.showAlertDialog
import jp.co.jalralio.etuko.model.realm.ContentsInfoParams
import jp.co.jalralio.etuko.model.realm.ProfileParams
import jp.co.jalralio.etuko.model.realm.RealmManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The screens' common base: managers, the progress bar, screen changes and the reading requests. */
open class CustomActivity : Activity() {
    /**
     * Lazy because an activity cannot hand out SharedPreferences until it is attached, which
     * happens after construction.
     */
    val spm by lazy { SharedPreferencesManager(this) }
    /**
     * Each activity opens its own Realm instance on the thread that constructs it, the main
     * thread, so queries and writes must stay there.
     */
    val realmManager = RealmManager()
    val idManager = IdManager()
    /**
     * Null until initialize runs; request leaves a null bar alone.
     */
    private var progressBar: ProgressBar? = null

    // Keeps the bar, shown only while a request runs, and records the display size that rows are sized by.
    fun initialize(progressBar: ProgressBar) {
        this.progressBar = progressBar
        progressBar.visibility = View.GONE
        Prefix.displaySize = Point(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
    }

    /**
     * A menu counts as open when the release-check switch is on, or when openedAt is not after
     * now; openedAt is read as yyyy-MM-dd HH:mm:ss in the device's time zone. An openedAt one
     * minute ahead of the clock hides the menu, and one equal to now shows it.
     */
    fun checkMenuReleased(c: ContentsInfoParams): Boolean =
            Prefix.skipReleasedCheck || !SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(c.openedAt)!!.after(Date())

    /**
     * Starts intent, finishes activity if asked, then sets the slide; the override must follow
     * startActivity or finish to take effect. "right" slides the new screen in from the right, and
     * any other word slides it in from the left.
     */
    fun presentNextActivity(activity: Activity, intent: Intent, finish: Boolean, direction: String) {
        activity.startActivity(intent)
        if (finish) activity.finish()
        if (direction == "right") {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        } else {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    fun sendPreResult(itemcd: String, profileDatas: RealmResults<*>) {
        val profile = checkedProfile(itemcd, profileDatas) ?: return
        // Uses the fortune API credentials. The server's text becomes the alert message under the
        // menu's title, and OK goes on to sendResult.
        request(Prefix.preResultUrl(Prefix.appCode, itemcd), profileFields(itemcd, profile), Prefix.fortuneApiAuthId, Prefix.fortuneApiAuthPassword) { text ->
            showAlertDialog(this, realmManager.getContentsInfo(Prefix.appCode, itemcd).title, text, "OK") {
                // "MenuListActivity" is the "from" extra, so the result screen's back button
                // rebuilds the list.
                sendResult(itemcd, profileDatas, "MenuListActivity")
            }
        }
    }

    fun sendResult(itemcd: String, profileDatas: RealmResults<*>, from: String) {
        val profile = checkedProfile(itemcd, profileDatas) ?: return
        // Only when a body arrives does it record history for this itemcd and profile id, which
        // the list shows as a mark; it then opens ResultActivity and finishes this screen.
        request(Prefix.resultUrl(Prefix.appCode, itemcd), profileFields(itemcd, profile), Prefix.resultApiAuthId(), Prefix.resultApiAuthPassword()) { text ->
            realmManager.addAppraisalHistory(Prefix.appCode, itemcd, profile.id)
            val intent = Intent(this, ResultActivity::class.java).putExtra("result", text).putExtra("from", from)
            presentNextActivity(this, intent, true, "right")
        }
    }

    // The last profile when it can read the menu; otherwise an alert whose OK opens RegisterActivity, and null.
    private fun checkedProfile(itemcd: String, profileDatas: RealmResults<*>): ProfileParams? {
        // With RealmManager.profile, which is sorted by id, the last element is the profile with
        // the highest id.
        val profile = profileDatas.lastOrNull() as ProfileParams?
        val (mainMessage, subMessage) = when {
            profile == null -> Prefix.preResultProfileNothingMainMessage to Prefix.preResultProfileNothingSubMessage
            // An itemcd not yet in the catalogue yields an empty menu whose person is "", so only
            // a loaded two-person menu asks for the partner's last name.
            realmManager.getContentsInfo(Prefix.appCode, itemcd).person == "2" && profile.targetLastNameKana == "" ->
                Prefix.preResultProfileShortageMainMessage to Prefix.preResultProfileShortageSubMessage
            else -> return profile
        }
        showAlertDialog(this, mainMessage, subMessage, "OK") {
            presentNextActivity(this, Intent(this, RegisterActivity::class.java), false, "right")
        }
        return null
    }

    /**
     * Every name in useProfiles must be a field declared on ProfileParams, or getDeclaredField
     * throws. Example: itemcd PB007100 with useProfiles lastNameKana and gender gives
     * itemcd=PB007100, lastNameKana=ヤマダ, gender=2.
     */
    private fun profileFields(itemcd: String, profile: ProfileParams) = mapOf("itemcd" to itemcd) +
            Prefix.useProfiles.associateWith { ProfileParams::class.java.getDeclaredField(it).apply { isAccessible = true }.get(profile).toString() }

    // Runs a request with the progress bar shown; a failure shows the connection-error alert.
    fun request(url: String, fields: Map<String, String>?, authId: String, authPassword: String, onSuccess: (String) -> Unit) {
        // The bar goes back to GONE only in the callback, on the main thread; the tests wait for
        // that change to know a request has answered.
        progressBar?.visibility = View.VISIBLE
        CommonMethods.request(url, fields, authId, authPassword) { body ->
            progressBar?.visibility = View.GONE
            // null covers both connection errors and any status other than 200.
            if (body == null) {
                showAlertDialog(this, Prefix.connectionErrorMainMessage, Prefix.connectionErrorSubMessage, "OK", {})
            } else {
                onSuccess(body)
            }
        }
    }
}
