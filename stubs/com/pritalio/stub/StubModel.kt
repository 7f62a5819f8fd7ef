// Stand-in for the app's server, which can't be had: the in-memory state that
// StubServer keeps (accounts, stories, posts, invoices...) and its made-up Indonesian seed data.
// For tests and the app's start on loopback.
package com.pritalio.stub

class StubUser(var name: String, val email: String, var password: String) {
    var gold = 0
    var silver = 0
    var address = ""
    /** Reading history, most recent first. */
    val readings = mutableListOf<StubReading>()
}

class StubReading(val slug: String, var chapter: Int, var progress: Int)

/** coinPrice 0 = free; silverPrice 0 = not offered for Silver. The sets hold user emails. */
class StubChapter(val id: Int, val number: Int, val title: String, val content: String, var coinPrice: Int = 0, var silverPrice: Int = 0) {
    val readBy = mutableSetOf<String>()
    val unlockedBy = mutableSetOf<String>()
    val lovedBy = mutableSetOf<String>()
}

class StubStory(
    val id: Int, val slug: String, val title: String, val synopsis: String, val author: String, val authorEmail: String?,
    val type: String, val genres: List<String>, val chapters: MutableList<StubChapter>,
) {
    /** Who has read it: user emails (seeded stories start with placeholder readers). */
    val readers = mutableSetOf<String>()
    val access: String get() = if (chapters.all { it.coinPrice == 0 }) "free" else "paid"
}

/** placement: the home key it is listed under, "events", "event_top" or "event_authors". */
class StubEvent(val title: String, val description: String, val placement: String = "events")

class StubPost(val id: Int, val name: String, val email: String, val content: String, val storyId: Int?, val chapterId: Int?) {
    var createdAt = System.currentTimeMillis()
    var likes = 0
    var comments = 0
}

class StubPackage(val amount: Int, val gold: Int, val silverBonus: Int, val label: String)

class StubMethod(val id: Int, val bankName: String, val accountNumber: String, val accountHolder: String, val transfer: Boolean, val qris: Boolean)

class StubProof(val senderName: String, val amountIdr: Int, val fileName: String, val bytes: ByteArray)

class StubInvoice(val id: Int, val code: String, val email: String, val amount: Int, val payVia: String, val method: StubMethod, val gold: Int, val silver: Int) {
    /** "unpaid", then "waiting" once a proof is sent. The server never credits gold: a test does. */
    var status = "unpaid"
    var proof: StubProof? = null
}

/** status: "pending", "approved" or "rejected"; a non-blank note replaces the default one. */
class StubVerification(val email: String, val fields: Map<String, String>, val ktpPhoto: ByteArray, val selfiePhoto: ByteArray) {
    var status = "pending"
    var note = ""
}

class StubPageItem(val title: String, val body: String, val meta: String)
class StubPage(val title: String, val intro: String, val items: List<StubPageItem>)

/** A web session of the chat: cookie id, CSRF token, and when its recent messages came. */
class ChatSession(val id: String, var token: String) {
    val sentAt = mutableListOf<Long>()
}

/** threshold: chapters read (reader tiers) or readers of one's stories (writer tiers). */
class Tier(val name: String, val threshold: Int, val reward: String = "", val color: String = "")

internal object Seed {
    private const val WRITER = "sekar@contoh.test"

    val readerTiers = listOf(Tier("Pembaca", 0), Tier("Pembaca Aktif", 5), Tier("Kutu Buku", 20), Tier("Pembaca Legendaris", 50))
    val writerTiers = listOf(
        Tier("Pioneer", 25, "Pin dan stiker aplikasi", "#CD7F32"),
        Tier("Rising Star", 100, "Voucher belanja Rp100.000", "#A8A9AD"),
        Tier("Shining Star", 500, "Uang tunai Rp1.000.000", "#D4AF37"),
    )
    val genres = linkedMapOf(
        "romansa" to "Romansa", "drama" to "Drama", "misteri" to "Misteri", "fantasi" to "Fantasi", "petualangan" to "Petualangan",
        "komedi" to "Komedi", "aksi" to "Aksi", "pengembangan-diri" to "Pengembangan Diri", "sejarah" to "Sejarah",
    )

    fun users() = listOf(StubUser("Sekar Ayu", WRITER, "rahasia123"))

