/*
 * Single callback that delivers the id of a selected item.
 */
package com.sylarel.enplus.ui.magic_key.callback;

public interface SelectionCallback {
    void onSelected(String id);
}
