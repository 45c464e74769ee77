/*
 * Final class declaring no fields or methods of its own.
 */
package com.bitmovin.player.core.time;

final public class TimeHelpers {
}
