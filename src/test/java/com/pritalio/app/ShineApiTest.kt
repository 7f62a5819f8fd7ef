/*
 * Exercises ShineApi without any UI. JUnit builds a new instance per test, so each test starts a
 * fresh StubServer, installs the fake key store, and points the pritalio.api.base property at the
 * stub before ShineApi is built. scripted swaps that property for a throwaway local HttpServer
 * whose answers come from a lambda, and puts the stub's base back afterwards. The tests therefore
 * rely on ShineApi reading the property when it makes a call rather than when it is built.
 */
package com.pritalio.app

import androidx.test.core.app.ApplicationProvider
import com.pritalio.stub.FakeAndroidKeyStore
import com.pritalio.stub.StubServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules ShineApi rests on, against the stub server (and, where the stub can't answer so, a scripted site). */
@RunWith(RobolectricTestRunner::class)
class ShineApiTest {
    private val server = StubServer.start()
    private lateinit var api: ShineApi

    @Before fun setUp() {
        FakeAndroidKeyStore.install()
        System.setProperty("pritalio.api.base", server.apiBase)
        api = ShineApi(ApplicationProvider.getApplicationContext())
    }

    @After fun tearDown() {
        server.close()
        System.clearProperty("pritalio.api.base")
    }

    /**
     * A call that does not throw leaves null, and the cast then fails. Any exception other than
     * ApiException also fails the cast, so the test fails either way.
     */
    private fun failure(call: () -> Unit) = runCatching(call).exceptionOrNull().let { it as ApiException }.message

    @Test fun errorBodiesBecomeMessages() {
        // A bare message is used as is; no token means no user.
        assertEquals("Silakan masuk terlebih dahulu.", failure { api.me() })
        // Field errors win over the general message: the first field with a non-blank text.
        val invalid = """{"message":"Data tidak valid.","errors":{"email":[""],"name":["Nama wajib diisi."]}}"""
        scripted({ _, _ -> 422 to invalid }) { assertEquals("Nama wajib diisi.", failure { api.me() }) }
        scripted({ _, _ -> 500 to "" }) { assertEquals("Permintaan gagal.", failure { api.me() }) }
    }

    @Test fun homeFallsBackWhenTheServerHasNothing() {
        // With no stories, the expected fallbacks are one empty "New Releases" rail and one
        // event-top entry.
        server.stories.clear()
        val home = api.home()
        assertEquals(listOf(HomeRail("New Releases", emptyList())), home.rails)
        assertEquals(listOf(HomeEvent("PritaLio", "Where Your Stories Shine", true)), home.eventTop)
    }

    @Test fun collectionIsEmptyWhenTheServerSaysKoleksiFalse() {
        api.register("Rina", "rina@contoh.test", "rahasia123")
        api.loveChapter("senja-di-braga", 1)
        assertEquals(listOf("senja-di-braga"), api.library("koleksi").map { it.slug })
        server.koleksi = false
        assertTrue(api.library("koleksi").isEmpty())
    }

    @Test fun narraRetriesOnceOnStaleTokenAndNamesItsErrors() {
        var tokens = 0
        var chats = 0
        scripted({ path, token ->
            when {
                path == "/csrf-token" -> 200 to """{"token":"t${++tokens}"}"""
                // Only non-CSRF requests reach this branch, so chats counts chat calls. The first
                // call's 419 makes ShineApi fetch a second token, t2, and the retry's reply echoes
                // the header it sent. The next call gets a blank reply, and the one after that
                // gets a 429.
                ++chats == 1 -> 419 to ""
                chats == 2 -> 200 to """{"reply":"halo $token"}"""
                chats == 3 -> 200 to """{"reply":" "}"""
                else -> 429 to ""
            }
        }) {
            assertEquals("halo t2", api.askNarra("hai", emptyList()))
            assertEquals("Narra tidak memberi jawaban. Coba lagi.", failure { api.askNarra("hai", emptyList()) })
            assertEquals("Terlalu banyak pesan. Tunggu sebentar lalu coba lagi.", failure { api.askNarra("hai", emptyList()) })
        }
    }

    /** A site whose every answer comes from [answer] (path, CSRF header), in place of the stub. */
    private fun scripted(answer: (String, String?) -> Pair<Int, String>, block: () -> Unit) {
        val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        site.createContext("/") { ex ->
            val (status, body) = answer(ex.requestURI.path, ex.requestHeaders.getFirst("X-CSRF-TOKEN"))
            val bytes = body.toByteArray()
            // HttpServer takes -1 as no body at all, while 0 would mean a chunked body of unknown
            // length.
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        site.start()
        System.setProperty("pritalio.api.base", "http://127.0.0.1:${site.address.port}/api/v1/")
        try { block() } finally { site.stop(0); System.setProperty("pritalio.api.base", server.apiBase) }
    }
}
