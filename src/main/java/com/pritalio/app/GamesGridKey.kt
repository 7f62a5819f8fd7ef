/*
 * Index-based key lookup for the games grid; throws when the item key function returns null.
 */
package com.pritalio.app

internal class GamesGridKey(private val key: Function1<Any?, Any?>, private val items: List<Any?>) :
  Function1<Int, Any> {
  override operator fun invoke(index: Int): Any = key(items[index])!!
}
