/*
 * Stand-in for the colour-picker library's dialog builder, which no registry serves: an alert
 * dialog that holds a ColorWheelView and hands the picked colour to its positive button.
 */
package colorpicker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import colorwheel.ColorChangeListener;
import colorwheel.ColorWheelView;

public class ColorDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheel;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheelView(context);
        builder.setView(wheel);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorDialogBuilder initialColor(int color) {
        wheel.setColor(color);
        return this;
    }

    /**
     * The type is ignored in this stub, unlike the colour-picker library, whose wheel type chooses
     * how the wheel is drawn.
     */
    public ColorDialogBuilder wheelType(ColorWheelView.WheelType type) {
        return this;
    }

    public ColorDialogBuilder density(int density) {
        wheel.setDensity(density);
        return this;
    }

    public ColorDialogBuilder setOnColorChangeListener(ColorChangeListener listener) {
        wheel.setOnColorChangeListener(listener);
        return this;
    }

    public ColorDialogBuilder setPositiveButton(CharSequence text, ColorPickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, wheel.getColor(), new Integer[]{wheel.getColor()}));
        return this;
    }

    public ColorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
