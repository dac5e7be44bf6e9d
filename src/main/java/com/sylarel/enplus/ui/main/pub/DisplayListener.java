/*
 * Callback pair, notified when something is shown and when it is hidden.
 */
package com.sylarel.enplus.ui.main.pub;

public interface DisplayListener {

    void onShow();
    void onHide();
}
