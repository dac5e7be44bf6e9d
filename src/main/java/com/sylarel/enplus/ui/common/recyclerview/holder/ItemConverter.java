/*
 * Base for binders that fill a BaseViewHolder subtype from an item of type K, given its position
 * and whether it is selected, holding the adapter they serve.
 */
package com.sylarel.enplus.ui.common.recyclerview.holder;

import android.support.v7.widget.RecyclerView;

public abstract class ItemConverter<T extends RecyclerView.Adapter,V extends BaseViewHolder,K> {

    private final T adapter;

    public ItemConverter(T adapter){
        this.adapter = adapter;
    }

    public abstract void convert(V helper, K item, int position, boolean selected);

    public T getAdapter(){
        return this.adapter;
    }
}