    fun stories(): List<StubStory> {
        var chapterId = 0
        // chapters: title to (gold price, silver price)
        fun story(id: Int, slug: String, title: String, synopsis: String, author: String, type: String, genres: List<String>,
                  readers: Int, vararg chapters: Pair<String, Pair<Int, Int>>) =
            StubStory(id, slug, title, synopsis, author, WRITER.takeIf { author == "Sekar Ayu" }, type, genres,
                chapters.mapIndexed { i, (name, price) ->
                    StubChapter(++chapterId, i + 1, name, "$name.\n\n$synopsis\n\n(Bab ${i + 1} dari \"$title\".)", price.first, price.second)
                }.toMutableList(),
            ).apply { repeat(readers) { this.readers += "pembaca-$slug-$it" } }
        val free = 0 to 0
        return listOf(
            story(1, "senja-di-braga", "Senja di Braga", "Dua mahasiswa menemukan surat cinta yang belum terkirim di toko buku tua di Bandung.",
                "Sekar Ayu", "novel", listOf("romansa", "drama"), 28,
                "Toko Buku di Sudut Jalan" to free, "Surat Tanpa Nama" to free, "Hujan di Braga" to (5 to 10), "Pengakuan" to (8 to 0)),
            story(2, "rahasia-rumah-kaca", "Rahasia Rumah Kaca", "Detektif muda menyelidiki hilangnya tanaman langka dari rumah kaca keluarga bangsawan.",
                "Sekar Ayu", "novel", listOf("misteri"), 14,
                "Tamu Tengah Malam" to free, "Jejak Tanah Basah" to (5 to 0), "Kunci Perak" to (5 to 12)),
            story(3, "langit-tanpa-batas", "Langit Tanpa Batas", "Anak nelayan menemukan layang-layang ajaib yang membawanya ke kerajaan di atas awan.",
                "Bima Prakoso", "novel", listOf("fantasi", "petualangan"), 9,
                "Layang-Layang Biru" to free, "Kerajaan Awan" to free, "Badai Pertama" to (10 to 20)),
            story(4, "pendekar-kopi", "Pendekar Kopi", "Barista pendiam ternyata pendekar silat yang melindungi kedai kopinya dari preman pasar.",
                "Raka Wibisono", "comic", listOf("komedi", "aksi"), 35,
                "Kedai di Gang Sempit" to free, "Jurus Tubruk" to (3 to 6), "Pertarungan di Pasar" to (3 to 0)),
            story(5, "kucing-penjaga-pasar", "Kucing Penjaga Pasar", "Seekor kucing oranye menjaga pasar tradisional dari tikus-tikus yang licik.",
                "Laras Putri", "comic", listOf("komedi", "fantasi"), 6,
                "Pagi di Pasar" to free, "Raja Tikus" to free),
            story(6, "catatan-kecil-menabung", "Catatan Kecil Menabung", "Panduan ringan mengatur uang jajan dan menabung untuk anak muda.",
                "Maya Lestari", "book", listOf("pengembangan-diri"), 11,
                "Mulai dari Seribu" to free, "Anggaran Bulanan" to (4 to 0)),
            story(7, "jejak-rempah", "Jejak Rempah", "Kisah perdagangan rempah Nusantara dari pelabuhan kuno hingga meja makan dunia.",
                "Dimas Hartono", "book", listOf("sejarah"), 4,
                "Pelabuhan Kuno" to free, "Pala dari Banda" to (6 to 15), "Jalur Laut" to (6 to 0)),
        )
    }

    fun posts() = listOf(StubPost(1, "Sekar Ayu", WRITER, "Bab baru Senja di Braga sudah terbit. Selamat membaca!", 1, 3).apply {
        createdAt -= 3 * 3_600_000L
        likes = 12
        comments = 3
    })

    fun packages() = listOf(
        StubPackage(10_000, 10, 0, "Paket Hemat"), StubPackage(25_000, 25, 5, "Paket Pembaca"),
        StubPackage(50_000, 50, 15, "Paket Setia"), StubPackage(100_000, 100, 40, "Paket Sultan"),
    )

    fun methods() = listOf(
        StubMethod(1, "Bank Nusantara", "8800123456", "PT Cerita Contoh", transfer = true, qris = false),
        StubMethod(2, "QRIS Cerita Contoh", "ID0000CONTOH", "PT Cerita Contoh", transfer = false, qris = true),
    )

    private fun page(title: String, intro: String, vararg items: StubPageItem) = StubPage(title, intro, items.toList())

    fun pages() = mapOf(
        "about" to page("Tentang aplikasi", "Rumah bagi cerita, komik, dan buku karya penulis Indonesia.",
            StubPageItem("Misi kami", "Membantu setiap cerita menemukan pembacanya.", "Sejak 2024"),
            StubPageItem("Untuk penulis", "Terbitkan karya, kumpulkan pembaca, raih hadiah tingkat penulis.", "Program Penulis")),
        "help" to page("Bantuan", "Pertanyaan yang sering diajukan.",
            StubPageItem("Membuka bab berbayar", "Pilih bab, lalu bayar dengan Gold, atau Silver bila tersedia.", "Bab"),
            StubPageItem("Isi ulang Gold", "Buka Dompet, pilih paket, bayar, lalu unggah bukti pembayaran.", "Dompet")),
        "terms" to page("Syarat & Ketentuan", "Dengan memakai aplikasi ini kamu menyetujui ketentuan berikut.",
            StubPageItem("Akun", "Jaga kerahasiaan kata sandimu.", "Pasal 1"),
            StubPageItem("Pembelian", "Gold yang sudah dipakai tidak dapat dikembalikan.", "Pasal 2")),
        "privacy" to page("Kebijakan Privasi", "Kami hanya menyimpan data yang dibutuhkan layanan.",
            StubPageItem("Data yang disimpan", "Nama, email, riwayat baca, dan data verifikasi penulis.", "Data"),
            StubPageItem("Penggunaan data", "Data tidak dijual kepada pihak lain.", "Komitmen")),
    )
}
