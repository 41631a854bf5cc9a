/*
 * Shows a fixed screen with two Japanese text blocks, a profile and an introductory message, both
 * drawn in white, plus a back button that closes the screen. All the work happens once in
 * onCreate: the layout is inflated, the progress bar is passed to the inherited initialize, the
 * texts and colors are set, and the button listener is attached. No state is kept between calls.
 */
package jp.co.jalralio.etuko.activity

import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import jp.co.jalralio.etuko.R
import jp.co.jalralio.etuko.commons.getColor

class FortuneTellerActivity : CustomActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call below, or those lookups would find
        // no views.
        setContentView(R.layout.activity_fortune_teller)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        // The progress bar from this layout is handed to initialize, which is declared in
        // CustomActivity.
        initialize(progressBar)

        // Inside apply, this is the TextView, so this@FortuneTellerActivity is needed to pass the
        // activity as the context for getColor.
        findViewById<TextView>(R.id.fortuneTellerText1).apply {
            text = "ハートと癒しのスクール ステラ・ガーデン主宰/スピリチュアルティーチャー/セラピスト養成ティーチャー/オーラソーマ英国公認ティーチャー/カラーセラピスト/メディテーションティーチャー/クリスタルヒーラー/レイキマスター/アーユルヴェーダスペシャリスト\n\nこれまでアメリカ、フランス、イスラエル、イギリス、スペイン、イタリア、オーストラリア、エジプト、バリ、インド、シンガポールなど世界各国でセッションを行い、世界的なスピリチュアルヒーラーとして活躍し高い評価を得る。\n\nブリッジコース教授資格を持つ、世界で数人のみのオーラソーマブリッジティーチャーの一人。最も初期のティーチャーとして日本のオーラソーマ界をリードする草分け的存在。95年3月よりオーラソーマのプロとして活動、現在は創始者のヴィッキーウォールの教えを忠実に伝えているティーチャーとして定評がある。\n\n長年の経験と実績に基づいたレクチャーと、受講生ひとりひとりをサポート＆ケアする細やかな配慮と気づきを与える明晰性は受講生から絶大な信頼と支援を得ている。カラーメディテーションなど誘導瞑想のガイドや声は心から癒されると大変好評。また単なる知識を教えるだけではないオーラソーマや、カラーを毎日の生活や人生に生かすためのセミナーにファンが多い。\n\nパワースポットであるセドナに居住していた期間もあり、聖地イスラエルへも度々訪れ、オーラソーマと深いつながりのある『カバラ』の研究も深めている。この数年は、フランスの聖地、ルルドやレンヌドシャトーなどへのマジカルミステリーツアーを企画催行しており、多数の雑誌にその様子が掲載されている。ネイティヴアメリカンのアニシナベ族とのつながりも深く、毎年聖地を訪れ、サンダンサーとして（ネイティヴアメリカンの最も神聖な儀式）祈りを捧げている。故デニスバンクス氏に教えを受け、ネイティヴアメリカンの聖なる生き方を伝えている。\n\nセッションやセミナーの受講者は50,000人（※）を超え、クライアントの中には著名人もおり多くのファンから人気を誇る。\n\n※1995年3月1日～2020年2月1日鑑定人数集計結果より（有限会社ステラ・ガーデン調べ）\n\n書籍\n\n『カラールネーション占い』\n（主婦の友社）2020/4/10\n『新版　オーラソーマ・ボトルメッセージ』（主婦の友社）2017/1/30\n『ハムサ・リーディング』\n（主婦の友社）2011/11/10\n『スピリチュアル事典』\n（主婦の友社）2011/6/1\n『暮らしのチャクラ』\n（ＢＡＢジャパン）2010/12/17\n『オーラソーマ　幸せになるための１４色～あなたに奇跡を起こす色の力』\n（主婦の友社）2010/6/2\n『あなたを変える運命のノート』\n（ゴマブックス）2005/6/1\n『女神と天使に守られて幸せになる本』\n（主婦の友社）2009/4/16\n『幸せを手にする人は「色の言葉」を聴いている』\n（主婦の友社）2004/9/17\n『オーラソーマ・パーフェクトガイド』\n（ヴォイス）2003/10/1\n他多数\n公式HP「StellaGarden-ステラ・ガーデン」\n\n※「StellaGarden ステラ・ガーデン」で\nご検索下さい。"
            setTextColor(getColor(this@FortuneTellerActivity, R.color.whiteColor))
        }

        findViewById<TextView>(R.id.fortuneTellerText2).apply {
            text = "毎日忙しく過ごしていると時には、仕事や家庭、パートナーや様々な人間関係に行き詰まったり、疲れてしまうことも多いものです。悩み、迷い、自分自身を見失ってしまうこともあるでしょう。どうしたらいいかわからない、助けが必要、そんなふうに思うこともありますよね。\n\nそんな時ちょっと立ち止まり、神秘のカバラ、ハムサからのメッセージを聴いてみませんか？　私山田花子がハムサからスピリチュアルで癒しと愛に満ちたメッセージをお届けします。\n\n自分の中の光を想い出すために、心をこめてサポートさせていただきます。神秘のハムサからのメッセージを生かしていくと、恋も仕事も思いのまま、愛されて豊かで幸せになれるでしょう。幸運の扉が開き、女神の光があなたの道を照らし、キラキラと輝いて生きていくことができるでしょう。"
            setTextColor(getColor(this@FortuneTellerActivity, R.color.whiteColor))
        }

        // finish closes this activity, and the screen beneath it in the back stack is shown again.
        findViewById<Button>(R.id.backButton).setOnClickListener {
            finish()
        }
    }
}
