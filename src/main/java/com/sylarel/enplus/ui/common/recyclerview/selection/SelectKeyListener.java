/*
 * Single callback that receives a changed key string.
 */
package com.sylarel.enplus.ui.common.recyclerview.selection;

public interface SelectKeyListener {

    void onKeyChanged(String key);

}
