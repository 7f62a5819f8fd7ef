/*
 * Captures the home page, api, two states and four callbacks, and each invoke forwards them in
 * this order, with the LazyListScope last, to homePageListContent.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class HomeListContent(val page: HomePage, val openExplore: (String) -> Unit, val api: ShineApi, val onTopUp: () -> Unit, val onProfile: () -> Unit, val account: MutableState<Account?>, val error: MutableState<String?>, val open: (StoryCard) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) = homePageListContent(page, openExplore, api, onTopUp, onProfile, account, error, open, list)
}
