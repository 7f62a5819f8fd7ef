/*
 * WebView client for the game view that clears the loading flag once any page finishes loading.
 */
package com.pritalio.app

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

internal class GamePlayWebViewClient(
  private val loading: MutableState<Boolean>,
) : WebViewClient() {
  override fun onPageFinished(view: WebView?, url: String?) {
    loading.value = false
  }

  // Only embed pages of the game host may load inside the view.
  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    // Returning true keeps the view from loading the URL. A URL with no host is blocked, and only
    // the two listed hosts with a path under /embed/ return false.
    val host = request.url.host ?: return true
    val path = request.url.path.orEmpty()
    val embed = (host == "playpager.com" || host == "www.playpager.com") &&
        path.startsWith("/embed/")
    return !embed
  }
}
