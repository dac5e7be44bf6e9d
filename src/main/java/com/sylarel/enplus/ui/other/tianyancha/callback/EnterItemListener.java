/*
 * Callback invoked with the EnterItemBean whose item was clicked.
 */
package com.sylarel.enplus.ui.other.tianyancha.callback;

import com.sylarel.enplus.ui.other.tianyancha.bean.EnterItemBean;

public interface EnterItemListener {

    void onItemClick(EnterItemBean item);
}
