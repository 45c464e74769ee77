package app.ext

import android.graphics.Bitmap

/**
 * Crops away the rows at the top and bottom that are filled with the color of the top-left pixel,
 * moving the top edge down by [fuzziness].
 */
fun Bitmap.trimBorders(fuzziness: Int): Bitmap {
    // The top-left pixel sets the border color. If the first row holds content, the crop starts at
    // fuzziness.
    val emptyColor: Int = getPixel(0, 0)
    var actualTopY = 0
    var actualBottomY = height - 1

    var topY = 0
    topY@ while (topY < height) {
        var x = 0
        while (x < width) {
            if (emptyColor != getPixel(x, topY)) {
                break@topY
            } else if (x == width - 1 && topY > actualTopY) {
                actualTopY = topY
            }
            x++
        }
        topY++
    }
    var bottomY = height - 1
    bottomY@ while (bottomY >= 0) {
        var x = 0
        while (x < width) {
            if (emptyColor != getPixel(x, bottomY)) {
                break@bottomY
            } else if (x == width - 1 && bottomY < actualBottomY) {
                actualBottomY = bottomY
            }
            x++
        }
        bottomY--
    }

    if (actualTopY > actualBottomY) {
        return this
    }

    // Example: height 10, rows 0–1 and 8–9 of border color, fuzziness 1: actualTopY 1,
    // actualBottomY 8, so the crop starts at y 2 with height 7.
    return Bitmap.createBitmap(
        this,
        0,
        actualTopY + fuzziness,
        width,
        actualBottomY - actualTopY - fuzziness + 1
    )
}
