/*
 * Builds the account tab and the pages reached from it: a hub of text entries, the writer tier
 * table and identity verification. Each screen loads its data in a LaunchedEffect, runs the call
 * on Dispatchers.IO and stores either the value or the throwable's message in remembered states
 * that its list reads. ProfileScreen shows a guest entry when no token exists, and adds the
 * account name, reputation, reading list and logout once the profile arrives. openProfileMenuEntry
 * maps a menu label to a navigation callback, a login prompt for guests or an email intent.
 * VerificationScreen gathers eight text inputs and two image byte arrays and submits them through
 * onVerificationSubmit.
 */
package com.pritalio.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * These labels are also routing keys: openProfileMenuEntry and profilePages match them exactly, so
 * renaming one changes where it leads.
 */
private val firstMenu = listOf(
    ProfileItem("🎮", "Mini Games", "Game ringan tanpa unduhan"),
    ProfileItem("💰", "Dompet", "Gold, Silver, dan isi ulang"),
    ProfileItem("📚", "Riwayat & Koleksi", "Bacaan terakhir dan simpananmu"),
    ProfileItem("🆔", "Verifikasi Identitas", "Syarat hadiah penulis"),
)
/**
 * Entries built from only an icon and a label have no hint, and MenuCard omits the hint line for
 * them.
 */
private val secondMenu = listOf(
    ProfileItem("ℹ️", "Tentang Kami"),
    ProfileItem("❓", "Pusat Bantuan"),
    ProfileItem("📜", "Syarat Layanan"),
    ProfileItem("🔒", "Kebijakan Privasi"),
    ProfileItem("✉️", "Hubungi Kami", "halo@app.example"),
)

// Label menu → kunci halaman page/{key}.
private val profilePages = mapOf(
    "Verifikasi Identitas" to "verification", "Tentang Kami" to "about", "Pusat Bantuan" to "help",
    "Syarat Layanan" to "terms", "Kebijakan Privasi" to "privacy",
)

@Composable
fun ProfileScreen(api: ShineApi, onWallet: () -> Unit, onLibrary: () -> Unit, onGames: () -> Unit, onChapter: (String, Int) -> Unit, onLogin: () -> Unit, onRegister: () -> Unit, onLogout: () -> Unit, onPage: (String) -> Unit) {
    val context = LocalContext.current
    // hasToken is read on each composition and keys the effect below, so a change seen there loads
    // the profile again.
    val loggedIn = api.hasToken()
    val account = remember { mutableStateOf<Account?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Nothing is fetched for guests; account stays null, so the account-only items below are
    // skipped.
    LaunchedEffect(loggedIn) {
        if (loggedIn) withContext(Dispatchers.IO) { fetchProfileResult(api) }
            .onSuccess { account.value = it }
            .onFailure { error.value = it.message }
    }
    // orEmpty gives an empty list until the profile loads, so the reading items and their title do
    // not appear.
    val readings = account.value?.readings.orEmpty()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column(Modifier.padding(horizontal = 16.dp)) {
                // Until the account arrives, the heading falls back to "Akun Saya" and no email
                // line is shown.
                Text(account.value?.name ?: "Akun Saya", color = Brown, fontSize = 28.sp, fontFamily = Display)
                account.value?.let { Text(it.email, color = Muted, fontSize = 13.sp) }
            }
        }
        // The error item comes right after the header, so a failed load shows near the top of the
        // list.
        error.value?.let { item { ProfileSectionText(it)(this) } }
        if (!loggedIn) item { GuestAuthItem(onLogin, onRegister) }
        // Every account section needs a loaded profile: with a token but a failed fetch, only the
        // header, error, menus and logout remain.
        if (account.value != null) {
            item { ReputationItem(account)(this) }
            item { ProfileWriterHeader(onPage, account) }
            if (readings.isNotEmpty()) {
                // The title is added only when at least one reading exists, so it never heads an
                // empty section.
                item { ComposableSingletons.continueReadingTitle(this, currentComposer, 0) }
            }
            // Kunci null: Compose memakai kunci bawaan per indeks.
            @Suppress("UNCHECKED_CAST")
            items(
                readings.size,
                key = ProfileItemsKeySelector(ProfileItemsDefaultKey, readings) as (Int) -> Any,
                contentType = ProfileItemsContentTypeSelector(ProfileItemsDefaultKey, readings),
            ) { ProfileReadingItemContent(readings, onChapter)(this, it) }
        }
        // The menus are shown to guests too; the login flag goes along so that guarded entries can
        // send guests to login.
        item { ProfileMenuItem(firstMenu, context, onGames, loggedIn, onLogin, onWallet, onLibrary, onPage) }
        item { ProfileSecondMenuContent(secondMenu, context, onGames, loggedIn, onLogin, onWallet, onLibrary, onPage)(this) }
        // Logout appears only with a token, the opposite case of the guest item above.
        if (loggedIn) item { ProfileScreenLogoutItem(onLogout) }
    }
}

