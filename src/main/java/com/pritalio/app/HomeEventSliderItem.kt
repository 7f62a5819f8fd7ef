/*
 * Adds one lazy list item showing the home page's eventTop slider.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.HomeEventSliderItem(home: HomePage) {
    item { EventSlider(home.eventTop) }
}
