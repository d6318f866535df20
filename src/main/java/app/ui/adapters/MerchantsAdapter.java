/*
 * Lists merchants as cell_merchant rows, each with a name and a governorate line that adds the
 * rounded distance when it is known. Each row has a call button that opens the phone dialer with
 * the merchant's number and an options button that launches a map intent at the merchant's
 * coordinates. Both buttons share one click handler that dispatches on view id. Touch listeners on
 * the two buttons give press feedback by scaling them.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Order;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.AppContext;
import app.payroll.labels.MapIntents;
import app.payroll.labels.NumberFormatUtils;
import app.core.aqsati.R;
import app.res.ids.ViewIds;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class MerchantsAdapter extends RecyclerView.Adapter<MerchantsAdapter.MerchantHolder> {

    private List<Order> merchants;

    public MerchantsAdapter(List<Order> merchantList) {
        this.merchants = merchantList;
    }

    @Override
    public void onBindViewHolder(MerchantHolder holder, int position) {
        Order merchant = merchants.get(position);

        holder.nameView.setText(merchant.getFullName());

        // A distance of exactly 0 or a missing governorate counts as unknown info, and the row
        // then shows only the governorate.
        boolean validMerchantInfo = merchant.getDistanceToMyLocation() != 0 &&
                merchant.getGovernorateName() != null;

        if (validMerchantInfo) {
            double distance = merchant.getDistanceToMyLocation();
            // Math.round turns, for example, 12.6 into 13. The result is formatted and placed
            // after the governorate and three spaces, followed by an Arabic kilometre label.
            String roundedDistance = NumberFormatUtils.formatThousands(
                    String.valueOf(Math.round(distance)));

            String merchantDetails = String.format("%s   %s كم",
                    merchant.getGovernorateName(), roundedDistance);
            holder.provinceView.setText(merchantDetails);
        } else {
            // If the governorate is null here, String.format writes the text null.
            holder.provinceView.setText(String.format("%s", merchant.getGovernorateName()));
        }
    }

    @Override
    public MerchantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View textView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_merchant, parent, false);
        return new MerchantHolder(textView);
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    class MerchantHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Button optionsButton;
        Button callButton;
        TextView nameView;
        TextView provinceView;

        /**
         * The lint suppression covers the touch listeners below, which do not call performClick
         * themselves.
         */
        @SuppressLint("ClickableViewAccessibility")
        MerchantHolder(View itemView) {
            super(itemView);

            optionsButton = itemView.findViewById(ViewIds.options_btn);
            callButton = itemView.findViewById(ViewIds.call_btn);
            nameView = itemView.findViewById(ViewIds.merchant_name_tv);
            provinceView = itemView.findViewById(ViewIds.province_distance_tv);

            optionsButton.setOnClickListener(this);
            callButton.setOnClickListener(this);

            // Scales the button down on press and back on release or cancel. Returning false
            // leaves the event unconsumed, so the click listener still fires.
            optionsButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimationHelper.shrinkFeedback(v);
                }

                if ((event.getAction() == MotionEvent.ACTION_CANCEL) ||
                        (event.getAction() == MotionEvent.ACTION_UP)) {
                    AnimationHelper.resetScale(v);
                }

                return false;
            });

            callButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimationHelper.shrinkFeedback(v);
                }

                if ((event.getAction() == MotionEvent.ACTION_CANCEL) ||
                        (event.getAction() == MotionEvent.ACTION_UP)) {
                    AnimationHelper.resetScale(v);
                }

                return false;
            });
        }

        @Override
        public void onClick(View v) {
            // The merchant is found by getLayoutPosition in the current list at the moment of the
            // click.
            if (v.getId() == ViewIds.call_btn) {
                // ACTION_DIAL only opens the dialer with the tel: number filled in and does not
                // place the call. The flag allows starting it from a context that is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + merchants.get(getLayoutPosition()).getPhone()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            } else if (v.getId() == ViewIds.options_btn) {
                double latitude = merchants.get(getLayoutPosition()).getLatitude();
                double longitude = merchants.get(getLayoutPosition()).getLongitude();

                // MapIntents builds the intent from the merchant's latitude and longitude.
                Intent intent = MapIntents.createMapIntent(new LatLng(latitude, longitude));

                AppContext.getContext().startActivity(intent);
            }
        }
    }
}
