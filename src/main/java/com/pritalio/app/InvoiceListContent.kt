package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The id is captured as a Long. The list scope passed to invoke is appended last for
 * invoiceListContent.
 */
class InvoiceListContent(val id: Long, val invoice: MutableState<Invoice>, val proof: MutableState<ByteArray?>, val message: MutableState<String>, val scope: CoroutineScope, val api: ShineApi, val picking: MutableState<Boolean>, val sending: MutableState<Boolean>) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) = invoiceListContent(id, invoice, proof, message, scope, api, picking, sending, list)
}
