/*
 * Declares what a detail-area component exposes. Items are reached either by a String index or by
 * an int position, and can be added, removed, cleared and renumbered. Callers can also push in
 * lists of String-keyed maps for OCR values, related records and generated rows. The interface
 * fixes only the signatures; each implementation holds its own item collection.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.ModelDetailItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;

import java.util.List;
import java.util.Map;

/**
 * 明细组件
 */
public interface DetailAreaView {
    /**
     * Works with getPositionByIndex to convert between the String index taken by getDetailItemInfo
     * and removeDetailItem and the int position taken by addDetailItem.
     */
    String getIndexByPosition(int position);
    int getPositionByIndex(String index);
    ModelDetailItemInfo getDetailItemInfo(String index);
    int getSize();
    void addDetailItem(ModelDetailItemInfo itemInfo, int index);
    void deleteViewInfoData(ModelViewInfo viewInfo, ModelDetailItemInfo itemInfo);
    void clear();
    void switchAreaDeleteBtn();
    void resetAreaNumber();
    void removeDetailItem(String index);
    void coverCreateSub(String key,String dataArrays,List<Map<String, Object>> values);
    boolean isEmptyData();
    void relevanceInTheNew(List<Map<String, Object>> dataList);
    List<Map<String, Object>>  getRefData();
    String getRelevanceIds();
    boolean hasDataMap();
    void coverCreateDetail(List<Map<String, Object>> paymentList,Map<String, Object> stringObjectMap);
    void openSweepItem();
    void closeSweepItem();
    void OcrItemSetValue(List<Map<String, Object>> ocrData);
}
