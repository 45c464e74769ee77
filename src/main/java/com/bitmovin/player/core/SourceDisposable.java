/*
 * Declares a single no-argument, no-result dispose operation for implementers to define.
 */
package com.bitmovin.player.core;

public interface SourceDisposable {
	void dispose();
}
