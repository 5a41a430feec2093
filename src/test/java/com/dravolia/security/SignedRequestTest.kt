/*
 * Checks the signing done by SignedRequestInterceptor. The client places it ahead of a network
 * interceptor that records the request as it leaves, with every added header. Before each test,
 * the splash API base URL points at the stub and TestAndroidKeyStore is registered. After each
 * test, its keys are cleared and the provider removed, so no key carries over. One test rebuilds
 * the signed string and verifies the signature with the device public key; the other shows a call
 * with no key fails before reaching the backend.
 */
package com.dravolia.security

import android.util.Base64
import com.dravolia.BackendTest
import com.dravolia.ui.splash.SplashActivity
import java.io.IOException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Security
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignedRequestTest : BackendTest() {

    private var sent: Request? = null

    /**
     * Lazy, so the client is built on first use, after the Before hook has set the base URL and
     * provider.
     */
    private val client by lazy {
        val app = RuntimeEnvironment.getApplication()
        // Network interceptors run after application interceptors, so sent holds the request with
        // the signing headers already added.
        OkHttpClient.Builder()
            .addInterceptor(SignedRequestInterceptor(app, MobileSecurityStore.get(app)))
            .addNetworkInterceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }
            .build()
    }

    private val body = """{"packages":[]}"""

    private fun post() = client.newCall(Request.Builder()
        .url(backend.baseUrl() + "security/startup?check=1")
        .post(body.toRequestBody("application/json".toMediaType()))
        .build()).execute()

    /**
     * Lowercase hex with two digits per byte; a 32-byte digest gives 64 characters.
     */
    private fun sha256Hex(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    @Before
    fun ownApi() {
        SplashActivity.apiBaseUrl = backend.baseUrl()
        Security.addProvider(TestAndroidKeyStore())
    }

    @After
    fun noKeystore() {
        TestAndroidKeyStore.keys.clear()
        Security.removeProvider("AndroidKeyStore")
    }

    @Test
    fun requestSignedWithTheDeviceKeyCarriesAVerifyingSignature() {
        KeyStoreManager.generateKeyWithAttestation("challenge-1")
        // Seconds, to match X-Timestamp; the check below allows up to 5 seconds between this read
        // and signing.
        val before = System.currentTimeMillis() / 1000
        assertEquals(200, post().code)
        val request = sent!!

        val pem = KeyStoreManager.getPublicKeyPem()
        // Drops the PEM armor lines and Base64-decodes the rest into the DER public key.
        val publicKeyDer = Base64.decode(pem.lines().filter { !it.startsWith("-----") }.joinToString(""), Base64.DEFAULT)
        // Key-Id must be the SHA-256 hex of that DER key.
        assertEquals(sha256Hex(publicKeyDer), request.header("Key-Id"))
        assertEquals(MobileSecurityConfig.appId(), request.header("X-App-Id"))
        assertEquals("android", request.header("X-Platform"))
        val timestamp = request.header("X-Timestamp")!!.toLong()
        assertTrue(timestamp in before..before + 5)

        // The signed string is six newline-joined fields: method, the /api path, the query's hash,
        // timestamp, nonce and body hash. Changing any field or its order breaks verification.
        val signed = listOf("POST", "/api/security/startup", sha256Hex("check=1".toByteArray()),
            timestamp.toString(), request.header("X-Nonce")!!, sha256Hex(body.toByteArray())).joinToString("\n")
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(publicKeyDer)))
        verifier.update(signed.toByteArray())
        // The signature is read as Base64 without line wrapping.
        assertTrue(verifier.verify(Base64.decode(request.header("X-Signature"), Base64.NO_WRAP)))
    }

    @Test
    fun withoutADeviceKeyOrSecretTheRequestIsNotSent() {
        // Only requests made after this count are checked, so traffic from setup or earlier tests
        // is ignored.
        val before = backend.requests().size
        assertThrows(IOException::class.java) { post() }
        assertTrue(backend.requests().drop(before).none { it.startsWith("POST") && "security/startup?check=1" in it })
    }
}
