/*
 * Shows the result text that sendResult passes in. Back finishes this screen and opens the screen
 * whose simple class name came in the "from" extra.
 */
package jp.co.jalralio.etuko.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.jalralio.etuko.Prefix
import jp.co.jalralio.etuko.R

/** Shows a reading's result; back opens the screen named by the "from" extra. */
class ResultActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        initialize(progressBar)

        findViewById<TextView>(R.id.resultText).text = intent.getStringExtra("result")

        findViewById<Button>(R.id.backButton).setOnClickListener {
            // from must name a class in the activity package; for example, MenuListActivity
            // becomes Prefix.packageName followed by .activity.MenuListActivity.
            val back = Intent().setClassName(this, Prefix.packageName + ".activity." + intent.getStringExtra("from"))
            presentNextActivity(this, back, true, "left")
        }
    }
}
