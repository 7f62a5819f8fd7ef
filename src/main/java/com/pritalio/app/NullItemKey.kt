/*
 * Key function that gives null for every item it receives.
 */
package com.pritalio.app

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
