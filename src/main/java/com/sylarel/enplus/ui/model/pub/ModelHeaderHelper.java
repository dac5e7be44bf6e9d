/*
 * Chooses which form fields a header shows and in what order, using the same rules on
 * ObjectFieldBean lists or on raw field maps. processShowList and processShowMapList skip
 * attachment, image, payee, detail, tab and milepost fields, set a visible sign-in field aside in
 * signInBean or signInMap, and keep the visible rest. In app mode, if no field is visible, the
 * fields not marked "0" in appListIsShow are used instead. The kept list is sorted main fields
 * first, then by appSort, and the bean path first honours appSortCode. splitMainList divides a
 * list into main-area and detail parts.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelHeaderHelper {

    /**
     * Written by processShowList with the last visible sign-in field it meets. It is null until
     * then, and a later call that finds none leaves the old value in place.
     */
    ObjectFieldBean signInBean;            // 签到控件
    /**
     * Map counterpart of signInBean, written only by processShowMapList under the same rules.
     */
    Map<String,Object> signInMap;           // 签到控件-Map


    public ModelHeaderHelper() {
    }

    /**
     * 过滤显示列表
     */
    public List<ObjectFieldBean> processShowList(List<ObjectFieldBean> fieldList){
        // In non-app mode the fallback list is never filled, so when no field is visible the
        // result is an empty list.
        return processShowList(fieldList, false);
    }
    /**
     * 过滤显示列表
     */
    public List<ObjectFieldBean> processShowList(List<ObjectFieldBean> fieldList, boolean isAPP){

        List<ObjectFieldBean> beanList = null;
        // Null or empty input comes back as the same reference, not a new list, and the sign-in
        // field is left untouched.
        if(fieldList == null || fieldList.size() <= 0){
            return fieldList;
        }
        beanList = fieldList;
        List<ObjectFieldBean> showList = new ArrayList<>();
        List<ObjectFieldBean> listIsShowList = new ArrayList<>();
        // 是否有设置显示
        boolean hasShowList = false;

        // Each field lands in at most one place. Excluded types are dropped, and a visible sign-in
        // field is only remembered. The rest go to showList when visible or, in app mode, to the
        // fallback list unless appListIsShow is "0". A sign-in field that is not visible falls
        // through to the general branch.
        for (ObjectFieldBean objectFieldBean : beanList) {
            // 属性： 特殊控件过滤
            if (FieldType.ATTACHMENT.getmCode().equals(objectFieldBean.getFieldType()) || // 附件
                FieldType.IMAGE.getmCode().equals(objectFieldBean.getFieldType()) || // 图片
                FieldType.PAYEE.getmCode().equals(objectFieldBean.getFieldType()) ||
                FieldType.DETAIL.getmCode().equals(objectFieldBean.getFieldType()) || // 明细
                FieldType.TABS.getmCode().equals(objectFieldBean.getFieldType()) || // 分组
                FieldType.MILEPOST.getmCode().equals(objectFieldBean.getFieldType())) {
            } else if(FieldType.SIGNIN.getmCode().equals(objectFieldBean.getFieldType()) && objectFieldBean.isAppShow(isAPP)) {
                signInBean = objectFieldBean;
            }else {
                if(objectFieldBean.isAppShow(isAPP)) {   // APP端字段是否显示
                    showList.add(objectFieldBean);
                    hasShowList = true;
                }else if(isAPP && !"0".equals(objectFieldBean.getAppListIsShow())){
                    listIsShowList.add(objectFieldBean);
                }
            }
        }

        // The fallback is used only when no field at all was visible, so one visible field is
        // enough to discard every fallback entry.
        beanList = hasShowList ? showList : listIsShowList;
        // Sorts the newly built list in place, so the caller's input list keeps its order.
        Collections.sort(beanList, new SortComparator());

        return beanList;
    }

    /**
     * 分离主辅区字段
     */
    public Map<String,List<ObjectFieldBean>> splitMainList(List<ObjectFieldBean> fieldList) {
        // Fields are split on isMainAraField, not on the isMainField used for sorting. Each part
        // keeps the input order, and a null list throws NullPointerException in the loop.
        Map<String,List<ObjectFieldBean>> splitMap = new HashMap<>();
        List<ObjectFieldBean> mainList = new ArrayList<>();
        List<ObjectFieldBean> detailList = new ArrayList<>();
        for (ObjectFieldBean objectFieldBean : fieldList) {
            if(objectFieldBean.isMainAraField()){
                mainList.add(objectFieldBean);
            }else {
                detailList.add(objectFieldBean);
            }
        }
        splitMap.put("main_list",mainList);
        splitMap.put("detail_list",detailList);
        return splitMap;
    }

    /**
     * 过滤显示列表：Map完成
     */
    public List<Map<String, Object>> processShowMapList(List<Map<String, Object>> fieldList, boolean isAPP){

        List<Map<String, Object>> beanList = null;
        if(fieldList == null || fieldList.size() <= 0){
            return fieldList;
        }
        beanList = fieldList;
        List<Map<String, Object>> showList = new ArrayList<>();
        List<Map<String, Object>> listIsShowList = new ArrayList<>();
        // 是否有设置显示
        boolean hasShowList = false;
        for (Map<String, Object> objectFieldBean : beanList) {
            // The type is read as an int, with 0 passed as the default, and turned into a string
            // so it can be compared with the string codes of FieldType.
            String fieldType = "" + MapUtils.getInt(objectFieldBean, "fieldType", 0);
            // 属性：特殊控件过滤
            if (FieldType.ATTACHMENT.getmCode().equals(fieldType) || // 附件
                FieldType.IMAGE.getmCode().equals(fieldType) || // 图片
                FieldType.PAYEE.getmCode().equals(fieldType) ||
                FieldType.DETAIL.getmCode().equals(fieldType) || // 明细
                FieldType.TABS.getmCode().equals(fieldType) || // 分组
                FieldType.MILEPOST.getmCode().equals(fieldType)) {
            } else if(FieldType.SIGNIN.getmCode().equals(fieldType) && isAppShow(objectFieldBean, isAPP)) {
                signInMap = objectFieldBean;
            }else {
                if (isAppShow(objectFieldBean, isAPP)){   // APP端字段是否显示
                    showList.add(objectFieldBean);
                    hasShowList = true;
                }else if(isAPP && !"0".equals(MapUtils.getString(objectFieldBean, "appListIsShow"))){
                    listIsShowList.add(objectFieldBean);
                }
            }
        }
        beanList = hasShowList ? showList : listIsShowList;
        // Unlike SortComparator, this ordering ignores appSortCode. Main fields come first, then
        // ascending appSort.
        Collections.sort(beanList, new Comparator(){

            @Override
            public int compare(Object o1, Object o2) {
                return compareMainFirst((Map<String, Object>)o1, (Map<String, Object>)o2);
            }

            /**
             * 1. 主字段在辅字段前面
             * 2. 同为（主字段、辅字段）按照后台字段的顺序
             */
            public int compareMainFirst(Map<String, Object> o1, Map<String, Object> o2) {
                if((isMainField(o1) && isMainField(o2)) || (!isMainField(o1) && !isMainField(o2))) {
                    // With the same main status the appSort difference decides. For example, 2 and
                    // 5 give -3, so the field with 2 comes first.
                    return (NumberUtils.toInt(MapUtils.getString(o1, "appSort")) - NumberUtils.toInt(MapUtils.getString(o2, "appSort")));
                }

                if(isMainField(o1) && !isMainField(o2)) {
                    return -1;
                }

                if(!isMainField(o1) && isMainField(o2)) {
                    return 1;
                }
                return (NumberUtils.toInt(MapUtils.getString(o1, "appSort")) - NumberUtils.toInt(MapUtils.getString(o2, "appSort")));
            }
        });

        return beanList;
    }

    /**
     * app是否显示
     */
    public boolean isAppShow(Map<String,Object> m, boolean isAPP){
        // App mode counts only an explicit "0" in appListIsShow as visible. Otherwise appListShow
        // must be "0" or empty and pageHide anything but "0". So appListShow empty with pageHide
        // "1" shows, while pageHide "0" hides.
        if(isAPP){  // APP端字段是否显示
            return "0".equals(MapUtils.getString(m, "appListIsShow"));
        }else{
            // appListShow为0或为空，并且pageHide不为0时显示
            return ("0".equals(MapUtils.getString(m, "appListShow")) || TextUtils.isEmpty(MapUtils.getString(m, "appListShow")))
                   && !"0".equals(MapUtils.getString(m, "pageHide"));
        }
    }

    /**
     * 判断是否是主区字段
     */
    public boolean isMainField(Map<String,Object> m){
        // Only an exact "0" in appMainIsShow marks a main field, so a missing value counts as not
        // main.
        return "0".equals(MapUtils.getString(m, "appMainIsShow"));
    }

    /* *
     * 签到控件
     **/
    public ObjectFieldBean getSignInBean() {
        return signInBean;
    }

    /**
     * If neither item has an appSortCode, main fields come first and then appSort decides. An
     * item with a code comes before one without. When both have a code, appSortCode alone
     * decides, for example codes 3 and 7 give -4.
     */
    public class SortComparator implements Comparator<ObjectFieldBean> {
        @Override
        public int compare(ObjectFieldBean firstItem, ObjectFieldBean secondItem) {
            if (TextUtils.isEmpty(firstItem.getAppSortCode()) != TextUtils.isEmpty(secondItem.getAppSortCode())) {
                return TextUtils.isEmpty(firstItem.getAppSortCode()) ? 1 : -1;
            }
            if (TextUtils.isEmpty(firstItem.getAppSortCode()) && TextUtils.isEmpty(secondItem.getAppSortCode())) {
                if ((firstItem.isMainField() && secondItem.isMainField())
                        || (!firstItem.isMainField() && !secondItem.isMainField())) {
                    // Both lack a code and share main status, so appSort decides. For example, 4
                    // and 1 give 3, and the second item sorts first.
                    return NumberUtils.toInt(firstItem.getAppSort()) - NumberUtils.toInt(secondItem.getAppSort());
                }
                if (firstItem.isMainField() && !secondItem.isMainField()) {
                    return -1;
                }

                if (!firstItem.isMainField() && secondItem.isMainField()) {
                    return 1;
                }

                return NumberUtils.toInt(firstItem.getAppSort()) - NumberUtils.toInt(secondItem.getAppSort());
            } else {
                return NumberUtils.toInt(firstItem.getAppSortCode()) - NumberUtils.toInt(secondItem.getAppSortCode());
            }
        }
    }
}
