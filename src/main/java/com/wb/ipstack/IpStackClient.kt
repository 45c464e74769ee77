/*
 * Builds Retrofit services for the IP lookup API over shared OkHttp settings. The base URL comes
 * from a system property, with a fixed host as the fallback. createService reapplies the current
 * baseUrl on every call, so changing baseUrl only affects services created afterwards.
 */
package com.wb.ipstack

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.brainiac.BrainiacClient
import com.wb.json.JSON
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

internal class IpStackClient {

    /** If the url does not end with '/', the character is appended. */
    var baseUrl = (System.getProperty(BrainiacClient.BASE_URL_PROPERTY) ?: "https://api.ipstack.com/")
        .let { if (!it.endsWith("/")) "$it/" else it }
        set(value) {
            field = when {
                !value.endsWith("/") -> "$value/"
                else -> value
            }
        }

    private val json = JSON()

    private val okBuilder : OkHttpClient.Builder

    private val adapterBuilder : Retrofit.Builder

    init {
        val dispatcher = Dispatcher()
        // Calls beyond these limits wait in the dispatcher's queue.
        dispatcher.maxRequests = 64
        dispatcher.maxRequestsPerHost = 12
        // The last interceptor passes each request on unchanged.
        okBuilder = OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor { chain ->
                return@addInterceptor chain.proceed(chain.request())
            }

        adapterBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(json.moshi))
    }

    inline fun <reified S> createService() = createService(S::class.java)

    fun <S> createService(serviceClass: Class<S>): S {
        // Each call builds a new OkHttpClient, but all of these clients share the one dispatcher
        // and its limits.
        return adapterBuilder.baseUrl(baseUrl).client(okBuilder.build()).build().create(serviceClass)
    }
}
