/*
 * A filter-condition row that lets the user pick several values for one field, on a selector
 * screen chosen by the field's flags and key. The four-argument constructor inflates the layout
 * and applies the margin and divider options. It then rebuilds the current selection from the
 * field bean's comma-separated ids and values. Tapping the value text calls openSelector, which
 * starts one of several activities. Their results come back through onActivityResult (request
 * 10001) or onReportResult (request 108), which rewrite the selection, the shown text and the
 * field bean; getSelectedResult and clearData read and reset that shared state, with selectedIds
 * deciding whether the filter is set.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.activity.BillVacationDSActivity;
import com.sylarel.enplus.ui.bill.bean.CommonDsBean;
import com.sylarel.enplus.ui.common.bean.PersonBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.model.activity.datasource.AddTabActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelCascadeDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelComDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelPersonDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.ModelResourceDsActivity;
import com.sylarel.enplus.ui.model.activity.datasource.SelectCopyPersonActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.report_form.activity.ReportCommonDsActivity;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选条件的多选字段
 */

public class ModelFilterSelectView extends BaseSelectView implements View.OnClickListener {

    private static final String TAG = ModelFilterSelectView.class.getSimpleName();
    @BindView(R.id.filter_select_tv)
    TextView filterSelectTv;
    @BindView(R.id.filter_select_et)
    TextView filterSelectEt;
    private Activity activity;
    private ObjectFieldBean fieldBean;

    private boolean topMarginEnabled;
    private boolean topLineHidden;
    private RelativeLayout contentLayout;
    /**
     * Request code for every selector except the report selectors; onActivityResult ignores any
     * other code.
     */
    private final int REQUEST_CODE = 10001;
    /**
     * Request code the report selectors are started with, passed as the literal 108 in
     * openSelector; onReportResult acts only on this code.
     */
    private static final int REQUEST_REPORT_SELECT = 108;

    /**
     * Persons picked so far; handed to the person pickers as the preselection and rebuilt from
     * their results.
     */
    private List<PersonBean> selectedPersons = new ArrayList<>();
    /**
     * Comma-joined ids of the current selection, rewritten by joinNames and joinPersonNames; a
     * null or empty value means the filter has no selection.
     */
    private String selectedIds, selectedText = null;
    /**
     * Current selection as maps with "id" and "name" keys, passed to the selectors as the item
     * object so they can show what is already chosen.
     */
    private List<Map<String, String>> selectedItems = new ArrayList<>();

    private List<String> selectedIdList = new ArrayList<>();
    private List<String> selectedValueList = new ArrayList<>();

    /**
     * Stores neither the activity nor a field bean and does not inflate the layout; only the
     * four-argument constructor builds a usable row.
     */
    public ModelFilterSelectView(Activity activity) {
        super(activity,null);
    }

    public ModelFilterSelectView(Activity activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
    }

    /**
     * The fields must be set before initView, because initView reads the flags and the field bean.
     */
    public ModelFilterSelectView(Activity activity, ObjectFieldBean fieldBean, boolean topMarginEnabled, boolean topLineHidden) {
        super(activity);
        this.activity = activity;
        this.fieldBean = fieldBean;
        this.topMarginEnabled= topMarginEnabled;
        this.topLineHidden = topLineHidden;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(activity).inflate(R.layout.model_filter_select_view, this);
        contentLayout = view.findViewById(R.id.content_layout);
        View lineView = view.findViewById(R.id.top_line);
        // Binding after inflation fills filterSelectTv and filterSelectEt, which initSelectedData
        // uses right after.
        ButterKnife.bind(this, view);
        if(topMarginEnabled){
            // The cast holds only while content_layout sits in a LinearLayout; the existing params
            // object is changed in place to add an 8dp top gap.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8f),0,0);
        }
        // A row with a top gap never shows the divider line, even when topLineHidden is false.
        if(topLineHidden || topMarginEnabled){
            lineView.setVisibility(GONE);
        }
        filterSelectEt.setOnClickListener(this);
        initSelectedData();
    }

    /**
     * 更新字段名称
     */
    public void updateFieldName(){
        if(filterSelectTv != null){
            filterSelectTv.setText(fieldBean.getAppFieldName());
        }
    }

