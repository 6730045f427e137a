/*
 * Hosts the counter screen and routes the options menu. Menu items are built from a string array,
 * with each item's id equal to its position. Ids 2 and 3 start the sayings and settings
 * activities. Every other id replaces the counter with the list of that category, on the back
 * stack so Back returns to the counter. The base context is switched to Arabic before it is
 * attached.
 */
package com.galralor.mnm.elsebha;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.counter.TasbehCounterFragment;
import app.renmevia.RenmeviaListFragment;

import com.galralor.mnm.elsebha.hades.HadesActivity;
import com.galralor.mnm.elsebha.settings.SettingsActivity;

import locale.LocaleHelper;

/**
 * The start: shows the counter; the menu opens each remembrance category, the sayings and the
 * settings.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Menu ids are positions in R.array.mainMenu, so these constants match only while the sayings
     * and settings entries stay third and fourth there.
     */
    private static final int SAYINGS = 2;
    private static final int SETTINGS = 3;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources then resolve for Arabic whatever the device language.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, "ar"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the counter fragment itself; adding one here
        // again would stack a second counter.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TasbehCounterFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] titles = getResources().getStringArray(R.array.mainMenu);
        for (int i = 0; i < titles.length; i++) {
            // Both the id and the order are i, which onOptionsItemSelected relies on to map ids to
            // categories.
            menu.add(Menu.NONE, i, i, titles[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == SAYINGS) {
            startActivity(new Intent(this, HadesActivity.class));
        } else if (id == SETTINGS) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            // The other items are the remembrance categories, numbered as in the data file.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, RenmeviaListFragment.newInstance(id))
                    .addToBackStack(null)
                    .commit();
        }
        // Every id is handled by one of the branches, so the selection is always reported as
        // consumed.
        return true;
    }
}
