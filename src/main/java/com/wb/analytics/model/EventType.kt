/*
 * Playback lifecycle stages that a PlayerEvent can report in its type field.
 */
package com.wb.analytics.model

enum class EventType {
	PLAYBACK_START,
	PLAYBACK_PAUSE,
	PLAYBACK_RESUME,
	PLAYBACK_COMPLETE,
	PLAYBACK_ERROR
}
