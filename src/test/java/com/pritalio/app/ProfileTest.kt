/*
 * Covers the profile tab as Rina. profile taps the Profil tab and waits for a text, by default her
 * name. open then scrolls the profile's scrollable list to an entry before tapping it. The tests
 * check her reading stats and where each menu entry leads, including a mail intent and the login
 * screen once she has signed out. They also check that an info page shows what the server holds
 * for it.
 */
package com.pritalio.app

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.pritalio.stub.StubPage
import com.pritalio.stub.StubPageItem
import com.pritalio.stub.StubReading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val app = AppRule("Rina")

    private fun profile(wait: String = "Rina") {
        app.compose.onNodeWithText("Profil").performClick()
        app.waitForText(wait)
    }

    private fun open(entry: String, wait: String = "Rina") {
        profile(wait)
        app.compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(entry))
        app.compose.onNodeWithText(entry).performClick()
    }

    @Test fun profileShowsReaderAndReadingOpensChapter() {
        app.api.chapter("senja-di-braga", 2)
        profile()
        // One chapter read gives 20%, which is one of the five chapters the seed's next reader
        // tier needs. The writer tier sits at 0% because none of the seeded stories belong to her.
        listOf("Pembaca · 20%", "Menuju Pioneer · 0%").forEach { app.compose.onNodeWithText(it).assertExists() }
        open("Bab 2 · 50%")
        app.waitForText("Bab 2 dari") // chapter text (story area's ChapterScreen)
    }

    @Test fun menuEntriesReachTheirScreensAndGuestsAreSentToLogin() {
        open("Riwayat & Koleksi")
        app.compose.onNode(hasText("Pustaka") and isSelected()).assertExists()
        open("Hubungi Kami")
        // The shadow reads the intent the activity last started, which here is the contact entry's
        // mailto link.
        assertEquals("mailto:halo@app.example", shadowOf(app.compose.activity).nextStartedActivity.dataString)
        open("Mini Games")
        app.waitForText("Galeri permainan") // games area
        open("Dompet")
        app.waitForText("0 Gold · 0 Silver") // wallet area
        // A reading at chapter 0 is added straight to the stub account. This gives the "Mulai baca
        // · 0%" entry, which opens the story page rather than a chapter.
        app.server.users.getValue(AppRule.email("Rina")).readings += StubReading("rahasia-rumah-kaca", 0, 0)
        open("Mulai baca · 0%")
        app.waitForText("Detektif muda") // synopsis on the story page (story area)
        open("Keluar")
        assertFalse(app.api.hasToken())
        open("Dompet", wait = "Masuk atau Daftar")
        app.waitForText("Lupa kata sandi") // login screen (auth area)
    }

    @Test fun pageShowsServersTitleAndItems() {
        app.server.pages["about"] = StubPage("Tentang Kami Semua", "Pengantar uji.", listOf(StubPageItem("Butir uji", "Isi butir.", "Meta")))
        open("Tentang Kami")
        app.waitForText("Tentang Kami Semua")
        listOf("Pengantar uji.", "Butir uji", "Isi butir.", "Meta").forEach { app.compose.onNodeWithText(it).assertExists() }
    }
}
