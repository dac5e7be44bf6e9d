/*
 * Writes OCR recognition results into form views, for advanced forms (GlobalModelProvider with
 * ViewContainer) or basic forms (ModelDataProvider with BViewContainer). Each constructor fills
 * only one delegate and container pair, so only the matching set method can be used. Each key in
 * each result map is resolved to a field. Whole-detail fields go straight to their detail view,
 * and plain fields collect one value each in editMap. Fields inside a detail or subset area are
 * gathered by groupDetailData into row lists in addMap. After all results are read, editMap values
 * are set on their views and the addMap lists are passed to the detail views.
 */
package com.sylarel.enplus.ui.model.pub;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.BModelViewInfo;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.ModelTiledBean;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理OCR返回的识别结果
 */
public class OcrReturnDataHelper {

    private GlobalModelProvider mDataDelegate;
    private ModelDataProvider mBDataDelegate;
    private ViewContainer mContainer;
    private BViewContainer mBContainer;

    /**
     * Maps a detail field key to its list of row maps, built up across all OCR results by
     * groupDetailData.
     */
    Map<String, Object> addMap = new HashMap<>();//新增数据
    /**
     * Maps a field key to the single value to set. A key seen again in a later result replaces the
     * earlier value.
     */
    Map<String, Object> editMap = new HashMap<>();//更新数据

    /**
     * Leaves the basic delegate and container null, so setBasicOCRViewData would throw with this
     * instance.
     */
    public OcrReturnDataHelper(GlobalModelProvider dataDelegate, ViewContainer container) {
        this.mDataDelegate = dataDelegate;
        this.mContainer = container;
    }

    /**
     * Leaves the advanced delegate and container null, so setModelOCRViewData would throw with
     * this instance.
     */
    public OcrReturnDataHelper(ModelDataProvider dataDelegate, BViewContainer container) {
        this.mBDataDelegate = dataDelegate;
        this.mBContainer = container;
    }

    /**
     * 高级应用OCR给视图赋值
     */
    public void setModelOCRViewData(List<Map<String, Object>> ocrDataList){
        // Both maps are shared fields, so they are cleared here to keep an earlier recognition
        // from being applied again.
        addMap.clear();
        editMap.clear();

        // A null view info makes the whole call do nothing. ocrDataList must not be null.
        ModelViewInfo mModelViewInfo = mDataDelegate.getGlobalModelView();

        if (mModelViewInfo != null) {

            // 遍历OCR返回结果
            for (Map<String, Object> ocrResult : ocrDataList) {

                // 遍历OCR返回结果项
                for (Map.Entry<String, Object> data : ocrResult.entrySet()) {

                    // Keys that match no field in the model are ignored.
                    ModelTiledBean mModelTiledBean = mModelViewInfo.getModelTiledByFieldKey(data.getKey());

                    if(mModelTiledBean != null){

                        // A field that is a whole detail goes straight to its view: a Map is
                        // wrapped as a one-row list, a List is passed as is, and other values are
                        // dropped. The continue keeps it out of the grouping below.
                        if(mModelTiledBean.isDetail()){

                            Object mObject = mModelViewInfo.getViewByArea(mContainer ,data.getKey());

                            if(mObject instanceof ModelDetailView){

                                Object o = data.getValue();

                                if (o instanceof Map) {

                                    List<Map<String, Object>> saveMap = new ArrayList<>();
                                    saveMap.add((Map<String, Object>) o);

                                    ((ModelDetailView) mObject).sortRules(saveMap);

                                } else if (o instanceof List){
                                    ((ModelDetailView) mObject).sortRules((List) o);
                                }

                            }

                            continue;
                        }

                        // 区分是否在明细区域内的字段
                        if(mContainer.isDetailAreaField()){

                            // Inside a subset container every field is a single value. Inside a
                            // plain detail container only subset-area fields are grouped into
                            // rows.
                            if(mContainer.isSubsetAreaField()){
                                editMapProcess(data);
                            }else{

                                if(mModelTiledBean.isSubsetAreaField()){
                                    groupDetailData(mModelTiledBean, data.getKey(), data.getValue());
                                } else {
                                    editMapProcess(data);
                                }

                            }

                        } else{

                            // Outside detail areas, only fields that belong to a detail area
                            // become rows.
                            if(mModelTiledBean.isDetailAreaField()){
                                groupDetailData(mModelTiledBean, data.getKey(), data.getValue());
                            }else{
                                editMapProcess(data);
                            }

                        }

                    }

                }
            }

            // Keys with no view in the container are skipped.
            if(editMap != null){
                for(Map.Entry<String, Object> formData : editMap.entrySet()){
                    BaseModelView mBModelBaseView =  mModelViewInfo.getViewByArea(mContainer, formData.getKey());
                    if (mBModelBaseView != null) {
                        mBModelBaseView.setViewValue(formData.getValue());
                    }
                }
            }

            // A value that is not a List of maps throws when cast. The catch then ends the loop,
            // so later entries are not applied.
            if(addMap != null){
                try{
                    for(Map.Entry<String, Object> formData : addMap.entrySet()){
                        Object mBModelBaseView =  mModelViewInfo.getViewByArea(mContainer, formData.getKey());
                        if (mBModelBaseView != null && mBModelBaseView instanceof ModelDetailView) {
                            ((ModelDetailView)mBModelBaseView).sortRules((List<Map<String, Object>>) formData.getValue());
                        }
                    }
                }catch (Exception e){
                    e.toString();
                }
            }

        }
    }

