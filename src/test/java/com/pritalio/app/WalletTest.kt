/*
 * Covers the wallet as Rina. user reads her stub account on each access, so balances set before
 * openWallet are what the screen loads. openWallet enters through the Isi Gold button, and click
 * scrolls the scrollable list to a node containing a text before tapping it. The tests buy a
 * package, upload a proof for a QR invoice after a refused first try, and meet a closed top-up and
 * a package removed after the list was shown.
 */
package com.pritalio.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule val app = AppRule("Rina")
    private val user get() = app.server.users.getValue(AppRule.email("Rina"))

    private fun openWallet() {
        app.waitForText("Isi Gold")
        app.compose.onNodeWithText("Isi Gold").performClick()
        app.waitForText("Paket Hemat")
    }

    private fun click(text: String) {
        app.compose.onNode(hasScrollAction()).performScrollToNode(hasText(text, substring = true))
        app.compose.onNodeWithText(text, substring = true).performClick()
    }

    @Test fun walletBuysPackageAndOpensInvoice() {
        user.gold = 7
        user.silver = 3
        openWallet()
        app.waitForText("7 Gold · 3 Silver")
        app.waitForText("Paket Sultan · 100 Gold + 40 Silver")
        click("Paket Pembaca")
        app.waitForText("INV-00001")
        listOf("Rp25.000", "Bank Nusantara", "8800123456", "PT Cerita Contoh").forEach { app.compose.onNodeWithText(it).assertExists() }
        val inv = app.server.invoices.single()
        // Paket Pembaca costs 25,000 in the seed, and method 1 is the seed's transfer method.
        assertEquals(listOf(25_000, 1), listOf(inv.amount, inv.method.id))
    }

    @Test fun invoiceUploadsPickedProofAndStaysUnpaid() {
        user.gold = 4
        // With the transfer method gone, only the QR method is left, so the invoice shows its name
        // and a QR image.
        app.server.methods.removeAll { it.transfer }
        openWallet()
        click("Paket Hemat")
        app.waitForText("QRIS Cerita Contoh")
        app.compose.waitUntil(5_000) { app.compose.onAllNodesWithContentDescription("Kode QR").fetchSemanticsNodes().isNotEmpty() }
        val bytes = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)
        val file = File.createTempFile("bukti", ".png").apply { writeBytes(bytes) }
        click("Pilih gambar bukti")
        app.compose.waitForIdle()
        val shadow = shadowOf(app.compose.activity)
        // The picker was launched for a result. Answering that launch with RESULT_OK and the temp
        // file's URI stands in for the user's pick.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // A refused upload shows the server's message; sent again, the proof arrives.
        val inv = app.server.invoices.removeAt(0)
        click("Kirim bukti")
        app.waitForText("Tagihan tidak ditemukan.")
        app.server.invoices += inv
        click("Kirim bukti")
        app.waitForText("Bukti terkirim.")
        assertArrayEquals(bytes, inv.proof!!.bytes)
        // 10,000 is Paket Hemat's seed price, and Gold is still the 4 set at the start.
        assertEquals(listOf("Rina", "10000", "waiting", "4"), listOf(inv.proof!!.senderName, "${inv.proof!!.amountIdr}", inv.status, "${user.gold}"))
    }

    @Test fun topUpClosedWithoutMethodsAndRefusedPackageShowsError() {
        val methods = app.server.methods.toList()
        app.server.methods.clear()
        openWallet()
        app.waitForText("Top-up belum dibuka.")
        app.compose.onNodeWithText("Paket Hemat", substring = true).assertIsNotEnabled()
        app.server.methods += methods
        app.compose.onNodeWithText("Beranda").performClick()
        openWallet()
        // Removing Paket Hemat after the list is shown makes the screen's choice stale, so the
        // server refuses it and no invoice is stored.
        app.server.packages.removeAt(0)
        click("Paket Hemat")
        app.waitForText("Nominal top up tidak tersedia.")
        assertEquals(0, app.server.invoices.size)
    }
}
