/*
 * Supplies each position's name, item and value for a rose chart from a list. getCount returns the
 * list size, and throws if the list is null.
 */
package com.sylarel.enplus.ui.common.customview.rosechart;

import java.util.List;

/**
 * RoseView的数据适配器
 */
public abstract class BaseRoseAdapter<T> {

    protected List<T> datas;

    public BaseRoseAdapter(List<T> datas) {
        this.datas = datas;
    }

    protected abstract String getName(int position);

    protected abstract T getBean(int position);

    protected abstract float getValue(int position);

    public int getCount(){
        return datas.size();
    }


}
