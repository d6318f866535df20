/*
 * Builds a month-and-year picker dialog through its nested Builder. The Builder collects the
 * ranges, the starting values, whether the dialog can be cancelled and a listener. build hands
 * these to the private constructor, which inflates the layout, creates the AlertDialog and wires
 * the pickers and buttons before show is called. The positive button reports the current picker
 * values to the listener, and the negative button dismisses the dialog. Builder fields that are
 * never set keep Java defaults: zero for the ints, false for cancelable and null for the activity
 * and listener.
 */
package picker.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

import app.payroll.binding.Ids;
import app.payroll.salary.R;

public class PickerDialog {

    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private int minMonth;
    private int maxMonth;
    private int minYear;
    private int maxYear;
    private int selectedMonth;
    private int selectedYear;
    private PickerListener listener;
    private View dialogView;

    /**
     * Must run after dialogView and dialogBuilder are assigned, since it looks up views in the
     * inflated layout and calls create.
     */
    private void setupViews(){

        NumberPicker monthPicker = dialogView.findViewById(Ids.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(Ids.year_picker);
        Button positiveButton = dialogView.findViewById(Ids.btn_positive);
        Button negativeButton = dialogView.findViewById(Ids.btn_negative);

        // The minimum and maximum are set before the value because NumberPicker fits the value
        // into its current range.
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setValue(selectedMonth);

        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(selectedYear);

        // The dialog is created once here, and show and dismiss reuse that same instance.
        dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Picker values are read at click time, so the listener gets what the user scrolled to,
        // passed as month then year. This handler does not dismiss the dialog.
        positiveButton.setOnClickListener(view -> {
            listener.onPicked(monthPicker.getValue(), yearPicker.getValue());
        });

        negativeButton.setOnClickListener(view -> {
            dialog.dismiss();
        });

        if (null != dialog.getWindow()){
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public void show()
    {
        // BadTokenException and IllegalStateException are caught and neither rethrown nor logged,
        // so show on a window that is gone just leaves the dialog hidden.
        try
        {
            dialog.show();
        }
        catch (WindowManager.BadTokenException | IllegalStateException exception) {
            exception.fillInStackTrace();
        }
    }

    private PickerDialog(Activity activity, int minMonth, int maxMonth, int minYear, int maxYear,
                         int selectedMonth, int selectedYear, boolean cancelable,
                         PickerListener listener){

        this.minMonth = minMonth;
        this.maxMonth = maxMonth;
        this.minYear = minYear;
        this.maxYear = maxYear;
        this.selectedMonth = selectedMonth;
        this.selectedYear = selectedYear;
        this.listener = listener;

        // Inflated with no parent because setView hands it to the dialog, which supplies the
        // container.
        this.dialogView = activity.getLayoutInflater().inflate(R.layout.custom_picker_dialog_layout, null);
        this.dialogBuilder = new AlertDialog.Builder(activity);
        // The builder settings are applied before setupViews, because create copies them into the
        // dialog.
        dialogBuilder.setCancelable(cancelable);
        dialogBuilder.setView(dialogView);
        setupViews();
    }

    public static class Builder {

        private Activity activity;
        private int minMonth;
        private int maxMonth;
        private int minYear;
        private int maxYear;
        private int selectedMonth;
        private int selectedYear;
        private boolean cancelable;
        private PickerListener listener;

        /**
         * Values are passed through unchecked. The activity must be set because the constructor
         * inflates the layout from it.
         */
        public PickerDialog build(){
            return new PickerDialog(activity, minMonth, maxMonth, minYear, maxYear,
                    selectedMonth, selectedYear, cancelable, listener);
        }

        public Builder setActivity(Activity activity){
            this.activity = activity;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSelectedMonth(int selectedMonth){
            this.selectedMonth = selectedMonth;
            return this;
        }

        public Builder setSelectedYear(int selectedYear){
            this.selectedYear = selectedYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth){
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxYear(int maxYear){
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMinMonth(int minMonth){
            this.minMonth = minMonth;
            return this;
        }

        public Builder setMinYear(int minYear){
            this.minYear = minYear;
            return this;
        }

        public Builder setListener(PickerListener listener){
            this.listener = listener;
            return this;
        }
    }

    public interface PickerListener {
        /**
         * Order is month first, then year, the reverse of the usual year-month order in
         * PayrollCallback.
         */
        void onPicked(int month, int year);
    }
}
