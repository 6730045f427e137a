/*
 * Loads category 1 with AdkarJsonLoader and checks three things: it gives two items, the second
 * item's fields come through in full, and the first item's note is an empty string.
 */
package data;

import static org.junit.Assert.assertEquals;

import app.renmevia.RenmeviaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdkarJsonLoaderTest {
    @Test
    public void loadsTheCategorysItemsWithTheirFieldsInOrder() throws Exception {
        List<RenmeviaItem> items = AdkarJsonLoader.load(RuntimeEnvironment.getApplication(), 1);
        assertEquals(2, items.size());
        RenmeviaItem second = items.get(1);
        assertEquals("أعوذ بكلمات الله التامات من شر ما خلق", second.getArabic());
        assertEquals("I seek refuge in the perfect words of Allah from the evil of what He created", second.getTranslation());
        assertEquals("تقال في المساء", second.getNote());
        assertEquals(3, second.getRepeatTotal());
        // A loaded item starts with a count of 0, while its repeat total is 3.
        assertEquals(0, second.getCount());
        assertEquals("", items.get(0).getNote());
    }
}
