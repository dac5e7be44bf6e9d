/*
 * Callback that receives the button bean the user picked in an operation menu.
 */
package com.sylarel.enplus.ui.common.customview.operabtn;

public interface OnOperaBtnSelectDelegate {

    void onSelectOpera(OperaBtnBean operaBtnBean);

}
