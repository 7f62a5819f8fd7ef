/*
 * Wraps the app's HTTP API. Each public method builds a path under BASE, sends it through get or
 * post (multipart uploads go straight to execute), and maps the JSON reply into data classes using
 * the parsers at the end of the file. authorized attaches the bearer token kept in encrypted
 * preferences, so login or register must store a token before calls that need one. logout clears
 * the token even when the server call fails. Chat takes a separate route: a second client with an
 * in-memory cookie jar fetches a CSRF token from the site origin, then posts to the web chat
 * endpoint, retrying once on 419.
 */
package com.pritalio.app

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** Memanggil /api/v1 — bearer token disimpan terenkripsi. */
class ShineApi(context: Context) {
    /**
     * The whole call, including reading the body, must finish within 30 seconds. This client has
     * no cookie jar, so these requests rely only on the Authorization header.
     */
    private val http = OkHttpClient.Builder()
        .callTimeout(30, TimeUnit.SECONDS)
        .build()

    // Chat Narra berbasis sesi web — butuh cookie_jar untuk csrf + sesi.
    private val siteCookies = mutableListOf<Cookie>()

    /**
     * Used only by csrfToken and dispatchNarra. Both share siteCookies, so cookies the site sets
     * while the CSRF token is fetched are sent back with the chat post that carries that token.
     */
    private val chatHttp = OkHttpClient.Builder()
        .cookieJar(object : CookieJar {
            // Before adding a cookie, this removes any stored cookie with the same name, domain
            // and path. Each identity is therefore kept at most once, and a re-set cookie
            // overwrites the old one instead of duplicating it.
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                // Both callbacks lock siteCookies because calls made from different threads can
                // reach the jar at the same time.
                synchronized(siteCookies) {
                    cookies.forEach { c ->
                        siteCookies.removeAll { it.name == c.name && it.domain == c.domain && it.path == c.path }
                        siteCookies.add(c)
                    }
                }
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> =
                synchronized(siteCookies) {
                    // Expired cookies are pruned on every load by comparing expiresAt with the
                    // wall clock in milliseconds, so a cookie past its expiry is never sent.
                    val now = System.currentTimeMillis()
                    siteCookies.removeAll { it.expiresAt < now }
                    // Cookie.matches checks domain, path and the secure flag against the request
                    // URL.
                    siteCookies.filter { it.matches(url) }
                }
        })
        .callTimeout(45, TimeUnit.SECONDS)
        .build()

    /**
     * The store encrypts keys with AES256-SIV and values with AES256-GCM under a keystore-backed
     * master key. Renaming the file "pritalio.session" would orphan the saved token.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "pritalio.session",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * A blank value counts as absent, which matches saveToken: it never stores a blank.
     */
    fun hasToken(): Boolean = !prefs.getString(TOKEN_KEY, null).isNullOrBlank()

    /**
     * A null or blank token removes the key rather than storing an empty string, so authorized
     * then sends no Authorization header. The outer apply() writes the change asynchronously.
     */
    fun saveToken(token: String?) {
        prefs.edit().apply {
            if (token.isNullOrBlank()) remove(TOKEN_KEY) else putString(TOKEN_KEY, token)
        }.apply()
    }

    fun login(email: String, password: String): Account {
        val body = JSONObject().put("email", email).put("password", password)
        // getString throws JSONException when the reply has no "token", and then nothing is saved.
        // On success the token is stored before "user" is parsed, so later calls are authorized
        // even if parsing the account fails.
        val json = post("auth/login", body)
        saveToken(json.getString("token"))
        return json.getJSONObject("user").account()
    }

    fun register(name: String, email: String, password: String): Account {
        val body = JSONObject()
            .put("name", name).put("email", email)
            .put("password", password).put("password_confirmation", password)
        // password_confirmation repeats the password, so a confirmation check on the server always
        // matches. As in login, the token is stored before the account is parsed.
        val json = post("auth/register", body)
        saveToken(json.getString("token"))
        return json.getJSONObject("user").account()
    }

    fun logout() {
        // Any failure is swallowed so that the local token is always cleared, whether the device
        // is offline or the token is already rejected.
        runCatching { post("auth/logout", JSONObject()) }
        saveToken(null)
    }

