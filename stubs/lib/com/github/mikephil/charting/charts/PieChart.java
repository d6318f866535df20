/*
 * Stand-in for MPAndroidChart v3.1.0 com.github.mikephil.charting.charts.PieChart (not served):
 * a view holding PieData and drawing it plainly: one filled arc per entry (share of the sum, in the
 * data set's colour), the formatted value on each slice, optional entry labels, description and a
 * colour key. animateY grows the slices from 0 to their angle over the given time. Touch rotation
 * is not rebuilt: the pie is drawn unrotated.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {

    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float legendHeight = legend.isEnabled() ? 16 * density : 0;
        float size = Math.min(getWidth(), getHeight() - legendHeight);
        if (data == null || data.getDataSet() == null || size <= 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float left = (getWidth() - size) / 2f;
        oval.set(left, 0, left + size, size);
        float radius = size / 2f;
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(data.getValueTextSize() * density);
        for (int i = 0; i < set.getEntryCount() && sum > 0; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getValue()) / sum * 360f * phaseY;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = oval.centerX() + (float) Math.cos(middle) * radius * 0.6f;
            float y = oval.centerY() + (float) Math.sin(middle) * radius * 0.6f;
            paint.setColor(data.getValueTextColor());
            canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getValue()), x, y, paint);
            if (drawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
            if (legend.isEnabled()) {
                float box = 10 * density;
                float bx = i * 2 * box;
                paint.setColor(set.getColor(i));
                canvas.drawRect(bx, getHeight() - box, bx + box, getHeight(), paint);
            }
            angle += sweep;
        }
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(0xFF000000);
            canvas.drawText(description.getText(), getWidth(), getHeight() - legendHeight, paint);
        }
    }
}
