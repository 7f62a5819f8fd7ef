package com.pritalio.app

// Bab cerita yang dapat dipilih untuk dibagikan.
data class ShareChapter(val id: Int, val number: Int, val title: String)
