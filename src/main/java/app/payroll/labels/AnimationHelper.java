/*
 * Static helpers that animate Android views: circular reveals that show or hide a view, a
 * staggered bounce of numbered views, and scale effects where an AnimatorSet moves scaleX and
 * scaleY in step. Each call starts its animation and returns at once. The reveal methods mirror
 * their centre for an Arabic default locale and, below Lollipop, only switch visibility.
 */
package app.payroll.labels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.Locale;

public class AnimationHelper {

    public static void hideWithCircularReveal(final View viewToAnimate, int duration){
        // The value is -1 for an Arabic default locale and 1 otherwise; it picks which edge the
        // circle's centre is measured from.
        int direction = Locale.getDefault().getLanguage().equals("ar") ? -1 : 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The centre sits 64 dp in from that edge and 64 dp above the bottom: with right 1080
            // and dpToPx(64) returning 168, x = 1080 - 168 * 1 = 912.
            int cx = direction == -1 ? viewToAnimate.getLeft() : viewToAnimate.getRight();
            int cy = viewToAnimate.getBottom() - DensityUtils.dpToPx(64);

            // The circle shrinks from the view's width to 0; sizes read here are 0 before layout,
            // so call this after the view is laid out.
            int initialRadius = viewToAnimate.getWidth() ;
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(viewToAnimate,
                            cx - DensityUtils.dpToPx(64) * direction, cy, initialRadius, 0);

            // The view is hidden only once the circle has closed, and INVISIBLE keeps its layout
            // space.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewToAnimate.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(duration);
            anim.start();
        } else {
            // With no reveal before Lollipop, the view is hidden at once, and GONE also releases
            // its layout space.
            viewToAnimate.setVisibility(View.GONE);
        }

    }


    public static void showWithCircularReveal(final View viewToAnimate, int duration){


        int direction = Locale.getDefault().getLanguage().equals("ar") ? -1 : 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int cx = direction == -1 ? viewToAnimate.getLeft() : viewToAnimate.getRight();
            int cy = viewToAnimate.getBottom() - DensityUtils.dpToPx(64);

            int finalRadius = Math.max(viewToAnimate.getWidth(), viewToAnimate.getHeight());
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(viewToAnimate, cx -  DensityUtils.dpToPx(64) * direction,
                            cy, 0, finalRadius);
            // The view is made visible before the start so that the growing clip, not the whole
            // view, is what appears.
            viewToAnimate.setVisibility(View.VISIBLE);
            anim.setDuration(duration);
            anim.start();
        } else {
            viewToAnimate.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Bounces the views with id names identifierName1 through identifierName<count>, 70 ms apart:
     * with "row" and 3, row1 starts at 70 ms, row2 at 140 ms and row3 at 210 ms. new Handler()
     * needs a Looper on the calling thread, and each id must exist, since an unknown name gives a
     * null view.
     */
    public static void animateIdentifiedViews(final Activity activity, String identifierName, int count){
        for (int i=1; i <= count; i++){
            final int index = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = activity.findViewById(activity.getResources().getIdentifier(identifierName + index , "id", activity.getPackageName()));
                    AnimationHelper.showWithBounce(v, 400);
                }
            }, i * 70);
        }
    }

    public static void popIn(View viewToPop, long duration){
        // This is a view animation: it only draws the 0-to-1 growth about the centre and leaves
        // the scale properties and visibility unchanged.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        viewToPop.startAnimation(scaleAnimation);
    }

    public static void emphasize(View viewToEmphasis){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToEmphasis, "scaleX", 2.5f, 1f),
                ObjectAnimator.ofFloat(viewToEmphasis, "scaleY", 2.5f, 1f)
        );
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    public static void pressBounce(View viewToAnimate){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 1f, 0.9f, 1f)
        );
        animatorSet.setDuration(150);
        animatorSet.start();
    }

    public static void pressBounceWithDuration(View viewToAnimate, long duration){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 1f, 0.9f, 1f)
        );
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public static void scaleOutAndHide(View viewToAnimate){
        AnimatorSet animatorSet = new AnimatorSet();
        // Four values give three 100 ms segments: grow to 1.15, hold, then collapse to 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 1f, 1.15f, 1.15f, 0f),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 1f, 1.15f, 1.15f, 0f)
        );
        animatorSet.setDuration(300);
        animatorSet.start();
        // The listener is added after start yet still fires, because the set ends on a later
        // frame; the view is left at scale 0 as well as GONE.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewToAnimate.setVisibility(View.GONE);
            }
        });
    }

    public static void showWithBounce(View viewToAnimate, int duration){
        viewToAnimate.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Five values give four equal segments: with 400 ms the view grows to 1.1 by 100 ms, holds
        // until 300 ms and settles to 1 at 400 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 0f, 1.1f, 1.1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 0f, 1.1f, 1.1f, 1.1f, 1f)
        );
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public static void tapFeedback(View viewToAnimate){
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 1f, 0.9f, 0.9f, 1f, 1f, 1f),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 1f, 0.9f, 0.9f, 1f, 1f, 1f)
        );
        animatorSet.setDuration(200);
        animatorSet.start();
    }


    public static void shrinkFeedback(View viewToAnimate){
        shrinkTo(viewToAnimate, 0.85f);
    }

    public static void shrinkTo(View viewToAnimate, float scale){
        AnimatorSet animatorSet = new AnimatorSet();
        // The animation always starts from 1, reaches scale at 50 ms and holds it, so the view
        // stays shrunk until resetScale runs.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 1f, scale, scale),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 1f, scale, scale)
        );
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    public static void resetScale(View viewToAnimate){
        AnimatorSet animatorSet = new AnimatorSet();
        // All keyframes are 1, so the view snaps to normal size on the first frame rather than
        // easing back.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(viewToAnimate, "scaleX", 1f, 1f,  1f),
                ObjectAnimator.ofFloat(viewToAnimate, "scaleY", 1f, 1f,  1f)
        );
        animatorSet.setDuration(100);
        animatorSet.start();
    }

}
