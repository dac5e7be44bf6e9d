/*
 * Single no-argument callback invoked when a template trigger occurs.
 */
package com.sylarel.enplus.ui.model.listener;

/**
 * 模板触发监听
 */
public interface TriggerListener {
    void onTrigger();
}
