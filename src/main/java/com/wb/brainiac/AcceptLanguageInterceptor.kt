/*
 * Adds an Accept-Language header carrying the device's default locale as a language tag to every
 * outgoing request.
 */
package com.wb.brainiac

import com.wb.extension.bcp47Tag
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().addHeader("Accept-Language", Locale.getDefault().bcp47Tag).build()
            .run(chain::proceed)
}
