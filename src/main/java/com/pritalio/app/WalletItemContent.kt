/*
 * Renders one wallet package in a lazy list as a full-width button that starts a top-up for that
 * package. It reads the pay methods from the shared methodsState, and the button stays disabled
 * while that list is empty. A tap runs topUpResult off the main thread. A successful Invoice goes
 * to onInvoice, and a failure's message is written into errorState.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun LazyItemScope.WalletItemContent(
    items: List<PayPackage>,
    coroutineScope: CoroutineScope,
    api: ShineApi,
    onInvoice: (Invoice) -> Unit,
    methodsState: MutableState<List<PayMethod>>,
    errorState: MutableState<String?>,
    index: Int,
) {
    // index must be within items, or the lookup throws during composition.
    val item = items[index]
    // Prefer a bank-transfer method, otherwise fall back to the first one available
    val method = methodsState.value.firstOrNull { it.transfer } ?: methodsState.value.firstOrNull()
    Button(
        onClick = {
            if (method != null) {
                // A method with transfer set sends "transfer"; any other method sends "qris".
                val channel = if (method.transfer) "transfer" else "qris"
                coroutineScope.launch {
                    // The network call runs on the IO dispatcher, and its Result is handled after
                    // withContext returns.
                    withContext(Dispatchers.IO) { topUpResult(api, item, channel, method) }
                        .onSuccess(onInvoice).onFailure { errorState.value = it.message }
                }
            }
        },
        enabled = method != null,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Brown),
    ) {
        // For example, a package with gold 10 and silver 5 reads "label · 10 Gold + 5 Silver".
        Text("${item.label} · ${item.gold} Gold + ${item.silver} Silver")
    }
}
