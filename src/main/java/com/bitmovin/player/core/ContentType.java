/*
 * Enumerates request body formats, each carrying the MIME type string that getMimeType returns.
 */
package com.bitmovin.player.core;

public enum ContentType {
	Json("application/json");
	
	private final String mimeType;
	
	private ContentType(String mimeType) {
		this.mimeType = mimeType;
	}
	
	public final String getMimeType() {
		return this.mimeType;
	}
}
