/*
 * Wraps api.me() in a Result and turns anything it throws into a failure.
 */
package com.pritalio.app

internal suspend fun Result.Companion.catchingAccount(api: ShineApi): Result<Account> = try {
    Result.success(api.me())
} catch (e: Throwable) {
    Result.failure(e)
}
