/*
 * Single callback signalling that an operation has finished.
 */
package com.sylarel.enplus.ui.main.pub;

public interface SimpleActionListener {
    void onDone();
}
