/*
 * Runs api.home() on the IO dispatcher, turning thrown exceptions into a failed Result.
 */
package com.pritalio.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadHome(api: ShineApi): Result<HomePage> =
    withContext(Dispatchers.IO) { runCatching { api.home() } }
