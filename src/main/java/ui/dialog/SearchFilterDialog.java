/*
 * A filter dialog where the user picks a city from the province string-array and a sort option,
 * then the choices are handed to a FilterApplyListener. Both buttons start hidden: setNegativeText
 * shows the cancel button, and setPositiveText shows the apply button and sets its listener. The
 * spinner listeners keep the latest choices in fields, and onClick reads them when apply is
 * pressed. Apply is reported only when the chosen city is not the first entry. Cancelling with
 * back or an outside touch notifies dismissListener when one is set.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.res.ids.AttrIds;
import app.core.aqsati.R;
import app.res.ids.ViewIds;
import app.data.model.CityCode;
import app.payroll.labels.AnimationHelper;

import java.util.Objects;

public class SearchFilterDialog implements
        View.OnClickListener, View.OnTouchListener {

    private AlertDialog dialog;
    /**
     * selectedCity, selectedCityCode and selectedCityIndex are set together on each city
     * selection; onClick hands the first two to the listener.
     */
    private String selectedCity;
    private CityCode selectedCityCode;
    /**
     * Stays 0 until a city other than the first is picked, since onNothingSelected does not change
     * it; onClick skips the apply call at 0.
     */
    private int selectedCityIndex;
    private Button positiveButton;
    private Button negativeButton;
    private FilterApplyListener filterListener;
    private DismissListener dismissListener;
    private NegativeButtonListener cancelListener;
    /**
     * Null until the sort spinner reports a selection.
     */
    private String selectedSort;

    @SuppressLint("ClickableViewAccessibility")
    public SearchFilterDialog(Context context, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_search_filter_layout, null);
        builder.setView(view);

        dialog = builder.create();
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations =
                R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        negativeButton = (Button) view.findViewById(ViewIds.btn_negative);
        positiveButton = (Button) view.findViewById(ViewIds.btn_positive);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnTouchListener(this);
        positiveButton.setOnTouchListener(this);

        // A cancel listener fires on back or an outside touch, not when dismiss() is called, so
        // those closes do not notify dismissListener.
        dialog.setOnCancelListener(dialog1 -> {
            if(dismissListener != null)
                dismissListener.onDismissed();
        });

        // requireNonNull throws if no context is given; the province array resource supplies the
        // spinner entries.
        ArrayAdapter<CharSequence> cityAdapter = ArrayAdapter.createFromResource(Objects.requireNonNull(context),
                AttrIds.province, android.R.layout.simple_spinner_item);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner citySpinner = (Spinner) view.findViewById(ViewIds.sp_city);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCity = parent.getItemAtPosition(position).toString();
                // The spinner position is also the value passed to CityCode.fromInt, so the array
                // order and the city codes must match.
                selectedCityCode = CityCode.fromInt(position);
                selectedCityIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the first entry is used for name and code, while
                // selectedCityIndex keeps its previous value.
                selectedCity = parent.getItemAtPosition(0).toString();
                selectedCityCode = CityCode.fromInt(0);
            }
        });

        Spinner sortSpinner = view.findViewById(ViewIds.sp_sort);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSort = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the first sort entry when nothing is selected.
                selectedSort = parent.getItemAtPosition(0).toString();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
        // The cancel button stays hidden until this gives it text.
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveText(String text, FilterApplyListener listener) {
        // The apply button stays hidden until this gives it text and a listener.
        this.filterListener = listener;
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void show() {

        // If the window cannot be shown, these two exceptions are swallowed and the dialog simply
        // does not appear.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException | IllegalStateException ignored) {}
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == ViewIds.btn_negative) {
            // The dialog closes before cancelListener is notified, when one is set.
            dialog.dismiss();
            if(cancelListener != null)
                cancelListener.onNegativeButtonClicked(negativeButton);

        } else if (id == ViewIds.btn_positive &&  filterListener != null) {
            // Apply with no filterListener matches neither branch, so the dialog stays open.
            dialog.dismiss();
            // Example: picking the first city (index 0) and pressing apply closes the dialog but
            // reports nothing; picking index 3 reports that city, its code and the sort.
            if (selectedCityIndex != 0)
                filterListener.onFilterApplied(positiveButton, selectedCity,
                        selectedCityCode, selectedSort);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            AnimationHelper.shrinkFeedback(view);

        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                || motionEvent.getAction() == MotionEvent.ACTION_UP)
            AnimationHelper.resetScale(view);

        // Returning false lets onClick still handle the press.
        return false;
    }

    /**
     * Receives the apply button, the chosen city name and code, and the chosen sort text, which
     * may be null.
     */
    public interface FilterApplyListener {
        void onFilterApplied(View view, String city, CityCode cityCode,
                             String sort);
    }

    /**
     * Called when the dialog is cancelled by back or an outside touch.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Called after the cancel button has closed the dialog.
     */
    public interface NegativeButtonListener {
        void onNegativeButtonClicked(View view);
    }
}
