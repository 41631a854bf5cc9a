/*
 * Builds the launcher activity through Robolectric's full lifecycle, waits on AppTest's
 * awaitRequest, then reads the catalogue count and the laid-out decor view. Everything after
 * awaitRequest sees the screen as it stands once that call returns.
 */
package jp.co.jalralio.etuko

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start (see README), left out of the plain test run: opens the launcher screen from its
 * launcher intent against stubs/api, prints the screen's texts and writes target/top-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
class StartApp : AppTest() {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The class comes from the launch intent's component, so the test follows whichever
        // activity the manifest makes the launcher.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        awaitRequest(activity)
        println("menus in the catalogue: " + realmManager.getContentsInfoQuery(Prefix.appCode).findAll().size)

        val screen = activity.window.decorView
        printTexts(screen)
        // With the 400x760dp xhdpi qualifiers (2 px per dp), a decor view filling the window gives
        // 800 by 1520 pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory. The quality argument does not affect PNG,
        // which is lossless.
        FileOutputStream("target/top-screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture of the screen: target/top-screen.png")
    }

    /**
     * Walks the tree depth-first, parent before children, so texts print in layout order. Buttons
     * and EditTexts are TextViews and print too.
     */
    private fun printTexts(view: View) {
        if (view is TextView) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