    fun me(): Account = get("auth/me").getJSONObject("user").account()

    fun home(): HomePage {
        val json = get("home")
        // Layout per-rak. Bila tidak ada 'rails' (atau semua rak kosong), jatuh
        // ke rak "New Releases" dari stories.
        val stories = json.optJSONArray("stories")?.let(::stories) ?: emptyList()
        // Only rails with a non-empty story list are kept. Example: rails [A with no stories, B
        // with [s1]] yields just B. If "rails" is missing, or every rail is empty, a single "New
        // Releases" rail holds the top-level stories, which may themselves be empty.
        val rails = json.optJSONArray("rails")?.let { arr ->
            buildList {
                for (i in 0 until arr.length()) {
                    val r = arr.getJSONObject(i)
                    val items = r.optJSONArray("stories")?.let { stories(it) } ?: emptyList()
                    if (items.isNotEmpty()) add(HomeRail(r.optString("title"), items))
                }
            }.ifEmpty { listOf(HomeRail("New Releases", stories)) }
        } ?: listOf(HomeRail("New Releases", stories))

        // Event & kurasi (fallback = "PritaLio — Where Your Stories Shine")
        val fallback = listOf(
            HomeEvent("PritaLio", "Where Your Stories Shine", true),
        )
        // Shared by the three event lists. A missing key gives an empty list, and an entry that is
        // not an object makes getJSONObject throw.
        fun eventsOf(key: String): List<HomeEvent> =
            json.optJSONArray(key)?.let { arr ->
                buildList {
                    for (j in 0 until arr.length()) {
                        val e = arr.getJSONObject(j)
                        add(HomeEvent(e.optString("title"), e.optString("description"), e.optBoolean("fallback")))
                    }
                }
            } ?: emptyList()

        // Only eventTop and eventAuthors fall back to the default event when empty. events and
        // authors stay empty.
        return HomePage(
            stories = stories,
            rails = rails,
            events = eventsOf("events"),
            authors = json.optJSONArray("authors")?.let { arr ->
                buildList {
                    for (j in 0 until arr.length()) {
                        val a = arr.getJSONObject(j)
                        add(HomeAuthor(a.optString("name"), a.optString("readers")))
                    }
                }
            } ?: emptyList(),
            eventTop = eventsOf("event_top").ifEmpty { fallback },
            eventAuthors = eventsOf("event_authors").ifEmpty { fallback },
        )
    }

    /**
     * Always queries the "rekomendasi" section with a blank rail and genre, and discards the genre
     * chips.
     */
    fun stories(query: String, type: String): List<StoryCard> =
        explore(query, type, section = "rekomendasi", rail = "", genre = "").stories

    fun explore(
        query: String,
        type: String,
        section: String?,
        rail: String?,
        genre: String?,
    ): ExplorePage {
        // The query string is built by hand. query and genre are URL-encoded; section, type and
        // rail are appended as given, so they must already be URL-safe. Example: section "x",
        // query "love story", type "novel" gives stories?section=x&q=love+story&type=novel,
        // because URLEncoder turns a space into '+'.
        val path = buildString {
            append("stories?section=").append(section)
            if (query.isNotBlank()) append("&q=").append(URLEncoder.encode(query, "UTF-8"))
            if (type.isNotBlank()) append("&type=").append(type)
            if (!rail.isNullOrBlank()) append("&rail=").append(rail)
            if (!genre.isNullOrBlank()) append("&genre=").append(URLEncoder.encode(genre, "UTF-8"))
        }
        val json = get(path)
        val genres = json.optJSONArray("genres")?.let { arr ->
            buildList {
                for (i in 0 until arr.length()) {
                    val g = arr.getJSONObject(i)
                    add(GenreChip(g.optString("name"), g.optString("slug")))
                }
            }
        } ?: emptyList()
        val stories = json.optJSONArray("stories")?.let(::stories) ?: emptyList()
        return ExplorePage(stories, genres)
    }

