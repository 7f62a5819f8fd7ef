/*
 * Walks a guest through every bottom tab. open taps a tab by its label, waits for a text of the
 * screen it shows, and only then checks that the tab is selected, so selection is tested after
 * navigation has settled. The test also checks that the main theme has replaced the splash theme
 * and that the Pustaka gate's button brings home back.
 */
package com.pritalio.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule val app = AppRule()

    /**
     * Matching isSelectable keeps the lookup on the tab itself rather than on any other node with
     * the same text.
     */
    private fun tab(label: String) = app.compose.onNode(hasText(label) and isSelectable())

    private fun open(label: String, shows: String) {
        tab(label).performClick()
        app.waitForText(shows)
        tab(label).assertIsSelected()
    }

    @Test fun guestOpensEveryTab() {
        // The splash theme has handed over to the main theme; home has the chat button.
        assertEquals(R.style.Theme_PritaLio_Main, app.compose.activity.themeResId)
        tab("Beranda").assertIsSelected()
        app.compose.onNodeWithContentDescription("Narra").assertIsDisplayed()
        open("Jelajah", "Jelajahi semua cerita")
        open("Timeline", "Timeline komunitas")
        open("Pustaka", "Pustakamu")
        // The gate's way back selects home again.
        app.compose.onNodeWithText("Kembali ke Beranda").performClick()
        tab("Beranda").assertIsSelected()
        // The guest card comes from ProfileScreen (GuestAuthItem).
        open("Profil", "Masuk atau Daftar")
    }
}
