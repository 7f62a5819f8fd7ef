/*
 * Holds an event's title and description; fallback defaults to false.
 */
package com.pritalio.app

data class HomeEvent(
    val title: String,
    val description: String,
    val fallback: Boolean = false,
)
