/*
 * Exposes the preferences XML resource id as a constant.
 */
package res;

import com.galralor.mnm.elsebha.R;

/**
 * XML resource ids.
 */
public final class XmlIds {
    public static final int preferencesXml = R.xml.preferences;
}
