/*
 * Tests SettingsActivity and its SettingsFragment after opening them from MainActivity's menu. It
 * covers which preferences show, their summaries, reminder scheduling through WorkManager, the two
 * time dialogs, the colour dialog and the brightness entry that follows the write-settings flag.
 * The open helper fills the controller and fragment fields that find and rebind use, so each test
 * calls open before the others. Where a test needs a starting value, it stores the preference
 * before open so the fragment reads it when created. The 1600dp height lets the list lay out rows
 * further down, which the lookups of row views by id depend on.
 */
package com.galralor.mnm.elsebha.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.work.WorkManager;

import com.galralor.mnm.elsebha.MainActivity;
import com.galralor.mnm.elsebha.R;
import com.galralor.mnm.elsebha.custom.CustomColorPreference;
import com.galralor.mnm.elsebha.permission.PermissionActivity;
import com.galralor.mnm.elsebha.permission.PermissionActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import colorwheel.ColorWheelView;
import res.ColorIds;
import res.PreferenceKeys;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private ActivityController<SettingsActivity> controller;
    private SettingsFragment fragment;

    /** Opens the settings screen from MainActivity's menu. */
    private SettingsActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Menu item 3 opens settings. Its recorded intent is passed to a new controller, whose
        // setup takes the activity through create, start and resume.
        shadowOf(main).clickMenuItem(3);
        controller = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The fragment is found by the container id R.id.settingsFragment, so the layout must host
        // it under that id.
        fragment = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.settingsFragment);
        // Runs the work that was posted during setup before the test reads preferences or views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Takes a string resource id and resolves it to the preference key. The result is null when
     * the fragment holds no such preference, which the tests use to check that an entry is hidden.
     */
    private Preference find(int key) {
        return fragment.findPreference(context.getString(key));
    }

    /** Binds every row of the settings list again, as scrolling does. */
    private void rebind() {
        fragment.getListView().getAdapter().notifyDataSetChanged();
        // Gives the main looper one second, so the rebinding and any delayed posts it causes are
        // done before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads the first WorkInfo of the unique work named tasbehReminder followed by an index: 0
     * belongs to the first time and 1 to the second, as the dialog test shows. The get call blocks
     * on the future, and get(0) throws if no work was ever enqueued under that name.
     */
    private String state(int work) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("tasbehReminder" + work).get().get(0).getState().name();
    }

    @Test
    public void showsEverySettingAndTheStoredSummariesAndGoesUp() {
        // Stored before open, so the interval summary shows 33 instead of its default.
        prefs.edit().putString(context.getString(PreferenceKeys.intervalKey), "33").commit();
        SettingsActivity activity = open();
        for (int key : new int[]{PreferenceKeys.VIBRATION_ENABLED, PreferenceKeys.VIBRATION_LEVEL, PreferenceKeys.REPEAT_ALARM_ACTIVE,
                PreferenceKeys.REPEAT_ALARM_VOICE, PreferenceKeys.COLOR, PreferenceKeys.reminderEnabledKey, PreferenceKeys.brightnessCategoryKey}) {
            assertNotNull(find(key));
        }
        assertEquals("33", find(PreferenceKeys.intervalKey).getSummary().toString());
        // Nothing is stored for the duration, and its summary shows 100.
        assertEquals("100", find(PreferenceKeys.durationKey).getSummary().toString());
        // callChangeListener only runs the fragment's listener and stores nothing, so the summary
        // of 7 must come from the listener itself.
        find(PreferenceKeys.durationKey).callChangeListener("7");
        assertEquals("7", find(PreferenceKeys.durationKey).getSummary().toString());

        // Up goes to the parent that the manifest names; Robolectric records no up navigation.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(activity));
    }

    @Test
    public void reminderSwitchShowsTheTimesAndSchedulesOrCancelsTheWork() throws Exception {
        open();
        // The times entry stays hidden while reminders are off. One click on the switch shows it
        // and enqueues both works; a second click hides it and cancels both.
        assertNull(find(PreferenceKeys.reminderKey));
        find(PreferenceKeys.reminderEnabledKey).performClick();
        assertNotNull(find(PreferenceKeys.reminderKey));
        assertEquals("ENQUEUED", state(0));
        assertEquals("ENQUEUED", state(1));

        find(PreferenceKeys.reminderEnabledKey).performClick();
        assertNull(find(PreferenceKeys.reminderKey));
        assertEquals("CANCELLED", state(0));
        assertEquals("CANCELLED", state(1));
    }

    @Test
    public void timeDialogsStoreBothTimesAndScheduleAgain() throws Exception {
        // Reminders are switched on before open, so the times card shows from the start with 07:00
        // and 15:00.
        prefs.edit().putBoolean(context.getString(PreferenceKeys.reminderEnabledKey), true).commit();
        SettingsActivity activity = open();
        assertEquals("07:00", ((TextView) activity.findViewById(ViewIds.cardImageTitleText)).getText().toString());
        assertEquals("15:00", ((TextView) activity.findViewById(ViewIds.cardImageSubtitleText)).getText().toString());

        // The icon opens the dialog for the first time and the thumb the dialog for the second;
        // each time, the newest dialog is the one just shown.
        activity.findViewById(ViewIds.cardImageIcon).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(6, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both times are kept in one string, the first time's hours and minutes and then the
        // second's. So 6:05 with the untouched 15:00 gives 06:05:15:00.
        assertEquals("06:05:15:00", prefs.getString(context.getString(PreferenceKeys.reminderKey), null));
        assertEquals("ENQUEUED", state(0));
        // The rows are bound again before the title is read, so the check sees the stored time the
        // way the list would show it after scrolling.
        rebind();
        assertEquals("06:05", ((TextView) activity.findViewById(ViewIds.cardImageTitleText)).getText().toString());

        activity.findViewById(ViewIds.cardImageThumb).performClick();
        dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(21, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:05:21:30", prefs.getString(context.getString(PreferenceKeys.reminderKey), null));
        assertEquals("ENQUEUED", state(1));
    }

    @Test
    public void colourWheelPreviewsAndOkStoresTheColourAndColoursTheBars() {
        // An opaque colour is stored before open, so both swatches start from it instead of the
        // default.
        int stored = 0xFF3949AB;
        prefs.edit().putInt(context.getString(PreferenceKeys.colorKey), stored).commit();
        SettingsActivity activity = open();
        View swatch = activity.findViewById(ViewIds.colorSwatch);
        assertEquals(stored, ((ColorDrawable) swatch.getBackground()).getColor());
        assertEquals(CustomColorPreference.darkenColor(stored), ((ColorDrawable) activity.findViewById(ViewIds.darkSwatch).getBackground()).getColor());

        ((View) swatch.getParent()).performClick();
        // The click on the swatch's parent row opens the colour dialog, which is taken as the
        // newest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // A view given to setView is placed in the AlertDialog's custom panel, so the wheel is
        // that panel's first child.
        ColorWheelView wheel = (ColorWheelView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The point at 0.8 of the width and 0.3 of the height lies about 0.36 of the width from
        // the centre, inside a radius of 0.5. A single ACTION_DOWN is enough to pick a colour
        // there.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.8f, wheel.getHeight() * 0.3f, 0));
        int picked = wheel.getColor();
        // The picked colour differs from the stored one, and the swatch already shows it before OK
        // is pressed.
        assertNotEquals(stored, picked);
        assertEquals(picked, ((ColorDrawable) swatch.getBackground()).getColor());

        // OK stores the picked colour and recolours the bars. The action bar's colour is read from
        // its private mBackground field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, prefs.getInt(context.getString(PreferenceKeys.colorKey), 0));
        View actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar_container);
        assertEquals(picked, ((ColorDrawable) ReflectionHelpers.getField(actionBar, "mBackground")).getColor());
        // The status bar gets the darkened colour, while the action bar gets the plain one.
        assertEquals(CustomColorPreference.darkenColor(picked), activity.getWindow().getStatusBarColor());
        // After the rows are bound again, the rebuilt colour row still shows the picked colour.
        rebind();
        assertEquals(picked, ((ColorDrawable) activity.findViewById(ViewIds.colorSwatch).getBackground()).getColor());
    }

    @Test
    public void colourCancelStoresNothing() {
        SettingsActivity activity = open();
        // With no colour stored, the swatch shows ColorIds.defaultColor.
        assertEquals(context.getColor(ColorIds.defaultColor), ((ColorDrawable) activity.findViewById(ViewIds.colorSwatch).getBackground()).getColor());
        ((View) activity.findViewById(ViewIds.colorSwatch).getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must leave the colour key absent altogether, not just unchanged.
        assertFalse(prefs.contains(context.getString(PreferenceKeys.colorKey)));
    }

    @Test
    public void brightnessEntryFollowsTheFlagThatThePermissionScreenSets() {
        open();
        // With no flag stored, the brightness entry is missing at first.
        assertNull(find(PreferenceKeys.brightnessKey));
        // The first preference of the brightness category is the one that starts
        // PermissionActivity.
        Preference permission = ((PreferenceCategory) find(PreferenceKeys.brightnessCategoryKey)).getPreference(0);
        permission.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());

        PermissionActivity permissionScreen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ((RadioButton) permissionScreen.findViewById(ViewIds.settingsSecondRadio)).setChecked(true);
        // The settings fragment is still open and is not reopened. It adds the brightness entry
        // when the second radio sets the flag and removes it when the first radio clears it.
        assertNotNull(find(PreferenceKeys.brightnessKey));
        ((RadioButton) permissionScreen.findViewById(ViewIds.settingsFirstRadio)).setChecked(true);
        assertNull(find(PreferenceKeys.brightnessKey));
    }

    @Test
    public void activityResultWithoutWritePermissionClearsTheFlag() {
        // The flag is stored as true before open, so the brightness entry is present at start.
        prefs.edit().putBoolean(context.getString(PreferenceKeys.writeSettingsKey), true).commit();
        SettingsActivity activity = open();
        assertNotNull(find(PreferenceKeys.brightnessKey));
        // With the app-op denied, a result delivered to the settings screen writes false. The true
        // fallback in the read below shows that false was actually stored.
        PermissionActivityTest.allowWriteSettings(false);
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(prefs.getBoolean(context.getString(PreferenceKeys.writeSettingsKey), true));
    }
}
