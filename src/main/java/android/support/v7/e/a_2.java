/*
 * Holds constant tables only, with no methods or state. Nested class b pairs each integer array
 * with index constants that give positions inside it, and a_3 lists one integer id per dimension
 * name. Code that reads one of these arrays uses the matching index constant to pick out a value,
 * so an array and its indexes must change together.
 */
package android.support.v7.e;

public final class a_2 {

    // Styleable attribute arrays and the indexes into them
    public static final class b {
        /**
         * The six FontFamily_ indexes below cover 0 to 5 once each, but not in declaration order:
         * fontProviderPackage is 1 and fontProviderCerts is 3, the fourth entry.
         */
        public static final int[] FontFamily = new int[]{2130772210, 2130772211, 2130772212, 2130772213, 2130772214, 2130772215};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * FontFamilyFont has three entries. fontStyle is 0, font is 1 and fontWeight is 2, which
         * differs from the order in which the constants are declared.
         */
        public static final int[] FontFamilyFont = new int[]{2130772216, 2130772217, 2130772218};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        /**
         * The eleven RecyclerView_ indexes cover 0 to 10 once each. The two android_-prefixed
         * ones, 0 and 1, address the first two entries, and inserting an entry would shift every
         * index after it.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }

    // Dimension resource ids
    public static final class a_3 {
        /**
         * These are plain int ids with no array or index behind them, and the values are not in
         * name order. For example, notification_content_margin_start is 2131296307 while the names
         * around it have larger values, so nothing may rely on ids rising with the names.
         */
        public static final int compat_button_inset_horizontal_material = 2131296521;
        public static final int compat_button_inset_vertical_material = 2131296522;
        public static final int compat_button_padding_horizontal_material = 2131296523;
        public static final int compat_button_padding_vertical_material = 2131296524;
        public static final int compat_control_corner_material = 2131296525;
        public static final int fastscroll_default_thickness = 2131296560;
        public static final int fastscroll_margin = 2131296561;
        public static final int fastscroll_minimum_range = 2131296562;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296570;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296571;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296572;
        public static final int notification_action_icon_size = 2131296576;
        public static final int notification_action_text_size = 2131296577;
        public static final int notification_big_circle_margin = 2131296578;
        public static final int notification_content_margin_start = 2131296307;
        public static final int notification_large_icon_height = 2131296579;
        public static final int notification_large_icon_width = 2131296580;
        public static final int notification_main_column_padding_top = 2131296308;
        public static final int notification_media_narrow_margin = 2131296309;
        public static final int notification_right_icon_size = 2131296581;
        public static final int notification_right_side_padding_top = 2131296304;
        public static final int notification_small_icon_background_padding = 2131296582;
        public static final int notification_small_icon_size_as_large = 2131296583;
        public static final int notification_subtext_size = 2131296584;
        public static final int notification_top_pad = 2131296585;
        public static final int notification_top_pad_large_text = 2131296586;
    }
}
