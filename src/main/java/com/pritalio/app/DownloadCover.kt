/*
 * Downloads and decodes a cover image with a blocking call, so run it off the main thread; any
 * failure gives null.
 */
package com.pritalio.app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.OkHttpClient
import okhttp3.Request

fun downloadCover(url: String): Bitmap? =
    runCatching {
        // A missing body skips decoding, and bytes that BitmapFactory cannot decode also give
        // null.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body?.bytes()
            ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }.getOrNull()
