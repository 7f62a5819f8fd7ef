/*
 * Binds the wallet destination to navigation: a chosen invoice is stored in the shared
 * invoiceState before going to the invoice destination, and back navigates to login.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

@Composable
internal fun AnimatedContentScope.WalletRoute(
    entry: NavBackStackEntry,
    api: ShineApi,
    nav: NavHostController,
    invoiceState: MutableState<Invoice?>,
) {
    val onInvoice = remember(nav) { { inv: Invoice ->
        invoiceState.value = inv
        nav.navigate("invoice")
    } }
    val onBack = remember(nav) { { nav.navigate("login") } }
    WalletScreen(api, onInvoice, onBack)
}
