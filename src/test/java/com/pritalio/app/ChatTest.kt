/*
 * Runs a guest chat with the assistant Narra. It asks through a suggested prompt, then sends typed
 * text with a picked emoji and checks that the stub's reply counts the earlier message. It then
 * fills the rate limit so the next send is refused, and clears the chat back to its starting
 * prompts.
 */
package com.pritalio.app

import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.ImeAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val app = AppRule()

    @Test fun askNarraWithPromptAndTypedTextThenClear() {
        // The matcher resolves on each action, so it can be defined before the chat panel opens.
        val field = app.compose.onNode(hasSetTextAction() and hasImeAction(ImeAction.Send))
        app.compose.onNodeWithContentDescription("Narra").performClick()
        app.compose.onNodeWithText("Rekomendasi cerita romansa").performClick()
        app.waitForText("Halo, aku Narra. Cerita yang cocok: Senja di Braga karya Sekar Ayu.")
        // The trailing space keeps the emoji appended after it apart, giving the message "kucing
        // pasar 📚".
        field.performTextInput("kucing pasar ")
        app.compose.onNodeWithContentDescription("Emoji").performClick()
        app.compose.onNodeWithText("📚").performClick()
        app.compose.onNodeWithContentDescription("Kirim").performClick()
        // The stub counts the user's earlier messages in the history sent along.
        app.waitForText("Aku sudah membaca 1 pesanmu sebelumnya di obrolan ini. Cerita yang cocok: Kucing Penjaga Pasar")
        app.compose.onNodeWithText("kucing pasar 📚").assertExists()
        // The stub's rate limit refuses the next message.
        app.server.chatSessions.values.forEach { s -> repeat(20) { s.sentAt += System.currentTimeMillis() } }
        field.performTextInput("lagi")
        // Sending through the keyboard's Send action must behave like the Kirim button.
        field.performImeAction()
        app.waitForText("Terlalu banyak pesan. Tunggu sebentar lalu coba lagi.")
        // Clearing must restore the prompts and remove both the messages and the rate-limit error.
        app.compose.onNodeWithContentDescription("Hapus").performClick()
        app.compose.onNodeWithText("Rekomendasi cerita romansa").assertExists()
        app.compose.onNodeWithText("lagi").assertDoesNotExist()
        app.compose.onNodeWithText("Terlalu banyak", substring = true).assertDoesNotExist()
    }
}
