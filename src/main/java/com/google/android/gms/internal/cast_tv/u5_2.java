/*
 * Writes protobuf fields onto the s5_2 stream held in a, with one method per field kind. Scalar
 * methods hand the value, sometimes zigzag-mapped or turned into raw bits, straight to a stream
 * call. List methods repeat that per element or, when packed, emit one length-delimited record
 * whose byte size is summed in a first pass and written before the values. Nested messages and
 * groups go through a b8_2 schema that writes back through the writer cached in stream.a.
 */
package com.google.android.gms.internal.cast_tv;

import java.util.List;
import java.util.Map;

final class u5_2 implements g9_2 {
    /**
     * The one stream all output goes to; that stream's own field a points back at this writer.
     */
    private final s5_2 a;

    /**
     * Reuses the writer already attached to the stream if there is one, so this path never gives a
     * stream a second writer.
     */
    public static u5_2 L(s5_2 stream) {
        u5_2 writer = stream.a;
        if (writer != null) {
            return writer;
        }
        return new u5_2(stream);
    }

    private u5_2(s5_2 stream) {
        s6_2.b(stream, "output");
        this.a = stream;
        // This back-reference is what L checks and what r and w hand to the schema, so nested
        // writes reach this same object.
        stream.a = this;
    }

    @Override
    public final void a(int fieldNumber, long value) {
        this.a.m(fieldNumber, value);
    }

    @Override
    public final void b(int fieldNumber, List<Integer> list, boolean packed) {
        // Non-packed: one j call per element, and nothing at all for an empty list. Packed: even
        // an empty list writes the tag with wire type 2 and a size of 0. Otherwise the size is the
        // sum of B over every value, and it must be complete before the first value because the
        // length precedes the payload.
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.j(fieldNumber, list.get(i).intValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            dataSize += s5_2.B(list.get(i).intValue());
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.s(list.get(index).intValue());
            index++;
        }
    }

    @Override
    public final void c(int fieldNumber, List<Long> list, boolean packed) {
        // Fixed 8-byte elements, so the size needs no per-value work: 3 longs give 24. Same body
        // as i.
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.m(fieldNumber, list.get(i).longValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            // The unboxed value is discarded, yet a null element still throws NullPointerException
            // here, after the tag but before the size.
            list.get(i).longValue();
            dataSize += 8;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.v(list.get(index).longValue());
            index++;
        }
    }

    /**
     * Same call as f: the int goes to k unchanged.
     */
    @Override
    public final void d(int fieldNumber, int value) {
        this.a.k(fieldNumber, value);
    }

    @Override
    public final void e(int fieldNumber, List<Long> list, boolean packed) {
        // Variable-length longs, sized per value with C and written with u; same body as F.
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.l(fieldNumber, list.get(i).longValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            dataSize += s5_2.C(list.get(i).longValue());
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.u(list.get(index).longValue());
            index++;
        }
    }

    @Override
    public final void f(int fieldNumber, int value) {
        this.a.k(fieldNumber, value);
    }

    @Override
    public final void g(int fieldNumber, long value) {
        this.a.l(fieldNumber, value);
    }

    /**
     * A plain list is written one String at a time with o. A y6_2 list is read through h(i), which
     * can return a String or an m5_2, and each goes to its matching call, so an m5_2 element
     * reaches p without conversion. Any other type fails at the cast with ClassCastException.
     */
    @Override
    public final void h(int fieldNumber, List<String> list) {
        if (!(list instanceof y6_2)) {
            for (int i = 0; i < list.size(); i++) {
                this.a.o(fieldNumber, list.get(i));
            }
            return;
        }
        y6_2 lazyList = (y6_2) list;
        for (int i = 0; i < list.size(); i++) {
            Object element = lazyList.h(i);
            if (element instanceof String) {
                this.a.o(fieldNumber, (String) element);
            } else {
                this.a.p(fieldNumber, (m5_2) element);
            }
        }
    }

