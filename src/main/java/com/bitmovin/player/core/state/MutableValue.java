/*
 * Extends ReadableValue with setValue, making the held value writable.
 */
package com.bitmovin.player.core.state;

public interface MutableValue<T> extends ReadableValue<T> {
  void setValue(T value);
}
