/*
 * Single callback with no argument and no result, used only to signal that something happened.
 */
package com.sylarel.enplus.ui.model.listener;

public interface SimpleCallback {
    void onCallback();
}
