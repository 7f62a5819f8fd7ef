/*
 * Builds the chapter screen from the entry's slug and number arguments, passing a callback that
 * pushes the login route.
 */
package com.pritalio.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class ChapterDestination(
    private val api: ShineApi,
    private val nav: NavHostController,
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val slug = entry.arguments?.getString("slug").orEmpty()
        // Bundle.getInt yields 0 for a missing key, so the fallback of 1 only applies when the
        // entry has no arguments bundle.
        val number = entry.arguments?.getInt("number") ?: 1
        val onLogin = remember(nav) {
            {
                nav.navigate("login")
                Unit
            }
        }
        ChapterScreen(
            slug = slug,
            initialNumber = number,
            api = api,
            onLogin = onLogin,
        )
    }
}
