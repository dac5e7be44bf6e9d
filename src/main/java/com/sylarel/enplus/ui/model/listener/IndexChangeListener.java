/*
 * Single callback that receives an int index when the index changes.
 */
package com.sylarel.enplus.ui.model.listener;

public interface IndexChangeListener {
    void onIndexChanged(int index);
}
