/*
 * Holds fixed int resource ids in nested classes named like Android's generated R classes, one
 * class per resource kind, so code can pass them wherever a resource id is expected. Each value is
 * a literal rather than a generated reference, so it works only while it equals the id the build
 * assigns to that resource; if the two differ, lookups find another resource or none. The attr
 * values reappear in styleable.DialogTheme, and the two must be edited together.
 */
package com.wb.brainiac;

/**
 * ResourceIds centralize all resources of the library.
 */
public final class ResourceIds {
    private ResourceIds() {
        // This class should not be instantiated.
    }

    /**
     * Layout ids, passed where a layout resource is expected, for example when inflating a view.
     */
    public static final class layout {

        private layout() {
            // Do not instantiate this class
        }

        public static int dialog_message = 2131624015;
        public static int dialog_message_vertical = 2131624016;
        public static int sheet_env_selection = 2131624309;
    }

    /**
     * The lowercase name follows the R convention; the annotation only silences PMD's class-naming
     * rule for this class.
     */
    @SuppressWarnings("PMD.ClassNamingConventions")
    public static final class attr {

        private attr() {
            // Do not instantiate this class
        }

        /**
         * These five values are repeated in the same order in styleable.DialogTheme; changing one
         * here without the array leaves the two out of step.
         */
        public static int dialogBackground = 2130969072;
        public static int dialogFirstButtonBackground = 2130969074;
        public static int dialogFirstButtonTextColor = 2130969075;
        public static int dialogRippleColor = 2130969081;
        public static int dialogTextColor = 2130969082;
    }

    /**
     * Drawable ids; this class holds a single entry.
     */
    public static final class drawable {
        private drawable() {
            // Do not instantiate this class
        }

        public static int dialog_rounded = 2131230994;
    }

    /**
     * Style ids, given where a style or theme resource is expected; the PMD suppression covers the
     * lowercase class name.
     */
    @SuppressWarnings("PMD.ClassNamingConventions")
    public static final class style {
        private style() {
            // Do not instantiate this class
        }

        public static int FYCRoundedDialog = 2132083031;
        public static int WBDRoundedDialog = 2132083604;
        public static int OutlinedTextInputShape = 2132083054;

        public static int StandardLongPrimaryButton = 2132083183;
        public static int StandardLongSecondaryButton = 2132083184;

    }

    /**
     * View ids. The same id can appear in several layouts, so each one identifies a view only
     * within the view tree it is looked up in.
     */
    public static final class id {
        private id() {
            //Constructor
        }

        public static int secondButton = 2131428308;
        public static int firstButton = 2131427770;
        public static int message = 2131428015;
        public static int title = 2131428483;
        public static int divider = 2131427653;
        public static int buttonSpace = 2131427501;
        public static int prod_option = 2131428228;
        public static int uat_option = 2131428529;
        public static int qa_option = 2131428232;
        public static int sheet_title = 2131428326;
        public static int envSheetBox = 2131427691;
    }

    /**
     * Color resource ids, not color values: each must be resolved through the resources before it
     * can be used as an ARGB int.
     */
    public static final class color {
        private color() {
            // Do not instantiate this class
        }

        public static int blue_full = 2131099691;
        public static int blue_quarter = 2131099692;
        public static int dark_blue_full = 2131099749;
        public static int dark_blue_half = 2131099750;
        public static int dark_blue_quarter = 2131099751;
        public static int dark_blue_storage = 2131099752;
        public static int darkJungleGreen = 2131099748;
        public static int dark_quarter = 2131099755;
        public static int light_full = 2131099892;
        public static int light_fifth = 2131099891;
        public static int gold_full = 2131099820;
        public static int gold_quarter = 2131099823;
        public static int dark_full = 2131099753;
        public static int dark_half = 2131099754;
        public static int space_blue_full = 2131100600;
        public static int space_blue_one = 2131100601;
        public static int space_blue_eighty = 2131100599;
        public static int gold_full_fifteen = 2131099821;
        public static int five_percent_grey = 2131099814;
        public static int four_percent_grey = 2131099818;
        public static int gold_fifteen = 2131099819;
        public static int whiteGrey = 2131100621;
        public static int blueDark = 2131099690;
        public static int gold_half = 2131099822;
        public static int one_percent_grey = 2131100571;
        public static int two_percent_grey = 2131100618;
        public static int three_percent_grey = 2131100611;
        public static int six_percent_grey = 2131100598;
        public static int seven_percent_grey = 2131100597;
        public static int light_twentieth = 2131099893;
        public static int eight_percent_grey = 2131099799;
        public static int goldenDark = 2131099825;
        public static int zero_percent_grey = 2131100623;
        public static int medium_full = 2131100494;
    }

