/*
 * Deferred task that holds a q0_2 channel, a string and a request. In g() it builds a u9_2 from
 * the channel's b_2 delegate and its handler j, and returns what u9_2.b gives for the string and
 * request.
 */
package com.google.android.gms.internal.cast_tv;

final class m0_2 extends s8_2 {
    final q0_2 c;
    final String a;
    final com.google.android.gms.cast.tv.media.a_2 b;

    m0_2(q0_2 receiverMediaControlChannel, String str, com.google.android.gms.cast.tv.media.a_2 request) {
        super();
        this.c = receiverMediaControlChannel;
        this.a = str;
        this.b = request;
    }

    @Override
    public final s0 g() {
        b_2 delegate = q0_2.access$3300(c);
        s9_2 handler = c.j;
        return new u9_2(delegate, handler).b(a, b);
    }
}
