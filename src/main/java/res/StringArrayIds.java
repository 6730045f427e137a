/*
 * Exposes the hadesQuotes string-array resource id as a constant.
 */
package res;

import com.galralor.mnm.elsebha.R;

/**
 * String-array resource ids.
 */
public final class StringArrayIds {
    public static final int hadesQuotes = R.array.hadesQuotes;
}
