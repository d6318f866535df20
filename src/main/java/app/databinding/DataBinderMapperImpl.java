/*
 * Resolves the app's two data-bound layouts to their binding classes for the AndroidX data binding
 * runtime. getDataBinder turns a layout resource id into a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding;
 * getLayoutId maps a tag back to a resource id. Layouts not listed here are left to the mappers
 * from collectDependencies.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.layouts.DialogInstallQiServicesBindingImpl;
import app.databinding.layouts.FragmentRalrofenNewFeatureBindingImpl;
import app.payroll.binding.PayrollDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.ralrofen.enjazservices.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGINSTALLQISERVICES = 1;

  private static final int LAYOUT_FRAGMENTENJAZNEWFEATURE = 2;

  /**
   * SparseIntArray.get returns 0 for unknown keys, which is why getDataBinder tests for a value
   * above 0 and the local numbers start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_install_qi_services, LAYOUT_DIALOGINSTALLQISERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ralrofen_new_feature, LAYOUT_FRAGMENTENJAZNEWFEATURE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new PayrollDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, so the method skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGINSTALLQISERVICES: {
          // The tag must match exactly, including the _0 suffix; any other non-null tag on a known
          // layout throws instead of returning null.
          if ("layout/dialog_install_qi_services_0".equals(tag)) {
            return new DialogInstallQiServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_install_qi_services is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENJAZNEWFEATURE: {
          if ("layout/fragment_ralrofen_new_feature_0".equals(tag)) {
            return new FragmentRalrofenNewFeatureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ralrofen_new_feature is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For multi-root views only the first view's tag is checked; a missing tag on a known layout
    // still throws, and every other path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Neither layout binds variables, so there are no BR ids to name.
    return null;
  }

  /**
   * Kept in a nested class so the map is built only when getLayoutId first touches it, by Java's
   * class initialization rules.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_install_qi_services_0", R.layout.dialog_install_qi_services);
      sKeys.put("layout/fragment_ralrofen_new_feature_0", R.layout.fragment_ralrofen_new_feature);
    }
  }
}
