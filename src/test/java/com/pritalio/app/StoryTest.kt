/*
 * Covers a story page and its chapters as Rina. openStory reads chapter 1 through the API so the
 * story is in her library, then opens it from there; row scrolls the chapter list to a title. One
 * test reads free chapters, toggling a love and paging, while the screen is marked secure. The
 * other follows a paid chapter from a guest prompt, through refused unlocks, to a paid unlock.
 */
package com.pritalio.app

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryTest {
    @get:Rule val app = AppRule("Rina")

    /**
     * Infix and binds tighter than !=, so this is true while the window has FLAG_SECURE.
     */
    private val secure get() = app.compose.activity.window.attributes.flags and FLAG_SECURE != 0

    private fun tap(text: String) {
        app.waitForText(text)
        app.compose.onNodeWithText(text).performScrollTo().performClick()
    }

    /**
     * Dispatches back on the UI thread, as a system back press would.
     */
    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    /** Rina has read "Senja di Braga" (through the API); its cover in the library opens it. */
    private fun openStory() {
        app.api.chapter("senja-di-braga", 1)
        app.compose.onNodeWithText("Pustaka").performClick()
        app.waitForText("Senja di Braga")
        app.compose.onNodeWithText("Senja di Braga").performClick()
        app.waitForText("Dua mahasiswa menemukan surat cinta")
    }

    /** A chapter row of the story, scrolled into view. */
    private fun row(title: String): SemanticsNodeInteraction {
        app.compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(title))
        return app.compose.onNodeWithText(title)
    }

    @Test fun storyAndFreeChapter() {
        openStory()
        row("Toko Buku di Sudut Jalan").assert(hasText("Baca")).performClick()
        app.waitForText("(Bab 1 dari \"Senja di Braga\".)")
        assertTrue(secure)
        tap("♡ 0")
        app.waitForText("♥ 1")
        tap("♥ 1")
        app.waitForText("♡ 0")
        tap("Bab berikutnya ›")
        app.waitForText("(Bab 2 dari")
        tap("‹ Bab sebelumnya")
        app.waitForText("(Bab 1 dari")
        back()
        // The flag is cleared once the app has left the chapter, so this polls for up to 10
        // seconds.
        app.compose.waitUntil(10_000) { !secure }
    }

    @Test fun lockedChapterNeedsLoginThenBalance() {
        openStory()
        // The seed prices this chapter at 5 Gold and 10 Silver.
        row("Hujan di Braga").assert(hasText("5 Gold / 10 Silver"))
        // The session ends: a guest is offered login only, and leaves the chapter for it.
        app.api.saveToken(null)
        row("Hujan di Braga").performClick()
        app.waitForText("Masuk untuk membaca")
        app.compose.onNodeWithText("Buka dengan 5 Gold").assertDoesNotExist()
        tap("Masuk untuk membaca")
        app.compose.waitUntil(10_000) { !secure }
        app.compose.onNodeWithText("Bab ini terkunci").assertDoesNotExist()
        // Signed in again with no balance: both currencies are refused and it stays locked.
        app.api.login(AppRule.email("Rina"), AppRule.PASSWORD)
        back()
        tap("Buka dengan 10 Silver")
        app.waitForText("Saldo Silver tidak cukup.")
        tap("Buka dengan 5 Gold")
        app.waitForText("Saldo Gold tidak cukup.")
        app.compose.onNodeWithText("Bab ini terkunci").assertExists()
        // The test marks a top-up paid, crediting its Gold and Silver.
        val invoice = app.api.topUp(50_000, "transfer", 1)
        synchronized(app.server) {
            app.server.invoices.single().status = "paid"
            app.server.users.getValue(AppRule.email("Rina")).apply { gold += invoice.gold; silver += invoice.silver }
        }
        tap("Buka dengan 5 Gold")
        app.waitForText("(Bab 3 dari")
        assertEquals(45 to 15, app.api.me().let { it.gold to it.silver })
    }
}
