/*
 * Enumerates the kinds of sender app, including NONE, each carrying a display label.
 */
package com.wb.player.cast

enum class CastSenderApp(val label: String) {
    NONE("NO SENDER"),
    FYC_APP("WBFYC Android"),
    WMS_APP("WM Screeners Android"),
}
