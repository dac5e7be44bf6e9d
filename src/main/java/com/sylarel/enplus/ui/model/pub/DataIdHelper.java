/*
 * Works out, for the field held in a form view container, the id passed in from outside, the ids
 * of the detail and subset rows that hold the field, and a dotted field path. Each process
 * overload reads one of two form models, ViewContainer with GlobalModelProvider or BViewContainer
 * with ModelDataProvider. Results go into fields that the getters return, so process must run
 * before they are read.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.bean.BModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.BModelSublistItemInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelDetailItemInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelSubsetInfo;
import com.sylarel.enplus.ui.model.bean.ModelSubsetItemInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;

import java.util.Map;

/**
 *    desc   : dataId 辅助
 */
public class DataIdHelper extends BaseHelper {
    /**
     * Set only when the row's old data has an "id" key; no process call clears it, so a later call
     * keeps an earlier value when its own row has no id.
     */
    private String detailId = null; //明细id
    private String subId = null;  // 子集id
    /**
     * Dotted path: the plain field key in the main area, "detailKey.fieldKey" or
     * "detailKey.subsetKey.fieldKey" inside detail rows.
     */
    private String field = null;
    /**
     * The "dataId" parameter given to the page, as a string.
     */
    private String mainId = null;

    public DataIdHelper(BaseActivity activity) {
        super(activity);
    }

    /**
     * 处理获取到的dataId
     * @param viewContainer viewContainer
     * @param delegate 全局数据提供者
     */
    public void process(ViewContainer viewContainer, GlobalModelProvider delegate){
        mainId = StrUtils.toStr(delegate.getParamsByType("dataId")); //外部传递的id
        String tempField = "";
        // For a detail-area field, the detail row id is read from the "id" key of the old data of
        // the row at the container's detail index.
        if(viewContainer.isDetailAreaField()){ // 明细区
            ModelInfo modelInfo = delegate.getGlobalModelInfo();
            ModelBaseInfo modelBaseInfo = modelInfo.getFieldInfo(viewContainer.getDetailFieldKey());
            if(modelBaseInfo instanceof  ModelDetailInfo){
                ModelDetailInfo detailInfo = (ModelDetailInfo)modelBaseInfo;
                ModelDetailItemInfo itemInfo = detailInfo.getDetailItemInfo(viewContainer.getDetailIndex());
                if(itemInfo != null){
                    Map<String, Object> detailMap = itemInfo.getOldData();
                    if(detailMap != null && detailMap.containsKey("id")){
                        detailId = StrUtils.toStr(detailMap.get("id"));
                    }
                }
            }
            // A subset nested in a detail row adds the subset row id in the same way.
            if(viewContainer.isSubsetAreaField()){ //子集区域
                modelBaseInfo = modelInfo.getFieldInfo(viewContainer.getSubsetFieldKey());
                if(modelBaseInfo instanceof ModelSubsetInfo){
                    ModelSubsetInfo subsetInfo = (ModelSubsetInfo)modelBaseInfo;
                    ModelSubsetItemInfo itemInfo = subsetInfo.getSubItemInfo(viewContainer.getSubsetIndex());
                    if(itemInfo != null){
                        Map<String, Object> subsetMap = itemInfo.getOldData();
                        if(subsetMap != null && subsetMap.containsKey("id")){
                            subId = StrUtils.toStr(subsetMap.get("id"));
                        }
                    }
                }
            }
            // Example: detail key "items", subset key "times" and field "start" give
            // "items.times.start" when both ids exist, and "items.start" when only the detail id
            // exists.
            if(!TextUtils.isEmpty(subId) && !TextUtils.isEmpty(detailId)){
                tempField = viewContainer.getDetailFieldKey()+"."+viewContainer.getSubsetFieldKey()
                        +"."+viewContainer.getFieldKey();
            }else if(!TextUtils.isEmpty(detailId)){
                tempField = viewContainer.getDetailFieldKey()+"."+viewContainer.getFieldKey();
            }else{
                // Without a detail id the method returns early: field keeps whatever an earlier
                // call stored, while mainId has already been updated.
                return;
            }
        }else{
            tempField = viewContainer.getFieldKey();
        }
        field = tempField;
    }


    /**
     * 处理获取到的dataId
     * @param bViewContainer viewContainer
     * @param delegate 全局数据提供者
     */
    public void process(BViewContainer bViewContainer, ModelDataProvider delegate){
        mainId = StrUtils.toStr(delegate.getParamValue("dataId")); //外部传递的id
        String tempField = "";
        // Sub-list field: the row id is read only when the field's view is a
        // BModelSublistCardView, from the item at the container's sub index.
        if(bViewContainer.isSubAreaField()){ // 明细区
            BModelFieldInfo fieldInfo = delegate.getModelInfo().getFieldInfo(bViewContainer.getSubFieldKey());
            if(fieldInfo.getFieldView() instanceof BModelSublistCardView){
                BModelSublistListView listView = (BModelSublistListView)fieldInfo.getFieldView();
                BModelSublistItemInfo itemInfo = listView.getItemInfo(bViewContainer.getSubIndex());
                if(itemInfo != null){
                    Map<String, Object> detailMap = itemInfo.getOldData();
                    if(detailMap != null && detailMap.containsKey("id")){
                        detailId = StrUtils.toStr(detailMap.get("id"));
                    }
                }
            }
            // Without a row id there is no path, and field is left unchanged.
            if(TextUtils.isEmpty(detailId)){
                return;
            }
            // Only one level of nesting here, e.g. "items.start".
            tempField = bViewContainer.getSubFieldKey()+"."+bViewContainer.getFieldKey();

        }else{
            tempField = bViewContainer.getFieldKey();
        }
        field = tempField;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getSubId() {
        return subId;
    }

    public String getField() {
        return field;
    }

    public String getMainId() {
        return mainId;
    }
}
