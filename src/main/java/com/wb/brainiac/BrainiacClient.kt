package com.wb.brainiac

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.json.JSON
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds Retrofit API clients and a client-wide cache for use by other services.
 *
 * During development or QA, the base URL can be set and pinning can be disabled.
 */
class BrainiacClient(private val context: Context, private val pinCertificate: Boolean) {
    var forceOnline: Boolean = false

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash, so each setter appends one.
     */
    var baseUrl: String = "https://api.service.example/"
        set(value) {
            field = if (value.endsWith("/")) value else "$value/" // ensure a trailing slash
        }
    var uatBaseUrl: String = "https://uat.api.service.example/"
        set(value) {
            field = if (value.endsWith("/")) value else "$value/" // ensure a trailing slash
        }
    var qaBaseUrl: String = "https://qa.api.service.example/"
        set(value) {
            field = if (value.endsWith("/")) value else "$value/" // ensure a trailing slash
        }

    private val json = JSON()
    /**
     * In seconds, used for the connect, read and write timeouts alike.
     */
    private val TIMEOUT = 90L

    private val tracedRequestListener = TracedRequestListener()

    var brainiacAuthToken: String? = null

    /**
     * All BrainiacClient instances share the companion cache, so the first instance creates the 30
     * MiB "brainiac" cache and later ones reuse it. Application interceptors run in the order
     * added. Network interceptors run only when a request reaches the network, never on cache
     * hits.
     */
    private val okClient: OkHttpClient = cache.let {
        it ?: Cache(File(context.cacheDir, "brainiac"), cacheSize)
    }.also {
        cache = it
    }.let { cache ->
        OkHttpClient.Builder()
            .cache(cache)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .apply {
                // The pin is added only when pinCertificate is true. Otherwise any certificate the
                // platform accepts is used.
                if (pinCertificate) {
                    val certificatePinner = CertificatePinner.Builder()
                        .add("*.service.example", "sha256/hETpgVvaLC0bvcGG3t0cuqiHvr4XyP2MTwCiqhgRWwU=")
                        .build()
                    certificatePinner(certificatePinner)
                }
            }
            .addInterceptor(
                DatadogInterceptor(
                    firstPartyHosts = wbtvdHosts,
                    tracedRequestListener = tracedRequestListener
                )
            )
            .addNetworkInterceptor(
                TracingInterceptor(
                    tracedHosts = wbtvdHosts,
                    tracedRequestListener = tracedRequestListener
                )
            )
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(AcceptInterceptor())
            .addInterceptor(ContentTypeInterceptor())
            .addInterceptor { chain ->
                val request = chain.request()

                // The token is read on every request, so a new value applies to later calls. When
                // it is null, no Authorization header is sent.
                val authenticatedRequest = brainiacAuthToken?.let { token ->
                    request.newBuilder()
                        .addHeader("Authorization", token)
                        .build()
                } ?: request

                chain.proceed(authenticatedRequest)
            }
            .addInterceptor(AcceptLanguageInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .addNetworkInterceptor(CacheControlInterceptor())
            .addNetworkInterceptor(DropInterceptor())
            .addInterceptor {
                // This runs last among application interceptors, so it is closest to the cache.
                // Offline, FORCE_CACHE serves even expired entries. If nothing is cached, OkHttp
                // answers 504 without touching the network.
                val request = if (isConnected(context)) {
                    it.request().newBuilder()
                        .removeHeader("Pragma")
                        .build()
                } else {
                    // if there is no net connection this one will really force a cache even if it's expired
                    it.request().newBuilder()
                        .removeHeader("Pragma")
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build()
                }
                it.proceed(request)
            }
            .build()
    }

    private val adapterBuilder = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(MoshiConverterFactory.create(json.moshi).asLenient())

    private fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    fun clearCache() {
        cache?.evictAll()
    }

    /**
     * The environment is read from preferences on each call. Services created earlier keep their
     * old base URL.
     */
    fun <S> createService(serviceClass: Class<S>): S {
        val preferences = SdkPreferences.from(context)
        val urlEnvironment = preferences?.urlEnvironment
        // A null preference object or an unknown name falls back to the production baseUrl. The
        // system property BASE_URL_PROPERTY, when set, points every environment at its URL.
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: when (urlEnvironment) {
            UrlEnvironment.PROD.name -> baseUrl
            UrlEnvironment.UAT.name -> uatBaseUrl
            UrlEnvironment.QA.name -> qaBaseUrl
            else -> baseUrl
        }
        // The same Retrofit.Builder is reused, and its base URL is overwritten on every call.
        return adapterBuilder
            .baseUrl(baseUrl)
            .client(okClient)
            .build()
            .create(serviceClass)
    }

    /**
     * cacheMaxAgeSeconds is 4 × 3600 = 14,400 seconds.
     */
    companion object {
        /**
         * It is static, so clearCache evicts entries for every instance.
         */
        private var cache: Cache? = null

        /**
         * The system property that points the clients at another server, e.g.
         * -Dwbfyc.baseUrl=http://127.0.0.1:8080/ (with a trailing slash).
         */
        const val BASE_URL_PROPERTY = "wbfyc.baseUrl"
        /**
         * DropInterceptor and TracedRequestListener match these anywhere in the full URL string.
         */
        internal val dropPatterns = listOf(
            "/user/device/([a-zA-Z0-9-]+)/login-token/([a-zA-Z0-9-]+)".toRegex(),
            "/user/watch-list/([0-9/]+)".toRegex()
        )

        /**
         * max age of cached responses
         */
        internal const val cacheMaxAgeSeconds = 60 * 60 * 4 // 4 hours for cache expiration
        /**
         * default cache size for fast loading
         */
        private const val cacheSize = 30L * 1024L * 1024L // 30 MiB Cache size

        /**
         * List of hosts traced by the Datadog interceptors
         */
        private val wbtvdHosts = listOf("api.service.example", "uat.api.service.example", "qa.api.service.example")
    }

    /**
     * This is shorthand for createService(S::class.java).
     */
    inline fun <reified S> createService(): S {
        return createService(S::class.java)
    }
}
