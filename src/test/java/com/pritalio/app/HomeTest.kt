/*
 * Drives the home tab on a 600dp by 1000dp screen. It runs once as a guest, and once after a user
 * is registered through the API while home is showing. tab finds a navigation item by its label.
 * leftHome confirms that a tap navigated away: it waits for the popular rail's heading to vanish,
 * then checks that home is no longer selected. It does not check where the app went.
 */
package com.pritalio.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w600dp-h1000dp")
class HomeTest {
    @get:Rule val app = AppRule()

    /**
     * isSelectable narrows the match to the navigation item, because onNode fails when a label
     * matches more than one node.
     */
    private fun tab(label: String) = app.compose.onNode(hasText(label) and isSelectable())

    private fun leftHome() {
        app.compose.waitUntil { app.compose.onAllNodesWithText("Terpopuler").fetchSemanticsNodes().isEmpty() }
        tab("Beranda").assertIsNotSelected()
    }

    @Test fun guestSeesRailsAndFallbackEvent() {
        app.waitForText("Where Your Stories Shine")
        app.waitForText("Terpopuler")
        app.compose.onNodeWithText("Selamat datang di PritaLio").assertExists()
        // The most read story heads the popular rail; a tap opens its story route.
        app.compose.onAllNodesWithText("Pendekar Kopi")[0].performClick()
        leftHome()
        tab("Beranda").performClick()
        app.waitForText("Terpopuler")
        // Guests are sent to login, not to explore or its gate.
        app.compose.onNodeWithText("Komik").performClick()
        leftHome()
        app.compose.onAllNodesWithText("Jelajahi semua cerita").assertCountEquals(0)
    }

    @Test fun signedInUserIsGreetedAndChipOpensExploreOfType() {
        app.waitForText("Terpopuler")
        app.api.register("Rina", AppRule.email("Rina"), AppRule.PASSWORD)
        app.compose.onNodeWithText("Komik").performClick()
        app.waitForText("Kucing Penjaga Pasar")
        // Senja di Braga is a novel in the seed, so its absence shows that the chip filters
        // explore to comics.
        app.compose.onNodeWithText("Senja di Braga").assertDoesNotExist()
        tab("Beranda").performClick()
        app.waitForText("Halo, Rina!")
        tab("Beranda").assertIsSelected()
    }
}
