/*
 * Turns a tint color list and a blend mode into a color filter, using the list's color for the
 * drawable's current state.
 */
package ui.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintHelper {

    /**
     * Create a {@link PorterDuffColorFilter} from a {@link ColorStateList} and {@link PorterDuff.Mode}.
     */
    public static PorterDuffColorFilter createColorFilter(Drawable drawable, ColorStateList tint,
                                                          PorterDuff.Mode mode) {
        // Returns null when either tint or mode is missing, so a caller can treat no tint as no
        // filter.
        if (tint == null || mode == null) {
            return null;
        }
        // A state the list does not cover yields transparent. For example, a list with only a
        // pressed color, read for an unpressed drawable, gives a fully transparent filter color.
        final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, mode);
    }
}
