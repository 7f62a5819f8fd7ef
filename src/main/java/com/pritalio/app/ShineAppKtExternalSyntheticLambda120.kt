package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug is fixed at construction, and each invoke forwards it with the captured states and api
 * to onSlugPrimaryAction.
 */
class ShineAppKtExternalSyntheticLambda120(val slug: String, val scope: CoroutineScope, val state2: MutableState<Boolean>, val state3: MutableState<Int>, val state4: MutableState<ChapterPage?>, val state5: MutableState<String?>, val api: ShineApi) : () -> Any? {
    override fun invoke() = onSlugPrimaryAction(slug, scope, state2, state3, state4, state5, api)
}
