/*
 * Marker interface that adds nothing to what SourceDisposable declares.
 */
package com.bitmovin.player.core.settings;

import com.bitmovin.player.core.SourceDisposable;

public interface SettingsModule extends SourceDisposable {
}
