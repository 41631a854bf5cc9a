/*
 * Shows the frequently-asked-questions screen. The unsubscribe text opens an external help page
 * through an ACTION_VIEW intent and is underlined so it reads as a link. The back button closes
 * the screen.
 */
package jp.co.jalralio.etuko.activity

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import jp.co.jalralio.etuko.R

class QuestionsActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questions)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        initialize(progressBar)

        //よくある質問のボタン化とリンクの登録

        val unsubscribeButton = findViewById<TextView>(R.id.unsubscribeButton)
        unsubscribeButton.setOnClickListener {
            val uri = Uri.parse("https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform%3DAndroid&hl=ja")
            // ACTION_VIEW lets the system choose an app, usually a browser, to show the page.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

        // Setting the flag underlines the text, since it is a TextView and not a styled button.
        unsubscribeButton.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        //戻るボタンの設定
        val backButton = findViewById<Button>(R.id.backButton)
        backButton.setOnClickListener {
            finish()
        }
    }
}