    /** tab: "mine" (postingan saya); nilai lain memuat timeline umum. */
    fun timeline(tab: String): List<TimelinePostCard> {
        // Any tab other than exactly "mine" loads the general timeline.
        val path = if (tab == "mine") "timeline?tab=mine" else "timeline"
        return get(path).optJSONArray("posts")?.let(::posts) ?: emptyList()
    }

    fun postTimeline(content: String, storyId: Int? = null, chapterId: Int? = null) {
        // Each field is sent only when present. Blank content is left out entirely, so a post can
        // consist of just a shared story or chapter.
        val body = JSONObject().apply {
            if (content.isNotBlank()) put("content", content)
            storyId?.let { put("story_id", it) }
            chapterId?.let { put("chapter_id", it) }
        }
        post("timeline", body)
    }

    /** Daftar cerita beserta bab-babnya untuk dibagikan ke timeline. */
    fun shareStories(): List<ShareStory> =
        get("timeline/stories").optJSONArray("stories")?.let { arr ->
            buildList {
                // A story without a "chapters" array gets an empty chapter list. Missing ids and
                // numbers become 0 through optInt.
                for (i in 0 until arr.length()) {
                    val s = arr.getJSONObject(i)
                    val chapters = s.optJSONArray("chapters")?.let { cs ->
                        buildList {
                            for (j in 0 until cs.length()) {
                                val c = cs.getJSONObject(j)
                                add(ShareChapter(c.optInt("id"), c.optInt("number"), c.optString("title")))
                            }
                        }
                    } ?: emptyList()
                    add(ShareStory(s.optInt("id"), s.optString("title"), s.optString("cover_url"), chapters))
                }
            }
        } ?: emptyList()

    // --- Ganti Password (OTP email) ---

    /** Kirim OTP ke email. */
    fun sendPasswordOtp(email: String) {
        post("password/otp", JSONObject().put("email", email))
    }

    /** Verifikasi OTP + set password baru (terima ke-empat atribut sekaligus). */
    fun resetPassword(email: String, otp: String, password: String) {
        // The OTP and the new password travel in one request, with the confirmation field
        // repeating the password.
        val body = JSONObject()
            .put("email", email)
            .put("otp", otp)
            .put("password", password)
            .put("password_confirmation", password)
        post("password/reset", body)
    }

    // --- Account content ---

    fun hub(path: String): HubPage {
        // path is inserted after "account/" without encoding, so it can carry extra segments or a
        // query.
        val json = get("account/$path")
        val items = json.optJSONArray("items")
        return HubPage(
            title = json.optString("title"),
            intro = json.optString("intro"),
            items = items?.let { arr ->
                buildList {
                    for (i in 0 until arr.length()) {
                        val it = arr.getJSONObject(i)
                        add(HubItem(it.optString("title"), it.optString("body"), it.optString("meta")))
                    }
                }
            } ?: emptyList(),
        )
    }

    /**
     * Returns the raw reply unparsed, leaving its fields to the caller.
     */
    fun verification(): JSONObject = get("account/verification")

    fun submitVerification(fields: Map<String, String>, ktp: ByteArray, selfie: ByteArray) {
        // Text fields are added first, then both images as JPEG parts with fixed file names. The
        // request goes through execute directly because post only sends JSON bodies. The reply is
        // ignored; failures surface as ApiException.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.forEach { (k, v) -> multipart.addFormDataPart(k, v) }
        multipart.addFormDataPart("ktp_photo", "ktp.jpg", ktp.toRequestBody("image/jpeg".toMediaType()))
        multipart.addFormDataPart("selfie_photo", "selfie.jpg", selfie.toRequestBody("image/jpeg".toMediaType()))
        execute(
            authorized("account/verification")
                .post(multipart.build())
                .build(),
        )
    }

    /** Cinta bab. Mengembalikan (loved, love_count) terkini. */
    fun loveChapter(slug: String, number: Int): Pair<Boolean, Int> {
        val json = post("stories/$slug/chapters/$number/love", JSONObject())
        // A missing "loved" becomes false and a missing "love_count" becomes 0.
        return json.optBoolean("loved") to json.optInt("love_count")
    }

