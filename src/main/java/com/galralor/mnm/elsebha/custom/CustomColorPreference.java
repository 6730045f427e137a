/*
 * Shows a preference row with two color swatches, the chosen color and a darker shade of it, and
 * lets the user change the color in a flower-style color wheel dialog. onSetInitialValue loads the
 * stored int, or the default color resource, into selectedColor. onBindViewHolder paints both
 * swatches from selectedColor and makes the row open the dialog. In the dialog, each wheel change
 * only repaints the swatches, while the ok button also keeps the color in selectedColor and
 * persists it as an int.
 */
package com.galralor.mnm.elsebha.custom;

import res.ColorIds;
import res.LayoutIds;
import res.ViewIds;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import colorpicker.ColorDialogBuilder;
import colorpicker.ColorPickListener;
import colorwheel.ColorChangeListener;
import colorwheel.ColorWheelView;

public class CustomColorPreference extends Preference {
    /**
     * Both swatch views are looked up again on each bind, and the dialog listeners paint whichever
     * views the latest bind found.
     */
    ImageView colorSwatch;
    ImageView darkSwatch;
    private final Context     context;
    /**
     * Held as an ARGB int; 0 counts as unset and is replaced by the default color resource on
     * bind.
     */
    private       int         selectedColor;
    public        CustomColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(LayoutIds.colorPreference);
        this.context = context;
    }
    /**
     * Scales red, green and blue to 65% and rounds, keeping alpha; for example a red of 200
     * becomes 130. Because the factor is below 1, each channel stays within 0 to 255.
     */
    public static int darkenColor(final int aColor) {
        int a = Color.alpha(aColor);
        int r = Math.round(Color.red(aColor) * 0.65f);
        int g = Math.round(Color.green(aColor) * 0.65f);
        int b = Math.round(Color.blue(aColor) * 0.65f);

        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }
    /**
     * Scales each color channel by 3.55, rounds it and caps it at 255, keeping alpha. For example
     * 50 gives 177.5, which rounds to 178, while 72 gives 255.6, which rounds to 256 and is capped
     * to 255. Any channel of 72 or more therefore ends up at 255.
     */
    public static int brightenColor(final int aColor) {
        int a = Color.alpha(aColor);
        int r = Math.round(Color.red(aColor) * 3.55f);
        int g = Math.round(Color.green(aColor) * 3.55f);
        int b = Math.round(Color.blue(aColor) * 3.55f);

        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        colorSwatch = (ImageView) holder.findViewById(ViewIds.colorSwatch);
        darkSwatch = (ImageView) holder.findViewById(ViewIds.darkSwatch);
        // if color is 0 set color to original color
        if (selectedColor == 0) {
            selectedColor = context.getResources().getColor(ColorIds.defaultColor);
        }
        colorSwatch.setBackgroundColor(selectedColor);
        darkSwatch.setBackgroundColor(darkenColor(selectedColor));
        // The whole row opens the dialog, and the dialog starts from the default color resource,
        // not from selectedColor.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorDialogBuilder.with(context)
                        .setTitle("Choose color")
                        .initialColor(context.getResources().getColor(ColorIds.defaultColor))
                        .wheelType(ColorWheelView.WheelType.FLOWER)
                        .density(12)
                        .setOnColorChangeListener(new ColorChangeListener() {
                            @Override
                            public void onColorChanged(int color) {
                                // Live preview only: selectedColor and the stored value stay
                                // unchanged, so after cancel the swatches keep showing the last
                                // previewed color until the next bind repaints them from
                                // selectedColor.
                                colorSwatch.setBackgroundColor(color);
                                darkSwatch.setBackgroundColor(darkenColor(color));
                            }
                        })
                        .setPositiveButton("ok", new ColorPickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {  // has been selected
                                colorSwatch.setBackgroundColor(color);
                                darkSwatch.setBackgroundColor(darkenColor(color));
                                // Only the positive button passes the picked color on, and keeps
                                // it for the next bind.
                                selectedColor = color;
                                persistInt(color);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {  // user canceled
                            }
                        }).build().show();
            }
        });
    }
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        // When restoreValue is true, the stored int is read, with the default color resource as
        // the fallback if nothing is stored; otherwise the default color is taken without reading
        // storage.
        if (restoreValue) {
            selectedColor = getPersistedInt(context.getResources().getColor(ColorIds.defaultColor));
        } else {
            selectedColor = context.getResources().getColor(ColorIds.defaultColor);
        }
    }
}
