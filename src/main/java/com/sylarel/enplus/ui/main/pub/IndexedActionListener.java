/*
 * Click callback with a plain variant and a variant that carries an index.
 */
package com.sylarel.enplus.ui.main.pub;

public interface IndexedActionListener {
    void onClick();
    void onIndexClick(int index);
}
