package com.pritalio.app

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The slug and number are captured once, so a different chapter needs a new instance.
 */
class ShineAppKtExternalSyntheticLambda35(val api: ShineApi, val function1: () -> Unit, val scope: CoroutineScope, val slug: String, val number: Int, val state5: MutableState<ChapterPage?>, val state6: MutableState<String?>) : () -> Any? {
    override fun invoke() = onLoveChapterClick(api, function1, scope, slug, number, state5, state6)
}
