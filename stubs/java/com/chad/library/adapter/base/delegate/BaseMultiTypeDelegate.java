// Local stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): BaseMultiTypeDelegate.
package com.chad.library.adapter.base.delegate;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

/** Gives each row of a BaseDelegateMultiAdapter a view type, and each view type a layout. */
public abstract class BaseMultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public abstract int getItemType(List<T> data, int position);

    @NonNull
    public BaseMultiTypeDelegate<T> addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    @LayoutRes
    public int getLayoutId(int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout added for view type " + viewType);
        }
        return layoutResId;
    }
}
