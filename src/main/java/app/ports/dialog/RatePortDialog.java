/*
 * Shows a modal for giving one port a smiley rating, sends the rating through its own
 * PortsPresenterImpl and reports the outcome in a status sheet. The constructor builds the whole
 * dialog, and show() only displays it. Pressing submit with a chosen rating shows a non-cancelable
 * spinner and calls the presenter, which then calls onRatingSent or onRatingFailed. Each of these
 * closes the spinner and the rating dialog before showing the sheet. On failure, the sheet's retry
 * button clicks the submit button again, which resends the rating still held by the smiley
 * control.
 */
package app.ports.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

import app.bills.view.Lifecycle;
import tech.ralrofen.enjazservices.R;
import app.common.StringIds;
import app.common.ViewIds;
import app.payroll.labels.AnimationHelper;
import app.port.model.PortInfo;
import app.ports.presenter.PortsPresenter;
import app.ports.presenter.PortsPresenterImpl;
import app.ui.dialog.GeneralDialog;

/**
 * Acts as the Lifecycle view for its own presenter, which reports whether the rating was saved.
 */
public class RatePortDialog implements View.OnTouchListener, Lifecycle {

    private Context context;
    private PortInfo port;
    private PortsPresenter presenter;
    private AlertDialog dialog;
    private ProgressDialog progressDialog;
    /**
     * Created once and reconfigured by each result callback, so the same sheet is reused across
     * retries.
     */
    private GeneralDialog statusSheet;

    private SmileRating smileRating;
    private Button negativeButton;
    private Button positiveButton;

    public RatePortDialog(Activity activity, PortInfo port) {
        this.context = activity;
        this.port = port;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Passing this as the Lifecycle view routes the rating result back to onRatingSent or
        // onRatingFailed.
        presenter = new PortsPresenterImpl(this);

        statusSheet = new GeneralDialog(activity);
        progressDialog = new ProgressDialog(activity);

        @SuppressLint("InflateParams") View view = activity.getLayoutInflater().inflate(R.layout.dialog_qi_guide_rate_port, null);

        builder.setView(view);


        dialog = builder.create();

        // custom animation and transparent background
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent window background means only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final TextView titleView = view.findViewById(ViewIds.tv_title);
        smileRating =  view.findViewById(ViewIds.sr_rate);
        negativeButton = view.findViewById(ViewIds.btn_negative);
        positiveButton =  view.findViewById(ViewIds.btn_positive);


        negativeButton.setOnClickListener(b -> {
            dialog.dismiss();
        });
        positiveButton.setOnClickListener(b -> {
            submitRating();
        });

        negativeButton.setOnTouchListener(this);
        positiveButton.setOnTouchListener(this);

        titleView.setText(String.format("%s %s", activity.getString(StringIds.port), port.getPortName()));
    }

    private void submitRating() {
        int rating = smileRating.getRating();
        // A rating of 0 means no smiley has been picked yet, so nothing is sent.
        if (rating == 0) {
            Toast.makeText(context, StringIds.u_must_rate_port_first, Toast.LENGTH_SHORT).show();
        } else {
            // the rating dialog stays open while the request is in progress
            progressDialog.setMessage(context.getString(StringIds.rating_port));
            // The spinner cannot be cancelled, so it stays until a result callback dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();


            presenter.ratePort(port, rating);
        }
    }

    @Override
    public void onRatingSent() {
        // The isShowing checks mean neither dismissal runs on a dialog that is already closed.
        if (progressDialog.isShowing()) progressDialog.dismiss();

        if (dialog.isShowing()) dialog.dismiss();

        statusSheet.hideButtons();
        statusSheet.setTitle(context.getString(StringIds.port_rated));
        statusSheet.setContent(context.getString(StringIds.thanks_for_rating));
        statusSheet.setIcon(R.drawable.thumbs_up);
        statusSheet.setNegativeButton(context.getString(StringIds.done));

        statusSheet.show();

    }

    @Override
    public void onRatingFailed() {
        if (progressDialog.isShowing()) progressDialog.dismiss();

        if (dialog.isShowing()) dialog.dismiss();

        statusSheet.hideButtons();
        statusSheet.setTitle(context.getString(StringIds.internet_connection_failure));
        statusSheet.setContent(context.getString(StringIds.check_internet_try_later));
        statusSheet.setIcon(R.drawable.ic_wifi_signal);
        statusSheet.setNegativeButton(context.getString(StringIds.cancel));
        // Retry goes through performClick, so it runs submitRating again with the current smiley
        // value, including the zero check and the spinner.
        statusSheet.setPositiveButton(context.getString(StringIds.retry), view -> {
            positiveButton.performClick();
        });

        statusSheet.show();
    }

    public void show() {
        dialog.show();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // shrink button when pressed down
        if (event.getAction() == MotionEvent.ACTION_DOWN) AnimationHelper.shrinkFeedback(view);

        // bring back to normal scale when OnClick or Canceled
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
            AnimationHelper.resetScale(view);

        // Returning false keeps the event unconsumed, so the buttons' click listeners still run.
        return false;
    }
}
