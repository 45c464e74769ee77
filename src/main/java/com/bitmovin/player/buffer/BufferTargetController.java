/*
 * Extends SourceDisposable and adds setting a target level, in seconds, for one buffer type.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.core.SourceDisposable;

public interface BufferTargetController extends SourceDisposable {
    void setTargetLevel(BufferType bufferType, double targetSeconds);
}
