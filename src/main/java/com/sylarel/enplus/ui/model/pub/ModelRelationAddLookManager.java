/*
 * Holds the settings of one relation field so that a relation look-or-add list can build its paged
 * request. One of the two init overloads runs first. It takes the earlier results plus either a
 * BViewContainer with a ModelDataProvider or a ViewContainer with a GlobalModelProvider, copies
 * the template id and version, resolves any data-source condition, and hands off to initParam.
 * getRequest then reads that stored state to choose a basic-data or model-data query from the
 * report service. get() returns one shared instance, so each init overwrites the state left by the
 * previous caller.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 *
 * 关联查看或者新增插件，存储复用数据对象
 */
public class ModelRelationAddLookManager {

    /**
     * Each map is one earlier related record; getRequest passes this list to StrUtils.joinByKey
     * under the keys id, detailId and subId to build the id strings it sends.
     */
    private List<Map<String, Object>> relationIdList;  //关联结果列表
    private BViewContainer mBContainer;
    private ModelDataProvider mBDataDelegate;
    private ViewContainer mContainer;
    private GlobalModelProvider mDataDelegate;

    private String relationRange;
    private String relationData; //关联数据

    private String templateId;
    private String relationType;

    private ModelFieldBean fieldBean;
    /**
     * Set in initParam by RelevanceViewUtils.getCommParams and passed unchanged to every query
     * built here.
     */
    private String commonSet;   // 公共参数,关联过滤参数
    private String version;

    /**
     * The relation data when relationType is "2", otherwise the field's template data id; handed
     * to DetailRefIntent.
     */
    private String defTimeplateId;
    private boolean isSingleSelect;
    private String fieldKey;
    /**
     * Selection-area mode: "4" is stored as "1", and only "2" and "3" fill areaField and
     * areaSubField.
     */
    private String areaType;
    private String areaField;
    private String areaSubField;
    private String showListStyle;

    private String controlField;
    private DetailRefIntent refIntent;

