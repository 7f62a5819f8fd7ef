/*
 * Runs UI tests of the account pages under Robolectric, with Rina registered and signed in by
 * AppRule before the activity starts. The writer page test first signs the shared second client in
 * as another account, so the app shows that account's tier and rewards. The verification test
 * fills the form with a short NIK and picks two photos by answering the activity's picker results
 * with small cache files. It checks that the error appears and the server records nothing, then
 * submits a valid NIK and compares the fields and photo bytes the server received.
 */
package com.pritalio.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    @get:Rule val app = AppRule("Rina")

    /**
     * Taps the Profil tab and blocks until [wait] appears, so later steps find a loaded page.
     */
    private fun profile(wait: String) {
        app.compose.onNodeWithText("Profil").performClick()
        app.waitForText(wait)
    }

    /** Scrolls the list to [text], waiting for it while the page still loads. */
    private fun see(text: String) = app.compose.waitUntil(10_000) {
        // performScrollToNode throws while the list or the target is not there yet; runCatching
        // turns that into false, so waitUntil retries until the deadline.
        runCatching { app.compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess
    }

    @Test fun writerPageShowsTierTableAndRewards() {
        // app.api shares the app's stored session, so this login replaces Rina's token before the
        // profile loads.
        app.api.login("sekar@contoh.test", "rahasia123")
        profile("Pioneer · 22%")
        app.compose.onNodeWithText("Reputasi Penulis").performClick()
        app.waitForText("Tingkat penulis")
        see("500 pembaca · Uang tunai Rp1.000.000")
        see("Pioneer · Pin dan stiker aplikasi")
        app.compose.onNodeWithText("Menunggu alamat pengiriman").assertExists()
    }

    @Test fun verificationShowsServerErrorThenSendsBothPhotos() {
        profile("Rina")
        see("Verifikasi Identitas")
        app.compose.onNodeWithText("Verifikasi Identitas").performClick()
        app.waitForText("Belum diajukan")
        val fields = listOf("Nama lengkap", "NIK", "Kota", "Pekerjaan", "Nama bank", "Nomor rekening", "Nama pemilik rekening")
        // NIK gets "12345", too short on purpose; each other field gets "Isi " plus its label,
        // e.g. "Isi Kota".
        fields.forEach { app.compose.onNodeWithText(it).performScrollTo().performTextInput(if (it == "NIK") "12345" else "Isi $it") }
        app.compose.onNodeWithText("Perempuan").performScrollTo().performClick()
        // Each file holds two bytes, 7 and its index, so the KTP photo and the selfie differ and a
        // swap would fail the byte checks.
        val photos = listOf("foto KTP", "swafoto").mapIndexed { i, label ->
            val file = File(app.compose.activity.cacheDir, "$i.jpg").apply { writeBytes(byteArrayOf(7, i.toByte())) }
            app.compose.onNodeWithText("Pilih $label").performScrollTo().performClick()
            shadowOf(app.compose.activity).apply {
                // The picker intent must already have been started by the click above; its result
                // is answered with the file's uri.
                receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            }
            file.readBytes()
        }
        app.compose.onNodeWithText("Kirim pengajuan").performScrollTo().performClick()
        app.waitForText("NIK harus 16 digit angka.")
        // The rejected submit must not have created any verification on the server.
        assertTrue(app.server.verifications.isEmpty())
        app.compose.onNodeWithText("NIK").performScrollTo().performTextReplacement("3174012345678901")
        app.compose.onNodeWithText("Kirim pengajuan").performScrollTo().performClick()
        app.waitForText("Pengajuan terkirim.")
        // single() fails if the second submit produced no record or more than one.
        val sent = app.server.verifications.single()
        assertEquals("3174012345678901" to "Perempuan", sent.fields["nik"] to sent.fields["gender"])
        assertArrayEquals(photos[0], sent.ktpPhoto)
        assertArrayEquals(photos[1], sent.selfiePhoto)
    }
}
