/*
 * Shows the forgot screen with the API and a back callback that pops the navigation stack.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ForgotDestination(
    private val api: ShineApi,
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val onBack = remember(nav) {
            {
                nav.popBackStack()
                // popBackStack returns a Boolean, so ending with Unit makes the lambda return Unit
                // rather than the pop result.
                Unit
            }
        }
        ForgotScreen(
            api = api,
            onBack = onBack,
        )
    }
}
