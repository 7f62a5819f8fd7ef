/*
 * Keeps one composable-content value per screen element as fields of a single object, so each is
 * built once and then reused. Each field goes through composableLambdaInstance, which casts its
 * block to ComposableLambda and wraps it in a three-argument function typed to the scope that
 * receives it. List titles and headers take LazyItemScope, button labels take RowScope, and the
 * games gallery header takes LazyGridItemScope. Only the gallery header is written inline; every
 * other field wraps a block declared outside this object.
 */
package com.pritalio.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The runtime's ComposableLambdaImpl counts as arity 2 for Kotlin's checked casts to Function3, so each block
 * (itself a composable lambda) is wrapped in a plain three-argument function that the holders below can type.
 */
@Suppress("UNUSED_PARAMETER")
private fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): Function3<Any?, Composer?, Int, Unit> {
  // Throws ClassCastException if a block is not a ComposableLambda; because this runs during
  // object initialization, such a failure stops the whole object from being created, not just one
  // field.
  val lambda = block as ComposableLambda
  // The scope is passed through unchanged, while a null composer throws NullPointerException here,
  // because the wrapped block requires a real Composer.
  return { scope, composer, changed -> lambda(scope, composer!!, changed) }
}

/**
 * Kotlin initializes these fields in declaration order the first time the object is accessed, and
 * each field then keeps the same instance for the life of the process.
 */
internal object ComposableSingletons {
  internal val popularAuthorsTitle: Function3<LazyItemScope, Composer?, Int, Unit> = composableLambdaInstance(
    -1996313255,
    false,
    PopularAuthorsTitle
  )

  internal val timelineHeader: Function3<LazyItemScope, Composer?, Int, Unit> = composableLambdaInstance(
    1784696986,
    false,
    TimelineHeader
  )

  internal val continueReadingTitle: Function3<LazyItemScope, Composer?, Int, Unit> = composableLambdaInstance(
    -175787758,
    false,
    ContinueReadingTitle
  )

  internal val loginButtonLabel: Function3<RowScope, Composer?, Int, Unit> = composableLambdaInstance(
    1198625352,
    false,
    LoginButtonLabel
  )

  internal val registerButtonLabel: Function3<RowScope, Composer?, Int, Unit> = composableLambdaInstance(
    -1737539292,
    false,
    RegisterButtonLabel
  )

  internal val verificationSubmitLabel: Function3<RowScope, Composer?, Int, Unit> = composableLambdaInstance(
    101331700,
    false,
    VerificationSubmitLabel
  )

  internal val chapterListTitle: Function3<LazyItemScope, Composer?, Int, Unit> = composableLambdaInstance(
    -587491728,
    false,
    ChapterListTitle
  )

  // Gallery header: section label, title, game count and a note on the embedded HTML5 games
  internal val gamesGalleryHeader: Function3<LazyGridItemScope, Composer?, Int, Unit> =
      composableLambdaInstance(
    -1805610927,
    false
  ) @Composable { _: LazyGridItemScope ->
    val text = buildAnnotatedString {
                // Three plain segments alternate with two styled spans, and withStyle applies its
                // SpanStyle only to text appended inside its block, so " untuk mulai." goes back
                // to the Text's own color.
                append("Game HTML5 — embed resmi ")
                withStyle(SpanStyle(color = Color(0xFF8B7349), fontWeight = FontWeight.SemiBold,
                        textDecoration = TextDecoration.Underline)) {
                    append("Playpager")
                }
                append(". Di dalam game, ketuk ")
                withStyle(SpanStyle(color = Color(0xFF6B5A4A), fontWeight = FontWeight.Bold)) {
                    append("START GAME")
                }
                append(" untuk mulai.")
            }
    // Every line is centered horizontally, and the 8dp bottom padding separates the header from
    // whatever follows it in the grid.
    Column(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("KOLEKSI", color = Color(0xFF8B7349), fontSize = 11.sp,
                            fontWeight = FontWeight.ExtraBold, letterSpacing = 2.4.sp)
                    // The negative letter spacing tightens the large display title slightly.
                    Text("Galeri permainan", modifier = Modifier.padding(top = 4.dp),
                            color = Brown, fontSize = 28.sp,
                            fontFamily = Display, letterSpacing = (-0.3).sp)
                    // MiniGames.size is read on each composition, so a list holding 12 games shows
                    // "12 permainan".
                    Text("${MiniGames.size} permainan", modifier = Modifier.padding(top = 6.dp),
                            color = Color(0xFF6B5A4A), fontSize = 14.sp)
                    // The 520dp cap keeps the centered note from stretching across wide screens,
                    // and the 16sp line height spaces wrapped lines of 12sp text.
                    Text(text, modifier = Modifier.padding(top = 8.dp).widthIn(max = 520.dp),
                            color = Color(0xFF6B5A4A), fontSize = 12.sp,
                            textAlign = TextAlign.Center, lineHeight = 16.sp)
                }
  }

  /**
   * Like the other list titles, this field only wraps a block supplied from outside this object.
   */
  internal val packageListTitle: Function3<LazyItemScope, Composer?, Int, Unit> = composableLambdaInstance(
    -42775836,
    false,
    PackageListTitle
  )

  /**
   * As the last declared field, this one is initialized only after every wrapper above it has been
   * created.
   */
  internal val invoiceHeader: Function3<LazyItemScope, Composer?, Int, Unit> =
      composableLambdaInstance(
    -2107792064,
    false,
    InvoiceHeader
  )
}
