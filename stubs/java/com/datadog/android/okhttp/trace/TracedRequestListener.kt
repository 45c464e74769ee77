// Stand-in for the Datadog tracing listener interface (no registry serves the Datadog Android SDK).
package com.datadog.android.okhttp.trace

import io.opentracing.Span
import okhttp3.Request
import okhttp3.Response

interface TracedRequestListener {
    fun onRequestIntercepted(request: Request, span: Span, response: Response?, throwable: Throwable?)
}
