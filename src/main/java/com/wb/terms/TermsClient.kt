/*
 * Builds Retrofit services for the terms backend, using RxJava 2 call adapters and Moshi
 * conversion. The OkHttp and Retrofit builders are set up once in init. Each createService call
 * then applies the current baseUrl and builds a fresh OkHttpClient from the shared builder. Every
 * request gets a versioned Accept header, plus an Authorization header when brainiacAuthToken is
 * set.
 */
package com.wb.terms

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import retrofit2.converter.moshi.MoshiConverterFactory

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.brainiac.BrainiacClient
import com.wb.json.JSON

import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import okhttp3.Response

import retrofit2.Retrofit

class TermsClient {

    /**
     * Comes from the BrainiacClient base URL property, or else a default. Both this line and the
     * setter add a trailing slash, which Retrofit requires in a base URL, so a value ending in fyc
     * becomes fyc/.
     */
    var baseUrl = (System.getProperty(BrainiacClient.BASE_URL_PROPERTY) ?: "https://terms.example/page/fyc/").let { if (it.endsWith("/")) it else "$it/" }
        set(value) {
            field =
                when {
                    !value.endsWith("/") -> {
                        value + "/"
                    }
                    else -> value
                }
        }

    private val json = JSON()
    private val okBuilder: OkHttpClient.Builder
    private val adapterBuilder: Retrofit.Builder

    var brainiacAuthToken: String? = null

    init {
        okBuilder = OkHttpClient.Builder()
            .dispatcher(
                Dispatcher().apply {
                    // Limits concurrent calls to 64 in total and 12 per host.
                    maxRequests = 64
                    maxRequestsPerHost = 12
                }
            )
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(
                object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()

                        return chain.proceed(
                            request.newBuilder()
                                .addHeader("Accept", "application/vnd.wbtv-v1+json")
                                .build()
                        )
                    }
                }
            )
            .addInterceptor(
                object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()

                        // Reads brainiacAuthToken as each request runs, so setting or clearing the
                        // token also affects services already created. A null token sends the
                        // request unchanged.
                        return chain.proceed(
                            brainiacAuthToken?.let {
                                request.newBuilder()
                                    .addHeader("Authorization", it)
                                    .build()
                            } ?: request
                        )
                    }
                }
            )

        // createService replaces this base URL with the current baseUrl.
        adapterBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(json.moshi))
    }

    /**
     * adapterBuilder is shared and mutated in place, so each call also sets the base URL that
     * later builds start from.
     */
    fun <S> createService(serviceClass: Class<S>) = adapterBuilder.baseUrl(baseUrl).client(okBuilder.build()).build().create(serviceClass)

    /**
     * Reified shortcut that passes the Java class of S to the method above.
     */
    inline fun <reified S> createService() = createService<S>(S::class.java)


}
