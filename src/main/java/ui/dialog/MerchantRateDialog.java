/*
 * Wraps an AlertDialog in which the user rates a merchant on a smile scale and sends the rating
 * through MerchantsPresenter. The constructor inflates the layout and wires the buttons, and
 * show() displays the dialog. submitRating rejects a zero rating, shows a spinner that cannot be
 * cancelled, and sends the request. onMerchantRated closes the spinner and the dialog, while
 * onRateFailed closes only the spinner so the user can try again.
 */
package ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

import androidx.appcompat.app.AlertDialog;

import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.model.ProductType;
import app.ui.dialog.GeneralDialog;
import api.request.RateRequest;
import app.payroll.labels.AnimationHelper;
import app.ui.views.MerchantRateView;
import h.a.a.j.merchants.MerchantsPresenter;

import java.util.Objects;

public class MerchantRateDialog implements View.OnTouchListener, MerchantRateView {

    private int merchantId;
    private GeneralDialog productSelector;
    private ProgressDialog progressDialog;
    private AlertDialog dialog;
    private SmileRating ratingBar;

    private Context context;
    private Button positiveButton;
    private Button negativeButton;

    /**
     * merchantId is what the rating request sends; merchantName is shown as the title.
     */
    public MerchantRateDialog(Activity activity,  int merchantId, String merchantName) {
        this.context = activity;
        this.merchantId = merchantId;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        productSelector = new GeneralDialog(activity);
        productSelector.applyProductTheme(ProductType.AQSATI);

        progressDialog = new ProgressDialog(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_merchant_rate, null);
        builder.setView(view);

        dialog = builder.create();
        // requireNonNull throws if the created dialog has no window; the custom animation style
        // applies when it opens and closes.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations =
                R.style.DialogAnimation;
        // The transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // find views
        TextView title = (TextView) view.findViewById(ViewIds.tv_title);
        ratingBar = (SmileRating) view.findViewById(ViewIds.sr_rate);
        negativeButton = (Button) view.findViewById(ViewIds.btn_negative);
        positiveButton = (Button) view.findViewById(ViewIds.btn_positive);

        // Cancel closes the dialog without sending anything.
        negativeButton.setOnClickListener(v -> dialog.dismiss());
        positiveButton.setOnClickListener(v -> submitRating());

        negativeButton.setOnTouchListener(this);
        positiveButton.setOnTouchListener(this);

        // String.format turns a null name into the text "null".
        title.setText(String.format("%s", merchantName));

    }

    private void submitRating() {
        int rate = ratingBar.getRating();

        // A rating of 0 counts as not rated yet: a toast is shown and no request is sent.
        if(rate == 0) {
            Toast.makeText(context, StringResources.u_must_rate_merchant_first, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.setMessage(context.getString(StringResources.rate_merchant));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // The outcome comes back through onMerchantRated / onRateFailed, which close the spinner.
        RateRequest request = new RateRequest();
        request.setRate(rate);
        request.setMerchantId(merchantId);
        // A new presenter is created for each submit, with this dialog as the view it reports back
        // to.
        new MerchantsPresenter(this).rateMerchant(request);
    }

    @Override
    public void onMerchantRated() {
        progressDialog.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onRateFailed() {
        // The rating dialog stays open, so the user can submit again.
        progressDialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            AnimationHelper.shrinkFeedback(view);

        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                || motionEvent.getAction() == MotionEvent.ACTION_UP)
            AnimationHelper.resetScale(view);


        // Returning false lets the buttons' click listeners still run after the scale feedback.
        return false;
    }
}
