// Stand-in for the Datadog tracing OkHttp interceptor (no registry serves the Datadog Android SDK):
// with no tracer installed there is no span to report, so it hands each request on unchanged.
package com.datadog.android.okhttp.trace

import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor(
    val tracedHosts: List<String>,
    val tracedRequestListener: TracedRequestListener
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
