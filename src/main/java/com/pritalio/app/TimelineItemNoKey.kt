/*
 * Key function that returns null for every item, whatever is passed.
 */
package com.pritalio.app

object TimelineItemNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
