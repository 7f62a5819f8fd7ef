/*
 * Adds one lazy list item holding the site header, which receives openExplore.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.HomeHeaderItem(openExplore: (String) -> Unit) {
    item { SiteHeader(openExplore) }
}
