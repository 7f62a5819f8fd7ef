package com.pritalio.app

import org.json.JSONArray
import org.json.JSONObject

/**
 * Missing keys become "" or 0, missing arrays become empty lists, and blank tier names fall back
 * to fixed labels. Any array element that is not an object throws JSONException.
 */
private fun JSONObject.account(): Account {
    val readings = optJSONArray("readings")
        ?.let { array ->
            (0 until array.length()).map { index ->
                val reading = array.getJSONObject(index)
                ReadingCard(
                    slug = reading.optString("slug"),
                    title = reading.optString("title"),
                    coverUrl = reading.optString("cover_url"),
                    chapter = reading.optInt("chapter"),
                    progress = reading.optInt("progress"),
                )
            }
        }
        .orEmpty()
    val writerTableJson = optJSONArray("writer_table")
    val writerRewardsJson = optJSONArray("writer_rewards")
    return Account(
        name = optString("name"),
        email = optString("email"),
        goldBalance = optInt("gold_balance"),
        silverBalance = optInt("silver_balance"),
        readerTier = optString("reader_tier").ifBlank { "Pembaca" },
        readerProgressPercent = optInt("reader_percent"),
        readings = readings,
        writerTier = optString("writer_tier").ifBlank { "Menuju Pioneer" },
        writerProgressPercent = optInt("writer_percent"),
        writerTable = writerTableJson?.let { array ->
            (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                WriterTierRow(
                    name = item.optString("name"),
                    threshold = item.optInt("threshold"),
                    reward = item.optString("reward"),
                    color = item.optString("color"),
                    reached = item.optBoolean("reached"),
                )
            }
        }.orEmpty(),
        writerRewards = writerRewardsJson?.let { array ->
            (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                WriterRewardRow(
                    tier = item.optString("tier"),
                    reward = item.optString("reward"),
                    status = item.optString("status"),
                    address = item.optString("address"),
                )
            }
        }.orEmpty(),
    )
}

/**
 * Returns the first non-blank message found, checking only index 0 of each field's array. Null
 * when json is null, "errors" is absent, or no field yields text.
 */
private fun firstFieldError(json: JSONObject?): String? {
    val errors = json?.optJSONObject("errors") ?: return null
    val keys = errors.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // A field whose value is not an array gives null here and is skipped.
        val arr = errors.optJSONArray(key)
        val msg = arr?.optString(0)
        if (!msg.isNullOrBlank()) return msg
    }
    return null
}

private fun JSONObject.story(): StoryCard {
    return StoryCard(
        slug = optString("slug"),
        title = optString("title"),
        synopsis = optString("synopsis"),
        coverUrl = optString("cover_url"),
        author = optString("author"),
        type = optString("type"),
        access = optString("access"),
    )
}

private fun JSONArray.stories(): List<StoryCard> = (0 until length()).map { index ->
    val obj = getJSONObject(index)
    obj.story()
}

private fun JSONArray.posts(): List<TimelinePostCard> = (0 until length()).map { i ->
    val obj = getJSONObject(i)
    // Share stays null when "story" is missing or not an object.
    val shareJson = obj.optJSONObject("story")
    TimelinePostCard(
        id = obj.optInt("id"),
        name = obj.optString("name"),
        content = obj.optString("content"),
        whenLabel = obj.optString("when"),
        likes = obj.optInt("likes"),
        comments = obj.optInt("comments"),
        share = shareJson?.let { s ->
            TimelineShare(
                title = s.optString("title"),
                coverUrl = s.optString("cover_url"),
                excerpt = s.optString("excerpt"),
                slug = s.optString("slug"),
                chapter = s.optInt("chapter"),
                label = s.optString("label"),
                url = s.optString("url"),
            )
        },
    )
}

/**
 * Only qrUrl becomes null when blank. Other strings stay "" and numbers 0 when absent.
 */
private fun JSONObject.invoice(): Invoice = Invoice(
    id = optInt("id"),
    code = optString("invoice_code"),
    payableIdr = optInt("payable_amount_idr"),
    bank = optString("bank_name"),
    accountNumber = optString("account_number"),
    accountHolder = optString("account_holder"),
    qrUrl = optString("qr_url").takeIf { it.isNotBlank() },
    message = optString("message"),
    gold = optInt("gold"),
    silver = optInt("silver"),
)
