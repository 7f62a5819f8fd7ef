/*
 * Opens the Mini Games gallery from the profile, checks that every game can be scrolled to, and
 * opens the second one. It checks that the WebView loaded its embed URL and how the WebView's
 * client decides which URLs stay inside it. It then finishes the page load by hand so the loading
 * text goes away, and goes back to find the gallery again with the WebView removed.
 */
package com.pritalio.app

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GamesTest {
    @get:Rule val app = AppRule()

    /**
     * Searches the view tree depth first and returns the first WebView found, or null.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }

    /**
     * A minimal request, enough to call shouldOverrideUrlLoading directly as a main-frame GET with
     * a user gesture.
     */
    private fun req(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Scrolls the lazy list until [text] is composed, then returns that node.
     */
    private fun scrollTo(text: String) =
        app.compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text)).let { app.compose.onNodeWithText(text) }

    @Test fun playGameFromProfileMenu() {
        app.compose.onNode(hasText("Profil") and isSelectable()).performClick()
        // The profile list must be present before it can be scrolled.
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isNotEmpty() }
        scrollTo("Mini Games").performClick()
        app.waitForText("${MiniGames.size} permainan")
        MiniGames.forEach { scrollTo(it.title) }
        val game = MiniGames[1]
        scrollTo(game.title).performClick()
        app.waitForText("Memuat permainan")
        val web = app.compose.activity.window.decorView.webView()!!
        assertEquals(game.embedUrl, shadowOf(web).lastLoadedUrl)
        // shouldOverrideUrlLoading returning false keeps the load in the WebView; true stops it
        // there.
        val client = web.webViewClient
        // The game's own embed URL and another embed page on the same host stay inside.
        assertFalse(client.shouldOverrideUrlLoading(web, req(game.embedUrl)))
        assertFalse(client.shouldOverrideUrlLoading(web, req("https://playpager.com/embed/dam/")))
        // A games page on the www host and an embed path on a different host are both taken out of
        // the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, req("https://www.playpager.com/games/dam/")))
        assertTrue(client.shouldOverrideUrlLoading(web, req("https://contoh.test/embed/dam/")))
        // onPageFinished must run on the UI thread; it is what hides the loading text checked
        // next.
        app.compose.runOnUiThread { client.onPageFinished(web, game.embedUrl) }
        app.compose.onAllNodesWithText("Memuat permainan", substring = true).assertCountEquals(0)
        app.compose.onNodeWithText("‹ Kembali").performClick()
        app.waitForText(game.description) // the gallery's card, back where it was
        // Leaving the game must remove the WebView from the window.
        assertEquals(null, app.compose.activity.window.decorView.webView())
    }
}
