/*
 * Builds the sign-in, registration and password-reset forms on one shared layout. Each screen
 * keeps its field values, error text, busy flag and password visibility in remembered states and
 * hands them to AuthForm, whose content lambda lays out AuthField, AuthLink and AuthButton. A tap
 * on AuthButton sets busy, launches the screen's submit on the main dispatcher and clears busy
 * once that submit returns. Each submit receives the error state, and whatever it writes there
 * AuthForm shows above the fields. The screens navigate only through the callbacks they receive.
 */
package com.pritalio.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Masuk dengan email dan kata sandi; berhasil → kembali ke layar sebelumnya. */
@Composable
fun LoginScreen(api: ShineApi, onBack: () -> Unit, onRegister: () -> Unit, onForgot: () -> Unit) {
    // Each state is remembered with no key, so typed text and the error survive recomposition but
    // start empty each time the screen enters composition.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    // shown starts false, so AuthField masks the password until something flips the flag.
    val shown = remember { mutableStateOf(false) }
    // error.value is read here, during composition, so each write to error by the submit
    // recomposes the form and shows or removes the message.
    AuthForm("Selamat datang kembali", "Masuk untuk melanjutkan bacaan, koin, dan progresmu.", onBack, error.value) {
        AuthField("Email", email)
        AuthField("Kata sandi", password, shown) { PasswordToggleText(shown) }
        // align is available because this lambda runs in AuthForm's ColumnScope; End pushes the
        // link to the right edge.
        AuthLink("Lupa kata sandi?", onForgot, Modifier.align(Alignment.End))
        AuthButton(busy, { ComposableSingletons.loginButtonLabel(this, currentComposer, 0) }) {
            // The states themselves are passed, not their values, so the submit reads the latest
            // input at tap time and can write error.
            submitLogin(api, email, password, error, onBack)
        }
        AuthLink("Belum punya akun? Daftar", onRegister, Modifier.align(Alignment.CenterHorizontally))
    }
}

/** Daftar akun baru; berhasil → sudah masuk dan kembali ke beranda. */
@Composable
fun RegisterScreen(api: ShineApi, onDone: () -> Unit, onBack: () -> Unit) {
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val shown = remember { mutableStateOf(false) }
    // The key is the remembered shown state, whose identity does not change, so the toggle object
    // is built once and then reused.
    val toggle = remember(shown) { RegisterPasswordToggleText(shown) }
    AuthForm("Buat akun", "Simpan bacaan, koin, dan progres — lanjutkan cerita di mana saja.", onBack, error.value) {
        AuthField("Nama", name)
        AuthField("Email", email)
        AuthField("Kata sandi", password, shown) { toggle() }
        // The confirmation field shares shown with the password field, so flipping it unmasks
        // both; this field has no trailing toggle of its own.
        AuthField("Konfirmasi kata sandi", confirm, shown)
        AuthButton(busy, { ComposableSingletons.registerButtonLabel(this, currentComposer, 0) }) {
            // password and confirm go in as separate states, so any comparison of the two is left
            // to submitRegistration.
            submitRegistration(error, password, confirm, api, name, email, onDone)
        }
    }
}

/** Lupa kata sandi: kirim kode OTP ke email, lalu kode + kata sandi baru. */
@Composable
fun ForgotScreen(api: ShineApi, onBack: () -> Unit) {
    val error = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val sent = remember { mutableStateOf(false) }
    val email = remember { mutableStateOf("") }
    val otp = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val shown = remember { mutableStateOf(false) }
    // This screen is opened from login, so after the reset onLogin goes back there.
    val submit = remember(api, onBack) { ForgotSubmit(error, message, api, sent, email, otp, password, onBack) }
    AuthForm("Lupa kata sandi", "Kami kirim kode OTP ke emailmu untuk membuat kata sandi baru.", onBack, error.value) {
        AuthField("Email", email)
        // The OTP and new-password fields appear only once sent is true, which turns the same
        // button from requesting a code into applying the reset; the email field stays editable in
        // both steps.
        if (sent.value) {
            AuthField("Kode OTP", otp)
            AuthField("Kata sandi baru", password, shown) { PasswordToggleText(shown) }
        }
        // message carries success text in green, kept apart from error, which AuthForm shows in
        // red at the top.
        message.value?.let { Text(it, color = Color(0xFF15803D), fontSize = 13.sp) }
        // The label reads sent.value, so it switches from "Kirim kode" to "Ubah kata sandi" in the
        // same recomposition that reveals the extra fields.
        AuthButton(busy, { Text(if (sent.value) "Ubah kata sandi" else "Kirim kode", fontWeight = FontWeight.SemiBold) }) { submit() }
    }
}

@Composable
private fun AuthForm(title: String, hint: String, onBack: () -> Unit, error: String?, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 24dp inset scrolls with the content instead of
    // staying fixed around it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AuthLink("← Kembali", onBack, Modifier)
        Text(title, color = Brown, fontSize = 26.sp, fontFamily = Display)
        Text(hint, color = Muted, fontSize = 13.sp, lineHeight = 18.sp)
        error?.let { Text(it, color = Color(0xFFB91C1C), fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
        content()
    }
}

/** [shown] marks a password field, hidden until its toggle flips the flag. */
@Composable
private fun AuthField(
    label: String,
    state: MutableState<String>,
    shown: MutableState<Boolean>? = null,
    toggle: (@Composable () -> Unit)? = null,
) {
    // shown gives three cases: null leaves the text plain, false applies
    // PasswordVisualTransformation, true shows it. For example, Email passes null and is never
    // masked, while "Kata sandi" with shown = false shows dots until the flag becomes true. A null
    // toggle leaves the trailing slot empty.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        trailingIcon = toggle,
        visualTransformation = if (shown?.value == false) PasswordVisualTransformation() else VisualTransformation.None,
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
    )
}

/** While [busy], the button is off, so a second tap can't start a second submit. */
@Composable
private fun AuthButton(busy: MutableState<Boolean>, content: @Composable RowScope.() -> Unit, submit: suspend () -> Unit) {
    // On Main, so what the submit does after its IO call (navigation included) runs on the main thread.
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // busy goes true before the coroutine starts, so the button is disabled on the next frame even
    // if submit suspends at once; it returns to false only after submit finishes.
    Button(
        onClick = {
            busy.value = true
            scope.launch {
                // The scope comes from rememberCoroutineScope, so leaving composition cancels a
                // running submit, and the busy reset after it is skipped.
                submit()
                busy.value = false
            }
        },
        enabled = !busy.value,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Brown, contentColor = Color.White),
        content = content,
    )
}

@Composable
private fun AuthLink(text: String, onClick: () -> Unit, modifier: Modifier) {
    // clickable is applied before padding, so the 4dp vertical padding is part of the tap target.
    Text(text, modifier.clickable(onClick = onClick).padding(vertical = 4.dp), color = Brown, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * Button content slots run in RowScope, hence the receiver type on these label lambdas.
 */
internal val LoginButtonLabel: @Composable RowScope.() -> Unit = { Text("Masuk", fontWeight = FontWeight.SemiBold) }
internal val RegisterButtonLabel: @Composable RowScope.() -> Unit = { Text("Daftar", fontWeight = FontWeight.SemiBold) }
