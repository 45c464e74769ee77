/*
 * Declares an empty class with no members, constructor arguments or behaviour.
 */
package com.wb.player.download

class FycBitmovinService
