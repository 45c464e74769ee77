/*
 * Declares a post operation that takes a URL, content type, headers, body, timeout and
 * continuation. A static helper fills in defaulted arguments and then delegates to the interface
 * method.
 */
package com.bitmovin.player.core;

import java.net.URL;
import java.util.Map;

public interface JsonPoster {
	Object post(URL url, ContentType contentType, Map<String, String> headers, String body, Long timeout, id.d_2<? super SourceError> continuation);

	public static final class PostDefaults {
		// The mask marks which arguments take their default: bit 4 the headers, bit 16 the timeout.
		public static Object post(JsonPoster poster, URL url, ContentType contentType, Map headers, String body, Long timeout, id.d_2 continuation, int defaultsMask, Object superMarker) {
			// A non-null marker signals a super call, which this helper rejects instead of
			// delegating.
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
			} else {
				if ((defaultsMask & 4) != 0) {
					headers = gd.z_2.d();
				}

				if ((defaultsMask & 16) != 0) {
					// For example, mask 20 (4 plus 16) replaces both the headers and the timeout
					// before delegating.
					timeout = 30000L;
				}

				return poster.post(url, contentType, headers, body, timeout, continuation);
			}
		}
	}
}
