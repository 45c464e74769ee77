package com.bitmovin.player.api.media.subtitle;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

import com.google.gson.annotations.JsonAdapter;

import com.bitmovin.player.json.CueBitmapAdapter;

/**
 * A subtitle cue, either text based or image based.
 */
public class Cue {
    /**
     * Sentinel meaning a float dimension is unset. Compare against DIMEN_UNSET, because zero
     * counts as a set value here.
     */
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;

    private double start;
    private double end;
    private String text;
    private String html;
    @JsonAdapter(CueBitmapAdapter.class)
    private Bitmap image;

    private float bitmapHeight;
    private Layout.Alignment textAlignment;
    private float line;
    private LineType lineType;
    private AnchorType lineAnchor;
    private float fractionalPosition;
    private AnchorType positionAnchor;
    private float size;
    private boolean windowColorSet;
    private int windowColor;
    private VerticalType verticalType;

    /**
     * Creates a text cue.
     *
     * @param start the start time of the cue in seconds
     * @param end   the end time of the cue in seconds
     * @param text  the cue text
     * @param html  the rendered cue text as HTML
     */
    public Cue(double start, double end, String text, String html) {
        // Text cue: the image stays null, which is how getImage() tells a text cue apart.
        this(start, end, text, html, null);
    }

    /**
     * Creates a bitmap cue.
     *
     * @param start the start time of the cue in seconds
     * @param end   the end time of the cue in seconds
     * @param image the bitmap image for the cue
     */
    public Cue(double start, double end, Bitmap image) {
        // Bitmap cue: text and html both stay null.
        this(start, end, null, null, image);
    }

    /**
     * Fills every layout field with its unset value: DIMEN_UNSET for the floats, TypeUnset for the
     * enums, and null alignment. BLACK is stored as the window color, but windowColorSet is false.
     */
    private Cue(double start, double end, String text, String html, Bitmap image) {
        this(start, end, text, html, image, null, Cue.DIMEN_UNSET, LineType.TypeUnset,
                AnchorType.TypeUnset, Cue.DIMEN_UNSET, AnchorType.TypeUnset, Cue.DIMEN_UNSET,
                Cue.DIMEN_UNSET, false, Color.BLACK, VerticalType.TypeUnset);
    }

    /**
     * No validation is done, so start and end are stored as given. Note that size comes before
     * bitmapHeight here, while the fields are declared the other way round.
     */
    public Cue(double start,
               double end,
               String text,
               String html,
               Bitmap image,
               Layout.Alignment textAlignment,
               float line,
               LineType lineType,
               AnchorType lineAnchor,
               float fractionalPosition,
               AnchorType positionAnchor,
               float size,
               float bitmapHeight,
               boolean windowColorSet,
               int windowColor,
               VerticalType verticalType) {
        this.start = start;
        this.end = end;
        this.html = html;
        this.text = text;
        this.image = image;
        this.textAlignment = textAlignment;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.fractionalPosition = fractionalPosition;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
    }

    /**
     * Returns the height of {@link #image} in terms of the video frame, or {@link #DIMEN_UNSET} if
     * the height is unspecified.
     */
    public float getBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * Returns the end time of the cue in seconds
     */
    public double getEnd() {
        return end;
    }

    /**
     * Returns the fractional position of the cue with respect to the viewport, or {@link
     * #DIMEN_UNSET}.
     */
    public float getFractionalPosition() {
        return fractionalPosition;
    }

    /**
     * The html representation of a subtitle cue.
     *
     * @return a string containing subtitle cue information as HTML.
     */
    public String getHtml() {
        return html;
    }

    /**
     * Returns the image of the image based cue, or null if the cue is text based.
     */
    public Bitmap getImage() {
        return image;
    }

    /**
     * Returns the position of the line with respect to the viewport, or {@link #DIMEN_UNSET}.
     */
    public float getLine() {
        return line;
    }

    /**
     * Returns the line anchor.
     */
    public AnchorType getLineAnchor() {
        return lineAnchor;
    }

