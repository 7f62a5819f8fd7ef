/*
 * Runs UI tests of guest sign-up, sign-in, sign-out and password reset against the stub server,
 * starting signed out. Each test enters through the explore tab's guest gate. Sign-in paths first
 * seed Rina on the server, and small helpers scroll before typing or tapping so off-screen fields
 * still work. Success is judged by the form vanishing, the selected tab, the shared client holding
 * a token and the server's users, tokens and OTP state.
 */
package com.pritalio.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.pritalio.stub.StubUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    @get:Rule val app = AppRule()
    private val c get() = app.compose
    private val mail = AppRule.email("Rina")

    /** From the explore tab's guest gate; [signUp] picks "Daftar", else "Masuk" with Rina on the server. */
    private fun gate(signUp: Boolean = false) {
        // The server's users are keyed by email; sign-up leaves Rina absent so registering can
        // create her.
        if (!signUp) app.server.users[mail] = StubUser("Rina", mail, AppRule.PASSWORD)
        c.onNodeWithText("Jelajah").performClick()
        c.onNodeWithText(if (signUp) "Daftar" else "Masuk").performClick()
    }
    private fun type(label: String, text: String) = c.onNodeWithText(label).performScrollTo().performTextReplacement(text)
    private fun tap(text: String) = c.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Uses exact text matching, so this waits until no node is labelled exactly [text], which
     * marks leaving that form.
     */
    private fun gone(text: String) = c.waitUntil(10_000) { c.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    private fun login(password: String) { type("Email", mail); type("Kata sandi", password); tap("Masuk") }
    /**
     * Requiring isSelectable singles out the navigation tab over any other node with the same
     * text.
     */
    private fun tab(label: String) = c.onNode(hasText(label) and isSelectable()).assertIsSelected()

    @Test fun register() {
        gate(signUp = true)
        // The confirmation lacks the final 3, so registration must stop at the mismatch message.
        type("Nama", "Rina"); type("Email", mail); type("Kata sandi", "rahasia123"); type("Konfirmasi kata sandi", "rahasia12")
        tap("Daftar")
        app.waitForText("Konfirmasi kata sandi belum sama.")
        assertFalse(mail in app.server.users)
        // Any email already in the stub's users triggers the duplicate message.
        type("Konfirmasi kata sandi", "rahasia123"); type("Email", app.server.users.keys.first()); tap("Daftar")
        app.waitForText("Email sudah terdaftar.")
        type("Email", mail); tap("Daftar")
        // The form vanishing marks success; the user should land on Beranda, signed in.
        gone("Konfirmasi kata sandi")
        tab("Beranda")
        assertTrue(app.api.hasToken())
        assertEquals("Rina", app.server.users.getValue(mail).name)
    }

    @Test fun loginAndLogout() {
        gate()
        login("salah12345")
        app.waitForText("Email atau kata sandi salah.")
        assertFalse(app.api.hasToken())
        login(AppRule.PASSWORD)
        gone("Lupa kata sandi?")
        tab("Jelajah")
        assertTrue(app.api.hasToken())
        // tokens maps each issued token to its email; exactly one session for Rina must exist.
        assertEquals(mail, app.server.tokens.values.single())
        app.api.logout() // what the profile's "Keluar" (ProfileRouteContent's onLogout) runs
        assertFalse(app.api.hasToken())
        // Logging out must also drop the token on the server, not only locally.
        assertTrue(app.server.tokens.isEmpty())
    }

    /** While a submit waits on the (held) server the button is off and the old error gone; then both return. */
    @Test fun busyBlocksResubmitAndErrorClears() {
        gate()
        login("salah12345")
        app.waitForText("salah.")
        // Per the note above, the server is held inside this block, so the submitted request stays
        // pending while the button and error checks run.
        synchronized(app.server) {
            tap("Masuk")
            c.onNodeWithText("Masuk").assertIsNotEnabled()
            // The earlier error must be cleared as soon as the new submit starts.
            c.onAllNodesWithText("salah.", substring = true).assertCountEquals(0)
        }
        // Once the block ends the request completes, the same error returns, and the button is
        // enabled again.
        app.waitForText("salah.")
        c.onNodeWithText("Masuk").assertIsEnabled()
    }

    @Test fun forgotPassword() {
        gate()
        tap("Lupa kata sandi?")
        type("Email", mail); tap("Kirim kode")
        app.waitForText("Kode sudah dikirim")
        // "123" is a wrong code, so the password must stay unchanged.
        type("Kode OTP", "123"); type("Kata sandi baru", "baru12345"); tap("Ubah kata sandi")
        app.waitForText("Kode OTP salah")
        // The real code is read from the stub's record for Rina's email.
        type("Kode OTP", app.server.otp(mail)!!); tap("Ubah kata sandi")
        app.waitForText("Selamat datang kembali")
        // After the reset the old password must be rejected.
        login(AppRule.PASSWORD)
        app.waitForText("Email atau kata sandi salah.")
        login("baru12345")
        gone("Lupa kata sandi?")
        assertTrue(app.api.hasToken())
    }
}
