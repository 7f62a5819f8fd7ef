/*
 * A key function that returns null for every item, whatever its input.
 */
package com.pritalio.app

internal object ProfileItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
