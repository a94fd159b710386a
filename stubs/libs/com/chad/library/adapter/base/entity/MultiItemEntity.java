/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: the row type that
 * BaseMultiItemQuickAdapter uses to choose a row layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
