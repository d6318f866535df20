/*
 * Binds a payroll item cell layout. The constructor maps the root and five id-tagged text views
 * into an array and hands them to the base class, then marks the binding dirty. The cell binds no
 * variables, so executeBindings only clears the dirty flag: a rebind changes no view content, and
 * after it runs hasPendingBindings returns false.
 */
package app.payroll.binding.cell;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payroll.salary.R;

public class PayrollItemBinding extends PayrollItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings builds; slot 0 holds the root
   * layout, so the ids take slots 1 to 5.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.payroll_kind_tv, 1);
    sViewsWithIds.put(R.id.payroll_service_tv, 2);
    sViewsWithIds.put(R.id.payroll_type_tv, 3);
    sViewsWithIds.put(R.id.payroll_amount_tv, 4);
    sViewsWithIds.put(R.id.payroll_percent_tv, 5);
  }

  // views
  private final LinearLayout mRootLayout;

  // runtime flags
  private long mDirtyFlags = -1;

  public PayrollItemBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five mapped text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PayrollItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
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
        // This single dirty bit is what hasPendingBindings reports until executeBindings clears
        // it.
        mDirtyFlags = 0x1;
    }
    requestRebind();
  }

}
