/*
 * Single callback that delivers a selected value as a String.
 */
package com.sylarel.enplus.ui.model.listener;

public interface ValueSelectListener {
    void onValueSelected(String value);
}
