/*
 * Single-method callback that receives one message string; each implementation decides what to do
 * with it.
 */
package com.sylarel.enplus.ui.model.bean;

/**
 * 场景用于ModelBaseAdapter,ModelBaseViewHolder数据验证后，返回需要提示的字段
 */

public interface IValidityHintListener {
    public void firstControlMessage(String message);
}