    /**
     * 基础数据构造参数
     */
    public void init(List<Map<String, Object>> relationIdList, BViewContainer container, ModelDataProvider dataProvider) {
        this.relationIdList = relationIdList;
        this.mBContainer = container;
        this.mBDataDelegate = dataProvider;

        // Every setting read below, and all of initParam, comes from this field bean.
        this.fieldBean = mBContainer.getFieldBean();
        relationRange = fieldBean.getRelationRange();
        relationData = fieldBean.getRelationData();
        relationType = fieldBean.getRelationType();
        // The template id and version come from the model bean's info and feed both the common
        // parameters and the model-data query.
        templateId = mBDataDelegate.getModelBean().getMdInfo().getTemplateId();
        version = mBDataDelegate.getModelBean().getMdInfo().getVersion();
        // The filter map is read only when isSourceCondition accepts the condition and
        // getRelationSet returns true, right after that call; in every other case initParam
        // receives null.
        if(RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition()) && RelevanceViewUtils.getRelationSet(this.mBContainer, this.mBDataDelegate, fieldBean.getRelationCondition())) {
            Map<String, Object> relationSetMap = RelevanceViewUtils.getRelationSetMap();
            initParam(relationSetMap);
        } else {
            initParam(null);
        }
    }

    /**
     * Same steps for the ViewContainer and GlobalModelProvider pair; the relation range, data and
     * type are left to initParam, which sets them for both overloads.
     */
    public void init(List<Map<String, Object>> relationIdList, ViewContainer container, GlobalModelProvider dataProvider) {
        this.relationIdList = relationIdList;
        this.mContainer = container;
        this.mDataDelegate = dataProvider;

        this.fieldBean = mContainer.getFieldBean();
        templateId = mDataDelegate.getGlobalModelBean().getMdInfo().getTemplateId();
        version = mDataDelegate.getGlobalModelBean().getMdInfo().getVersion();
        if(RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition()) && RelevanceViewUtils.getRelationSet(this.mContainer, this.mDataDelegate, fieldBean.getRelationCondition())) {
            Map<String, Object> relationSetMap = RelevanceViewUtils.getRelationSetMap();
            initParam(relationSetMap);
        } else {
            initParam(null);
        }
    }


    /**
     * Needs fieldBean, templateId and version already set, as both init overloads do; paramsMap
     * may be null.
     */
    private void initParam(Map<String, Object> paramsMap) {

        relationType = fieldBean.getRelationType();
        // Example: relationType "2" takes getRelationData() as the id, while "4" or any other
        // value takes getTemplateDataId().
        defTimeplateId = "2".equals(relationType) ? fieldBean.getRelationData() : fieldBean.getTemplateDataId();
        isSingleSelect = "1".equals(fieldBean.getMultipleFlag());
        fieldKey = fieldBean.getField();
        areaType = fieldBean.getSelAreaType();
        if("4".equals(areaType)) areaType = "1";
        // Mode "2" keeps one area field. Mode "3" stores the parent field as areaField and the
        // field itself as areaSubField, so areaField does not hold the same setting in both modes.
        if("2".equals(areaType)) {
            areaField = fieldBean.getSelAreaField();
        } else if("3".equals(areaType)) {
            areaField = fieldBean.getSelAreaParentField();
            areaSubField = fieldBean.getSelAreaField();
        }

        showListStyle = fieldBean.getShowListStyle();
        commonSet = RelevanceViewUtils.getCommParams(paramsMap, fieldBean.getField(), templateId, version, null, null);


        relationRange = fieldBean.getRelationRange();
        relationData = fieldBean.getRelationData();
        controlField = fieldBean.getField();
        refIntent = new DetailRefIntent(fieldKey, templateId, version, defTimeplateId, areaType, areaField, areaSubField, "", showListStyle);
        refIntent.setSingleSelect(isSingleSelect);
    }

    /**
     * Returns null when relationType is neither "2" nor "4", and the helpers also return null in
     * some empty-id cases, so callers must check before subscribing.
     */
    public Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> getRequest(String relationkey, String pageIndex, String pageSize, String sortField) {

        // When these strings are empty, the helpers below treat the list as being in its initial
        // state.
        String refIds = StrUtils.joinByKey(relationIdList, "id", true);
        String refDetailIds = StrUtils.joinByKey(relationIdList, "detailId", true);
        String refSubIds = StrUtils.joinByKey(relationIdList, "subId", true);
        Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> request = null;
        if("2".equals(relationType)) {    //基础数据引用
            request = getBasicRefData(refIds, relationkey, pageIndex, pageSize, sortField);
        } else if("4".equals(relationType)) {    //模型数据引用
            // fixedArea is always true here, so getRefData takes the fixed-range branch.
            request = getRefData(refIds, refDetailIds, refSubIds, true, relationkey, pageIndex, pageSize, sortField);
        }
        return request;
    }


    /**
     * 获取基础数据列表的引用数据
     *
     * */
    private Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> getBasicRefData(String refIds,
        String relationkey, String pageIndex, String pageSize, String sortField) {
        Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> request = null;
        // With no ids yet, a field that allows adding returns null and sends no request; any other
        // field queries the new-relation list.
        if(TextUtils.isEmpty(refIds)) {  //初始状态，请求新增列表
            if(fieldBean.isRelationAdd()){
                return null;
            }
            request = ApiManager.getReportService().queryNewRelationDataList(relationkey, pageIndex, commonSet, null, relationType, "1", relationData, pageSize, sortField);
        } else {  //非初始状态，则请求本字段的列表，根据数据源类型
            request = ApiManager.getReportService().queryNewRelationDataWithScreen(relationkey, pageIndex, commonSet, "0", refIds, "4", relationType, "1", relationData, pageSize, sortField);
        }
        return request;
    }


    /**
     * @param fixedArea    是否固定范围
     * */
    private Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> getRefData(String refId, String refDetailId, String refSubId, boolean fixedArea,
                                                                                     String relationkey, String pageIndex, String pageSize, String sortField) {

        // Without a main id there is nothing to look up, so the method returns null.
        if(TextUtils.isEmpty(refId)) return null;

        String refIds = null, selAreaField = null, selAreaParentField = null, parentIds = null;

        // Picks the ids to send by area mode. Example: in mode "2", a result {id: A, detailId: B}
        // sends refIds B with parentIds A. Mode "3" goes one level down, sending subId with
        // detailId as the parent.
        if("1".equals(areaType)) {   //固定范围的映射
            selAreaField = refIntent.getSelAreaField();
            refIds = refId;
        } else if("2".equals(areaType)){  //固定上一级，中间对象类型就是选择范围的字段
            selAreaField = refIntent.getSelAreaField();
            refIds = refDetailId;
            parentIds = refId;
        } else if("3".equals(areaType)) {   //属性关联的映射
            selAreaField = refIntent.getSelAreaSubField();
            selAreaParentField = refIntent.getSelAreaField();
            refIds = refSubId;
            parentIds = refDetailId;
        }

        /**
         * 是否固定范围，传参，region会产生变化: ture===>固定是1，
         * flase====>随手动变化 cd 当前层级
         * */
        Observable<BaseData<CommBasePage<List<Map<String, Object>>>>> request = null;
        // Unless showListStyle is "2", the area-mode refIds are sent; with style "2", the main
        // refId is sent instead. Only the non-fixed branch passes areaType and the area fields;
        // every other call sends mode "1" with nulls.
        if(fixedArea) {
            if(fieldBean == null || !"2".equals(fieldBean.getShowListStyle())) {
                request = ApiManager.getReportService().querySubDataList(refIds, "2", "1", null, null, null, controlField, templateId, version, relationkey, pageIndex, commonSet, pageSize, sortField);
            } else {
                request = ApiManager.getReportService().querySubDataList(refId, "2", "1", null, null, null, controlField, templateId, version, relationkey, pageIndex, commonSet, pageSize, sortField);
            }
        } else {
            if(fieldBean == null || !"2".equals(fieldBean.getShowListStyle())) {
                request = ApiManager.getReportService().querySubDataList(refIds, "2", areaType, selAreaField, selAreaParentField, parentIds, controlField, templateId, version, relationkey, pageIndex, commonSet, pageSize, sortField);
            } else {
                request = ApiManager.getReportService().querySubDataList(refId, "2", "1", null, null, null, controlField, templateId, version, relationkey, pageIndex, commonSet, pageSize, sortField);
            }
        }
        return request;
    }


    public ModelFieldBean getFieldBean() {
        return fieldBean;
    }


    /**
     * INSTANCE is created once, on the first get() call, through the holder's class
     * initialization.
     */
    static class LookManagerHolder {
        static final ModelRelationAddLookManager INSTANCE = new ModelRelationAddLookManager();
    }

    private ModelRelationAddLookManager() {

    }

    public static ModelRelationAddLookManager get() {
        return LookManagerHolder.INSTANCE;
    }
}
