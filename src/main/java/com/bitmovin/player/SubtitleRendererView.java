/*
 * Abstract FrameLayout base that a subtitle renderer extends. Callers bind a Player with
 * setPlayer, then adjust caption style, text size, the use of embedded styles and font sizes, and
 * bottom padding through the abstract setters that each subclass implements.
 */
package com.bitmovin.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bitmovin.player.api.Player;

import com.google.android.exoplayer2.ui.CaptionStyleCompat;

/**
 * Base view for rendering subtitles of a {@link Player}.
 */
public abstract class SubtitleRendererView extends FrameLayout {

    public SubtitleRendererView(final Context context) {
        // Passes null attributes, so views built in code use the same constructor path as views
        // built from XML.
        this(context, null);
    }

    public SubtitleRendererView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setPlayer(final Player player);

    public abstract void setUserDefaultStyle();

    public abstract void setStyle(final CaptionStyleCompat subtitleStyle);

    public abstract void setUserDefaultTextSize();

    public abstract void setFixedTextSize(final int unit, final float size);

    public abstract void setFractionalTextSize(final float fractionOfHeight);

    /**
     * This overload also lets the caller choose whether padding counts when the fraction of height
     * is measured.
     */
    public abstract void setFractionalTextSize(final float fractionOfHeight, final boolean ignorePadding);

    public abstract void setApplyEmbeddedStyles(boolean applyEmbeddedStyles);

    public abstract void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes);

    public abstract void setBottomPaddingFraction(final float bottomPaddingFraction);
}
