// Stand-in for the app's server, which can't be had: an in-memory HTTP server
// (JDK HttpServer + org.json) speaking ShineApi's protocol, for tests and for the app's start,
// bound to 127.0.0.1 on a free port. All state is in the public collections below.
package com.pritalio.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject

class StubServer private constructor() : Closeable {
    private val pool = Executors.newFixedThreadPool(4) { Thread(it, "stub-server").apply { isDaemon = true } }
    private val http = HttpServer.create(InetSocketAddress(HOST, 0), 0).apply { executor = pool; createContext("/", ::handle) }
    val origin = "http://$HOST:${http.address.port}"
    val apiBase = "$origin/api/v1/"

    /** by lower-case email */
    val users: MutableMap<String, StubUser> = Seed.users().associateBy { it.email }.toMutableMap()
    /** token → email */
    val tokens = mutableMapOf<String, String>()
    /** email → last OTP code sent (the "mailbox") */
    val otps = mutableMapOf<String, String>()
    val genres: MutableMap<String, String> = LinkedHashMap(Seed.genres)
    val stories: MutableList<StubStory> = Seed.stories().toMutableList()
    val events = mutableListOf<StubEvent>()
    val posts: MutableList<StubPost> = Seed.posts().toMutableList()
    val packages: MutableList<StubPackage> = Seed.packages().toMutableList()
    val methods: MutableList<StubMethod> = Seed.methods().toMutableList()
    val invoices = mutableListOf<StubInvoice>()
    val pages: MutableMap<String, StubPage> = Seed.pages().toMutableMap()
    val verifications = mutableListOf<StubVerification>()
    val chatSessions = mutableMapOf<String, ChatSession>()
    var koleksi = true

    fun otp(email: String): String? = otps[email.trim().lowercase()]

    override fun close() {
        http.stop(0)
        pool.shutdownNow()
    }

    companion object {
        private const val HOST = "127.0.0.1"
        private const val COOKIE = "app_session"
        private val random = SecureRandom()

        fun start(): StubServer = StubServer().also { it.http.start() }
    }

    // --- plumbing ---

    private class Fail(val status: Int, val body: JSONObject) : Exception(body.optString("message"))

    private class Reply(val status: Int, val body: ByteArray, val type: String, val cookie: String? = null)

    private class Req(ex: HttpExchange) {
        val method: String = ex.requestMethod.uppercase()
        val path: String = ex.requestURI.path.trim('/')
        val headers = ex.requestHeaders
        val body: ByteArray = ex.requestBody.readBytes()
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")).trim() }
        val json: JSONObject by lazy { runCatching { JSONObject(String(body, Charsets.UTF_8)) }.getOrElse { JSONObject() } }
        val form: Map<String, Part> by lazy { multipart(headers.getFirst("Content-Type").orEmpty(), body) }
        val bearer = headers.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()

        fun q(key: String) = query[key].orEmpty()
        fun raw(key: String): String = if (json.isNull(key)) "" else json.optString(key)
        fun str(key: String) = raw(key).trim()
        fun int(key: String): Int? = json.opt(key).let { if (it is Number) it.toInt() else it?.toString()?.trim()?.toIntOrNull() }
        fun cookie(name: String) = headers["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("$name=") }?.substringAfter('=')

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val req = Req(ex)
            synchronized(this) { route(req) }
        } catch (e: Fail) {
            jsonReply(e.status, e.body)
        } catch (e: Exception) {
            jsonReply(500, obj("message" to "Kesalahan server: ${e.message}"))
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        reply.cookie?.let { ex.responseHeaders.add("Set-Cookie", it) }
        ex.sendResponseHeaders(reply.status, reply.body.size.toLong())
        ex.responseBody.use { it.write(reply.body) }
    }

    private fun jsonReply(status: Int, body: JSONObject, cookie: String? = null) =
        Reply(status, body.toString().toByteArray(), "application/json; charset=utf-8", cookie)

