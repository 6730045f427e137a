package com.galralor.mnm.elsebha.settings;

import resources.PreferenceKeys;
import resources.XmlIds;

import reminder.AlarmScheduler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Locale;

/**
 * Builds the screen from preferencesXml and keeps the reminder and brightness entries in step with
 * their flags, including changes written by other screens while this fragment is registered.
 */
public class SettingsFragment extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
  private SharedPreferences sharedPreferences;
  private PreferenceCategory reminderCategory;
  private Preference reminderPreference;
  private PreferenceCategory brightnessCategory;
  private Preference brightnessPreference;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    N1(XmlIds.preferencesXml);

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(y());

    String languageSummary = sharedPreferences.getString(
        S().getString(PreferenceKeys.languageKey),
        Locale.getDefault().getDisplayLanguage()
    );

    // "100" is only the summary shown when nothing is stored yet for interval or duration.
    String intervalSummary = sharedPreferences.getString(
        S().getString(PreferenceKeys.intervalKey),
        "100"
    );

    String durationSummary = sharedPreferences.getString(
        S().getString(PreferenceKeys.durationKey),
        "100"
    );

    reminderPreference = R1()
        .a(S().getString(PreferenceKeys.reminderKey));
    brightnessPreference = R1()
        .a(S().getString(PreferenceKeys.brightnessKey));

    Preference intervalPreference = R1()
        .a(S().getString(PreferenceKeys.intervalKey));
    intervalPreference.u0(intervalSummary);

    Preference durationPreference = R1()
        .a(S().getString(PreferenceKeys.durationKey));
    durationPreference.u0(durationSummary);

    S1();
    reminderCategory = (PreferenceCategory) R1()
        .a(S().getString(PreferenceKeys.reminderCategoryKey));
    brightnessCategory = (PreferenceCategory) R1()
        .a(S().getString(PreferenceKeys.brightnessCategoryKey));

    // Both flags default to false, so on first run M0 is called for the brightness and reminder
    // preferences on their categories.
    if( !sharedPreferences.getBoolean(
        S().getString(PreferenceKeys.writeSettingsKey),
        false
    ))
    {
      brightnessCategory.M0(brightnessPreference);
    }

    if (!sharedPreferences.getBoolean(
        S().getString(PreferenceKeys.reminderEnabledKey),
        false
    ))
    {
      reminderCategory.M0(reminderPreference);
    }

    // Update summary when the preference is changed
    intervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
    {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue)
      {
        intervalPreference.u0(newValue.toString());
        // Returning true lets the new value be stored.
        return true;
      }
    });

    // Update summary when the preference is changed
    durationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
    {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue)
      {
        durationPreference.u0(newValue.toString());
        return true;
      }
    });

    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
  }


  @Override
  public void z0()
  {
    super.z0();
    // Pairs with the registration at the end of onCreatePreferences.
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    Log.d("SettingsFragment", "onSharedPreferenceChanged: " + key );
    // Turning reminders off calls M0 and cancels the alarm; turning them on calls E0 and schedules
    // it with 1440.
    if (key.equals(S().getString(PreferenceKeys.reminderEnabledKey)))
    {
      Log.d("SettingsFragment", "onSharedPreferenceChanged: 1 ");
      if (!sharedPreferences.getBoolean(S().getString(PreferenceKeys.reminderEnabledKey), false))
      {
        Log.d("SettingsFragment", "onSharedPreferenceChanged: 2" );
        reminderCategory.M0(reminderPreference);
        AlarmScheduler.cancel(y());
      }
      else
      {
        reminderCategory.E0(reminderPreference);
        AlarmScheduler.schedule(y(),1440);
      }
    }

    // Mirrors the check in onCreatePreferences, so the brightness entry follows the flag written
    // by the permission screen.
    if( key.equals(S().getString(PreferenceKeys.writeSettingsKey)))
    {
      if( sharedPreferences.getBoolean(S().getString(PreferenceKeys.writeSettingsKey), false))
      {
        brightnessCategory.E0(brightnessPreference);
      }
      else
      {
        brightnessCategory.M0(brightnessPreference);
      }
    }

  }
}
