/*
 * Declares a subset list component whose items are keyed by a String subKey. Items can be fetched
 * one at a time or as a whole map, added at a position, removed and renumbered. The component
 * returns its submission data in two forms: a SubmitBusinessData object and a plain map. It
 * validates through checkViewData, takes related records in, and exposes the attachment view used
 * while editing.
 */
package com.sylarel.enplus.ui.model.listener;

import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.ModelSubsetItemInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.modelviews.ModelAttachmentView;

import java.util.List;
import java.util.Map;

public interface SubListView {
    ModelSubsetItemInfo getSubItemInfo(String subKey);
    Map<String, ModelSubsetItemInfo> getSubItemInfo();
    void addSubItem(ModelSubsetItemInfo itemInfo, int position);
    void removeSubItem(String subKey);
    void clear();
    void switchSubDeleteBtn(boolean flag);//显示或隐藏删除按钮
    void resetSubNumber(); //重设标题序号
    int getSecondIndexByKey(String subKey);
    int getSize();

    SubmitBusinessData getSubmitBusinessData();
    Map<String,Object> getSubmitData();

    void relevanceInTheNew(List<Map<String, Object>> dataList);

    CheckInfo checkViewData(int type);

    /**
     * 是否从后台加载了数据
     */
    boolean isUpdate();
    List<Map<String, Object>>  getRefData();
    boolean hasDataMap();
    String getRelevanceIds();

    ModelAttachmentView getImageViewByEdit();
}
