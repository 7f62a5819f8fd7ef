/*
 * Wraps api.chapter so that a thrown exception comes back as a failed Result.
 */
package com.pritalio.app

fun chapterResult(api: ShineApi, slug: String, number: Int): Result<ChapterPage> =
    runCatching { api.chapter(slug, number) }
