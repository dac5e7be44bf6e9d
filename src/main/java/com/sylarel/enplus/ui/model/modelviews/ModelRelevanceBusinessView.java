/*
 * A form field that shows, edits and submits a list of records linked to the current record. The
 * rows live in dataList, with a copy kept in originalDataList for change checks, and the list
 * adapter draws at most three of them. Taps open selection, lookup or record-creation screens.
 * Their results come back through onModelResult, keyed by request code (101 add, 102 look, 6028
 * new record). Each result replaces or prepends rows, then refreshes the count label, the
 * statistics line and any mapped or calculated fields. Ids of records created from this field are
 * tracked in cycleIdList and submitted under the field key plus "_selfAddIds".
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelDetailRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.ValidateUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.activity.LoginActivity;
import com.sylarel.enplus.ui.main.voice.LogoutHelper;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceManagerListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceModeListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModeRelevanceOtherListActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBaseDataActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelBillActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelMatchActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelRelevanceLookActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.holder.ModelReleanceItemHolder;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.CheckRelevanceCycleHelper;
import com.sylarel.enplus.ui.model.pub.DataIdHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceCycleHelper;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.ModelViewRelationShowHelper;
import com.sylarel.enplus.ui.model.pub.RelationShowHelper;
import com.sylarel.enplus.ui.model.tools.ModelLineFixFieldTools;
import com.sylarel.enplus.ui.model.tools.ModelScrollUtils;
import com.sylarel.enplus.ui.model.tools.RelevanceViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 关联字段View
 */

public class ModelRelevanceBusinessView extends BaseModelView implements View.OnClickListener, SweepMoveDelegate {

    @BindView(R.id.statistics_tv)
    TextView statistics_tv;
    @BindView(R.id.model_releance_name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.model_releance_name_tv)
    TextView nameTxt;
    @BindView(R.id.model_releance_listview)
    ScrollListView listview;
    @BindView(R.id.model_releance_add)
    LinearLayout model_releance_add;
    @BindView(R.id.model_releance_add_layout)
    LinearLayout addLayout;
    @BindView(R.id.model_releance_add_iv)
    ImageView addImg;
    @BindView(R.id.model_field_value)
    TextView countTv;

    /**
     * Request code for the selection screen opened from the add row; onModelResult either prepends
     * the returned rows or replaces dataList with them.
     */
    private static final int REQUEST_ADD=101;
    /**
     * Also used when the name row opens ModelRelevanceLookActivity; that result always replaces
     * dataList.
     */
    private static final int REQUEST_LOOK=102; //查看下一级，以选中数据为初始选中
    /**
     * Rows currently linked, one map per record, with the id under ModelKey.ID or "ID". The
     * delegate reads this field directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Rebuilt on each setViewValue call, so it always wraps the dataList that was current at that
     * moment.
     */
    private BaseSweepAdapter sweepAdapter;
    /**
     * Copied from the container in initData and sent to the selection and lookup screens.
     */
    private String templateId;
    /**
     * Seeded from getCycleIds in setViewValue, grown by appendCycleIds and pruned by
     * initStarViews.
     */
    private List<String> cycleIdList = new ArrayList<>(); // 自己本身添加的数据列表

    private ModelViewRelationShowHelper viewRelationShowHelper;
    private RelationShowHelper relationShowHelper;
    private DataIdHelper dataIdHelper;
    private CheckRelevanceCycleHelper checkCycleHelper;
    /**
     * Package-private and created lazily by getModelRelevanceCycleHelper.
     */
    ModelRelevanceCycleHelper modelCycleHelper;
    /**
     * Set in initData when rows must come from the server; initRelationLook reads it once and
     * clears it.
     */
    private boolean shouldLoadRelationList;
    /**
     * Filled only when setViewValue receives an ArrayList; isValueEmpty compares dataList against
     * it.
     */
    private List<Map<String, Object>> originalDataList;

    public ModelRelevanceBusinessView(ViewContainer container, GlobalModelProvider provider) {
        super(container, provider);
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_relevance;
    }

    @Override
    public void initView() {
        // The manual-add button gets its listener only in this branch, so it cannot be tapped
        // while hidden.
        if(container.isNewHandWork()){
            model_releance_add.setVisibility(View.VISIBLE);
            model_releance_add.setOnClickListener(this);
        }else{
            model_releance_add.setVisibility(View.GONE);
        }
        // The name row is always clickable; onClick decides between the look screen and the
        // relation-show helper.
        nameLayout.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        templateId = container.getTemplateId();
        nameTxt.setText(container.getFieldBean().getAppFieldName());

        // Rows come from the container data right away when the field is relation-add or the user
        // lacks show rights. Otherwise initRelationLook loads them later from the server.
        if (container.getFieldBean().isRelationViewAdd() || !container.isShowRight()) {
            setViewValue(container.getDataObj());
            setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
        }else
            shouldLoadRelationList = true;
    }

