/*
 * Registers two service classes under the provider, so KeyStore lookups of "AndroidKeyStore" and
 * EC pair generation requested from it resolve here. The generator stores each pair in the
 * companion map under the alias from its KeyGenParameterSpec. The store answers every read from
 * that same map. The map lives as long as the process, so tests clear it between runs.
 */
package com.dravolia.security

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

/**
 * The device keystore ("AndroidKeyStore"), which Robolectric does not have: EC P-256 key pairs
 * kept in memory by alias, each with a one-element chain whose certificate carries the public key.
 */
class TestAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory keystore for tests") {
    init {
        // The JCA finds these classes by name and creates them reflectively, so they need public
        // no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyPairGenerator.EC", Generator::class.java.name)
    }

    companion object {
        /**
         * Shared by every Store and Generator instance, since each getInstance creates new ones.
         * Entries stay until deleted or cleared.
         */
        val keys = mutableMapOf<String, KeyPair>()
    }

    class Generator : KeyPairGeneratorSpi() {
        /**
         * Set only by initialize; calling generateKeyPair first throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var alias: String

        /**
         * Size-only initialization is refused because an alias is required.
         */
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec throws ClassCastException.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }

        override fun generateKeyPair(): KeyPair {
            // The key math is done by the "BC" provider, which must be registered. Generating
            // again for an alias replaces the earlier pair.
            val generator = KeyPairGenerator.getInstance("EC", "BC")
            generator.initialize(ECGenParameterSpec("secp256r1"))
            return generator.generateKeyPair().also { keys[alias] = it }
        }
    }

    /**
     * Its encoded form is just the public key's encoding, and verify accepts any key.
     */
    class Cert(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) {}
        override fun verify(key: PublicKey, sigProvider: String) {}
        override fun toString() = "certificate of $key"
        override fun getPublicKey() = key
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; unknown aliases give null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            keys[alias]?.let { arrayOf(Cert(it.public)) }
        override fun engineGetCertificate(alias: String): Certificate? = keys[alias]?.let { Cert(it.public) }
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * All writes are refused, so entries only come from the generator.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * A snapshot copy, so deleting entries while enumerating does not fail.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        /**
         * The JCA requires load before use; here it does nothing because the map needs no loading.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
