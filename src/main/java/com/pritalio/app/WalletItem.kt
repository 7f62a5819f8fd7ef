/*
 * Draws the wallet section of a lazy list: a heading, the gold and silver balances, any error
 * text, and a notice when the payment method list is empty.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.WalletItem(
    account: MutableState<Account?>,
    error: MutableState<String?>,
    methods: MutableState<List<PayMethod>>,
) {
    Text(
        "Dompet",
        Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        color = Brown,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Display,
    )

    // A null account shows both balances as 0, so the line still renders without account data.
    Text(
        "${account.value?.gold ?: 0} Gold · ${account.value?.silver ?: 0} Silver",
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = Brown,
    )

    error.value?.let {
        Text(
            it,
            Modifier.padding(horizontal = 16.dp),
            color = Color(0xFF8C3A2F),
        )
    }

    // The notice only appears when no error is shown, so the error text and this notice never show
    // together.
    if (methods.value.isEmpty() && error.value == null) {
        Text(
            "Top-up belum dibuka.",
            Modifier.padding(horizontal = 16.dp),
            color = Brown,
        )
    }
}
