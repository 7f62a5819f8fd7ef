/*
 * Holds a title, intro text and an ordered list of items.
 */
package com.pritalio.app

data class HubPage(val title: String, val intro: String, val items: List<HubItem>)
