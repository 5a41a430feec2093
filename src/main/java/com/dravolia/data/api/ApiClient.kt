/*
 * Builds one shared Retrofit client and the ApiService made from it. Both are created once, when
 * ApiClient is first used, and are reused for every call after that.
 */
package com.dravolia.data.api

import com.dravolia.data.remote.RemoteConfigManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * This interceptor is attached but set to log nothing. Raising this level is the only change
     * needed to log traffic.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * The base URL is read from RemoteConfigManager once, while this object is being set up. A
     * later change to that value does not reach this client.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(RemoteConfigManager.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
