/*
 * Collects the string resource ids that name preference keys, their option values and their
 * labels. Callers pass an id to getString to get the key text, as the tests do. Where one key has
 * two names here, both point to the same resource, so either name reads and writes the one
 * preference.
 */
package res;

import com.galralor.mnm.elsebha.R;

/**
 * String resource ids: preference keys, their option values and labels. Two names of one key are the same resource.
 */
public final class PreferenceKeys {
    public static final int APP_NAME = R.string.appName;
    public static final int settingsTitle = R.string.settingsTitle;
    public static final int RESET_BUTTON = R.string.resetButton;
    public static final int permissionTitle = R.string.permissionTitle;
    public static final int firstOptionLabel = R.string.firstOptionLabel;
    public static final int secondOptionLabel = R.string.secondOptionLabel;
    /**
     * The tests read the main total and the daily total back as strings stored under these two
     * keys.
     */
    public static final int COUNTER = R.string.counterKey;
    public static final int DAILY_COUNTER = R.string.dailyCounterKey;
    /**
     * Same resource as durationKey. The tests use it as the count from which vibration lengthens,
     * and see an empty value stored back as "0".
     */
    public static final int BONUS_THRESHOLD = R.string.durationKey;
    public static final int durationKey = R.string.durationKey;
    /**
     * Same resource as intervalKey. The tests store it as a string, and an interval of 0 turns the
     * repeat alarm off.
     */
    public static final int REPEAT_INTERVAL = R.string.intervalKey;
    public static final int intervalKey = R.string.intervalKey;
    public static final int COLOR = R.string.colorKey;
    public static final int colorKey = R.string.colorKey;
    public static final int VIBRATION_ENABLED = R.string.vibrationKey;
    public static final int VIBRATION_LEVEL = R.string.vibrationLevelKey;
    public static final int REPEAT_ALARM_ACTIVE = R.string.repeatAlarmKey;
    public static final int REPEAT_ALARM_VOICE = R.string.repeatVoiceKey;
    /**
     * Same resource as reminderEnabledKey. When it is true, opening the counter schedules the
     * reminder work.
     */
    public static final int ALARM_SCHEDULED = R.string.reminderEnabledKey;
    public static final int reminderEnabledKey = R.string.reminderEnabledKey;
    public static final int reminderKey = R.string.reminderKey;
    public static final int reminderCategoryKey = R.string.reminderCategoryKey;
    public static final int brightnessKey = R.string.brightnessKey;
    public static final int brightnessCategoryKey = R.string.brightnessCategoryKey;
    public static final int writeSettingsKey = R.string.writeSettingsKey;
    public static final int languageKey = R.string.languageKey;
    public static final int VIBRATION_OPTION_E = R.string.vibrationOptionE;
    public static final int VIBRATION_OPTION_F = R.string.vibrationOptionF;
    public static final int VIBRATION_OPTION_G = R.string.vibrationOptionG;
    public static final int VIBRATION_OPTION_H = R.string.vibrationOptionH;
    public static final int VIBRATION_OPTION_I = R.string.vibrationOptionI;
    public static final int VIBRATION_VALUE_J = R.string.vibrationValueJ;
    public static final int VIBRATION_VALUE_K = R.string.vibrationValueK;
    public static final int VIBRATION_VALUE_L = R.string.vibrationValueL;
    public static final int VIBRATION_VALUE_M = R.string.vibrationValueM;
    public static final int VIBRATION_VALUE_N = R.string.vibrationValueN;
}
