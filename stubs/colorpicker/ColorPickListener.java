/*
 * Stand-in for the colour-picker library's button listener, which no registry serves: given the
 * picked colour and the colours of the wheel's selection.
 */
package colorpicker;

import android.content.DialogInterface;

public interface ColorPickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
