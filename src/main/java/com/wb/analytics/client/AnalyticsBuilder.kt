/*
 * Configures OkHttp and Retrofit to build analytics service proxies. Every request passes through
 * interceptors that set Accept and Content-Type, add Authorization when a token is set, and then
 * log headers with the token redacted. Each createService call builds a fresh OkHttpClient from
 * the shared builder. All clients read analyticsToken at request time, so setting it later also
 * signs requests from services that were already created.
 */
package com.wb.analytics.client

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.brainiac.BrainiacClient
import com.wb.analytics.json.JSON
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class AnalyticsBuilder {

    var baseUrl: String = System.getProperty(BrainiacClient.BASE_URL_PROPERTY) ?: "https://api.service.example/"
    var authBaseUrl: String = System.getProperty(BrainiacClient.BASE_URL_PROPERTY) ?: "https://analytics.service.example/"
        set(value) {
            // Retrofit rejects base URLs without a trailing slash, so a value ending in "api" is
            // stored as ending in "api/".
            field = if (!value.endsWith("/"))  "$value/" else value
        }

    private val json = JSON()
    private val okBuilder: OkHttpClient.Builder
    private val adapterBuilder: Retrofit.Builder

    var analyticsToken: String? = null

    init {
        val dispatcher = Dispatcher()
        // Up to 64 requests run at once, at most 12 of them to the same host, and the rest wait in
        // the queue.
        dispatcher.maxRequests = 64
        dispatcher.maxRequestsPerHost = 12

        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        // Header-level logging would otherwise print the token.
        logging.redactHeader("Authorization")
        okBuilder = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor {
                val request = it
                    .request()
                    .newBuilder()
                    .header("Accept", "application/vnd.example-v1+json")
                    .build()
                it.proceed(request)
            }
            .addInterceptor {
                val request = it
                    .request()
                    .newBuilder()
                    .header("Content-Type", "application/json")
                    .build()
                it.proceed(request)
            }
            .addInterceptor {
                // Requests are only signed once a token has been set
                val signed = it
                    .request()
                val token = analyticsToken
                if (token != null) {
                    val request = signed
                        .newBuilder()
                        .header("Authorization", token)
                        .build()
                    it.proceed(request)
                } else {
                    it.proceed(signed)
                }
            }
            .addInterceptor(logging)

        adapterBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(json.moshi))
    }

    inline fun <reified S> createService(): S = createService(S::class.java)

    fun <S> createService(serviceClass: Class<S>): S {
        // Uses the current baseUrl, which overrides the value read when init configured the
        // builder.
        return adapterBuilder.client(okBuilder.build()).baseUrl(baseUrl).build().create(serviceClass)
    }

    fun <S> createService(serviceClass: Class<S>, newBaseUrl: String): S {
        return adapterBuilder.client(okBuilder.build()).baseUrl(newBaseUrl).build().create(serviceClass)
    }

    /**
     * Targets authBaseUrl instead of baseUrl. Because every createService reuses adapterBuilder,
     * each call replaces its client and base URL.
     */
    inline fun <reified S> createAuthService(): S = createService(S::class.java, authBaseUrl)
}
