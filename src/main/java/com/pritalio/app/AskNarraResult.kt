package com.pritalio.app

/** Jawaban dari [ShineApi.askNarra]; gagal jadi [Result.failure]. Tidak pernah melempar. */
internal suspend fun askNarraResult(api: ShineApi, message: String, prior: List<NarraMessage>): Result<String> =
    runCatching {
        // Prior turns are sent as (role, content) pairs in their existing order.
        api.askNarra(message, prior.map { it.role to it.content })
    }
