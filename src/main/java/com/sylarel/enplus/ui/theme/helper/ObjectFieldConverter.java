/*
 * Converts theme header field beans into ObjectFieldBean instances, copying field, show type,
 * name, visibility and main flag. The converter is reached through a holder-based shared instance.
 */
package com.sylarel.enplus.ui.theme.helper;

import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.theme.bean.ThemeHeaderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段类型转换类
 */

public class ObjectFieldConverter {

    /**
     * Returns null for a null list and an empty list for an empty input. Show type and visibility
     * are turned into strings by concatenation, for example 1 becomes "1".
     */
    public List<ObjectFieldBean> toObjectFields(List<ThemeHeaderBean.SupernatantFieldsBean> themes) {
        List<ObjectFieldBean> objectFieldBeans = null;
        if (themes != null) {
            objectFieldBeans = new ArrayList<>();
            for (ThemeHeaderBean.SupernatantFieldsBean theme : themes) {
                objectFieldBeans.add(new ObjectFieldBean(theme.getField(), theme.getShowType() + "", theme.getName(), theme.getAppIsShow() + "", theme.getAppIsMain()));
            }
        }
        return objectFieldBeans;
    }

    /**
     * The holder class is initialized, and the instance created, on the first call.
     */
    public static ObjectFieldConverter getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static ObjectFieldConverter instance = new ObjectFieldConverter();
    }

}