@Composable
internal fun MenuCard(items: List<ProfileItem>, onClick: (String) -> Unit) {
    // clip comes before background, so the white fill follows the 16dp corners; border takes the
    // shape separately to draw the matching outline.
    Column(
        Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(Color.White).border(1.dp, Color(0xFFF7EDE0), RoundedCornerShape(16.dp)),
    ) {
        // Each row reports its label, not an index, to onClick.
        items.forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable { onClick(item.label) }.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(item.icon, fontSize = 18.sp)
                Column(Modifier.padding(start = 12.dp).weight(1f)) {
                    Text(item.label, color = Brown, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    item.hint?.let { Text(it, color = Muted, fontSize = 12.sp) }
                }
                Text("›", color = Muted, fontSize = 18.sp)
            }
        }
    }
}

/** Satu entri menu: game, dompet/pustaka (tamu diminta masuk), halaman, atau surel lewat [context]. */
fun openProfileMenuEntry(context: Context, onGames: () -> Unit, loggedIn: Boolean, onLogin: () -> Unit, onWallet: () -> Unit, onLibrary: () -> Unit, onPage: (String) -> Unit, page: String) {
    // Labels with no branch here are looked up in profilePages, and a label in neither place does
    // nothing. For example, "Pusat Bantuan" maps to "help" and calls onPage("help"), while
    // "Dompet" for a guest calls onLogin instead of onWallet.
    when (page) {
        "Mini Games" -> onGames()
        "Dompet" -> if (loggedIn) onWallet() else onLogin()
        "Riwayat & Koleksi" -> if (loggedIn) onLibrary() else onLogin()
        "Hubungi Kami" -> context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:halo@app.example")))
        else -> profilePages[page]?.let(onPage)
    }
}

@Composable
fun HubScreen(api: ShineApi, hubKey: String) {
    val page = remember { mutableStateOf<HubPage?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on hubKey, so a new key starts a new load; the earlier page and any earlier error stay
    // on screen until the new result is written.
    LaunchedEffect(hubKey) {
        withContext(Dispatchers.IO) { runCatching { api.hub(hubKey) } }
            .onSuccess { page.value = it }
            .onFailure { error.value = it.message }
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column {
                // Title and intro render as empty text while loading, which keeps the header's
                // layout in place.
                Text(page.value?.title.orEmpty(), color = Brown, fontSize = 28.sp, fontFamily = Display)
                Text(page.value?.intro.orEmpty(), Modifier.padding(top = 6.dp), color = Muted, fontSize = 14.sp)
                error.value?.let { Text(it, color = Color(0xFF8C3A2F)) }
            }
        }
        // Entries are shown by index without keys, each as meta, title and body.
        val items = page.value?.items.orEmpty()
        items(items.size) { index ->
            val entry = items[index]
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White)
                    .border(1.dp, Color(0xFFF7EDE0), RoundedCornerShape(16.dp)).padding(14.dp),
            ) {
                Text(entry.meta, color = Gold, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                Text(entry.title, color = Brown, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(entry.body, Modifier.padding(top = 4.dp), color = Color(0xFF6B5A4A), fontSize = 13.sp)
            }
        }
    }
}

