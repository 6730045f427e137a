/*
 * Starts MainActivity under Robolectric and checks that the counter, shown in the view with id
 * ViewIds.actionTitleText, reads 0 before anything is tapped.
 */
package com.galralor.mnm.elsebha;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheCounterAtZero() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView count = activity.findViewById(ViewIds.actionTitleText);
        assertEquals("0", count.getText().toString());
    }
}
