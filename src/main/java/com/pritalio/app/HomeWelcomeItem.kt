/*
 * Adds one lazy list item with the welcome banner. The banner gets the account name only when the
 * API has a token, otherwise null.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

fun LazyListScope.HomeWelcomeItem(
    api: ShineApi,
    onTopUp: () -> Unit,
    onProfile: () -> Unit,
    account: MutableState<Account?>,
) {
    // Reading account.value here redraws the banner when the account loads.
    item {
        WelcomeBanner(
            if (api.hasToken()) account.value?.name else null,
            onTopUp,
            onProfile,
        )
    }
}
