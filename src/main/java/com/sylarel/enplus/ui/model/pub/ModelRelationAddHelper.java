/*
 * Fills a relation field's linked values into the form by fetching or receiving related records
 * and copying their mapped fields into main-area, detail-area and subset views. initParam must run
 * before initIntent. initIntent either loads the picker parameters into the ModelIntent used by
 * skipManualRelation, or fills the fields and the DetailRefIntent that automatic fetching needs.
 * getRelationListData queries by relationType, selects the first or all returned records in
 * refIntent and hands the submit data to processSetValue; processData(Object) enters the same fill
 * step with a list supplied from outside. processSetValue reports the record ids to the listener,
 * sorts the relation map's target keys by area, and then writes or clears views depending on
 * hasValue.
 */
package com.sylarel.enplus.ui.model.pub;

import android.text.TextUtils;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.helper.BaseHelper;
import com.sylarel.enplus.ui.model.activity.datasource.DetailRefDsMainActivity;
import com.sylarel.enplus.ui.model.bean.DetailRefIntent;
import com.sylarel.enplus.ui.model.bean.DetailRefItem;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.modelviews.BaseModelView;
import com.sylarel.enplus.ui.model.modelviews.ModelDetailView;
import com.sylarel.enplus.ui.model.modelviews.ModelSubsetView;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fields set by initParam and initIntent are read later by the request callbacks and the fill
 * methods, so the init calls must come first.
 */
public class ModelRelationAddHelper extends BaseHelper {

    private ViewContainer  mContainer;
    private GlobalModelProvider mDataDelegate;
    /**
     * Taken from the container in initParam; every later method reads the relation settings from
     * it.
     */
    private ModelFieldBean fieldBean;
    private ModelIntent    modelIntent;

    private DetailRefIntent refIntent; // 关联意图

    /**
     * Field key of the relation field, sent as the control field in the querySubDataList requests.
     */
    private String controlField;
    /**
     * Selects the query in getRelationListData ("2" or "4"); it is assigned only in autoInitParam.
     */
    private String relationType;
    private String relationData;
    /**
     * Holds relationData when relationType is "2" and templateDataId otherwise; it is passed to
     * DetailRefIntent.
     */
    private String defTimeplateId;
    private String fieldKey;
    private String templateId;
    private String version;
    /**
     * True when multipleFlag is "1". It makes processData select one record and makes onDataNext
     * read the first row instead of the last.
     */
    private boolean isSingleSelect;
    /**
     * Per the comments in getRefData, "1" is the main area, "2" the detail area and "3" the subset
     * area; "4" is rewritten to "1" in both init methods.
     */
    private String areaType;
    private String areaField;
    private String areaSubField;
    /**
     * Filter parameter string from RelevanceViewUtils.getCommParams, sent with every query; only
     * autoInitParam assigns it.
     */
    private String commonSet;
    private String showListStyle;
    private String relationRange;
    /**
     * Set by getRelationListData or skipManualRelation. When it is false, target views are reset
     * and cleared instead of filled, and the listener receives null.
     */
    private boolean hasValue;

    /**
     * Turns the selected rows into the "dataMap"/"refMap" pair that onDataNext reads.
     */
    private RelevanceResultProcess relevanceResultProcess;

    public ModelRelationAddHelper(BaseActivity activity) {
        super(activity);
        relevanceResultProcess = new RelevanceResultProcess(activity);
    }

    /**
     * Must be called before initIntent, because both init branches read fieldBean and mContainer
     * as set here.
     */
    public void initParam(ViewContainer pContainer, GlobalModelProvider pDataDelegate) {
        mContainer = pContainer;
        mDataDelegate = pDataDelegate;
        fieldBean = mContainer.getFieldBean();
    }

    /**
     * The manual picker is used only when the field is a manual relation field and the container
     * has edit rights. Otherwise autoInitParam runs, which is the branch that sets relationType
     * and refIntent for getRelationListData and processData.
     */
    public void initIntent(ModelIntent intent) {
        this.modelIntent = intent;
        if (fieldBean.isManualRelationField() && mContainer.isEditRight()) {
            manualInitParam();
        } else {
            autoInitParam();
        }
    }

