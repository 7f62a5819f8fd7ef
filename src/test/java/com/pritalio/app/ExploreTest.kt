/*
 * Tests the explore tab's search and filters with Rina signed in, on a 600×1000 dp screen.
 * Searches type a word and submit with the keyboard action, and chips narrow the results. expect
 * checks every server story both ways: listed ones shown and all others absent. Chip selection is
 * read from the label colour in its text layout. The last test closes the server and expects the
 * same message a direct explore call throws.
 */
package com.pritalio.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1000dp")
class ExploreTest {
    @get:Rule val app = AppRule("Rina")

    private fun open() {
        app.compose.onNode(hasText("Jelajah") and isSelectable()).performClick()
        app.waitForText("Pendekar Kopi")
    }

    /**
     * The query is typed and then submitted through the IME action.
     */
    private fun search(text: String) = app.compose.onNode(hasSetTextAction()).apply { performTextInput(text) }.performImeAction()

    private fun click(text: String) = app.compose.onNodeWithText(text).performClick()

    /** Waits until the grid shows exactly these of the server's stories. */
    private fun expect(vararg titles: String) = app.compose.waitUntil(10_000) {
        // For expect("Jejak Rempah"), Jejak Rempah must be shown and every other story's title
        // must have no node at all.
        app.server.stories.all { s -> app.compose.onAllNodesWithText(s.title).fetchSemanticsNodes().isNotEmpty() == s.title in titles }
    }

    /** The colour a chip's label is drawn in: Brown when selected, Muted when not. */
    private fun color(text: String): Color {
        val out = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills out with the label's layout; its style colour is
        // the colour the label is drawn in.
        app.compose.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(out)
        return out[0].layoutInput.style.color
    }

    @Test fun searchesAWordThenNarrowsByGenre() {
        open()
        search("pasar")
        expect("Pendekar Kopi", "Kucing Penjaga Pasar")
        click("Fantasi")
        expect("Kucing Penjaga Pasar")
        assertEquals(Brown, color("Fantasi"))
        assertEquals(Muted, color("Komedi"))
    }

    @Test fun typeNarrowsResultsAndItsGenreChips() {
        open()
        click("Buku")
        expect("Catatan Kecil Menabung", "Jejak Rempah")
        assertEquals(Brown, color("Buku"))
        // Only the genres of books are offered now.
        app.compose.onNodeWithText("Romansa").assertDoesNotExist()
        click("Sejarah")
        expect("Jejak Rempah")
    }

    @Test fun failedSearchShowsItsError() {
        open()
        // With the server closed, every API call now fails.
        app.server.close()
        // The direct call must throw; its message is the text the screen is expected to show.
        val message = runCatching { app.api.explore("", "", "", "", "") }.exceptionOrNull()!!.message!!
        search("kopi")
        app.waitForText(message)
    }
}
