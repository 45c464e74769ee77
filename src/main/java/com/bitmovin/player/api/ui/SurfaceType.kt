/*
 * Enumerates two surface kinds, named after Android's SurfaceView and TextureView.
 */
package com.bitmovin.player.api.ui

enum class SurfaceType {
    SurfaceView,
    TextureView
}
