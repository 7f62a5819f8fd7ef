/*
 * Loads wallet data from the API, returning any thrown exception as a failed Result.
 */
package com.pritalio.app

internal suspend fun walletResult(api: ShineApi) = runCatching { api.wallet() }