    fun story(slug: String): Pair<StoryCard, List<ChapterRow>> {
        val json = get("stories/$slug")
        // "chapters" and "story" are mandatory: getJSONArray and getJSONObject throw JSONException
        // if either is missing. Missing chapter fields default to 0, false or empty text, and
        // coin_currency defaults to "gold".
        val chapters = json.getJSONArray("chapters")
        val rows = buildList {
            for (i in 0 until chapters.length()) {
                val c = chapters.getJSONObject(i)
                add(
                    ChapterRow(
                        c.optInt("number"), c.optString("title"), c.optBoolean("readable"),
                        c.optInt("coin_price"), c.optString("coin_currency", "gold"),
                        c.optString("price_label"), c.optInt("silver_price"),
                    ),
                )
            }
        }
        return json.getJSONObject("story").story() to rows
    }

    fun chapter(slug: String, number: Int): ChapterPage {
        // getJSONObject makes "chapter" mandatory. The isNull check maps a null or missing
        // "content" to null instead of whatever optString returns for a JSON null.
        val json = get("stories/$slug/chapters/$number").getJSONObject("chapter")
        return ChapterPage(
            number = json.optInt("number"),
            title = json.optString("title"),
            storyTitle = json.optString("story_title"),
            readable = json.optBoolean("readable"),
            content = if (json.isNull("content")) null else json.optString("content"),
            coinPrice = json.optInt("coin_price"),
            coinCurrency = json.optString("coin_currency", "gold"),
            loginRequired = json.optBoolean("login_required"),
            silverPrice = json.optInt("silver_price"),
            priceLabel = json.optString("price_label"),
            loveCount = json.optInt("love_count"),
            loved = json.optBoolean("loved"),
        )
    }

    fun unlock(slug: String, number: Int, payWith: String? = null) {
        // pay_with is included only when non-blank. Otherwise an empty JSON object is posted.
        val body = JSONObject().apply { if (!payWith.isNullOrBlank()) put("pay_with", payWith) }
        post("stories/$slug/chapters/$number/unlock", body)
    }

    /** tab: "riwayat" (default) atau "koleksi". Bila server mengembalikan
     *  koleksi=false untuk tab koleksi → daftar kosong. */
    fun library(tab: String = "riwayat"): List<StoryCard> {
        // Any tab other than "koleksi" loads the default list.
        val json = get(if (tab == "koleksi") "library?tab=koleksi" else "library")
        // For "koleksi", a false or absent "koleksi" flag yields an empty list even if stories are
        // present.
        if (tab == "koleksi" && !json.optBoolean("koleksi")) return emptyList()
        return json.optJSONArray("stories")?.let(::stories) ?: emptyList()
    }

    fun wallet(): Triple<Account, List<PayPackage>, List<PayMethod>> {
        // "packages", "methods" and "user" are all required; a missing one throws JSONException
        // before any part of the result is built.
        val json = get("wallet")
        val packages = json.getJSONArray("packages")
        val methods = json.getJSONArray("methods")
        return Triple(
            json.getJSONObject("user").account(),
            buildList {
                for (i in 0 until packages.length()) {
                    val p = packages.getJSONObject(i)
                    add(PayPackage(p.optInt("amount"), p.optInt("gold"), p.optInt("silver_bonus"), p.optString("label")))
                }
            },
            buildList {
                for (i in 0 until methods.length()) {
                    val m = methods.getJSONObject(i)
                    add(
                        PayMethod(
                            m.optInt("id"), m.optString("bank_name"), m.optString("account_number"),
                            m.optString("account_holder"), m.optBoolean("supports_transfer"),
                            m.optBoolean("supports_qris"),
                        ),
                    )
                }
            },
        )
    }

    fun topUp(amount: Int, via: String, methodId: Int): Invoice {
        val body = JSONObject()
            .put("amount_idr", amount)
            .put("pay_via", via)
            .put("payment_method_id", methodId)
        // The reply must contain an "invoice" object, or getJSONObject throws.
        val json = post("wallet/top-up", body).getJSONObject("invoice")
        return json.invoice()
    }

