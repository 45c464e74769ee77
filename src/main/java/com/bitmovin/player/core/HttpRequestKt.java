/*
 * Helpers for an HttpURLConnection request. applyHeaders copies each map entry into a request
 * property and then sets Content-Type from the ContentType. writeBody sends a string body as
 * UTF-8. The range check accepts status codes 200 to 299. sendRequest, sendBody and isSuccessCode
 * are the public entry points to these three.
 */
package com.bitmovin.player.core;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import kotlin.io.CloseableKt;

public final class HttpRequestKt {
    private static final void applyHeaders(HttpURLConnection httpURLConnection, ContentType contentType, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // This runs after the loop, so a Content-Type entry in the map is replaced by the
        // ContentType argument.
        httpURLConnection.setRequestProperty("Content-Type", contentType.getMimeType());
    }

    private static final boolean checkSuccessRange(int i11) {
        // The range is inclusive: 200 and 299 pass, while 199 and 300 fail.
        return 200 <= i11 && i11 <= 299;
    }

    public static final boolean isSuccessCode(int i11) {
        return checkSuccessRange(i11);
    }

    // Writes the body as UTF-8, then closes the writer and the output stream.
    private static final void writeBody(HttpURLConnection httpURLConnection, String str) throws IOException {
        OutputStream outputStream = httpURLConnection.getOutputStream();
        Throwable streamError = null;
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            Throwable writerError = null;
            try {
                bufferedWriter.write(str);
                bufferedWriter.flush();
            } catch (Throwable th) {
                writerError = th;
                throw th;
            } finally {
                // closeFinally closes the writer even if writing threw. Any error from closing is
                // then added to the original one as suppressed instead of replacing it. The outer
                // finally does the same for the stream.
                CloseableKt.closeFinally(bufferedWriter, writerError);
            }
        } catch (Throwable th2) {
            streamError = th2;
            throw th2;
        } finally {
            CloseableKt.closeFinally(outputStream, streamError);
        }
    }

    public static final void sendBody(HttpURLConnection httpURLConnection, String str) throws IOException {
        writeBody(httpURLConnection, str);
    }

    public static final void sendRequest(HttpURLConnection httpURLConnection, ContentType contentType, Map<String, String> map) {
        applyHeaders(httpURLConnection, contentType, map);
    }
}
