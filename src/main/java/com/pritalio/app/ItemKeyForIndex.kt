/*
 * Turns a list index into the key function's value for that item.
 */
package com.pritalio.app

class ItemKeyForIndex(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
