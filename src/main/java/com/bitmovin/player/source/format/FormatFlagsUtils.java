/*
 * Builds a new g_2 whose a field is the source's a with flags OR'd in, while j, b, c and o are
 * passed through.
 */
package com.bitmovin.player.source.format;

import q4.g_2;

public final class FormatFlagsUtils {
  public static final g_2 withFlags(g_2 source, int flags) {
    return copyWithFlags(source, flags);
  }

  private static final g_2 copyWithFlags(g_2 source, int flags) {
    return new g_2(source.a | flags, source.j, source.b, source.c, source.o);
  }
}