    /**
     * Dimension ids; like the colors, each must be resolved to a size through the resources rather
     * than used as a size directly.
     */
    public static final class dimen {
        private dimen() {
            // Do not instantiate this class
        }

        public static int standardLongButtonHeight = 2131166395;
        public static int standardLongButtonTextSize = 2131166396;
        public static int cornerSize = 2131165325;
    }

    /**
     * Arrays of attribute ids with index constants, used together to read the dialog theme
     * attributes from the TypedArray that Android returns for a styled-attribute lookup.
     */
    @SuppressWarnings({"PMD.ClassNamingConventions"})
    public static final class styleable {
        private styleable() {
            // Do not instantiate this class
        }

        // The values are in ascending order, as Android's styled-attribute lookup expects. A new
        // attr must be inserted in that order, and the index constants below must be renumbered to
        // match.
        public static int[] DialogTheme = {2130969072, 2130969074, 2130969075, 2130969081, 2130969082};

        // Each index picks a position in DialogTheme and in the resulting TypedArray; for example,
        // DialogTheme_dialogRippleColor = 3 selects 2130969081, the same value as
        // attr.dialogRippleColor.
        public static int DialogTheme_dialogBackground = 0;

        public static int DialogTheme_dialogFirstButtonBackground = 1;

        public static int DialogTheme_dialogFirstButtonTextColor = 2;

        public static int DialogTheme_dialogRippleColor = 3;

        public static int DialogTheme_dialogTextColor = 4;
    }

    /**
     * Font resource ids, resolved into a Typeface through the resources rather than loaded as
     * files.
     */
    public static final class font {
        private font() {
            // Do not instantiate this class
        }

        public static int beatrice_bold = 2131296256;
        public static int beatrice_bolditalic = 2131296257;
        public static int beatrice_extrabold = 2131296258;
        public static int beatrice_extrabolditalic = 2131296259;
        public static int beatrice_light = 2131296260;
        public static int beatrice_lightitalic = 2131296261;
        public static int beatrice_medium = 2131296262;
        public static int beatrice_mediumitalic = 2131296263;
        public static int beatrice_regular = 2131296264;
        public static int beatrice_regularitalic = 2131296265;
        public static int beatrice_semibold = 2131296266;
        public static int beatrice_semibolditalic = 2131296267;
        public static int beatrice_thin = 2131296268;
        public static int beatrice_thinitalic = 2131296269;
        public static int inter_black = 2131296270;
        public static int inter_bold = 2131296271;
        public static int inter_extrabold = 2131296272;
        public static int inter_extralight = 2131296273;
        public static int inter_light = 2131296274;
        public static int inter_medium = 2131296275;
        public static int inter_regular = 2131296276;
        public static int inter_semibold = 2131296277;
        public static int inter_thin = 2131296278;
        public static int proximanova_black = 2131296279;
        public static int proximanova_blackit = 2131296280;
        public static int proximanova_bold = 2131296281;
        public static int proximanova_boldit = 2131296282;
        public static int proximanova_extrabold = 2131296283;
        public static int proximanova_extraboldit = 2131296284;
        public static int proximanova_light = 2131296285;
        public static int proximanova_lightit = 2131296286;
        public static int proximanova_medium = 2131296287;
        public static int proximanova_mediumit = 2131296288;
        public static int proximanova_regular = 2131296289;
        public static int proximanova_regularit = 2131296290;
        public static int proximanova_semibold = 2131296291;
        public static int proximanova_semiboldit = 2131296292;
        public static int proximanova_thin = 2131296293;
        public static int proximanova_thinit = 2131296294;
    }

}
