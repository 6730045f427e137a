/*
 * Exposes the app's layout resource ids as constants. Each constant is the R.layout id of the
 * layout whose snake_case name matches, taken unchanged, so a renamed layout needs its line here
 * renamed too.
 */
package res;

import com.galralor.mnm.elsebha.R;

/**
 * Layout resource ids.
 */
public final class LayoutIds {
    public static final int toolbar = R.layout.toolbar;
    public static final int circleControls = R.layout.circle_controls;
    public static final int cardItem = R.layout.card_item;
    public static final int cardAction = R.layout.card_action;
    public static final int recyclerList = R.layout.recycler_list;
    public static final int recyclerGrid = R.layout.recycler_grid;
    public static final int scrollText = R.layout.scroll_text;
    public static final int settings = R.layout.settings;
    public static final int settingsLayout = R.layout.settings_layout;
    public static final int colorPreference = R.layout.color_preference;
    public static final int timePickerPreference = R.layout.time_picker_preference;
}
