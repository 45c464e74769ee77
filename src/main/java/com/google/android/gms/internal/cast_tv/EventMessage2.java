/*
 * Message type on k6_2 with one string field and a bit field. The static block creates the single
 * DEFAULT_INSTANCE and registers it with k6_2.o; parseFrom and the builder both start from that
 * instance.
 */
package com.google.android.gms.internal.cast_tv;

public final class EventMessage2 extends k6_2<EventMessage2, EventMessageBuilder> implements q7_2 {
    static final EventMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private String name = "";

    static {
        EventMessage2 eventMessage2 = new EventMessage2();
        DEFAULT_INSTANCE = eventMessage2;
        k6_2.o(EventMessage2.class, eventMessage2);
    }

    private EventMessage2() {
    }

    public static EventMessage2 parseFrom(byte[] bArr, y5_2 registry) {
        return k6_2.u(DEFAULT_INSTANCE, bArr, registry);
    }

    // Returns the initialization flag, the message info, a new instance, a builder
    // or the default instance, depending on the requested operation.
    @Override
    protected final Object i(int i, Object obj, Object obj2) {
        // The operation code is shifted down by one. Code 1 yields the byte 1, and codes 3, 4, 5
        // and 6 yield the message info, a new message, a builder and the default instance. Code 2
        // and any code above 6 yield null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return k6_2.p(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            if (i2 == 3) {
                return new EventMessage2();
            }
            if (i2 == 4) {
                return new EventMessageBuilder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return (byte) 1;
    }
}