    /**
     * 基础应用OCR给视图赋值
     */
    public void setBasicOCRViewData(List<Map<String, Object>> ocrDataList){

        // Same flow as the advanced method, but using the basic view types, which come as list or
        // card detail views.
        addMap.clear();
        editMap.clear();

        BModelViewInfo mBModelViewInfo = mBDataDelegate.getViewInfo();

        if (mBModelViewInfo != null) {

            // 遍历OCR返回结果
            for (Map<String, Object> ocrResult : ocrDataList) {

                // 遍历OCR返回结果项
                for (Map.Entry<String, Object> data : ocrResult.entrySet()) {

                    ModelTiledBean mModelTiledBean = mBModelViewInfo.getModelTiledByFieldKey(data.getKey());

                    if(mModelTiledBean != null){

                        // Both detail view types take the same shapes: a Map becomes a one-row
                        // list, a List is passed as is, and other types are ignored.
                        if(mModelTiledBean.isDetail()){

                            Object mObject = mBModelViewInfo.getViewByArea(mBContainer, data.getKey());

                            if(mObject instanceof BModelSublistListView){

                                Object o = data.getValue();

                                if (o instanceof Map) {
                                    List<Map<String, Object>> saveMap = new ArrayList<>();
                                    saveMap.add((Map<String, Object>) o);
                                    ((BModelSublistListView) mObject).sortRulesByGroup(saveMap);
                                } else if (o instanceof List){
                                    ((BModelSublistListView) mObject).sortRulesByGroup((List) o);
                                }

                            }else if(mObject instanceof BModelSublistCardView){

                                Object o = data.getValue();

                                if (o instanceof Map) {
                                    List<Map<String, Object>> saveMap = new ArrayList<>();
                                    saveMap.add((Map<String, Object>) o);
                                    ((BModelSublistCardView) mObject).sortRulesByGroup(saveMap);
                                } else if (o instanceof List){
                                    ((BModelSublistCardView) mObject).sortRulesByGroup((List) o);
                                }
                            }

                            continue;
                        }

                        // Sub-area containers group subset-area fields and reduce the other values
                        // with editMapProcess.
                        if(mBContainer.isSubAreaField()){

                            if(mModelTiledBean.isSubsetAreaField()){
                                groupDetailData(mModelTiledBean, data.getKey(), data.getValue());
                            }else{
                                editMapProcess(data);
                            }

                        } else{

                            // Outside sub areas, non-detail fields keep their full value, lists
                            // included, through editMainMapProcess.
                            if(mModelTiledBean.isDetailAreaField()){
                                groupDetailData(mModelTiledBean, data.getKey(), data.getValue());
                            }else{
                                editMainMapProcess(data);
                            }

                        }
                    }
                }
            }

            if(editMap != null){
                for(Map.Entry<String, Object> formData : editMap.entrySet()){
                    Object mObject = mBModelViewInfo.getViewByArea(mBContainer, formData.getKey());
                    // Views that are not BaseBModelView, including detail views, get no value from
                    // editMap.
                    if(mObject instanceof BaseBModelView){
                        ((BaseBModelView) mObject).setViewValue(formData.getValue());
                    }
                }
            }

            // As above, an exception on any entry stops the remaining entries without being
            // reported.
            if(addMap != null){
                try{
                    for(Map.Entry<String, Object> formData : addMap.entrySet()){
                        Object mBModelBaseView =  mBModelViewInfo.getViewByArea(mBContainer, formData.getKey());

                        if(mBModelBaseView instanceof BModelSublistCardView){
                            ((BModelSublistCardView)mBModelBaseView).sortRulesByGroup((List<Map<String, Object>>) formData.getValue());
                        } else if(mBModelBaseView instanceof BModelSublistListView){
                            ((BModelSublistListView)mBModelBaseView).sortRulesByGroup((List<Map<String, Object>>) formData.getValue());
                        }

                    }
                }catch (Exception e){
                    e.toString();
                }
            }

        }
    }

