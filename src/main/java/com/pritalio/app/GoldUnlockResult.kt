/*
 * Requests a gold unlock, returning a thrown exception as a failed Result.
 */
package com.pritalio.app

fun goldUnlockResult(api: ShineApi, slug: String, number: Int): Result<Unit> =
    runCatching { api.unlock(slug, number, "gold") }