@Composable
fun WriterScreen(api: ShineApi) {
    val account = remember { mutableStateOf<Account?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on api, so the account loads once for each ShineApi instance.
    LaunchedEffect(api) {
        withContext(Dispatchers.IO) { Result.catchingAccount(api) }
            .onSuccess { account.value = it }
            .onFailure { error.value = it.message }
    }
    // Both lists are empty until the account loads, while the two section headings still show.
    val table = account.value?.writerTable.orEmpty()
    val rewards = account.value?.writerRewards.orEmpty()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { Column { WriterHeaderItem(account.value) } }
        error.value?.let { item { WriterMessageItem(it) } }
        item { Text("Tingkat penulis", color = Brown, fontWeight = FontWeight.Bold) }
        // Tiers and rewards share one LazyColumn; the lambdas passed to WriterItemKeyAt derive
        // each key from the tier name or the reward's tier.
        items(table.size, WriterItemKeyAt({ it.name }, table), WriterItemContentTypeAt(WriterItemDefaultKey, table)) { index ->
            val tier = table[index]
            WriterCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException for anything else, so tier.color must be in a form
                    // it understands.
                    Box(Modifier.size(12.dp).clip(CircleShape).background(Color(android.graphics.Color.parseColor(tier.color))))
                    Text(tier.name, Modifier.padding(start = 8.dp).weight(1f), color = Brown, fontWeight = FontWeight.Bold)
                    // The badge appears only for tiers whose reached flag is true.
                    if (tier.reached) Text("Tercapai", color = Gold, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                }
                Text("${tier.threshold} pembaca · ${tier.reward}", color = Muted, fontSize = 13.sp)
            }
        }
        item { Text("Hadiahmu", color = Brown, fontWeight = FontWeight.Bold) }
        // The empty-rewards hint waits for a loaded account, so it does not show during loading or
        // after a failed load.
        if (account.value != null && rewards.isEmpty()) item { WriterMessageItem("Belum ada hadiah. Capai tingkat pertama untuk mendapatkannya.") }
        items(rewards.size, WriterItemKeyAt({ "hadiah ${it.tier}" }, rewards), WriterItemContentTypeAt(WriterItemDefaultKey, rewards)) { index ->
            val reward = rewards[index]
            WriterCard {
                Text("${reward.tier} · ${reward.reward}", color = Brown, fontWeight = FontWeight.Bold)
                Text(reward.status, color = Gold, fontSize = 13.sp)
                // The address line is left out when it is blank.
                if (reward.address.isNotBlank()) Text(reward.address, color = Muted, fontSize = 12.sp)
            }
        }
    }
}

/**
 * The same rounded white card styling as the hub entries, used for both tiers and rewards.
 */
@Composable
private fun WriterCard(content: @Composable () -> Unit) = Column(
    Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White)
        .border(1.dp, Color(0xFFF7EDE0), RoundedCornerShape(16.dp)).padding(14.dp),
) { content() }

