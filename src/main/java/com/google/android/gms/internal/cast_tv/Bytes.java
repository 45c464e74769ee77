/*
 * Static helpers for byte arrays and hashes: null checks, UTF-8 validation and decoding, a
 * 31-multiplier array hash seeded with the array length, and long and boolean hashes equal to
 * Long.hashCode and Boolean.hashCode. Class loading runs o5_2.c(0) on an empty input and rethrows
 * a zzib as IllegalArgumentException.
 */
package com.google.android.gms.internal.cast_tv;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class Bytes {
    static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        Charset.forName("ISO-8859-1");
        ByteBuffer.wrap(EMPTY_BYTES);
        o5_2 input = new o5_2(EMPTY_BYTES, 0, 0, false, null);
        try {
            input.c(0);
        } catch (zzib e) {
            throw new IllegalArgumentException(e);
        }
    }

    static <T> T checkNotNull(T t) {
        if (t != null) {
            return t;
        }
        // Throwing null raises a NullPointerException with no message.
        throw null;
    }

    static <T> T checkNotNull(T t, String str) {
        if (t != null) {
            return t;
        }
        throw new NullPointerException(str);
    }

    public static boolean isUtf8(byte[] bArr) {
        return d9_2.a(bArr);
    }

    public static String toStringUtf8(byte[] bArr) {
        return new String(bArr, UTF_8);
    }

    public static int hashCode(byte[] bArr) {
        int length = bArr.length;
        int updateHash = updateHash(length, bArr, 0, length);
        // A zero hash is mapped to 1, so this method never returns 0.
        if (updateHash == 0) {
            return 1;
        }
        return updateHash;
    }

    static int updateHash(int i, byte[] bArr, int i2, int i3) {
        for (int i4 = 0; i4 < i3; i4++) {
            // Example: bytes {1, 2} with seed 2 give 2*31+1 = 63, then 63*31+2 = 1955. Bytes are
            // signed, so 0xFF adds -1.
            i = (i * 31) + bArr[i4];
        }
        return i;
    }

    static Object mergeMessages(Object obj, Object obj2) {
        return ((p7_2) obj).c().U((p7_2) obj2).x();
    }

    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }

    public static int hashBoolean(boolean z) {
        return z ? 1231 : 1237;
    }
}
