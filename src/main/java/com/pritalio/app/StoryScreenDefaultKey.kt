/*
 * A key function that ignores its item and always returns null.
 */
package com.pritalio.app

internal class StoryScreenDefaultKey : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
