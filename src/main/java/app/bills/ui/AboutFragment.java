/*
 * Shows a static about screen whose single button gives press feedback and opens an in-app web
 * view. The touch listener only scales the button and never consumes events, so the click listener
 * still gets the tap and starts the web view activity with its title and address extras.
 */
package app.bills.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.payroll.labels.AnimationHelper;
import tech.ralrofen.enjazservices.R;
import app.res2.ResourceIds;
import app.res2.StringResources;

import tech.ralrofen.zalviza.views.activities.ZalvizaWebViewActivity;

public class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    /**
     * The lint check is suppressed because the touch listener does not call performClick;
     * returning false passes the event on to the button's own handling, which performs the click.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button moreInfoButton = view.findViewById(ResourceIds.more_info_btn);

        moreInfoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Scales the pressed button down to 82 percent of its size; the up or cancel
                    // branch below restores it, so a cancelled drag does not leave it shrunk.
                    AnimationHelper.shrinkTo(v, .82f);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    AnimationHelper.resetScale(v);
                }
                return false;
            }
        });

        moreInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZalvizaWebViewActivity.class);

                intent.putExtra("routing", "");
                intent.putExtra("action_bar_title_key", getString(StringResources.zalviza_app_name));
                intent.putExtra("url_key", "https://bills.example");

                startActivity(intent);
            }
        });
    }
}
