/*
 * A key function that ignores its argument and always returns null.
 */
package com.pritalio.app

internal object WriterItemDefaultKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