    /**
     * Narra AI — chat lewat endpoint web /ai/chat (sesi + csrf, bukan /api/v1
     * yang bearer-token).
     * history: (role, content) terlama→terbaru.
     */
    fun askNarra(message: String, history: List<Pair<String, String>>): String {
        // Entries keep their given order. Example: 20 history entries send only the 7th through
        // 20th.
        val arr = JSONArray()
        // hanya 14 pesan terakhir yang ikut dikirim
        history.takeLast(14).forEach { (role, content) ->
            arr.put(JSONObject().put("role", role).put("content", content))
        }
        val payload = JSONObject()
            .put("message", message.trim())
            .put("history", arr)
        // 419 = token csrf basi → ambil token baru lalu coba 1× lagi.
        val (code, text) = dispatchNarra(payload, csrfToken())
        // A fresh CSRF token is fetched before every message. A 419 triggers exactly one retry
        // with another fresh token. Any other status, or a second 419, is passed to narraReply,
        // which throws for anything outside 2xx.
        val (code2, text2) = if (code == 419) dispatchNarra(payload, csrfToken()) else code to text
        return narraReply(code2, text2)
    }

    /**
     * Cuts BASE at the first "/api/" after trimming trailing slashes. Example: "X/api/v1/" becomes
     * "X". Without "/api/", the trimmed BASE is used unchanged.
     */
    private fun siteOrigin(): String =
        BASE.trimEnd('/').let { b -> val i = b.indexOf("/api/"); if (i >= 0) b.substring(0, i) else b }

    private fun csrfToken(): String {
        val req = Request.Builder().url(siteOrigin() + "/csrf-token")
            .header("Accept", "application/json")
            .header("X-Requested-With", "XMLHttpRequest")
            .get().build()
        // A non-2xx status, a body that is not JSON, and a missing or blank "token" all raise the
        // same ApiException. Cookies the site sets here land in siteCookies for the chat post that
        // follows.
        chatHttp.newCall(req).execute().use { resp ->
            val token = runCatching { JSONObject(resp.body?.string().orEmpty()).optString("token") }.getOrDefault("")
            if (!resp.isSuccessful || token.isBlank()) throw ApiException("Narra belum tersedia. Silakan coba lagi nanti.")
            return token
        }
    }

    /** (kode, body mentah) dari /ai/chat. */
    private fun dispatchNarra(payload: JSONObject, csrf: String): Pair<Int, String> {
        // Returns the status and raw body without checking success, so askNarra can spot a 419
        // before narraReply interprets the result.
        val origin = siteOrigin()
        val req = Request.Builder().url("$origin/ai/chat")
            .header("Accept", "application/json")
            .header("X-Requested-With", "XMLHttpRequest")
            .header("X-CSRF-TOKEN", csrf)
            .header("Referer", "$origin/")
            .post(payload.toString().toRequestBody("application/json".toMediaType()))
            .build()
        chatHttp.newCall(req).execute().use { resp ->
            return resp.code to (resp.body?.string().orEmpty())
        }
    }

    private fun narraReply(code: Int, text: String): String {
        val json = runCatching { JSONObject(text) }.getOrNull()
        // Error text precedence: the first entry of errors.message, then the top-level message,
        // then a fixed text for 429, then a generic one. A body that is not JSON goes straight to
        // the fixed texts.
        if (code !in 200..299) {
            val reason = json?.optJSONObject("errors")?.optJSONArray("message")
                ?.optString(0)?.ifBlank { null }
                ?: json?.optString("message")?.ifBlank { null }
                ?: if (code == 429) "Terlalu banyak pesan. Tunggu sebentar lalu coba lagi."
                else "Gagal menghubungi Narra. Coba lagi."
            throw ApiException(reason)
        }
        // A 2xx reply with a missing or blank "reply" is still treated as an error.
        val rep = json?.optString("reply").orEmpty().trim()
        if (rep.isBlank()) throw ApiException("Narra tidak memberi jawaban. Coba lagi.")
        return rep
    }

    fun uploadProof(invoiceId: Int, name: String, amount: Int, bytes: ByteArray, fileName: String) {
        // The amount is sent as decimal text. The proof part is always labelled image/jpeg,
        // whatever fileName says.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("sender_name", name)
            .addFormDataPart("amount_idr", amount.toString())
            .addFormDataPart("proof", fileName, bytes.toRequestBody("image/jpeg".toMediaType()))
            .build()
        execute(
            authorized("wallet/payments/$invoiceId/proof")
                .post(multipart)
                .build(),
        )
    }

