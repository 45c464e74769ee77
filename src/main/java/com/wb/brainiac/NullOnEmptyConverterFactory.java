/*
 * Makes Retrofit yield null for a zero-length response body and hand any other body to the next
 * converter after this one, so it must be registered before the parsing converter.
 */
package com.wb.brainiac;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, ?> delegate =
                    retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override public Object convert(ResponseBody body) throws IOException {
                    // An unknown length is -1, not 0, so such bodies still reach the delegate.
                    if (body.contentLength() == 0) return null;
                    return delegate.convert(body);
                }
            };
    }

}
