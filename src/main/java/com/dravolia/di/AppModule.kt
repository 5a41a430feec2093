/*
 * Builds the app's singleton dependency graph: one OkHttpClient, then the Retrofit and ApiService
 * built on it, preferences, and a Room database whose two DAOs come from the same instance. When
 * the client is built, it computes two values once: the installed package's size in kilobytes and
 * its path. Each is RSA-encrypted and Base64-encoded. A custom interceptor attaches them as
 * headers only to requests whose path names a detail or show endpoint. Retrofit depends on that
 * client and ApiService on Retrofit, so every API call passes through the interceptors in the
 * order they are added.
 */
package com.dravolia.di

import android.content.Context
import android.util.Base64
import androidx.room.Room
import com.dravolia.data.api.ApiService
import com.dravolia.data.local.DownloadDao
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryDao
import com.dravolia.data.local.WatchHistoryDb
import com.dravolia.data.remote.RemoteConfigManager
import com.dravolia.data.remote.interceptor.CountryRestrictionInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Dependency Injection Module
 * توفير كل الـ Dependencies للتطبيق
 *
 * - RSA References/Headers تُضاف لطلبات مسارات التفاصيل فقط
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Because this is a singleton, the encrypted values below are computed once per process and
     * reused for every request, so a change to the package file after startup is not reflected.
     */
    @Provides
    @Singleton
    fun provideOkHttp(@ApplicationContext context: Context): OkHttpClient {
        val applicationInfo = context.applicationInfo
        // File.length() returns 0 when the path cannot be read, so the size header would then
        // carry "0".
        val sourceDir = File(applicationInfo.sourceDir)

        // ── تشفير الـ References ──
        // حجم الـ APK بالكيلوبايت ومساره، مشفران بـ RSA + base64
        val encryptedReferences = encryptRsa((sourceDir.length() / 1024).toString())
        // The size above uses integer division, so 5,300,000 bytes becomes "5175". Either value is
        // null if encryption fails, and the matching header is then left out rather than failing
        // the request.
        val encryptedReferences2 = encryptRsa(applicationInfo.sourceDir)

        return OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Level NONE makes this interceptor pass requests through without logging
                // anything.
                level = HttpLoggingInterceptor.Level.NONE
            })
            .addInterceptor { chain ->
                val url = chain.request().url.encodedPath

                // إضافة الـ references/headers فقط لمسارات التفاصيل
                val needsAuth = url.contains("media/detail/") ||
                        url.contains("series/show/") ||
                        url.contains("animes/show/") ||
                        url.contains("livetv/show/") ||
                        url.contains("series/episodeshow/") ||
                        url.contains("animes/episodeshow/")

                // Matching is by substring of the encoded path, so a longer path such as
                // "/api/v1/media/detail/42" still matches, and any other path goes through
                // unchanged.
                if (needsAuth) {
                    // newBuilder starts from the original request, so method, URL, body and
                    // existing headers are kept and only the two headers are added.
                    val requestBuilder = chain.request().newBuilder()
                    // المفاتيح: "reference" و "reference2"
                    // القيم: RSA مشفرة — لا تظهر كـ plain text
                    if (encryptedReferences != null) {
                        requestBuilder.addHeader("reference", encryptedReferences)
                    }
                    if (encryptedReferences2 != null) {
                        requestBuilder.addHeader("reference2", encryptedReferences2)
                    }
                    // The headers are added here, before CountryRestrictionInterceptor, which is
                    // registered later and so sees the request with them attached.
                    chain.proceed(requestBuilder.build())
                } else {
                    chain.proceed(chain.request())
                }
            }
            // A 403 COUNTRY_RESTRICTED answer opens CountryRestrictedActivity.
            .addInterceptor(CountryRestrictionInterceptor(context))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * RSA + Base64:
     * 1. RSA PUBLIC KEY (X.509 format)
     * 2. شفّر القيمة بـ RSA PKCS1Padding
     * 3. الناتج مُشفر بـ base64
     *
     * يرجع null عند أي خطأ
     */
    private fun encryptRsa(value: String): String? {
        // Any failure, such as key parsing, cipher setup or an input longer than PKCS#1 v1.5
        // padding allows for the key, is caught and yields null.
        return try {
            // الـ PUBLIC KEY بصيغة X.509 مشفرة بـ base64
            val keyBytes = android.util.Base64.decode(
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvNZEb1gdnJDyj5WxFpsEjK0bwejdHmyV+9IzrnVGcGbsaDGjuHgQB4L1+Ch8ZLFSm2pWPCBBjbbRBkyuEonXdqOZLdxlotTDyxejdi7/qDYkXwckgiYCBuRW4OR+DZa7scMPdOuBjYW4fe7IdDswfM94C0WjX1cYEH9AjIwk4Xh59ov7EpncgTwlPC7Ri915MdO+6+edOg7VwBOhhFGk+IXG8GUEm68Dy7N4Hg1ElNifCP5t9SG/PETqiDS+Pad9cmWrQb7ylTt/mhoVppj9tOOto9lDsyAr3CD87Y2Nkl4IWygOpKiUsWfjg3fRrsthzNHV2kX6CQLudy1AIHa8twIDAQAB",
                android.util.Base64.DEFAULT
            )
            // X509EncodedKeySpec expects DER-encoded SubjectPublicKeyInfo bytes, which is why the
            // Base64 text is decoded first.
            val keySpec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)
            // PKCS#1 v1.5 padding is randomized, so the header values differ between processes
            // even when the size and path are unchanged.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // toByteArray uses UTF-8 by default, and NO_WRAP keeps the Base64 output on one line
            // so it is usable as a single header value.
            android.util.Base64.encodeToString(cipher.doFinal(value.toByteArray()), android.util.Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The base URL is read from RemoteConfigManager only once, when this singleton is first built,
     * so later changes to it do not reach this Retrofit instance. Retrofit rejects a base URL
     * whose path does not end with "/".
     */
    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(RemoteConfigManager.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        // The generated ApiService shares the client above, so its calls go through the
        // interceptors configured there.
        return retrofit.create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun providePreferencesManager(@ApplicationContext context: Context): PreferencesManager {
        return PreferencesManager(context)
    }

    // ── ROOM DATABASE (Watch History) ────────────────────────────
    @Provides
    @Singleton
    fun provideWatchHistoryDb(@ApplicationContext context: Context): WatchHistoryDb {
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes without a migration, losing stored watch history and download records.
        return androidx.room.Room.databaseBuilder(
            context,
            WatchHistoryDb::class.java,
            "watch_history.db"
        ).fallbackToDestructiveMigration().build()
    }

    @Provides
    @Singleton
    fun provideWatchHistoryDao(db: WatchHistoryDb): WatchHistoryDao {
        return db.watchHistoryDao()
    }

    /**
     * Downloads live in the watch history database, so both DAOs use the same file and are subject
     * to the same destructive migration.
     */
    @Provides
    @Singleton
    fun provideDownloadDao(db: WatchHistoryDb): DownloadDao {
        return db.downloadDao()
    }
}
