package com.pritalio.app

/**
 * Key producer for the explore genre chips: maps an item index to the key of the item at that
 * index.
 */
class ExploreGridKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The index must lie within items; the key comes from the item at that index.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
