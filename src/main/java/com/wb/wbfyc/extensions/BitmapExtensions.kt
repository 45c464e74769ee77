/*
 * Bitmap helpers that recolor a whole image to one color, and that cut uniform bands off the top
 * and bottom of an image.
 */
package com.wb.wbfyc.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/**
 * Draws into a new ARGB_8888 bitmap of the same size; SRC_IN keeps each source pixel's alpha and
 * takes the color's RGB, so transparent areas stay transparent.
 */
fun Bitmap.tint(color: Int): Bitmap {
    val paint = Paint()
    paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

    val resultBitmap = Bitmap
            .createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(resultBitmap)
    canvas.drawBitmap(this, 0f, 0f, paint)

    return resultBitmap
}

fun Bitmap.cropTopBottomBars(fuzziness: Int): Bitmap {
    // Rows made entirely of the top-left pixel's color are treated as bars.
    // BRB: last bar row from the top, BLB: first bar row from the bottom.
    var BRB = 0
    var BLB = height - 1
    val first = getPixel(0, 0)

    var i = 0
    loop@ while (i < height) {
        for (j in 0 until width) {
            val pixel = getPixel(j, i)
            if (first != pixel) {
                break@loop
            } else if (j == width - 1 && i > BRB) {
                BRB = i
            }
        }
        ++i
    }

    for (i in height - 1 downTo 0) {
        for (j in 0 until width) {
            val pixel = getPixel(j, i)

            if (first != pixel) {
                // Example: height 100, with rows 0–9 and 90–99 matching and fuzziness 2, gives BRB
                // 9 and BLB 90, so the crop starts at y 11 with height 90 - 9 - 2 + 1 = 80.
                return Bitmap.createBitmap(this,
                        0,
                        BRB + fuzziness,
                        width,
                        BLB - BRB - fuzziness + 1)
            } else if (j == width - 1 && i < BLB) {
                BLB = i
            }
        }
    }

    // Reached only when every pixel equals the first one; for height above 1, BLB ends at 0 and
    // BRB at height - 1, so the original is returned.
    if (BLB < BRB) return this

    return Bitmap.createBitmap(this,
            0,
            BRB + fuzziness,
            width,
            BLB - BRB - fuzziness + 1)
}
