/*
 * Shows the writer reputation heading and, below it, the account's tier and percent in bold gold
 * text.
 */
package com.pritalio.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding

@Composable
internal fun LazyItemScope.WriterHeaderItem(current: Account?) {
    Text("Reputasi Penulis", color = Brown, fontSize = 28.sp, fontFamily = Display)
    // If current is null or either field is null, the defaults are used, so a null account shows
    // "Menuju Pioneer · 0%".
    Text(
        "${current?.writerTier ?: "Menuju Pioneer"} · ${current?.writerPercent ?: 0}%",
        color = Gold,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 6.dp),
    )
}
