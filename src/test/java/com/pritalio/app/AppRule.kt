package com.pritalio.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.pritalio.stub.FakeAndroidKeyStore
import com.pritalio.stub.StubServer
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * The app as a user meets it: the stub server on loopback, ShineApi pointed at it by its setting, the keystore
 * stand-in installed, then MainActivity launched. With [user] set, that account is registered and signed in
 * before the activity starts.
 */
class AppRule(private val user: String? = null) : TestRule {
    lateinit var server: StubServer
    val compose = createAndroidComposeRule<MainActivity>()

    /** A second client on the same encrypted preferences as the app's own. */
    val api by lazy { ShineApi(ApplicationProvider.getApplicationContext()) }

    override fun apply(base: Statement, description: Description): Statement =
        RuleChain.outerRule { inner, _ ->
            object : Statement() {
                override fun evaluate() {
                    FakeAndroidKeyStore.install()
                    server = StubServer.start()
                    System.setProperty("pritalio.api.base", server.apiBase)
                    try {
                        user?.let { api.register(it, email(it), PASSWORD) }
                        inner.evaluate()
                    } finally {
                        server.close()
                        System.clearProperty("pritalio.api.base")
                    }
                }
            }
        }.around(compose).apply(base, description)

    /** Waits until some node shows [text] (substring match). */
    fun waitForText(text: String, timeoutMillis: Long = 10_000) = compose.waitUntil(timeoutMillis) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    companion object {
        const val PASSWORD = "rahasia123"
        fun email(name: String) = name.lowercase().replace(' ', '.') + "@contoh.test"
    }
}
