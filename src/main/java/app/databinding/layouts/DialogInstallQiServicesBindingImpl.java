/*
 * Concrete binding for the install dialog layout: it finds the layout's views by id, hands them to
 * the abstract parent and tracks a dirty flag. No variables or observable fields are bound, so
 * executeBindings only clears that flag.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.ralrofen.enjazservices.R;

public class DialogInstallQiServicesBindingImpl extends DialogInstallQiServicesBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Each view id maps to its slot in the array that mapBindings fills; slot 0 is the root, giving
   * 12 slots for 11 ids plus the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textView5, 1);
    sViewsWithIds.put(R.id.imageView6, 2);
    sViewsWithIds.put(R.id.textView4, 3);
    sViewsWithIds.put(R.id.imageView5, 4);
    sViewsWithIds.put(R.id.imageView2, 5);
    sViewsWithIds.put(R.id.imageView3, 6);
    sViewsWithIds.put(R.id.textView, 7);
    sViewsWithIds.put(R.id.textView2, 8);
    sViewsWithIds.put(R.id.imageView4, 9);
    sViewsWithIds.put(R.id.textView3, 10);
    sViewsWithIds.put(R.id.downloadButton, 11);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public DialogInstallQiServicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DialogInstallQiServicesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts pick slots by the numbers in sViewsWithIds while the arguments follow the parent
    // constructor's order; for example downloadButton is slot 11 and textView5 slot 1.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[11]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's layout tag was needed only to choose this class, so it is cleared once the views
    // are mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Sets the flag to 1 and requests a rebind; the next executeBindings sets it back to 0, which
    // is what hasPendingBindings reads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