    /**
     * Makes two requests: me() for the sender name, then the upload with a file name built from
     * the invoice code. runCatching turns any throwable from either request into a failed Result
     * instead of letting it propagate.
     */
    fun submitInvoiceResult(invoice: Invoice, bytes: ByteArray): Result<Unit> =
        runCatching { uploadProof(invoice.id, me().name, invoice.payable, bytes, "bukti-${invoice.code}.jpg") }

    private fun get(path: String): JSONObject = execute(authorized(path).get().build())

    private fun post(path: String, body: JSONObject): JSONObject =
        execute(
            authorized(path)
                .post(body.toString().toRequestBody("application/json".toMediaType()))
                .build(),
        )

    private fun authorized(path: String): Request.Builder {
        // Leading slashes are stripped from path, so BASE must end with '/' to form one separator.
        // The token is read on every request, so a saveToken takes effect on the next call.
        val b = Request.Builder().url(BASE + path.trimStart('/'))
            .header("Accept", "application/json")
        prefs.getString(TOKEN_KEY, null)?.let { b.header("Authorization", "Bearer $it") }
        return b
    }

    private fun execute(request: Request): JSONObject =
        http.newCall(request).execute().use { response ->
            val raw = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val json = runCatching { JSONObject(raw) }.getOrNull()
                // A field message from "errors" wins over "message", with a generic text last. A
                // non-2xx body that is not JSON therefore gives the generic text.
                throw ApiException(firstFieldError(json) ?: json?.optString("message").orEmpty().ifBlank { "Permintaan gagal." })
            }
            // An empty 2xx body becomes an empty object, so callers' opt lookups fall back to
            // defaults. A non-empty body that is not JSON throws JSONException.
            if (raw.isBlank()) JSONObject() else JSONObject(raw)
        }

    private companion object {
        const val TOKEN_KEY = "token"
        /** Setelan -Dpritalio.api.base mengarahkan ke server lain; tanpa itu BuildConfig.API_BASE. */
        val BASE: String get() = System.getProperty("pritalio.api.base") ?: BuildConfig.API_BASE
    }
}

/**
 * A blank reader or writer tier falls back to the given defaults. Missing arrays become empty
 * lists, but an entry that is not an object throws.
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
        gold = optInt("gold_balance"),
        silver = optInt("silver_balance"),
        tier = optString("reader_tier").ifBlank { "Pembaca" },
        percent = optInt("reader_percent"),
        readings = readings,
        writerTier = optString("writer_tier").ifBlank { "Menuju Pioneer" },
        writerPercent = optInt("writer_percent"),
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
 * Walks the keys of "errors" in the order JSONObject yields them and returns the first non-blank
 * first message. Keys whose value is not an array are skipped. Example: {errors:{email:["taken"]}}
 * gives "taken"; no usable entry gives null.
 */
private fun firstFieldError(json: JSONObject?): String? {
    val errors = json?.optJSONObject("errors") ?: return null
    val keys = errors.keys()
    while (keys.hasNext()) {
        val key = keys.next()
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

/**
 * Maps each element through story(). An element that is not an object makes getJSONObject throw.
 */
private fun stories(array: JSONArray): List<StoryCard> = (0 until array.length()).map { index ->
    val obj = array.getJSONObject(index)
    obj.story()
}

private fun posts(array: JSONArray): List<TimelinePostCard> = (0 until array.length()).map { i ->
    val obj = array.getJSONObject(i)
    // share is null when the post has no "story" object. Missing counts become 0.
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
 * A blank qr_url becomes null, so callers can test for its absence directly.
 */
private fun JSONObject.invoice(): Invoice = Invoice(
    id = optInt("id"),
    code = optString("invoice_code"),
    payable = optInt("payable_amount_idr"),
    bank = optString("bank_name"),
    account = optString("account_number"),
    holder = optString("account_holder"),
    qrUrl = optString("qr_url").takeIf { it.isNotBlank() },
    message = optString("message"),
    gold = optInt("gold"),
    silver = optInt("silver"),
)
