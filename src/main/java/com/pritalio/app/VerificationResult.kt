/*
 * Fetches verification data from the API, returning any thrown exception as a failed Result.
 */
package com.pritalio.app

internal suspend fun verificationResult(api: ShineApi) = runCatching { api.verification() }
