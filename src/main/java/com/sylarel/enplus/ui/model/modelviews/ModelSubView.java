/*
 * Shows a form field that holds a list of child rows, each a map of field values, and keeps that
 * list in step with the rest of the model form. Rows arrive from the container's data object and
 * are added or replaced when the child editor returns a JSON result through onModelResult. Rows
 * are removed through a slide action. After each change, the adapter is refreshed, the
 * "done/total" counter is recomputed, and every other field view is asked to update so that
 * roll-up sums from calcRollUpSum stay current. The row list is compared with a snapshot taken at
 * construction to tell whether the field changed.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.CheckFixEvent;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.adapter.FieldListAdapter;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.GatherDestProperty;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.RollUpRuleBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.listener.Refreshable;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * List field for child records: a name label, a counter, an add button and a slide list of rows.
 * Click, slide, sweep and refresh callbacks all come back to this instance.
 */
public class ModelSubView extends BaseModelView implements View.OnClickListener, SlideListView.OnSlideItemClickDelegate, SlideListView.SlideMoveDelegate, SweepMoveDelegate, Refreshable{

    @BindView(R.id.model_releance_name_tv)
    TextView keyTv;
    @BindView(R.id.model_releance_number_tv)
    TextView numberTv;
    @BindView(R.id.model_releance_add_layout)
    LinearLayout addLayout;
    @BindView(R.id.model_releance_add_iv)
    ImageView addImg;
    @BindView(R.id.model_releance_listview)
    SlideListView listView;

    private FieldListAdapter adapter;
    /**
     * Global field attributes taken from the provider at construction; stays null when no provider
     * is given.
     */
    private List<ModelFieldBean> globalFields;

    /**
     * Live rows shown by the adapter and returned by getValueMap; null until a data object or a
     * result supplies it.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Snapshot of the rows first loaded. It holds the same map references, but later adds, removes
     * and replacements in dataList leave it untouched.
     */
    private List<Map<String, Object>> originalData;

    /**
     * Flipped by each refreshEditState call on a field without edit right, so the list alternates
     * between shown and hidden.
     */
    private boolean listVisible = true;

    private int viewMode = 0;//0:可编辑,1：不可编辑
    private static final int REQUEST_CODE = 101;
    /**
     * -1 means the next child result is appended; otherwise it is the row index whose result
     * replaces that row.
     */
    private int editIndex = -1;

