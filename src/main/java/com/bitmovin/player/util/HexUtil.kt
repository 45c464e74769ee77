/*
 * Converts hex strings to bytes, and bytes to unpadded, URL-safe, single-line Base64.
 */
package com.bitmovin.player.util

import android.util.Base64

internal fun ByteArray.encodeBase64(): String {
    return Base64.encodeToString(this, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
}

internal fun String.padHex(): String {
    // Prepending a zero keeps the value, e.g. "abc" becomes "0abc", giving hexToBytes the even
    // length it needs.
    return if (length % 2 != 0) "0$this" else this
}

// Returns an empty array for input of odd length
internal fun String.hexToBytes(): ByteArray {
    if (length % 2 != 0) {
        return ByteArray(0)
    }

    val data = ByteArray(length / 2)

    for (i in 0 until length step 2) {
        // Each pair forms one byte, e.g. "1f" gives (1 shl 4) + 15 = 31.
        data[i / 2] = ((hexDigit(this[i], 16) shl 4) + hexDigit(this[i + 1], 16)).toByte()
    }

    return data
}

internal fun hexDigit(input: Char, radix: Int): Int {
    return Character.digit(input, radix)
}