    /**
     * 页面初始化时展示选中的数据
     */
    private void initSelectedData(){
        // The label is the fixed text for condition value (条件值), while the value text shows the
        // bean's stored display text.
        filterSelectTv.setText("条件值");
        filterSelectEt.setText(fieldBean.getValueText());
        selectedIds = fieldBean.getSelectedId();
        String valueText = fieldBean.getSelectedValue();
        // Ids and values are paired by position: ids "a,b" with values "X,Y" give the entries a→X
        // and b→Y. The value string is split on commas just like the id string, so both must hold
        // the same number of parts.
        if (!TextUtils.isEmpty(selectedIds)) {
            if (selectedIds.contains(",")) {
                // Arrays.asList gives fixed-size lists here; they are only read afterwards.
                selectedIdList = Arrays.asList(selectedIds.split(","));
                selectedValueList = Arrays.asList(valueText.split(","));
            } else {
                selectedIdList.add(selectedIds);
                selectedValueList.add(valueText);
            }
            int selectedSize = selectedIdList.size();
            // Person fields restore into selectedPersons for the person pickers; all other fields
            // restore into selectedItems maps.
            if (fieldBean.isSelectPersonType()) {
                for (int i = 0; i < selectedSize; i++) {
                    PersonBean personBean = new PersonBean();
                    personBean.setId(selectedIdList.get(i));
                    personBean.setName(selectedValueList.get(i));
                    selectedPersons.add(personBean);
                }
            } else {
                for (int i = 0; i < selectedSize; i++) {
                    Map<String, String> bean = new HashMap<>();
                    bean.put("id", selectedIdList.get(i));
                    bean.put("name", selectedValueList.get(i));
                    selectedItems.add(bean);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_select_et:
                openSelector();
                break;
        }
    }

    /**
     * Checks run in order and the first match picks the screen: theme state, status select, enable
     * flag, vc status, the fixed department keys, leave/overtime types, refResource, cc, custom or
     * selContent fields, cascade, person type, then the common data-source screen. Every case that
     * uses the ModelIntent gets the one built above, carrying the current selectedItems with
     * multi-select set.
     */
    private void openSelector() {
        ModelIntent itent = new ModelIntent();
        itent.putItemMap("objectTypeId", fieldBean.getAreaObjTypeId());
        itent.putItemMap("objType", fieldBean.getAreaObjType());
        itent.setFieldKey(fieldBean.getField());
        itent.setFieldName(fieldBean.getAppFieldName());
        itent.setItemObj(selectedItems);
        itent.setSingleSelect(false);
        itent.putItemMap("isMultiSelect", true);
        itent.putItemMap("templateId", fieldBean.getTemplateId());
        itent.putItemMap("getDisable", "0");
        // Theme-state fields use the report selector on the bill status key, preselecting the
        // stored id as a map key with a null bean.
        if (fieldBean.isThemeState()) {
            ReportIntent reportIntent = new ReportIntent();
            reportIntent.setFieldName(fieldBean.getName());
            reportIntent.setFieldKey("billStatus");
            reportIntent.setThemeSelectStatus(true);
            reportIntent.setSingle(false);
            reportIntent.setGetDisable("0");
            if (!TextUtils.isEmpty(fieldBean.getSelectedId())) {
                Map<String, CommonDsBean> stringCommonDsBeanMap = new HashMap<>();
                stringCommonDsBeanMap.put(fieldBean.getSelectedId(), null);
                reportIntent.setSelectId(stringCommonDsBeanMap);
            }
            ReportCommonDsActivity.start(activity, reportIntent,108);
        } else if (fieldBean.isSatusSelect()) {
            ReportIntent reportIntent = new ReportIntent();
            reportIntent.setFieldName(fieldBean.getName());
            reportIntent.setFieldKey(fieldBean.getField());
            reportIntent.setStatus(getStateValue());
            reportIntent.setSelectStatus(true);
            reportIntent.setSingle(false);
            reportIntent.setIds(fieldBean.getSelectedId());
            reportIntent.setGetDisable("0");
            ReportCommonDsActivity.start(activity, reportIntent,108);
        } else {
            if (fieldBean.isEnableSelect()) {
                // The option list is serialized to JSON so the tab screen offers the two
                // enabled/disabled choices.
                itent.putItemMap("selContent", JsonUtils.toJson(getStatusOptions()));
                AddTabActivity.start(activity, itent, REQUEST_CODE);
            } else if (fieldBean.isVcStatus()) {
                AddTabActivity.start(activity, itent, REQUEST_CODE);
            } else if (ModelKey.FIX_MODEL_REQUEST_DEPT.equals(fieldBean.getField()) || ModelKey.FIX_MODEL_CREATE_DEPT.equals(fieldBean.getField())) {
                ModelComDsActivity.start(activity, itent, REQUEST_CODE);
            } else if (ModelKey.LEAVETYPE.equals(fieldBean.getField()) || ModelKey.OVERTIMETYPE.equals(fieldBean.getField())) {
                itent.putItemMap("templateId", fieldBean.getTemplateId());
                BillVacationDSActivity.start(activity, itent, REQUEST_CODE);
            } else if ("refResource".equals(fieldBean.getField())) {
                itent.putItemMap("templateId", fieldBean.getTemplateId());
                ModelResourceDsActivity.start(activity, itent, REQUEST_CODE);
            } else if ("cc".equals(fieldBean.getField())) {
                // The cc field opens the copy-person picker with department selection turned off
                // and the current persons preselected.
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .isSelectDept(false)
                        .setSelectPerson(selectedPersons)
                        .build();
                SelectCopyPersonActivity.start(activity,options,itent,REQUEST_CODE);
            } else {
                // A field counts as a custom option list when it is flagged custom or carries
                // selContent; type "2" and that content go to the tab screen.
                if (fieldBean.isCustomType() || !StrUtils.isEmpty(fieldBean.getSelContent())) {
                    itent.putItemMap("uuid", fieldBean.getUuid());
                    itent.putItemMap("type", "2");
                    itent.putItemMap("selContent", fieldBean.getSelContent());
                    itent.putItemMap("uuid", fieldBean.getUuid());
                    itent.putItemMap("templateId", fieldBean.getTemplateId());
                    AddTabActivity.start(activity, itent, REQUEST_CODE);
                } else if (fieldBean.isCascade()) {
                    ModelCascadeDsActivity.start(activity, itent, REQUEST_CODE);
                } else if (fieldBean.isSelectPersonType()) {
                    SelectPersonOptions options = new SelectPersonOptions.Builder()
                            .isSingleSelect(false)
                            .setSelectPerson(selectedPersons)
                            .build();
                    ModelPersonDsActivity.start(activity,options,itent,REQUEST_CODE);
                } else {
                    // The fallback clears the object type id put at the top and passes the choice
                    // rule, read through toSafeString, to the common selector.
                    itent.putItemMap("objectTypeId", null);
                    itent.putItemMap("choiceRule", StrUtils.toSafeString(fieldBean.getChoiseField()));
                    ModelComDsActivity.start(activity, itent, REQUEST_CODE);
                }
            }
        }
    }

    @NonNull
    private List<Map<String, String>> getStatusOptions() {
        List<Map<String, String>> mapList = new ArrayList<>();
        Map<String, String> beanNormal = new HashMap<>();
        beanNormal.put("id", "000");
        beanNormal.put("name", "启用");
        mapList.add(beanNormal);
        Map<String, String> beanStop = new HashMap<>();
        beanStop.put("id", "001");
        beanStop.put("name", "停用");
        mapList.add(beanStop);
        return mapList;
    }

    @Override
    public void onActivityResult(int requestCode, ModelIntent intent) {
        // Results for request 108 are not handled here; they go through onReportResult.
        if (requestCode != REQUEST_CODE || intent == null) {
            return;
        }
        // A result without an item object clears the whole selection, field bean included.
        if (intent.isHasItemObj()) {
            selectedItems = (List<Map<String, String>>) intent.getItemObj();
            // joinNames also rewrites selectedIds, so the ids and the shown names stay in step:
            // items a1/X and b2/Y give the text "X,Y" and selectedIds "a1,b2". Value type "30" is
            // set on each path that stores a selection.
            String fieldIds = joinNames(selectedItems);
            fieldBean.setSelectedValue(fieldIds);
            fieldBean.setValueType("30");
            filterSelectEt.setText(fieldIds);
            // These fields keep the plain names just stored and skip the branches below.
            if(ModelKey.REF_RESOURCE.equals(fieldBean.getField()) || ModelKey.APPLYGOODS.equals(fieldBean.getField())){
                return;
            }
            if(ModelKey.TUPECODE.equals(fieldBean.getField())){
                return;
            }

            // Leave and overtime types show each item's leaveBalance value instead of its name,
            // while selectedIds still holds the item ids.
            if (ModelKey.LEAVETYPE.equals(fieldBean.getField()) || ModelKey.OVERTIMETYPE.equals(fieldBean.getField())) {
                String selectedValue = joinFieldValues(selectedItems, "leaveBalance");
                fieldBean.setSelectedValue(selectedValue);
                fieldBean.setValueType("30");
                filterSelectEt.setText(selectedValue);
                return;
            }

            if(fieldBean.isSelectPersonType()){
                // If the "select_person" value cannot be cast, the exception is swallowed and the
                // previous person list stays; joinPersonNames then replaces selectedIds with the
                // person ids.
                try {
                    selectedPersons = (List<PersonBean>) intent.getItemMapValue("select_person");
                }catch (Exception e){
                }
                String selectedValue = joinPersonNames(selectedPersons);
                fieldBean.setSelectedValue(selectedValue);
                fieldBean.setValueType("30");
                filterSelectEt.setText(selectedValue);
                return;
            }

        } else {
           clearData();
        }
    }

    public void onReportResult(int requestCode, ReportIntent reportIntent) {
        if(requestCode == REQUEST_REPORT_SELECT){
            // joinNames runs before setSelectedId, so the bean gets the ids of the new report
            // selection rather than the old ones.
            selectedItems = reportIntent.getSelectValue();
            String fieldIds = joinNames(selectedItems);
            fieldBean.setSelectedValue(fieldIds);
            fieldBean.setSelectedId(selectedIds);
            fieldBean.setValueType("30");
            filterSelectEt.setText(fieldIds);
        }
    }

    @NonNull
    private String joinNames(List<Map<String, String>> selectedItems) {
        StringBuilder selectedFieldName = new StringBuilder("");
        StringBuilder selectedFieldId = new StringBuilder("");
        for (Map<String, String> objMap : selectedItems) {
            // The separator test looks only at the name builder, so an item whose name is empty at
            // the start adds no comma to either string.
            if (!TextUtils.isEmpty(selectedFieldName.toString())) {
                selectedFieldName.append(",");
                selectedFieldId.append(",");
            }
            selectedFieldId.append(objMap.get("id"));
            selectedFieldName.append(objMap.get("name"));
        }
        selectedIds = selectedFieldId.toString();
        return selectedFieldName.toString();
    }

    @Override
    public ObjectFieldBean getSelectedResult() {
        // Ids are copied into the bean only when present; with no ids the method returns null,
        // which marks this filter as unset.
        if(!TextUtils.isEmpty(selectedIds)) {
            fieldBean.setSelectedId(selectedIds);
        }
        if (TextUtils.isEmpty(selectedIds)) {
            return null;
        } else {
            return this.fieldBean;
        }
    }

    @Override
    public void clearData() {
        // Clears the view state and the bean fields together, so a later getSelectedResult returns
        // null and the next selector opens with nothing chosen.
        selectedIds = null;
        selectedPersons.clear();
        this.selectedItems.clear();
        filterSelectEt.setText("");
        fieldBean.setSelectedId(null);
        fieldBean.setDefaultValue(null);
        fieldBean.setSelectedValue(null);
        fieldBean.setValueType(null);
    }

    private String joinFieldValues(List<Map<String, String>> selectedItems, String fieldKey) {
        // A null or empty list gives an empty string; otherwise the values are joined with commas
        // in list order.
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map<String, String> item : selectedItems) {
                if (!"".equals(stringBuilder.toString())) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(StrUtils.toSafeString((Object) item.get(fieldKey)));
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Returns the comma-joined names and stores the comma-joined ids in selectedIds; an empty list
     * gives an empty string and sets selectedIds to empty too.
     */
    private String joinPersonNames(List<PersonBean> selectedPersons) {
        StringBuilder selectedFieldName = new StringBuilder("");
        StringBuilder selectedFieldId = new StringBuilder("");
        for (PersonBean personBean : selectedPersons) {
            if (!TextUtils.isEmpty(selectedFieldName.toString())) {
                selectedFieldName.append(",");
                selectedFieldId.append(",");
            }
            selectedFieldName.append(personBean.getName());
            selectedFieldId.append(personBean.getId());
        }
        selectedIds = selectedFieldId.toString();
        return selectedFieldName.toString();

    }

    /**
     * Six approval state names in order: not submitted, submitted, pending, in approval, approved,
     * ended; each call builds a new list.
     */
    public ArrayList<String> getStateValue(){
        ArrayList<String> state = new ArrayList<>();
        state.add("未提交");
        state.add("已提交");
        state.add("待处理");
        state.add("审批中");
        state.add("已审批");
        state.add("已结束");
        return state;
    }
}
