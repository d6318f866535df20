/*
 * Binds a list of PortInfo entries to RecyclerView rows that show the port name, a smiley rating
 * and a distance, with buttons to rate the port or get directions. onCreateViewHolder inflates
 * each row, and PortViewHolder looks up its views once. onBindViewHolder then fills those views
 * from the port at the given position and rewires the button clicks. The rate button opens a
 * RatePortDialog, and the route button hands a directions intent to the host activity; both
 * buttons also shrink while pressed through the holder's touch listener.
 */
package app.ports.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import tech.ralrofen.enjazservices.R;
import app.common.StringIds;
import app.common.ViewIds;
import app.payroll.labels.AnimationHelper;
import app.payroll.labels.MapIntents;
import app.port.model.PortInfo;
import app.ports.data.SmileyMapper;
import app.ports.dialog.RatePortDialog;

import java.util.List;

import tech.ralrofen.qiguide.views.custom.DisabledSmileyRating;

public class PortListAdapter extends RecyclerView.Adapter<PortListAdapter.PortViewHolder> {

    private Activity activity;
    /**
     * The constructor stores this list by reference without copying it, and getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<PortInfo> ports;

    public PortListAdapter(Activity activity, List<PortInfo> ports) {

        this.activity = activity;
        this.ports = ports;

    }

    private void openRoute(PortInfo port) {

        // Converts the port's latitude and longitude with Double.valueOf into the destination for
        // the directions intent that MapIntents builds.
        LatLng destination = new LatLng(Double.valueOf(port.getLat()), Double.valueOf(port.getLon()));
        activity.startActivity(MapIntents.createDirectionsIntent(destination));
    }

    @Override
    public void onBindViewHolder(@NonNull PortViewHolder holder, int position) {

        PortInfo port = ports.get(position);
        // The rating is cast to int before mapping, so 3.8 selects the same smiley as 3.
        holder.ratingView.setSelectedSmile(SmileyMapper.toSmiley((int) port.getRating()));

        holder.nameView.setText(String.format("%s %s", activity.getString(StringIds.port), port.getPortName()));
        // Under one kilometre the distance is shown in whole metres, e.g. 0.4567 becomes 456
        // because the cast truncates; from one kilometre up it keeps one decimal, e.g. 2.36
        // becomes 2.4 through String.format.
        holder.distanceView.setText(
                port.getDistance() < 1 ? (((int) (port.getDistance() * 1000)) + " " + activity.getString(StringIds.meters_away))
                        :
                        (String.format("%.1f ", port.getDistance()) + activity.getString(StringIds.kilo_meters_away))
        );


        // The listeners are replaced on every bind, so a recycled holder always acts on the port
        // now shown at its position.
        holder.rateButton.setOnClickListener(view -> new RatePortDialog(activity, port).show());
        holder.routeButton.setOnClickListener(view -> openRoute(port));
    }

    @NonNull
    @Override
    public PortViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with no parent drops the layout params of the row's root, so full-width,
        // wrap-height RecyclerView params are set explicitly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_qi_port_cell, null, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new PortViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return ports.size();
    }

    class PortViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        TextView nameView;
        TextView distanceView;
        DisabledSmileyRating ratingView;
        Button rateButton;
        Button routeButton;

        PortViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(ViewIds.tv_name);
            distanceView = itemView.findViewById(ViewIds.tv_dist);
            ratingView = itemView.findViewById(ViewIds.sr_rate);
            rateButton = itemView.findViewById(ViewIds.btn_rate);
            routeButton = itemView.findViewById(ViewIds.btn_route);

            rateButton.setOnTouchListener(this);
            routeButton.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // shrink button when pressed down
            if (event.getAction() == MotionEvent.ACTION_DOWN) AnimationHelper.shrinkTo(view, 0.95f);

            // bring back to normal scale when OnClick or Canceled
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
                AnimationHelper.resetScale(view);

            // Returning false leaves the event unconsumed, so the click listeners set in
            // onBindViewHolder still fire.
            return false;
        }
    }

}
