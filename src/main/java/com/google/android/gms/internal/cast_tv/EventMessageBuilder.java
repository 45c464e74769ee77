/*
 * Builder for EventMessage2 seeded with its DEFAULT_INSTANCE; the constructor argument is never
 * used.
 */
package com.google.android.gms.internal.cast_tv;

public final class EventMessageBuilder extends h6_2<EventMessage2, EventMessageBuilder> implements q7_2 {
    EventMessageBuilder(b1_2 ignored) {
        super(EventMessage2.DEFAULT_INSTANCE);
    }
}
