package com.pritalio.app

/**
 * Default content type for the explore genre chips: every item maps to null.
 */
val ExploreGridNullContentType: (Any?) -> Nothing? = { null }
