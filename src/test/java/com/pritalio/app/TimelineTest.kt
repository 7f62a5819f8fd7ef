/*
 * Covers the timeline as Rina and, in TimelineGuestTest, as a guest. The AppRule extensions tap a
 * node by its exact text and wait until no node contains a given text. The signed-in tests post,
 * filter to her own posts, and share a chapter and open it. They also check the empty tabs and a
 * share that is refused because the chosen story was deleted on the server.
 */
package com.pritalio.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * This is only the start of the seeded post's text, so lookups that use it must match part of a
 * node's text, as waitGone's substring search does.
 */
private const val SEED = "Bab baru Senja di Braga sudah terbit"

private fun AppRule.click(text: String) = compose.onNodeWithText(text).performClick()
private fun AppRule.waitGone(text: String) =
    compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

@RunWith(RobolectricTestRunner::class)
class TimelineTest {
    @get:Rule val app = AppRule("Rina")

    @Test fun postAndShareChapterThenOpenIt() {
        app.click("Timeline")
        app.waitForText(SEED)
        app.compose.onNode(hasSetTextAction()).performTextInput("Halo dari Rina")
        app.click("Kirim")
        app.waitForText("Bagikan momenmu") // the draft is cleared once the post is stored
        app.waitForText("Halo dari Rina")
        app.click("Postinganku")
        app.waitGone(SEED)
        app.waitForText("Halo dari Rina")
        app.click("Bagikan cerita")
        app.waitForText("Bab 2")
        // Index 0 is the first "Bab 2" option. The shared line checked next is Senja di Braga's
        // second chapter, Surat Tanpa Nama.
        app.compose.onAllNodesWithText("Bab 2")[0].performScrollTo().performClick() // Senja di Braga
        app.compose.onNodeWithText("Kirim").performScrollTo().performClick()
        app.waitForText("Bab 2: Surat Tanpa Nama")
        app.compose.onNodeWithText("Bab 2: Surat Tanpa Nama", substring = true).performScrollTo().performClick()
        app.waitGone("Linimasa")
        // Needs ChapterScreen: opening the chapter records it as Rina's latest reading.
        app.compose.waitUntil(10_000) {
            // readings is newest first, so its head is the chapter just opened. The !! fails the
            // test if her account is missing.
            app.server.users[AppRule.email("Rina")]!!.readings.firstOrNull()
                ?.let { it.slug == "senja-di-braga" && it.chapter == 2 } == true
        }
    }

    @Test fun emptyTabsAndRefusedShare() {
        app.click("Timeline")
        app.waitForText(SEED)
        app.click("Postinganku")
        app.waitForText("Belum ada postingan")
        app.waitGone(SEED)
        app.server.posts.clear()
        app.click("Untukmu")
        app.waitForText("Timelinemu masih kosong")
        // The chosen story is gone from the server by the time it is shared.
        app.click("Bagikan cerita")
        app.waitForText("Senja di Braga")
        app.click("Senja di Braga")
        // Index 0 is Senja di Braga in the seed. It is deleted after it has been chosen and before
        // Kirim sends it.
        app.server.stories.removeAt(0)
        app.click("Kirim")
        app.waitForText("Cerita yang dipilih tidak ditemukan.")
        app.compose.onNodeWithText("Cerita dipilih").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class TimelineGuestTest {
    @get:Rule val app = AppRule()

    @Test fun guestSeesGate() {
        app.click("Timeline")
        app.waitForText("Masuk untuk membaca dan membagikan momen")
    }
}
