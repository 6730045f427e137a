/*
 * Shows two times in one preference row, the first in the title text and the second in the
 * subtitle, and lets the user edit each in its own 24-hour TimePickerDialog. Both times are kept
 * as one persisted string of four colon-separated parts: first hour, first minute, second hour,
 * second minute. onSetInitialValue reads that string into time, and each bind splits it into
 * timeParts and fills both texts. Setting either time rebuilds the persisted string from the two
 * texts and calls AlarmScheduler again.
 */
package com.galralor.mnm.elsebha.custom;

import res.LayoutIds;

import alarm.AlarmScheduler;

import app.ui.binding.CardImageBinding;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

public class CustomTimePicker extends Preference {
    private final Context context;
    /**
     * Holds four entries: first hour, first minute, second hour and second minute. The dialogs
     * parse them with Integer.parseInt to get their starting time.
     */
    private       String[] timeParts;
    String time;
    private CardImageBinding binding;
    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(LayoutIds.timePickerPreference);
        this.context = context;
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        binding = CardImageBinding.bind(holder.itemView);
        TextView time_one = binding.titleText;
        if (time_one != null) {
            time_one.setText("12:00 PM");
        }
        TextView time_two = binding.titleText;
        if (time_two != null) {
            time_two.setText("12:00 PM");
        }
        Log.d("CustomTimePicker", "onBindViewHolder: " + time);
        // A null or empty time falls back to the same default that onSetInitialValue uses, which
        // splits into 07, 00, 15 and 00.
        if (TextUtils.isEmpty(time)) time = "07:00:15:00";
        timeParts = time.split(":");
        // The title shows parts 0 and 1 and the subtitle parts 2 and 3, so the default shows 07:00
        // and 15:00.
        binding.titleText.setText(timeParts[0] + ":" + timeParts[1]);
        binding.subtitleText.setText(timeParts[2] + ":" + timeParts[3]);
        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Pads single digits to two, so hour 7 and minute 5 give "07:05". A value / 10
                        // == 0 holds for 0 to 9.
                        String hourText = hourOfDay / 10 == 0 ? "0" + hourOfDay + ":" : hourOfDay + ":";
                        String timeText = minute / 10 == 0 ? hourText + "0" + minute : hourText + minute;
                        binding.titleText.setText(timeText);
                        // The stored string is rebuilt from both visible texts, so the other time
                        // is kept as it is shown; a title of 08:30 and a subtitle of 15:00 give
                        // 08:30:15:00.
                        persistString(binding.titleText.getText().toString() + ":" + binding.subtitleText.getText().toString());
                        // Reads back the value just written, with the old time only as the
                        // fallback.
                        time = getPersistedString(time);
                        // timeParts gets unpadded numbers such as 8 and 5; they only give the next
                        // dialog its starting time, and parseInt reads them the same as 08 and 05.
                        timeParts[0] = String.valueOf(hourOfDay);
                        timeParts[1] = String.valueOf(minute);
                        // After each change, AlarmScheduler.cancel is called and then schedule
                        // with 1440.
                        AlarmScheduler.cancel(context);
                        AlarmScheduler.schedule(context, 1440);
                    }
                }, Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), true).show();
            }
        });
        // Same flow as the icon, but for the second time: it edits the subtitle and fills
        // timeParts 2 and 3.
        binding.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        String hourText = hourOfDay / 10 == 0 ? "0" + hourOfDay + ":" : hourOfDay + ":";
                        String timeText = minute / 10 == 0 ? hourText + "0" + minute : hourText + minute;

                        binding.subtitleText.setText(timeText);
                        persistString(binding.titleText.getText().toString() + ":" + binding.subtitleText.getText().toString());
                        time = getPersistedString(time);
                        timeParts[2] = String.valueOf(hourOfDay);
                        timeParts[3] = String.valueOf(minute);
                        AlarmScheduler.cancel(context);
                        AlarmScheduler.schedule(context, 1440);
                    }
                }, Integer.parseInt(timeParts[2]), Integer.parseInt(timeParts[3]), true).show();
            }
        });
    }
    @Override
    protected void onSetInitialValue(Object defaultValue) {
        super.onSetInitialValue(defaultValue);
        // Reads the stored four-part string, or 07:00:15:00 when nothing is stored.
        time = getPersistedString("07:00:15:00");
    }
}
