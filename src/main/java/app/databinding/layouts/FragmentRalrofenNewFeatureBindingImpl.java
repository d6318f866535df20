/*
 * Concrete binding for the new-feature screen: it maps six views by id into a seven-slot array
 * whose slot 0 is the NestedScrollView root, passes them to the parent and keeps a dirty flag that
 * executeBindings clears, since nothing is bound.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.ralrofen.enjazservices.R;

public class FragmentRalrofenNewFeatureBindingImpl extends FragmentRalrofenNewFeatureBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers here decide the casts in the private constructor; for instance rv_news is slot
    // 4 and must be a RecyclerView.
    sViewsWithIds.put(R.id.cl_drag, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.sub_title_tv, 3);
    sViewsWithIds.put(R.id.rv_news, 4);
    sViewsWithIds.put(R.id.launch_btn, 5);
    sViewsWithIds.put(R.id.not_now_btn, 6);
  }

  @NonNull
  private final androidx.core.widget.NestedScrollView rootView;

  public FragmentRalrofenNewFeatureBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentRalrofenNewFeatureBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order rather than slot order, so title_tv's slot 2
    // comes last.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Reset to 1, not 0, so hasPendingBindings reports true until the requested rebind runs
   * executeBindings.
   */
  @Override
  public void invalidateAll() {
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
