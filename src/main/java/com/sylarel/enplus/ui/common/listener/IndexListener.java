/*
 * Asks whether an index may be selected and reports the index once it is selected.
 */
package com.sylarel.enplus.ui.common.listener;

public interface IndexListener {
    boolean canSelectIndex(int index);
    void onIndexSelected(int index);
}
