/*
 * Exposes the counter background drawable's resource id as a constant.
 */
package res;

import com.galralor.mnm.elsebha.R;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {
    public static final int countBackground = R.drawable.count_background;
}
