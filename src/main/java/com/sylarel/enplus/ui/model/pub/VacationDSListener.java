/*
 * Receives the result of VacationDSHelper's balance-enabled check.
 */
package com.sylarel.enplus.ui.model.pub;

public interface VacationDSListener {
    void isBalanceEnable(boolean isEnable);
}
