/*
 * Stand-in for the colour-picker library's wheel view, which no registry serves: a wheel of hues
 * round its centre and saturations out from it, in `density` steps each; a touch picks the colour
 * under the finger and tells the listener. Every wheel type is drawn the same way.
 */
package colorwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {
    /**
     * Only FLOWER is defined in this stub, unlike the colour-picker library, which also offers a
     * CIRCLE wheel type.
     */
    public enum WheelType { FLOWER }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorChangeListener listener;
    private int density = 12;
    private int color;

    public ColorWheelView(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float radius = Math.min(w, h) / 2f;
        huePaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        saturationPaint.setShader(new RadialGradient(w / 2f, h / 2f, Math.max(radius, 1), Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, huePaint);
        canvas.drawCircle(cx, cy, radius, saturationPaint);
        selectedPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius / 8, selectedPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double distance = Math.hypot(dx, dy);
        if (radius <= 0 || distance > radius) {
            return false;
        }
        float hueStep = 360f / density;
        float hue = Math.round(((float) Math.toDegrees(Math.atan2(dy, dx)) + 360f) % 360f / hueStep) * hueStep % 360f;
        float saturation = (float) Math.ceil(distance / radius * density) / density;
        setColor(Color.HSVToColor(new float[]{hue, saturation, 1f}));
        if (listener != null) {
            listener.onColorChanged(color);
        }
        return true;
    }
}
