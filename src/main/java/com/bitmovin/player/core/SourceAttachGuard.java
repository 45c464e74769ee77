/*
 * Rejects reuse of a source: assertNotAttached throws IllegalStateException when the source
 * already reports being attached to a player.
 */
package com.bitmovin.player.core;

public final class SourceAttachGuard {
	public static final void assertNotAttached(com.bitmovin.player.core.InternalSource source) {
		throwIfAttached(source);
	}

	private static final void throwIfAttached(com.bitmovin.player.core.InternalSource source) {
		if (source.isAttachedToPlayer()) {
			throw new IllegalStateException("The source is already attached to a player");
		}
	}
}
