/*
 * Enum of five UMA event types numbered 0 to 4. getNumber and fromNumber convert between constants
 * and numbers, and getValueMap exposes r2.a. toString gives a debug form with the class name,
 * identity hash, number and name.
 */
package com.google.android.gms.internal.cast_tv;

public enum UmaEventType implements m6_2 {
    UMA_EVENT_TYPE_UNSPECIFIED(0),
    UMA_EVENT_TYPE_BOOL(1),
    UMA_EVENT_TYPE_EVENT(2),
    UMA_EVENT_TYPE_HISTOGRAM(3),
    UMA_EVENT_TYPE_INT(4);
    
    private final int value;

    static {
        new q2();
    }

    private UmaEventType(int j) {
        this.value = j;
    }

    @Override
    public final String toString() {
        String name = UmaEventType.class.getName();
        int i = this.value;
        String name2 = name();
        // The capacity covers both names plus room for the fixed text, the hex hash and the
        // number.
        StringBuilder sb = new StringBuilder(name.length() + 59 + name2.length());
        sb.append("<");
        sb.append(name);
        sb.append("@");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" number=");
        sb.append(i);
        sb.append(" name=");
        sb.append(name2);
        sb.append(">");
        return sb.toString();
    }

    /**
     * Example: fromNumber(3) returns UMA_EVENT_TYPE_HISTOGRAM. Any number outside 0 to 4, such as
     * 5 or -1, returns null, so callers must handle an unknown value.
     */
    public static UmaEventType fromNumber(int i) {
        if (i == 0) {
            return UMA_EVENT_TYPE_UNSPECIFIED;
        }
        if (i == 1) {
            return UMA_EVENT_TYPE_BOOL;
        }
        if (i == 2) {
            return UMA_EVENT_TYPE_EVENT;
        }
        if (i == 3) {
            return UMA_EVENT_TYPE_HISTOGRAM;
        }
        if (i != 4) {
            return null;
        }
        return UMA_EVENT_TYPE_INT;
    }

    public static n6_2 getValueMap() {
        return r2.a;
    }

    public final int getNumber() {
        return this.value;
    }
}
