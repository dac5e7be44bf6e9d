/*
 * Supplies display text plus three separate action callbacks for one item.
 */
package com.sylarel.enplus.ui.main.pub;

public interface ItemActionListener {
    String getText();
    void onFirst();
    void onSecond();
    void onThird();
}