    private fun fail(status: Int, message: String): Nothing = throw Fail(status, obj("message" to message))

    /** 422 with Laravel-style field errors. */
    private fun fieldErrors(errors: Map<String, String>): Fail {
        val fields = JSONObject().apply { errors.forEach { (k, v) -> put(k, JSONArray().put(v)) } }
        return Fail(422, obj("message" to errors.values.first(), "errors" to fields))
    }

    private fun invalid(errors: Map<String, String>) {
        if (errors.isNotEmpty()) throw fieldErrors(errors)
    }

    private fun reject(field: String, text: String): Nothing = throw fieldErrors(mapOf(field to text))

    private fun route(r: Req): Reply {
        if (!r.path.startsWith("api/v1/")) return site(r)
        val key = "${r.method} ${r.path.removePrefix("api/v1/")}"
        for ((pattern, action) in routes) {
            pattern.matchEntire(key)?.let { return jsonReply(200, action(r, it.groupValues.drop(1))) }
        }
        fail(404, "Tidak ditemukan.")
    }

    private val routes: List<Pair<Regex, (Req, List<String>) -> JSONObject>> = listOf(
        Regex("POST auth/register") to { r, _ -> register(r) },
        Regex("POST auth/login") to { r, _ -> login(r) },
        Regex("POST auth/logout") to { r, _ -> needUser(r); tokens.remove(r.bearer); obj("message" to "Berhasil keluar.") },
        Regex("GET auth/me") to { r, _ -> obj("user" to userJson(needUser(r))) },
        Regex("POST password/otp") to { r, _ -> sendOtp(r) },
        Regex("POST password/reset") to { r, _ -> resetPassword(r) },
        Regex("GET home") to { _, _ -> home() },
        Regex("GET stories") to { r, _ -> explore(r) },
        Regex("GET stories/([^/]+)") to { r, g -> storyPage(r, g[0]) },
        Regex("GET stories/([^/]+)/chapters/(\\d{1,6})") to { r, g -> chapterPage(r, g[0], g[1].toInt()) },
        Regex("POST stories/([^/]+)/chapters/(\\d{1,6})/unlock") to { r, g -> unlock(r, g[0], g[1].toInt()) },
        Regex("POST stories/([^/]+)/chapters/(\\d{1,6})/love") to { r, g -> love(r, g[0], g[1].toInt()) },
        Regex("GET library") to { r, _ -> library(r) },
        Regex("GET timeline") to { r, _ -> timeline(r) },
        Regex("POST timeline") to { r, _ -> postTimeline(r) },
        Regex("GET timeline/stories") to { r, _ -> needUser(r); obj("stories" to stories.arr(::shareStoryJson)) },
        Regex("GET wallet") to { r, _ -> wallet(needUser(r)) },
        Regex("POST wallet/top-up") to { r, _ -> topUp(r) },
        Regex("POST wallet/payments/(\\d{1,9})/proof") to { r, g -> proof(r, g[0].toInt()) },
        Regex("GET account/verification") to { r, _ -> verification(needUser(r)) },
        Regex("POST account/verification") to { r, _ -> submitVerification(r) },
        Regex("GET account/([\\w-]+)") to { _, g -> pageJson(pages[g[0]] ?: fail(404, "Halaman tidak ditemukan.")) },
    )

    // --- auth & password ---

    private fun user(r: Req): StubUser? = r.bearer?.let { tokens[it] }?.let { users[it] }

    private fun needUser(r: Req) = user(r) ?: fail(401, "Silakan masuk terlebih dahulu.")

    private fun session(u: StubUser): JSONObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = u.email
        return obj("token" to token, "user" to userJson(u))
    }

    private fun checkPassword(r: Req, errors: MutableMap<String, String>) {
        val password = r.raw("password")
        if (password.length < 8) errors["password"] = "Kata sandi minimal 8 karakter."
        else if (password != r.raw("password_confirmation")) errors["password"] = "Konfirmasi kata sandi tidak cocok."
    }

