/*
 * This is the package-level logger built from CastPlayer's class, which CastPlayer uses in its
 * IOException handlers.
 */
package com.bitmovin.player.core

internal val logger: ve.b_2 = ve.c_2.i(CastPlayer::class.java)
