/*
 * Key function for games grid items that returns null for every item.
 */
package com.pritalio.app

internal object GamesGridNullKey : Function1<Any?, Any?> {
  override operator fun invoke(it: Any?): Any? = null
}
