/*
 * Prepares and runs the lookup behind a relation field on a model page, then writes the chosen
 * related record's values into the page's other controls. initParam must run first, then
 * initIntent, which either packs the field's settings into the ModelIntent for the manual
 * selection screen opened by skipManualRelation, or builds a DetailRefIntent and common-set string
 * for the automatic fetch started by getRelationListData. Fetched rows pass through processData,
 * which turns them into selected items in refIntent, and then processSetValue, which reports the
 * selected ids and maps source values onto main-area and sub-area views. The hasValue flag, set by
 * both entry calls, decides whether target views get new values or are only refreshed or emptied.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.activity.datasource.DetailRefDsMainActivity;
import com.sylarel.enplus.ui.model.bean.BViewContainer;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.DetailRefItem;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistCardView;
import com.sylarel.enplus.ui.model.bmodelviews.BModelSublistListView;
import com.sylarel.enplus.ui.model.bmodelviews.BaseBModelView;
import com.sylarel.enplus.ui.model.listener.ModelDataProvider;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 查看-引用相关数据源工具类
 */
public class ModelBRelationAddHelper extends BaseHelper{

    /**
     * The container of the relation field this helper serves; its field bean, sub-area key and
     * activity are read throughout.
     */
    private BViewContainer mContainer;
    private ModelDataProvider mDataDelegate;
    private ModelIntent modelIntent;
    private ModelFieldBean fieldBean;
    /**
     * Built only on the automatic path in autoInitParam; it holds the area settings read back by
     * getRefData and processSingle, and collects the selected items whose submit data is applied.
     */
    private DetailRefIntent refIntent;
    /**
     * Extra query parameters from RelevanceViewUtils.getCommParams, sent with every automatic
     * fetch.
     */
    private String commonSet;  //通用设置
    private String templateId;
    private String version;
    /**
     * Area depth as a string: "1" covers main rows only, "2" adds detail rows, "3" adds sub rows
     * under the detail rows; a configured "4" is stored as "1".
     */
    private String areaType; //数据选择范围
    private String areaField; //数据选择范围字段
    private String areaSubField;
    private String fieldKey;  // 控件字段
    /**
     * Set by getRelationListData and skipManualRelation; when false, target views are only
     * refreshed or emptied and the id listener receives null.
     */
    private boolean hasValue; //是否需要填充值
    private String defTimeplateId; //默认数据模板id
    private String relationData;  //相关模板
    private String controlField;
    /**
     * True when the field's multiple flag equals "1"; when true only the first returned row is
     * used.
     */
    private boolean isSingleSelect;
    private String showListStyle; // 列表样式
    private String relationRange; //关联范围
    /**
     * Set only on the automatic path; only "2" and "4" make getRelationListData send a request.
     */
    private String relationType;
    private RelevanceResultProcess relevanceResultProcess;

    public ModelBRelationAddHelper(BaseActivity activity) {
        super(activity);
        relevanceResultProcess = new RelevanceResultProcess(activity);
    }

    /**
     * Must be called before initIntent, which reads fieldBean and mContainer.
     */
    public void initParam(BViewContainer mContainer, ModelDataProvider mDataDelegate){
        this.mContainer = mContainer;
        this.mDataDelegate = mDataDelegate;
        this.fieldBean = mContainer.getFieldBean();
    }

