/*
 * Shows a list of merchants, one row each, with name, province and creation date, phone number and
 * a spaced card number. Each row has a location button; tapping it reads that merchant's stored
 * coordinates, wraps them in a Location and opens a dialog whose positive button launches the QR
 * scanner with the store id and coordinates. The activity and the list are kept by reference from
 * the constructor. View holders read the list again at click time through their layout position,
 * so the list must still match the screen when a button is pressed.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.order.model.Merchant;
import app.payroll.labels.AppContext;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.CardNumberFormatter;
import app.payroll.labels.LocaleUtils;
import app.model.ProductType;
import app.core.aqsati.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;
import app.ui.dialog.GeneralDialog;
import app.callbacks.StoreClickListener;

import java.util.List;

import tech.ralrofen.aqsati.views.activities.ScanQRActivity;

public class MerchantInfoAdapter extends RecyclerView.Adapter<MerchantInfoAdapter.MerchantViewHolder> {
    private static final String STORE_ID_INTENT_KEY = "store_key";
    private static final String OLD_LOCATION_UPDATE_KEY = "old_location";
    /**
     * Shared with the caller by reference; rows and click handlers both index into it by position.
     */
    private List<Merchant> merchants;
    /**
     * Used only as the owner of the scan dialog.
     */
    private Activity activity;

    public MerchantInfoAdapter(Activity activity, List<Merchant> merchants, StoreClickListener listener) {
        this.activity = activity;
        this.merchants = merchants;
    }

    /**
     * Builds and shows the scan dialog; the positive button starts ScanQRActivity with the extras
     * store_id, lat and lng, and the negative button only dismisses. The location is read only
     * when the button is pressed.
     */
    private void showScanDialog(final int storeId, Location location) {
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.applyProductTheme(ProductType.AQSATI);
        dialog.setTitle(AppContext.getString(StringResources.qr_dialog_title));
        dialog.setContent(AppContext.getString(StringResources.qr_dialog_message));
        dialog.setIcon(R.drawable.ic_qr_code);
        dialog.positiveButton.setVisibility(View.VISIBLE);
        dialog.setPositiveButton(AppContext.getString(StringResources.scan_message), v -> {
            Intent mIntent = new Intent(AppContext.getContext(), ScanQRActivity.class);
            mIntent.putExtra("store_id", storeId);
            mIntent.putExtra("lat", location.getLatitude());
            mIntent.putExtra("lng", location.getLongitude());
            // FLAG_ACTIVITY_NEW_TASK lets the launch go through the context from AppContext, which
            // need not be an Activity; a non-activity context refuses to start an activity without
            // it.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(mIntent);
        });
        dialog.setNegativeButtonWithListener(AppContext.getString(StringResources.cancel_option), v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        Merchant merchant = merchants.get(position);
        holder.nameText.setText(merchant.getName());
        // Joins the province and the first ten characters of the creation date with a comma and a
        // space; a creation string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        holder.dateText.setText(String.format("%s, %s", merchant.getProvince(), merchant.getCreateDate().substring(0, 10)));
        holder.phoneText.setText(merchant.getNumber());

        // Both branches space the smart number the same way; only the Arabic branch also sets the
        // text direction on the view.
        if (LocaleUtils.isArabicLocale()) {
            // keep the card digits left-to-right inside a right-to-left layout
            String arabicSmartNumber = CardNumberFormatter.addSpaces(merchant.getSmartNumber());
            holder.cardNumberText.setTextDirection(View.TEXT_DIRECTION_LTR);
            holder.cardNumberText.setText(arabicSmartNumber);
        } else {
            holder.cardNumberText.setText(CardNumberFormatter.addSpaces(merchant.getSmartNumber()));
        }
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_merchant_info, parent, false);
        MerchantViewHolder holder = new MerchantViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    /**
     * Holds one cell's views and listens for the location button; RecyclerView reuses it across
     * positions, so it stores no merchant and looks one up on click.
     */
    class MerchantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        TextView dateText;
        TextView phoneText;
        TextView cardNumberText;
        TextView locationButton;

        @SuppressLint("ClickableViewAccessibility")
        public MerchantViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(ViewIds.name_tv);
            dateText = (TextView) view.findViewById(ViewIds.place_date_tv);
            phoneText = (TextView) view.findViewById(ViewIds.phone_number_tv);
            cardNumberText = (TextView) view.findViewById(ViewIds.qi_card_number_tv);
            locationButton = (TextView) view.findViewById(ViewIds.store_location_btn);
            locationButton.setOnClickListener(this);

            // Scales the button down on press and back on release or cancel; returning false
            // leaves the event unconsumed, so the click listener set above still fires.
            locationButton.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimationHelper.shrinkFeedback(v);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    AnimationHelper.resetScale(v);
                }
                return false;
            });
        }

        @Override
        public void onClick(View v) {
            // The holder is the click listener, so the view id decides which control was tapped.
            if (v.getId() == locationButton.getId()) {
                int storeId = merchants.get(getLayoutPosition()).getInfoId();
                // Coordinates are stored as strings; parseDouble throws NumberFormatException on
                // non-numeric text and NullPointerException on null, before any dialog appears.
                double lat = Double.parseDouble(merchants.get(getLayoutPosition()).getLatitude());
                double lng = Double.parseDouble(merchants.get(getLayoutPosition()).getLongitude());
                // The provider name only labels the Location; just its latitude and longitude are
                // passed on.
                Location location = new Location("GPS");
                location.setLatitude(lat);
                location.setLongitude(lng);
                showScanDialog(storeId, location);
            }
        }
    }

}
