/*
 * A callable object that, when invoked, forwards the card's slug and chapter to onReading.
 */
package com.pritalio.app

internal class ReadingClickAction(
    private val onReading: (String, Int) -> Unit,
    private val reading: ReadingCard
) : () -> Unit {
    override fun invoke() {
        onReading(
            reading.slug,
            reading.chapter
        )
    }
}
