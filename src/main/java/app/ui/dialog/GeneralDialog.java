/*
 * Reusable alert dialog built from a custom layout with a title, content text, an icon and up to
 * three buttons. Buttons start hidden, and each setter fills in the text, shows the button and
 * stores its listener. onClick routes taps by view id to those listeners, dismissing first for the
 * negative button and for a positive button that has a listener. Touches give a shrink-and-restore
 * animation without consuming the event. Screens keep one instance and refill it, so setters
 * overwrite earlier content, but hideButtons leaves old listeners in place.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.common.R;
import app.model.ProductType;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.LogUtils;

public class GeneralDialog implements View.OnClickListener, View.OnTouchListener {

    private AlertDialog dialog;
    private Context context;

    private MoreInfoListener moreInfoListener;
    private PositiveButtonListener positiveListener;
    private NegativeButtonListener negativeListener;
    private CancelListener cancelListener;

    private ImageView iconView;
    private TextView titleView, contentView;

    /**
     * Public so callers can adjust the buttons directly; the setters and hideButtons still control
     * their visibility.
     */
    public Button moreInfoButton, negativeButton, positiveButton;

    public GeneralDialog(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because AlertDialog attaches the view itself.
        View view = inflater.inflate(R.layout.dialog_custom_general_layout, null);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent window background lets the layout's own shapes form the visible outline.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        iconView = view.findViewById(R.id.iv_icon);

        moreInfoButton = view.findViewById(R.id.btn_more_info);
        negativeButton = view.findViewById(R.id.btn_negative);
        positiveButton = view.findViewById(R.id.btn_positive);

        moreInfoButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);

        moreInfoButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        moreInfoButton.setOnTouchListener(this);
        negativeButton.setOnTouchListener(this);
        positiveButton.setOnTouchListener(this);

        // Runs on cancel, such as Back or a tap outside, not on dismiss, so button taps do not
        // reach cancelListener.
        dialog.setOnCancelListener(dialog -> {
            LogUtils.log("Dialog Canceled!");
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void hideButtons() {
        // Listeners stay set, so a button shown again later with setNegativeButton still fires the
        // earlier negative listener.
        moreInfoButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
    }

    /**
     * Hides the buttons and drops their listeners, so the dialog can be filled again.
     */
    public void reset() {
        // Unlike hideButtons, this also clears cancelListener, so a later cancel only logs.
        hideButtons();
        moreInfoListener = null;
        positiveListener = null;
        negativeListener = null;
        cancelListener = null;
    }

    public void setCancelable(boolean b) {
        // With false, Back and outside taps no longer cancel the dialog, so cancelListener does
        // not run.
        dialog.setCancelable(b);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * A null productType throws NullPointerException from the switch; drawables come from the
     * application context, not from the dialog's.
     */
    public void applyProductTheme(ProductType productType) {
        switch (productType) {
            case PAYROLL:
                iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.payroll_circle_primary));
                positiveButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.payroll_circle_primary));
                negativeButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.payroll_circle_primary));
                break;
            case AQSATI:
                iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.circle_gradient_background_accent));
                positiveButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.button_primary));
                negativeButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.button_primary));
                break;
            case APP:
                iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.circle_accent));
                positiveButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.main_button_selector));
                negativeButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.main_button_selector));
                break;
            case QIGUIDE:
                iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.qiguide_primary_circle_background));
                positiveButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.qiguide_primary_circle_background));
                negativeButton.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.qiguide_primary_circle_background));

                break;
            default:
                break;
        }
    }

    public void setIcon(int iconResource) {
        // Loads the drawable from the context passed to the constructor, unlike applyProductTheme.
        iconView.setImageDrawable(context.getResources().getDrawable(iconResource));
    }

    public void setMoreInfoAction(String text, MoreInfoListener item) {
        moreInfoListener = item;
        moreInfoButton.setText(text);
        moreInfoButton.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps whatever negativeListener was set before; tapping still dismisses the dialog.
     */
    public void setNegativeButton(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButtonWithListener(String text, NegativeButtonListener negativeListener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        this.negativeListener = negativeListener;
    }

    /**
     * The listener is stored before the button is shown; passing null shows a button that does
     * nothing on tap.
     */
    public void setPositiveButton(String text, PositiveButtonListener listener) {
        positiveListener = listener;
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * BadTokenException is thrown when the owning activity's window is gone, for example after
     * finish; it is logged instead of crashing.
     */
    public void show() {
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            LogUtils.log("Error: " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_more_info) {
            if (moreInfoListener != null)
                moreInfoListener.onMoreInfo(moreInfoButton);
        } else if (v.getId() == R.id.btn_negative) {
            // Dismisses before the listener, even when there is no listener, so this button always
            // closes the dialog.
            dialog.dismiss();
            if (negativeListener != null) {
                negativeListener.onNegativeButtonClicked(negativeButton);
            }
        } else if (v.getId() == R.id.btn_positive) {
            // A positive button without a listener leaves the dialog open on tap.
            if (positiveListener != null) {
                dialog.dismiss();
                positiveListener.onPositiveButtonClicked(positiveButton);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_DOWN shrinks the button and UP or CANCEL restores it, so the scale returns
        // whether the tap completes or is cancelled.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            AnimationHelper.shrinkFeedback(view);
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP)
            AnimationHelper.resetScale(view);

        // Returning false lets the view handle the touch as well, so onClick still fires.
        return false;
    }

    /**
     * Each listener receives the button that was tapped.
     */
    public interface MoreInfoListener {
        void onMoreInfo(View view);
    }

    public interface PositiveButtonListener {
        void onPositiveButtonClicked(View view);
    }

    public interface NegativeButtonListener {
        void onNegativeButtonClicked(View view);
    }

    public interface CancelListener {
        void onCancel();
    }
}
