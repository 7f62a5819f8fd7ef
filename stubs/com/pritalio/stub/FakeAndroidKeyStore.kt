/*
 * Registers an in-process provider named AndroidKeyStore: a key store over the static KEYS map,
 * and an AES generator that stores SunJCE keys under the spec's alias.
 */
package com.pritalio.stub

import android.security.keystore.KeyGenParameterSpec
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi

/**
 * Stand-in for the device's AndroidKeyStore, which Robolectric lacks: a software KeyStore (AES keys in a map)
 * and an AES key generator registered as the "AndroidKeyStore" provider, so that the app's MasterKey and
 * EncryptedSharedPreferences run unchanged in tests and in the start. Not a secure store.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "software AndroidKeyStore stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGen::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?) = KEYS[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) { KEYS[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { KEYS.remove(alias) }
        override fun engineAliases() = Collections.enumeration(KEYS.keys)
        override fun engineContainsAlias(alias: String) = alias in KEYS
        override fun engineSize() = KEYS.size
        override fun engineIsKeyEntry(alias: String) = alias in KEYS
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
    }

    class AesGen : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        /**
         * Unlike the platform store, whose keys return null from getEncoded, these are ordinary
         * SunJCE keys, and the spec's purposes and modes are ignored.
         */
        override fun engineGenerateKey() = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec?.keySize?.takeIf { it > 0 } ?: 256) }
            .generateKey().also { KEYS[spec!!.keystoreAlias] = it }
    }

    companion object {
        val KEYS = mutableMapOf<String, Key>()
        /** Re-register every time: each Robolectric sandbox has its own class loader. */
        fun install() {
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(FakeAndroidKeyStore())
        }
    }
}