    private fun register(r: Req): JSONObject {
        val email = r.str("email").lowercase()
        val errors = linkedMapOf<String, String>()
        if (r.str("name").isEmpty()) errors["name"] = "Nama wajib diisi."
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors["email"] = "Format email tidak valid."
        else if (email in users) errors["email"] = "Email sudah terdaftar."
        checkPassword(r, errors)
        invalid(errors)
        return session(StubUser(r.str("name"), email, r.raw("password")).also { users[email] = it })
    }

    private fun login(r: Req): JSONObject {
        val u = users[r.str("email").lowercase()]?.takeIf { it.password == r.raw("password") }
        return session(u ?: reject("email", "Email atau kata sandi salah."))
    }

    private fun sendOtp(r: Req): JSONObject {
        val email = r.str("email").lowercase()
        if (email !in users) reject("email", "Email tidak terdaftar.")
        otps[email] = "%06d".format(Locale.ROOT, random.nextInt(1_000_000))
        return obj("message" to "Kode OTP telah dikirim ke $email.")
    }

    private fun resetPassword(r: Req): JSONObject {
        val email = r.str("email").lowercase()
        val errors = linkedMapOf<String, String>()
        if (email !in users) errors["email"] = "Email tidak terdaftar."
        else if (r.str("otp").isEmpty() || otps[email] != r.str("otp")) errors["otp"] = "Kode OTP salah atau sudah tidak berlaku."
        checkPassword(r, errors)
        invalid(errors)
        users.getValue(email).password = r.raw("password")
        otps.remove(email)
        return obj("message" to "Kata sandi berhasil diubah.")
    }

    private fun userJson(u: StubUser): JSONObject {
        val chaptersRead = stories.sumOf { s -> s.chapters.count { u.email in it.readBy } }
        val readers = stories.filter { it.authorEmail == u.email }.flatMap { it.readers }.toSet().size
        val reached = Seed.writerTiers.filter { readers >= it.threshold }
        return obj(
            "name" to u.name, "email" to u.email, "gold_balance" to u.gold, "silver_balance" to u.silver,
            "reader_tier" to tierName(Seed.readerTiers, chaptersRead), "reader_percent" to tierPercent(Seed.readerTiers, chaptersRead),
            "readings" to u.readings.mapNotNull { rd -> story(rd.slug)?.let { rd to it } }.arr { (rd, s) ->
                obj("slug" to s.slug, "title" to s.title, "cover_url" to cover(s), "chapter" to rd.chapter, "progress" to rd.progress)
            },
            "writer_tier" to tierName(Seed.writerTiers, readers), "writer_percent" to tierPercent(Seed.writerTiers, readers),
            "writer_table" to Seed.writerTiers.arr {
                obj("name" to it.name, "threshold" to it.threshold, "reward" to it.reward, "color" to it.color, "reached" to (it in reached))
            },
            "writer_rewards" to reached.arr {
                val status = if (u.address.isBlank()) "Menunggu alamat pengiriman" else "Diproses"
                obj("tier" to it.name, "reward" to it.reward, "status" to status, "address" to u.address)
            },
        )
    }

    private fun tierName(tiers: List<Tier>, count: Int) = tiers.lastOrNull { count >= it.threshold }?.name ?: "Menuju ${tiers[0].name}"

    /** Percent of the way from the tier reached to the next one (100 at the top). */
    private fun tierPercent(tiers: List<Tier>, count: Int): Int {
        val next = tiers.firstOrNull { count < it.threshold } ?: return 100
        val from = tiers.lastOrNull { count >= it.threshold }?.threshold ?: 0
        return (count - from) * 100 / (next.threshold - from)
    }

    // --- stories ---

    private fun story(slug: String) = stories.firstOrNull { it.slug == slug }

    private fun cover(s: StubStory) = "$origin/covers/${s.slug}.png"

