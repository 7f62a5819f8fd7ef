/*
 * Maps a list index to the key that the given function computes for the item at that index.
 */
package com.pritalio.app

internal class ProfileItemsKeySelector(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
