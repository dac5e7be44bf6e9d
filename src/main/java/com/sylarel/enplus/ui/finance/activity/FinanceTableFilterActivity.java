/*
 * Builds a filter form from the ReportFilterItemBean list passed in by start, lets the user change
 * values, and returns the edited beans to the caller as "conditions". initView reads the extras
 * and calls buildFilterViews, which adds one row per bean in list order and tags each row with its
 * bean. Tapping a picker row reaches onFilterItemClick, which opens a period dialog, a period or
 * subject screen, or a person or base-data picker. onActivityResult writes the picked values back
 * into the rows and records them in filterMap. defaultMap is shared between these steps: current
 * period and subject values are put into it before a picker opens, and picker results are merged
 * back into it.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.attendance.view_holder.ReportSwitchButtonView;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.customview.AccountIntervalDialog;
import com.sylarel.enplus.ui.report_form.activity.ReportCommonDsActivity;
import com.sylarel.enplus.ui.report_form.activity.ReportUserDsActivity;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;
import com.sylarel.enplus.ui.report_form.been.ReportType;
import com.sylarel.enplus.ui.report_form.customview.ReportFilterItemView;
import com.sylarel.enplus.ui.report_form.customview.ReportMoneyRangeView;
import com.sylarel.enplus.ui.tax.customview.TaxFilterDateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceTableFilterActivity extends BaseActivity implements ReportFilterItemView.FilterItemListener {

    /**
     * Request codes that tell onActivityResult which picker answered; the person picker and the
     * common base-data picker both use REQUEST_REPORT_PERSON.
     */
    private static final int REQUEST_BILL_FILTER = 0x67;
    private static final int REQUEST_REPORT_PERSON = 0x68;
    private static final int REQUEST_SUBJECT_CODE = 0x69;

    @BindView(R.id.report_filter_contant_layout)
    LinearLayout containLayout;

    /**
     * Keys are "accountingPeriod", "subjectCode" or a picker's field key; values are the map the
     * matching picker returned, or an id/name map for person and base-data picks.
     */
    private Map<String,Map<String,String>> filterMap; //保存已选的筛选数据
    /**
     * Comes from the "defaultMap" extra and may be null. It is created on demand before a period
     * or subject picker opens, and later picker results are added with putAll, so newer keys
     * overwrite older ones.
     */
    private Map<String, Object> defaultMap;
    private String templateId;
    /**
     * When true, picker rows show the bean's init text and value; when false, number, money,
     * switch and picker rows show the bean's current value.
     */
    private boolean isDefault;

    /**
     * The list and map are cast to Serializable, so the objects passed in must implement it or the
     * cast throws ClassCastException. The four extra keys set here are the ones initView reads
     * back.
     */
    public static void start(Activity activity, List<ReportFilterItemBean> list,
                             Map<String, Object> defaultMap,String templateId,boolean isDefault,int requestCode) {
        Intent intent = new Intent(activity, FinanceTableFilterActivity.class);
        intent.putExtra("condition", (Serializable) list);
        intent.putExtra("defaultMap",(Serializable)defaultMap);
        intent.putExtra("templateId",templateId);
        intent.putExtra("isDefault",isDefault);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_finance_table_filter);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("筛选");
        // Confirm walks the rows in layout order and returns each row's bean with its value;
        // number, money and switch rows write their input into the bean kept as the row's tag.
        titlebar.setAction1("a00_01_yc_qd", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ReportFilterItemBean> list = new ArrayList<>();
                int count = containLayout.getChildCount();
                for (int i = 0; i < count;i++){
                    View view = containLayout.getChildAt(i);
                    if (view instanceof ReportFilterItemView){
                        list.add(((ReportFilterItemView)view).getValue());
                    }else  if (view instanceof TaxFilterDateView){
                        list.add(((TaxFilterDateView)view).getBean());
                    }else if (view instanceof ReportMoneyRangeView){
                        ReportFilterItemBean bean = (ReportFilterItemBean) view.getTag();
                        bean.setValue(((ReportMoneyRangeView)view).getSubmitValueStr());
                        list.add(bean);
                    }else if (view instanceof ReportSwitchButtonView){
                        ReportFilterItemBean bean = (ReportFilterItemBean) view.getTag();
                        bean.setValue(((ReportSwitchButtonView)view).getSubmitValue());
                        list.add(bean);
                    }
                }
                // The result key is "conditions", not the "condition" key used on input. Only rows
                // of the four checked view types contribute, in layout order, which is the order
                // buildFilterViews added them.
                Intent intent = new Intent();
                intent.putExtra("conditions",(Serializable) list);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // If the extra is absent the list is null, and buildFilterViews returns without adding any
        // rows.
        List<ReportFilterItemBean> list = (List<ReportFilterItemBean>) getIntent().getSerializableExtra("condition");
        defaultMap = (Map<String, Object>)getIntent().getSerializableExtra("defaultMap");
        templateId = getIntent().getStringExtra("templateId");
        // A missing extra counts as true, so the init values are shown.
        isDefault = getIntent().getBooleanExtra("isDefault",true);
        buildFilterViews(list);
        // This map is created after the rows are built but before any picker can return, so
        // onActivityResult always has a map to write into.
        this.filterMap = new HashMap<>();

    }

    /**
     * Rows are added in list order and no bean is skipped: types "3", "4", "7" and "777" get their
     * own views, and every other type becomes a clickable ReportFilterItemView whose listener is
     * this activity.
     */
    private void buildFilterViews(List<ReportFilterItemBean> list){
        if (list == null || list.size() <= 0) { //没有筛选
            return;
        }

        for (ReportFilterItemBean bean : list) {
            LinearLayout view = null;
            if ("3".equals(bean.getType())) {
                //数值
                view = new ReportMoneyRangeView(this, "number", bean.getName());
                if (!isDefault) {
                    ((ReportMoneyRangeView) view).setDefaultValue(bean.getValue());
                }
                containLayout.addView(view);
            } else if ("4".equals(bean.getType())) {
                //金额
                view = new ReportMoneyRangeView(this, "money", bean.getName());
                if (!isDefault) {
                    ((ReportMoneyRangeView) view).setDefaultValue(bean.getValue());
                }
                containLayout.addView(view);
            } else if ("7".equals(bean.getType())) {
                //日期
                bean.setCycle(bean.getDateAccuracySouce());
                TaxFilterDateView m = new TaxFilterDateView(this, bean);
                view = m;
                m.setDefaultValue(bean.getInitValueTextStr());
                //区间值的回显 添加到日历的start和end中
                if(!TextUtils.isEmpty(bean.getValue()) && bean.getValue().contains(",")){
                    m.setRange(bean.getStartRange(bean.getValue()),bean.getEndRange(bean.getValue()));
                    m.setFinance(true);
                    bean.setReValue(bean.getValue());
                }else if(!TextUtils.isEmpty(bean.getReValue()) && bean.getReValue().contains(",")){
                    m.setRange(bean.getStartRange(bean.getReValue()),bean.getEndRange(bean.getReValue()));
                    m.setFinance(true);
                }
                containLayout.addView(view);
            } else if ("777".equals(bean.getType())){
                //开关
                view = new ReportSwitchButtonView(this,bean);
                if (!isDefault) {
                    ((ReportSwitchButtonView) view).setValue(bean.getValue());
                }
                containLayout.addView(view);
            } else {
                // Any type not matched above ends up here, including types with no dedicated view.
                ReportFilterItemView m = new ReportFilterItemView(this, bean, ReportType.CUSTOM);
                view = m;
                // 回显默认值时 使用初始值的文字和值显示
                if (isDefault) {
                    // With isDefault set and no init text, the row is left with nothing filled in.
                    // When init text exists, valueRange is first set to the bean's current value.
                    if(!TextUtils.isEmpty(bean.getInitValueTextStr())){
                        bean.setValueRange(bean.getValue());
                        m.setFieldValue(bean.getNameVariable(),bean.getInitValueTextStr(),bean.getInitValueStr());
                        m.setFieldText(bean.getNameVariable(),bean.getInitValueTextStr());
                    }
                } else {
                    m.setFieldValue(bean.getNameVariable(),bean.getValueText(),bean.getValue());
                }
                m.setListener(this);
                containLayout.addView(view);
            }
            // Every row carries its bean as the tag. The confirm handler reads it back for
            // money-range and switch rows and fills in their values.
            view.setTag(bean);



        }


    }

    @Override
    public void onFilterItemClick(ReportFilterItemBean bean,boolean b) {
        if (bean.isAccountingPeriod()) {
            // defMap is filled from defaultMap after the updates below. That copy goes to the
            // launched screen, while defaultMap keeps the same entries for later merges.
            Map<String, Object> defMap = new HashMap<>();
            if (defaultMap == null || defaultMap.isEmpty()) {
                defaultMap = new HashMap<>();
            }
            defaultMap.put("accountingPeriod", bean.getValue());
            defaultMap.put("accountingPeriodName", bean.getValueText());
            defaultMap.put("accountingPeriodNamePC", bean.getValueText2());
            defaultMap.put("accountingPeriodRange", bean.getValueRange());

            defMap.putAll(defaultMap);
            // When the old date accuracy is "2", an in-place dialog is shown and its result comes
            // back through a callback, not through onActivityResult. Otherwise
            // AccountIntervalActivity is launched with REQUEST_BILL_FILTER.
            if("2".equals(bean.getOldDateAccuracy())){
                showAccountInterval(defaultMap);
            }else {
                AccountIntervalActivity.launch(this,defMap,true, REQUEST_BILL_FILTER);
            }

        } else  if (bean.isSubjectCode()){
            Map<String, Object> defMap = new HashMap<>();
            if (defaultMap == null || defaultMap.isEmpty()) {
                defaultMap = new HashMap<>();
            }
            defaultMap.put("subjectCategory", bean.getValue());
            defaultMap.put("subjectCategoryName", bean.getValueText());
            defMap.putAll(defaultMap);
            SubjectCodeListActivity.start(this,defMap, bean.getName(),REQUEST_SUBJECT_CODE);
        } else {
            // The picker returns this ReportIntent, and its field key is what onActivityResult
            // uses to send the selection back to the right row. refId carries the templateId
            // extra.
            ReportIntent intent = new ReportIntent();
            intent.setFieldType(bean.getBaseDataTableType());
            intent.setFieldName(bean.getName());
            intent.setFieldKey(bean.getFieldKey());
            intent.setObjectTypeId(bean.getBaseDataType());
            intent.setObjectDataType(bean.getBaseDataTableType());
            intent.setRefId(templateId);
            intent.setGetDisable("0");

            if (intent.isPersonType()){
                //人员类型
                if (!"".equals(bean.getReValue())&&bean.isAddDeptStr()) {
                    //范围字段传递部门时添加前缀
                    String id = "dept-"+bean.getReValue();
                    intent.setIds(id);
                }
                ReportUserDsActivity.launch(this, new SelectPersonOptions.Builder()
                        .setSelectType(SelectPersonType.REPORT_PERSON)
                        .setTitle("选择人员")
                        .isSingleSelect(false)
                        .setReportIntent(intent)
                        .build(),REQUEST_REPORT_PERSON);
            }else {
                ReportCommonDsActivity.start(this, intent, REQUEST_REPORT_PERSON); //使用同一个requestCode
            }
        }

    }


    /**
     * The dialog gets the live defaultMap, not a copy. Its callback writes the chosen string as
     * both the value and the text of the "accountingPeriod" field, and filterMap is not updated on
     * this path.
     */
    private void showAccountInterval(Map<String,Object> map){
        AccountIntervalDialog dialog = new AccountIntervalDialog(this,map,true);
        dialog.show();
        dialog.setCallback(new ValueSelectedCallback<String>() {
            @Override
            public void onValueSelected(String data) {
                //会计期间单独更新
                int count = containLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = containLayout.getChildAt(i);
                    if (view instanceof ReportFilterItemView) {
                        ReportFilterItemView itemView = (ReportFilterItemView) view;
                        // The call goes to every picker row with the field key "accountingPeriod";
                        // which row accepts it is decided inside ReportFilterItemView.
                        itemView.setFieldValue("accountingPeriod", data, data);
                        itemView.setFieldText("accountingPeriod", data);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Each handled branch copies the returned values
        // into the rows, then stores them in filterMap under that field's key.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_BILL_FILTER) {
                Map map = (Map) data.getSerializableExtra("finace_filter");
                if (map != null && !map.isEmpty()) {
                    if (defaultMap == null) {
                        defaultMap = new HashMap<>();
                    }
                    defaultMap.putAll(map);
                }

                //回显到会计期间筛选项
                int count = containLayout.getChildCount();
                String accountingPeriod = (String) map.get("accountingPeriod");
                String accountingPeriodName = (String) map.get("accountingPeriodName");
                String accountingPeriodNamePC = (String) map.get("accountingPeriodNamePC");

                for (int i = 0; i < count; i++) {
                    View view = containLayout.getChildAt(i);
                    if (view instanceof ReportFilterItemView) {
                        ReportFilterItemView itemView = (ReportFilterItemView) view;
                        // The period name is used as the value text, the period id as the value,
                        // and the PC name as the text shown on the row.
                        itemView.setFieldValue("accountingPeriod", accountingPeriodName, accountingPeriod);
                        itemView.setFieldText("accountingPeriod", accountingPeriodNamePC);
                    }
                }
                filterMap.put("accountingPeriod",map);
            } else  if (requestCode == REQUEST_SUBJECT_CODE) {
                Map map = (Map) data.getSerializableExtra("finace_filter");
                if (map != null && !map.isEmpty()) {
                    if (defaultMap == null) {
                        defaultMap = new HashMap<>();
                    }
                    defaultMap.putAll(map);
                }
                //回显到科目筛选项
                int count = containLayout.getChildCount();
                String subjectCategory = (String) map.get("subjectCategory");
                String subjectCategoryName = (String) map.get("subjectCategoryName");
                for (int i = 0; i < count; i++) {
                    View view = containLayout.getChildAt(i);
                    if (view instanceof ReportFilterItemView) {
                        ReportFilterItemView itemView = (ReportFilterItemView) view;
                        // Only the value and its text are set here; unlike the period branch,
                        // setFieldText is not called for subjects.
                        itemView.setFieldValue("subjectCode", subjectCategoryName, subjectCategory);
                    }
                }
                filterMap.put("subjectCode",map);
            }else if (requestCode == REQUEST_REPORT_PERSON){
                // selectValue is a list of maps, each with "id" and "name" keys, and both join
                // helpers read it.
                ReportIntent reportIntent = (ReportIntent) data.getSerializableExtra("report_intent");
                if (reportIntent != null) {
                    int count = containLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = containLayout.getChildAt(i);
                        if (v instanceof ReportFilterItemView) {
                            ReportFilterItemView itemView = (ReportFilterItemView) v;
                            // For example, picks {id "1", name "A"} and {id "2", name "B"} give
                            // the text "A,B" and the value "1,2".
                            itemView.setFieldValue(reportIntent.getFieldKey(),joinNames(reportIntent.getSelectValue()),joinIds(reportIntent.getSelectValue()));
                            itemView.setFieldText(reportIntent.getFieldKey(),joinNames(reportIntent.getSelectValue()));
                        }
                    }
                    //把选中的数据保存
                    Map<String,String> map = new HashMap<>();
                    map.put("id",joinIds(reportIntent.getSelectValue()));
                    map.put("name",joinNames(reportIntent.getSelectValue()));
                    filterMap.put(reportIntent.getFieldKey(),map);
                }
            }

        }
    }


    /**
     * Appends each entry's "name" (passed through StrUtils.toSafeString) followed by a comma, then
     * drops the final comma. For names A and B, "A,B," becomes "A,B", and an empty list gives "".
     * The list itself must not be null.
     */
    public String joinNames(List<Map<String, String>> result){
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> map : result) {
            sb.append(StrUtils.toSafeString((Object) map.get("name")));
            sb.append(",");
        }
        String dsValues = sb.toString();
        if (dsValues.length() > 0) {
            dsValues = dsValues.substring(0, dsValues.length() - 1);
        }
        return dsValues;
    }

    /**
     * Works like joinNames but reads "id". For ids 1 and 2 the result is "1,2".
     */
    public String joinIds(List<Map<String, String>> result){
        //把id取出来转字符串 再用，分割
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> map : result) {
            sb.append(StrUtils.toSafeString((Object) map.get("id")));
            sb.append(",");
        }
        String dsValues = sb.toString();
        if (dsValues.length() > 0) {
            dsValues = dsValues.substring(0, dsValues.length() - 1);
        }
        return dsValues;
    }
}
