/*
 * Shows the invoice screen for the invoice in a shared state holder, recomposing when that holder
 * changes; a null invoice is passed to the screen unchanged.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry

internal class InvoiceDestination(
    private val api: ShineApi,
    private val invoiceDelegate: MutableState<Invoice?>,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val invoice by invoiceDelegate
        InvoiceScreen(
            invoice = invoice,
            api = api,
        )
    }
}
