/*
 * Checks Prefix's URL builders and mail title against fixed strings for app code MTO and itemcd
 * PB007100.
 */
package jp.co.jalralio.etuko

import org.junit.Assert.assertEquals
import org.junit.Test

class PrefixTest {

    @Test
    fun urlBuildersGiveWhatTheirCommentsSay() {
        val api = "https://app-api.appvendor.example/external_getsugaku/MTO"
        assertEquals("$api/contents_info", Prefix.contentsInfoUrl("MTO"))
        assertEquals("$api/PB007100/preresult", Prefix.preResultUrl("MTO", "PB007100"))
        assertEquals("$api/last_update", Prefix.lastUpdateUrl("MTO"))
        // Unlike the other URLs, the result URL's text contains neither the app code nor the
        // itemcd.
        assertEquals("https://service.telsys.jp/webapi/pbmuto/SenpoResult", Prefix.resultUrl("MTO", "PB007100"))
        assertEquals("https://appvendor-corp.example/dev/ad_android/EtukoFortune/ad3.html", Prefix.advertisingUrl(3))
        assertEquals("問い合わせ：EtukoFortune", Prefix.mailTitle)
    }
}
