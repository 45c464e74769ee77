/*
 * Schema for a message that holds only unknown fields and possibly extensions: b handles the
 * unknown-field part and d the extension part. c is fixed in the constructor by asking d about the
 * default instance, and it decides whether d is consulted.
 */
package com.google.android.gms.internal.cast_tv;

@SuppressWarnings({"unchecked", "rawtypes"})
final class u7_2<T> implements b8_2<T> {
    private final z5_2<?> d;

    private final o8_2<?, ?> b;

    private final boolean c;

    private final p7_2 a;

    private u7_2(
            o8_2<?, ?> unknownFieldSchema,
            z5_2<?> extensionSchema,
            p7_2 defaultInstance) {
        this.b = unknownFieldSchema;
        this.c = extensionSchema.a(defaultInstance);
        this.d = extensionSchema;
        this.a = defaultInstance;
    }

    // The constructor is private, so instances come only from this factory.
    static <T> u7_2<T> j(
            o8_2<?, ?> unknownFieldSchema,
            z5_2<?> extensionSchema,
            p7_2 defaultInstance) {
        return new u7_2<T>(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    // Unknown fields go through d8_2.x first; d8_2.w runs only when c is set.
    @Override
    public final void a(T message, T other) {
        d8_2.x(this.b, message, other);
        if (this.c) {
            d8_2.w(this.d, message, other);
        }
    }

    // With c false, the hash is exactly the hashCode of the unknown-field object that b.e returns
    // for the message.
    @Override
    public final int b(T message) {
        int hashCode = this.b.e(message).hashCode();
        if (c) {
            this.d.b(message);
            throw null;
        } else {
            return hashCode;
        }
    }

    // With c false, the size is b.j applied to the message's unknown fields; the raw cast lets b's
    // wildcard types accept that value.
    @Override
    public final int c(T message) {
        o8_2<?, ?> unknownFieldSchema = this.b;
        int size = ((o8_2) unknownFieldSchema).j(unknownFieldSchema.e(message));
        if (this.c) {
            this.d.b(message);
            throw null;
        } else {
            return size;
        }
    }

    @Override
    public final void d(T message, g9_2 writer) {
        this.d.b(message);
        throw null;
    }

    @Override
    public final T e() {
        return (T) this.a.d().x();
    }

    @Override
    public final boolean f(T message) {
        this.d.b(message);
        throw null;
    }

    @Override
    public final void g(T message, byte[] data, int position, int limit, z4_2 extensionRegistry) {
        k6_2 instance = (k6_2) message;
        if (instance.zzc == p8_2.a()) {
            instance.zzc = p8_2.b();
        }
        i6_2 extendable = (i6_2) message;
        throw null;
    }

    // b.g runs before d.c on the same message.
    @Override
    public final void h(T message) {
        this.b.g(message);
        this.d.c(message);
    }

    // Unequal unknown fields settle the answer as false; with c false, equal unknown fields make
    // the messages equal.
    @Override
    public final boolean i(T message, T other) {
        if (!this.b.e(message).equals(this.b.e(other))) {
            return false;
        }
        if (this.c) {
            this.d.b(message);
            this.d.b(other);
            throw null;
        }
        return true;
    }
}
