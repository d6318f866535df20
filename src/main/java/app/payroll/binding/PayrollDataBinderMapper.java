package app.payroll.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.payroll.binding.cell.PayrollItemBinding;
import app.payroll.binding.cell.PayrollRowBinding;
import app.payroll.salary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the two payroll cell layouts to their generated bindings; every other layout falls
 * through to null here and is left to the mappers returned by collectDependencies().
 */
public class PayrollDataBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to the internal binder index (1 or 2)
    private static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // Index 0 is what SparseIntArray.get returns for a missing key, so the indices start at 1
        // and both getDataBinder methods treat anything not above 0 as a layout this mapper does not own.
        layoutIds.put(R.layout.cell_ralrofen_payroll_details, 1);
        layoutIds.put(R.layout.cell_qicard_payroll_details, 2);
    }

    /**
     * Returns one further mapper to be consulted as well; the list is built fresh on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single inflated root view. The view's tag must match the layout the
     * caller names, so a view inflated from one cell layout cannot be bound with the other cell's
     * binding class.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Unknown layout ids map to 0 and return null without reading the tag, so a view without a
        // tag is only an error for the two layouts listed here.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1: {
                    // The literal must stay equal to the key stored in LayoutTagLookup; if one is
                    // renamed without the other, getLayoutId() and getDataBinder() stop agreeing on this layout.
                    if("layout/cell_ralrofen_payroll_details_0".equals(tag)) {
                        return new PayrollItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_ralrofen_payroll_details is invalid. Received: " + tag);
                }
                case 2: {
                    // Same pairing as case 1: this tag and the LayoutTagLookup key for the second
                    // cell layout must change together.
                    if("layout/cell_qicard_payroll_details_0".equals(tag)) {
                        return new PayrollRowBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cell_qicard_payroll_details is invalid. Received: " + tag);
                }
            }
        }
        // Also reached when the index is above 0 but matches no case, for example if a third entry
        // is put in layoutIds without a matching case.
        return null;
    }

    /**
     * Multi-root variant. A null or empty array returns null before the lookup, and only views[0]
     * is checked for a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For either known layout a missing tag on the first view throws, but a present tag still
        // ends in null because no case is handled after the check.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view tag to a layout resource id. A null tag or an unknown tag
     * both give 0, which callers must read as "not handled here".
     */
    @Override
    public int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        }
        final Integer tmpVal =  LayoutTagLookup.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * The payroll cells bind no variables, so this mapper knows no BR ids.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * The holder class is loaded on first use, so the map is built on the first call to getLayoutId() rather
     * than when the mapper is created.
     */
    private static class LayoutTagLookup {
        static final HashMap<String, Integer> layoutTags;
        static {
            layoutTags = new HashMap<String, Integer>(2);
            layoutTags.put("layout/cell_ralrofen_payroll_details_0", R.layout.cell_ralrofen_payroll_details);
            layoutTags.put("layout/cell_qicard_payroll_details_0", R.layout.cell_qicard_payroll_details);
        }
    }
}
