package com.pritalio.app

/** Tidak pernah melempar — gagal jadi [Result.failure]. */
internal suspend fun fetchProfileResult(api: ShineApi): Result<Account> = runCatching { api.me() }
