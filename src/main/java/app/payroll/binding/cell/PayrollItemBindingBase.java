/*
 * Holds the five text views of the payroll item cell so callers can set their text. The subclass
 * supplies them from its mapped view array, and the fields never change after construction.
 */
package app.payroll.binding.cell;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the payroll item cell's views.
 */
public abstract class PayrollItemBindingBase extends ViewDataBinding {
  public final TextView amountText;

  public final TextView kindText;

  public final TextView percentText;

  public final TextView serviceText;

  public final TextView typeText;

  protected PayrollItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView kindText, TextView percentText, TextView serviceText,
      TextView typeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.kindText = kindText;
    this.percentText = percentText;
    this.serviceText = serviceText;
    this.typeText = typeText;
  }
}
