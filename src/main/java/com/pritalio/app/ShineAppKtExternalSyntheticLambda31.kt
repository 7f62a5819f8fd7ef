package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * The function values and states pass through untouched. homePageListContent receives the
 * LazyListScope as its final argument.
 */
class ShineAppKtExternalSyntheticLambda31(val page: HomePage, val function1: (String) -> Unit, val api: ShineApi, val function3: () -> Unit, val function4: () -> Unit, val state5: MutableState<Account?>, val state6: MutableState<String?>, val function7: (StoryCard) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) = homePageListContent(page, function1, api, function3, function4, state5, state6, function7, p1)
}
