/*
 * Shows a round floating button that opens or closes a chat panel with the assistant Narra. The
 * panel's LazyColumn lists a welcome item, suggested prompts while no message exists, the
 * conversation, a typing line while busy and an error line, and scrolls to the newest item. The
 * keyboard's Send action and the send icon both use objects that call onSubmitClick, which clears
 * the draft and calls sendNarra. sendNarra appends the user's message, runs askNarraResult on
 * Dispatchers.IO, and appends the reply or sets error. The messages, error and busy states are
 * shared by all these paths and live only in this composition.
 */
package com.pritalio.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Tombol Narra di pojok layar dan panel obrolannya, seukuran kotak shell paling besar. */
@Composable
fun NarraChat(api: ShineApi, modifier: Modifier, maxWidth: Dp, maxHeight: Dp) {
    // This scope is tied to the composition: a reply still pending when NarraChat leaves
    // composition is cancelled together with its busy reset.
    val scope = rememberCoroutineScope()
    val open = remember { mutableStateOf(false) }
    val draft = remember { mutableStateOf("") }
    // History lives only in this remembered state and is lost when NarraChat leaves composition;
    // sendNarra tags each entry with the role "user" or "assistant".
    val messages = remember { mutableStateOf(emptyList<NarraMessage>()) }
    // An empty string means no error; both the list and the scroll index test isEmpty rather than
    // null.
    val error = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val emoji = remember { mutableStateOf(false) }
    val list = rememberLazyListState()
    // prompts is true only while there is no message at all, so the suggestions disappear with the
    // first send.
    val prompts = messages.value.isEmpty()
    // Index of the last item (the welcome is item 0): keeps the newest message in view.
    val last = (if (prompts) 1 else 0) + messages.value.size + (if (busy.value) 1 else 0) + (if (error.value.isEmpty()) 0 else 1)
    // Keyed on the index, so the scroll runs again only when an item is added or removed. With
    // three messages, busy and no error, last = 0 + 3 + 1 + 0 = 4: the welcome is at 0, the
    // messages at 1 to 3 and the typing line at 4.
    LaunchedEffect(last) { list.animateScrollToItem(last) }
    Column(modifier.padding(16.dp), Arrangement.spacedBy(12.dp), Alignment.End) {
        if (open.value) {
            // The panel is at most 380 by 560dp and shrinks to fit the space it is given: with
            // maxWidth 360dp and maxHeight 800dp it is min(328, 380) = 328dp wide and min(700,
            // 560) = 560dp tall.
            Column(
                Modifier.size(min(maxWidth - 32.dp, 380.dp), min(maxHeight - 100.dp, 560.dp))
                    .shadow(8.dp, RoundedCornerShape(24.dp))
                    .background(Color(0xFFFDF9F4), RoundedCornerShape(24.dp))
                    .border(1.dp, Gold.copy(alpha = 0.3f), RoundedCornerShape(24.dp)),
            ) {
                Row(
                    Modifier.fillMaxWidth().background(Brown).padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text("Narra", color = GoldLight, fontSize = 18.sp, fontFamily = Display)
                        Text("Teman baca PritaLio", color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
                    }
                    // Clearing resets messages and error but not draft or busy. A reply already in
                    // flight is still appended when it arrives, because sendNarra reads messages
                    // at that moment.
                    IconButton(onClick = { messages.value = emptyList(); error.value = "" }) {
                        Icon(painterResource(R.drawable.ic_narra_trash), "Hapus", Modifier.size(20.dp), GoldLight)
                    }
                }
                // The items below must stay in the order welcome, prompts, messages, typing,
                // error, because last counts them in that order to find the final index.
                LazyColumn(Modifier.weight(1f).fillMaxWidth(), list, PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    item { NarraChatItem(Brown) }
                    // A prompt tap calls sendNarra directly, skipping onSubmitClick's checks and
                    // leaving draft untouched. This item exists only while messages is empty, and
                    // sendNarra adds a message at once, so a second prompt tap cannot follow.
                    if (prompts) item { NarraChatPrompts { text -> sendNarra(scope, text, messages, error, busy, api) } }
                    // Messages are addressed by index into the list, without item keys.
                    items(messages.value.size) { NarraChatBubble(messages, it, Brown) }
                    if (busy.value) item { Text("Narra sedang mengetik…", color = Muted, fontSize = 12.sp) }
                    if (error.value.isNotEmpty()) item { NarraChatError(error) }
                }
                if (emoji.value) {
                    // Eight fixed columns over the 16 entries of NarraEmojis give two rows, capped
                    // at 96dp tall.
                    LazyVerticalGrid(GridCells.Fixed(8), Modifier.fillMaxWidth().heightIn(max = 96.dp).padding(horizontal = 8.dp)) {
                        items(NarraEmojis.size) { NarraChatEmojiItem(it, draft) }
                    }
                }
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // This only shows or hides the grid; the draft is left unchanged.
                    Text(
                        "😊",
                        Modifier.clickable { emoji.value = !emoji.value }.semantics { contentDescription = "Emoji" }.padding(8.dp),
                        fontSize = 18.sp,
                    )
                    BasicTextField(
                        value = draft.value,
                        onValueChange = { draft.value = it },
                        modifier = Modifier.weight(1f)
                            .background(Color.White, RoundedCornerShape(18.dp))
                            .border(1.dp, Color(0xFFEADFCE), RoundedCornerShape(18.dp))
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        textStyle = TextStyle(color = Brown, fontSize = 13.sp, fontFamily = Sans),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                        keyboardActions = KeyboardActions(
                            onSend = remember(api) { NarraSubmitKeyboardAction(scope, draft, messages, error, busy, emoji, api) },
                        ),
                        decorationBox = { inner ->
                            if (draft.value.isEmpty()) Text("Tanya Narra…", color = Color(0xFFA89888), fontSize = 13.sp)
                            inner()
                        },
                    )
                    // Built the same way as the keyboard action, so a tap and the Send key both go
                    // through onSubmitClick.
                    IconButton(onClick = remember(api) { NarraSubmitClick(scope, draft, messages, error, busy, emoji, api) }) {
                        Icon(painterResource(R.drawable.ic_narra_send), "Kirim", Modifier.size(22.dp), Gold)
                    }
                }
            }
        }
        // The round button is the only way to open or close the panel. Closing it keeps messages
        // and draft, because those states sit outside the if.
        Box(
            Modifier.size(56.dp).shadow(6.dp, CircleShape).background(Brown, CircleShape).clickable { open.value = !open.value },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(if (open.value) R.drawable.ic_narra_close else R.drawable.ic_narra_chat),
                if (open.value) "Tutup" else "Narra",
                Modifier.size(24.dp),
                GoldLight,
            )
        }
    }
}

