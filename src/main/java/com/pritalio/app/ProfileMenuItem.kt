/*
 * Shows the first profile menu card and sends each tapped page key through openProfileMenuEntry,
 * along with the login state and the navigation callbacks.
 */
package com.pritalio.app

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun ProfileMenuItem(
    firstMenu: List<ProfileItem>,
    context: Context,
    onGames: () -> Unit,
    loggedIn: Boolean,
    onLogin: () -> Unit,
    onWallet: () -> Unit,
    onLibrary: () -> Unit,
    onPage: (String) -> Unit,
) {
    // The lambda is remembered against every value it captures. MenuCard therefore gets the same
    // instance until one of those values changes, instead of a new one on each recomposition.
    val openPage: (String) -> Unit = remember(context, onGames, loggedIn, onLogin, onWallet, onLibrary, onPage) {
        { page -> openProfileMenuEntry(context, onGames, loggedIn, onLogin, onWallet, onLibrary, onPage, page) }
    }

    MenuCard(firstMenu, openPage)
}
