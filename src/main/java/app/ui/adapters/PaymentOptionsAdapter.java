/*
 * Shows a growing list of card numbers, masks each one for display and highlights the one
 * currently saved in the user session. Tapping a row saves that number as the session's card and
 * then notifies the host through onCardPicked.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payroll.labels.AppContext;
import app.payroll.labels.CardNumberFormatter;
import app.payroll.labels.MaskUtils;
import app.core.aqsati.R;
import app.res.ids.ViewIds;
import app.session2.SharedPreferencesUserSession;
import app.session2.UserSession;
import app.ui.views.RefreshHost;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.SmartNumberHolder> {

    private final List<String> numbers = new ArrayList<>();
    private RefreshHost view;
    private UserSession numberStore;

    public PaymentOptionsAdapter(RefreshHost view) {
        this.view = view;
        this.numberStore = new SharedPreferencesUserSession();
    }

    /**
     * Null numbers are ignored. Each accepted number is appended and only its new last position is
     * announced; for example, the third number is inserted at position 2.
     */
    public void addNumber(String number) {
        if (number != null) {
            numbers.add(number);
            this.notifyItemInserted(numbers.size() - 1);
        }
    }

    @Override
    public void onBindViewHolder(SmartNumberHolder holder, int position) {
        String number = numbers.get(position);
        // The saved number is read from the session on every bind, so rows bound after a pick
        // reflect the new selection.
        String storedCardNumber = numberStore.getSmartCardNumber();

        if (number.equals(storedCardNumber)) {
            holder.numberView.setTextColor(AppContext.getColor(R.color.colorAccentDark));
        } else {
            holder.numberView.setTextColor(AppContext.getColor(R.color.colorGrayL3));
        }

        // Numbers of exactly 16 characters go through CardNumberFormatter; any other length goes
        // through MaskUtils.
        if (number.length() == 16) {
            String maskNumber = CardNumberFormatter.maskCardNumber(number);
            holder.numberView.setText(maskNumber);
        } else {
            String maskNumber = MaskUtils.maskCardNumber(number);
            holder.numberView.setText(maskNumber);
        }
    }

    @Override
    public SmartNumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View textView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_cards_layout, parent, false);

        return new SmartNumberHolder(textView);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    class SmartNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView numberView;

        public SmartNumberHolder(View view) {
            super(view);
            numberView = view.findViewById(ViewIds.smart_number_tv);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String cardNumber = numbers.get(getLayoutPosition());

            // The number is saved before the host is notified, so the host can read the new
            // selection when onCardPicked runs.
            numberStore.setSmartCardNumber(cardNumber);

            view.onCardPicked();
        }
    }
}
