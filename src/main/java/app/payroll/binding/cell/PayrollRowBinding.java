/*
 * Binds a payroll row layout that holds a title and an amount text view, using the same pattern as
 * the item cell. mapBindings fills a three-slot array with the root and both views, and the
 * constructor passes them to the base class and marks the binding dirty. The row binds no
 * variables, so executeBindings only clears that flag.
 */
package app.payroll.binding.cell;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payroll.salary.R;

public class PayrollRowBinding extends PayrollRowBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_amount, 2);
  }

  // views
  private final LinearLayout mRootLayout;

  // runtime flags
  private long mDirtyFlags = -1;

  public PayrollRowBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: index 0 is the root layout, 1 is the title view and 2 is the amount view, as
    // set in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PayrollRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The cell has no variables, so every id is accepted and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings true until the next executeBindings.
        mDirtyFlags = 0x1;
    }
    requestRebind();
  }

}
