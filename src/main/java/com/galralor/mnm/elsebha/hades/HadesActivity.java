/*
 * Shows one quote chosen at random from a string array in the body text, colored with a shade that
 * CustomColorPreference.darkenColor derives from the stored primary color. The title uses the
 * primary color itself and closes the screen when tapped. Before creation, the base context is
 * passed through LocaleHelper.setLocale with "ar", as on the other screens.
 */
package com.galralor.mnm.elsebha.hades;

import res.ColorIds;
import res.PreferenceKeys;
import res.StringArrayIds;

import app.ui.binding.ScrollTextBinding;

import locale.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galralor.mnm.elsebha.custom.CustomColorPreference;

import java.util.Random;

public class HadesActivity extends AppCompatActivity
{
  private ScrollTextBinding binding;

  @Override
  protected void attachBaseContext(Context newBase)
  {
    // This runs before onCreate, so the getResources calls made later resolve through the returned
    // context.
    super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    binding = ScrollTextBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    String[] hadesQuotes =  getResources().getStringArray(StringArrayIds.hadesQuotes);


    Random random = new Random();
    // The array must hold at least one quote, because nextInt throws on a bound of zero; with five
    // quotes the index falls in 0 to 4.
    int index = random.nextInt(hadesQuotes.length);


    binding.titleText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        finish();
      }
    });

    binding.bodyText.setText(hadesQuotes[index]);

    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
        this);
    // When no color has been stored under colorKey, this falls back to the primaryColor resource.
    int primaryColor = sharedPreferences.getInt(
        getResources().getString(PreferenceKeys.colorKey),
        getResources().getColor(ColorIds.primaryColor));
    int textColor = CustomColorPreference.darkenColor(primaryColor);

    binding.bodyText.setTextColor(textColor);
    binding.titleText.setTextColor(primaryColor);
  }
}
