/*
 * Builds the preference screen from an XML resource and shows the stored interval and duration as
 * summaries, updating them as the user edits the values. The brightness and reminder entries are
 * looked up once and kept in fields. Each entry is then shown or removed from its category
 * according to a boolean flag in default shared preferences, both when the screen is built and
 * whenever that flag changes, through a listener registered until onDestroy. Turning reminders on
 * or off also schedules or cancels the alarm through AlarmScheduler.
 */
package com.galralor.mnm.elsebha.settings;

import res.PreferenceKeys;
import res.XmlIds;

import alarm.AlarmScheduler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private SharedPreferences sharedPreferences;
  private PreferenceCategory reminderCategory;
  /**
   * Kept as a field because, once removed from its category, the entry can no longer be found, and
   * addPreference needs the same object back; the brightness entry below follows the same rule.
   */
  private Preference reminderPreference;
  private PreferenceCategory brightnessCategory;
  private Preference brightnessPreference;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    addPreferencesFromResource(XmlIds.preferencesXml);

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

    String languageSummary = sharedPreferences.getString(
        getResources().getString(PreferenceKeys.languageKey),
        Locale.getDefault().getDisplayLanguage()
    );

    // Interval and duration are read as strings, so they must be stored as strings or getString
    // throws; a missing value shows as "100".
    String intervalSummary = sharedPreferences.getString(
        getResources().getString(PreferenceKeys.intervalKey),
        "100"
    );

    String durationSummary = sharedPreferences.getString(
        getResources().getString(PreferenceKeys.durationKey),
        "100"
    );

    // Looked up before either removal below, while both entries are still in the hierarchy.
    reminderPreference = getPreferenceManager()
        .findPreference(getResources().getString(PreferenceKeys.reminderKey));
    brightnessPreference = getPreferenceManager()
        .findPreference(getResources().getString(PreferenceKeys.brightnessKey));

    // No null check follows, so the XML must declare both the interval and duration keys.
    Preference intervalPreference = getPreferenceManager()
        .findPreference(getResources().getString(PreferenceKeys.intervalKey));
    intervalPreference.setSummary(intervalSummary);

    Preference durationPreference = getPreferenceManager()
        .findPreference(getResources().getString(PreferenceKeys.durationKey));
    durationPreference.setSummary(durationSummary);

    reminderCategory = (PreferenceCategory) getPreferenceManager()
        .findPreference(getResources().getString(PreferenceKeys.reminderCategoryKey));
    brightnessCategory = (PreferenceCategory) getPreferenceManager()
        .findPreference(getResources().getString(PreferenceKeys.brightnessCategoryKey));

    // Both flags default to false, so on first run removePreference is called for the brightness and reminder
    // preferences on their categories.
    if( !sharedPreferences.getBoolean(
        getResources().getString(PreferenceKeys.writeSettingsKey),
        false
    ))
    {
      brightnessCategory.removePreference(brightnessPreference);
    }

    if (!sharedPreferences.getBoolean(
        getResources().getString(PreferenceKeys.reminderEnabledKey),
        false
    ))
    {
      reminderCategory.removePreference(reminderPreference);
    }

    // Update summary when the preference is changed
    intervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
    {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue)
      {
        // Returning true lets the new value be saved, and the summary shows its text form, such as
        // 30 for an entry of 30.
        intervalPreference.setSummary(newValue.toString());
        return true;
      }
    });

    // Update summary when the preference is changed
    durationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
    {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue)
      {
        durationPreference.setSummary(newValue.toString());
        return true;
      }
    });

    // Registered last, after the categories and entries are set, because the callback uses them.
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
  }


  @Override
  public void onDestroy()
  {
    super.onDestroy();
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    Log.d("SettingsFragment", "onSharedPreferenceChanged: " + key );
    // Turning reminders off calls removePreference and cancels the alarm; turning them on calls addPreference and schedules
    // it with 1440.
    if (key.equals(getResources().getString(PreferenceKeys.reminderEnabledKey)))
    {
      Log.d("SettingsFragment", "onSharedPreferenceChanged: 1 ");
      // Reads the new value back from preferences rather than from the event, with false as the
      // default.
      if (!sharedPreferences.getBoolean(getResources().getString(PreferenceKeys.reminderEnabledKey), false))
      {
        Log.d("SettingsFragment", "onSharedPreferenceChanged: 2" );
        reminderCategory.removePreference(reminderPreference);
        AlarmScheduler.cancel(getContext());
      }
      else
      {
        reminderCategory.addPreference(reminderPreference);
        AlarmScheduler.schedule(getContext(),1440);
      }
    }

    // This flag is changed by the permission screen's option listeners and result handling, and by
    // the settings activity when write permission is missing.
    if( key.equals(getResources().getString(PreferenceKeys.writeSettingsKey)))
    {
      if( sharedPreferences.getBoolean(getResources().getString(PreferenceKeys.writeSettingsKey), false))
      {
        brightnessCategory.addPreference(brightnessPreference);
      }
      else
      {
        brightnessCategory.removePreference(brightnessPreference);
      }
    }

  }
}
