// Stand-in for the Stetho network inspector's OkHttp interceptor (no registry serves Stetho):
// it hands each request on unchanged, as the real one does when no inspector is attached.
package com.facebook.stetho.okhttp3;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
