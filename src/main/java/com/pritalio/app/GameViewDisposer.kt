/*
 * Disposal result that destroys the held WebView and then nulls the state, so a later disposal
 * finds nothing and does nothing.
 */
package com.pritalio.app

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class GameViewDisposer(private val gameView: MutableState<WebView?>) : DisposableEffectResult {
  override fun dispose() {
    gameView.value?.destroy()
    gameView.value = null
  }
}
