/*
 * Exercises the counter fragment through MainActivity under Robolectric. Each test writes
 * preferences, starts the activity and taps the floating button. It then checks views, stored
 * preferences, the shadow vibrator's last duration, the played tones and WorkManager state. The
 * expected values fix the rules: taps raise a main and a daily total stored as strings. Vibration
 * is 45 ms, or 95 ms when the bonus threshold or repeat interval is reached. Voice mode beeps
 * instead of lengthening the vibration, and the chosen colour tints the views while they are
 * shown.
 */
package app.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.ToneGenerator;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galralor.mnm.elsebha.MainActivity;
import com.galralor.mnm.elsebha.custom.CustomColorPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

import res.PreferenceKeys;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TasbehCounterFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the store the fragment reads, so values put here before start() are seen at
     * creation.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Set by start(); every helper below reads it, so each test calls start() first.
     */
    private ActivityController<MainActivity> controller;

    /**
     * setup() runs create, start, resume and makes the activity visible, so the counter fragment
     * is attached on return.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private TextView text(int id) {
        return controller.get().findViewById(id);
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            controller.get().findViewById(ViewIds.fabButton).performClick();
        }
    }

    /**
     * commit writes synchronously, so the value is in place before the next read or the activity's
     * start.
     */
    private void put(int key, String value) {
        prefs.edit().putString(context.getString(key), value).commit();
    }

    private void put(int key, boolean value) {
        prefs.edit().putBoolean(context.getString(key), value).commit();
    }

    /**
     * Only the latest vibration is recorded, so each check reflects the most recent tap.
     */
    private long vibratedMillis() {
        return shadowOf(controller.get().getSystemService(Vibrator.class)).getMilliseconds();
    }

    @Test
    public void tapsCountBothTotalsAndSurviveRecreation() {
        start();
        tap(2);
        // Both totals are stored as strings, not ints.
        assertEquals("2", prefs.getString(context.getString(PreferenceKeys.COUNTER), null));
        assertEquals("2", prefs.getString(context.getString(PreferenceKeys.DAILY_COUNTER), null));
        // The activity is destroyed and rebuilt, so the totals shown must come back from saved
        // state or preferences.
        controller.recreate();
        assertEquals("2", text(ViewIds.actionTitleText).getText().toString());
        assertEquals("2", text(ViewIds.toolbarSubtitleText).getText().toString());
    }

    @Test
    public void actionButtonResetsOnlyTheMainTotal() {
        start();
        tap(3);
        controller.get().findViewById(ViewIds.actionButton).performClick();
        assertEquals("0", text(ViewIds.actionTitleText).getText().toString());
        // The daily total keeps all three taps.
        assertEquals("3", text(ViewIds.toolbarSubtitleText).getText().toString());
        assertEquals("0", prefs.getString(context.getString(PreferenceKeys.COUNTER), null));
    }

    @Test
    public void statusDialogResetsTheDailyTotalOnlyOnItsPositiveButton() {
        start();
        tap(2);
        text(ViewIds.toolbarStatusText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are delivered through the main looper, so it is idled before the
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(ViewIds.toolbarSubtitleText).getText().toString());

        text(ViewIds.toolbarStatusText).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button carries the RESET_BUTTON label.
        assertEquals(context.getString(PreferenceKeys.RESET_BUTTON), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(ViewIds.toolbarSubtitleText).getText().toString());
        // Resetting the daily total leaves the main total as it was.
        assertEquals("2", text(ViewIds.actionTitleText).getText().toString());
        assertEquals("0", prefs.getString(context.getString(PreferenceKeys.DAILY_COUNTER), null));
    }

    @Test
    public void vibrationOffMeansNoVibrationEvenAtTheThresholdOrTheInterval() {
        // Both bonus triggers are set to fire at count 1, to check that the off switch overrides
        // them.
        put(PreferenceKeys.VIBRATION_ENABLED, false);
        put(PreferenceKeys.BONUS_THRESHOLD, "1");
        put(PreferenceKeys.REPEAT_ALARM_ACTIVE, true);
        put(PreferenceKeys.REPEAT_INTERVAL, "1");
        start();
        tap(1);
        // isVibrating is checked rather than the duration, since no vibration should have been
        // recorded at all.
        assertFalse(shadowOf(controller.get().getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void eachVibrationOptionGivesItsValue() {
        start();
        int[][] optionToValue = {
                {PreferenceKeys.VIBRATION_OPTION_E, PreferenceKeys.VIBRATION_VALUE_J},
                {PreferenceKeys.VIBRATION_OPTION_F, PreferenceKeys.VIBRATION_VALUE_K},
                {PreferenceKeys.VIBRATION_OPTION_G, PreferenceKeys.VIBRATION_VALUE_L},
                {PreferenceKeys.VIBRATION_OPTION_H, PreferenceKeys.VIBRATION_VALUE_M},
                {PreferenceKeys.VIBRATION_OPTION_I, PreferenceKeys.VIBRATION_VALUE_N},
        };
        for (int[] pair : optionToValue) {
            // The level changes after start, so the fragment must read it again at each tap.
            put(PreferenceKeys.VIBRATION_LEVEL, context.getString(pair[0]));
            tap(1);
            // The value string parsed as a number is the exact duration, with no bonus added.
            assertEquals(Long.parseLong(context.getString(pair[1])), vibratedMillis());
        }
    }

    @Test
    public void vibrationIsLongerFromTheThresholdOn() {
        put(PreferenceKeys.BONUS_THRESHOLD, "2");
        start();
        tap(1);
        // Count 1 is below the threshold of 2, so only the base 45 ms.
        assertEquals(45, vibratedMillis());
        tap(1);
        // Count 2 reaches the threshold: 45 + 50 = 95 ms.
        assertEquals(95, vibratedMillis());
    }

    /** Counts the releases of the tone generator, which the framework's shadow leaves uncounted. */
    @Implements(ToneGenerator.class)
    public static class ShadowCountingToneGenerator extends ShadowToneGenerator {
        /**
         * Static, so the test reads it without reaching the shadow instance; the test zeroes it
         * first.
         */
        static int released;

        @Implementation
        protected void release() {
            released++;
        }
    }

    @Test
    @Config(shadows = ShadowCountingToneGenerator.class)
    public void repeatIntervalVibratesLongerWithoutVoiceAndBeepsWithVoice() {
        ShadowCountingToneGenerator.released = 0;
        put(PreferenceKeys.REPEAT_ALARM_ACTIVE, true);
        put(PreferenceKeys.REPEAT_INTERVAL, "2");
        start();
        tap(2);
        // Count 2 hits the interval with voice off, so the bonus becomes a longer vibration and no
        // tone plays.
        assertEquals(95, vibratedMillis());
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());

        put(PreferenceKeys.REPEAT_ALARM_VOICE, true);
        tap(2);
        // With voice on, count 4 hits the interval again: the vibration stays at the base 45 ms
        // and one tone plays instead.
        assertEquals(45, vibratedMillis());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // The beep plays on: its generator is released only with the screen.
        assertEquals(0, ShadowCountingToneGenerator.released);
        controller.pause().stop().destroy();
        // Tearing down the activity releases the generator exactly once.
        assertEquals(1, ShadowCountingToneGenerator.released);
    }

    @Test
    public void zeroRepeatIntervalTurnsTheRepeatAlarmOff() {
        put(PreferenceKeys.REPEAT_ALARM_ACTIVE, true);
        // An interval of 0 must trigger at no count, so count 1 gets only the base 45 ms.
        put(PreferenceKeys.REPEAT_INTERVAL, "0");
        start();
        tap(1);
        assertEquals(45, vibratedMillis());
        put(PreferenceKeys.REPEAT_ALARM_VOICE, true);
        tap(1);
        // Even with voice on, count 2 plays no tone, while counting goes on normally.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertEquals("2", text(ViewIds.actionTitleText).getText().toString());
    }

    @Test
    public void chosenColourColoursTheCounterAtStartAndOnChange() {
        int red = 0xFFC62828;
        prefs.edit().putInt(context.getString(PreferenceKeys.COLOR), red).commit();
        start();
        assertEquals(red, text(ViewIds.actionTitleText).getCurrentTextColor());
        // The daily total is drawn in the darkenColor shade of the choice.
        assertEquals(CustomColorPreference.darkenColor(red), text(ViewIds.toolbarSubtitleText).getCurrentTextColor());
        assertEquals(red, ((ColorDrawable) text(ViewIds.toolbarStatusText).getBackground()).getColor());

        int blue = 0xFF1565C0;
        // The colour changes with no restart, so the fragment must react while it is shown.
        prefs.edit().putInt(context.getString(PreferenceKeys.COLOR), blue).commit();
        assertEquals(blue, text(ViewIds.actionTitleText).getCurrentTextColor());
        assertEquals(CustomColorPreference.darkenColor(blue), text(ViewIds.toolbarDetailText).getCurrentTextColor());
        // The floating button's tint follows the change too.
        assertEquals(blue, controller.get().findViewById(ViewIds.fabButton).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void openingTheCounterWithRemindersOnSchedulesTheReminderWork() throws Exception {
        // Only the flag is set, so the reminder times fall back to AlarmScheduler's defaults.
        put(PreferenceKeys.ALARM_SCHEDULED, true);
        start();
        // ENQUEUED means the first work was scheduled and its initial delay is still pending.
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("tasbehReminder0").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void emptyOrUnreadableSettingsFallBackToTheirDefaults() {
        // Empty and non-numeric strings for numeric settings check that parsing falls back instead
        // of failing.
        put(PreferenceKeys.COUNTER, "");
        put(PreferenceKeys.BONUS_THRESHOLD, "");
        put(PreferenceKeys.REPEAT_INTERVAL, "abc");
        put(PreferenceKeys.VIBRATION_LEVEL, "");
        put(PreferenceKeys.REPEAT_ALARM_ACTIVE, true);
        start();
        assertEquals("0", text(ViewIds.actionTitleText).getText().toString());
        // The fallback is written back, so the empty threshold is stored as "0".
        assertEquals("0", prefs.getString(context.getString(PreferenceKeys.BONUS_THRESHOLD), null));
        // The empty threshold turns the bonus off, so count 100 gets the default level 45 plus the
        // default interval's 50.
        tap(100);
        assertEquals(95, vibratedMillis());
    }
}
