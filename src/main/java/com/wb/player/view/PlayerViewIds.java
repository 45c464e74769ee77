/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.wb.player.view;

public final class PlayerViewIds {
}