    /**
     * Same body as c, including the fixed 8 bytes per element.
     */
    @Override
    public final void i(int fieldNumber, List<Long> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.m(fieldNumber, list.get(i).longValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).longValue();
            dataSize += 8;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.v(list.get(index).longValue());
            index++;
        }
    }

    // Values are zigzag-encoded before being written.
    @Override
    public final void j(int fieldNumber, List<Integer> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                int value = list.get(i).intValue();
                // (value >> 31) ^ (value + value) maps 0, -1, 1, -2, 2 to 0, 1, 2, 3, 4, so small
                // negative numbers stay small.
                this.a.j(fieldNumber, (value >> 31) ^ (value + value));
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            int value = list.get(i).intValue();
            // The size is taken from the mapped values, the same ones the next loop writes, so the
            // length matches the payload.
            dataSize += s5_2.B((value >> 31) ^ (value + value));
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            int value = list.get(index).intValue();
            this.a.s((value >> 31) ^ (value + value));
            index++;
        }
    }

    @Override
    public final void k(int fieldNumber, long value) {
        this.a.l(fieldNumber, value);
    }

    @Override
    public final void l(int fieldNumber, m5_2 bytes) {
        this.a.p(fieldNumber, bytes);
    }

    /**
     * 64-bit zigzag before l: -3 gives (-1) ^ (-6) = 5, and 3 gives 0 ^ 6 = 6.
     */
    @Override
    public final void m(int fieldNumber, long value) {
        this.a.l(fieldNumber, (value >> 63) ^ (value + value));
    }

    /**
     * Floats travel as floatToRawIntBits, which keeps the exact bit pattern, NaN payloads
     * included; each counts 4 bytes, so 2 floats give a size of 8.
     */
    @Override
    public final void n(int fieldNumber, List<Float> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.k(fieldNumber, Float.floatToRawIntBits(list.get(i).floatValue()));
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).floatValue();
            dataSize += 4;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.t(Float.floatToRawIntBits(list.get(index).floatValue()));
            index++;
        }
    }

    /**
     * Wire type 3 opens a group under this field number and s closes it with wire type 4, so the
     * caller must pair them.
     */
    @Override
    public final void o(int fieldNumber) {
        this.a.h(fieldNumber, 3);
    }

    @Override
    public final void p(int fieldNumber, int value) {
        this.a.i(fieldNumber, value);
    }

    @Override
    public final void q(int fieldNumber, List<Integer> list, boolean packed) {
        // Fixed 4-byte ints written with t; same body as J.
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.k(fieldNumber, list.get(i).intValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).intValue();
            dataSize += 4;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.t(list.get(index).intValue());
            index++;
        }
    }

    /**
     * Group form of a nested message: the start tag, then the message's fields written by the
     * schema through stream.a, then the end tag with the same field number. Unlike w, no size is
     * computed.
     */
    @Override
    public final void r(int fieldNumber, Object message, b8_2 schema) {
        s5_2 stream = this.a;
        p7_2 messageLite = (p7_2) message;
        stream.h(fieldNumber, 3);
        schema.d(messageLite, stream.a);
        stream.h(fieldNumber, 4);
    }

    @Override
    public final void s(int fieldNumber) {
        this.a.h(fieldNumber, 4);
    }

    /**
     * Same body as v: i per element, or sizes from A and values through r when packed.
     */
    @Override
    public final void t(int fieldNumber, List<Integer> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.i(fieldNumber, list.get(i).intValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            dataSize += s5_2.A(list.get(i).intValue());
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.r(list.get(index).intValue());
            index++;
        }
    }

    @Override
    public final void u(int fieldNumber, String value) {
        this.a.o(fieldNumber, value);
    }

    @Override
    public final void v(int fieldNumber, List<Integer> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.i(fieldNumber, list.get(i).intValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            dataSize += s5_2.A(list.get(i).intValue());
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.r(list.get(index).intValue());
            index++;
        }
    }

    /**
     * Length-delimited form of a nested message. Only this method casts the stream to r5_2, so any
     * other s5_2 fails with ClassCastException. It also builds the tag by hand: field 5 gives (5
     * << 3) | 2 = 42.
     */
    @Override
    public final void w(int fieldNumber, Object message, b8_2 schema) {
        s5_2 stream = this.a;
        p7_2 messageLite = (p7_2) message;
        r5_2 arrayStream = (r5_2) stream;
        arrayStream.s((fieldNumber << 3) | 2);
        w4_2 abstractMessage = (w4_2) messageLite;
        int serializedSize = abstractMessage.f();
        // -1 from f means no size is on record, so schema.c computes it and g receives it; the
        // size must be known before the body because it is written first.
        if (serializedSize == -1) {
            serializedSize = schema.c(abstractMessage);
            abstractMessage.g(serializedSize);
        }
        arrayStream.s(serializedSize);
        schema.d(messageLite, arrayStream.a);
    }

    /**
     * Doubles go to m as raw bits, so 0.0 and -0.0 stay distinct.
     */
    @Override
    public final void x(int fieldNumber, double value) {
        this.a.m(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * Raw double bits, 8 bytes each: the packed size is 8 times the count.
     */
    @Override
    public final void y(int fieldNumber, List<Double> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.m(fieldNumber, Double.doubleToRawLongBits(list.get(i).doubleValue()));
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).doubleValue();
            dataSize += 8;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.v(Double.doubleToRawLongBits(list.get(index).doubleValue()));
            index++;
        }
    }

    /**
     * The int goes to j unchanged, with no zigzag mapping, unlike D.
     */
    @Override
    public final void z(int fieldNumber, int value) {
        this.a.j(fieldNumber, value);
    }

    /**
     * Each map entry becomes its own length-delimited field: the entry size from i7_2.b, then key
     * and value written by i7_2.a. An empty map writes nothing, and entries follow the map's
     * iteration order.
     */
    @Override
    public final <K, V> void E(int fieldNumber, h7_2<K, V> entryMetadata, Map<K, V> map) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            this.a.h(fieldNumber, 2);
            this.a.s(i7_2.b(entryMetadata, entry.getKey(), entry.getValue()));
            i7_2.a(this.a, entryMetadata, entry.getKey(), entry.getValue());
        }
    }

    /**
     * No packed form: each m5_2 is a separate field written with p.
     */
    @Override
    public final void A(int fieldNumber, List<m5_2> list) {
        for (int i = 0; i < list.size(); i++) {
            this.a.p(fieldNumber, list.get(i));
        }
    }

    // Values are zigzag-encoded before being written.
    @Override
    public final void B(int fieldNumber, List<Long> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                long value = list.get(i).longValue();
                // Long.MIN_VALUE doubles to 0 by overflow and maps to -1, the all-ones pattern,
                // making it the largest code; -1 maps to 1.
                this.a.l(fieldNumber, (value >> 63) ^ (value + value));
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            long value = list.get(i).longValue();
            dataSize += s5_2.C((value >> 63) ^ (value + value));
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            long value = list.get(index).longValue();
            this.a.u((value >> 63) ^ (value + value));
            index++;
        }
    }

    @Override
    public final void C(int fieldNumber, int value) {
        this.a.i(fieldNumber, value);
    }

    /**
     * 32-bit zigzag of one value: 2 becomes 4 and -2 becomes 3, while Integer.MIN_VALUE overflows
     * in value + value and comes out as -1.
     */
    @Override
    public final void D(int fieldNumber, int value) {
        this.a.j(fieldNumber, (value >> 31) ^ (value + value));
    }

    @Override
    public final void F(int fieldNumber, List<Long> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.l(fieldNumber, list.get(i).longValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            dataSize += s5_2.C(list.get(i).longValue());
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.u(list.get(index).longValue());
            index++;
        }
    }

    @Override
    public final void G(int fieldNumber, boolean value) {
        this.a.n(fieldNumber, value);
    }

    @Override
    public final void H(int fieldNumber, long value) {
        this.a.m(fieldNumber, value);
    }

    /**
     * Each boolean takes one byte, written as 1 or 0 through q, so the packed size equals the
     * count: 3 values give 3.
     */
    @Override
    public final void I(int fieldNumber, List<Boolean> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.n(fieldNumber, list.get(i).booleanValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).booleanValue();
            dataSize++;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.q(list.get(index).booleanValue() ? (byte) 1 : (byte) 0);
            index++;
        }
    }

    @Override
    public final void J(int fieldNumber, List<Integer> list, boolean packed) {
        int index = 0;
        if (!packed) {
            for (int i = 0; i < list.size(); i++) {
                this.a.k(fieldNumber, list.get(i).intValue());
            }
            return;
        }
        this.a.h(fieldNumber, 2);
        int dataSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).intValue();
            dataSize += 4;
        }
        this.a.s(dataSize);
        while (index < list.size()) {
            this.a.t(list.get(index).intValue());
            index++;
        }
    }

    @Override
    public final void K(int fieldNumber, float value) {
        this.a.k(fieldNumber, Float.floatToRawIntBits(value));
    }
}
