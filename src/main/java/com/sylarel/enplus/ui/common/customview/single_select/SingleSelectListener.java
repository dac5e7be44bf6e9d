/*
 * Callback that receives the picked row's index and its text.
 */
package com.sylarel.enplus.ui.common.customview.single_select;

public interface SingleSelectListener {

    void onDialogSelect(int position, String data);
}
