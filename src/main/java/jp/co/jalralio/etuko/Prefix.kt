/*
 * Central configuration for the app, holding API endpoint builders, fixed codes and identifiers,
 * Japanese user-facing text, and a few mutable values shared across the process. The URL functions
 * build their addresses by joining domain constants, a path segment and app or item codes. Several
 * of them use the Boolean.then helper with the forDebug flag to choose between development and
 * production hosts or suffixes. Because everything sits in the companion of an abstract class,
 * callers read it as Prefix members without creating an instance. The var properties and ArrayList
 * values are shared state that any caller can change for the whole app.
 */
package jp.co.jalralio.etuko

import android.graphics.Point

/**
 * Declared abstract with no members outside the companion, so it is never instantiated and serves
 * only as a namespace.
 */
abstract class Prefix {
    companion object {
        /**
         * These credentials are functions, so each call returns the literal again, while the
         * fortune pair below are compile-time constants usable in other const expressions.
         */
        fun resultApiAuthId() = "YOUR_API_AUTH_ID"
        fun resultApiAuthPassword() = "YOUR_RESULT_API_PASSWORD"
        const val fortuneApiAuthId = "YOUR_API_AUTH_ID"
        const val fortuneApiAuthPassword = "YOUR_FORTUNE_API_PASSWORD"

        // レシーバが true のときだけ other を返し、false のときは null を返す
        fun <T> Boolean.then(other: T): T? = if (this) other else null

        fun fortuneApiUrl() = "https://" + (forDebug.then(developmentDomain) ?: productionDomain)
        fun segment() = "external_getsugaku"
        /**
         * Example: with appCode "MTO", this yields the fortune base URL followed by
         * "/external_getsugaku/MTO/contents_info".
         */
        fun contentsInfoUrl(appCode: String) = this.fortuneApiUrl() + "/" + this.segment() + "/" + appCode + "/contents_info"
        /**
         * Example: appCode "MTO" and itemcd "PB007000" give the base URL followed by
         * "/external_getsugaku/MTO/PB007000/preresult"; the item code sits between the app code
         * and the final segment.
         */
        fun preResultUrl(appCode: String, itemcd: String) = this.fortuneApiUrl() + "/" + this.segment() + "/" + appCode + "/" + itemcd + "/preresult"
        fun lastUpdateUrl(appCode: String) = this.fortuneApiUrl() + "/" + this.segment() + "/" + appCode + "/last_update"
        /**
         * Uses a fixed host instead of fortuneApiUrl; in debug builds "_test2" is appended
         * directly to "webapi", and the path then ends with the external app code and
         * "SenpoResult".
         */
        fun resultUrl(appCode: String, itemcd: String) = "https://service.telsys.jp/webapi" + (forDebug.then("_test2") ?: "") + "/" + externalAppCode + "/SenpoResult"
        // 外部DB用アプリコード
        const val externalAppCode = "pbmuto"
        /**
         * Allowed as const because externalAppCode is itself a const declared above; the trailing
         * "?" leaves the query string for the caller to append.
         */
        const val concourseResultApiUrl = "https://cc-fortune.jp/api/" + externalAppCode + "/Fortune.php?"
        const val concourseResultSubMenuApiUrl = "https://cc-fortune.jp/api/" + externalAppCode + "/Fortune.SubMenu.php?"
        fun sendPurchaseDataUrl() = "https://" + developmentDomain + "/gazer/purchase?"
        /**
         * The isTest query flag becomes "true" only when forDebug is true, and "false" otherwise.
         */
        fun newAppInfoGeneratorUrl() = "https://app.appvendor.example/NewAppInfoGenerator/json/show?flag[isAndroid]=true&flag[isTest]=" + (forDebug.then("true") ?: "false")
        fun iconAdImageUrl(projectName: String) = "https://hp-img.appvendor.example/dev/app/images/Icon@2x-" + projectName + ".png"
        const val gcmSenderId = "YOUR_GCM_SENDER_ID"
        const val gcmAddTermUrl = "https://app.appvendor.example/GCMServer/register"
        fun advertisingUrl(adNumber: Int) = "https://appvendor-corp.example/dev/ad_android/EtukoFortune/ad" + adNumber.toString() + ".html"
        const val fortuneAppNaviUrl = "https://app.appvendor.example/osusume/osusumes"
        const val iconAdDataUrl = "https://app.appvendor.example/AppManager/apps/sort/recent?os=android&num=15"
        // A property's initializer may read only properties declared above it.
        // パッケージ名
        const val packageName = "jp.co.jalralio.etuko"
        /**
         * The package name is joined into the query at compile time, so the URL changes whenever
         * packageName changes.
         */
        const val appManagerDataUrl = "https://app.appvendor.example/AppManager/apps/show?packagename=" + packageName

        const val inquiryAddress = "info@appvendor-corp.example"
        const val projectName = "EtukoFortune"
        /**
         * Built at compile time, so the subject line always ends with the projectName value.
         */
        const val mailTitle = "問い合わせ：" + projectName

        // デバッグモードON
        const val forDebug = false
        // 購入検証処理スキップ
        const val skipPurchase = false || forDebug
        // リリースチェックスキップ
        const val skipReleasedCheck = false || forDebug
        // 月額会員情報チェックをスキップ
        const val skipMonthlyContractStatusCheck = false || forDebug

        // 各アプリ固有のアプリコード
        const val appCode = "MTO"

        // 悩み相談アプリのアプリコード
        const val onayamiAppCode = "MTP"

        // 広告の部分リスト表示上限数
        const val partlyMaxIndexNumber = 3

        // 下部広告用画像のデフォルトサイズ
        const val lineDefaultDisplayWidth: Int = 568

        // アプリの種類(1:無料アプリ、2:スマートフォン用有料アプリ、3:メール鑑定アプリ)
        const val appType: Int = 2

        // 開発用ドメイン
        const val developmentDomain = "api-test-new.appvendor.example"
        // 本番用ドメイン
        const val productionDomain = "app-api.appvendor.example"

        // アプリ名
        const val appName = "神の手霊視占"
        // 商品コード「基本運勢」の itemcd
        const val basicFortuneItemcd1 = "PB007100" // 恋愛運
        const val basicFortuneItemcd2 = "PB007200" // 総合運
        // 商品コード「日替わり運勢」の itemcd
        const val dailyFortuneItemcd = "PB007000"
        // スライド広告の商品コード「日替わり運勢」の itemcd
        const val slideDailyFortuneItemcd = "PB007100"
        // 購入制御用ID（月額会員）
        const val monthlyContractPurchaseId = "jp.co.jalralio.etuko.monthly"
        const val purchaseHeader = ""
        // IT鑑定家連鑑定タロット診断で使用する商品コード
        val tarotRecommendItemcds = listOf("PB009200", "PB009300", "PB009400")
        // IT鑑定家連透視占いで使用する商品コード
        val seeThroughRecommendItemcd = listOf("PB009500", "PB009600", "PB009700")

        // 占い師情報テキスト
        const val divinationIntroduction1 = "ハムサ霊眼術の“ハムサ”は『神の手』と呼ばれ、中東のお守りが発祥とされる手の形を象徴する霊的なシンボルです。本鑑定は国際スピリチュアリスト「武藤悦子」が持つ高い霊力・エネルギーに加え、ハムサの加護と神聖な力を通じて、これまで見えなかったあなたやあの人の宿縁や感情、これから訪れる運命や未来を浮き彫りにして、あなたに必要なメッセージをお届けします。\n\n1人で悩み続けるのはもうおしまい。ハムサの加護と圧倒的な霊力であなたが知りたい現実の全てを明らかにし、本当の願を叶えていきます。\n"

        const val fortuneTellerText1 = "ハートと癒しのスクール ディヴァ・ライト主宰/スピリチュアルティーチャー/セラピスト養成ティーチャー/オーラソーマ英国公認ティーチャー/カラーセラピスト/メディテーションティーチャー/クリスタルヒーラー/レイキマスター/アーユルヴェーダスペシャリスト\n\nこれまでアメリカ、フランス、イスラエル、イギリス、スペイン、イタリア、オーストラリア、エジプト、バリ、インド、シンガポールなど世界各国でセッションを行い、世界的なスピリチュアルヒーラーとして活躍し高い評価を得る。\n\nブリッジコース教授資格を持つ、世界で数人のみのオーラソーマブリッジティーチャーの一人。最も初期のティーチャーとして日本のオーラソーマ界をリードする草分け的存在。95年3月よりオーラソーマのプロとして活動、現在は創始者のヴィッキーウォールの教えを忠実に伝えているティーチャーとして定評がある。\n\n長年の経験と実績に基づいたレクチャーと、受講生ひとりひとりをサポート＆ケアする細やかな配慮と気づきを与える明晰性は受講生から絶大な信頼と支持を得ている。カラーメディテーションなど誘導瞑想のガイドや声は心から癒されると大変好評。また単なる知識を教えるだけではないオーラソーマや、カラーを毎日の生活や人生に生かすためのセミナーにファンが多い。\n\nパワースポットであるセドナに居住していた期間もあり、聖地イスラエルへも度々訪れ、オーラソーマと深いつながりのある『カバラ』の研究も深めている。この数年は、フランスの聖地、ルルドやレンヌドシャトーなどへのマジカルミステリーツアーを企画催行しており、多数の雑誌にその様子が掲載されている。ネイティヴアメリカンのアニシナベ族とのつながりも深く、毎年聖地を訪れ、サンダンサーとして（ネイティヴアメリカンの最も神聖な儀式）祈りを捧げている。故デニスバンクス氏に教えを受け、ネイティヴアメリカンの聖なる生き方を伝えている。\n\nセッションやセミナーの受講者は50,000人（※）を超え、クライアントの中には著名人もおり多くのファンから人気を誇る。\n\n※1995年3月1日～2020年2月1日鑑定人数集計結果より（有限会社ディヴァ・ライト調べ）\n\n書籍\n\n『カラールネーション占い』\n（主婦の友社）2020/4/10\n『新版　オーラソーマ・ボトルメッセージ』（主婦の友社）2017/1/30\n『ハムサ・リーディング』\n（主婦の友社）2011/11/10\n『スピリチュアル事典』\n（主婦の友社）2011/6/1\n『暮らしのチャクラ』\n（ＢＡＢジャパン）2010/12/17\n『オーラソーマ　幸せになるための１４色～あなたに奇跡を起こす色の力』\n（主婦の友社）2010/6/2\n『あなたを変える運命のノート』\n（ゴマブックス）2005/6/1\n『女神と天使に守られて幸せになる本』\n（主婦の友社）2009/4/16\n『幸せを手にする人は「色の言葉」を聴いている』\n（主婦の友社）2004/9/17\n『オーラソーマ・パーフェクトガイド』\n（ヴォイス）2003/10/1\n他多数\n公式HP「DivaLight-ディヴァ・ライト」\n\n※「DivaLight ディヴァ・ライト」で\nご検索下さい。"
        const val fortuneTellerText2 = "毎日忙しく過ごしていると時には、仕事や家庭、パートナーや様々な人間関係に行き詰まったり、疲れてしまうことも多いものです。悩み、迷い、自分自身を見失ってしまうこともあるでしょう。どうしたらいいかわからない、助けが必要、そんなふうに思うこともありますよね。\n\nそんな時ちょっと立ち止まり、神秘のカバラ、ハムサからのメッセージを聴いてみませんか？　私武藤悦子がハムサからスピリチュアルで癒しと愛に満ちたメッセージをお届けします。\n\n自分の中の光を想い出すために、心をこめてサポートさせていただきます。神秘のハムサからのメッセージを生かしていくと、恋も仕事も思いのまま、愛されて豊かで幸せになれるでしょう。幸運の扉が開き、女神の光があなたの道を照らし、キラキラと輝いて生きていくことができるでしょう。"


        /**
         * Holds profile field keys: the user's kana names and gender, followed by the same three
         * fields for the target person. It is a mutable list shared through the companion.
         */
        val useProfiles = arrayListOf<String>(
                "lastNameKana",
                "firstNameKana",
                "gender",
                "targetLastNameKana",
                "targetFirstNameKana",
                "targetGender"
        )
        /**
         * Holds one category label that also appears in menuCategories. It is mutable and shared
         * like the other lists.
         */
        val hasProblemAppleReviewCategory = arrayListOf<String>("官能")

        // プリリザのテンプレート化
        const val preResultProfileNothingMainMessage            : String = "プロフィールが登録されていません。"
        /**
         * Paired with the main message above; together they form the dialog shown when no profile
         * exists. The text says that pressing OK opens profile registration.
         */
        const val preResultProfileNothingSubMessage             : String = "OKを押すとプロフィール登録画面へ移動します。"
        /**
         * This pair covers a profile that exists but is incomplete, which the sub message ties to
         * two-person menus that need both the user's and the partner's details.
         */
        const val preResultProfileShortageMainMessage           : String = "プロフィール情報が不足しています。"
        const val preResultProfileShortageSubMessage            : String = "このメニューは二人用メニューです。自分と相手のプロフィールを入力してください。「OK」を押すとプロフィール登録画面へ移動します。"

        /**
         * Eighteen category labels, kept in insertion order; being a shared ArrayList, any change
         * here is seen app-wide.
         */
        val menuCategories                                      : ArrayList<String> = arrayListOf("完全無料", "特別パック", "年運", "人生", "出会い", "恋愛", "不倫", "復縁", "結婚", "仕事", "あの人の気持ち", "片想い", "2人の宿縁", "官能", "恋の行方", "苦しい恋", "復活愛", "特別価格あの人の気持ち")


        /**
         * Starts as Point() at (0, 0) and holds that value until some caller assigns the real
         * size, so readers must not rely on it before then.
         */
        var displaySize: Point = Point()
        /**
         * A mutable string shared process-wide; nothing in this object writes it, so its content
         * depends entirely on callers.
         */
        var appraisalBirthdayValue: String = ""
        /**
         * The literal "<description>" marker sits after the device-info label inside the body; the
         * greeting embeds appName at compile time.
         */
        const val mailBody: String = "平素は" + appName + "をご愛顧いただき誠にありがとうございます。\n以下お問い合わせ内容をご記述の上、送信ボタンを押していただけますようお願いいたします。\n\n◆端末情報：<description>\n◆メニュー名：\n◆お名前：\n◆お問い合わせ内容：\n\n\n"
        /**
         * The private setter restricts writes to code inside this companion; since nothing here
         * assigns it, it stays 8.
         */
        var inputEditTextLength: Int = 8
            private set

        /**
         * This list and the two text lists below each have four entries, so any index from 0 to 3
         * is valid in all three.
         */
        val gifMenuItemcd: List<String> = listOf("PB300700", "PB301500", "PB300600", "PB300400")
        val gifMenuFirstText: List<String> = listOf(
                "ハムサの紋章を描き、これまで見えなかった\nあの人の隠れた想いや、\n2人の宿縁と運命を浮き彫りにします。",
                "今まであの人が隠してきた「秘密の想い」も「恋の結末」も、\nハムサリーディングではあの人の心に\n直接触れて確かめることができるんです。",
                "ハムサリーディングであなたとあの人の\n絆と想いを通い合わせ、\nこの苦しい片想いを成就へと導きます。",
                "神聖な力と加護が込められた\nハムサカードにあなたの想いを乗せて、\n今を取り巻く状況と運命の答えを受け取りましょう。"
        )
        val gifMenuSecondText: List<String> = listOf(
                "あの人の心に直接触れて聞いた【全感情】を全て共有します。2人が出会ってから今まで、\nあの人があなたに向けていた全ての想いを知って下さい。",
                "あなたと本当はどうしたいのか、\nあの人の想いと最終未来をお伝えします。",
                "2人に繋がる本当の宿縁と\n訪れる恋の転機や分岐点を見極めて下さい。",
                "あなたが出会う生涯の伴侶の姿と、\nその人との出会い、交際、結婚する時期や夫婦で\n迎える将来までお伝えします。"
        )

        /**
         * The title and message for the review-request dialog, which says the menu is unlocked by
         * a five-star review.
         */
        const val isReviewdMainMessage: String = "レビューのお願い"
        const val isRecommendMessage: String = "いつもご利用誠にありがとうございます。こちらの鑑定は「★５のレビュー」を頂くことで、無料開放される特別メニューとなっております。"

        /**
         * Main and sub text for the dialog shown when a server request fails.
         */
        const val connectionErrorMainMessage: String = "サーバーとの通信に失敗しました。"
        const val connectionErrorSubMessage: String = "通信環境をお確かめ下さい。"
    }
}
