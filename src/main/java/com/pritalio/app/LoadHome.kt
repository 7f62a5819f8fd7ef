package com.pritalio.app

suspend fun loadHome(api: ShineApi): Result<HomePage> {
    // Any exception from home() becomes a failed Result instead of throwing.
    return runCatching { api.home() }
}