internal const val NarraWelcome =
    "Hai, aku Narra! Tanyakan judul, penulis, atau genre yang ingin kamu baca, nanti kucarikan ceritanya."
internal val NarraPrompts: List<String> = listOf(
    "Rekomendasi cerita romansa",
    "Cerita misteri yang seru",
    "Komik komedi untuk santai",
    "Buku sejarah Nusantara",
)
internal val NarraEmojis: List<String> = listOf(
    "😊", "😂", "😍", "🥰", "😢", "😮", "🤔", "👍", "🙏", "🔥", "✨", "💛", "📚", "📖", "🌙", "☕",
)

/** Sends the draft (trimmed; nothing while blank or while a reply is pending) and closes the emoji grid. */
internal fun onSubmitClick(scope: CoroutineScope, draft: MutableState<String>, messages: MutableState<List<NarraMessage>>, error: MutableState<String>, busy: MutableState<Boolean>, emoji: MutableState<Boolean>, api: ShineApi) {
    // After trimming, a draft of only spaces counts as empty, and "  halo " is sent as "halo".
    val text = draft.value.trim()
    // The draft is left in place when sending is refused, so text typed while a reply is pending
    // is not lost.
    if (text.isEmpty() || busy.value) return
    draft.value = ""
    emoji.value = false
    sendNarra(scope, text, messages, error, busy, api)
}

/**
 * The KeyboardActionScope is taken only to fit the keyboard action's type and is not used, so Send
 * behaves exactly like the button.
 */
internal fun onSubmitKeyboardAction(scope: CoroutineScope, draft: MutableState<String>, messages: MutableState<List<NarraMessage>>, error: MutableState<String>, busy: MutableState<Boolean>, emoji: MutableState<Boolean>, api: ShineApi, action: KeyboardActionScope) =
    onSubmitClick(scope, draft, messages, error, busy, emoji, api)

/** Adds [text] as the user's message and asks Narra with the messages before it. */
private fun sendNarra(scope: CoroutineScope, text: String, messages: MutableState<List<NarraMessage>>, error: MutableState<String>, busy: MutableState<Boolean>, api: ShineApi) {
    // prior is read before the append, so the new message goes to askNarraResult as text and the
    // history leaves it out. With prior [u1, a1], messages becomes [u1, a1, u2] and the request
    // carries u2 plus [u1, a1].
    val prior = messages.value
    messages.value = prior + NarraMessage("user", text)
    error.value = ""
    busy.value = true
    // The coroutine runs on the caller's scope, so the state writes after the call happen there;
    // only askNarraResult runs on IO.
    scope.launch {
        withContext(Dispatchers.IO) { askNarraResult(api, text, prior) }
            .onSuccess { messages.value += NarraMessage("assistant", it) }
            .onFailure { error.value = it.message ?: "Gagal menghubungi Narra. Coba lagi." }
        // busy is cleared after either outcome, which removes the typing line and lets
        // onSubmitClick send again.
        busy.value = false
    }
}
