/*
 * Exposes the row's amount and title text views as final fields, filled once by the subclass from
 * its mapped views.
 */
package app.payroll.binding.cell;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PayrollRowBindingBase extends ViewDataBinding {
  public final TextView amountText;

  public final TextView titleText;

  protected PayrollRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.titleText = titleText;
  }
}
