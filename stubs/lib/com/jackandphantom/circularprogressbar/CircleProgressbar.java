/*
 * Stand-in for com.jackandphantom.circularprogressbar.CircleProgressbar (jackandphantom
 * CircularProgressbar, not served): a ring that fills clockwise with the progress in percent.
 */
package com.jackandphantom.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressbar extends View {

    private final Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        foreground.setStyle(Paint.Style.STROKE);
        foreground.setStrokeWidth(stroke);
        foreground.setColor(Color.WHITE);
        background.setStyle(Paint.Style.STROKE);
        background.setStrokeWidth(stroke);
        background.setColor(Color.GRAY);
    }

    /** Progress in percent, 0..100. */
    public void setProgress(float progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Moves from the current progress to the given one over the given milliseconds. */
    public void setProgressWithAnimation(float progress, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.progress, Math.max(0, Math.min(100, progress)));
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = foreground.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, background);
        canvas.drawArc(bounds, -90, 360 * progress / 100, false, foreground);
    }
}