    private fun storyJson(s: StubStory) = obj(
        "slug" to s.slug, "title" to s.title, "synopsis" to s.synopsis, "cover_url" to cover(s),
        "author" to s.author, "type" to s.type, "access" to s.access,
    )

    private fun readable(s: StubStory, c: StubChapter, u: StubUser?) =
        c.coinPrice == 0 || u != null && (u.email in c.unlockedBy || u.email == s.authorEmail)

    private fun chapterJson(s: StubStory, c: StubChapter, u: StubUser?) = obj(
        "number" to c.number, "title" to c.title, "readable" to readable(s, c, u),
        "coin_price" to c.coinPrice, "coin_currency" to "gold", "silver_price" to c.silverPrice,
        "price_label" to when {
            c.coinPrice == 0 -> "Gratis"
            c.silverPrice > 0 -> "${c.coinPrice} Gold / ${c.silverPrice} Silver"
            else -> "${c.coinPrice} Gold"
        },
    )

    private fun chapterOf(slug: String, number: Int): Pair<StubStory, StubChapter> {
        val s = story(slug) ?: fail(404, "Cerita tidak ditemukan.")
        return s to (s.chapters.firstOrNull { it.number == number } ?: fail(404, "Bab tidak ditemukan."))
    }

    /** rail key → (home title, selection) */
    private val rails = mapOf<String, Pair<String, (List<StubStory>) -> List<StubStory>>>(
        "populer" to ("Terpopuler" to { l -> l.filter { it.readers.isNotEmpty() }.sortedByDescending { it.readers.size } }),
        "terbaru" to ("Rilis Terbaru" to { l -> l.sortedByDescending { it.id } }),
        "gratis" to ("Gratis Dibaca" to { l -> l.filter { it.access == "free" } }),
    )

    private fun home(): JSONObject {
        val byType = listOf("novel" to "Novel Pilihan", "comic" to "Komik Seru", "book" to "Buku Bacaan")
            .map { (type, title) -> title to stories.filter { it.type == type }.sortedByDescending { it.id } }
        val shelves = rails.values.map { (title, pick) -> title to pick(stories) } + byType
        val authors = stories.groupBy { it.author }.mapValues { (_, l) -> l.flatMap { it.readers }.toSet().size }
        fun events(placement: String) = events.filter { it.placement == placement }
            .arr { obj("title" to it.title, "description" to it.description, "fallback" to false) }
        return obj(
            "stories" to stories.sortedByDescending { it.id }.arr(::storyJson),
            "rails" to shelves.filter { it.second.isNotEmpty() }.arr { (title, l) -> obj("title" to title, "stories" to l.arr(::storyJson)) },
            "events" to events("events"), "event_top" to events("event_top"), "event_authors" to events("event_authors"),
            "authors" to authors.entries.sortedByDescending { it.value }.arr { obj("name" to it.key, "readers" to "${it.value} pembaca") },
        )
    }

    private fun explore(r: Req): JSONObject {
        val type = r.q("type")
        val words = r.q("q").lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        var list = stories.filter { s ->
            (type.isEmpty() || s.type == type) && (r.q("genre").isEmpty() || r.q("genre") in s.genres) &&
                words.all { "${s.title} ${s.author} ${s.synopsis}".lowercase().contains(it) }
        }
        list = when (r.q("section")) {
            "rekomendasi" -> list.sortedByDescending { s -> s.readers.size + s.chapters.sumOf { it.lovedBy.size } }
            "genre" -> list.sortedBy { it.title }
            else -> list.sortedByDescending { it.id }
        }
        rails[r.q("rail")]?.let { list = it.second(list) }
        val chips = stories.filter { type.isEmpty() || it.type == type }.flatMap { it.genres }.distinct()
        return obj("stories" to list.arr(::storyJson), "genres" to chips.arr { obj("name" to (genres[it] ?: it), "slug" to it) })
    }

