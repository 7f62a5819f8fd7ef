package com.pritalio.app

// Pesan percakapan dengan Narra.
internal data class NarraMessage(val role: String, val content: String)