    /**
     * 初始化跳转参数
     */
    public void initIntent(ModelIntent intent) {
        this.modelIntent = intent;
        // The manual path needs both a manual relation field and edit rights; a manual field
        // without edit rights is prepared for an automatic fetch instead.
        if( fieldBean.isManualRelationField() && mContainer.isEditRight()){
            manualInitParam();
        }else{
            autoInitParam();
        }
    }
    /**
     * 手动关联字段赋值
     */
    private void manualInitParam() {
        // Same flag rule as autoInitParam, so both paths agree on single selection.
        isSingleSelect = "1".equals(fieldBean.getMultipleFlag());
        areaType = fieldBean.getSelAreaType();
        //选择范围为4时按1传
        if( "4".equals(areaType)){
            areaType = "1";
        }
        //字段编码
        modelIntent.putItemMap(ModelKey.FIELD_KEY,fieldBean.getField());
        //数据模版编码
        modelIntent.putItemMap(ModelKey.TEMPLATE_ID,
                TextUtils.isEmpty(mDataDelegate.getModelBean().getMdInfo().getTemplateId()) ?
                        mDataDelegate.getModelBean().getMdInfo().getObjTypeId() :
                        mDataDelegate.getModelBean().getMdInfo().getTemplateId() );
        //版本
        modelIntent.putItemMap(ModelKey.TEMPLATE_VERSION,mDataDelegate.getModelBean().getMdInfo().getVersion());
        //范围
        modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_TYPE,areaType);
        //范围标识
        if ("2".equals(areaType)) {
            // Area type "2" needs one range field, type "3" needs a parent and a sub field, and
            // type "1" sends neither.
            modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD,fieldBean.getSelAreaField());
        } else if ("3".equals(areaType)) {
            // For type "3" the parent field goes under the area-field key and the field itself
            // under the sub-field key.
            modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD,fieldBean.getSelAreaParentField());
            modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_SUB_FILED,fieldBean.getSelAreaField());
        }
        //相关配置主数据源名称
        modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_MAIN_NAME,fieldBean.getRelationTempName());
        //模块id
        modelIntent.putItemMap(ModelKey.DETAIL_REF_RELATIONDATA,fieldBean.getRelationData());
        //关联类型
        modelIntent.putItemMap(ModelKey.DETAIL_REF_RELATIONTYPE,fieldBean.getRelationType());
        //数据id
        modelIntent.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID,fieldBean.getTemplateDataId());
        //展示内容
        modelIntent.putItemMap(ModelKey.DETAIL_REF_SHOW_CONTENT,fieldBean.getShowContent());
        //展示样式
        modelIntent.putItemMap(ModelKey.DETAIL_REF_SHOW_LIST_STYLE,fieldBean.getShowListStyle());
        //关联范围
        modelIntent.putItemMap(ModelKey.DETAIL_REF_RELATION_RANGE,fieldBean.getRelationRange());
        //数据过滤
        modelIntent.putItemMap(ModelKey.DETAIL_REF_DATA_FILTRATION,fieldBean.getDataFiltrationJsonStr());
        //是否单选
        modelIntent.putItemMap(ModelKey.DETAIL_REF_SINGLE_SELECT,isSingleSelect);
        //关联集合
        Map<String, Object> relationMap = RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())
                && RelevanceViewUtils.getRelationSet(mContainer, mDataDelegate, fieldBean.getRelationCondition()) ?
                RelevanceViewUtils.getRelationSetMap() : null;

        // relationMap stays null unless the relation condition is a source condition and
        // getRelationSet returns true; getCommParams receives it either way.
        String comm = RelevanceViewUtils.getCommParams(relationMap, fieldBean.getField(), mContainer.getTemplateId(), mContainer.getVersion(), null, null);
        // An empty result means there are no common parameters, so the key is left out of the
        // intent rather than set to an empty string.
        if( !"".equals(comm) ){
            modelIntent.putItemMap(ModelKey.DETAIL_REF_COMMONSET, comm);
        }
    }

    /**
     * 自动关联字段初始化参数
     */
    private void autoInitParam() {
        this.relationType = fieldBean.getRelationType();
        // Relation type "2" uses the relation data as the default template id; any other type uses
        // the template data id.
        this.defTimeplateId =  "2".equals(relationType) ? fieldBean.getRelationData() : fieldBean.getTemplateDataId();
        this.isSingleSelect = "1".equals(fieldBean.getMultipleFlag());  //单多选
        this.fieldKey = fieldBean.getField();
        // Unlike manualInitParam, no fallback to the object type id is applied here.
        this.templateId = mDataDelegate.getModelBean().getMdInfo().getTemplateId();
        this.version = mDataDelegate.getModelBean().getMdInfo().getVersion();

        this.areaType = fieldBean.getSelAreaType();
        //选择范围为4时按1传
        if( "4".equals(areaType)){
            areaType = "1";
        }

        // areaField and areaSubField are assigned only for types "2" and "3".
        if( "2".equals(areaType) ){
            this.areaField = fieldBean.getSelAreaField();
        }else if("3".equals(areaType)){
            this.areaField = fieldBean.getSelAreaParentField();
            this.areaSubField = fieldBean.getSelAreaField();
        }
        this.showListStyle = fieldBean.getShowListStyle();

        //关联集合
        Map<String, Object> relationMap = RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())
                && RelevanceViewUtils.getRelationSet(mContainer, mDataDelegate, fieldBean.getRelationCondition()) ?
                RelevanceViewUtils.getRelationSetMap() : null;

        // Kept in a field because every later request in getBasicRefData and getRefData sends it.
        commonSet = RelevanceViewUtils.getCommParams(relationMap, fieldBean.getField(), mContainer.getTemplateId(), mContainer.getVersion(), null, null);
        this.relationRange = fieldBean.getRelationRange();
        this.relationData = fieldBean.getRelationData();
        this.controlField = fieldBean.getField();
        // refIntent has to exist before getRelationListData, since both request paths and all
        // selection steps read it.
        refIntent = new DetailRefIntent(fieldKey,templateId,
                version,defTimeplateId,areaType,areaField,areaSubField,"",showListStyle);
        refIntent.setSingleSelect(isSingleSelect);
    }

    /**
     * 请求列表数据
     * @param hasValue
     */
    public void getRelationListData(boolean hasValue){
        // The progress dialog is shown before either request is sent.
        showDialog();
        // Stored before the request so the asynchronous success path sees the caller's choice.
        this.hasValue = hasValue;
        // Both calls pass no parent id and no callback, so results go straight into refIntent and
        // processData; relation types other than "2" and "4" fetch nothing.
        if( "2".equals(relationType) ){
            getBasicRefData(null,null);
        }else if("4".equals(relationType)){
            getRefData(null,null,null,false,null);
        }
    }

    /**
     * 获取基础数据
     * @param parentId  主区域数据Id
     * @param dataCallback  回调函数
     */
    private void getBasicRefData(String parentId, final DataCallback dataCallback) {
        (TextUtils.isEmpty(parentId) ? ApiManager.getReportService().queryNewRelationDataList("[]", null, commonSet, null,
                relationType, "1", relationData, "1", "1000")
                : ApiManager.getReportService().queryNewRelationDataWithScreen("[]", null,commonSet,
                "0", parentId, "4", relationType, "1", relationData, "1", "1000")
        ).compose(new BaseDataTransformer<CommBasePage<List<Map<String,Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> model) {
                        // When parentId is empty the unscreened list query runs, otherwise the
                        // screened query filters by parentId; both ask for page "1" with size
                        // "1000". A null model is ignored and no callback is made.
                        if (model != null) {
                            List<Map<String,Object>> list = model.getRecords();
                            if( dataCallback != null ){
                                // A supplied callback gets null when parentId is empty, so only
                                // screened lookups hand rows back to it; with no callback the rows
                                // seed refIntent and are then applied.
                                dataCallback.onResult( TextUtils.isEmpty(parentId) ? null : list );
                            }else{
                                refIntent.initData(list);
                                // Resolves to the private List overload of processData, not the
                                // public Object one, because the argument's static type is the
                                // more specific List.
                                processData(list);
                            }
                        }
                    }
                    @Override
                    public void onFailed(int failCode, String msg) {
                        // Failures reach only a supplied callback, which gets null; on the
                        // automatic path, with no callback, nothing further happens.
                        if( dataCallback != null ){
                            dataCallback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        if( dataCallback != null ){
                            dataCallback.onResult(null);
                        }
                    }
                },0,true));
    }

    /**
     * 获取第1层和第2层的数据
     * @param parentId                首层id
     * @param areaId                  父id
     * @param subAreaId               子层id
     * @param useFixedType            是否选取固定type
     * @param dataCallback            回调
     */
    private void getRefData(String parentId, String areaId, String subAreaId, boolean useFixedType, final DataCallback dataCallback) {
        // A raw Observable, so the compose and subscribe below are unchecked.
        Observable observable;
        // With no parent id the first-level query by the area field runs, without any
        // depth-specific ids.
        if( TextUtils.isEmpty( parentId ) ){
            observable = ApiManager.getReportService().querySubDataListByArea("1", refIntent.getSelAreaField(), null, null, controlField,
                    templateId, version, null, null, commonSet, "1", "1000");
        }else{
            String pId = null; //查询的数据id
            String selRefField = null; //范围字段
            String parentField = null; //上层范围字段
            String mainId = null; //上层数据id
            // The queried id and its range field depend on depth: type "1" queries parentId on the
            // area field; type "2" queries areaId under mainId parentId; type "3" queries
            // subAreaId on the sub field under mainId areaId, with the area field as parent field.
            // For example, type "3" with ids A, B, C sends pId C and mainId B. Any other type
            // leaves all four null.
            if( "1".equals(areaType)){
                pId = parentId;
                selRefField = refIntent.getSelAreaField();
            }else if( "2".equals(areaType) ){
                pId = areaId;
                mainId = parentId;
                selRefField = refIntent.getSelAreaField();
            }else if( "3".equals(areaType) ){
                pId = subAreaId;
                mainId = areaId;
                selRefField = refIntent.getSelAreaSubField();
                parentField = refIntent.getSelAreaField();
            }
            // 列表样式为2时按主表查询
            if( useFixedType ){
                // With useFixedType the area type sent is the constant "1" instead of areaType; a
                // null fieldBean or a style other than "2" sends the depth-specific ids computed
                // above.
                if( fieldBean == null || !"2".equals(fieldBean.getShowListStyle())){
                    observable = ApiManager.getReportService().querySubDataList(pId, "2",
                            "1", selRefField, parentField, mainId, controlField, templateId, version, null, null, commonSet, "1", "1000");
                }else{
                    observable = ApiManager.getReportService().querySubDataList(parentId, "2",
                            "1", null, null, null, controlField, templateId, version, null, null, commonSet, "1", "1000");
                }
            }else if(fieldBean == null || !"2".equals(fieldBean.getShowListStyle())){
                // Same query as the fixed-type branch, but passing areaType itself.
                observable = ApiManager.getReportService().querySubDataList(pId, "2",
                        areaType, selRefField, parentField, mainId, controlField, templateId, version, null, null, commonSet, "1", "1000");
            }else{
                observable = ApiManager.getReportService().querySubDataList(parentId, "2",
                        "1", null, null, null, controlField, templateId, version, null, null, commonSet, "1", "1000");
            }
        }

        observable.compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> model) {
                        // Success, failure and error are handled exactly as in getBasicRefData.
                        if (model != null) {
                            List<Map<String,Object>> list = model.getRecords();
                            if( dataCallback != null ){
                                dataCallback.onResult( TextUtils.isEmpty(parentId) ? null : list );
                            }else{
                                refIntent.initData(list);
                                processData(list);
                            }
                        }
                    }
                    @Override
                    public void onFailed(int failCode, String msg) {
                        if( dataCallback != null ){
                            dataCallback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        if( dataCallback != null ){
                            dataCallback.onResult(null);
                        }
                    }
                },0,true));
    }

    /**
     * Public entry for an untyped result: it moves to a new thread and back to the main thread,
     * applies only List values, prints and swallows any exception from processSetValue, and then
     * closes the dialog. A value that is not a List, null included, only closes the dialog.
     */
    public void processData(Object dataList){
        showDialog();
        Observable.just(dataList).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if( o instanceof List){
                    try{
                        processSetValue((List<Map<String, Object>>) o);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                closeDialog();
            }
        });
    }

    /**
     * 直接处理服务端返回的数据
     * @param dataList
     */
    private void processData(List<Map<String,Object>> dataList) {
        // A null or empty list does nothing. Multiple selection adds each row's id as an item,
        // skipping rows refIntent already reports as selected, and then applies the result once.
        if (dataList != null && dataList.size() > 0 ) {
            if( isSingleSelect ){
                processSingle(dataList);
            }else{
                for( Map<String, Object> map : dataList ){
                    String mainId = StrUtils.toStr(map.get("id")); //取到主ID
                    if( !refIntent.isSelect( getDetailRefItem(mainId) ) ){
                        refIntent.selectItemData(getDetailRefItem(mainId));
                    }
                }
                processResult();
            }
        }
    }

    /**
     * 单选的处理结果
     * @param dataList
     */
    private void processSingle(List<Map<String, Object>> dataList) {
        // A null or empty first row ends processing without selecting anything.
        Map<String, Object> map = dataList.get(0); //单选取第一条数据
        if( map != null && map.size() > 0 ){
            String mainId = StrUtils.toStr(map.get("id")); //取到主ID
            // If the area type or the list style is "1", the main row id itself is selected;
            // otherwise the nested detail list stored under the area field is followed.
            if("1".equals(refIntent.getSelAreaType()) || "1".equals(refIntent.getShowListStyle())){
                //全选主表
                refIntent.selectItemData(getDetailRefItem(mainId));
                processResult();
            }else{
                Object detailValue = map.get(refIntent.getSelAreaField());
                // Nested lists are used only when they are ArrayList instances; any other value
                // ends processing silently.
                if( detailValue != null && detailValue instanceof ArrayList){
                    try{
                        List<Map<String, Object>> detailList = (List<Map<String, Object>>) detailValue;
                        // The whole detail list and the main id are stored on refIntent before one
                        // detail row is chosen.
                        refIntent.setSelectDetailDatas(detailList);
                        refIntent.setSelectMainId(mainId);
                        Map<String, Object> detailFirst = detailList.get(0); //单选情况下值取第一个
                        if( detailFirst != null && detailFirst.size() > 0 ){
                            // detailId is read from detailFirst, not from the main row map.
                            String detailId = StrUtils.toStr(detailFirst.get("id"));
                            // Area type "2" stops at the detail row; any other type descends to
                            // the sub list under the sub field and selects its first entry's id.
                            if( "2".equals(refIntent.getSelAreaType())){
                                //只有附表数据
                                refIntent.selectItemData(getDetailRefItem(detailId));
                                processResult();
                            }else{
                                //附表和辅表数据
                                Object subDetailValue = detailFirst.get(refIntent.getSelAreaSubField());
                                if( subDetailValue != null && subDetailValue instanceof ArrayList){
                                    List<Map<String, Object>> subDetailValueList = (List<Map<String, Object>>)subDetailValue;
                                    refIntent.setSelectSubDatas(subDetailValueList);
                                    // The detail id is recorded together with the sub list so the
                                    // selection keeps its parent.
                                    refIntent.setSelectDetailId(detailId);
                                    Map<String, Object> subDetailFirst = subDetailValueList.get(0); //单选情况下取值第一个
                                    if( subDetailFirst != null && subDetailFirst.size() > 0 ){
                                        String subDetailId = StrUtils.toStr(subDetailFirst.get("id")); //取到辅表ID
                                        refIntent.selectItemData( getDetailRefItem(subDetailId));
                                        processResult();
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        // Exceptions here, such as an empty nested list on get(0), are swallowed,
                        // leaving no selection applied.
                        e.toString();
                    }
                }
            }
        }
    }

    /**
     * 创建相关数据对象
     * @param id
     * @return
     */
    private DetailRefItem getDetailRefItem(String id){
        // Each call creates a new item carrying the id and refIntent's list style.
        return new DetailRefItem(id,refIntent.getShowListStyle());
    }

    /**
     * 执行结果处理
     */
    private void processResult() {
        // Applies whatever rows refIntent returns as submit data for the current selection.
        processSetValue( refIntent.getSubmitData() );
    }

    /**
     * 将响应回来的数据填充到各个页面控件上
     * @param dataList
     */
    private void processSetValue(List<Map<String, Object>> dataList) {
        // An empty list is ignored; the ids are reported through processIdList before any view
        // value is set.
        if( dataList.size() > 0 ){
            processIdList(dataList);
            // The listener receives a map whose "dataMap" entry holds the rows and whose "refMap"
            // entry maps each target field key to the source key read from a row.
            relevanceResultProcess.process(dataList, fieldBean, mContainer.getSubFieldKey(),
                    new RelevanceResultProcess.IListener() {
                        @Override
                        public void onDataNext(Map<String, Object> map) {
                            List<Map<String, Object>> dataMap = (List<Map<String, Object>>) map.get("dataMap");
                            Map<String, Object> refMap = (Map<String, Object>)map.get("refMap");
                            //设置值
                            if( dataMap != null && refMap != null ){
                                List<String> mainFieldList = new ArrayList<>();
                                Map<String, List<String>> subFieldListMap = new HashMap<>();
                                Map<String, Object> requestFields = new HashMap<>();
                                Map<String, Object> templateIdMap = new HashMap<>();
                                Map<String, Object> relevanceByKey = new HashMap<>();
                                // Each target field is sorted by its view: sub-area fields are
                                // grouped by their sub-area key without duplicates, the rest go to
                                // mainFieldList, and fields with no view are skipped.
                                for( Map.Entry<String, Object> fieldEntry : refMap.entrySet() ){
                                    BaseBModelView baseBModelView = mDataDelegate.getViewInfo().getOnlyView(fieldEntry.getKey());
                                    if( baseBModelView != null ){
                                        if( baseBModelView.getContainer().isSubAreaField() ){
                                            String subFieldKey = baseBModelView.getContainer().getSubFieldKey();
                                            List<String> subFieldList = subFieldListMap.get(subFieldKey);
                                            if( subFieldList == null ){
                                                subFieldList = new ArrayList<>();
                                                subFieldListMap.put(subFieldKey, subFieldList);
                                            }
                                            if( !subFieldList.contains( fieldEntry.getKey() ) ){
                                                subFieldList.add(fieldEntry.getKey());
                                            }
                                        }else{
                                            mainFieldList.add(fieldEntry.getKey());
                                        }
                                    }
                                }
                                // Single selection reads plain values from the first row and
                                // multiple selection from the last; with three rows, index 2 is
                                // used.
                                Map<String, Object> objectMap = dataMap.get( isSingleSelect ? 0 : dataMap.size() -1 );
                                setMainData(refMap, mainFieldList, objectMap);
                                setDetailData(dataMap, refMap, subFieldListMap, objectMap);
                            }
                        }
                    });
        }
    }

    /**
     * 设置详情数据 (即设置子表数据)
     */
    private void setDetailData(List<Map<String, Object>> relationList, Map<String, Object> refMap,
                               Map<String, List<String>> subFieldListMap, Map<String, Object> relationMap) {
        // A group for this helper's own sub-area belongs to the same sub-list line, so each
        // field's view is found by area and set directly; any other group is a whole sub-list in
        // the main area, reloaded from all relation rows or emptied.
        for(Map.Entry<String, List<String>> fieldEntry : subFieldListMap.entrySet() ){
            //子区域关联字段
            if( fieldEntry.getKey().equals( mContainer.getSubFieldKey() ) ){
                for( String fieldValue : fieldEntry.getValue() ){
                    BaseBModelView baseBModelView = mDataDelegate.getViewInfo().getViewByArea(mContainer,fieldValue);
                    if(baseBModelView != null ){
                        // needRefresh is set on the view before either its value is set or it is
                        // refreshed.
                        baseBModelView.needRefresh = true;
                        if( hasValue ) {
                            Object fieldKey = refMap.get(fieldValue);
                            List<Map<String, Object>> mappingRuleMap = mContainer.getFieldBean().getMappingRule();
                            // The value is the source row's entry under the refMap source key,
                            // passed through the field's mapping rules.
                            baseBModelView.setViewValue(RelevanceViewUtils.processRelationMappingValue(fieldValue, relationMap.get(fieldKey),mappingRuleMap));
                        }else{
                            baseBModelView.onRefresh();
                        }
                    }
                }
            }else{
                if( hasValue ) {
                    BaseBModelView baseBModelView = mDataDelegate.getViewInfo().getMainAreaView(fieldEntry.getKey());
                    if( baseBModelView != null ){
                        // Only list-style and card-style sub-list views are filled; other view
                        // types are skipped.
                        if( baseBModelView instanceof BModelSublistListView ){
                            ((BModelSublistListView)baseBModelView).reloadData(relationList, refMap);
                        }else if( baseBModelView instanceof BModelSublistCardView){
                            ((BModelSublistCardView)baseBModelView).fillFromMapping(relationList,refMap);
                        }
                    }
                }else{
                    BaseBModelView baseBModelView = mDataDelegate.getViewInfo().getMainAreaView(fieldEntry.getKey());
                    if( baseBModelView != null ){
                        if( baseBModelView instanceof BModelSublistListView ){
                            ((BModelSublistListView)baseBModelView).reloadData(null, null);
                        }else if( baseBModelView instanceof BModelSublistCardView){
                            ((BModelSublistCardView)baseBModelView).fillFromMapping((List)null,(Map)null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置主表数据
     * @param refMap
     * @param mainFieldList
     * @param relationMap
     */
    private void setMainData(Map<String, Object> refMap, List<String> mainFieldList,
                             Map<String, Object> relationMap) {
        // Main-area fields with no view are skipped; each found view is marked for refresh and
        // then set or refreshed according to hasValue.
        for( String fieldValue : mainFieldList ){
            BaseBModelView baseBModelView = mDataDelegate.getViewInfo().getMainAreaView(fieldValue);
            if( baseBModelView != null ){
                baseBModelView.needRefresh = true;
                if( hasValue ) {
                    Object fieldKey = refMap.get(fieldValue);
                    List<Map<String, Object>> mappingRuleMap = mContainer.getFieldBean().getMappingRule();
                    // The source value comes from the single chosen row, looked up by the refMap
                    // source key and converted by the mapping rules.
                    baseBModelView.setViewValue(RelevanceViewUtils.processRelationMappingValue(fieldValue, relationMap.get(fieldKey),mappingRuleMap));
                }else{
                    baseBModelView.onRefresh();
                }
            }
        }
    }

    /**
     * 增加关联字段ID集合
     * @param refIdList
     */
    private void processIdList(List<Map<String, Object>> refIdList){
        // One id map is built per row, keyed by depth: type "1" gives id; type "2" gives id from
        // mainId and detailId from id; type "3" gives id, detailId and subId. For example, a type
        // "2" row with mainId M and id D becomes id M, detailId D. Any other type adds an empty
        // map per row.
        List<Map<String, Object>> idKeyList = new ArrayList<>();
        for( Map<String, Object> mapValue : refIdList ){
            Map<String, Object> idKeyMap = new HashMap<>();
            if( "1".equals(areaType) ){
                idKeyMap.put("id", mapValue.get("id"));
            }else if("2".equals(areaType)){
                idKeyMap.put("id", mapValue.get("mainId"));
                idKeyMap.put("detailId", mapValue.get("id"));
            }else if("3".equals(areaType)){
                idKeyMap.put("id", mapValue.get("mainId"));
                idKeyMap.put("detailId", mapValue.get("detailId"));
                idKeyMap.put("subId", mapValue.get("id"));
            }
            idKeyList.add(idKeyMap);
        }
        // The listener inherited from the base helper receives the ids only when hasValue is true
        // and null otherwise; with no listener the list is dropped.
        if( listener != null ){
            if( hasValue ){
                listener.onResult(idKeyList);
            }else{
                listener.onResult(null);
            }
        }
    }

    /**
     * 获取增加关联附表id
     */
    public List<Map<String, Object>> getRelationAddId(){
        // Saved relation ids are stored under the field key plus ModelKey.RELATIONDATA; an empty
        // list comes back when nothing is saved or the sub-list view cannot be found.
        List<Map<String, Object>> relationIdList = new ArrayList<>();
        Map<String, Object> saveMap = mDataDelegate.getDataMap();
        String fieldKey = mContainer.getFieldBean().getField() + ModelKey.RELATIONDATA;
        if( saveMap != null ){
            if(mContainer.isSubAreaField()){
                // The row index is the list view's item position for the sub index, or the
                // container's temp position for a card view; other view types keep index 0.
                int position = 0;
                BaseBModelView baseBModelView = mDataDelegate.getViewInfo().getMainAreaView(mContainer.getSubFieldKey());
                if( baseBModelView != null && baseBModelView instanceof BModelSublistListView ){
                    position = ((BModelSublistListView)baseBModelView).getItemPosition(mContainer.getSubIndex());
                }else if( baseBModelView != null && baseBModelView instanceof BModelSublistCardView){
                    position = mContainer.getTempPosition();
                }
                if( baseBModelView == null ){
                    return relationIdList;
                }
                try{
                    List<Map<String, Object>> subRelationList = (List<Map<String, Object>>) saveMap.get(fieldKey);
                    // A value saved directly under the key wins; otherwise the same key is read
                    // from the sub-list row at position, which can yield null if that row lacks
                    // it.
                    if (subRelationList == null) {
                        //如果空取子表对应行的数据
                        List<Map<String, Object>> detailList = (List<Map<String, Object>>)saveMap.get(mContainer.getSubFieldKey());
                        if( detailList != null && detailList.size() > position ){
                            subRelationList = (List<Map<String, Object>>)detailList.get(position).get(fieldKey);
                            relationIdList =  subRelationList;
                        }
                    }else{
                        relationIdList =  subRelationList;
                    }
                }catch (Exception e){
                    // A failed cast is swallowed and the list built so far is returned.
                    e.toString();
                }
            }else{
                try{
                    // In the main area the stored value is returned as is, which is null when the
                    // key is absent.
                    relationIdList = (List<Map<String, Object>>) saveMap.get(fieldKey); //关联附表id
                }catch (Exception e){
                    e.toString();
                }
            }
        }
        return relationIdList;
    }

    /**
     * 手动跳转过去关联逻辑
     */
    public void skipManualRelation(boolean hasValue) {
        // Stored so that a later processData call either sets values or only refreshes views.
        this.hasValue = hasValue;
        if( mContainer.isNewHandWork() ){
            // The new-hand-work flag is added only when it is true.
            modelIntent.putItemMap(ModelKey.IS_NEW_HAND_WORK, mContainer.isNewHandWork());
        }

        // Opens the manual selection screen with the parameters set in manualInitParam, so
        // initIntent must have run on the manual path first.
        DetailRefDsMainActivity.start(mContainer.getActivity(),modelIntent, 6029);
    }

}
