/*
 * When invoked, opens the share's story by its slug and chapter through openStory.
 */
package com.pritalio.app

internal class TimelineShareOpener(
    private val openStory: (String, Int) -> Unit,
    private val share: TimelineShare
) : () -> Unit {
    override fun invoke() {
        openStory.invoke(share.slug, share.chapter)
    }
}
