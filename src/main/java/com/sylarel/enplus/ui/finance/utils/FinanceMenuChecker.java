/*
 * Checks whether the cached main menu holds the finance workbench entry by scanning the menu
 * classes from MenuCache. getInstance returns one shared instance, created on first use.
 */
package com.sylarel.enplus.ui.finance.utils;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;

/**
 * 是否财务工作台校验
 */
public class FinanceMenuChecker {
    /**
     * 是否有财务工作台 编码040
     */
    public boolean hasFinanceMenu(){
        for (MainMenuClassifyBean classifyBean : MenuCache.getInstance().getMenuClassifyList()) {
            // Only classes for which isCommonType or isSolidifyType is true, and isHasDataList is
            // true, are searched.
            if(classifyBean.isCommonType() || classifyBean.isSolidifyType()){
                if(classifyBean.isHasDataList()){
                    for (MainMenuDataBean dataBean : classifyBean.getDataList()) {
                        // An entry matches when its data type is 1 and its code equals "040". The
                        // first match ends the scan, and no match gives false.
                        if(dataBean.getDataType() == 1 && "040".equals(dataBean.getCode())){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }



    private FinanceMenuChecker(){

    }

    /**
     * The holder class is loaded on the first call, which creates the instance once without
     * explicit locking.
     */
    public static FinanceMenuChecker getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static FinanceMenuChecker instance = new FinanceMenuChecker();

    }
}
