/*
 * Requests a top-up with the package's idr value and the method id, returning any thrown exception
 * as a failed Result.
 */
package com.pritalio.app

internal suspend fun topUpResult(
    api: ShineApi,
    pack: PayPackage,
    via: String,
    method: PayMethod,
) = runCatching { api.topUp(pack.idr, via, method.id) }
