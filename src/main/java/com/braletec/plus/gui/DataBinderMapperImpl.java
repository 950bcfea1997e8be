/*
 * Data-binding mapper with no bindings of its own: both getDataBinder overloads always return
 * null, and real bindings come from the base-adapters mapper listed in collectDependencies. The
 * tag and id lookup tables are empty apart from the single "_all" entry.
 */
package com.braletec.plus.gui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {  // Maps layout IDs to data binding constants
    /**
     * Nothing is put into this array here, so get returns 0 for every layout and the tag checks
     * below never throw.
     */
    public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
                                         View view, int layoutId) {
        if (tagRequiredLayouts.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component,
                                         View[] views, int layoutId) {
        // A null or empty array skips the tag check; views[0] is the only element inspected.
        if (views != null && views.length != 0) {
            if (tagRequiredLayouts.get(layoutId) > 0) {
                if (views[0].getTag() == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result =
                new ArrayList<DataBinderMapper>(1);
        // Delegates every real binding lookup to the base-adapters mapper from the data-binding
        // library.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag maps to 0, meaning no binding layout.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdMap.INSTANCE.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id other than 0.
        return BrIdMap.INSTANCE.get(localId);
    }

    public abstract static class BrIdMap {
        public static final SparseArray<String> INSTANCE = new SparseArray<String>(1);

        static {
            // Id 0 stands for all bindable properties.
            INSTANCE.put(0, "_all");
        }
    }

    public abstract static class LayoutIdMap {
        public static final HashMap<String, Integer> INSTANCE = new HashMap<String, Integer>(0);
    }
}
