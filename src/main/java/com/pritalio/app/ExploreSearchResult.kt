/*
 * Wraps one explore request: load reads the query text at call time, not at construction, adds the
 * stored kind, section, rail and genre, and turns any thrown exception into a failed Result.
 */
package com.pritalio.app

import androidx.compose.runtime.MutableState

internal class ExploreSearchResult(
  private val api: ShineApi,
  private val nextKind: String,
  private val nextSection: String?,
  private val nextRail: String?,
  private val nextGenre: String?,
  private val query: MutableState<String>,
) {
  fun load(): Result<ExplorePage> =
      runCatching {
        api.explore(
            query.value,
            nextKind,
            nextSection,
            nextRail,
            nextGenre,
        )
      }
}