    /**
     * Builds initial values for a new child row from the fields listed in the default-out config.
     * Each listed key can map to several views, and each view's value map is merged in. A later
     * view overwrites an earlier one for the same key. Returns null without a model context or
     * when the list is empty, and an empty map when no listed view yields a value.
     */
    public Map<String, Object> getSubDefaultValue() {
        Map<String, Object> defaultValMap = null;
        if (modelContext == null) {
            return null;
        }
        ModelViewInfo viewInfo = modelContext.getGlobalModelView();
        List<Map<String, Object>> outFields = container.getFieldBean().getDefaultOutObject();
        if (outFields != null && !outFields.isEmpty()) {
            defaultValMap = new HashMap<>();
            for (Map<String, Object> outFieldMap : outFields) {
                String outFieldKey = StrUtils.toStr(outFieldMap.get("field"));
                List<BaseModelView> views = viewInfo.getView(outFieldKey);
                if (views == null || views.isEmpty()) {
                    continue;
                }
                for (BaseModelView view : views) {
                    ModelFieldBean fieldBean = view.container.getFieldBean();
                    // Fields driven by a code rule are skipped, so generated codes are not copied
                    // into the child.
                    if (fieldBean.isSetCodeRule()) {
                        continue;
                    }
                    Map<String, Object> valMap = view.getValueMap(0);
                    if (valMap != null && !valMap.isEmpty()) {
                        for (Map.Entry<String, Object> entry : valMap.entrySet()) {
                            defaultValMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            }
        }
        return defaultValMap;
    }

    public boolean hasSubData() {
        return dataList != null && dataList.size() > 0;
    }

    public  ModelSubView(ViewContainer container, GlobalModelProvider globalModelProvider) {
        super(container, globalModelProvider);

        if (globalModelProvider != null) {
            this.globalFields = globalModelProvider.getGlobalfieldAttr();
        }

        // The empty string marks "no data". Any other data object is taken as the row list, and
        // its entries are copied into the snapshot.
        if (!"".equals(container.getDataObj())) {
            this.dataList = (List<Map<String, Object>>) container.getDataObj();
            if (this.originalData == null) {
                this.originalData = new ArrayList<>();
            }
            this.originalData.addAll(dataList);
        }

        // In these modes no new rows can be added from this view, so the add area is hidden.
        if (container.getModelType() == ModelType.EDIT_SUB || container.getModelType() == ModelType.NEW_SUB || container.getModelType() == ModelType.DETAIL || container.getModelType() == ModelType.DETAIL_SUB || container.getModelType() == ModelType.DREFT_SUB) {
            addLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        setViewValue(container.getDataObj());
    }

    @Override
    public int getResourcesId() {
        return R.layout.view_model_field_sub;
    }

    @Override
    public void initView() {
        keyTv.setText(container.getFieldBean().getAppFieldName());
    }

    @Override
    public void updateView() {
    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public void refreshEditState() {

        // Starts from a fully visible state before the edit-right checks below narrow it.
        addImg.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        if (!"".equals(container.getDataObj())) {
            // Existing data without edit right switches to read-only mode and swaps the add icon's
            // drawable. With no data and no edit right, the icon is hidden instead.
            if (!container.isEditRight()) {
                viewMode = 1;
                addImg.setBackground(ResourceUtils.getDrawable(container.getActivity(), R.mipmap.a00_04_xyd));
            }
        } else {
            if (!container.isEditRight()) {
                addImg.setVisibility(View.GONE);
            }
        }

        if (!container.isEditRight()) {
            if (dataList != null) {
                // Toggles rather than sets: two calls in a row leave the list visible again.
                if (listVisible) {
                    listVisible = false;
                    listView.setVisibility(View.GONE);
                } else {
                    listVisible = true;
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                addLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() != R.id.model_releance_add_layout) {
            return;
        }
        // Opens the child editor in NEW_SUB mode with an empty data id. It prefills the editor
        // with the parent's default values, and shows the parent name label and the configured
        // show content.
        ModelActIntent modelActIntent = new ModelActIntent.Builder().setTemplateId(container.getTemplateId()).setDataId("").setModelType(ModelType.NEW_SUB).build();
        modelActIntent.setType(ModelType.NEW_SUB);
        ModelIntent modelIntent = getBaseIntent();
        modelIntent.setItemObj(getSubDefaultValue());
        modelIntent.putItemMap("parentName", "上级：" + getNameValue());
        modelIntent.putItemMap("requestCode", REQUEST_CODE);
        modelIntent.putItemMap("showContent", container.getFieldBean().getShowContent());
        modelActIntent.setmIntent(modelIntent);
        BusinessModelActivity.start(container.getActivity(), modelActIntent);
        // Resetting to -1 makes onModelResult append the returned row instead of replacing one.
        editIndex = -1;
    }

    @Override
    public boolean isValueEmpty() {
        if (originalData == null || originalData.size() <= 0) {
            if (dataList == null || dataList.size() <= 0) {
                //如果dataList和originalData都没数据，继续对比两者Json
            } else {
                return true;
            }
        } else {
            //如果以前有数据,但是现在又清空了，视为有变化
            if (dataList == null || dataList.size() <= 0) {
                return true;
            }
        }
        //对比dataList和originalData的Json。
        String originJson = JsonUtils.toJson(originalData);
        if (originJson.equals(JsonUtils.toJson(dataList))) {
            return false;
        }
        return true;
    }

    @Override
    protected void onListChanged(List<Object> linkages) {
        super.onListChanged(linkages);
    }

    @Override
    public Object getFieldValue(String key) {

        return null;
    }

    @Override
    public void setViewValue(Object value) {

        // A non-List value throws on the cast and is swallowed, and null is skipped; in both cases
        // the previous dataList stays.
        if (value != null) {
            try {
                dataList = (List<Map<String, Object>>) value;
            } catch (Exception e) {
            }
        }

        // A new adapter is built on every call, so it always binds to the current list. The
        // add-area click listener is registered only here, so onClick cannot fire before this
        // method runs.
        adapter = new FieldListAdapter(container.getActivity(), dataList, container, modelContext);
        adapter.setAdapterListener(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickDelegate(this);
        listView.setSlideMoveDelegate(this);
        listView.setLoadMoreEnable(false);
        listView.setRefreshEnable(false);
        addLayout.setOnClickListener(this);
    }

    @Override
    public CheckInfo validate(int type) {

        // Only check types 2 and 4 enforce the "must have rows" rule, and only when isNotNull()
        // holds.
        if (type == 2 ||
                type == 4) {
            if (isNotNull()) {
                ModelFieldBean fieldBean = container.getFieldBean();
                String fixTitleStr = "";
                // For a field placed in a tab, the tab field's show content is searched for an
                // entry whose "id" equals this field's tab uuid. That tab's name prefixes the
                // message, and the last match wins.
                if (!TextUtils.isEmpty(fieldBean.getTabField()) &&
                        !TextUtils.isEmpty(fieldBean.getTabUuid())) // 该字段是标签页中的字段
                {
                    ModelFieldBean tabFieldBean = modelContext.getGlobalModelBean().getFieldBeanByKey(fieldBean.getTabField());
                    if (tabFieldBean != null && tabFieldBean.getShowContent() != null) {
                        List<Map<String, Object>> showContents = tabFieldBean.getShowContent();
                        for (int i = 0; i < showContents.size(); i++) {
                            Map<String, Object> showContentMap = showContents.get(i);
                            String tabName = (String) showContentMap.get("name");
                            String tabUuid = (String) showContentMap.get("id");
                            if (tabUuid != null && tabUuid.equals(fieldBean.getTabUuid())) {
                                fixTitleStr = "【" + tabName + "】中";
                            }
                        }
                    }
                }

                if (dataList == null || dataList.size() <= 0) {
                    return createCheckInfo(fixTitleStr + "请添加" + container.getFieldBean().getAppFieldName());
                }
            }
        }
        // When the inherited check result is an error, a CheckFixEvent tagged with the activity's
        // hash code is posted on the bus. The method then returns an empty CheckInfo.
        if (checkInfo != null && checkInfo.isError()) {
            CheckFixEvent checkFixEvent = new CheckFixEvent(null, container.getActivity().hashCode());
            RxBus.getInstance().post(checkFixEvent);
        }
        return new CheckInfo();
    }

    @Override
    // 从视图中采集数据，用户提交数据
    public Map<String, Object> getValueMap(int type) {
        // Returns null both when the list is null and when it is empty. Otherwise it returns a
        // one-entry map from this field's key to the live row list itself.
        Map<String, Object> result = null;
        if (dataList != null) {
            if (dataList.size() <= 0) {
                return null;
            }
            result = new HashMap<>();
            result.put(container.getFieldBean().getField(), dataList);
        }
        return result;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {

        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");

        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return new SubmitBusinessData();
    }

    // 根据字段uuid查找对应的字段key
    private String calculateRules(String uuid) {
        List<ModelFieldBean> globalfieldAttr = modelContext.getGlobalfieldAttr();
        if (globalfieldAttr != null && !globalfieldAttr.isEmpty()) {
            for (ModelFieldBean bean : globalfieldAttr) {
                if (bean.getUuid().equals(uuid)) {
                    return bean.getField();
                }
            }
        }
        return "";
    }

    /**
     * Gives the main text of the field named by this field's main uuid, used as the "parent" label
     * for the child editor. It returns "" when that field is not found or has no view. It also
     * returns "" when the field uses a code rule or still shows the placeholder "自动生成".
     */
    private String getNameValue() {
        String targetFieldKey = calculateRules(container.getFieldBean().getMainUuid());
        ModelBaseInfo baseInfo = modelContext.getGlobalModelInfo().getFieldInfo(targetFieldKey);
        if (baseInfo != null) {
            ModelFieldInfo targetFieldInfo = (ModelFieldInfo) baseInfo;
            BaseModelView targetFieldView = targetFieldInfo.getFieldView();
            if (targetFieldView != null) {
                String val = targetFieldView.getMainTextValue();
                if ((targetFieldInfo.getFieldBean().isSetCodeRule() || "自动生成".equals(val))) {
                    val = "";
                }
                return val;
            }
        }
        return "";
    }

    @Override
    public void onModelResult(int result, ModelIntent data) {
        super.onModelResult(result, data);

        // The child editor returns its row as a JSON string, parsed here into a map.
        String resultStr = (String) data.getItemObj();
        if (dataList == null)
            dataList = new ArrayList<>();
        Map<String, Object> resultMap = JsonUtils.parseMap(resultStr);

        // Example: editIndex 2 with 5 rows replaces row 2 in place. An index at or beyond the size
        // is ignored, so the result is dropped.
        if (editIndex < 0) {
            dataList.add(resultMap);
        } else if (editIndex < dataList.size()) {
            dataList.remove(editIndex);
            dataList.add(editIndex, resultMap);
        }

        if (adapter != null) {
            adapter.setRows(dataList);
            adapter.notifyDataSetChanged();
        }

        // The counter is recomputed before visibility is applied. Visibility runs only when rows
        // remain.
        refresh();

        if (dataList == null || dataList.size() <= 0) {

        } else {
            applyVisibility(); //明细添加数据后，对控件进行可见性设置
        }
    }

    /**
     * 明细数据变化后，需要刷新基本信息的可见性，如果基本信息某些字段设置的可见性需要明细某些字段
     */
    private void applyVisibility() {

        if (modelContext == null)
            return;

        // Every field view in the global model gets updateView and fillGatherDest. Fields whose
        // visibility or gathered values depend on child rows are therefore recalculated. Non-field
        // entries and entries without a view are skipped.
        Map<String, ModelBaseInfo> allFieldViewMap = modelContext.getGlobalModelInfo().getFieldInfoMap();
        if (allFieldViewMap == null) {
            return;
        }

        Iterator<Map.Entry<String, ModelBaseInfo>> iter = allFieldViewMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ModelBaseInfo> element = iter.next();
            ModelBaseInfo baseInfo = element.getValue();
            if (baseInfo == null || !(baseInfo instanceof ModelFieldInfo)) {
                continue;
            }
            ModelFieldInfo fieldInfo = (ModelFieldInfo) baseInfo;
            BaseModelView fieldView = fieldInfo.getFieldView();
            if (fieldView != null) {
                fieldView.updateView();
                fieldView.fillGatherDest();
            }
        }
    }

    @Override
    public void onItemClick(int index) {

        ModelIntent modelIntent = getBaseIntent();
        Map<String, Object> itemMap = dataList.get(index);

        ModelType modelType;
        // Picks the child editor's mode from the parent's mode. NEW gives NEW_SUB, EDIT gives
        // EDIT_SUB, both EDIT_SUB and DETAIL give DETAIL_SUB, DRAFT gives DREFT_SUB, and any other
        // mode is passed through unchanged.
        if (container.getModelType() == ModelType.NEW) {
            modelType = ModelType.NEW_SUB;
        } else if (container.getModelType() == ModelType.EDIT) {
            modelType = ModelType.EDIT_SUB;
        } else if (container.getModelType() == ModelType.EDIT_SUB) {
            modelType = ModelType.DETAIL_SUB;
        } else if (container.getModelType() == ModelType.DETAIL) {
            modelType = ModelType.DETAIL_SUB;
        } else if (container.getModelType() == ModelType.DRAFT) {
            modelType = ModelType.DREFT_SUB;
        } else {
            modelType = container.getModelType();
        }

        // Remembered so the editor's result replaces this row rather than appending.
        editIndex = index;

        ModelActIntent modelActIntent = new ModelActIntent.Builder().setTemplateId(container.getTemplateId()).setDataId(StrUtils.toStr(itemMap.get("id"))).setModelType(modelType).build();
        modelIntent.setItemObj(itemMap);
        // Only rows not yet saved (no "id") get the parent name label.
        if (itemMap.get("id") == null) {
            modelIntent.putItemMap("parentName", "上级：" + getNameValue());
        }
        modelIntent.putItemMap("requestCode", REQUEST_CODE);
        modelIntent.putItemMap("showContent", container.getFieldBean().getShowContent());
        modelActIntent.setmIntent(modelIntent);
        BusinessModelActivity.start(container.getActivity(), modelActIntent);

    }

    @Override
    public void onItemLong(int index) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {

        // Only action code 10001 is handled. It removes the row, updates dependent fields,
        // refreshes the adapter and then the counter.
        if (action.getAction() == 10001) {
            dataList.remove(position);
            applyVisibility();
            if (adapter != null) {
                adapter.setRows(dataList);
                adapter.notifyDataSetChanged();
            }

            refresh();
        }
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * Sums one child field over the rows that pass the rule's conditions. Blank values are
     * skipped, and the result is the text of a double. Example: matching values "2" and "3.5" give
     * "5.5", and no rows give "0.0".
     */
    public String calcRollUpSum(String subFieldKey, GatherDestProperty gatherRuleBean) {
        double sum = 0;
        if (subFieldKey != null && dataList != null && dataList.size() > 0) {
            for (Map<String, Object> itemMap : dataList) {
                if (!matchesRollUpCondition(itemMap, gatherRuleBean)) {
                    continue;
                }

                String sourceSumValue = StrUtils.toStr(itemMap.get(subFieldKey));
                if (sourceSumValue != null && !"".equals(sourceSumValue)) {
                    sum = DecimalUtils.addObject(sum, (Object) sourceSumValue);
                }
            }
        }

        return String.valueOf(sum);
    }

    /**
     * Folds the conditions left to right with no precedence. Each rule's andOr sets how the next
     * rule joins the result: "1" means AND, "2" means OR, and any other value restarts from the
     * next rule alone. Example: A true with "1", then B false with "2", then C true gives (true &&
     * false) || true = true. No conditions means every row matches.
     */
    private boolean matchesRollUpCondition(Map<String, Object> sourceMap, GatherDestProperty gatherRuleBean) {
        List<RollUpRuleBean> rollUpRules = gatherRuleBean.getConditions();
        if (rollUpRules == null || rollUpRules.isEmpty()) {
            return true;
        }

        boolean singleFlag = false;
        String lastAndOrVal = "-1";
        for (RollUpRuleBean ruleBean : rollUpRules) {
            String sourceFieldVal = StrUtils.toStr(sourceMap.get(ruleBean.getField()));
            boolean currentFlag = StringUtils.isMeetCondition(ruleBean.getOperator(), sourceFieldVal, ruleBean.getValue(), ruleBean.getFieldType());

            if ("-1".equals(lastAndOrVal)) {
                singleFlag = currentFlag;
            } else if ("1".equals(lastAndOrVal)) {
                singleFlag = singleFlag && currentFlag;
            } else if ("2".equals(lastAndOrVal)) {
                singleFlag = singleFlag || currentFlag;
            } else {
                singleFlag = currentFlag;
            }

            lastAndOrVal = ruleBean.getAndOr();
        }

        return singleFlag;
    }

    /**
     * Counts rows whose in-flag field equals "0" and shows "（count/total）". For example, 3 rows
     * with one "0" show "（1/3）". With no rows, the counter is hidden.
     */
    private void findViews() {
        if (dataList != null && dataList.size() > 0) {
            String subInFlagField = container.getFieldBean().getSubInFlagField();
            int count = 0;
            for (Map<String, Object> itemValues : dataList) {
                String inFlagValue = StrUtils.toStr(itemValues.get(subInFlagField));
                if ("0".equals(inFlagValue)) {

                    count++;
                }

            }
            numberTv.setText("（" + count + "/" + dataList.size() + "）");
            numberTv.setVisibility(View.VISIBLE);
        } else {
            numberTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        findViews();
    }
}
