/*
 * Item selection callback: a text getter plus three distinct action callbacks.
 */
package com.sylarel.enplus.ui.main.pub;

/**
 * 功能项点击
 * <p>
 */

public interface ItemSelectListener {

    String getText();
    void onFirst();
    void onSecond();
    void onThird();

}
