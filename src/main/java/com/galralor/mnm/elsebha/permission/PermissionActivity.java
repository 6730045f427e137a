/*
 * Lets the user pick one of two options, which the listeners keep mutually exclusive by hand, and
 * stores the choice as the write-settings flag in default shared preferences. Choosing the second
 * option also shows a content area, and the seek bar's value is stored as brightness when a drag
 * ends. Every onCreate first resets the flag to false and hides the content area. When a result
 * comes back on API 23 or later, the screen checks whether it may write system settings, then
 * either keeps the second option and recreates itself or falls back to the first option.
 */
package com.galralor.mnm.elsebha.permission;

import res.PreferenceKeys;

import locale.LocaleHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.SettingsBinding;

public class PermissionActivity extends AppCompatActivity
{
  private SettingsBinding binding;

  @Override
  protected void attachBaseContext(Context newBase)
  {
    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    binding = SettingsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    Log.d("PermissionActivity", "onCreate: ");

    binding.titleText.setText(getResources().getString(PreferenceKeys.permissionTitle));
    binding.firstRadio.setText(getResources().getString(PreferenceKeys.firstOptionLabel));
    binding.secondRadio.setText(getResources().getString(PreferenceKeys.secondOptionLabel));
    // These initial states are set before the listeners below are attached, so they write nothing
    // to preferences.
    binding.secondRadio.setChecked(false);
    binding.contentLayout.setVisibility(View.GONE);

    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        getApplicationContext());
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // The flag is reset on every creation, including the recreate() called from onActivityResult;
    // apply writes asynchronously.
    editor.putBoolean(getResources().getString(PreferenceKeys.writeSettingsKey), false);
    editor.apply();

    Log.d("PermissionActivity", "onCreate: edit britness control with false");

    binding.firstRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b)
      {
        // Only the newly checked button acts. The uncheck it causes on the other button arrives
        // with b false and is ignored, so the two listeners never call each other in a loop.
        if (b)
        {
          binding.secondRadio.setChecked(false);
          binding.contentLayout.setVisibility(View.GONE);
          SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
              getApplicationContext());
          SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putBoolean(getResources().getString(PreferenceKeys.writeSettingsKey), false);
          editor.apply();
        }
      }
    });

    binding.secondRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b)
      {
        if (b)
        {
          binding.firstRadio.setChecked(false);
          // The content area is visible only while this option is chosen.
          binding.contentLayout.setVisibility(View.VISIBLE);


          SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
              getApplicationContext());
          SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putBoolean(getResources().getString(PreferenceKeys.writeSettingsKey), true);
          editor.apply();
        }
      }
    });

    binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean b)
      {
        // The label updates on every step, programmatic changes included, while the stored value
        // waits for the touch to end.
        binding.valueText.setText(String.valueOf(i));
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar)
      {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar)
      {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the touch release writes, so one whole drag saves a single int under brightnessKey.
        editor.putInt(
            getResources().getString(PreferenceKeys.brightnessKey),
            seekBar.getProgress()
        );
        editor.apply();
      }
    });
  }

  /**
   * Takes the clicked View, the shape a layout click handler needs, and only closes the screen,
   * since the listeners have already saved every choice.
   */
  public void submit(View view)
  {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Below API 23 the result is ignored and nothing changes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    { // Re-check the permission in case the user granted it
      if (Settings.System.canWrite(this))
      {
        // Permission granted, you can now write to system settings
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(getResources().getString(PreferenceKeys.writeSettingsKey), true);
        editor.apply();
        // The new onCreate clears the flag; the second option's checked state, restored after it,
        // writes the flag again through its listener.
        binding.secondRadio.setChecked(true);

        recreate();
      }
      else
      {
        // Permission not granted, handle the situation (optional)
        binding.secondRadio.setChecked(false);
        // Checking the first option runs its listener, which hides the content area and writes the
        // flag as false.
        binding.firstRadio.setChecked(true);
      }
    }
  }
}
