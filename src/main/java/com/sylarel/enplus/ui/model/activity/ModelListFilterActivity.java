/*
 * Shows one filter editor per field handed in by the caller, lets the user edit or clear the
 * conditions, and returns the edited field list, optionally saving it first as the user's default
 * search parameters. startForResult packs the field list, template id, default flag and hasDefault
 * into the intent. initData reads them back and builds a view per supported field type into both
 * contentLayout and fieldViews. On confirm, collectSelectedResults rebuilds filterList from those
 * views, and saveFilterCondition serializes the non-empty conditions and then either returns at
 * once or posts them to the report service before finishWithResult. onActivityResult routes picker
 * results for request codes 6024 and 6022 back to the field view whose key they carry.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.model.bean.GlobalVariableBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.modelviews.BaseSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterSectionView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterSelectView;
import com.sylarel.enplus.ui.model.modelviews.ModelFilterTextView;
import com.sylarel.enplus.ui.theme.customView.ModelFilterSelectOperationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModelListFilterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ModelListFilterActivity.class.getSimpleName();

    @BindView(R.id.ll_content)
    LinearLayout contentLayout;
    @BindView(R.id.default_layout)
    LinearLayout defaultLayout;
    @BindView(R.id.save_default)
    TextView saveDefaultTv;
    @BindView(R.id.clear_data)
    TextView clearDataTv;
    @BindView(R.id.iv_default)
    ImageView ivDefault;

    /**
     * Holds the fields received from the caller; on confirm its contents are replaced in place by
     * the views' results, and that same list is returned to the caller.
     */
    private List<ObjectFieldBean> filterList;    //需要设置为默认所需数据
    /**
     * Toggled between "0" and "1" by the default row; sent to saveUserSearchParams and returned
     * under "isdefault".
     */
    private String defaultFlag;
    private String templateId;
    /**
     * When false, the default row is hidden and saveFilterCondition never calls the server.
     */
    private boolean hasDefault;
    private ModelFilterSelectView filterSelectView;
    /**
     * Keyed by the field name; insertion order is kept, so collectSelectedResults rebuilds
     * filterList in display order. If two fields share a key, both views stay in the layout but
     * only the later one is kept here and collected.
     */
    private LinkedHashMap<String, BaseSelectView> fieldViews = new LinkedHashMap<String, BaseSelectView>();

    /**
     * Layout hints handed to the next view's constructor: breakBefore becomes true after a date or
     * text-area view, and firstItem is true only for the first view created.
     */
    private boolean breakBefore = false;
    private boolean firstItem = true;

    /**
     * The list is cast to ArrayList for the Serializable extra, so passing any other List
     * implementation throws ClassCastException.
     */
    public static void startForResult(Activity context, List<ObjectFieldBean> list,boolean hasDefault,String isDefault, String templateId, int requestCode) {
        Intent intent = new Intent(context, ModelListFilterActivity.class);
        intent.putExtra("model_filter", (ArrayList) list);
        intent.putExtra("model_filter_templateid", templateId);
        intent.putExtra("isdefault", isDefault);
        intent.putExtra("hasDefault", hasDefault);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.model_list_filter_activity);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getResources().getString(R.string.filter_condition));
        // Whichever form of the action is shown, this activity is its listener, so the confirm tap
        // arrives in onClick.
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            titlebar.setAction2("a00_01_yc_qd", this);
        }
        saveDefaultTv.setOnClickListener(this);
        clearDataTv.setOnClickListener(this);
        ivDefault.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // If the "model_filter" extra is missing, filterList is null and the loop below throws.
        filterList = (List<ObjectFieldBean>) getIntent().getSerializableExtra("model_filter");
        templateId = getIntent().getStringExtra("model_filter_templateid");
        hasDefault = getIntent().getBooleanExtra("hasDefault", false);
        defaultFlag = getIntent().getStringExtra("isdefault");
        // The icon is only refreshed when the default row is shown.
        if(hasDefault){
            updateDefaultIcon();
        }else{
            defaultLayout.setVisibility(View.GONE);
        }
        LogUtils.debug(TAG, "initData: " + filterList);
        for (ObjectFieldBean data : filterList) {
            // Only the listed type codes get a view; fields of any other type get none, so they
            // disappear from filterList when collectSelectedResults rebuilds it on confirm.
            switch (data.getFieldType()) {
                case "1":
                case "2":
                case "5":
                case "15":
                    ModelFilterSelectOperationView modelFilterSelectOperationView = new ModelFilterSelectOperationView(this, data, breakBefore, firstItem);
                    fieldViews.put(data.getField(), modelFilterSelectOperationView);
                    contentLayout.addView(modelFilterSelectOperationView);
                    breakBefore = false;
                    firstItem = false;
                    break;
                case "3":
                case "4":
                    ModelFilterSectionView modelFilterSectionView = new ModelFilterSectionView(this, data, breakBefore, firstItem);
                    fieldViews.put(data.getField(), modelFilterSectionView);
                    contentLayout.addView(modelFilterSectionView);
                    firstItem = false;
                    breakBefore = false;
                    break;
                case "7":
                    //日期
                    ModelFilterDateView modelFilterDateView = new ModelFilterDateView(this, data);
                    fieldViews.put(data.getField(), modelFilterDateView);
                    contentLayout.addView(modelFilterDateView);
                    breakBefore = true;
                    firstItem = false;
                    break;
                case "29":
                    //文本区
                    ModelFilterTextView modelFilterTextView = new ModelFilterTextView(this, data,breakBefore,firstItem);
                    fieldViews.put(data.getField(), modelFilterTextView);
                    contentLayout.addView(modelFilterTextView);
                    breakBefore = true;
                    firstItem = false;
                    break;
            }
        }

    }

    private void updateDefaultIcon(){
        // Uses a00_04_xuanzf1 when the flag is exactly "0"; any other value, including null, uses
        // a00_04_xuanzf.
        ivDefault.setBackgroundResource("0".equals(defaultFlag) ? R.mipmap.a00_04_xuanzf1 : R.mipmap.a00_04_xuanzf);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_action_layout2: //确认
                saveFilterCondition();
                break;
            case R.id.save_default:
            case R.id.iv_default:
                // Any value other than "0" flips to "0"; for example, a null flag becomes "1" on
                // the first tap and "0" on the second.
                defaultFlag = "0".equals(defaultFlag) ? "1" : "0";
                Log.e(TAG, "onClick: "+defaultFlag);
                updateDefaultIcon();
                break;
            case R.id.clear_data:
                clearAllData();
                break;
        }
    }

    /**
     * 保存筛选条件为默认条件
     */
    private void saveFilterCondition() {
        loadDialog.showDialog("正在保存...");
        // Must run first, because the loop below reads filterList, which this call refills from
        // the current view results.
        collectSelectedResults();
        List<Map<String, Object>> maplist = new ArrayList<>();
        for (ObjectFieldBean temp : filterList) {
            Map<String, Object> map2 = null;
            // A field is skipped only when both value and opType are empty; for example, value "A"
            // with a null opType is kept, while an empty value with a null opType is dropped.
            if (!(TextUtils.isEmpty(temp.getValue()) && TextUtils.isEmpty(temp.getOpType()))) {
                map2 = new HashMap<>();
                map2.put("fieldName", temp.getAppFieldName());
                // The field key is written under both "nameVariable" and "field", and the type
                // under both "fieldType" and "type".
                map2.put("nameVariable", temp.getField());
                map2.put("field", temp.getField());
                map2.put("fieldType", temp.getFieldType());
                map2.put("type", temp.getFieldType());
                map2.put("value", temp.getValue());
                map2.put("valueText", temp.getValueText());
                map2.put("valueType", temp.getValueType());
                map2.put("timeFormat", temp.getTimeFormat());
                // These three keys are added only when non-null, so they are absent from the JSON
                // rather than null.
                if (temp.getOpType() != null) map2.put("opType", temp.getOpType());
                if (temp.getAreaObjType() != null)
                    map2.put("areaObjType", temp.getAreaObjType());
                if (temp.getAreaObjTypeId() != null)
                    map2.put("areaObjTypeId", temp.getAreaObjTypeId());
            }
            if (map2 != null) maplist.add(map2);
        }
        String conditions = JsonUtils.toJsonString(maplist);
        // When no default can be set, or the JSON is empty, the activity returns the result
        // without calling the server.
        if (StrUtils.isEmpty(conditions) || !hasDefault) { //无设置默认
            finishWithResult();
            return;
        }
        // Only onSuccess finishes the screen; the failure and error callbacks are empty, so the
        // screen stays open and can be confirmed again.
        ApiManager.getReportService().saveUserSearchParams(templateId,null,defaultFlag, conditions)
            .compose(new BaseDataTransformer<>())
            .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                @Override
                public void onSuccess(BaseData result) {
                    finishWithResult();
                }

                @Override
                public void onFailed(int code, String msg) {
                }

                @Override
                public void onError(int errorType, Throwable e) {
                }
            }));
    }

    /**
     * Returns the whole rebuilt filterList, including entries whose value and opType are empty,
     * because the emptiness filter only applied to the saved JSON.
     */
    private void finishWithResult(){
        Intent intent = new Intent();
        intent.putExtra("model_filter", (ArrayList<ObjectFieldBean>) filterList);
        intent.putExtra("isdefault", defaultFlag);
        setResult(RESULT_OK, intent);
        finish();
    }

    //获取筛选选择后的结果
    private List<ObjectFieldBean> collectSelectedResults() {
        filterList.clear();
        Set<String> resultKeys = fieldViews.keySet();
        for (String key : resultKeys) {
            if (fieldViews.get(key).getSelectedResult() != null) {
                filterList.add(fieldViews.get(key).getSelectedResult());
            }
        }
        return filterList;
    }

    /**
     * 清空所有数据
     */
    private void clearAllData() {
        // Only views that currently report a result are told to clear. filterList itself is
        // untouched until the next confirm.
        Set<String> resultKeys = fieldViews.keySet();
        for (String key : resultKeys) {
            if (fieldViews.get(key).getSelectedResult() != null) {
                fieldViews.get(key).clearData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            //某些特定业务需要的的回调
            if (requestCode == 6024) { //日期的快捷选取值回调
                if (data != null && data.hasExtra("extra_id")
                        && data.hasExtra("extra_data")) {
                    String dataId = data.getStringExtra("extra_id");
                    GlobalVariableBean globalVariableBean = (GlobalVariableBean) data.getSerializableExtra("extra_data");
                    if (null != dataId) {
                        ((ModelFilterDateView) fieldViews.get(dataId)).setSelectedOption(globalVariableBean.getName(), globalVariableBean.getId());
                    }
                }
            } else if (requestCode == 6022) { //筛选项选值回调
                if (data != null && data.hasExtra("extra_data")) {
                    ObjectFieldBean bean = (ObjectFieldBean) data.getSerializableExtra("extra_data");
                    if (bean != null) {
                        ((ModelFilterSelectOperationView) fieldViews.get(bean.getField())).onActivityResult(requestCode, bean);
                    }
                }
            }
        }
    }
}
