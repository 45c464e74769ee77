/*
 * Turns a query string into a map of keys to values.
 */
package com.bitmovin.player.util;

import java.util.Map;

public interface QueryParser {
    Map<String, String> parseQuery(String query);
}
