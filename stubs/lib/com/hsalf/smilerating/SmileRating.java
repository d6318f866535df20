/*
 * Stand-in for com.hsalf.smilerating.SmileRating (sujithkanna/SmileyRating 1.6.x, not served on
 * Maven Central): a row of five faces, TERRIBLE..GREAT, of which the user selects one by touch.
 * Holds the selected face; getRating() is 1-5 for the selected face, 0 when none is selected.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int GREAT = 4;

    private static final int FACES = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedSmile = NONE;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects a face (TERRIBLE..GREAT), or none for any other value. */
    public void setSelectedSmile(int smile) {
        selectedSmile = smile >= TERRIBLE && smile <= GREAT ? smile : NONE;
        invalidate();
    }

    /** 1 (TERRIBLE) .. 5 (GREAT), 0 when no face is selected. */
    public int getRating() {
        return selectedSmile + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int face = (int) (event.getX() * FACES / getWidth());
            setSelectedSmile(Math.max(TERRIBLE, Math.min(GREAT, face)));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) FACES;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < FACES; i++) {
            paint.setStyle(i == selectedSmile ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == selectedSmile ? 0xFFFFC107 : 0xFF9E9E9E);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }
}
