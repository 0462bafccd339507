/*
 * Holds four views of the guest list layout as public final fields, assigned once by the
 * constructor from views that a subclass has already located and cast.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentGuestListBinding extends ViewDataBinding {
    @NonNull
    public final Button bindKey;
    @NonNull
    public final RecyclerView listData;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final View emptyView;

    /**
     * The local field count goes straight to the base class; the four views are stored under the
     * matching parameter names.
     */
    public FragmentGuestListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bindKey
        , RecyclerView listData
        , SmartRefreshLayout refreshLayout
        , View emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindKey = bindKey;
        this.listData = listData;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
    }

}
