/*
 * Single callback telling the listener whether all items are checked.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

/**
 *全选监听
 */
public interface CheckListener {

    void onAllChecked(boolean isAll);

}
