package com.wb.brainiac

import io.opentracing.Span
import okhttp3.Request
import okhttp3.Response

class TracedRequestListener: com.datadog.android.okhttp.trace.TracedRequestListener {
    override fun onRequestIntercepted(request: Request, span: Span, response: Response?, throwable: Throwable?) {
        BrainiacClient.dropPatterns.forEach { dropPattern ->
            if (dropPattern.containsMatchIn(request.url.toString())) {
                // On a transport failure the response is null, so the span keeps no drop tag.
                if(response != null && response.code == 404) {
                    // a 404 on these endpoints is expected, mark the span to be dropped in Datadog
                    span.setTag("manual.drop", true)
                }
            }
        }

    }
}
