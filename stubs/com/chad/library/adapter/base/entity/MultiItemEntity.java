// Stand-in for BaseRecyclerViewAdapterHelper v2 (com.chad.library.adapter.base.entity.MultiItemEntity).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
