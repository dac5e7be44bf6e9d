/*
 * Callbacks for an integer action state and for a final result with title, content, status flag
 * and URL.
 */
package com.sylarel.enplus.ui.magic_key.callback;

public interface ActionCallback {
    void onActionState(int state);
    void onActionResult(int state, String title, String content, boolean status, String tryUrl);
}
