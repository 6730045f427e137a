/*
 * Drives the controls of PermissionActivity and checks what they write to the default shared
 * preferences. The two radio options switch the write-settings flag and show or hide the
 * brightness bar. The seek bar stores its value only on release, and submit finishes the screen.
 * An activity result keeps the flag only when the WRITE_SETTINGS app-op is allowed. JUnit makes a
 * new instance for each test method, so each test gets freshly built fields and a newly set up
 * activity.
 */
package com.galralor.mnm.elsebha.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galralor.mnm.elsebha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.PreferenceKeys;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Set up while the test instance is constructed, so the activity has already run its start-up
     * code before any test body reads preferences.
     */
    private final PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);

    /**
     * Falls back to true, so a false result means false was actually stored, not that the key is
     * missing.
     */
    private boolean writeSettings() {
        return prefs.getBoolean(context.getString(PreferenceKeys.writeSettingsKey), true);
    }

    /**
     * Public and static so that SettingsActivityTest can set the same app-op. Allowed maps to
     * MODE_ALLOWED and denied to MODE_ERRORED, set for this process's uid and package name.
     */
    public static void allowWriteSettings(boolean allowed) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void optionsExcludeEachOtherAndSetTheFlagAndTheBar() {
        RadioButton first = activity.findViewById(ViewIds.settingsFirstRadio);
        RadioButton second = activity.findViewById(ViewIds.settingsSecondRadio);
        View bar = activity.findViewById(ViewIds.settingsContentLayout);
        // A fresh screen already stores the flag as false and hides the bar.
        assertFalse(writeSettings());
        assertEquals(View.GONE, bar.getVisibility());

        second.setChecked(true);
        assertTrue(writeSettings());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Checking the first option unchecks the second, so only one option holds at a time, and
        // the flag and the bar go back to their start.
        first.setChecked(true);
        assertFalse(second.isChecked());
        assertFalse(writeSettings());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void barLabelFollowsTheDragAndTheValueIsStoredOnRelease() {
        SeekBar bar = activity.findViewById(ViewIds.settingsSeekBar);
        // setProgress calls the listener's onProgressChanged, which updates the label at once;
        // nothing is stored yet, as the next check shows.
        bar.setProgress(40);
        assertEquals("40", ((TextView) activity.findViewById(ViewIds.settingsValueText)).getText().toString());
        assertFalse(prefs.contains(context.getString(PreferenceKeys.brightnessKey)));
        // setProgress does not call onStopTrackingTouch, so the release is called on the listener
        // directly; only then is the value saved under brightnessKey.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40, prefs.getInt(context.getString(PreferenceKeys.brightnessKey), 0));
    }

    @Test
    public void submitClosesTheScreen() {
        activity.findViewById(R.id.settingsSubmitButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityResultSetsTheFlagWhenWritingIsAllowedAndFallsBackOtherwise() {
        // With the app-op denied, the result moves the choice back to the first option and stores
        // false, even though the second option was checked just before.
        allowWriteSettings(false);
        ((RadioButton) activity.findViewById(ViewIds.settingsSecondRadio)).setChecked(true);
        // Request code 1 with RESULT_OK is sent both times; only the app-op mode differs between
        // the two calls, and the outcome follows it.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(((RadioButton) activity.findViewById(ViewIds.settingsFirstRadio)).isChecked());
        assertFalse(writeSettings());

        allowWriteSettings(true);
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(writeSettings());
        // The screen is created again; the granted permission stays recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Checked again after the queued work on the main looper has run, so the new instance must
        // not clear the flag when it starts.
        assertTrue(writeSettings());
    }
}
