/*
 * Keeps an hour and a minute for a dialog-backed preference. onSetInitialValue parses them from a
 * stored or default "hour:minute" string, and a time change on the picker writes that form back.
 * The static helpers split on ':' and take the first or second piece.
 */
package com.galralor.mnm.elsebha.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TimePicker;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceViewHolder;

public class TimePreference extends DialogPreference {
    private int hour = 0;
    private int minute = 0;
    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPositiveButtonText("Set");
        setNegativeButtonText("Cancel");
    }
    /**
     * Returns the integer before the first ':', so "7:05" gives 7. A string without ':' is parsed
     * whole, and a piece that is not a number throws NumberFormatException.
     */
    public static int parseHour(String time) {
        String[] pieces = time.split(":");
        return (Integer.parseInt(pieces[0]));
    }
    /**
     * Returns the integer after the first ':', so "7:05" gives 5. Without a ':' there is no second
     * piece, and the index throws ArrayIndexOutOfBoundsException.
     */
    public static int parseMinute(String time) {
        String[] pieces = time.split(":");
        return (Integer.parseInt(pieces[1]));
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TimePicker picker = new TimePicker(getContext());
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                // Numbers are written unpadded, so 7 and 5 become "7:5", which parseHour and
                // parseMinute read back as 7 and 5.
                String time = String.valueOf(hour) + ":" + String.valueOf(minute);
                // The value is stored only when the change listener accepts it.
                if (callChangeListener(time)) persistString(time);
            }
        });
    }
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        String time;
        if (restoreValue) {
            // With no default value given, "00:00" is the fallback when nothing is stored.
            if (defaultValue == null) {
                time = getPersistedString("00:00");
            } else {
                time = getPersistedString(defaultValue.toString());
            }
        } else {
            time = defaultValue.toString();
        }
        hour = parseHour(time);
        minute = parseMinute(time);
    }
}
