/*
 * Holds the search screen's views as final fields set once by the subclass constructor; with no
 * variables declared, this type only gives typed access to them.
 */
package com.garneto.main.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the village / house-number search screen: back view, search field and result list.
 */
public abstract class FragmentSearchNormalBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so any view class placed in the layout fits without a cast.
     */
    @NonNull
    public final View titleView;
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final RecyclerView listSearch;

    public FragmentSearchNormalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View titleView
        , EditText searchEt
        , RecyclerView listSearch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.searchEt = searchEt;
        this.listSearch = listSearch;
    }

}