    /**
     * 手动初始化参数
     */
    private void manualInitParam() {
        // Writes the picker parameters into modelIntent instead of fields, so skipManualRelation
        // can launch the selection screen with them. isSingleSelect and areaType are still kept as
        // fields because processIdList and the fill methods read them.
        isSingleSelect = "1".equals(fieldBean.getMultipleFlag());
        areaType = fieldBean.getSelAreaType();
        // Area type "4" is handled as main area "1" here and in autoInitParam, so the later
        // branches see "1", "2", "3" or some other value.
        if ("4".equals(areaType)) {
            areaType = "1";
        }
        modelIntent.putItemMap(ModelKey.FIELD_KEY, fieldBean.getField());
        modelIntent.putItemMap(ModelKey.TEMPLATE_ID, mDataDelegate.getGlobalModelBean().getMdInfo().getTemplateId());
        modelIntent.putItemMap(ModelKey.TEMPLATE_VERSION, mDataDelegate.getGlobalModelBean().getMdInfo().getVersion());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_TYPE, areaType);
        // The detail area ("2") needs only the area field. The subset area ("3") needs the parent
        // detail field as area field and the subset field as sub field.
        if ("2".equals(areaType)) {
            modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD, fieldBean.getSelAreaField());
        } else if ("3".equals(areaType)) {
            modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_FIELD, fieldBean.getSelAreaParentField());
            modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_SUB_FILED, fieldBean.getSelAreaField());
        }
        modelIntent.putItemMap(ModelKey.DETAIL_REF_AREA_MAIN_NAME, fieldBean.getRelationTempName());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_RELATIONDATA, fieldBean.getRelationData());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_RELATIONTYPE, fieldBean.getRelationType());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_TEMPLATEID, fieldBean.getTemplateDataId());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_SHOW_CONTENT, fieldBean.getShowContent());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_SHOW_LIST_STYLE, fieldBean.getShowListStyle());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_RELATION_RANGE, fieldBean.getRelationRange());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_DATA_FILTRATION, fieldBean.getDataFiltrationJsonStr());
        modelIntent.putItemMap(ModelKey.DETAIL_REF_SINGLE_SELECT, isSingleSelect);

        Map<String, Object> relationMap = null;

        // Source values are resolved only when the relation condition refers to a source field and
        // getRelationSet returns true; otherwise getCommParams is given a null map.
        boolean isNeedCheckCommonSet = RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())// 检查过滤条件是否存在来源字段
                && RelevanceViewUtils.getRelationSet(mContainer, mDataDelegate, fieldBean.getRelationCondition());

        if (isNeedCheckCommonSet) {
            relationMap = RelevanceViewUtils.getRelationSetMap(); //条件集合
        }

        // This local commonSet goes into the intent only when it is non-empty. The commonSet field
        // that the query methods read is set in autoInitParam alone.
        String commonSet = RelevanceViewUtils.getCommParams(relationMap, fieldBean.getField(),
                mContainer.getTemplateId(),
                mContainer.getVersion(), null, null);
        if (!"".equals(commonSet)) {
            modelIntent.putItemMap(ModelKey.DETAIL_REF_COMMONSET, commonSet);
        }
    }

    /**
     * 自动初始化参数
     */
    private void autoInitParam() {
        // Copies the same settings as manualInitParam, but into fields and a DetailRefIntent
        // rather than the ModelIntent. Example: relationType "2" takes relationData as the default
        // template id, and any other type takes templateDataId.
        relationType = fieldBean.getRelationType(); //数据关联方式
        defTimeplateId = "2".equals(relationType) ? fieldBean.getRelationData()// 适用对象ID
                : fieldBean.getTemplateDataId();// 自建对象ID
        isSingleSelect = "1".equals(fieldBean.getMultipleFlag());   //单选
        fieldKey = fieldBean.getField();
        templateId = mDataDelegate.getGlobalModelBean().getMdInfo().getTemplateId();
        version = mDataDelegate.getGlobalModelBean().getMdInfo().getVersion();
        areaType = fieldBean.getSelAreaType();  // 数据区域
        if ("4".equals(areaType)) {
            areaType = "1";
        }
        if ("2".equals(areaType)) {
            areaField = fieldBean.getSelAreaField();
        } else if ("3".equals(areaType)) {
            areaField = fieldBean.getSelAreaParentField();
            areaSubField = fieldBean.getSelAreaField();
        }
        showListStyle = fieldBean.getShowListStyle();

        boolean isNeedCheckCommonSet = RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())// 检查过滤条件是否存在来源字段
                && RelevanceViewUtils.getRelationSet(mContainer, mDataDelegate, fieldBean.getRelationCondition()); // 获取过滤条件来源字段

        Map<String, Object> relationMap = null;
        if (isNeedCheckCommonSet) {
            relationMap = RelevanceViewUtils.getRelationSetMap(); //条件集合
        }

        commonSet = RelevanceViewUtils.getCommParams(relationMap, fieldBean.getField(), mContainer.getTemplateId(),
                mContainer.getVersion(), null, null);
        relationRange = fieldBean.getRelationRange();
        relationData = fieldBean.getRelationData();
        controlField = fieldBean.getField();
        // refIntent tracks the selection. processData, processSingle, processResult and getRefData
        // all read it, so they depend on this branch having run. The show content is passed as an
        // empty string here.
        refIntent = new DetailRefIntent(fieldKey, templateId, version, defTimeplateId, areaType, areaField,
                areaSubField, "", showListStyle);
        refIntent.setSingleSelect(isSingleSelect);
    }

    /**
     *      获取关联对象数据
     */
    public void getRelationListData(boolean pHasValue) {
        // hasValue is stored before the request because the success path reaches the fill methods,
        // which read it. Only types "2" and "4" issue a request; any other relationType, including
        // null after manualInitParam, shows the dialog and fetches nothing.
        showDialog();
        hasValue = pHasValue;
        if ("2".equals(relationType)) {
            getBasicRefData(null, null);
        } else if ("4".equals(relationType)) {
            getRefData(null, null, null, false, null);
        }
    }

    /**
     * Queries page "1" of up to 1000 records for an applicable-object relation. An empty pMainId
     * uses the plain list query, and a non-empty one uses the screened query keyed by that main
     * id. With a callback, the result goes to it: null for the plain query or on failure, the
     * records otherwise. Without a callback, the records replace refIntent's data and go through
     * selection and filling.
     */
    private void getBasicRefData(String pMainId, DataCallback pDataCallback) {
        (TextUtils.isEmpty(pMainId) ? ApiManager.getReportService().queryNewRelationDataList("[]", null, commonSet,
                        null, relationType, "1", relationData,
                        "1", "1000") :

                        ApiManager.getReportService().queryNewRelationDataWithScreen("[]", null, commonSet,
                                "0", pMainId, "4",
                                relationType, "1", relationData, "1",
                                "1000"))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // The unchecked cast assumes BaseDataTransformer emits a CommBasePage of
                        // record maps; anything else throws ClassCastException here.
                        handlePage((CommBasePage<List<Map<String, Object>>>) data);
                    }

                    public void handlePage(CommBasePage<List<Map<String, Object>>> data) {
                        if (data != null) {
                            List<Map<String, Object>> dataList = data.getRecords();
                            if (pDataCallback != null) {
                                // With a callback, an empty pMainId yields null instead of the
                                // list, so callers receive records only from the screened query.
                                pDataCallback.onResult(TextUtils.isEmpty(pMainId) ? null : dataList);
                            } else {
                                refIntent.initData(dataList);
                                // dataList is declared as List<Map<String, Object>>, so Java picks
                                // the private processData overload that selects records, not the
                                // public one that fills directly.
                                processData(dataList);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures and errors are passed on only to a supplied callback; without
                        // one these handlers do nothing further.
                        if (pDataCallback != null) {
                            pDataCallback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        if (pDataCallback != null) {
                            pDataCallback.onResult(null);
                        }
                    }
                }, 0, true));
    }

    // 自建对象
    private void getRefData(String pId, String pMainId, String pDetailId,
                            boolean pIsSub, DataCallback pDataCallback) {
        // Loader for self-built object relations ("4"). An empty pId queries by area using the
        // relation's area field. Otherwise areaType maps the ids to the data id, area field,
        // parent field and related id, and pIsSub together with list style "2" picks the
        // querySubDataList variant. Every request asks for page "1" of up to 1000 rows, filtered
        // by commonSet.
        Observable observable;

        if (TextUtils.isEmpty(pId)) {
            observable = ApiManager.getReportService().querySubDataListByArea("1", refIntent.getSelAreaField(), null,
                    null, controlField, templateId, version, null, null,
                    commonSet, "1", "1000");
        } else {
            String dataId = null;
            String selAreaField = null;
            String parentField = null;
            String relatedId = null;
            // Example: for a subset area ("3") with pMainId "m", pDetailId "d" and pId "s", the
            // query uses data id "d", the subset field as area field, the detail field as parent
            // field and "m" as related id. An unrecognized areaType leaves all four null.
            if ("1".equals(areaType)) { // 主区域选择，id(主区域id)，主区域字段
                dataId = pId;
                selAreaField = refIntent.getSelAreaField();
            } else if ("2".equals(areaType)) {  // 明细区域字段，主区域id，明细区域id
                dataId = pMainId;
                selAreaField = refIntent.getSelAreaField();
                relatedId = pId;
            } else if ("3".equals(areaType)) {
                dataId = pDetailId;
                selAreaField = refIntent.getSelAreaSubField();
                parentField = refIntent.getSelAreaField();
                relatedId = pMainId;
            }

            // With list style "2", both the sub and the non-sub branch query by pId directly and
            // ignore the area mapping above.
            if (pIsSub) {
                if (fieldBean != null && "2".equals(fieldBean.getShowListStyle())) {
                    observable = ApiManager.getReportService()
                            .querySubDataList(pId, "2", "1", null,
                                    null, null, controlField, templateId, version, null, null,
                                    commonSet, "1", "1000");
                } else {

                    // In the sub case the area arguments are passed as null even when areaType
                    // resolved them; only dataId carries over.
                    observable = ApiManager.getReportService()
                            .querySubDataList(dataId, "2", "1", null,
                                    null, null, controlField, templateId, version, null, null,
                                    commonSet, "1", "1000");
                }

            } else {
                if (fieldBean != null && "2".equals(fieldBean.getShowListStyle())) {
                    observable = ApiManager.getReportService()
                            .querySubDataList(pId, "2", "1", null, null,
                                    null, controlField, templateId, version, null, null,
                                    commonSet, "1", "1000");
                } else {
                    observable = ApiManager.getReportService()
                            .querySubDataList(dataId, "2", areaType, selAreaField, parentField,
                                    relatedId, controlField, templateId, version, null, null,
                                    commonSet, "1", "1000");
                }

            }

        }

        observable.compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handlePage((CommBasePage<List<Map<String, Object>>>) data);
                    }

                    public void handlePage(CommBasePage<List<Map<String, Object>>> data) {
                        if (data != null) {
                            List<Map<String, Object>> dataList = data.getRecords();
                            if (pDataCallback != null) {
                                // As in getBasicRefData, a callback gets null when no pId was
                                // given.
                                pDataCallback.onResult(TextUtils.isEmpty(pId) ? null : dataList);
                            } else {
                                refIntent.initData(dataList);
                                processData(dataList);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (pDataCallback != null) {
                            pDataCallback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        if (pDataCallback != null) {
                            pDataCallback.onResult(null);
                        }
                    }

                }, 0, true));
    }

    /**
     * 在主线程回填选中的数据
     */
    public void processData(Object dataList) {
        // Public entry for a record list obtained elsewhere. It skips selection and goes straight
        // to processSetValue. Observable.just captures the argument at once, and call runs on the
        // main thread, so view updates happen on the UI thread. A non-list argument only closes
        // the dialog. Exceptions thrown while filling are printed, and the dialog still closes.
        showDialog();
        Observable.just(dataList)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof List) {
                            try {
                                List<Map<String, Object>> resultList = (List<Map<String, Object>>) o;
                                processSetValue(resultList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        closeDialog();
                    }
                });
    }

    private void processData(List<Map<String, Object>> dataList) {
        // A null or empty list does nothing at all. Single select delegates to processSingle.
        // Multiple select adds each record's id, skipping items that refIntent already reports as
        // selected, and then submits the whole selection.
        if (dataList != null && dataList.size() > 0) {
            boolean isImmediateSet = isSingleSelect;
            if (isImmediateSet) {
                processSingle(dataList);
            } else {
                for (Map<String, Object> data : dataList) {
                    String selectId = StrUtils.objToStr(data.get("id"));
                    if (!refIntent.isSelect(getDetailRefItem(selectId))) {
                        refIntent.selectItemData(getDetailRefItem(selectId));
                    }
                }
                processResult();
            }
        }
    }

    /**
     * Selects exactly one item from the first record. For the main area or list style "1" this is
     * the record's own id. Otherwise it walks into the first detail row, and for a subset area
     * into that row's first subset row, recording parent ids in refIntent on the way. Example:
     * area "3" with {id: m, detailField: [{id: d, subField: [{id: s}]}]} sets main id m and detail
     * id d, then selects s.
     */
    private void processSingle(List<Map<String, Object>> pDataList) {
        Map<String, Object> data = pDataList.get(0);
        if (data != null && data.size() > 0) {
            String selectId = StrUtils.objToStr(data.get("id"));
            if ("1".equals(refIntent.getSelAreaType()) || "1".equals(refIntent.getShowListStyle())) {
                // 主区域
                refIntent.selectItemData(getDetailRefItem(selectId));
                processResult();
            } else {
                // 明细区域子区域
                Object detailAreaObj = data.get(refIntent.getSelAreaField());
                // The nested lists must be ArrayList instances; another list type or a missing key
                // ends the method with nothing selected.
                if (detailAreaObj != null && detailAreaObj instanceof ArrayList) {
                    try {
                        List<Map<String, Object>> detailList = (List<Map<String, Object>>) detailAreaObj;
                        refIntent.setSelectDetailDatas(detailList);
                        refIntent.setSelectMainId(selectId);
                        // An empty detail or subset list makes get(0) throw. The exception is
                        // caught below, and nothing is selected or filled.
                        Map<String, Object> detailMapData = detailList.get(0);
                        if (detailMapData != null && detailMapData.size() > 0) {
                            String detailMapDataId = StrUtils.objToStr(detailMapData.get("id"));
                            // The detail area stops here with the detail row's id; only the subset
                            // area continues into the nested list.
                            if ("2".equals(refIntent.getSelAreaType())) {
                                // 明细区域
                                refIntent.selectItemData(getDetailRefItem(detailMapDataId));
                                processResult();
                                return;
                            }
                            Object subAreaObj = detailMapData.get(refIntent.getSelAreaSubField());
                            if (subAreaObj != null && subAreaObj instanceof ArrayList) {
                                List<Map<String, Object>> subList = (List<Map<String, Object>>) subAreaObj;
                                refIntent.setSelectSubDatas(subList);
                                refIntent.setSelectDetailId(detailMapDataId);

                                Map<String, Object> mapData = subList.get(0);
                                if (mapData != null && mapData.size() > 0) {
                                    String mId = StrUtils.objToStr(mapData.get("id"));
                                    refIntent.selectItemData(getDetailRefItem(mId));
                                    processResult();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The exception is swallowed, and the string from toString is discarded,
                        // so a malformed record simply produces no selection.
                        e.toString();
                    }

                }
            }

        }
    }

    /**
     * Every selection item is built the same way, from the id and refIntent's list style, both for
     * isSelect checks and for selectItemData.
     */
    private DetailRefItem getDetailRefItem(String pDetailRefItem) {
        return new DetailRefItem(pDetailRefItem, refIntent.getShowListStyle());
    }

    private void processResult() {
        // Fills from refIntent's submit data rather than the raw response, so the rows passed on
        // are the selected items in the form refIntent produces.
        List<Map<String, Object>> selectItems = refIntent.getSubmitData();
        processSetValue(selectItems);
    }

    /**
     * 数据回填
     *
     * @param dataList 选中的关联数据
     */
    private void processSetValue(List<Map<String, Object>> dataList) {
        // dataList must not be null, and an empty list does nothing, not even a listener call.
        // processIdList reports the ids first. Then onDataNext receives "dataMap", the rows to
        // read, and "refMap", which maps each target field key to the key its value is read from
        // in a row.
        if (dataList.size() > 0) {
            processIdList(dataList);
            relevanceResultProcess.process(dataList, fieldBean, mContainer.getDetailFieldKey(), new RelevanceResultProcess.IListener() {
                @Override
                public void onDataNext(Map<String, Object> data) {
                    List<Map<String, Object>> resultList = (List<Map<String, Object>>) data.get("dataMap");
                    Map<String, Object> relationMap = (Map<String, Object>) data.get("refMap");
                    // Both parts must be present; otherwise this emission changes nothing.
                    if (resultList != null && relationMap != null) {

                        List<String> mainAreaKeys = new ArrayList<>();
                        Map<String, List<String>> detailAreaKeys = new HashMap<>();
                        Map<String, List<String>> subAreaKeys = new HashMap<>();
                        Map<String, List<String>> detailSubKeyMap = new HashMap<>();
                        Map<String, List<String>> subKeyMap = new HashMap<>();

                        // Sorts the target keys into five indexes: main keys; detailAreaKeys by
                        // detail field; subAreaKeys by "detail_subset"; detailSubKeyMap from
                        // detail field to subset keys; subKeyMap from subset key to field keys.
                        // Keys with no view are dropped. Example: key a in the main area, b in
                        // detail D and c in subset S of D give [a], {D:[b]}, {D_S:[c]}, {D:[S]},
                        // {S:[c]}.
                        Iterator<Map.Entry<String, Object>> iterator = relationMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            BaseModelView mainAreaView = mDataDelegate.getGlobalModelView().getOnlyView(entry.getKey());
                            if (mainAreaView != null) {
                                if (mainAreaView.getContainer().isDetailAreaField()) {
                                    String detailFieldKey = mainAreaView.getContainer().getDetailFieldKey();
                                    // Subset fields also count as detail fields, so this test sits
                                    // inside the detail branch.
                                    if (mainAreaView.getContainer().isSubsetAreaField()) {// 子区域设值
                                        String subsetFieldKey = mainAreaView.getContainer().getSubsetFieldKey();
                                        List<String> subAreaViewList = subAreaKeys.get(detailFieldKey + "_" + subsetFieldKey);
                                        if (subAreaViewList == null) {
                                            subAreaViewList = new ArrayList<>();
                                            subAreaKeys.put(detailFieldKey + "_" + subsetFieldKey, subAreaViewList);
                                        }
                                        if (!subAreaViewList.contains(entry.getKey())) {
                                            subAreaViewList.add(entry.getKey());
                                        }

                                        List<String> detailFieldkeyList;
                                        if (detailSubKeyMap.containsKey(detailFieldKey)) {
                                            detailFieldkeyList = detailSubKeyMap.get(detailFieldKey);
                                        } else {
                                            detailFieldkeyList = new ArrayList<>();
                                            detailSubKeyMap.put(detailFieldKey, detailFieldkeyList);
                                        }
                                        if (!detailFieldkeyList.contains(subsetFieldKey)) {
                                            detailFieldkeyList.add(subsetFieldKey);
                                        }

                                        List<String> subViewList;
                                        if (subKeyMap.containsKey(subsetFieldKey)) {
                                            subViewList = subKeyMap.get(subsetFieldKey);
                                        } else {
                                            subViewList = new ArrayList<>();
                                            subKeyMap.put(subsetFieldKey, subViewList);
                                        }
                                        if (!subViewList.contains(entry.getKey())) {
                                            subViewList.add(entry.getKey());
                                        }
                                    } else {// 明细区域设值
                                        List<String> detailAreaViewList = detailAreaKeys.get(detailFieldKey);
                                        if (detailAreaViewList == null) {
                                            detailAreaViewList = new ArrayList<>();
                                            detailAreaKeys.put(detailFieldKey, detailAreaViewList);
                                        }
                                        if (!detailAreaViewList.contains(entry.getKey())) {
                                            detailAreaViewList.add(entry.getKey());
                                        }
                                    }
                                } else {// 主区域设值
                                    mainAreaKeys.add(entry.getKey());
                                }
                            }
                        }

                        // The fills run in this order: main fields, then detail areas, then
                        // subsets. setDetailData receives detailSubKeyMap as its subAreaKeys
                        // parameter. processSubData receives the compound-keyed subAreaKeys and
                        // skips other detail areas that setDetailData already rebuilt.
                        Map<String, Object> mainAreaData = resultList.get(0);
                        // Multiple select reads the last row, single select the first. Example:
                        // three selected rows under multiple select fill main fields and same-row
                        // fields from the third row, while other detail areas can take every row.
                        if (!isSingleSelect) {
                            mainAreaData = resultList.get(resultList.size() - 1);
                        }

                        // 设置主区域数据
                        setMainData(relationMap, mainAreaKeys, mainAreaData);
                        // 设置明细区域数据
                        setDetailData(resultList, relationMap, detailAreaKeys, detailSubKeyMap, subKeyMap, mainAreaData);

                        // 设置子区域数据
                        processSubData(resultList, relationMap, detailAreaKeys, subAreaKeys, subKeyMap, mainAreaData);
                    }
                }
            });

        }
    }

    // 设置子区域数据
    private void processSubData(List<Map<String, Object>> resultList, Map<String, Object> relationMap,
                                Map<String, List<String>> detailAreaKeys, Map<String, List<String>> subAreaKeys,
                                Map<String, List<String>> subKeyMap, Map<String, Object> mainData) {
        // For each "detail_subset" group, fields of the container's own subset first get the main
        // row's mapped value or are cleared. Then the subset list is rebuilt: in the container's
        // detail row when the detail area is the container's, otherwise as a single new row of
        // that other detail area. subAreaDataMap is built once, on first need, and shared across
        // entries.
        Map<String, List<Map<String, Object>>> subAreaDataMap = null;
        Iterator<Map.Entry<String, List<String>>> iterator = subAreaKeys.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();

            // The compound key is split back at "_" into the detail and subset field keys,
            // matching how onDataNext joined them.
            String detailFieldKey = entry.getKey().split("_")[0];
            String subFieldKey = entry.getKey().split("_")[1];

            // Only the container's own subset gets per-field values, with each view looked up
            // relative to mContainer through getViewByArea.
            if (subFieldKey.equals(mContainer.getSubsetFieldKey())) {
                List<String> keyList = entry.getValue();
                for (String subKey : keyList) {

                    BaseModelView view = mDataDelegate.getGlobalModelView().getViewByArea(mContainer, subKey);
                    if (view != null) {
                        view.pendingRefresh = true;
                        if (hasValue) {
                            view.setViewValue(RelevanceViewUtils.processRelationMappingValue(subKey,
                                    mainData.get(relationMap.get(subKey)), mContainer.getFieldBean().getMappingRule()));
                        } else {
                            view.onDataLoaded();
                        }
                    }
                }
            }


            // When the subset belongs to the container's detail area, only the container's detail
            // row gets its subset items replaced. They are replaced with one mapped map per
            // selected row, or with none when hasValue is false.
            if (detailFieldKey.equals(mContainer.getDetailFieldKey())) {
                if (hasValue) {
                    if (subAreaDataMap == null) {
                        subAreaDataMap = processSubGroup(resultList, relationMap, subKeyMap);
                    }
                    BaseModelView detailView = mDataDelegate.getGlobalModelView().getMainAreaView(detailFieldKey);
                    if (detailView != null && detailView instanceof ModelDetailView) {
                        ((ModelDetailView) detailView).coverCreateSubItems(mContainer.getDetailIndex(), subFieldKey, subAreaDataMap.get(subFieldKey));
                    }
                } else {
                    BaseModelView detailView = mDataDelegate.getGlobalModelView().getMainAreaView(detailFieldKey);
                    if (detailView != null && detailView instanceof ModelDetailView) {
                        ((ModelDetailView) detailView).coverCreateSubItems(mContainer.getDetailIndex(), subFieldKey, null);
                    }
                }
            } else {
                BaseModelView view = mDataDelegate.getGlobalModelView().getMainAreaView(detailFieldKey);

                if (view != null) {
                    boolean isDetailView = view instanceof ModelDetailView;
                    if (isDetailView) {
                        if (hasValue) {
                            // If this detail area also has mapped detail fields, setDetailData has
                            // already rebuilt it with nested subset lists, so it is not replaced
                            // again here.
                            if (!detailAreaKeys.containsKey(detailFieldKey)) {
                                if (subAreaDataMap == null) {
                                    subAreaDataMap = processSubGroup(resultList, relationMap, subKeyMap);
                                }

                                // Otherwise the detail area is replaced by one row that holds only
                                // this subset's list. Example: two selected rows and subset S give
                                // a single detail row {S: [mapped row1, mapped row2]}.
                                List<Map<String, Object>> detailRefData = new ArrayList<>();
                                Map<String, Object> tempMap = new HashMap<>();
                                tempMap.put(subFieldKey, subAreaDataMap.get(subFieldKey));
                                detailRefData.add(tempMap);
                                if (view != null && isDetailView) {
                                    ((ModelDetailView) view).coverCreateDetailItems(detailRefData, null);
                                }
                            }
                        } else {
                            // When hasValue is false, the other detail area is cleared entirely,
                            // even when detailAreaKeys also lists it.
                            if (view != null && isDetailView) {
                                ((ModelDetailView) view).coverCreateDetailItems(null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    // 设置明细区域数据
    private void setDetailData(List<Map<String, Object>> resultList, Map<String, Object> relationMap,
                               Map<String, List<String>> detailAreaKeys, Map<String, List<String>> subAreaKeys,
                               Map<String, List<String>> subKeyMap, Map<String, Object> mainData) {
        // In the container's own detail area, only the fields in the container's row are set, and
        // they take their values from the main row. Other detail areas are rebuilt from all rows.
        // Areas with subset mappings use processDetailGroup's grouped rows. Areas without them get
        // the raw result rows together with relationMap.
        Map<String, List<Map<String, Object>>> resultMap = null;
        Iterator<Map.Entry<String, List<String>>> iterator = detailAreaKeys.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();

            if (entry.getKey().equals(mContainer.getDetailFieldKey())) {    // 当前明细区域， 明细设值
                List<String> keyList = entry.getValue();
                for (String key : keyList) {

                    BaseModelView view = mDataDelegate.getGlobalModelView().getViewByArea(mContainer, key);
                    if (view != null) {
                        view.pendingRefresh = true;
                        if (hasValue) {
                            view.setViewValue(RelevanceViewUtils.processRelationMappingValue(key,
                                    mainData.get(relationMap.get(key)), mContainer.getFieldBean().getMappingRule()));
                        } else {
                            view.onDataLoaded();
                        }
                    }
                }
            } else {
                if (hasValue) {
                    if (subAreaKeys.containsKey(entry.getKey())) {
                        // resultMap covers every detail area at once, so it is built on first need
                        // and reused for the later entries.
                        if (resultMap == null) {
                            resultMap = processDetailGroup(resultList, relationMap, detailAreaKeys, subAreaKeys, subKeyMap);
                        }
                        BaseModelView view = mDataDelegate.getGlobalModelView().getMainAreaView(entry.getKey());
                        if (view != null && view instanceof ModelDetailView) {
                            ((ModelDetailView) view).coverCreateDetailItems(resultMap.get(entry.getKey()), null);
                        }
                    } else {
                        BaseModelView view = mDataDelegate.getGlobalModelView().getMainAreaView(entry.getKey());
                        if (view != null && view instanceof ModelDetailView) {
                            ((ModelDetailView) view).coverCreateDetailItems(resultList, relationMap);
                        }
                    }
                } else {
                    // This branch clears the area. Its cast requires the view to be a
                    // ModelDetailView.
                    BaseModelView view = mDataDelegate.getGlobalModelView().getMainAreaView(entry.getKey());
                    if (view != null) {
                        ((ModelDetailView) view).coverCreateDetailItems(null, null);
                    }
                }
            }
        }


    }

    // 按明细区域映射值分组，并组装子区域数据
    private Map<String, List<Map<String, Object>>> processDetailGroup(
            List<Map<String, Object>> resultList, Map<String, Object> relationMap,
            Map<String, List<String>> detailAreaKeys, Map<String, List<String>> subAreaKeys,
            Map<String, List<String>> subKeyMap) {

        // Groups the result rows by their mapped values for all detail areas, using MapKey so that
        // groups compare by JSON text. Then, for each detail area, it builds one row per group.
        // Each row holds detail fields from the group's last row and, under each subset key, one
        // map of subset fields per row. Group order follows HashMap iteration, not input order.
        Map<MapKey, List<Map<String, Object>>> result = new HashMap<>();
        for (Map<String, Object> vales : resultList) {
            Map<String, Object> mData = new HashMap<>();
            Iterator<Map.Entry<String, List<String>>> iterator = detailAreaKeys.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();

                Map<String, Object> tmpMap = new HashMap<>();
                for (String key : entry.getValue()) {
                    tmpMap.put(key, RelevanceViewUtils.processRelationMappingValue(key,
                            vales.get(relationMap.get(key)), mContainer.getFieldBean().getMappingRule()));
                }
                mData.put(entry.getKey(), tmpMap);
            }
            MapKey mapKey = new MapKey(mData);
            List<Map<String, Object>> mapList;
            // Example: rows r1 and r2 map detail field F to 1 and r3 maps it to 2, giving groups
            // [r1, r2] and [r3]. Area D then gets the rows {F:1, S:[two maps]} and {F:2, S:[one
            // map]}.
            if (result.containsKey(mapKey)) {
                mapList = result.get(mapKey);
            } else {
                mapList = new ArrayList<>();
                result.put(mapKey, mapList);
            }

            // contains uses Map equality, so a row equal to one already in the group is not added
            // a second time.
            if (!mapList.contains(vales)) {
                mapList.add(vales);
            }
        }
        Map<String, List<Map<String, Object>>> resultMap = new HashMap<>();
        Iterator<Map.Entry<String, List<String>>> iterator1 = detailAreaKeys.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator1.next();
            String detailKey = entry.getKey();
            List<Map<String, Object>> dataList = new ArrayList<>();
            resultMap.put(entry.getKey(), dataList);
            Iterator<Map.Entry<MapKey, List<Map<String, Object>>>> iterator2 = result.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<MapKey, List<Map<String, Object>>> entry1 = iterator2.next();

                Map<String, Object> data1 = new HashMap<>();
                dataList.add(data1);
                List<Map<String, Object>> data2 = new ArrayList<>();
                if (entry1.getValue() != null && entry1.getValue().size() > 0) {
                    for (int i = 0; i < entry1.getValue().size(); i++) {
                        Map<String, Object> mDataMap = entry1.getValue().get(i);
                        // Within a group, every subset key of this area points to the same data2
                        // list. Each data3 in that list holds, for one row, the mapped fields of
                        // all those subsets.
                        if (subAreaKeys != null && subAreaKeys.size() > 0) {
                            List<String> subAreaKeyList = subAreaKeys.get(detailKey);
                            Map<String, Object> data3 = new HashMap<>();
                            data2.add(data3);
                            if (subKeyMap != null && subKeyMap.size() > 0 && subAreaKeyList != null) {

                                // If subAreaKeys has no entry for detailKey, subAreaKeyList is
                                // null and this loop is skipped. xKeyList is null when
                                // subKeyMap lacks the subset key.
                                for (String subKey : subAreaKeyList) {

                                    data1.put(subKey, data2);
                                    List<String> xKeyList = subKeyMap.get(subKey);
                                    for (String xKey : xKeyList) {
                                        data3.put(xKey, RelevanceViewUtils.processRelationMappingValue(xKey,
                                                mDataMap.get(relationMap.get(xKey)), mContainer.getFieldBean().getMappingRule()));
                                    }
                                }
                            }
                        }
                        // Detail-level fields are written once per group, from its last row, after
                        // the subset rows have been collected.
                        if (i == entry1.getValue().size() - 1) {
                            List<String> keyList = entry.getValue();  //当前区域的关联字段
                            for (String key : keyList) {
                                data1.put(key, RelevanceViewUtils.processRelationMappingValue(key,
                                        mDataMap.get(relationMap.get(key)), mContainer.getFieldBean().getMappingRule()));
                            }
                        }
                    }

                }
            }

        }

        return resultMap;
    }

    // <子区域字段, List<字段映射值>>
    private Map<String, List<Map<String, Object>>> processSubGroup(List<Map<String, Object>> resultList,
                                                                   Map<String, Object> relationMap,
                                                                   Map<String, List<String>> subAreaKeys) {
        // Builds one map of mapped field values per result row for each subset key, in resultList
        // order. It is called with subKeyMap, so the keys are plain subset field keys. Example:
        // two rows and subset S with fields G1 and G2 give S → [{G1, G2}, {G1, G2}]. A null or
        // empty key map gives an empty result.
        Map<String, List<Map<String, Object>>> subGroup = new HashMap<>();
        if (subAreaKeys != null && subAreaKeys.size() > 0) {
            Iterator<Map.Entry<String, List<String>>> iterator = subAreaKeys.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                List<Map<String, Object>> dataList = new ArrayList<>();
                subGroup.put(entry.getKey(), dataList);
                List<String> keyList = entry.getValue();
                for (Map<String, Object> vales : resultList) {
                    Map<String, Object> data1 = new HashMap<>();
                    for (String key : keyList) {
                        data1.put(key, RelevanceViewUtils.processRelationMappingValue(key,
                                vales.get(relationMap.get(key)), mContainer.getFieldBean().getMappingRule()));
                    }
                    dataList.add(data1);
                }
            }
        }
        return subGroup;
    }

    // 设置主区域数据
    private void setMainData(Map<String, Object> relationMap, List<String> mainAreaKeys, Map<String, Object> mainData) {
        // Each main-area field gets the mapped value of its source key from mainData, or is reset
        // through onDataLoaded when hasValue is false. pendingRefresh is set first in both cases,
        // and keys without a view are skipped.
        for (String areaKey : mainAreaKeys) {
            BaseModelView view = mDataDelegate.getGlobalModelView().getMainAreaView(areaKey);
            if (view != null) {
                view.pendingRefresh = true;
                if (hasValue) {
                    view.setViewValue(RelevanceViewUtils.processRelationMappingValue(areaKey,
                            mainData.get(relationMap.get(areaKey)), mContainer.getFieldBean().getMappingRule()));
                } else {
                    view.onDataLoaded();
                }
            }
        }
    }

    //获得id对应关系
    private void processIdList(List<Map<String, Object>> resultList) {
        // Builds one id map per row whose keys depend on areaType. The main area gives {id}, the
        // detail area {id: mainId, detailId: id}, and the subset area {id: mainId, detailId,
        // subId: id}; other types give an empty map. A set listener gets the list when hasValue is
        // true and null otherwise, before any view is filled.
        List<Map<String, Object>> idList = new ArrayList<>();
        for (Map<String, Object> map : resultList) {
            Map<String, Object> temp = new HashMap<>();
            if ("1".equals(areaType)) {
                temp.put("id", map.get("id"));
            } else if ("2".equals(areaType)) {
                temp.put("id", map.get("mainId"));
                temp.put("detailId", map.get("id"));
            } else if ("3".equals(areaType)) {
                temp.put("id", map.get("mainId"));
                temp.put("detailId", map.get("detailId"));
                temp.put("subId", map.get("id"));
            }
            idList.add(temp);
        }
        if (listener != null) {
            if (hasValue) {
                listener.onResult(idList);
            } else {
                listener.onResult(null);
            }
        }
    }

    /**
     * Returns the stored relation id list for this field, read under its field key plus
     * ModelKey.RELATIONDATA. Main-area fields read it at the top level. Detail fields first try
     * the top level, then the container's detail row, and subset fields then read the subset row
     * inside it. Missing data, a missing detail view, a short list or any exception give an empty
     * list, while a found entry without the key gives null.
     */
    public List<Map<String, Object>> getRelationAddId() {
        List<Map<String, Object>> relationIdList = new ArrayList<>();
        Map<String, Object> dataMap = mDataDelegate.getGlobalModelData();
        String fieldKey = (mContainer.getFieldBean().getField()+ ModelKey.RELATIONDATA);
        if (dataMap != null) {
            try {
                if (mContainer.isDetailAreaField()) {
                    BaseModelView detailView = mDataDelegate.getGlobalModelView().getMainAreaView(mContainer.getDetailFieldKey());
                    if (detailView == null || !(detailView instanceof ModelDetailView)) {
                        return relationIdList;
                    }
                    // getPositionOf converts the container's detail index into a position in the
                    // detail data list, and the size check below guards that position.
                    int detailIndex = ((ModelDetailView) detailView).getPositionOf(mContainer.getDetailIndex());

                    List<Map<String, Object>> dynamic = (List<Map<String, Object>>) dataMap.get(fieldKey);
                    if (dynamic == null) {
                        List<Map<String, Object>> detailList = (List<Map<String, Object>>) dataMap.get(mContainer.getDetailFieldKey());
                        if (detailList == null || detailList.size()<=detailIndex) {
                            return relationIdList;
                        }
                        Map<String, Object> detailData = detailList.get(detailIndex);
                        if (detailData == null) {
                            return relationIdList;
                        }
                        if (mContainer.isSubsetAreaField()) {
                            ModelSubsetView subsetView = (ModelSubsetView) mDataDelegate.getGlobalModelView().getDetailAreaView(mContainer.getDetailFieldKey(), mContainer.getDetailIndex(), mContainer.getSubsetFieldKey());
                            // getSecondIndex likewise converts the subset index into a list
                            // position. A failed cast or a null subset view ends in the catch
                            // block.
                            int subsetIndex = subsetView.getSecondIndex(mContainer.getSubsetIndex());
                            List<Map<String, Object>> detailSubsetList = (List<Map<String, Object>>) detailData.get(mContainer.getSubsetFieldKey());
                            if (detailSubsetList == null || detailSubsetList.size() <= subsetIndex) {
                                return relationIdList;
                            }
                            Map<String, Object> subData = detailSubsetList.get(subsetIndex);
                            if (subData == null) {
                                return relationIdList;
                            }
                            dynamic = (List<Map<String, Object>>) subData.get((fieldKey));
                        } else {
                            dynamic = (List<Map<String, Object>>) detailData.get((fieldKey));
                        }
                    }
                    return dynamic;
                } else {
                    return (List<Map<String, Object>>) dataMap.get(fieldKey);
                }
            } catch (Exception e) {
                // Any exception, such as a failed cast, falls through to return the empty list.
                e.toString();
            }
        }
        return relationIdList;
    }

    /**
     * Wraps a map so that HashMap keys compare by content. equals and hashCode both use the JSON
     * text, so two keys match exactly when JsonUtils produces the same string for both maps. The
     * wrapped map must not change, including through setData, while the key is held in a map.
     */
    private class MapKey {

        Map<String, Object> data;

        public MapKey(Map<String, Object> data) {
            this.data = data;
        }

        public String toJsonString() {
            return JsonUtils.toJson(data);
        }

        public void setData(Map<String, Object> data) {
            this.data = data;
        }

        @Override
        public boolean equals(Object x) {
            if (this == x) return true;
            if (!(x instanceof MapKey)) return false;
            return this.toJsonString().equals(((MapKey) x).toJsonString());
        }

        @Override
        public int hashCode() {
            // Hashing the same JSON string that equals compares keeps equal keys in the same
            // bucket.
            return Objects.hash(this.toJsonString());
        }
    }

    // 跳转到手工关联选择页面
    public void skipManualRelation(boolean pHasValue) {
        // hasValue is stored for the later fill methods, and the IS_NEW_HAND_WORK flag is added
        // only when it is true. The picker is then started with the modelIntent filled by
        // manualInitParam and request code 6029.
        hasValue = pHasValue;
        if(mContainer.isNewHandWork()) {
            modelIntent.putItemMap(ModelKey.IS_NEW_HAND_WORK, mContainer.isNewHandWork());
        }
        DetailRefDsMainActivity.start(mContainer.getActivity(), modelIntent, 6029);
    }
}
