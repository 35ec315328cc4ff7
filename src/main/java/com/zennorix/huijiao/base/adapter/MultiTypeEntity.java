/*
 * Item contract giving a view type and a same-item test.
 */
package com.zennorix.huijiao.base.adapter;

public interface MultiTypeEntity<T extends MultiTypeEntity>{
    int getItemType();
    boolean areItemsTheSame(T t);
}
