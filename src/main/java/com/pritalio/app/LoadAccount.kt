/*
 * Returns the account from api.me(); any exception reaches the caller.
 */
package com.pritalio.app

suspend fun loadAccount(api: ShineApi): Account {
    return api.me()
}