    @Override
    public void updateView() {

    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void setViewValue(final Object value) {
        // Only an ArrayList replaces the rows; null or any other type keeps the current dataList.
        // The copy is shallow: the list is new, but the maps are shared with the caller and with
        // originalDataList.
        if (value != null && value instanceof ArrayList) {
            dataList = new ArrayList<>((List<Map<String, Object>>) value);
            originalDataList = new ArrayList<>();
            originalDataList.addAll(dataList);
        }
        // On a first call with null, the view starts with an empty list, so the adapter and later
        // adds have a list to work on.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (dataList.size() >= 0) {
            // Shows the row count with the 条 suffix, e.g. "3条". The bottom line is hidden once
            // rows exist and is not shown again here.
            countTv.setText(dataList.size() + "条");
            if(0 != dataList.size())
                bottomLine.setVisibility(View.GONE);
        }
        // The delegate reads the outer dataList field, not a copy, so the adapter always draws the
        // current rows.
        sweepAdapter = new BaseSweepAdapter<>(container.getActivity(), dataList, new RelevanceSweepDelegate());
        sweepAdapter.setSweepMoveDelegate(this);
        listview.setAdapter(sweepAdapter);

        // getCycleIds returns a value only while cycleIdList is empty, so repeated calls do not
        // add the stored ids twice. For example, "12,34" becomes ["12","34"]; the split does not
        // trim spaces.
        String cycleIds = getCycleIds();
        if (!TextUtils.isEmpty(cycleIds)) {
            cycleIdList.addAll(Arrays.asList(cycleIds.split(",")));
        }
    }

    @Override
    public CheckInfo validate(int type) {
        // Only check types 2 and 4 test for emptiness, and only when isNotNull() holds.
        if ((type == 2 || type == 4) && isNotNull()) {
            // 检测是否有值
            ModelFieldBean fieldBean = container.getFieldBean();
            String errorPrefix = "";
            // 检测是否存在数据条件，如果存在数据条件的话，检测当前所在字页签是否为有数据的页签
            if (!TextUtils.isEmpty(fieldBean.getTabField()) && !TextUtils.isEmpty(fieldBean.getTabUuid())) {
                ModelFieldBean modelFieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(fieldBean.getTabField());
                if (modelFieldBean != null && modelFieldBean.getShowContent() != null) {
                    List<Map<String, Object>> datas = modelFieldBean.getShowContent();
                    for (int i=0;i<datas.size();i++) {
                        Map<String, Object> item = datas.get(i);
                        String name = (String) item.get("name");
                        String id = getRecordId(item);
                        if (id != null && id.equals(fieldBean.getTabUuid())) {
                            errorPrefix = "【"+name+"】中";
                        }
                    }
                }
            }
            if (dataList == null || dataList.size() <= 0) {
                return createCheckInfo(errorPrefix + "请添加" + container.getFieldBean().getAppFieldName());
            }
        }
        // checkInfo is inherited state. If it holds an error, a CheckFixEvent keyed by this
        // activity's hash is posted, and a fresh CheckInfo is still returned, which reads as
        // passing.
        if (checkInfo != null && checkInfo.isError()) {
            RxBus.getInstance().post(new CheckFixEvent(null, container.getActivity().hashCode()));
        }
        return new CheckInfo();
    }

    /**
     * 查找字段值
     * @param fieldKey 字段key
     * @return 返回单个值
     */
    @Override
    public Object getFieldValue(String fieldKey) {
        // Only keys that ModelLineFixFieldTools treats as line fields are resolved, and they are
        // read from the same map that submission uses.
        return ModelLineFixFieldTools.isLineField(fieldKey) ? ModelLineFixFieldTools.getValue(getValueMap(0), fieldKey): null;
    }

