/*
 * Hosts the settings layout with an up button. It colors the action bar with the stored primary
 * color and the status bar with a shade derived from it. From registration in onCreate until
 * onDestroy, it listens to default shared preferences and recolors both bars when the color key
 * changes. When a result returns on API 23 or later and the app cannot write system settings, it
 * clears the write-settings flag and recreates itself.
 */
package com.galralor.mnm.elsebha.settings;

import res.ColorIds;
import res.LayoutIds;
import res.PreferenceKeys;

import locale.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.galralor.mnm.elsebha.custom.CustomColorPreference;

public class SettingsActivity extends AppCompatActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Set in onCreate and kept so that onDestroy can unregister this activity as a listener.
   */
  private SharedPreferences sharedPreferences;

  @Override
  protected void attachBaseContext(Context newBase)
  {
    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.settingsLayout);
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null)
    {
      supportActionBar.setDisplayHomeAsUpEnabled(true);

    }
    setTitle(getResources().getString(PreferenceKeys.settingsTitle));

    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

    // When nothing has been saved under colorKey, this falls back to the primaryColor resource.
    int primaryColor = sharedPreferences.getInt(
        getResources().getString(PreferenceKeys.colorKey),
        getResources().getColor(ColorIds.primaryColor));
    int statusBarColor = CustomColorPreference.darkenColor(primaryColor);

    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));

    Window window = getWindow();
    // A color passed to setStatusBarColor only shows with translucent status cleared and system
    // bar backgrounds drawn, so both flags are set first.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      window.setStatusBarColor(statusBarColor);
    }


    // Register the Shared Preference Change Listener
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      // After navigating up, the return value still comes from the superclass.
      NavUtils.navigateUpFromSameTask(this);
    }
    return super.onOptionsItemSelected(item);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      if (!Settings.System.canWrite(this))
      {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            getApplicationContext());
        // The listener is unregistered before the write and the recreate; the recreated activity
        // registers its own listener in onCreate.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The settings fragment listens for this key and removes its brightness entry when the
        // flag turns false.
        editor.putBoolean(
            getResources().getString(PreferenceKeys.writeSettingsKey),
            false);
        editor.apply();

        // Permission not granted, handle the situation (optional)
        recreate();
      }
    }

  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
  {
    Log.d("SettingsActivity", "onSharedPreferenceChanged: ");
    // Only the color key is handled here; any other key, such as the write-settings flag, passes
    // through without effect.
    if (key.equals(getString(PreferenceKeys.colorKey)))
    {
      int primaryColor = sharedPreferences.getInt(
          getString(PreferenceKeys.colorKey),
          ContextCompat.getColor(
              this,
              ColorIds.primaryColor));
      int statusBarColor = CustomColorPreference.darkenColor(primaryColor);
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null)
      {
        actionBar.setBackgroundDrawable(new ColorDrawable(primaryColor));
      }
      Window window = getWindow();
      // This repeats the coloring from onCreate, so a color picked on this screen shows on both
      // bars at once.
      if (window != null)
      {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
          window.setStatusBarColor(statusBarColor);
        }
      }
    }
  }

}
