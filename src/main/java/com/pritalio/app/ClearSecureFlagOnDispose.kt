/*
 * Returned from a Compose DisposableEffect, so leaving composition clears FLAG_SECURE from the
 * activity's window.
 */
package com.pritalio.app

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class ClearSecureFlagOnDispose(private val activity: Activity) : DisposableEffectResult {
    override fun dispose() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
