/*
 * Builds Retrofit services that share one OkHttp setup: a dispatcher allowing 64 concurrent
 * requests and 12 per host, a Stetho network interceptor, and two interceptors that set an Accept
 * header and, when a token is stored, an Authorization header. The token interceptor reads
 * authToken on every request, so setAuthToken also affects services created earlier.
 */
package app.network

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.wb.brainiac.BrainiacClient
import com.wb.json.JSON
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient {

    private var authToken: String? = null
    private val json = JSON()
    /**
     * Read once when the client is constructed; a fixed URL is used when the system property is
     * unset.
     */
    private var baseUrl = System.getProperty(BrainiacClient.BASE_URL_PROPERTY) ?: "https://media.example/page/fyc/"

    private val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .dispatcher(okhttp3.Dispatcher().apply {
                maxRequests = 64
                maxRequestsPerHost = 12
            })
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor { chain ->
                chain.request()
                        .newBuilder()
                        .header("Accept", "application/vnd.example-v1+json")
                        .build()
                        .let { chain.proceed(it) }
            }
            .addInterceptor { chain ->
                chain.request().let {
                    // Copied to a local so the null check and the header see the same value even
                    // if setAuthToken runs meanwhile.
                    val token = authToken
                    if (token != null)
                        it.newBuilder()
                                .header("Authorization", token)
                                .build()
                    else it
                }.let {
                    chain.proceed(it)
                }
            }

    private val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(json.moshi))

    /**
     * Each call builds a new OkHttpClient and Retrofit from the shared builders.
     */
    fun <S> createService(serviceClass: Class<S>) =
            retrofit
                    .client(okHttpBuilder.build())
                    .build()
                    .create(serviceClass)

    fun setAuthToken(token: String?) {
        authToken = token
    }
}
