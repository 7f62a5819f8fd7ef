/*
 * Holds three non-null text fields: title, body and meta.
 */
package com.pritalio.app

data class HubItem(val title: String, val body: String, val meta: String)
