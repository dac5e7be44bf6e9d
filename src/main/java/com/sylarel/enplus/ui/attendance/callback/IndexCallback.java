/*
 * Callback through which an implementer receives a new index.
 */
package com.sylarel.enplus.ui.attendance.callback;

public interface IndexCallback {
    public void onIndexChanged(int index);
}