    /**
     * Stores the value unchanged, so a List stays a List.
     */
    private void editMainMapProcess(Map.Entry<String, Object> data){
        if(data != null){
            editMap.put(data.getKey(), data.getValue());
        }
    }

    /**
     * Reduces an OCR value to one value. Null, String and Map values are kept, a List gives its
     * first element (["a","b"] gives "a") or null when empty, and any other type is dropped
     * without a put.
     */
    private void editMapProcess(Map.Entry<String, Object> data){
        if(data != null){

            Object o = data.getValue();

            if (o == null || o instanceof String || o instanceof Map) {
                editMap.put(data.getKey(), o);
                return;
            }

            if(!(o instanceof List)){
                return;
            }

            List oList = (List) o;

            if(oList != null && oList.size() > 0){
                editMap.put(data.getKey(), oList.get(0));
            }else{
                editMap.put(data.getKey(), null);
            }

        }
    }

    /**
     * Spreads one field's values across detail rows by index. Without a subset key, the values [x,
     * y] for field f merge into rows 0 and 1 as {f:x} and {f:y}, alongside fields already grouped
     * under the same detail key. With a subset key, all values go into detail row 0, under its
     * subset list at index i.
     */
    private void groupDetailData(ModelTiledBean mModelTiledBean, String fieldKey, Object fieldData) {

        String detailKey = mModelTiledBean.getDetailFieldKey();
        String subKey = mModelTiledBean.getSubsetFieldKey();

        // 明细的集合
        List<Map<String, Object>> detailList = addMap.containsKey(detailKey) ? (List) addMap.get(detailKey) : new ArrayList<>();

        // 明细下字段数据的集合
        List fieldDataList = new ArrayList();

        // 填充明细下字段的数据集合
        if (fieldData == null || fieldData instanceof String || fieldData instanceof Map) {
            // Values that are not null, String, Map or List yield no rows. The detail key is still
            // stored below with its existing or empty list.
            fieldDataList.add(fieldData);
        } else if (fieldData instanceof List){
            fieldDataList.addAll((List)fieldData);
        }

        // 对明细下的数据进行分组
        for(int i=0; i<fieldDataList.size(); i++){

            // 明细下包含子明细
            if(!StrUtils.isEmpty(subKey)){

                // Row 0 is created on first use and then reused, so every subset field shares one
                // detail row.
                Map<String, Object> detailDataMap = getMapByListIndex(detailList, 0);
                List<Map<String, Object>> subsetDataList = detailDataMap.containsKey(subKey) ? (List) detailDataMap.get(subKey) : new ArrayList<>();

                Map<String, Object> subsetDataMap = getMapByListIndex(subsetDataList, i);

                subsetDataMap.put(fieldKey, fieldDataList.get(i));

                updateListData(subsetDataList, i, subsetDataMap);

                detailDataMap.put(subKey, subsetDataList);
                updateListData(detailList, 0, detailDataMap);

            }else{

                Map<String, Object> detailDataMap = getMapByListIndex(detailList, i);

                detailDataMap.put(fieldKey, fieldDataList.get(i));

                updateListData(detailList, i, detailDataMap);

            }

        }

        // Puts back the same list object that was read or created above, so later calls extend it.
        addMap.put(detailKey , detailList);

    }

    /**
     * Replaces the item at an existing index or appends otherwise. add(index, …) needs index equal
     * to size, which holds because callers fill indexes in ascending order from 0.
     */
    private <T> void updateListData(List<T> myList, int index, T myData){
        if(myList.size() > index){
            myList.set(index, myData);
        }else{
            myList.add(index, myData);
        }
    }

    /**
     * Returns the stored map itself, so callers change rows in place, or a new map when the index
     * is past the end or the list is null.
     */
    private Map<String, Object> getMapByListIndex(List<Map<String, Object>> mList, int index){
        if(mList == null || mList.size() <= index){
            return new HashMap<>();
        }
        return mList.get(index);
    }

}
