package res;

import com.galralor.mnm.elsebha.R;

/**
 * Colour resource ids. primary, primaryColor and defaultColor are the one default colour.
 */
public final class ColorIds {
    public static final int primary = R.color.primary;
    public static final int primaryColor = R.color.primary;
    public static final int defaultColor = R.color.primary;
    public static final int completedColor = R.color.completedColor;
}
