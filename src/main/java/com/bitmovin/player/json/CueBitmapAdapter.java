/*
 * Streaming Gson TypeAdapter that works on JsonReader and JsonWriter tokens instead of JsonElement
 * trees, with read() undoing write() step by step: PNG bytes to base64 text and back.
 */
package com.bitmovin.player.json;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes a cue's image as a base64 PNG string and reads it back; null stays null.
 */
public final class CueBitmapAdapter extends TypeAdapter<Bitmap> {
    @Override
    public void write(JsonWriter out, Bitmap value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality argument of 100 and the pixels come
        // back unchanged.
        value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // NO_WRAP keeps the base64 text free of line breaks; read() decodes with the same flag.
        out.value(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    public Bitmap read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would stay on it and the next read
            // would fail.
            in.nextNull();
            return null;
        }
        byte[] data = Base64.decode(in.nextString(), Base64.NO_WRAP);
        // BitmapFactory returns null when the bytes do not decode to an image, so a non-null
        // string can still give a null Bitmap.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