    /**
     * Returns the units used by {@link #line}.
     */
    public LineType getLineType() {
        return lineType;
    }

    /**
     * Returns the position anchor.
     */
    public AnchorType getPositionAnchor() {
        return positionAnchor;
    }

    /**
     * Returns the size of the cue, or {@link #DIMEN_UNSET}.
     */
    public float getSize() {
        return size;
    }

    /**
     * Returns the start time of the cue in seconds
     */
    public double getStart() {
        return start;
    }

    /**
     * Returns the subtitle text of the text based cue, or null if the cue is image based.
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the {@link Layout.Alignment} of the cue, or {@code null} if no alignment is specified.
     */
    public Layout.Alignment getTextAlignment() {
        return textAlignment;
    }

    /**
     * Returns the vertical formatting of the cue.
     */
    public VerticalType getVerticalType() {
        return verticalType;
    }

    /**
     * Returns the color of the cue box.
     */
    public int getWindowColor() {
        // Check isWindowColorSet() first. The short constructors leave BLACK here with the flag
        // false.
        return windowColor;
    }

    /**
     * Returns whether the color of the cue box is specified.
     */
    public boolean isWindowColorSet() {
        return windowColorSet;
    }

    /**
     * Determines where the line or position of a cue is anchored.
     */
    public enum AnchorType {
        /**
         * TypeUnset uses Integer.MIN_VALUE so it cannot collide with the codes 0 to 2.
         */
        TypeUnset(Integer.MIN_VALUE),
        AnchorTypeStart(0),
        AnchorTypeMiddle(1),
        AnchorTypeEnd(2);

        private int value;

        AnchorType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 0, 1 or 2 maps to TypeUnset, including Integer.MIN_VALUE. As a
         * result, fromValue(getValue()) returns the same constant for every value.
         */
        public static AnchorType fromValue(int intValue) {
            AnchorType choice = AnchorType.TypeUnset;
            switch (intValue) {
                case 0: {
                    choice = AnchorType.AnchorTypeStart;
                }
                break;
                case 1: {
                    choice = AnchorType.AnchorTypeMiddle;
                }
                break;
                case 2: {
                    choice = AnchorType.AnchorTypeEnd;
                }
                break;
            }
            return choice;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The type of {@link #line} coordinate.
     */
    public enum LineType {
        /**
         * TypeUnset uses Integer.MIN_VALUE so it cannot collide with the codes 0 and 1.
         */
        TypeUnset(Integer.MIN_VALUE),
        LineTypeFraction(0),
        LineTypeNumber(1);


        private int value;

        LineType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 0 or 1 gives TypeUnset, so this round-trips with getValue().
         */
        public static LineType fromValue(int intValue) {
            LineType choice = LineType.TypeUnset;
            switch (intValue) {
                case 0: {
                    choice = LineType.LineTypeFraction;
                }
                break;
                case 1: {
                    choice = LineType.LineTypeNumber;
                }
                break;
            }

            return choice;
        }


        public int getValue() {
            return this.value;
        }
    }

    /**
     * The type of vertical text layout for this cue.
     */
    public enum VerticalType {
        /**
         * The codes are 2 for left-to-right and 1 for right-to-left. If a code changes here,
         * fromValue has to change with it.
         */
        TypeUnset(Integer.MIN_VALUE),
        VerticalTypeLeftToRight(2),
        VerticalTypeRightToLeft(1);

        private int value;

        VerticalType(int value) {
            this.value = value;
        }

        /**
         * Any code other than 1 or 2 gives TypeUnset, including Integer.MIN_VALUE.
         */
        public static VerticalType fromValue(int intValue) {
            VerticalType choice = VerticalType.TypeUnset;
            switch (intValue) {
                case 2: {
                    choice = VerticalType.VerticalTypeLeftToRight;
                }
                break;
                case 1: {
                    choice = VerticalType.VerticalTypeRightToLeft;
                }
                break;
            }

            return choice;
        }


        public int getValue() {
            return this.value;
        }
    }
}
