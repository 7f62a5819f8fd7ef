package com.pritalio.app

/**
 * Content type producer for the cover rail: maps an item index to the content type of the item
 * at that index.
 */
class CoverRailContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