    /**
     * 获取该View对应的全部字段值
     *
     * @return 用map存储当前数据的数据列(MAP的第一层)
     */
    @Override
    public Map<String, Object> getValueMap(int tabPosition) {
        // Rows are submitted under the field key only for relation-add fields; other fields send
        // just the self-added ids and line values.
        Map<String, Object> treeMap = new HashMap<>();
        if (dataList != null && dataList.size()>0 && container.getFieldBean().isRelationViewAdd())
            treeMap.put(container.getFieldBean().getField(), dataList);
        if (cycleIdList != null && cycleIdList.size() > 0) { // 自己本身添加的数据，单独放在一个字段中，后台需要新增一个字段存放自己添加的ID
            treeMap.put(container.getFieldBean().getField() + "_selfAddIds", StrUtils.join(cycleIdList));
        } else if (!TextUtils.isEmpty(getCycleIds())) { // 如果是新建界面刚进来时，dataList将不会为空，但自己添加的数据ID为空时，则将该字段值置为空，表示自己已删除所有自己添加的数据
            // An explicit null tells the server that every self-added record was removed, as
            // opposed to leaving the key out.
            treeMap.put(container.getFieldBean().getField() + "_selfAddIds", null);
        }
        if(container.hasLineMap()) {
            treeMap.putAll(container.getLineFixFieldHelper().getLineMap());
        }
        // Returns null rather than an empty map when there is nothing to submit.
        return treeMap.size() > 0 ? treeMap : null;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean subData = getBaseCollectBean();
        subData.setCollectInstructions("字段设置的控件不支持");
        return subData;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    /**
     * The click throttle skips one view id, given here by its pinned resource name.
     */
    @SingleClick(except = R.id.fixed_2131299320)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This layout gets its listener in refreshEditState, and only when the user has edit
            // rights and the field is not auto-created.
            case R.id.model_releance_add_layout: {
                openSelectActivity(REQUEST_ADD);
            }break ;
            case R.id.model_releance_add: {
                // With a manual-input config, the relevance check runs first, and the creation
                // screen opens from its callback. Without one, the creation screen opens at once.
                if (!ValidateUtils.isEmpty(container.getFieldBean().getRelevanceHandWorkInputConfig())) {
                    getCheckRelevanceCycleHelper().setDelegate(new DataCallback() {
                        @Override
                        public void onResult(Object o) {
                            applyVisibility();
                        }
                    });
                    getCheckRelevanceCycleHelper().check(container);
                } else {
                    applyVisibility();
                }
            }break;
            case R.id.model_releance_name_layout: {
                // The detail manager is primed with this container and context before either
                // branch navigates.
                ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
                // For relation-add fields, the look screen opens only when rows exist; an empty
                // list makes the tap do nothing.
                if (container.getFieldBean().isRelationViewAdd()) {
                    // 跳转方式
                    if (dataList != null && dataList.size() > 0) {
                        for (Map<String, Object> dataMap :dataList) {
                            // This writes to the shared row maps, so the flag also appears in
                            // originalDataList and in the submitted rows.
                            dataMap.put("isSelect", "false");
                        }
                        ModelIntent intent = getBaseIntent();
                        intent.setItemObj(container.getFieldBean());
                        intent.putItemMap("data", dataList);
                        intent.putItemMap("templateId", templateId);
                        intent.putItemMap("isEditRight", findViews());
                        Intent i = new Intent();
                        i.setClass(container.getActivity(), ModelRelevanceLookActivity.class);
                        i.putExtra("intent", intent);
                        container.getActivity().startActivityForResult(i, REQUEST_LOOK);
                    }
                } else {
                    getRelationShowHelper().relationShow(container, modelContext, getBaseIntent());
                }
            }break;
            default:break;
        }

    }

    /**
     * Opens a screen to create a related record when getAllowAddFlag() is "0"; null or any other
     * value does nothing. Base-data relevance opens BaseDataModelActivity for the related object
     * type; every other type opens BusinessModelActivity for the related template. Both pass
     * request code 6028, which onModelResult sends to fetchAndAddRelation or notifyDetailRefresh.
     */
    final void applyVisibility() {
        if (container.getFieldBean().getAllowAddFlag() != null && "0".equals(container.getFieldBean().getAllowAddFlag())) {
            Map<String, Object> checkRelevanceCyleMap = null; // 当前业务模板中添加字段所携带的参数
            if (container.getFieldBean().getCheckRule() != null && container.getFieldBean().getCheckRule().size() > 0) { // 当前添加字段校验规则存在时
                // Parameters built from the check rules are passed as M_DATA_MAP so the new record
                // starts prefilled; an empty map is not sent.
                checkRelevanceCyleMap = getCheckRelevanceCycleHelper().processCycleMapping(container, modelContext);
            }
            if (container.getFieldBean().getRelevanceType() == ModelRelevanceType.BASEDATA) { //基础数据
                ModelActIntent intent = new ModelActIntent.Builder().setModelType(ModelType.NEW).build();
                intent.putParamsValue(ModelKey.FIELD_KEY, container.getFieldKey());
                intent.putParamsValue(ModelKey.OBJECTTYPEID, container.getFieldBean().getRelationDataID());
                intent.putParamsValue(ModelKey.REQUEST_CODE, 6028);
                intent.putParamsValue(ModelKey.TYPE_ADMIN_BASEDATA, true);
                if (checkRelevanceCyleMap != null && checkRelevanceCyleMap.size() > 0) {
                    intent.putParamsValue(ModelKey.M_DATA_MAP, checkRelevanceCyleMap);
                }
                BaseDataModelActivity.start(container.getActivity(), intent);
            } else { //模板
                ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(container.getFieldBean().getRelationDataID()).setModelType(ModelType.NEW).build();
                intent.putParamsValue(ModelKey.FIELD_KEY, container.getFieldKey());
                intent.putParamsValue(ModelKey.REQUEST_CODE, 6028);
                if (checkRelevanceCyleMap != null && checkRelevanceCyleMap.size() > 0) {
                    intent.putParamsValue(ModelKey.M_DATA_MAP, checkRelevanceCyleMap);
                }
                BusinessModelActivity.start(container.getActivity(), intent);
            }
        }
    }

    /**
     * Builds the selection request: current ids for preselection, common query params, and the
     * relation data and range. It then picks the target activity from the relevance type. When the
     * field has a source condition that cannot be resolved, a hint toast is shown and nothing
     * opens.
     */
    private void openSelectActivity(int requestCode) {
        ModelFieldBean fieldBean = container.getFieldBean();
        ModelIntent intent = getBaseIntent();
        intent.setItemObj(fieldBean);
        intent.putItemMap("templateId",templateId);
        intent.putItemMap("selectId", getSelectIds());
        Map<String, Object> dataObj = null;
        if (RelevanceViewUtils.isSourceCondition(fieldBean.getRelationCondition())) {
            boolean flag = RelevanceViewUtils.getRelationSet(container, modelContext, fieldBean.getRelationCondition());
            if(!flag){
                ToastUtils.show(RelevanceViewUtils.getNullDataHint());
                return;
            }
            dataObj = RelevanceViewUtils.getRelationSetMap();

        }
        String comm_params = RelevanceViewUtils.getCommParams(dataObj, fieldBean.getField(),container.getTemplateId(), container.getVersion(),null,null);
        // comm_params is attached only when it is not empty.
        if(!"".equals(comm_params))
            intent.putItemMap("comm_params", comm_params);
        intent.putItemMap("relationData", fieldBean.getRelationDataID());
        intent.putItemMap("relationRange", fieldBean.getRelationRange());
        // Here a multiple flag of "0" turns on multi-select. onModelResult reads the same "0" as
        // prepending returned rows instead of replacing.
        if("0".equals(fieldBean.getMultipleFlag()))
            intent.putItemMap("isMult", true);
        String type = "api";
        if (requestCode == REQUEST_LOOK) { // 选中数据查看时查看的是内存中的数组数据
            intent.putItemMap("data", dataList);
            type = "input";
        }
        intent.putItemMap("load_type",type);
        Intent i = new Intent();
        if (fieldBean.getRelevanceType() == ModelRelevanceType.BASEDATA) { //基础数据
            i.setClass(container.getActivity(), ModelBaseDataActivity.class);
        } else if (fieldBean.getRelevanceType() == ModelRelevanceType.BILL) {
            i.setClass(container.getActivity(), ModelBillActivity.class);
        } else if (fieldBean.getRelevanceType() == ModelRelevanceType.MODEL) { //模板
            i.setClass(container.getActivity(), ModeRelevanceModeListActivity.class);
        } else if (fieldBean.getRelevanceType() == ModelRelevanceType.MANAGEOBJECT) {
            i.setClass(container.getActivity(), ModelMatchActivity.class);
        } else if (container.getFieldBean().getRelevanceType() == ModelRelevanceType.MANAGEMODEL) { //管理模板
            i.setClass(container.getActivity(), ModeRelevanceManagerListActivity.class);
        } else if (container.getFieldBean().getRelevanceType() == ModelRelevanceType.CLOCKING_IN) {
            i.setClass(container.getActivity(), ModeRelevanceOtherListActivity.class);
        }
        i.putExtra("intent", intent);
        container.getActivity().startActivityForResult(i, requestCode);
    }

    /**
     * 获取已选的数据id，以逗号隔开
     * @return 已选的数据id
     */
    private String getSelectIds(){
        // Joins row ids with commas: rows with ids 7 and 9 give "7,9". No rows, or a null list,
        // give "". The separator is added whenever the builder already holds text.
        String result = "";
        if(dataList!=null&&dataList.size()>0){
            StringBuilder builder = new StringBuilder();
            for(Map<String,Object> map:dataList){
                if(!"".equals(builder.toString()))
                    builder.append(",");
                builder.append(getRecordId(map));
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * 当前是否没有关联数据
     */
    public boolean applyStarVisibility() {
        // True when there are no rows, including before setViewValue has run.
        return dataList == null || dataList.size() == 0;
    }

    /**
     * Adapter callbacks that read the outer view's dataList and field settings on each call, so
     * they need no state of their own.
     */
    class RelevanceSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return ModelReleanceItemHolder.class;
        }

        @Override
        public int getDataCount() {
            if (dataList == null) {
                return 0;
            }
            // Caps the inline list at three rows: five rows show three. The full list is reached
            // through the name row.
            if (dataList.size() > 3) {
                return 3;
            }
            return dataList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {

            if (holder instanceof ModelReleanceItemHolder) {
                ModelReleanceItemHolder relevance = (ModelReleanceItemHolder) holder;
                // A fresh listener is set on each refresh, so a recycled holder always opens the
                // detail list for its current record.
                relevance.setOnRelevanceClickListener(new ModelReleanceItemHolder.OnRelevanceClickListener() {
                    @Override
                    public void onRelevanceClick(String recordId) {
                        getContainerList(recordId);
                    }
                });
            }

            ModelFieldBean fieldBean = container.getFieldBean();
            // The holder receives the edit permission as the string "true" or "false", computed
            // the same way as in findViews.
            holder.refreshView(dataList.get(position), fieldBean.getShowContent(), fieldBean.getRelationType(), findViews() ? "true" : "false", fieldBean.getShowListStyle());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

    }

    @Override
    public void onItemClick(int position) {
        // 跳转方式
        if (dataList != null) {
            if (dataList.size() <= 0)
                return;
            // initSkipParam must run before either skip call, which use the parameters it sets.
            ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
            Map<String, Object> obj = dataList.get(position);
            // Rows flagged has_child open a list of child records by id; other rows open the
            // record itself.
            if (MapUtils.getBoolean(obj, "has_child")) {
                ModelRelevanceDetailManager.get().skipDetailListActivity(MapUtils.getString(obj, ModelKey.ID));
            } else {
                ModelRelevanceDetailManager.get().skipModelActivity(obj);
            }
        }

    }

    /**
     * Used by the per-row relevance link; it primes the detail manager and then opens the child
     * list for that id.
     */
    private void getContainerList(String recordId) {
        ModelRelevanceDetailManager.get().initSkipParam(container, modelContext);
        ModelRelevanceDetailManager.get().skipDetailListActivity(recordId);
    }

    @Override
    public void onItemLong(int position) {

    }

    /**
     * 控制新增，删除，查看，编辑权限
     */
    private boolean findViews() {
        // True only when the container grants edit rights and the field is not auto-created;
        // refreshEditState uses the same test for the add row.
        return container.isEditRight() && !container.getFieldBean().isAutoCreate();
    }

    /**
     * 获取主键ID
     * @param item 当前数据
     * @return 主键ID
     */
    private String getRecordId(Map<String, Object> item) {
        // Falls back to the upper-case "ID" key when ModelKey.ID is missing or empty.
        String recordId = StrUtils.valueOf(item.get(ModelKey.ID));
        if (TextUtils.isEmpty(recordId)) {
            recordId = StrUtils.valueOf(item.get("ID"));
        }
        return recordId;
    }

    @Override
    public boolean canTryCapture() {
        // Swiping rows to reveal actions is allowed only with edit rights.
        return container.isEditRight();
    }

    @Override
    public boolean isValueEmpty() {
        //不同数组对比
        if ((originalDataList == null || originalDataList.size() <= 0) && (dataList != null && dataList.size() > 0) ||
                (dataList == null || dataList.size() <= 0) && (originalDataList != null && originalDataList.size() > 0)) {
            return true;
        }
        // Reaching this point, both lists are empty or both are non-empty.
        if (dataList != null && dataList.size() > 0 || (originalDataList != null && originalDataList.size() > 0)) {
            if (originalDataList.size() != dataList.size()) return true;
            for (int i = 0; i < originalDataList.size(); i++) {
                Map<String, Object> item = originalDataList.get(i);
                Map<String, Object> newItem = dataList.get(i);
                if(!item.equals(newItem))
                    return true;
                else {
                    String itemID = getRecordId(item);
                    String newItemID = getRecordId(newItem);
                    if (!itemID.equals(newItemID)) return true;
                }
            }
        }
        return false;
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {
        // Any slide action removes the row at that position; positions outside the list are
        // ignored. The add row is made visible again after a removal.
        if (dataList != null && position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            sweepAdapter.notifyDataSetChanged();
            addLayout.setVisibility(View.VISIBLE);
            if (dataList.size() >= 0) {
                countTv.setText(dataList.size() + "条");
                if(0 != dataList.size())
                    bottomLine.setVisibility(View.GONE);
            } else {
                countTv.setText("");
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onModelResult(int requestCode, ModelIntent intent) {
        super.onModelResult(requestCode, intent);
        if (requestCode == REQUEST_ADD) {
            // Creates the empty list and the adapter when no value was ever set, so the adds below
            // have a target.
            if (dataList == null)
                setViewValue(null);
            List<Map<String, Object>> list = (List<Map<String, Object>>) intent.getItemObj();
            // Example of prepending: rows [A] plus returned [B,C] give [B,C,A].
            if ("0".equals(container.getFieldBean().getMultipleFlag()) && !ModelKey.DETAIL_REF_TYPE_REPLACE.equals(intent.getItemMapValue(ModelKey.DETAIL_REF_PROCESS_TYPE)))// 多选且非替换时 回填值累加
                dataList.addAll(0, list);
            else {// 否则 回填值覆盖
                dataList.clear();
                dataList.addAll(list);
            }
            // Drops self-added ids whose records are no longer among the rows after the change.
            initStarViews();
            // With mapping type "1", only the first returned row is mapped into other fields.
            // Otherwise, the server calculates values from the ids of all returned rows.
            if ("1".equals(container.getFieldBean().getMappingType())) { // 选择支持映射时，将选择的数据回填
                if (list != null && !list.isEmpty()) {
                    applyMapping(list.get(0));
                }
            } else if (list != null && !list.isEmpty()) { // 如果当前关联字段绑定有计算规则，则处理计算规则
                calculateRules(sortRules(list));
            }
            if (sweepAdapter != null)
                sweepAdapter.notifyDataSetChanged();
            if (dataList != null && dataList.size() >= 0) {
                countTv.setText(dataList.size() + "条");
                if(0 != dataList.size())
                    bottomLine.setVisibility(View.GONE);
            } else {
                countTv.setText("");
                bottomLine.setVisibility(View.VISIBLE);
            }
            setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
        } else if (requestCode == REQUEST_LOOK) { //查看下一级为了更新数据
            List<Map<String, Object>> list = (List<Map<String, Object>>) intent.getItemObj();
            // The look screen returns the full edited list, so it replaces the rows instead of
            // adding to them.
            if (dataList != null && dataList.size() > 0)
                dataList.clear();
            dataList.addAll(list);
            initStarViews();
            if (sweepAdapter != null)
                sweepAdapter.notifyDataSetChanged();
            if (dataList != null && dataList.size() > 0) {
                countTv.setText(dataList.size() + "条");
                if(0 != dataList.size())
                    bottomLine.setVisibility(View.GONE);
            } else {
                countTv.setText("");
                bottomLine.setVisibility(View.VISIBLE);
            }
            setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
        } else if (requestCode == 6028) {
            // Request code 6028 carries the id of the record just created by applyVisibility.
            String result = (String) intent.getItemObj();
            ModelFieldBean bean = container.getFieldBean();
            // Relation-add fields fetch and prepend the new row. Others only refresh, because
            // their rows come from the server.
            if(bean.isRelationViewAdd())
                fetchAndAddRelation(result, bean);
            else {
                notifyDetailRefresh(result, bean);
            }
        }
    }

    /**
     * In detail mode, the scroll position is saved and a refresh event for the current business id
     * is posted. In every other mode, model data is compared through the cycle helper.
     */
    private void notifyDetailRefresh(String dataId, ModelFieldBean bean) {
        if (container.getModelType() == ModelType.DETAIL) {
            ModelScrollUtils.get().saveContainer(container);
            ModelDetailRefreshEvent event = new ModelDetailRefreshEvent();
            event.setBusinessId(StrUtils.valueOf(modelContext.getParamsByType("dataId")));
            RxBus.getInstance().post(event);
        } else {
            getModelRelevanceCycleHelper().compareModelData(modelContext);
        }
    }

    /**
     * Fetches the newly created record by id and prepends it. Its id is recorded as self-added,
     * and then the same mapping, count and statistics refresh as a normal add runs. When the
     * source condition cannot be resolved, a toast is shown and nothing is fetched. Failure and
     * error callbacks do nothing.
     */
    private void fetchAndAddRelation(String dataId, ModelFieldBean bean) {
        Map<String, Object> dataObj = null;
        if (RelevanceViewUtils.isSourceCondition(bean.getRelationCondition())) {
            boolean flag = RelevanceViewUtils.getRelationSet(container, modelContext, bean.getRelationCondition());
            if(!flag){
                ToastUtils.show(RelevanceViewUtils.getNullDataHint());
                return;
            }
            dataObj = RelevanceViewUtils.getRelationSetMap();
        }
        String comm_params = RelevanceViewUtils.getCommParams(dataObj, bean.getField(), container.getTemplateId(), container.getVersion(), null, null);
        // Business type "2" is sent for base-data relevance and "4" for every other type.
        String busType = container.getFieldBean().getRelevanceType() == ModelRelevanceType.BASEDATA ? "2" : "4";
        ApiManager.getReportService().queryNewRelationData(comm_params, "0", dataId, "4", busType, "1", bean.getRelationDataID())
                .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getRelationAddHelper().getSubscriber(new ApiCallback<CommBasePage<List<Map<String, Object>>>>() {
                    @Override
                    public void onSuccess(CommBasePage<List<Map<String, Object>>> data) {
                        if (data != null && data.getRecords() != null) {
                            List<Map<String, Object>> list = data.getRecords();
                            dataList.addAll(0, list);
                            appendCycleIds(list);
                            if ("1".equals(container.getFieldBean().getMappingType())) { // 选择支持映射时，将选择的数据回填
                                if (list != null && !list.isEmpty()) {
                                    applyMapping(list.get(0));
                                }
                            } else if (list != null && !list.isEmpty()) { // 如果当前关联字段绑定有计算规则，则处理计算规则
                                calculateRules(sortRules(list));
                            }
                            if (sweepAdapter != null)
                                sweepAdapter.notifyDataSetChanged();
                            if (dataList != null && dataList.size() >= 0) {
                                countTv.setText(dataList.size() + "条");
                                if(0 != dataList.size())
                                    bottomLine.setVisibility(View.GONE);
                            } else {
                                countTv.setText("");
                                bottomLine.setVisibility(View.VISIBLE);
                            }

                            // Runs after the rows and labels are updated, so the comparison sees
                            // the new row.
                            getModelRelevanceCycleHelper().compareModelData(modelContext);

                            setStatistics(getViewRelationShowHelper().getStatisticsContent(dataList));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }, 1, false));
    }

    /**
     * Created and processed once, on first use; later calls return the same instance without
     * processing again.
     */
    public DataIdHelper getDataIdHelper() {
        if (dataIdHelper == null) {
            dataIdHelper = new DataIdHelper(container.getActivity());
            dataIdHelper.process(container, modelContext);
        }
        return dataIdHelper;
    }

    /**
     * 将列表中的数据ID以逗号分隔
     * @param list 列表数据
     * @return 以逗号分隔的ID
     */
    private String sortRules(List<Map<String, Object>> list) {
        // Joins ids and drops the trailing comma: ids 3 and 5 give "3,5". Callers must pass a
        // non-empty list, as both call sites do; otherwise the substring end would be -1.
        StringBuilder builder = new StringBuilder();
        for (Map<String, Object> item : list) {
            builder.append(getRecordId(item));
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    private void calculateRules(String dataIds) {
        // The dialog is closed in onNext, onError and onCompleted, so it is dismissed on every
        // outcome.
        container.getActivity().getLoadDialog().show();
        // Sends the selected ids with this field's mapping id. The server returns target field
        // values, which fillMappedFields writes into the form.
        ApiManager.getReportService().valuateMappingRule(dataIds, container.getFieldBean().getMappingId(),
                null, null)
        .compose(new BaseDataTransformer<Map<String, Object>>())
        .subscribe(new Subscriber<BaseData<Map<String, Object>>>() {
            @Override
            public void onCompleted() {
                container.getActivity().closeLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                container.getActivity().closeLoadDialog();
            }

            @Override
            public void onNext(BaseData<Map<String, Object>> data) {
                container.getActivity().closeLoadDialog();
                if (data.isSuccess() && data.getRspData() != null) {
                    fillMappedFields(data.getRspData());
                }
                // Handled after any values are filled. An expired session clears the activity
                // stack and opens login. A changed password or a login on another device logs out
                // first and then opens login.
                if (data.isSessionOverdue()) {
                    ActivityStack.getInstance().finishAllActivities();
                    container.getActivity().showToast(data.getRspMsg());
                    container.getActivity().goActivity(LoginActivity.class);
                } else if (data.isUpdatePassword()) {
                    container.getActivity().showToast("密码已修改，请重新登录");
                    LogoutHelper.logout(container.getActivity());
                    container.getActivity().goActivity(LoginActivity.class);
                } else if (data.isOtherClientLogin()) {
                    container.getActivity().showToast("该账户在另一台设备登录，请重新登录");
                    LogoutHelper.logout(container.getActivity());
                    container.getActivity().goActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Builds a target-to-value map from the mapping rules and the chosen row. A rule with source
     * "a" and target "b" yields {"b": item["a"]}. When the row has the source key plus
     * ModelKey._PROVINCEID, the address parts are merged into one value.
     */
    private void applyMapping(Map<String, Object> item) {
        List<Map<String, String>> sourceTargetList = RelevanceViewUtils.getMapingSourceList(container.getFieldBean().getMappingRule());
        Map<String, Object> extras = new HashMap<>();
        if (sourceTargetList != null && !sourceTargetList.isEmpty()) {
            for (Map<String, String> mappingRule : sourceTargetList) {
                // 如果映射值中包含地区格式的省字段，则需要获取地区
                String sourceField;
                Object value;
                if (item.containsKey(mappingRule.get(ModelKey.SOURCEFIELD)+ModelKey._PROVINCEID)) {
                    sourceField = StrUtils.valueOf(mappingRule.get(ModelKey.TARGETFIELD));
                    value = RelevanceViewUtils.mergeAddressData(item, mappingRule.get(ModelKey.SOURCEFIELD));
                } else {
                    sourceField = StrUtils.valueOf(mappingRule.get(ModelKey.TARGETFIELD));
                    value = item.get(mappingRule.get(ModelKey.SOURCEFIELD));
                }
                extras.put(sourceField, value);
            }
            fillMappedFields(extras);
        }
    }

    /**
     * Each key is resolved through getTabMainRefField to a field in the model. Only fields whose
     * views currently exist receive a value, after processRelationMappingValue adjusts it for the
     * mapping rule.
     */
    private void fillMappedFields(Map<String, Object> value) {
        if (value != null) {
            ModelInfo modelInfo = modelContext.getGlobalModelInfo();
            ModelBean modelBean = modelContext.getGlobalModelBean();
            for (Map.Entry<String, Object> entry : value.entrySet()) { //遍历处理回填
                ModelBaseInfo fieldInfo = modelInfo.getFieldInfo(modelBean.getTabMainRefField(entry.getKey()));
                if (fieldInfo != null && fieldInfo instanceof ModelFieldInfo) {
                    ModelFieldInfo fiedlInfo = (ModelFieldInfo) fieldInfo;
                    if (fiedlInfo.getFieldView() != null) { //只有本页签或主页签的才可以
                        fiedlInfo.getFieldView()
                                .setMappingValue(RelevanceViewUtils.processRelationMappingValue(entry.getKey(), entry.getValue(), container.getFieldBean().getMappingRule()));
                    }
                }
            }
        }
    }

    private void appendCycleIds(List<Map<String, Object>> list) {
        // The record id of each fetched row is recorded as self-added.
        for (Map<String, Object> item : list) {
            String id = getRecordId(item);
            // Rows without an id are skipped.
            if (!TextUtils.isEmpty(id))
                cycleIdList.add(id);
        }
    }

    /**
     * Keeps only the self-added ids whose text appears in the string form of dataList, as found by
     * String.contains. Ids of removed rows are dropped, so they are not submitted.
     */
    private void initStarViews() {
        String ids = StrUtils.valueOf(dataList);
        for (Iterator<String> it = cycleIdList.iterator(); it.hasNext(); ) {
            String id = it.next();
            if (!ids.contains(id)) {
                it.remove();
            }
        }
    }

    private void setStatistics(String content) {
        // The statistics line is hidden for null or empty content.
        if (TextUtils.isEmpty(content)) {
            statistics_tv.setVisibility(View.GONE);
        } else {
            statistics_tv.setVisibility(View.VISIBLE);
            statistics_tv.setText(content);
        }
    }

    /**
     * Created on first use and reused afterwards.
     */
    public ModelRelevanceCycleHelper getModelRelevanceCycleHelper() {
        if (modelCycleHelper == null) {
            modelCycleHelper = new ModelRelevanceCycleHelper(container.getActivity());
        }
        return modelCycleHelper;
    }

    /**
     * 业务模板字段关联操作，用于校验数据
     * @return 校验关联字段数据的对象
     */
    public CheckRelevanceCycleHelper getCheckRelevanceCycleHelper() {
        // Created on first use and reused, so the delegate set in onClick stays on the same
        // instance.
        if (checkCycleHelper == null) {
            checkCycleHelper = new CheckRelevanceCycleHelper(container.getActivity());
        }
        return checkCycleHelper;
    }

    /**
     * Returns the stored ids under field plus "_selfAddIds" from the global model data. It returns
     * null once cycleIdList has entries, or when the key or the data is absent.
     */
    public String getCycleIds() {
        Map<String, Object> globalModelData = modelContext.getGlobalModelData();
        String key = container.getFieldBean().getField() + "_selfAddIds";
        // 有数据且本身添加的数据为空时，认为是刚进入新建界面，则需要将本身添加的id值放入
        return globalModelData != null && globalModelData.containsKey(key) && cycleIdList != null
                && cycleIdList.size() == 0 ? MapUtils.getString(globalModelData, key) : null;
    }
    @Override
    protected void initRelationLook() {
        // The server load runs at most once, as the flag is cleared before the request. In new and
        // new-sub modes, the rows are not filled, but the count shows the server total. A null
        // result sets an empty list.
        super.initRelationLook();
        if (shouldLoadRelationList) {
            shouldLoadRelationList = false;
            getViewRelationShowHelper().getRelationListData(new DataCallback<CommBasePage<List<Map<String, Object>>>>() {
                @Override
                public void onResult(CommBasePage<List<Map<String, Object>>> data) {
                    if (data != null) {
                        if (container.getModelType() != ModelType.NEW && container.getModelType() != ModelType.NEW_SUB)
                            setViewValue(data.getRecords());
                        countTv.setText(data.getTotal() + "条");
                        setStatistics(getViewRelationShowHelper().getStatisticsContent(data));
                    } else {
                        setViewValue(null);
                    }
                }
            });
        }
    }

    /**
     * The helper is created once, but its parameters are rebuilt on every call, so they follow the
     * current relation condition. An unresolved condition just leaves the source map null, without
     * a toast.
     */
    public ModelViewRelationShowHelper getViewRelationShowHelper() {
        if (viewRelationShowHelper == null) {
            viewRelationShowHelper = new ModelViewRelationShowHelper(container.getActivity());
        }
        Map<String, Object> item = null;
        if (RelevanceViewUtils.isSourceCondition(container.getFieldBean().getRelationCondition())) {
            boolean flag = RelevanceViewUtils.getRelationSet(container, modelContext, container.getFieldBean().getRelationCondition());
            if(flag){
                item = RelevanceViewUtils.getRelationSetMap();
            }
        }

        String comm_params = RelevanceViewUtils.getCommParams(item, container.getFieldBean().getField(), container.getTemplateId(), container.getVersion(), null, null);
        viewRelationShowHelper.initParam(container.getFieldBean(),
                comm_params,
                modelContext.getGlobalModelBean().getMdInfo().getTemplateId(),
                modelContext.getGlobalModelBean().getDataId(),
                modelContext.getGlobalModelBean().getMdInfo().getVersion(), false);
        return viewRelationShowHelper;
    }

    public RelationShowHelper getRelationShowHelper() {
        if (relationShowHelper == null) {
            relationShowHelper = new RelationShowHelper(container.getActivity());
        }
        return relationShowHelper;
    }

    @Override
    public void refreshEditState() {
        // The add row and its listener follow the same rule as findViews. Refreshing the adapter
        // lets each row redraw with the new edit flag.
        if (container.isEditRight() && !container.getFieldBean().isAutoCreate()) {
            addLayout.setVisibility(View.VISIBLE);
            addLayout.setOnClickListener(this);
        } else {
            addLayout.setVisibility(View.GONE);
            addLayout.setOnClickListener(null);
        }
        if (sweepAdapter != null) {
            sweepAdapter.notifyDataSetChanged();
        }
    }
}
