package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug is fixed at construction. Argument order must match onSlugStateAction's parameters,
 * because several share the same type.
 */
class ShineAppKtExternalSyntheticLambda118(val slug: String, val state1: MutableState<Int>, val state2: MutableState<ChapterPage?>, val state3: MutableState<String?>, val scope: CoroutineScope, val api: ShineApi) : () -> Any? {
    override fun invoke() = onSlugStateAction(slug, state1, state2, state3, scope, api)
}
