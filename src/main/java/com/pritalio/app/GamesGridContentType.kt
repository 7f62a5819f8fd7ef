/*
 * Adapts an item-based content type function to the grid's index-based lookup.
 */
package com.pritalio.app

internal class GamesGridContentType(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  override operator fun invoke(index: Int): Any? = contentType(items[index])
}
