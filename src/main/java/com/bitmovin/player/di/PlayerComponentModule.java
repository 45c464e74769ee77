/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.bitmovin.player.di;

public final class PlayerComponentModule {
}
