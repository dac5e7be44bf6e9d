/*
 * Singleton that decides whether the current user may see salary slips by searching the cached
 * main menu. Only common or solidify classifications that report a data list are scanned. The
 * answer is true as soon as an entry of data type 1 carries the expected code, and false
 * otherwise. Each call rescans the cache and records the outcome in permission.
 */
package com.sylarel.enplus.ui.salary.pub;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;

import java.util.List;

/**
 * 工资条权限
 */
public class SalaryPermission {
    private final int DEFUALT = 0;
    private final int HAS_PERMISSION = 1;
    private final int NO_PERMISSION = 2;
    private int permission;

    private SalaryPermission(){
        permission = DEFUALT;
    }

    public boolean hasPermission(){
        List<MainMenuClassifyBean> menuClassifyList = MenuCache.getInstance().getMenuClassifyList();
        for (MainMenuClassifyBean mainMenuClassifyBean : menuClassifyList) {
            if(!mainMenuClassifyBean.isCommonType() && !mainMenuClassifyBean.isSolidifyType()){
                continue;
            }
            boolean hasDataList = mainMenuClassifyBean.isHasDataList();
            if(hasDataList){
                List<MainMenuDataBean> dataList = mainMenuClassifyBean.getDataList();
                for (MainMenuDataBean mainMenuDataBean : dataList) {
                    if(mainMenuDataBean.getDataType() == 1){
                        if("049".equals(mainMenuDataBean.getCode())){
                            permission = HAS_PERMISSION;
                            return true;
                        }
                    }
                }
            }
        }
        permission = NO_PERMISSION;
        return false;
    }

    public static SalaryPermission getInstance(){
        return SalaryPermissionHolder.instance;
    }

    /**
     * The holder class creates the instance on the first getInstance call, with thread safety from
     * class initialization.
     */
    private static class SalaryPermissionHolder{
        private static SalaryPermission instance = new SalaryPermission();
    }
}
