/*
 * Reports the BalanceBean the user picked to its listener.
 */
package com.sylarel.enplus.ui.finance.utils;

import com.sylarel.enplus.ui.finance.bean.BalanceBean;

public interface BalanceCallback {

    void onBalanceSelected(BalanceBean balanceBean);

}
