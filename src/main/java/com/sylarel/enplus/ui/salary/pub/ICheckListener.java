/*
 * Callback for a password check outcome; callers pass 0 on success.
 */
package com.sylarel.enplus.ui.salary.pub;

/**
 * 验证通过与否回调
 */
public interface ICheckListener {
    void result(int flag);
}
