/*
 * Lets the user choose an operator and a value for one filter field, then hands the edited field
 * back to the caller. The field comes in as the "extra_data" extra and is read before
 * super.onCreate, so it is set ahead of any base-class setup. initData adds either a text view or
 * a select view for the value, depending on the field type. The operator picker returns through
 * onActivityResult under request code 6021, and that result hides or shows the value view. The
 * title-bar confirm action puts the result back into the launching Intent and finishes with
 * RESULT_OK.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DictManager;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterTextView;
import com.sylarel.enplus.ui.report_form.been.ReportIntent;

/**
 * 筛选条件二级页面
 *
 */

public class ConditionConfigActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.operational_select_tv)
    TextView operationalTv;
    @BindView(R.id.operational_select_et)
    ClearableTextView operationalEdit;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    /**
     * initData creates at most one of these two views, chosen by field type, and the other stays
     * null. resolveSelectedBean and onActivityResult both depend on that null.
     */
    ModelFilterSelectView selectView;
    ModelFilterTextView textView;
    ObjectFieldBean fieldBean;
    /**
     * The operator code currently chosen. It starts from the field's own code and is replaced by
     * the picker's "extra_ids" result.
     */
    String opType;

    /**
     * The same "extra_data" key carries the field in and the edited field out, so the caller reads
     * its result under this key.
     */
    public static void start(Activity activity, ObjectFieldBean fieldBean, int requestCode){
        Intent intent = new Intent(activity, ConditionConfigActivity.class);
        intent.putExtra("extra_data", fieldBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field is available to anything the base class runs
        // during its own onCreate.
        fieldBean = (ObjectFieldBean) getIntent().getSerializableExtra("extra_data");
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_condition_config);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("筛选条件");
        // A user preference decides whether the confirm action shows a text label or only its
        // icon.
        if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        }else {
            titlebar.setAction1("a00_01_yc_qd",this);
        }
        operationalTv.setText("运算符");
    }

    @Override
    public void initData() {
        super.initData();
        if(fieldBean != null){
            opType = fieldBean.getOpType();
            // Shows the operator's display name, looked up through DictManager, rather than the
            // raw code.
            operationalEdit.setText(DictManager.getInstance().getOperatorName(opType));
            // Types "1" and "2" get a text input, and types "5" and "15" get a selection view. Any
            // other type adds no value view, so resolveSelectedBean falls back to fieldBean.
            switch(fieldBean.getFieldType()){
                case "1":
                case "2":
                    textView = new ModelFilterTextView(this, fieldBean, false, false);
                    contentLayout.addView(textView);
                    // An operator for which isNullOpType is true needs no value, so the value view
                    // starts hidden and emptied.
                    if(fieldBean.isNullOpType()){
                        textView.setVisibility(View.GONE);
                        textView.clearData();
                    }
                    break;
                case "5":
                case "15":
                    selectView = new ModelFilterSelectView(this, fieldBean, false, false);
                    contentLayout.addView(selectView);
                    if(fieldBean.isNullOpType()){
                        selectView.setVisibility(View.GONE);
                        selectView.clearData();
                    }
                    break;
            }
        }
    }

    /**
     * Handles both the operator row, bound through the annotation, and the title-bar action, which
     * receives this activity as its listener.
     */
    @OnClick(R.id.operational_layout)
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.base_title_action_layout1: {
                String toastMessage = null;
                // An empty operator text blocks confirmation and only shows a toast.
                if(StrUtils.isEmpty(operationalEdit.getText().toString())){
                    toastMessage = "请选择运算符";
                }else {
                    // Operators that need no value return the original fieldBean with its selected
                    // value and id blanked.
                    if (fieldBean.isNullOpType()) {
                        fieldBean.setSelectedValue("");
                        fieldBean.setSelectedId("");
                        Intent intent = getIntent();
                        intent.putExtra("extra_data", fieldBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
                        // Otherwise the result comes from the visible value view, or from
                        // fieldBean when no such view exists.
                        ObjectFieldBean bean = resolveSelectedBean();
                        if(bean != null) {
                            // The emptiness check reads fieldBean, not bean. It uses the selected
                            // id when the type is "5" and the selected value for every other type.
                            String value = "5".equals(fieldBean.getFieldType()) ? fieldBean.getSelectedId() : fieldBean.getSelectedValue();
                            if(!TextUtils.isEmpty(value)) {
                                // The operator is copied onto the returned bean because that bean
                                // can be a different object from fieldBean.
                                bean.setOpType(opType);
                                Intent intent = getIntent();
                                intent.putExtra("extra_data", bean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }else {
                                toastMessage = "请选择条件值";
                            }
                        }else {
                            toastMessage = "请选择条件值";
                        }
                    }
                }
                // Every failed branch only sets toastMessage, so one toast at most is shown per
                // tap.
                if(toastMessage != null){
                    ToastUtils.show(toastMessage);
                }
            }
                break;
            case R.id.operational_layout: {
                if(fieldBean != null) {
                    // Request code 6021 must match the check in onActivityResult, where the picked
                    // operator is applied.
                    OperationalActivity.start(this,fieldBean.getFieldType(),6021);
                }
            }break;
        }
    }

    /**
     * 解析当前选中数据集
     */
    public ObjectFieldBean resolveSelectedBean(){
        // The select view counts only while visible, but the text view is returned even when
        // hidden. Example: a type "15" field after operator "13" has a hidden select view and no
        // text view, so fieldBean is returned.
        if(selectView != null && selectView.getVisibility() == View.VISIBLE){
            return selectView.getSelectedResult();
        }
        if(textView != null){
            return textView.getSelectedResult();
        }
        return fieldBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results without an Intent, are ignored.
        if(resultCode == RESULT_OK && data != null) {
            if(requestCode == 6021){
                opType = data.getStringExtra("extra_ids");
                fieldBean.setOpType(opType);
                operationalEdit.setText(DictManager.getInstance().getOperatorName(opType));
                // Operator codes "13" and "14" hide and clear both value views. Any other code
                // shows whichever view exists again, and a view cleared earlier stays empty.
                if("13".equals(opType) || "14".equals(opType)){
                    if(selectView != null) {
                        selectView.setVisibility(View.GONE);
                        selectView.clearData();
                    }
                    if(textView != null) {
                        textView.setVisibility(View.GONE);
                        textView.clearData();
                    }
                }else {
                    if(selectView != null){
                        selectView.setVisibility(View.VISIBLE);
                    }
                    if(textView != null){
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                // Other request codes are results for pickers started by the select view. They are
                // passed on according to which extra the result carries.
                if (data.hasExtra("model_intent")) {
                    ModelIntent viewInfo = (ModelIntent) data.getSerializableExtra("model_intent");
                    if(viewInfo != null && selectView != null) {
                        selectView.onActivityResult(requestCode, viewInfo);
                    }
                } else if (data.hasExtra("report_intent")) {
                    ReportIntent viewInfo = (ReportIntent) data.getSerializableExtra("report_intent");
                    if(viewInfo != null && selectView != null) {
                        selectView.onReportResult(requestCode, viewInfo);
                    }
                }
            }
        }
    }
}
