package com.sylarel.enplus.frame.pickerview.listener;

import android.view.View;

/**
 * Told when the options picker's submit button is pressed.
 */
public interface OnPickerSelectListener {

    /**
     * @param options1 position chosen on the first wheel
     * @param options2 position chosen on the second wheel (0 when it is not used)
     * @param options3 position chosen on the third wheel (0 when it is not used)
     * @param v        the submit button
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
