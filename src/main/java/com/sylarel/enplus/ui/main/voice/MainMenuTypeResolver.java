/*
 * Turns main-menu beans into a string key and a HomeMenuType, branching on the bean's numeric data
 * type. buildKey and getMenuType use matching branches, but keys are coarser: types 3 to 7 and 12
 * all share the business prefix, while getMenuType can split them into theme, task, resource or
 * business. buildKeyFromData adds a fallback to the MenuData id, and buildObjectKey forms a
 * separate key for classify, menu and report-type objects.
 */
package com.sylarel.enplus.ui.main.voice;

import android.text.TextUtils;

import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MenuData;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.report_form.been.ReportTypeItemBean;

/**
* 主菜单类型解析，标识生成与类型映射统一入口。
*/
public class MainMenuTypeResolver {

    /** 根据数据生成菜单唯一标识 */
    public static String buildKey(MainMenuDataBean data) {
        // Null and unmatched types both yield an empty key, which buildKeyFromData treats as no
        // key at all.
        if (data == null) {
            return "";
        }
        if (data.getDataType() == 1) {
            // Type 1 uses the bean's code on its own, with no prefix or ref id.
            return data.getCode();
        }
        if (data.getDataType() == 2) {
            if (data.isReport()) {
                // Other types build the key as the type's code, an underscore, then the ref id, so
                // a report with ref id 42 gives REPORT_FORM's code followed by _42.
                return HomeMenuType.REPORT_FORM.getCode() + "_" + data.getRefId();
            }
            return HomeMenuType.CLASSIFY_MENU.getCode() + "_" + data.getRefId();
        }
        if (data.getDataType() == 10) {
            return HomeMenuType.CLASSIFY_BOARD_MENU.getCode() + "_" + data.getRefId();
        }
        // Type 7 lands here with the business prefix, although getMenuType maps it to THEME_CLASS.
        if (data.getDataType() == 3
                || data.getDataType() == 4
                || data.getDataType() == 5
                || data.getDataType() == 6
                || data.getDataType() == 7
                || data.getDataType() == 12) {
            return HomeMenuType.BUSINESS_MENU.getCode() + "_" + data.getRefId();
        }
        if (data.getDataType() == 11) {
            return HomeMenuType.BOARD_MENU.getCode() + "_" + data.getRefId();
        }
        if (data.getDataType() == 16) {
            return HomeMenuType.REPORT_CLASSIFY.getCode() + "_" + data.getRefId();
        }
        if (data.getDataType() == 17) {
            return HomeMenuType.REPORT_TEMPLATE.getCode() + "_" + data.getRefId();
        }
        return "";
    }

    /** 根据数据获取主页菜单类型 */
    public static HomeMenuType getMenuType(MainMenuDataBean data) {
        if (data == null) {
            return HomeMenuType.NOKNOW;
        }
        if (data.getDataType() == 1) {
            // Type 1 resolves the menu type from the code stored on the bean.
            return HomeMenuType.fromCode(data.getCode());
        }
        if (data.getDataType() == 2) {
            if (data.isReport()) {
                return HomeMenuType.REPORT_FORM;
            }
            return HomeMenuType.CLASSIFY_MENU;
        }
        if (data.getDataType() == 10) {
            return HomeMenuType.CLASSIFY_BOARD_MENU;
        }
        // Checked before the business group, so type 7 never reaches the task or resource checks.
        if (data.getDataType() == 7) {
            return HomeMenuType.THEME_CLASS;
        }
        if (data.getDataType() == 3
                || data.getDataType() == 4
                || data.getDataType() == 5
                || data.getDataType() == 6
                || data.getDataType() == 12) {
            // The task flag wins over the resource flag, and type 12 skips the resource check, so
            // it can only be a task or business menu.
            if (data.isTaskMenu()) {
                return HomeMenuType.MY_TASK;
            }
            if (data.getDataType() != 12 && data.isResourceMenu()) {
                return HomeMenuType.MY_RESOURCE;
            }
            return HomeMenuType.BUSINESS_MENU;
        }
        if (data.getDataType() == 11) {
            return HomeMenuType.BOARD_MENU;
        }
        if (data.getDataType() == 16) {
            return HomeMenuType.REPORT_CLASSIFY;
        }
        if (data.getDataType() == 17) {
            return HomeMenuType.REPORT_TEMPLATE;
        }
        return HomeMenuType.NOKNOW;
    }

    /** 根据 MenuData 生成菜单唯一标识 */
    public static String buildKeyFromData(MenuData menuData) {
        Object data = menuData.getData();
        // Data that is not a MainMenuDataBean goes in as null and so gives an empty key.
        String key = buildKey(data instanceof MainMenuDataBean ? (MainMenuDataBean) data : null);
        if (TextUtils.isEmpty(key)) {
            key = menuData.getId();
        }
        return key;
    }

    /** 根据对象生成唯一标识，兼容不同对象类型 */
    public static String buildObjectKey(Object object) {
        // Classify beans are keyed by their id alone; null and other classes fall through to an
        // empty string.
        if (object instanceof MainMenuClassifyBean) {
            MainMenuClassifyBean classifyBean = (MainMenuClassifyBean) object;
            return classifyBean.getId();
        }
        if (object != null && object instanceof MainMenuDataBean) {
            MainMenuDataBean bean = (MainMenuDataBean) object;
            return bean.getDataType() + bean.getRefId();
        }
        if (object != null && object instanceof ReportTypeItemBean) {
            ReportTypeItemBean bean = (ReportTypeItemBean) object;
            return 17 + bean.getId();
        }
        return "";
    }
}
