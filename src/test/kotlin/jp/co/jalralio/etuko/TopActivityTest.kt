package jp.co.jalralio.etuko

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TopActivityTest : AppTest() {

    @Test
    fun startFetchesTheCatalogueAndOffersTheTarotMenus() {
        val top = startTop()
        assertEquals(15, realmManager.getContentsInfoQuery("MTO").findAll().size)
        top.findViewById<Button>(R.id.topTarotSelectedMenu).performClick()
        assertEquals(listOf("ハムサタロット・あの人の本心", "ハムサタロット・二人の未来", "ハムサタロット・今月の運命"),
                shadowOf(dialog()).items.map { it.toString() })
    }

    @Test
    fun startWithTheServerDownShowsTheConnectionError() {
        stub.close()
        startTop()
        assertEquals(Prefix.connectionErrorMainMessage, shadowOf(dialog()).title)
    }
}
