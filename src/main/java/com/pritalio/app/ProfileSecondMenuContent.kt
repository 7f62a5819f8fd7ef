/*
 * Renders the second profile menu as a single MenuCard inside a lazy list item. Each tap goes
 * through openProfileMenuEntry along with the page string it reports. The click lambda is
 * remembered, so it is rebuilt only when the context, the login state or one of the callbacks
 * changes.
 */
package com.pritalio.app

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ProfileSecondMenuContent(
    private val secondMenu: List<ProfileItem>,
    private val context: Context,
    private val onGames: () -> Unit,
    private val loggedIn: Boolean,
    private val onLogin: () -> Unit,
    private val onWallet: () -> Unit,
    private val onLibrary: () -> Unit,
    private val onPage: (String) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            // The keys include every value the lambda captures, so after recomposition it never
            // keeps an old loggedIn value or an old callback.
            val handleClick = remember(context, onGames, loggedIn, onLogin, onWallet, onLibrary, onPage) {
                { page: String -> openProfileMenuEntry(
                    context = context,
                    onGames = onGames,
                    loggedIn = loggedIn,
                    onLogin = onLogin,
                    onWallet = onWallet,
                    onLibrary = onLibrary,
                    onPage = onPage,
                    page = page,
                ) }
            }
            MenuCard(
                secondMenu,
                handleClick,
            )
        }
    }
}