@Composable
fun VerificationScreen(api: ShineApi) {
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val ktp = remember { mutableStateOf<ByteArray?>(null) }
    val selfie = remember { mutableStateOf<ByteArray?>(null) }
    // The ten states sit in one remembered list. The first five and the last five are destructured
    // separately because the standard library declares List component functions only up to
    // component5.
    val fields = remember { List(10) { mutableStateOf("") } }
    val (fullName, nik, gender, city, occupation) = fields
    // message and note are not inputs: the status load below fills them and the screen shows them
    // as plain text.
    val (bank, accountNumber, holder, message, note) = fields.subList(5, 10)
    // Keyed on api, so the status loads once for each ShineApi instance; on success it overwrites
    // message and note with the response's status_label and note.
    LaunchedEffect(api) {
        withContext(Dispatchers.IO) { verificationResult(api) }
            .onSuccess { message.value = it.optString("status_label"); note.value = it.optString("note") }
            .onFailure { error.value = it.message }
    }
    // Remembered with api as its only key; every captured state comes from remember, so the action
    // sees their current values when tapped.
    val submit = remember(api) {
        VerificationSubmitAction(scope, error, ktp, selfie, api, fullName, nik, gender, city, occupation, bank, accountNumber, holder, message, note)
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Verifikasi Identitas", color = Brown, fontSize = 28.sp, fontFamily = Display)
        Text(message.value, color = Gold, fontWeight = FontWeight.Bold)
        Text(note.value, color = Muted, fontSize = 13.sp)
        VerificationField("Nama lengkap", fullName)
        VerificationField("NIK", nik)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when gender holds its label, and tapping it stores that label, so
            // at most one chip is selected and none before the first tap.
            listOf("Laki-laki", "Perempuan").forEach { g ->
                FilterChip(gender.value == g, { gender.value = g }, { Text(g) })
            }
        }
        VerificationField("Kota", city)
        VerificationField("Pekerjaan", occupation)
        VerificationField("Nama bank", bank)
        VerificationField("Nomor rekening", accountNumber)
        VerificationField("Nama pemilik rekening", holder)
        PhotoPicker("foto KTP", ktp)
        PhotoPicker("swafoto", selfie)
        error.value?.let { Text(it, color = Color(0xFF8C3A2F)) }
        // Enabled only when both photos hold bytes, which is what onVerificationSubmit's !! relies
        // on; the text fields are not checked here.
        Button(
            onClick = submit,
            modifier = Modifier.fillMaxWidth(),
            enabled = ktp.value != null && selfie.value != null,
            colors = ButtonDefaults.buttonColors(containerColor = Brown),
        ) { ComposableSingletons.verificationSubmitLabel(this, currentComposer, 0) }
    }
}

@Composable
private fun VerificationField(label: String, state: MutableState<String>) =
    OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)

/** Tombol pemilih gambar; byte gambar terpilih disimpan di [photo]. */
@Composable
private fun PhotoPicker(label: String, photo: MutableState<ByteArray?>) {
    val context = LocalContext.current
    // A cancelled pick gives a null uri and leaves photo unchanged. A picked image is read fully
    // into memory, and if openInputStream returns null, photo becomes null, which disables the
    // submit button again.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { photo.value = context.contentResolver.openInputStream(it)?.use { s -> s.readBytes() } }
    }
    OutlinedButton({ picker.launch("image/*") }, Modifier.fillMaxWidth()) {
        // Once bytes are present, the label changes from "Pilih" to "Ganti" and gains a check
        // mark.
        Text(if (photo.value == null) "Pilih $label" else "Ganti $label ✓", color = Brown)
    }
}

fun onVerificationSubmit(scope: CoroutineScope, error: MutableState<String?>, photo: MutableState<ByteArray?>, face: MutableState<ByteArray?>, api: ShineApi, fullName: MutableState<String>, nik: MutableState<String>, gender: MutableState<String>, city: MutableState<String>, occupation: MutableState<String>, bank: MutableState<String>, accountNumber: MutableState<String>, holder: MutableState<String>, message: MutableState<String>, note: MutableState<String>) {
    // Launched in the screen's scope, so leaving VerificationScreen cancels a submission that has
    // not finished.
    scope.launch {
        // photo and face are dereferenced with !!, so both must be set before this runs, which the
        // button's enabled flag ensures for taps.
        submitVerification(error, api, photo.value!!, face.value!!, fullName, nik, gender, city, occupation, bank, accountNumber, holder, message, note)
    }
}

/**
 * A white, semibold label for the RowScope content slot of the verification submit button.
 */
internal val VerificationSubmitLabel: @Composable RowScope.() -> Unit = {
    Text("Kirim pengajuan", color = Color.White, fontWeight = FontWeight.SemiBold)
}

/**
 * Heading for the reading list, padded 16dp to line up with the other sections.
 */
internal val ContinueReadingTitle: @Composable LazyItemScope.() -> Unit = {
    Text("Lanjutkan Membaca", Modifier.padding(horizontal = 16.dp), color = Brown, fontWeight = FontWeight.Bold)
}
