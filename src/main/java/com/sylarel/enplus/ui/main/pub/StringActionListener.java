/*
 * Callback pair: one starts an action, the other reports its string result and a success flag.
 */
package com.sylarel.enplus.ui.main.pub;

public interface StringActionListener {

    void onAction();
    void onResult(String result, boolean isSuccess);
}
