/*
 * Follows the menu path from MainActivity to HadesActivity and checks the screen that opens. The
 * body must hold one of the hadesQuotes strings, and the title must use the primary colour while
 * the body uses a darker shade of it. Clicking the title must finish the activity.
 */
package com.galralor.mnm.elsebha.hades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galralor.mnm.elsebha.MainActivity;
import com.galralor.mnm.elsebha.custom.CustomColorPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import res.ColorIds;
import res.StringArrayIds;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class HadesActivityTest {
    @Test
    public void showsARandomSayingInTheDefaultColourAndClosesOnTheTitle() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Menu item 2 starts HadesActivity. Robolectric only records the started intent, so the
        // intent is handed to a new controller to build the screen.
        shadowOf(main).clickMenuItem(2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HadesActivity.class.getName(), intent.getComponent().getClassName());

        HadesActivity hades = Robolectric.buildActivity(HadesActivity.class, intent).setup().get();
        TextView title = hades.findViewById(ViewIds.scrollTitleText);
        TextView body = hades.findViewById(ViewIds.scrollBodyText);
        String[] sayings = hades.getResources().getStringArray(StringArrayIds.hadesQuotes);
        // The saying is picked at random, so only membership in the array can be checked, not a
        // fixed string.
        assertTrue(Arrays.asList(sayings).contains(body.getText().toString()));
        int primary = hades.getResources().getColor(ColorIds.primaryColor);
        assertEquals(primary, title.getCurrentTextColor());
        // The body colour must equal CustomColorPreference.darkenColor applied to the same primary
        // colour that the title uses.
        assertEquals(CustomColorPreference.darkenColor(primary), body.getCurrentTextColor());

        title.performClick();
        assertTrue(hades.isFinishing());
    }
}
