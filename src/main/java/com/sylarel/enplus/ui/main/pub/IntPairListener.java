package com.sylarel.enplus.ui.main.pub;

/**
 * 一个事件关联两个值返回
 * <p>
 */

public interface IntPairListener {

    /**
     * 是否状态有改变
     * @param position 操作位置
     * @param state 改变状态
     */
    void onChange(int position, int state);


}
