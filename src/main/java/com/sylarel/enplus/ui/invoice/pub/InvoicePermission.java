/*
 * A process-wide singleton that reports whether the cached home menu contains the module with code
 * "019". Each check also records its answer in a field.
 */
package com.sylarel.enplus.ui.invoice.pub;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.dialog.MenuCache;

import java.util.List;

/**
 * @Description 发票识别 权限管理类
 *
 */

public class InvoicePermission {

    private final int DEFUALT = 0;              //默认值
    private final int HAS_PERMISSION = 1;       //有权限
    private final int NO_PERMISSION = 2;        //无权限
    /**
     * Stays DEFUALT until the first hasPermission call, which sets it to HAS_PERMISSION or
     * NO_PERMISSION.
     */
    private int permission = DEFUALT;

    private InvoicePermission(){

    }

    /**
     * 查询是否有该代码的权限
     */
    public boolean hasPermission(){

        // Only common or solidify groups that report a data list are scanned, and within them only
        // entries of data type 1. The first match returns true at once; no match, including an
        // empty cache list, gives false.
        List<MainMenuClassifyBean> classifyBeanList = MenuCache.getInstance().getMenuClassifyList();
        for (MainMenuClassifyBean bean : classifyBeanList) {
            if (bean.isCommonType() || bean.isSolidifyType()) {     //常用和默认类
                if (bean.isHasDataList()) {
                    List<MainMenuDataBean> dataBeanList = bean.getDataList();
                    for (MainMenuDataBean dataBean : dataBeanList) {
                        if (dataBean.getDataType() == 1) {     //模块
                            if ("019".equals(dataBean.getCode())) {
                                permission = HAS_PERMISSION;
                                return true;
                            }
                        }
                    }
                }
            }
        }

        permission = NO_PERMISSION;
        return false;
    }


    /**
     * 获取实例
     */
    public static InvoicePermission getInstance(){
        // The holder class is initialised on first use, so the single instance is created lazily,
        // and JVM class initialisation guards concurrent first calls.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static InvoicePermission instance = new InvoicePermission();
    }
}
