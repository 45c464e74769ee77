package com.wb.terms

import adapter.CallAdapterFactory

import converter.JsonConverterFactory

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.json.JSON

import http.RequestDispatcher
import http.RequestInterceptor
import http.HttpClient

import okhttp3.Response

import retrofit2.Retrofit

class TermsClient {

    /**
     * Retrofit rejects a base URL without a trailing "/". The setter appends one, so a path ending
     * in "fyc" becomes one ending in "fyc/".
     */
    var baseUrl = "https://terms.example/page/fyc/"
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
    private val okBuilder: HttpClient.Builder
    private val adapterBuilder: Retrofit.Builder

    var brainiacAuthToken: String? = null

    init {
        okBuilder = HttpClient.Builder()
            .dispatcher(
                RequestDispatcher().apply {
                    // At most 64 requests run at once, and at most 12 per host.
                    maxRequests = 64
                    maxRequestsPerHost = 12
                }
            )
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(
                object : RequestInterceptor {
                    override fun intercept(chain: RequestInterceptor.Chain): Response {
                        val x = chain.request()

                        return chain.proceed(
                            x.newBuilder()
                                .a("Accept", "application/vnd.wbtv-v1+json")
                                .build()
                        )
                    }
                }
            )
            .addInterceptor(
                object : RequestInterceptor {
                    // The token is read at request time, so a new token also applies to services
                    // already created. With no token the request goes out unchanged. The raw token
                    // is sent with no scheme prefix.
                    override fun intercept(chain: RequestInterceptor.Chain): Response {
                        val x = chain.request()

                        return chain.proceed(
                            brainiacAuthToken?.let {
                                x.newBuilder()
                                    .a("Authorization", it)
                                    .build()
                            } ?: x
                        )
                    }
                }
            )

        // The base URL set here is replaced in createService.
        adapterBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .a(CallAdapterFactory.create())
            .b(JsonConverterFactory.create(json.moshi))
    }

    /**
     * The current baseUrl is applied, so changes after construction reach later services. Each
     * call builds a new HTTP client from the shared builder.
     */
    fun <S> createService(serviceClass: Class<S>) = adapterBuilder.baseUrl(baseUrl).g(okBuilder.build()).build().create(serviceClass)

    inline fun <reified S> createService() = createService<S>(S::class.java)


}
