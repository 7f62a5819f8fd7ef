/*
 * Maps a list index to the content type that the given function computes for the item at that
 * index.
 */
package com.pritalio.app

internal class ProfileItemsContentTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
