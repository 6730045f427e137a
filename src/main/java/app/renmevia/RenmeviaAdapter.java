/*
 * Binds each RenmeviaItem to a card in a RecyclerView. RenmeviaListFragment builds the adapter
 * over its own list, and onBindViewHolder hands each holder to bindItem, which sets the texts,
 * font and colours and attaches the card's click handlers. Colours come from the colour key in the
 * default shared preferences, with a darker shade for the first text line. Tapping a counted card
 * raises the count in both the view and the item, and the share, copy and note buttons each read
 * the item at the bound position.
 */
package app.renmevia;

import res.ColorIds;
import res.DrawableRes;
import res.PreferenceKeys;

import app.ui.binding.CardItemBinding;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galralor.mnm.elsebha.custom.CustomColorPreference;

import java.util.ArrayList;

/**
 * Shows one card per RenmeviaItem. Colours are read once in the constructor, so a later colour change
 * is only seen by a new adapter.
 */
public class RenmeviaAdapter extends RecyclerView.Adapter {
    /**
     * Colour saved under the colour preference key, or the default colour resource when none is
     * saved; used for the second text line and the counter background.
     */
    private final int prefColor;
    /**
     * Darker shade of prefColor from CustomColorPreference, used for the first text line.
     */
    private final int textColor;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so items the fragment adds to that list
     * later show up here after notifyDataSetChanged.
     */
    private ArrayList<RenmeviaItem> renmeviaItems = new ArrayList<>();

    /**
     * The share chooser needs an Activity to start from, so with any other context only an error
     * is logged and nothing is shared.
     */
    private void shareText(String message) {
        if (context instanceof Activity) {
            ShareCompat.IntentBuilder.from((Activity) context)
                    .setType("text/plain")
                    .setChooserTitle("Quraan Karem")
                    .setText(message)
                    .startChooser();
        } else {
            Log.e("ShareText", "Context is not an Activity. Cannot start share intent.");
        }
    }

    /**
     * Keeps a reference to the given list rather than a copy, and reads both colours here, once.
     */
    public RenmeviaAdapter(Context context, int category, ArrayList<RenmeviaItem> renmeviaItems) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.renmeviaItems = renmeviaItems;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefColor = prefs.getInt(context.getResources().getString(PreferenceKeys.colorKey), context.getResources().getColor(ColorIds.defaultColor));
        textColor = CustomColorPreference.darkenColor(prefColor);
    }

    /**
     * Fills one card from the item at position; visibility and click listeners are set in both
     * branches because the holder may still carry the state of another item it showed.
     */
    public void bindItem(ViewHolder holder, int position) {
        // The font is loaded from the assets folder on every bind and applied to both text lines.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "MADDINA.ttf");
        holder.binding.dateText.setTypeface(typeface);
        holder.binding.countText.setTypeface(typeface);

        holder.binding.dateText.setText(renmeviaItems.get(position).getArabic());
        holder.binding.countText.setText(renmeviaItems.get(position).getTranslation());

        holder.binding.dateText.setTextColor(textColor);
        holder.binding.countText.setTextColor(prefColor);

        // Items said once (repeatTotal 1) hide the counter and get no tap-to-count handler; a
        // recycled card drops the handler of the item it showed before.
        if (renmeviaItems.get(position).getRepeatTotal() == 1) {
            holder.binding.subtitleText.setVisibility(View.GONE);
            holder.binding.titleText.setVisibility(View.GONE);
            holder.binding.cardView.setOnClickListener(null);
        } else {
            holder.binding.subtitleText.setVisibility(View.VISIBLE);
            holder.binding.titleText.setVisibility(View.VISIBLE);
            holder.binding.subtitleText.setText(String.valueOf(renmeviaItems.get(position).getRepeatTotal()));
            holder.binding.titleText.setText(String.valueOf(renmeviaItems.get(position).getCount()));

            // Reads back the count just written to the view; a count that has reached the total,
            // for example 3 of 3, gets the completed colour, otherwise the preference colour.
            if (Integer.parseInt(holder.binding.titleText.getText().toString()) >= renmeviaItems.get(position).getRepeatTotal()) {
                Drawable drawable = context.getResources().getDrawable(DrawableRes.countBackground);
                drawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(ColorIds.completedColor), PorterDuff.Mode.SRC_IN));
                holder.binding.titleText.setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = context.getResources().getDrawable(DrawableRes.countBackground);
                drawable.setColorFilter(new PorterDuffColorFilter(prefColor, PorterDuff.Mode.SRC_IN));
                holder.binding.titleText.setBackgroundDrawable(drawable);
            }
            holder.binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only count while the info layout is visible.
                    if (holder.binding.infoLayout.getVisibility() == View.VISIBLE) {
                        // The shown number is the source: it is parsed, raised by one, saved into
                        // the item, then compared with the total shown in the subtitle. With a
                        // total of 3 and a count of 2, a tap shows 3 and turns the badge to the
                        // completed colour; further taps keep counting past the total and the
                        // badge stays completed.
                        int value = Integer.parseInt(holder.binding.titleText.getText().toString());
                        holder.binding.titleText.setText(String.valueOf(++value));
                        renmeviaItems.get(position).setCount(value);
                        if (value >= Integer.parseInt(holder.binding.subtitleText.getText().toString())) {
                            Drawable drawable = context.getResources().getDrawable(DrawableRes.countBackground);
                            drawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(ColorIds.completedColor), PorterDuff.Mode.SRC_IN));
                            holder.binding.titleText.setBackgroundDrawable(drawable);
                        }
                    }
                }
            });
        }
        // Shares the Arabic text and the translation joined with no separator between them.
        holder.binding.tertiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareText(renmeviaItems.get(position).getArabic() + renmeviaItems.get(position).getTranslation());

            }
        });
        holder.binding.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the Arabic text and the translation, separated by a newline, as plain
                // text under an empty label, and confirms with a long toast.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", renmeviaItems.get(position).getArabic() + "\n" + renmeviaItems.get(position).getTranslation());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copy to clipboard ", Toast.LENGTH_LONG).show();
            }
        });
        // A card starts with its note closed and the arrow at 0, whatever it showed before it was
        // recycled. An empty note hides the expand button.
        holder.binding.authorText.setVisibility(View.GONE);
        holder.binding.secondaryButton.setRotation(0);
        // isEmpty() is called on the note directly, so every item bound here needs a non-null
        // note, even an empty one.
        if (renmeviaItems.get(position).getNote().isEmpty()) {
            holder.binding.secondaryButton.setVisibility(View.GONE);
        } else {
            holder.binding.secondaryButton.setVisibility(View.VISIBLE);
            holder.binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The note text is set on each tap. The first tap opens it and turns the arrow
                    // to 180; the next tap closes it and turns the arrow back to 0.
                    holder.binding.authorText.setText(renmeviaItems.get(position).getNote());
                    if (holder.binding.authorText.getVisibility() == View.GONE) {
                        holder.binding.authorText.setVisibility(View.VISIBLE);
                        holder.binding.secondaryButton.animate().rotation(180).start();
                        Log.d("RenmeviaRecyclerView", "onClick: rotate_clockwise");
                    } else {
                        holder.binding.authorText.setVisibility(View.GONE);
                        holder.binding.secondaryButton.animate().rotation(0).start();
                        Log.d("RenmeviaRecyclerView", "onClick: rotate_anticlockwise");
                    }

                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        CardItemBinding binding = CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return renmeviaItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Keeps the generated view binding so bindItem can reach every view of the card without
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding binding;

        public ViewHolder(CardItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }
    }
}
