/*
 * Declares a sub-detail list component. It has the same index and position lookup, add, remove,
 * clear and renumbering calls as the detail area. It adds getDetailTop, which returns an int for
 * an index, plus OCR value filling and setCheckInfo to mark a field in one sublist item as
 * required or not.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.BModelSublistItemInfo;

import java.util.List;
import java.util.Map;

/**
 * 子明细组件
 */
public interface DetailSublistView {
    String getIndexByPosition(int position);
    int getPositionByIndex(String index);
    int getDetailTop(String index);
    int getSize();
    BModelSublistItemInfo getDetailItemInfo(String index);
    void addDetailItem(BModelSublistItemInfo itemInfo, int position);
    void clear();
    void switchAreaDeleteBtn();
    void resetAreaNumber();
    void removeDetailItem(String index);
    void OcrItemSetValue(List<Map<String, Object>> ocrData);
    void  setCheckInfo(String sublistKey,int itemIndex,String fieldKey,boolean isRequire);
}
