package jp.co.jalralio.etuko

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import io.realm.Realm
import jp.co.jalralio.etuko.activity.TopActivity
import jp.co.jalralio.etuko.model.realm.ProfileParams
import jp.co.jalralio.etuko.model.realm.RealmManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer

/** Shared setup: the stand-in servers, an empty Realm, and ways to follow the app from screen to screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val stub = FortuneApiStub()
    val realmManager = RealmManager()

    @Before
    fun startStub() {
        System.setProperty("etuko.api", stub.url)
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    @After
    fun stopStub() = stub.close()

    /** Runs the main looper until the screen's request has answered. */
    fun awaitRequest(activity: Activity) {
        repeat(500) {
            frame()
            if (activity.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE) return
            Thread.sleep(10)
        }
        fail("no answer")
    }

    fun startTop(): TopActivity = Robolectric.buildActivity(TopActivity::class.java).setup().get().also { awaitRequest(it) }

    /** The screen that activity started last, built as Android would build it. */
    fun <T : Activity> next(activity: Activity, activityClass: Class<T>): T {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(activityClass.name, intent.component!!.className)
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    fun pressOk() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        frame()
    }

    /** Runs the main looper one frame on, past a paused Choreographer's drawing that holds back posted work. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())

    fun saveProfile(id: Int, target: String = "") = realmManager.addProfile(ProfileParams().apply {
        this.id = id
        lastNameKana = "ヤマダ"
        firstNameKana = "ハナコ"
        gender = "2"
        targetLastNameKana = target
        targetFirstNameKana = if (target == "") "" else "タロウ"
    })
}
