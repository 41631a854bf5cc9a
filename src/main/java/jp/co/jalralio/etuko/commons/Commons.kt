/*
 * Holds the app's small shared helpers: a color lookup, a one-button alert, a delayed post to the
 * main thread, the HTTP call the screens use, and an alpha animator. request reads and writes on a
 * new background thread and passes the outcome back through a Handler on the main looper. Because
 * of that, callers may touch views inside the callback.
 */
package jp.co.jalralio.etuko.commons

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

fun getColor(context: Context, id: Int): Int = context.getColor(id)

/**
 * setCancelable(false) stops back presses and outside taps from closing the alert, so onOk is the
 * only way on.
 */
fun showAlertDialog(context: Context, title: String, message: String, buttonText: String, onOk: () -> Unit) {
    AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> onOk() }
            .show()
}

object CommonMethods {
    /**
     * fn runs on the main thread no sooner than ms milliseconds from now.
     */
    fun delayProcess(ms: Long, fn: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(fn, ms)
    }

    /**
     * GET, or POST of form fields when fields is given, with Basic auth, on a background thread;
     * callback gets the body on the main thread, or null on failure. The system property
     * etuko.api (like http://127.0.0.1:8080) takes the place of the URL's scheme and host.
     */
    fun request(url: String, fields: Map<String, String>?, authId: String, authPassword: String, callback: (String?) -> Unit) {
        // Example: with the property set to base B, the scheme-and-host part of url is swapped for
        // B, and the path and query are kept.
        val target = System.getProperty("etuko.api")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it) } ?: url
        // Built from the main looper, so the post lands on the main thread whatever thread the
        // callback would otherwise run on.
        val mainHandler = Handler(Looper.getMainLooper())
        thread {
            val body = try {
                val connection = URL(target).openConnection() as HttpURLConnection
                val auth = Base64.encodeToString("$authId:$authPassword".toByteArray(), Base64.NO_WRAP)
                connection.setRequestProperty("Authorization", "Basic $auth")
                // Setting doOutput makes HttpURLConnection send a POST. The body is key=value
                // pairs joined by &, with values URL-encoded as UTF-8 and keys left as they are.
                if (fields != null) {
                    connection.doOutput = true
                    val form = fields.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
                    connection.outputStream.use { it.write(form.toByteArray()) }
                }
                // Reading responseCode sends the request and waits; only status 200 yields the
                // body text.
                if (connection.responseCode == 200) connection.inputStream.bufferedReader().use { it.readText() } else null
            } catch (e: IOException) {
                null
            }
            mainHandler.post { callback(body) }
        }
    }
}

class MyAnimations {
    /**
     * onEnd also runs when the animation is cancelled, because onAnimationEnd fires after a cancel
     * too.
     */
    fun alpha(view: View, from: Float, to: Float, duration: Long, delay: Long, onEnd: () -> Unit) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        animator.duration = duration
        animator.startDelay = delay
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = onEnd()
        })
        animator.start()
    }
}
