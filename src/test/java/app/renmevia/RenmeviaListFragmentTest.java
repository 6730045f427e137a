/*
 * Drives the remembrance list through MainActivity's menu under Robolectric, using the app's
 * assets. open() selects a category and polls until the recycler shows cards; the tests then read
 * and click them. They fix the card roles and the tap counter with its completed colour. They also
 * cover the copy and share texts, the note toggle, the reset of recycled cards, and a background
 * that follows the colour preference.
 */
package app.renmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galralor.mnm.elsebha.MainActivity;
import com.galralor.mnm.elsebha.custom.CustomColorPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;

import res.ColorIds;
import res.PreferenceKeys;
import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class RenmeviaListFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private MainActivity activity;
    private RecyclerView list;

    /** Opens the category from MainActivity's menu and waits for the loader's items. */
    private void open(int category) throws InterruptedException {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Except for 2 and 3, menu ids equal category numbers, so 0 and 1 open the first two
        // categories.
        shadowOf(activity).clickMenuItem(category);
        // Up to 500 rounds of 10 ms, about 5 seconds, because the items arrive asynchronously;
        // each round idles the looper and looks again.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(ViewIds.listRecyclerView);
            // Both adapter items and laid-out children are needed, since card() finds only
            // positions that are laid out.
            if (list != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no items shown");
    }

    private View card(int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private TextView text(int position, int id) {
        return card(position).findViewById(id);
    }

    @Test
    public void categoryShowsItsItemsInOrderAndBackReturnsToTheCounter() throws Exception {
        open(0);
        // Category 0 holds three items, in the file's order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("أصبحنا وأصبح الملك لله", text(0, ViewIds.cardItemDateText).getText().toString());
        assertEquals("Glory be to Allah and praise be to Him", text(1, ViewIds.cardItemCountText).getText().toString());
        ShadowTypeface font = Shadow.extract(text(1, ViewIds.cardItemCountText).getTypeface());
        // The translation is set in the MADDINA.ttf font, which the shadow records in the family
        // name.
        assertTrue(font.getFontDescription().getFamilyName().contains("MADDINA.ttf"));
        // Item 0's count view is hidden, while item 1 shows count 0 of a target of 100.
        assertEquals(View.GONE, text(0, ViewIds.cardItemTitleText).getVisibility());
        assertEquals("0", text(1, ViewIds.cardItemTitleText).getText().toString());
        assertEquals("100", text(1, ViewIds.cardItemSubtitleText).getText().toString());

        // Back pops the transaction MainActivity put on the back stack, so the counter with its
        // floating button returns.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(ViewIds.fabButton));
    }

    @Test
    public void tappingACardCountsToCompletionAndKeepsTheCountOnRebind() throws Exception {
        open(0);
        for (int i = 0; i < 3; i++) {
            // The third card is tapped three times, reaching completion.
            card(2).performClick();
        }
        assertEquals("3", text(2, ViewIds.cardItemTitleText).getText().toString());
        int completed = context.getResources().getColor(ColorIds.completedColor);
        // The count's background is tinted SRC_IN with the completed colour.
        assertEquals(new PorterDuffColorFilter(completed, PorterDuff.Mode.SRC_IN), text(2, ViewIds.cardItemTitleText).getBackground().getColorFilter());

        // Rebinding every card must keep the count, so counts live with the items rather than the
        // views.
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", text(2, ViewIds.cardItemTitleText).getText().toString());
    }

    @Test
    public void copyAndShareHandOnTheText() throws Exception {
        open(0);
        card(1).findViewById(ViewIds.primaryButton).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // The clipboard gets the Arabic text, a newline, then the translation.
        assertEquals("سبحان الله وبحمده\nGlory be to Allah and praise be to Him", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text ends with a space and is matched exactly.
        assertEquals("Copy to clipboard ", ShadowToast.getTextOfLatestToast());

        card(1).findViewById(ViewIds.trailingButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared text joins the two parts with no separator, unlike the clipboard's newline.
        assertEquals("سبحان الله وبحمدهGlory be to Allah and praise be to Him", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noteButtonTogglesTheNoteAndIsHiddenWithoutOne() throws Exception {
        open(0);
        // Item 0 has no note, so its note button is hidden.
        assertEquals(View.GONE, card(0).findViewById(ViewIds.cardItemSecondaryButton).getVisibility());
        card(1).findViewById(ViewIds.cardItemSecondaryButton).performClick();
        assertEquals(View.VISIBLE, text(1, ViewIds.cardItemAuthorText).getVisibility());
        assertEquals("من قالها مائة مرة حطت خطاياه", text(1, ViewIds.cardItemAuthorText).getText().toString());
        card(1).findViewById(ViewIds.cardItemSecondaryButton).performClick();
        assertEquals(View.GONE, text(1, ViewIds.cardItemAuthorText).getVisibility());
    }

    @Test
    public void aRecycledCardForgetsTheNoteAndTheCountOfItsEarlierItem() throws Exception {
        open(0);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created and bound by hand to imitate a view recycled across positions.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        View noteButton = holder.itemView.findViewById(ViewIds.cardItemSecondaryButton);
        noteButton.performClick();
        // Idling a second lets the note button's rotation reach 180 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(180f, noteButton.getRotation(), 0f);

        // Rebinding to item 0 must hide the note and turn the button back to 0 degrees.
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(ViewIds.cardItemAuthorText).getVisibility());
        assertEquals(0f, noteButton.getRotation(), 0f);
        // This tap counts for item 0, so rebinding to item 1 must show its own count of 0.
        holder.itemView.performClick();
        adapter.bindViewHolder(holder, 1);
        assertEquals("0", ((TextView) holder.itemView.findViewById(ViewIds.cardItemTitleText)).getText().toString());
    }

    @Test
    public void backgroundFollowsTheChosenColour() throws Exception {
        int dark = 0xFF202040;
        prefs.edit().putInt(context.getString(PreferenceKeys.colorKey), dark).commit();
        open(0);
        // The list background is brightenColor of the chosen colour.
        assertEquals(CustomColorPreference.brightenColor(dark), ((ColorDrawable) list.getBackground()).getColor());
        int other = 0xFF103020;
        prefs.edit().putInt(context.getString(PreferenceKeys.colorKey), other).commit();
        // A new colour takes effect without reopening the list.
        assertEquals(CustomColorPreference.brightenColor(other), ((ColorDrawable) list.getBackground()).getColor());
    }

    @Test
    public void anotherCategoryShowsItsOwnItems() throws Exception {
        open(1);
        // Category 1 holds two items.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("أمسينا وأمسى الملك لله", text(0, ViewIds.cardItemDateText).getText().toString());
    }
}
