/*
 * Shows the wallet and a payment invoice as Compose screens. WalletScreen sends guests back
 * through onBack. Otherwise it loads account, packages and pay methods once on the IO dispatcher
 * into remembered states, and builds a lazy list of a wallet header, a title and one row per
 * package. Each row hands the Main-bound scope, the API and onInvoice to WalletItemContent.
 * InvoiceScreen keeps the shown invoice, the picked proof bytes and a result message in states
 * keyed on the invoice. invoiceListContent fills its list with a header, the payment details and
 * the proof buttons that send through sendInvoiceProof.
 */
package com.pritalio.app

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Dompet: saldo, paket top-up; membeli paket membuat tagihan dan membukanya. Tamu diarahkan masuk. */
@Composable
fun WalletScreen(api: ShineApi, onInvoice: (Invoice) -> Unit, onBack: () -> Unit) {
    // All four states start empty, so the list renders before the fetch returns; error stays null
    // unless the load fails.
    val account = remember { mutableStateOf<Account?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val methods = remember { mutableStateOf<List<PayMethod>>(emptyList()) }
    val packages = remember { mutableStateOf<List<PayPackage>>(emptyList()) }
    // On Main, so what follows a purchase (navigation included) runs on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Keyed on api, so the load runs once per client and again only if a different ShineApi is
    // passed.
    LaunchedEffect(api) {
        // A guest has no token: the fetch is skipped and onBack runs instead.
        if (!api.hasToken()) return@LaunchedEffect onBack()
        // The result unpacks in the order account, packages, methods; a failure leaves all three
        // at their initial values and shows only the exception message.
        withContext(Dispatchers.IO) { walletResult(api) }
            .onSuccess { (a, p, m) -> account.value = a; packages.value = p; methods.value = m }
            .onFailure { error.value = it.message }
    }
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { WalletItem(account, error, methods) }
        item { ComposableSingletons.packageListTitle(this, currentComposer, 0) }
        // Reading packages.value inside the list builder makes the list rebuild when the load
        // fills it.
        val items = packages.value
        // Each row is keyed through WalletItemKeyAt with the package's idr as the selector.
        items(items.size, WalletItemKeyAt({ it: PayPackage -> it.idr }, items), WalletItemContentTypeAt(WalletItemDefaultKey, items)) {
            WalletItemContent(items, scope, api, onInvoice, methods, error, it)
        }
    }
}

/** Tagihan: rincian pembayaran, QR bila ada, dan unggah bukti (pilih gambar, lalu kirim). */
@Composable
fun InvoiceScreen(invoice: Invoice?, api: ShineApi) {
    // With no invoice, only the placeholder text is shown and no state is created.
    if (invoice == null) return Text("Belum ada tagihan.", Modifier.padding(16.dp), color = Muted)
    // Keyed on invoice, so shown, proof and message reset when another invoice arrives, while
    // picking and sending keep their values.
    val shown = remember(invoice) { mutableStateOf(invoice) }
    val proof = remember(invoice) { mutableStateOf<ByteArray?>(null) }
    val message = remember(invoice) { mutableStateOf("") }
    val picking = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope { Dispatchers.Main }
    val resolver = LocalContext.current.contentResolver
    // A cancelled pick gives a null uri and leaves proof as it was; if the resolver returns no
    // stream, proof becomes null.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { proof.value = resolver.openInputStream(it)?.use { s -> s.readBytes() } }
    }
    // A tap sets picking. The effect clears it before launching the picker, so the next tap can
    // set it again and start a fresh effect.
    if (picking.value) LaunchedEffect(Unit) {
        picking.value = false
        picker.launch("image/*")
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = InvoiceListContent(invoice.id.toLong(), shown, proof, message, scope, api, picking, sending),
    )
}

/**
 * Adds three items to list in order: the header, the details keyed by id, and the proof controls.
 * Each item reads the states when it composes, so changes to invoice, proof, message or sending
 * redraw only that item.
 */
fun invoiceListContent(
    id: Long,
    invoice: MutableState<Invoice>,
    proof: MutableState<ByteArray?>,
    message: MutableState<String>,
    scope: CoroutineScope,
    api: ShineApi,
    picking: MutableState<Boolean>,
    sending: MutableState<Boolean>,
    list: LazyListScope,
) {
    list.item { ComposableSingletons.invoiceHeader(this, currentComposer, 0) }
    list.item(key = id) {
        val inv = invoice.value
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            InvoiceLine("Kode", inv.code)
            // Groups thousands with dots: a payable of 150000 formats as "150,000" under
            // Locale.ROOT, then becomes "Rp150.000".
            InvoiceLine("Jumlah", "Rp" + "%,d".format(Locale.ROOT, inv.payable).replace(',', '.'))
            InvoiceLine("Bank", inv.bank)
            InvoiceLine("No. rekening", inv.account)
            InvoiceLine("Atas nama", inv.holder)
            inv.qrUrl?.let { url ->
                val qr by produceState<Bitmap?>(null, url) { value = withContext(Dispatchers.IO) { downloadCover(url) } }
                qr?.let { Image(it.asImageBitmap(), "Kode QR", Modifier.size(220.dp)) }
            }
            Text(inv.message, color = Brown, fontSize = 14.sp)
        }
    }
    list.item {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton({ picking.value = true }, Modifier.fillMaxWidth()) {
                // After a two-byte file is picked, this reads "Ganti gambar (2 byte)".
                Text(if (proof.value == null) "Pilih gambar bukti" else "Ganti gambar (${proof.value!!.size} byte)", color = Brown)
            }
            Button(
                onClick = {
                    scope.launch {
                        // Raising sending first disables the button for the whole send, so a
                        // second tap cannot start a parallel upload.
                        sending.value = true
                        // message is passed as state, so what it is set to shows in the text below
                        // the buttons.
                        sendInvoiceProof(api, invoice.value, proof.value!!, message)
                        sending.value = false
                    }
                },
                enabled = proof.value != null && !sending.value,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Brown),
            ) { Text(if (sending.value) "Mengirim…" else "Kirim bukti") }
            // An empty message hides the line, so nothing shows before the first send.
            if (message.value.isNotEmpty()) Text(message.value, color = Brown)
        }
    }
}

@Composable
private fun InvoiceLine(label: String, value: String) = Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
    Text(label, color = Muted, fontSize = 14.sp)
    Text(value, color = Brown, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * Title item placed above the package rows.
 */
internal val PackageListTitle: @Composable LazyItemScope.() -> Unit = {
    Text("Pilih paket", Modifier.padding(horizontal = 16.dp), color = Brown, fontSize = 18.sp, fontWeight = FontWeight.Bold)
}
/**
 * Header item shown at the top of the invoice list.
 */
internal val InvoiceHeader: @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.padding(16.dp)) {
        Text("Tagihan", color = Brown, fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = Display)
        Text("Bayar tepat sesuai jumlah, lalu unggah bukti pembayaran.", color = Muted, fontSize = 13.sp)
    }
}
