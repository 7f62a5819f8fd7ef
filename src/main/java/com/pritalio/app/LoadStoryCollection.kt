/*
 * Wraps api.library's story cards, or whatever it throws, in a Result.
 */
package com.pritalio.app

internal fun loadStoryCollection(api: ShineApi): Result<List<StoryCard>> {
    return runCatching {
        api.library("koleksi")
    }
}
