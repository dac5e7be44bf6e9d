/*
 * Lets the user pick persons for a model form field, either from a server query by org node or
 * search text, or from a range-filter helper when the field's settings mark the data as
 * restricted. initViewAndData reads those settings from the ModelIntent item map. loadData and
 * loadSearchData then choose between the helper and the getOrgPersons request, and both paths end
 * by refreshing the operation buttons and the assist data. Selected persons live in the inherited
 * mSelectData map; handleResult writes them into whichever intent came in and either returns or
 * hands over to the detail chooser (request 6004). An add button opens a new-record form (request
 * 6009) whose result is added to the selection and returned at once.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.business_modeling.bean.BModelIntent;
import com.sylarel.enplus.ui.common.activity.BaseSelectPersonUI;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.AssistSelectHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.SelectRangeFilterHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelPersonDsActivity extends BaseSelectPersonUI implements OnOperaBtnSelectDelegate {

    /**
     * The add buttons are loaded and addTemplateId is read only when the isAdd setting equals this
     * value.
     */
    private static final String DEFAULT_ADD_VALUE = "0";
    /**
     * The main and detail flags are read only when hasAutoEvaluation is present in the item map,
     * and otherwise stay false; of the three, only hasDetailAutoEvaluation is used later, to route
     * the result through the detail chooser.
     */
    private boolean hasAutoEvaluation;
    private boolean hasMainAutoEvaluation;
    private boolean hasDetailAutoEvaluation;
    /**
     * Starts with the provider's add buttons when isAdd matches DEFAULT_ADD_VALUE; updateOperaBtns
     * then adds or removes assistOperaBtn and pushes the list to operationView.
     */
    private List<OperaBtnBean> operaBtnList = new ArrayList<>();

    private String isAdd;
    private String addTemplateId;
    private AssistSelectHelper assistSelectHelper;
    private SelectRangeFilterHelper rangeFilterHelper;
    private String templateId;
    private String templateType;

    /**
     * Flipped by the assist button. While it is true, refreshAssistData asks the assist helper for
     * extra fields of the listed persons, and getSubscriber receives its negation.
     */
    private boolean assistMode;
    /**
     * Set by buildSelectedMaps to the logo of the last selected entry it iterates, and returned
     * under the cardIconUrl key.
     */
    private String cardIconUrl;
    private String getDisable;
    private String fieldKey;
    private String assignType;
    /**
     * A non-empty list together with assignType "2" sends both loading and searching through the
     * range-filter helper.
     */
    private List<Map<String, Object>> singleRangeFilter;
    private String modelVersion;
    private String commParams;
    private String dataSource;
    private boolean hasSingleRelationList;
    private String objectTypeId;
    private String objType;
    private String deptType;
    /**
     * Kept as read from the item map; both helpers get it as is, and the server queries derive
     * assist JSON and a field list from it.
     */
    private Object assistSelect;
    private List<ObjectFieldBean> objectFieldList;
    /**
     * Non-null only when the assist JSON derived from assistSelect is non-empty.
     */
    private OperaBtnBean assistOperaBtn;

    /**
     * Both overloads store the model intent under the same extra key; initViewAndData tells the
     * two types apart by trying the ModelIntent cast first.
     */
    public static void start(Activity context, SelectPersonOptions options, BModelIntent modelIntent, int reqCode) {
        Intent intent = new Intent(context, ModelPersonDsActivity.class);
        intent.putExtra("extra_options", options);
        intent.putExtra("model_intent", modelIntent);
        context.startActivityForResult(intent, reqCode);
    }

    public static void start(Activity context, SelectPersonOptions options, ModelIntent modelIntent, int reqCode) {
        Intent intent = new Intent(context, ModelPersonDsActivity.class);
        intent.putExtra("extra_options", options);
        intent.putExtra("model_intent", modelIntent);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewAndData() {
        // When the activity is started with a BModelIntent, the cast throws and the catch reads
        // the same extra as a BModelIntent, so modelIntent stays null and bModelIntent is set.
        try {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        } catch (Exception e) {
            bModelIntent = (BModelIntent) getIntent().getSerializableExtra("model_intent");
        }

        titleTxt.setText("\u8bf7\u9009\u62e9");

        // All the settings below are read only for a ModelIntent. A BModelIntent start leaves them
        // at their defaults, so loading goes to fetchPersons and no buttons are loaded.
        if (this.modelIntent != null) {

            if(this.modelIntent.isItemMapKey("model_version")){
                this.modelVersion = (String)this.modelIntent.getItemMap().get("model_version");
            }

            if( this.modelIntent.isItemMapKey("comm_params") ){
                this.commParams = (String) this.modelIntent.getItemMap().get("comm_params");
            }

            Object hasAutoEvaluationObj = this.modelIntent.getItemMapValue("hasAutoEvaluation");
            Object hasMainAreaAutoEvaluationObj =this.modelIntent.getItemMapValue("hasMainAutoEvaluation");
            Object hasDetailAreaAutoEvaluationObj =this.modelIntent.getItemMapValue("hasDetailAutoEvaluation");
            if (null!=hasAutoEvaluationObj){
                hasAutoEvaluation = (boolean)hasAutoEvaluationObj;

                if (null!=hasMainAreaAutoEvaluationObj){
                    hasMainAutoEvaluation = (boolean)hasMainAreaAutoEvaluationObj;
                }

                if (null!=hasDetailAreaAutoEvaluationObj){
                    hasDetailAutoEvaluation = (boolean)hasDetailAreaAutoEvaluationObj;
                }
            }

            if (this.modelIntent.isItemMapKey("templateId")) {
                this.templateId = (String) this.modelIntent.getItemMapValue("templateId");
            }

            if (this.modelIntent.isItemMapKey("templateType")) {
                this.templateType = (String) this.modelIntent.getItemMapValue("templateType");
            }

            if (this.modelIntent.isItemMapKey("assignType")) {
                this.assignType = (String) this.modelIntent.getItemMapValue("assignType");
            }

            if (this.modelIntent.isItemMapKey("singleRangeFilter")) {
                this.singleRangeFilter = (List) this.modelIntent.getItemMapValue("singleRangeFilter");
            }

            if (this.modelIntent.isItemMapKey("dataSource")) {
                this.dataSource = (String) this.modelIntent.getItemMapValue("dataSource");
            }

            // A value such as "a,b" becomes the list [a, b] in the inherited fliterIds, which
            // filterData uses; an empty value leaves fliterIds as it was.
            if(this.modelIntent.isItemMapKey("filterid")){
                String filterid = (String)this.modelIntent.getItemMapValue("filterid");
                if( !StrUtils.isEmpty(filterid) ){
                    fliterIds = Arrays.asList(filterid.split(","));
                }
            }

            if (this.modelIntent.isItemMapKey("has_singe_relation_list")) {
                this.hasSingleRelationList = (boolean) this.modelIntent.getItemMapValue("has_singe_relation_list");
            }

            // assistSelect is stored whenever the key exists, but the parsed field list and the
            // assist button are set only when its assist JSON is non-empty.
            if (this.modelIntent.isItemMapKey("assistSelect")) {
                this.assistSelect = this.modelIntent.getItemMapValue("assistSelect");
                if (!TextUtils.isEmpty(StringUtils.getAssistSelectJson(this.assistSelect))) {
                    objectFieldList = JsonUtils.parseList(JsonUtils.toJson(this.assistSelect), ObjectFieldBean.class);
                    assistOperaBtn = OperaBtnProvider.getInstance().getAssistButton();
                }
            }
            if (this.modelIntent.isItemMapKey("objectTypeId")) {
                this.objectTypeId = (String) this.modelIntent.getItemMapValue("objectTypeId");
            }
            if (this.modelIntent.isItemMapKey("objType")) {
                this.objType = (String) this.modelIntent.getItemMapValue("objType");
            }
            if (this.modelIntent.isItemMapKey("showstyle")) {
                this.showStyle = (String) this.modelIntent.getItemMapValue("showstyle");
            }
            if (this.modelIntent.isItemMapKey("getDisable")) {
                this.getDisable = (String) this.modelIntent.getItemMapValue("getDisable");
            }

            this.deptType = this.modelIntent.getDeptType();
            this.fieldKey = this.modelIntent.getFieldKey();


            if (null != this.modelIntent && this.modelIntent.isItemMapKey("isAdd")) {
                this.isAdd = (String) this.modelIntent.getItemMapValue("isAdd");
            }


            if (DEFAULT_ADD_VALUE.equals(this.isAdd)) {
                this.addTemplateId = StrUtils.objToString(this.modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));
                this.operaBtnList.addAll(OperaBtnProvider.getInstance().getButtons());
            }

            // The view is loaded here only when at least one button exists; otherwise
            // updateOperaBtns fills it later through switchData.
            if (this.operaBtnList.size() > 0)
            {
                if (null!=operationView)
                    operationView.loadView(this.operaBtnList, this);
            }
        }
    }

    @Override
    protected void loadData(PersonBean record) {

        // The helper path is used when assignType is "2" with a non-empty singleRangeFilter, or
        // dataSource is "6", or the relation-list flag is set. For example, assignType "2" with an
        // empty filter list and dataSource "1" goes to fetchPersons.
        boolean isCachedData = ("2".equals(assignType) && null != singleRangeFilter && singleRangeFilter.size() > 0)
                                || "6".equals(this.dataSource) || this.hasSingleRelationList;

        if (isCachedData) {
            loadCachedData(record);
        } else {
            fetchPersons(record);
        }

    }


    /**
     * Asks the range-filter helper for one page of 10 rows, using the current search text and node
     * id. The delegate that receives the JSON string is replaced on each call, so the callback
     * always uses the record from the latest call.
     */
    private void loadCachedData(final PersonBean record) {
        setRecordFromBean(record);
        getRangeFilterHelper().getData(searchTxt, mRecordId, pageNo + "", "10");
        getRangeFilterHelper().setDelegate(new DataCallback<String>() {
            @Override
            public void onResult(String data) {
                List<PersonBean> datas = JsonUtils.parseList(data, PersonBean.class);

                // Empty search text means browsing: rows are filtered against record and fliterIds
                // into the main list. Otherwise the rows go to the search list.
                if(StrUtils.isEmpty(searchTxt)){
                    filterData(record, datas, fliterIds);
                    contentRefresh.refreshComplete();
                }else{
                    showSearchResults(datas);
                }

                updateOperaBtns();
                refreshAssistData(datas);
            }
        });
    }

    /**
     * In assist mode with rows, the helper's delegate indexes the returned maps by id for
     * setAssistData. With no rows, the assist fields are shown without values and the dialog is
     * closed. Outside assist mode, setAssistData gets two nulls.
     */
    public void refreshAssistData(List<PersonBean> datas) {
        if (assistMode) {
            getAssistSelectHelper().setDelegate(new DataCallback<List<Map<String, Object>>>() {
                @Override
                public void onResult(List<Map<String, Object>> data) {
                    setAssistData(objectFieldList, MapUtils.indexById(data));
                }
            });
            if (datas != null && datas.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (PersonBean data : datas) {
                    // Null entries are skipped when joining ids, so persons a and b give "a,b",
                    // but the count sent below is still datas.size().
                    if (data != null) {
                        sb.append(data.getId());
                        sb.append(",");
                    }
                }

                String personStr = null;
                // Drops the trailing comma; personStr stays null only when every entry was null.
                if (sb.length() > 0) {
                    personStr = sb.substring(0, sb.length() - 1);
                }

                getAssistSelectHelper().getData(mRecordId, "" + datas.size(), personStr);

            } else {
                setAssistData(objectFieldList, null);
                closeLoadDialog();
            }
        } else {
            setAssistData(null, null);
        }
    }

    /**
     * Built once, on first use, from settings read in initViewAndData. It must not be called
     * before they are set, and later changes to those fields do not reach it.
     */
    public SelectRangeFilterHelper getRangeFilterHelper() {
        if (null == rangeFilterHelper) {
            this.rangeFilterHelper = new SelectRangeFilterHelper(this);
            this.rangeFilterHelper.initParam(templateId, templateType,fieldKey,modelVersion,commParams, assistSelect);
            rangeFilterHelper.setDataErrorView(dataErrorView);
        }
        return rangeFilterHelper;
    }

    private void updateOperaBtns() {
        // The assist button is shown only while canSelectCount is positive. remove does nothing
        // when the button is absent from the list or null.
        if (null != assistOperaBtn && canSelectCount > 0) {
            if (!operaBtnList.contains(assistOperaBtn))
                operaBtnList.add(assistOperaBtn);
        } else {
            operaBtnList.remove(assistOperaBtn);
        }

        if (null!=operationView)
            operationView.switchData(operaBtnList, this);
    }

    /**
     * Built once, on first use, like the range-filter helper, from the object type, dept type and
     * assistSelect read in initViewAndData.
     */
    public AssistSelectHelper getAssistSelectHelper() {
        if (null == assistSelectHelper) {
            assistSelectHelper = new AssistSelectHelper(this);
            assistSelectHelper.initParam(objectTypeId, objType, deptType, assistSelect);
        }
        return assistSelectHelper;
    }


    /**
     * Queries one page of 10 persons under mRecordId with the option params, assist JSON, field
     * list and getDisable. On success the rows are filtered into the main list before the buttons
     * and assist data are refreshed.
     */
    protected void fetchPersons(final PersonBean record) {
        setRecordFromBean(record);

        loadDialog.show();

        ApiManager.getUserService().getOrgPersons(
                mRecordId,
                null,
                pageNo + "", "10",
                StrUtils.paramsToString(options.getParams()),
                StringUtils.getAssistSelectJson(assistSelect),
                StringUtils.getAllFields(assistSelect),
                getDisable)
                .compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<PersonBean> datas = (List<PersonBean>) data;
                        dataErrorView.hide();
                        filterData(record, datas, fliterIds);
                        contentRefresh.refreshComplete();
                        updateOperaBtns();
                        refreshAssistData(datas);
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        // On failure, filterData is not called, so the list keeps the rows it
                        // already shows.
                        contentRefresh.refreshComplete();
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        contentRefresh.refreshComplete();
                        closeLoadDialog();
                    }
                }, 2, !assistMode));
    }

    /**
     * A null record means the root. With showStyle "5" the node id is cleared and mRecordType is
     * left unchanged; otherwise id "0" and type "000" are used.
     */
    private void setRecordFromBean(PersonBean record) {
        if (record != null) {
            mRecordId = record.getId();
            mRecordType = record.getType();
        } else {
            if (("5").equals(showStyle)) {
                mRecordId = null;
            } else {
                mRecordId = "0";
                mRecordType = "000";
            }
        }
    }


    @Override
    protected void loadSearchData() {
        // Same condition as in loadData; the two copies must stay in step so that browsing and
        // searching use the same source.
        boolean isCachedData = ("2".equals(assignType) && null != singleRangeFilter && singleRangeFilter.size() > 0)
                || "6".equals(this.dataSource) || this.hasSingleRelationList;
        if (isCachedData) {
            // Searching through the helper passes no record, so setRecordFromBean resets the node
            // to the root before the request.
            loadCachedData((PersonBean)null);
        } else {
            fetchSearchResults();
        }
    }

    /**
     * Unlike fetchPersons, this sends a null node id plus the search text, does not show the load
     * dialog first, and sets a retry warning on failure.
     */
    private void fetchSearchResults() {
        ApiManager.getUserService().getOrgPersons(
                null,
                searchTxt,
                pageNo + "", "10",
                StrUtils.paramsToString(options.getParams()),
                StringUtils.getAssistSelectJson(assistSelect),
                StringUtils.getAllFields(assistSelect),
                getDisable)
                .compose(new BaseDataTransformer<List<PersonBean>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        List<PersonBean> datas = (List<PersonBean>) data;
                        showSearchResults(datas);
                        updateOperaBtns();
                        refreshAssistData(datas);
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        // Like onError, onFailed stops searchRefresh.
                        searchRefresh.refreshComplete();
                        dataErrorView.setRetryWarn(resultCode);
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        searchRefresh.refreshComplete();
                        dataErrorView.setRetryWarn(code);
                        closeLoadDialog();
                    }
                }, 1, !assistMode));
    }

    /**
     * Stops the search refresh first. An empty or null page hides both lists and shows the no-data
     * message. Otherwise the search list replaces the main layout and the rows go through
     * filterSearchData.
     */
    private void showSearchResults(List<PersonBean> datas) {
        searchRefresh.refreshComplete();
        if (datas == null || datas.isEmpty()) {
            searchLv.setVisibility(View.GONE);
            dataLayout.setVisibility(View.GONE);
            dataErrorView.setNoData("\u65e0\u6570\u636e\u7ed3\u679c\uff0c\u8bf7\u66f4\u6362\u6761\u4ef6");
        } else {
            dataLayout.setVisibility(View.GONE);
            searchLv.setVisibility(View.VISIBLE);
            dataErrorView.hide();
            filterSearchData(datas);
        }
    }

    @Override
    protected void handleResult() {
        finishWithResult(collectSelectedPersons());
    }

    /**
     * buildSelectedMaps must run before cardIconUrl is stored, because it is what sets
     * cardIconUrl. autoMainAreaId takes the first person of the list, whose order follows
     * mSelectData's iteration.
     */
    private void finishWithResult(List<PersonBean> persons) {
        Intent data = new Intent();

        if (null != modelIntent) {
            modelIntent.setItemObj(buildSelectedMaps());
            modelIntent.putItemMap("select_person", persons);
            modelIntent.putItemMap("cardIconUrl", cardIconUrl);
            data.putExtra("model_intent", modelIntent);

            if (null != persons && persons.size() > 0) {
                PersonBean p = persons.get(0);
                if (null!=p){
                    modelIntent.putItemMap("autoMainAreaId",p.getId());
                }
            }
        }

        // For a BModelIntent, only the id/name maps are returned, with no person list or icon.
        if (null != bModelIntent) {
            bModelIntent.setSelectValue(buildSelectedMaps());
            data.putExtra("model_intent", bModelIntent);
        }

        // Detail-area auto evaluation continues in the detail chooser before returning
        if (hasDetailAutoEvaluation && null!=modelIntent){
            // The chooser's answer comes back to onActivityResult as request 6004, and only a
            // finish flag there closes this screen.
            ModelDetailChooseDsActivity.launch(this,modelIntent, 6004);
        }else{
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected String getRootTxt() {
        return "\u9009\u62e9\u4eba\u5458";
    }


    /**
     * Each selected person becomes a map with "id" and "name" keys. When nothing is selected, the
     * list is empty and cardIconUrl keeps its previous value.
     */
    private List<Map<String, String>> buildSelectedMaps() {
        List<Map<String, String>> results = new ArrayList<>();
        if (mSelectData != null) {
            for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
                PersonBean p = entry.getValue();
                Map<String, String> map = new HashMap<>();
                map.put("id", p.getId());
                map.put("name", p.getName());
                cardIconUrl = p.getUserLogo();
                results.add(map);
            }
        }
        return results;
    }

    private ModelIntent modelIntent;
    private BModelIntent bModelIntent;
    /**
     * Copies the values of mSelectData in its iteration order, and returns an empty list when the
     * map is null or empty.
     */
    private List<PersonBean> collectSelectedPersons() {
        List<PersonBean> result = new ArrayList<>();
        if (mSelectData != null) {
            for (Map.Entry<String, PersonBean> entry : mSelectData.entrySet()) {
                result.add(entry.getValue());
            }
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 6009 is the new-record form opened from onSelectOpera. Its name and data id become a
            // PersonBean that replaces the selection in single-select mode or is added to it
            // otherwise, and the screen then returns at once.
            if(6009 == requestCode){
                ModelActIntent intent = (ModelActIntent) data.getSerializableExtra("extra_act_intent");
                String name = intent.getParamsKeyStr(ModelKey.NAME);
                String dataId = intent.getParamsKeyStr(ModelKey.DATA_ID);

                PersonBean p = new PersonBean();
                p.setId(dataId);
                p.setName(name);
                // If mSelectData is null, the new person is not added, but handleResult still
                // runs.
                if( null!=mSelectData ){
                    if( options.isSingleSelect() ){
                        mSelectData.clear();
                    }
                    mSelectData.put(p.getId(),p);
                }
                handleResult();
            }else if (requestCode == 6004){
                boolean isFinish = data.getBooleanExtra("finish", false);
                if (isFinish){
                    modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                    Intent detailValues = new Intent();
                    detailValues.putExtra("model_intent", modelIntent);
                    detailValues.putExtra("finish",true);
                    setResult(RESULT_OK,detailValues);
                    finish();
                }
            }
        }
    }

    /**
     * The assist button flips assistMode, reloads the assist data for the rows shown and reports
     * the new state in a toast. Any other button opens a new-record form for addTemplateId with
     * 6009 stored as its request code.
     */
    @Override
    public void onSelectOpera(OperaBtnBean operaBtn) {

        if (operaBtn.getProcessBtn() == OperaProcessBtn.LOCAL_ASSIST) {
            assistMode = !assistMode;
            refreshAssistData(getDatas());
            ToastUtils.show((assistMode) ? (getResources().getString(R.string.open_assist)) : getResources().getString(R.string.close_assist));
        }else{
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(addTemplateId)
                    .setModelType(ModelType.NEW)
                    .build();
            intent.putParamsValue(ModelKey.REQUEST_CODE, 6009);
            BaseDataModelActivity.start(this, intent);
        }
    }

    /**
     * Prefers the ModelIntent's field name, then the BModelIntent's, and falls back to the base
     * class only when neither was passed.
     */
    @Override
    protected String getDefaultPathName() {
        if (null != modelIntent) {
            return modelIntent.getFieldName();
        } else if (null != bModelIntent) {
            return bModelIntent.getFieldName();
        }else{
            return super.getDefaultPathName();
        }
    }
    @Override
    protected boolean canNoSelect() {
        return true;
    }
}