    private fun storyPage(r: Req, slug: String): JSONObject {
        val s = story(slug) ?: fail(404, "Cerita tidak ditemukan.")
        return obj("story" to storyJson(s), "chapters" to s.chapters.arr { chapterJson(s, it, user(r)) })
    }

    private fun chapterPage(r: Req, slug: String, number: Int): JSONObject {
        val (s, c) = chapterOf(slug, number)
        val u = user(r)
        val open = readable(s, c, u)
        if (open && u != null) {
            c.readBy += u.email
            s.readers += u.email
            u.readings.removeAll { it.slug == s.slug }
            u.readings.add(0, StubReading(s.slug, c.number, c.number * 100 / s.chapters.size))
        }
        return obj("chapter" to chapterJson(s, c, u).apply {
            put("story_title", s.title)
            put("content", if (open) c.content else JSONObject.NULL)
            put("login_required", !open && u == null)
            put("love_count", c.lovedBy.size)
            put("loved", u != null && u.email in c.lovedBy)
        })
    }

    private fun unlock(r: Req, slug: String, number: Int): JSONObject {
        val u = needUser(r)
        val (s, c) = chapterOf(slug, number)
        if (readable(s, c, u)) return obj("message" to "Bab sudah terbuka.", "user" to userJson(u))
        when (r.str("pay_with").ifEmpty { "gold" }) {
            "gold" -> if (u.gold < c.coinPrice) fail(422, "Saldo Gold tidak cukup.") else u.gold -= c.coinPrice
            "silver" -> when {
                c.silverPrice <= 0 -> fail(422, "Bab ini tidak bisa dibuka dengan Silver.")
                u.silver < c.silverPrice -> fail(422, "Saldo Silver tidak cukup.")
                else -> u.silver -= c.silverPrice
            }
            else -> reject("pay_with", "Pilih pembayaran gold atau silver.")
        }
        c.unlockedBy += u.email
        return obj("message" to "Bab berhasil dibuka.", "user" to userJson(u))
    }

    private fun love(r: Req, slug: String, number: Int): JSONObject {
        val u = needUser(r)
        val c = chapterOf(slug, number).second
        if (!c.lovedBy.remove(u.email)) c.lovedBy += u.email
        return obj("loved" to (u.email in c.lovedBy), "love_count" to c.lovedBy.size)
    }

    private fun library(r: Req): JSONObject {
        val u = needUser(r)
        if (r.q("tab") != "koleksi") return obj("stories" to u.readings.mapNotNull { story(it.slug) }.arr(::storyJson))
        val mine = stories.filter { s -> s.chapters.any { u.email in it.lovedBy || u.email in it.unlockedBy } }
        return obj("koleksi" to koleksi, "stories" to (if (koleksi) mine else emptyList()).arr(::storyJson))
    }

    // --- timeline ---

    private fun whenLabel(at: Long): String {
        val minutes = (System.currentTimeMillis() - at) / 60_000
        return when {
            minutes < 1 -> "Baru saja"
            minutes < 60 -> "$minutes menit lalu"
            minutes < 1440 -> "${minutes / 60} jam lalu"
            else -> "${minutes / 1440} hari lalu"
        }
    }

    private fun postJson(p: StubPost) = obj(
        "id" to p.id, "name" to p.name, "content" to p.content, "when" to whenLabel(p.createdAt),
        "likes" to p.likes, "comments" to p.comments,
        "story" to stories.firstOrNull { it.id == p.storyId }?.let { s ->
            val c = s.chapters.firstOrNull { it.id == p.chapterId }
            obj(
                "title" to s.title, "cover_url" to cover(s), "slug" to s.slug, "chapter" to (c?.number ?: 0),
                "excerpt" to (if (c != null && c.coinPrice == 0) c.content else s.synopsis).take(140),
                "label" to (c?.let { "Bab ${it.number}: ${it.title}" } ?: "Cerita utuh"),
                "url" to "${apiBase}stories/${s.slug}" + (c?.let { "/chapters/${it.number}" } ?: ""),
            )
        },
    )

