package com.pritalio.app

// Item menu Profil.
internal data class ProfileItem(val icon: String, val label: String, val hint: String? = null)
