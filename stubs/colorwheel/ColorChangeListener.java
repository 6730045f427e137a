/*
 * Stand-in for the colour-wheel library's listener, which no registry serves: told each colour
 * that the wheel picks.
 */
package colorwheel;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
