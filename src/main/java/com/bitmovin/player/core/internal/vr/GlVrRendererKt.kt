/*
 * Gives Java callers, through the class name GlVrRendererKt, a factory that returns b.a() as a
 * GlVrRenderer.
 */
@file:JvmName("GlVrRendererKt")

package com.bitmovin.player.core.internal.vr

import com.bitmovin.player.core.P0.b
import com.bitmovin.player.core.internal.InternalBitmovinApi

@InternalBitmovinApi
fun createDefaultGlRenderer(): GlVrRenderer = b.a()