    private fun timeline(r: Req): JSONObject {
        val u = needUser(r)
        val list = posts.filter { r.q("tab") != "mine" || it.email == u.email }
            .sortedWith(compareByDescending<StubPost> { it.createdAt }.thenByDescending { it.id })
        return obj("posts" to list.arr(::postJson))
    }

    private fun postTimeline(r: Req): JSONObject {
        val u = needUser(r)
        val content = r.str("content")
        val chapterId = r.int("chapter_id")
        var storyId = r.int("story_id")
        if (chapterId != null) {
            val owner = stories.firstOrNull { s -> s.chapters.any { it.id == chapterId } }
            if (owner == null || storyId != null && storyId != owner.id) reject("chapter_id", "Bab yang dipilih tidak ditemukan.")
            storyId = owner.id
        }
        if (storyId != null && stories.none { it.id == storyId }) reject("story_id", "Cerita yang dipilih tidak ditemukan.")
        if (content.isEmpty() && storyId == null) reject("content", "Tulis sesuatu atau pilih cerita untuk dibagikan.")
        val post = StubPost((posts.maxOfOrNull { it.id } ?: 0) + 1, u.name, u.email, content, storyId, chapterId)
        posts += post
        return obj("message" to "Postingan terkirim.", "post" to postJson(post))
    }

    private fun shareStoryJson(s: StubStory) = obj(
        "id" to s.id, "title" to s.title, "cover_url" to cover(s),
        "chapters" to s.chapters.arr { obj("id" to it.id, "number" to it.number, "title" to it.title) },
    )

    // --- wallet ---

    private fun wallet(u: StubUser) = obj(
        "user" to userJson(u),
        "packages" to packages.arr { obj("amount" to it.amount, "gold" to it.gold, "silver_bonus" to it.silverBonus, "label" to it.label) },
        "methods" to methods.arr {
            obj("id" to it.id, "bank_name" to it.bankName, "account_number" to it.accountNumber,
                "account_holder" to it.accountHolder, "supports_transfer" to it.transfer, "supports_qris" to it.qris)
        },
    )

    private fun topUp(r: Req): JSONObject {
        val u = needUser(r)
        val pack = packages.firstOrNull { it.amount == r.int("amount_idr") }
        val via = r.str("pay_via")
        val method = methods.firstOrNull { it.id == r.int("payment_method_id") }
        val errors = linkedMapOf<String, String>()
        if (pack == null) errors["amount_idr"] = "Nominal top up tidak tersedia."
        if (method == null) errors["payment_method_id"] = "Metode pembayaran tidak ditemukan."
        else if (!(via == "transfer" && method.transfer || via == "qris" && method.qris)) errors["pay_via"] = "${method.bankName} tidak mendukung \"$via\"."
        invalid(errors)
        val id = (invoices.maxOfOrNull { it.id } ?: 0) + 1
        val inv = StubInvoice(id, "INV-%05d".format(Locale.ROOT, id), u.email, pack!!.amount, via, method!!, pack.gold, pack.silverBonus)
        invoices += inv
        return obj("invoice" to invoiceJson(inv))
    }

    private fun invoiceJson(inv: StubInvoice): JSONObject {
        val rupiah = "Rp" + "%,d".format(Locale.ROOT, inv.amount).replace(',', '.')
        val m = inv.method
        val how = if (inv.payVia == "qris") "Pindai kode QRIS dan bayar tepat $rupiah"
        else "Transfer tepat $rupiah ke ${m.bankName} ${m.accountNumber} a.n. ${m.accountHolder}"
        return obj(
            "id" to inv.id, "invoice_code" to inv.code, "payable_amount_idr" to inv.amount, "status" to inv.status,
            "bank_name" to m.bankName, "account_number" to m.accountNumber, "account_holder" to m.accountHolder,
            "qr_url" to (if (inv.payVia == "qris") "$origin/qr/${inv.code}.png" else null),
            "message" to "$how, lalu unggah bukti pembayaran. Saldo bertambah setelah pembayaran diperiksa.",
            "gold" to inv.gold, "silver" to inv.silver,
        )
    }

