/*
 * A SmileRating whose onTouchEvent always returns false without calling the base class, so touches
 * never change the rating it shows.
 */
package tech.ralrofen.qiguide.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hsalf.smilerating.SmileRating;

public class DisabledSmileyRating extends SmileRating {

    public DisabledSmileyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
