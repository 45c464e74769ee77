package com.bitmovin.player.ads;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to handle time calculations.
 */
class AdTimeParser {
  private static final ve.b_2 log = ve.c_2.i(AdTimeParser.class);
  /**
   * Seconds per field, counted from the rightmost field. The pattern allows at most three fields,
   * so only the first three entries are ever used.
   */
  private static final int[] timeMultipliers = {1,60,3600,86400};

  // don't let anyone instantiate this class
  private AdTimeParser() {
  }

  /**
   * Parses a time representation in a string and returns the total seconds that the string represents based on the
   * length provided
   * @param stringDuration a time representation in the format HH:MM:SS, MM:SS, SS, "pre", "post", or representing
   *                       the percentage of the length. Any of the time values can optionally have a decimal
   *                       component added to it
   * @param length the total length or duration in seconds. Percentages in the format outlined above will be relative to
   *               this value, and "post" resolves to this value
   * @return the number of seconds represented in the stringDuration parameter. If the stringDuration is not
   *               in a correct format or stringDuration is null, 0 is returned
   */
  public static double parseAdTime(String stringDuration, double length) {
    if (stringDuration == null) {
      String logMessage = "the text was null and was converted to 0";
      log.b(logMessage);
      return 0;
    }

    // The whole string must match, ignoring case. Percentages must be whole numbers, a decimal
    // part is allowed only on the last field, and signs, spaces or an empty string are rejected.
    Pattern timeFormatPattern = Pattern.compile("pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?", Pattern.CASE_INSENSITIVE);
    Matcher match = timeFormatPattern.matcher(stringDuration);
    if (!match.matches()) {
      String logMessage = "the format of the text is not supported for convertion to a time. return 0";
      log.b(logMessage);
      return 0;
    }

    // The check ignores case, so "POST" also returns length.
    if (stringDuration.equalsIgnoreCase("post"))
        return length;

    if (stringDuration.equalsIgnoreCase("pre"))
        return 0;

    if (stringDuration.endsWith("%")) {
      String subDuration = stringDuration.substring(0, stringDuration.length() - 1);
      // For example, "25%" with length 200 gives 50.0.
      double percentDurationValue = Double.parseDouble(subDuration);

      return length * (percentDurationValue / 100);
    }

    double totalSeconds = 0;
    // For example, "1:02:03.5" gives 3.5 + 2×60 + 1×3600 = 3723.5.
    String[] timeElements = stringDuration.split(":");
    for (int index = 0; index < timeElements.length; index++) {
      String value = timeElements[timeElements.length - 1 - index];
      double secondValue = Double.parseDouble(value);
      totalSeconds += timeMultipliers[index] * secondValue;
    }

    return totalSeconds;
  }
}
