package com.bitmovin.player.api;

/**
 * Empty placeholder class.
 */
public final class ApiPlaceholder {
}
