/*
 * Translates a small integer value into a player error code.
 */
package com.bitmovin.player.source.format;

public final class ErrorCodeMapper {
  public static final int toErrorCode(int value) {
    return mapToErrorCode(value);
  }

  private static final int mapToErrorCode(int value) {
    int code;
    switch (value) {
      case 0:
        code = 10001;
        break;
      case 1:
        code = 10002;
        break;
      case 2:
      // Value 2 shares the default branch, so 2, negatives and anything above 3 all map to 1.
      default:
        code = 1;
        break;
      case 3:
        code = 10003;
    }
    return code;
  }
}
