/*
 * Wraps any payload with an int item type, so a multi-type list adapter can choose a layout per
 * item through getItemType.
 */
package com.lanrovo.app.html.entity.resp;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecycleViewItemData<T> implements MultiItemEntity {

    public static final int TYPE_LAYOUT_LOCATION = 1;  // 显示地址位置等信息
    public static final int TYPE_LAYOUT_NORMAL = 2; // 显示一般信息

    private T t;

    /**
     * No check limits itemType to the two constants above, so any int is accepted and returned as
     * is.
     */
    public RecycleViewItemData(T t, int itemType) {
        this.t = t;
        this.itemType = itemType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
