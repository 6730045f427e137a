/*
 * Drives a tap-counter screen. Each tap on the floating button does the same steps: it reads the
 * main and daily counts from their text views, adds one to each, shows both and stores both in
 * default shared preferences, then vibrates and may beep. onCreateView builds the views, applies
 * the stored theme color and caches the settings in fields. Only after that does it register the
 * fragment as a preference listener, so later changes update those same fields and colors.
 * computeVibrationMillis and isVoiceAlarmDue read only the cached fields. onDestroy unregisters
 * the listener and releases the tone generator made on the first beep.
 */
package app.counter;

import res.ColorIds;
import res.PreferenceKeys;
import res.ViewIds;

import app.ui.binding.ToolbarBinding;

import alarm.AlarmScheduler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galralor.mnm.elsebha.custom.CustomColorPreference;
import com.galralor.mnm.elsebha.database.tasbeh.AppDataBase;

/**
 * Being its own preference listener, the fragment is registered at the end of onCreateView and
 * unregistered in onDestroy. Between taps the text views, not preferences, hold the live counts.
 */
public class TasbehCounterFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Views and context
    private Context context;
    /**
     * Assigned in onCreateView. Every method that reads or writes a view assumes this has already
     * run.
     */
    private ToolbarBinding binding;
    /**
     * Only one of fab and circleButton is ever assigned, chosen by SDK level in onCreateView, and
     * the other stays null. Every use repeats the same SDK check, so the two must stay in step.
     */
    FloatingActionButton fab;
    CircleButton circleButton;

    // Database
    private AppDataBase database;

    // Preference values
    private int bonusThreshold;       // Vibrate longer from this count on
    /**
     * Holds the result of Integer.valueOf on the mapped string preference, or 45 when the stored
     * string is empty or absent.
     */
    private int vibrationLevel;  // Vibration duration in milliseconds
    private boolean vibrationEnabled; // Whether vibration is enabled
    /**
     * Read from a string preference through parseIntOrDefault, so a non-numeric or empty value
     * becomes 100. A value of 0 turns off both the interval vibration bonus and the beep.
     */
    private int repeatInterval;       // Repeat alarm fires every N counts
    private boolean repeatAlarmActive; // Repeat alarm enabled
    /**
     * Chooses how an interval multiple is marked: true plays a beep, false adds 50 ms to the
     * vibration.
     */
    private boolean repeatAlarmVoice; //voice enabled
    private ToneGenerator toneGenerator; // Made on the first beep, released in onDestroy

    /**
     * Calculates the vibration duration (ms) based on the current count.
     */
    private int computeVibrationMillis(int count) {
        // Example with vibrationLevel 45, bonusThreshold 100 and repeatInterval 33, repeat alarm
        // on and voice off. Count 99 gives 45 + 0 (99 < 100) + 50 (99 % 33 == 0) = 95 ms. Count
        // 132 gives 45 + 50 + 50 = 145 ms. Count 101 gives 95 ms.
        int duration = 0;
        if (vibrationEnabled) {
            duration = vibrationLevel;
        }
        // A threshold of 0 turns the bonus off. Like the base duration, the bonus and interval
        // additions need vibrationEnabled, so with vibration switched off the result is 0.
        if (vibrationEnabled && count >= bonusThreshold && bonusThreshold != 0) {
            // Vibrate longer once the count reaches the threshold
            duration += 50;
        }
        // The && operators short-circuit, so the modulo runs only when the repeat alarm is active,
        // voice is off and repeatInterval is nonzero. An interval of 0 turns the repeat alarm off.
        if (vibrationEnabled && repeatAlarmActive && !repeatAlarmVoice && repeatInterval != 0 && count % repeatInterval == 0) {
            // Vibrate longer on each repeat-alarm interval when the voice alarm is off
            duration += 50;
        }
        return duration;
    }

    /**
     * Plays a tone when the voice alarm is active and the counter reaches a multiple of repeatInterval.
     */
    private void playBeep(int count) {
        // Creating the generator here rather than in onCreateView means no audio object exists
        // unless a beep is actually due.
        if (isVoiceAlarmDue(count)) {
            // startTone returns while the tone still plays, and releasing the generator would cut
            // it off, so one generator serves every beep until onDestroy releases it.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    }

    /**
     * Triggers vibration based on the computed duration and device API level.
     */
    private void vibrate(int count) {
        // Only a positive duration reaches the system service, so no vibrator is looked up when
        // vibration is off.
        int duration = computeVibrationMillis(count);
        if (duration > 0) {
            Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // From API 26 a one-shot VibrationEffect at the default amplitude is used; older
                // devices get the plain duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(duration);
                }
            }
        }
    }

    /**
     * Updates the main counter TextView on the UI thread.
     */
    private void showCount(int count) {
        // Called through runOnUiThread from incrementCounters. On the UI thread that call runs the
        // update at once.
        binding.titleText.setText(String.valueOf(count));
    }

    /**
     * Updates the daily counter TextView on the UI thread.
     */
    private void showDailyCount(int dailyCount) {
        binding.subtitleText.setText(String.valueOf(dailyCount));
    }

    /**
     * Checks whether an audible alarm should be played.
     */
    private boolean isVoiceAlarmDue(int count) {
        // This is the same interval test as in computeVibrationMillis, but it needs voice on where
        // that one needs voice off. So at a multiple, one of beep and bonus applies, and the bonus
        // also needs vibration enabled. With interval 33 and voice on, counts 33 and 66 beep and
        // 34 does not.
        return repeatAlarmActive && repeatAlarmVoice && repeatInterval != 0 && count % repeatInterval == 0;
    }

    public static void logWithCaller(String message) {
        // The tag joins the file name and line number of that stack frame, so each log line points
        // at the code that logged it.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3]; // Get the caller of logWithCaller()
        Log.d(caller.getFileName() + ":" + caller.getLineNumber(), message);
    }

    /**
     * Safely parses a string to an integer, returning 0 if parsing fails.
     */
    private int parseIntOrZero(String text) {
        try {
            // "41" gives 41, while "", "abc" or a value beyond int range gives 0. A view holding
            // unreadable text therefore restarts the count at 1 on the next tap.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void incrementCounters() {
        // requireActivity and requireContext below throw when the fragment is detached, so a tap
        // arriving then is ignored instead.
        if (!isAdded() || getActivity() == null) return;
        Log.d("MainActivity", "count: repeatAlarmActive " + repeatAlarmActive);
        Log.d("MainActivity", "count: repeatAlarmVoice " + repeatAlarmVoice);
        Log.d("MainActivity", "count: repeatAlarmNum " + repeatInterval);
        Log.d("MainActivity", "count: tvCounter " + binding.titleText.getText().toString());
        // Increment main counter
        final int count = parseIntOrZero(binding.titleText.getText().toString().trim()) + 1;
        // Both counts are computed before the views update, so the daily count read next still
        // sees the old subtitle text.
        requireActivity().runOnUiThread(() -> showCount(count));

        // Increment daily counter
        final int dailyCount = parseIntOrZero(binding.subtitleText.getText().toString().trim()) + 1;
        logWithCaller("tvDailyCounter : " + dailyCount);
        requireActivity().runOnUiThread(() -> showDailyCount(dailyCount));

        // Persist counts
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .edit()
                .putString(getString(PreferenceKeys.COUNTER), String.valueOf(count))
                .putString(getString(PreferenceKeys.DAILY_COUNTER), String.valueOf(dailyCount))
                .apply();

        // Vibrate and (optionally) Play tone
        vibrate(count);
        // Beep and vibration use the same new count. With the repeat alarm on, an interval
        // multiple either lengthens the vibration (voice off) or beeps (voice on), never both.
        playBeep(count);
    }


    /**
     * Catches every Exception, so null, empty or non-numeric input, and values outside int range,
     * all yield defaultValue. For example, ("", 100) returns 100 and ("33", 100) returns 33.
     */
    int parseIntOrDefault(String value, int defaultValue) {
        int number;
        try {
            number = Integer.parseInt(value);
        } catch (Exception e) {
            number = defaultValue;
        }
        return number;
    }

    /**
     * Resets the main counter to zero.
     */
    public void resetCounter() {
        // Only the main counter is cleared; the daily counter and its stored value stay as they
        // were. The stored string is read back from the view, so "0" is what gets persisted.
        binding.titleText.setText("0");
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        prefEditor.putString(getResources().getString(PreferenceKeys.COUNTER), binding.titleText.getText().toString());
        prefEditor.apply();
    }

    /**
     * Sets the main counter to the given value and reloads the daily counter from preferences.
     */
    public void restoreCounters(String savedCount) {
        // The given text is shown but not written to preferences; it is stored only when
        // incrementCounters or resetCounter next runs. The daily count comes from preferences,
        // with "0" when the key is absent.
        binding.titleText.setText(savedCount);
        String restoredDaily = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getResources().getString(PreferenceKeys.DAILY_COUNTER), "0");
        logWithCaller("tvDailyCounter : " + restoredDaily);
        binding.subtitleText.setText(restoredDaily);
    }

    // -------------------------------------------------------------------------
    // Callbacks
    // -------------------------------------------------------------------------

    /**
     * Listens for preference changes and updates local cache accordingly.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Update local values when relevant preferences change
        if (key.equals(getResources().getString(PreferenceKeys.BONUS_THRESHOLD))) {
            // When the key is absent this branch falls back to "0", turning the bonus off.
            // onCreateView instead starts from "100" for an absent key.
            String threshold = prefs.getString(getResources().getString(PreferenceKeys.BONUS_THRESHOLD), "0");
            if (TextUtils.isEmpty(threshold)) {
                threshold = "0";
            }
            bonusThreshold = parseIntOrDefault(threshold, 0);
        }
        // An empty string falls back to 100. The branch is repeated below for the same key, and
        // that later branch sets the final value.
        if (key.equals(getResources().getString(PreferenceKeys.REPEAT_INTERVAL))) {
            String interval = prefs.getString(getResources().getString(PreferenceKeys.REPEAT_INTERVAL), "100");
            if (TextUtils.isEmpty(interval)) {
                interval = "100";
            }
            repeatInterval = parseIntOrDefault(interval, 100);
        }
        if (key.equals(getResources().getString(PreferenceKeys.COLOR))) {
            // This repeats the styling done in onCreateView, so a color picked in settings shows
            // at once without rebuilding the view. It falls back to the primary color resource
            // when no color is stored.
            int themeColor = prefs.getInt(getResources().getString(PreferenceKeys.COLOR), getResources().getColor(ColorIds.primary));
            // The darker shade goes to the two secondary texts, while the full color goes to
            // buttons, the main count and the status background.
            int darkenedColor = CustomColorPreference.darkenColor(themeColor);

            binding.actionButton.setColor(themeColor);
            // Matches the SDK split in onCreateView, which decides whether fab or circleButton is
            // non-null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
            } else {
                circleButton.setColor(themeColor);
            }
            binding.titleText.setTextColor(themeColor);
            binding.subtitleText.setTextColor(darkenedColor);
            binding.detailText.setTextColor(darkenedColor);
            binding.statusText.setBackgroundColor(themeColor);
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            GradientDrawable shape = (GradientDrawable) binding.titleText.getBackground();
            // Stroke width in pixels is 2 dp times the screen density, as in onCreateView. At
            // density 2.0 that is 4 px.
            shape.setStroke((int) (2 * metrics.density), themeColor);
        }
        if (key.equals(getResources().getString(PreferenceKeys.VIBRATION_ENABLED))) {
            vibrationEnabled = prefs.getBoolean(getResources().getString(PreferenceKeys.VIBRATION_ENABLED), true);
            Log.d("MainActivity", "onSharedPreferenceChanged: " + vibrationEnabled);
        }
        if (key.equals(getResources().getString(PreferenceKeys.VIBRATION_LEVEL))) {
            String vibrationLevelStr = prefs.getString(getResources().getString(PreferenceKeys.VIBRATION_LEVEL), "45");
            // Five option strings are each swapped for their paired value string before parsing.
            // Any other string is parsed as it stands, so a plain numeric string works directly.
            if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_I)) ||
                    vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_F)) ||
                    vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_G)) ||
                    vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_E)) ||
                    vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_H))
            ) {
                if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_I))) {
                    vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_N);
                } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_F))) {
                    vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_K);
                } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_G))) {
                    vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_L);
                } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_E))) {
                    vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_J);
                } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_H))) {
                    vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_M);
                }
            }
            // Unlike onCreateView, the empty check comes after the mapping. That order makes no
            // difference, since an empty string matches none of the options unless one of them is
            // empty.
            if (vibrationLevelStr.isEmpty()) {
                vibrationLevelStr = "45";
            }
            // Integer.valueOf has no fallback here, so the mapped string must be numeric.
            vibrationLevel = Integer.valueOf(vibrationLevelStr);
            Log.d("MainActivity", "onSharedPreferenceChanged: vibrationLevel " + vibrationLevel);
        }
        if (key.equals(getResources().getString(PreferenceKeys.REPEAT_ALARM_ACTIVE))) {
            repeatAlarmActive = prefs.getBoolean(getResources().getString(PreferenceKeys.REPEAT_ALARM_ACTIVE), false);
        }
        if (key.equals(getResources().getString(PreferenceKeys.REPEAT_ALARM_VOICE))) {
            repeatAlarmVoice = prefs.getBoolean(getResources().getString(PreferenceKeys.REPEAT_ALARM_VOICE), false);
        }
        // This branch reads the same key as the earlier interval branch, without the empty check.
        // parseIntOrDefault still maps an empty string to 100, so both branches leave the same
        // value.
        if (key.equals(getResources().getString(PreferenceKeys.REPEAT_INTERVAL))) {
            String value = prefs.getString(getResources().getString(PreferenceKeys.REPEAT_INTERVAL), "100");
            repeatInterval = parseIntOrDefault(value, 100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = AppDataBase.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = ToolbarBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        context = inflater.getContext();

        // Set custom font for counter TextViews
        Typeface digitalFont = Typeface.createFromAsset(getActivity().getAssets(), "digital-7.ttf");
        binding.titleText.setTypeface(digitalFont);
        binding.subtitleText.setTypeface(digitalFont);

        // Initialize FAB depending on SDK version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fab = view.findViewById(ViewIds.fabButton);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    incrementCounters();
                }
            });
        } else {
            circleButton = view.findViewById(ViewIds.fabButton);
            circleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    incrementCounters();
                }
            });
        }

        // Reset counter when action button pressed
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCounter();
            }
        });

        // Load persisted preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //check Scheduler
        boolean isSchedulerSet = prefs.getBoolean(getResources().getString(PreferenceKeys.ALARM_SCHEDULED), false);
        // Runs on every view creation while the stored flag is true, passing 1440 as given.
        if (isSchedulerSet) {
            AlarmScheduler.schedule(requireContext(), 1440);
        }

        // Apply theme color
        int themeColor = prefs.getInt(getResources().getString(PreferenceKeys.COLOR), getResources().getColor(ColorIds.primary));
        int darkenedColor = CustomColorPreference.darkenColor(themeColor);
        binding.actionButton.setColor(themeColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fab.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        } else {
            circleButton.setColor(themeColor);
        }
        binding.titleText.setTextColor(themeColor);
        binding.subtitleText.setTextColor(darkenedColor);
        binding.detailText.setTextColor(darkenedColor);
        binding.statusText.setBackgroundColor(themeColor);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast needs titleText's layout background to be a GradientDrawable. The stroke is 2
        // dp converted to pixels, so density 3.0 gives 6 px.
        GradientDrawable shape = (GradientDrawable) binding.titleText.getBackground();
        shape.setStroke((int) (2 * metrics.density), themeColor);

        // Daily counter reset confirmation dialog
        binding.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("تصفير العداد الإجمالي")
                        .setMessage("سوف يتم تصفير العداد")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(context.getResources().getString(PreferenceKeys.RESET_BUTTON), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logWithCaller("tvDailyCounter : reset");
                                // The view is set first and then read back, so "0" is both shown
                                // and stored. The enclosing prefs instance is captured from
                                // onCreateView.
                                binding.subtitleText.setText("0");
                                SharedPreferences.Editor prefEditor = prefs.edit();
                                prefEditor.putString(getResources().getString(PreferenceKeys.DAILY_COUNTER), binding.subtitleText.getText().toString());
                                prefEditor.apply();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });

        // Read stored preference values
        String rawThreshold = prefs.getString(getResources().getString(PreferenceKeys.BONUS_THRESHOLD), "100");
        // Both defaults apply only when the key is absent. A stored empty string is handled
        // further down.
        String rawInterval = prefs.getString(getResources().getString(PreferenceKeys.REPEAT_INTERVAL), "100");

        String savedCounter = prefs.getString(getResources().getString(PreferenceKeys.COUNTER), "0");
        String savedDailyCounter = prefs.getString(getResources().getString(PreferenceKeys.DAILY_COUNTER), "0");
        vibrationEnabled = prefs.getBoolean(getResources().getString(PreferenceKeys.VIBRATION_ENABLED), true);
        repeatAlarmActive = prefs.getBoolean(getResources().getString(PreferenceKeys.REPEAT_ALARM_ACTIVE), false);
        repeatAlarmVoice = prefs.getBoolean(getResources().getString(PreferenceKeys.REPEAT_ALARM_VOICE), false);
        String storedRepeatInterval = prefs.getString(getResources().getString(PreferenceKeys.REPEAT_INTERVAL), "100");
        // This is a provisional value; the interval is parsed again from rawInterval below, and
        // that result is the one kept.
        repeatInterval = parseIntOrDefault(storedRepeatInterval, 100);
        // Empty is replaced with "45" before the option mapping. The listener does this the other
        // way round.
        String vibrationLevelStr = prefs.getString(getResources().getString(PreferenceKeys.VIBRATION_LEVEL), "45");
        if (vibrationLevelStr.isEmpty()) {
            vibrationLevelStr = "45";
        }
        if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_I)) ||
                vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_F)) ||
                vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_G)) ||
                vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_E)) ||
                vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_H))
        ) {
            if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_I))) {
                vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_N);
            } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_F))) {
                vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_K);
            } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_G))) {
                vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_L);
            } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_E))) {
                vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_J);
            } else if (vibrationLevelStr.equals(getResources().getString(PreferenceKeys.VIBRATION_OPTION_H))) {
                vibrationLevelStr = getResources().getString(PreferenceKeys.VIBRATION_VALUE_M);
            }
        }
        // This throws NumberFormatException unless the mapped string is numeric.
        vibrationLevel = Integer.valueOf(vibrationLevelStr);
        Log.d("MainActivity", "onCreateView: vibrationLevel " + vibrationLevel);

        if (TextUtils.isEmpty(savedCounter)) {
            savedCounter = "0";
        }
        if (TextUtils.isEmpty(savedDailyCounter)) {
            savedDailyCounter = "0";
        }
        String thresholdStr = rawThreshold;
        // apply updates the in-memory preferences at once, so reading the key straight after
        // yields "0". The threshold therefore ends as 0, with the bonus off. Example: no stored
        // value gives 100, stored "" gives 0, and stored "abc" gives 0 through parseIntOrDefault.
        if (TextUtils.isEmpty(thresholdStr)) {
            // Persist 0 when the stored threshold is empty
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString(getResources().getString(PreferenceKeys.BONUS_THRESHOLD), "0");
            prefEditor.apply();

            String defaultThresh = prefs.getString(getResources().getString(PreferenceKeys.BONUS_THRESHOLD), "0");
            if (TextUtils.isEmpty(defaultThresh)) {
                defaultThresh = "0";
            }
            thresholdStr = defaultThresh;
        }
        if (thresholdStr.isEmpty()) {
            thresholdStr = "0";
        }
        bonusThreshold = parseIntOrDefault(thresholdStr, 0);

        // An empty stored interval is overwritten with "100" and read back, following the same
        // apply-then-read steps as the threshold.
        if (TextUtils.isEmpty(rawInterval)) {
            // Persist the default interval of 100 when the stored value is empty
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString(getResources().getString(PreferenceKeys.REPEAT_INTERVAL), "100");
            prefEditor.apply();

            String defaultInterval = prefs.getString(getResources().getString(PreferenceKeys.REPEAT_INTERVAL), "100");
            if (TextUtils.isEmpty(defaultInterval)) {
                defaultInterval = "100";
            }
            rawInterval = defaultInterval;
        }
        if (rawInterval.isEmpty()) {
            rawInterval = "100";
        }
        // This is the final interval value for this view creation. A stored "0" survives here and
        // turns off the interval bonus and the beep.
        repeatInterval = parseIntOrDefault(rawInterval, 100);
        Log.d("MainActivity", "onCreateView: " + repeatInterval);

        // Update app title and counter displays
        getActivity().setTitle(getResources().getString(PreferenceKeys.APP_NAME));
        binding.titleText.setText(savedCounter);
        logWithCaller("tvDailyCounter : " + savedDailyCounter);
        // The saved counts are shown only now, after every field is set. The preference listener
        // is registered next, so it never runs against unset views.
        binding.subtitleText.setText(savedDailyCounter);

        // Register for preference changes after initialization
        prefs.registerOnSharedPreferenceChangeListener(this);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Listener registration happens in onCreateView, which can run more than once per
        // fragment, while removal happens only here.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // The generator exists only if a beep has played.
        if (toneGenerator != null) {
            toneGenerator.release();
        }
    }
}
