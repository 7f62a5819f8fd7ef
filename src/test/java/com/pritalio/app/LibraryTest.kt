package com.pritalio.app

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule val app = AppRule("Rina")

    private fun tab(label: String, shows: String) {
        app.compose.onNodeWithText(label).performClick()
        app.waitForText(shows)
    }

    @Test fun historyAndCollection() {
        // Rina read a chapter (through the API): history lists its story, the collection is empty.
        app.api.chapter("pendekar-kopi", 1)
        tab("Pustaka", "Pendekar Kopi")
        tab("Koleksi", "Koleksimu masih kosong.")
        // Loving a chapter of another story puts that story in the collection.
        app.api.loveChapter("jejak-rempah", 1)
        tab("Riwayat", "Pendekar Kopi")
        tab("Koleksi", "Jejak Rempah")
        // The server says koleksi=false: the tab is empty.
        synchronized(app.server) { app.server.koleksi = false }
        tab("Riwayat", "Pendekar Kopi")
        tab("Koleksi", "Koleksimu masih kosong.")
        app.compose.onNodeWithText("Jejak Rempah").assertDoesNotExist()
        // A cover opens its story.
        tab("Riwayat", "Pendekar Kopi")
        tab("Pendekar Kopi", "Barista pendiam")
        // A session the server no longer knows: its refusal and a way to sign in.
        synchronized(app.server) { app.server.tokens.clear() }
        tab("Pustaka", "Silakan masuk terlebih dahulu.")
        app.compose.onNodeWithText("Masuk").performClick()
        app.compose.waitUntil(10_000) { app.compose.onAllNodesWithText("Rak bacaanmu").fetchSemanticsNodes().isEmpty() }
    }
}