    private fun proof(r: Req, id: Int): JSONObject {
        val u = needUser(r)
        val inv = invoices.firstOrNull { it.id == id && it.email == u.email } ?: fail(404, "Tagihan tidak ditemukan.")
        val sender = r.form["sender_name"]?.text.orEmpty()
        val amount = r.form["amount_idr"]?.text?.toIntOrNull()
        val file = r.form["proof"]?.takeIf { it.fileName != null && it.bytes.isNotEmpty() }
        val errors = linkedMapOf<String, String>()
        if (sender.isEmpty()) errors["sender_name"] = "Nama pengirim wajib diisi."
        if (amount == null || amount <= 0) errors["amount_idr"] = "Nominal transfer wajib diisi."
        if (file == null) errors["proof"] = "Bukti pembayaran wajib diunggah."
        invalid(errors)
        inv.proof = StubProof(sender, amount!!, file!!.fileName!!, file.bytes)
        if (inv.status == "unpaid") inv.status = "waiting"
        return obj("message" to "Bukti pembayaran diterima dan sedang diperiksa.", "invoice" to invoiceJson(inv))
    }

    // --- account pages & verification ---

    private fun pageJson(p: StubPage) = obj(
        "title" to p.title, "intro" to p.intro,
        "items" to p.items.arr { obj("title" to it.title, "body" to it.body, "meta" to it.meta) },
    )

    private fun verification(u: StubUser): JSONObject {
        val last = verifications.lastOrNull { it.email == u.email }
        val status = last?.status ?: "none"
        val (label, note) = when (status) {
            "none" -> "Belum diajukan" to "Lengkapi formulir dan unggah foto KTP serta swafoto untuk verifikasi akun penulis."
            "pending" -> "Sedang ditinjau" to "Pengajuan sedang ditinjau."
            "approved" -> "Terverifikasi" to "Akun penulismu sudah terverifikasi."
            else -> "Ditolak" to "Pengajuan ditolak. Periksa data lalu ajukan kembali."
        }
        return obj("status" to status, "status_label" to label, "note" to (last?.note?.ifBlank { null } ?: note))
    }

    private val verificationFields = mapOf(
        "full_name" to "Nama lengkap", "nik" to "NIK", "gender" to "Jenis kelamin", "city" to "Kota",
        "occupation" to "Pekerjaan", "bank_name" to "Nama bank", "bank_account_number" to "Nomor rekening",
        "bank_account_holder" to "Nama pemilik rekening", "ktp_photo" to "Foto KTP", "selfie_photo" to "Swafoto",
    )

    private fun submitVerification(r: Req): JSONObject {
        val u = needUser(r)
        if (verifications.any { it.email == u.email && it.status == "pending" }) fail(422, "Pengajuan sebelumnya masih ditinjau.")
        val f = r.form
        val errors = linkedMapOf<String, String>()
        verificationFields.forEach { (key, label) ->
            val part = f[key]
            if (part == null || part.bytes.isEmpty() || part.fileName == null && part.text.isEmpty()) errors[key] = "$label wajib diisi."
        }
        if ("nik" !in errors && !Regex("\\d{16}").matches(f.getValue("nik").text)) errors["nik"] = "NIK harus 16 digit angka."
        invalid(errors)
        val texts = verificationFields.keys.filterNot { it.endsWith("_photo") }.associateWith { f.getValue(it).text }
        verifications += StubVerification(u.email, texts, f.getValue("ktp_photo").bytes, f.getValue("selfie_photo").bytes)
        return obj("message" to "Pengajuan verifikasi terkirim.", "status" to "pending")
    }

    // --- site origin: chat (web session + CSRF), placeholder images ---

    private fun site(r: Req): Reply {
        val p = r.path
        return when {
            r.method == "GET" && p == "csrf-token" -> {
                val s = r.cookie(COOKIE)?.let { chatSessions[it] }
                    ?: ChatSession(UUID.randomUUID().toString(), UUID.randomUUID().toString()).also { chatSessions[it.id] = it }
                jsonReply(200, obj("token" to s.token), "$COOKIE=${s.id}; Path=/; HttpOnly; SameSite=Lax")
            }
            r.method == "POST" && p == "ai/chat" -> jsonReply(200, chat(r))
            r.method == "GET" && p.startsWith("covers/") && story(p.drop(7).removeSuffix(".png")) != null -> png(p.hashCode() and 0x7F7F7F or 0x808080)
            r.method == "GET" && p.startsWith("qr/") && invoices.any { "qr/${it.code}.png" == p } -> png(0x202020)
            else -> fail(404, "Tidak ditemukan.")
        }
    }

    private fun chat(r: Req): JSONObject {
        val s = r.cookie(COOKIE)?.let { chatSessions[it] }
        if (s == null || r.headers.getFirst("X-CSRF-TOKEN") != s.token) fail(419, "Sesi kedaluwarsa. Muat ulang lalu coba lagi.")
        val now = System.currentTimeMillis()
        s.sentAt.removeAll { now - it > 60_000 }
        if (s.sentAt.size >= 20) fail(429, "Terlalu banyak pesan. Tunggu sebentar lalu coba lagi.")
        s.sentAt += now
        val message = r.str("message")
        if (message.isEmpty()) reject("message", "Pesan tidak boleh kosong.")
        val history = r.json.optJSONArray("history") ?: JSONArray()
        val earlier = (0 until history.length()).count { history.optJSONObject(it)?.optString("role") == "user" }
        val asked = words(message)
        val hits = stories.map { st -> st to (asked intersect words("${st.title} ${st.author} ${st.synopsis} ${st.genres}")).size }
            .filter { it.second > 0 }.sortedByDescending { it.second }.map { it.first }
        val lead = if (earlier == 0) "Halo, aku Narra." else "Aku sudah membaca $earlier pesanmu sebelumnya di obrolan ini."
        val body = if (hits.isEmpty()) "Belum ada cerita yang cocok dengan \"${message.take(60)}\". Coba sebut judul, penulis, atau genre."
        else "Cerita yang cocok: " + hits.take(3).joinToString("; ") { "${it.title} karya ${it.author}" } + "."
        return obj("reply" to "$lead $body")
    }

    private fun png(rgb: Int): Reply {
        val img = BufferedImage(48, 72, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, 48, 72, IntArray(48 * 72) { rgb }, 0, 48) }
        return Reply(200, ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray(), "image/png")
    }
}

private val STOP = setOf("yang", "dan", "dari", "untuk", "dengan", "ini", "itu", "aku", "kamu", "ada", "cerita", "tentang", "apa")

private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 && it !in STOP }.toSet()

private fun obj(vararg pairs: Pair<String, Any?>) = JSONObject().apply { pairs.forEach { (k, v) -> if (v != null) put(k, v) } }

private fun <T> Iterable<T>.arr(f: (T) -> Any) = JSONArray().also { a -> forEach { a.put(f(it)) } }

private class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8).trim()
}

/** Small multipart/form-data parser: field name → part (text field or file). */
private fun multipart(contentType: String, body: ByteArray): Map<String, Part> {
    val boundary = contentType.substringAfter("boundary=", "").substringBefore(';').trim('"')
    if (boundary.isEmpty()) return emptyMap()
    return String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).filterNot { it.startsWith("--") }.mapNotNull { chunk ->
        val head = chunk.substringBefore("\r\n\r\n")
        val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
        Part(name, fileName, chunk.substringAfter("\r\n\r\n", "").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
    }.associateBy { it.name }
}
