/*
 * Lets the user pick one or more departments for a requester and hands the choice back to the
 * caller as a result, in one of two modes: a model intent (single or multi select) or a bill
 * intent (always single select). initView copies the launch extras into fields: the earlier
 * selection, range-filter parameters, assist-field parameters and the add flag. getData then takes
 * one of two paths. One is a paged range query through SelectRangeFilterHelper; the other is a
 * single user-info request whose departments are filtered locally by the search text. Both paths
 * end in showListData and then loadAssistData, which, while assist display is on, fetches extra
 * values for the shown ids and repaints the rows. The opera buttons either toggle assist display
 * or open a new-record form, and onActivityResult turns that form's result into a selection or a
 * reload.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.RequestPersonBean;
import com.sylarel.enplus.ui.model.holder.RequestDeptViewHolder;
import com.sylarel.enplus.ui.model.pub.AssistSelectHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.SelectRangeFilterHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择申请人所在部门
 */

public class SelectRequestDeptDsActivity extends BaseListActivity<Map<String, String>> implements View.OnClickListener, OnOperaBtnSelectDelegate {


    private static final String TAG = SelectRequestDeptDsActivity.class.getSimpleName();
    /**
     * addFlag is compared against this; only on a match are the add-record buttons shown and
     * detailTemplateId read.
     */
    private static final String ADD_FLAG_VALUE = "0";
    /**
     * True in bill mode, otherwise taken from the model intent. When true a tap returns at once;
     * when false taps toggle rows until the title confirm action is pressed.
     */
    private boolean singleSelect;

    @BindView(R.id.operation_view)
    OperaBtnView operationView;
    /**
     * Selected ids mapped to names, seeded in initView from the caller's earlier selection and
     * passed to every view holder so rows can show their checked state.
     */
    private Map<String, String> selectedItems = new HashMap<>();

    private ModelIntent modelIntent;

    private List<OperaBtnBean> operaBtns = new ArrayList<>();

    /**
     * Keyed by record id string through MapUtils.toIdMap. Each assist response is merged in with
     * putAll, so values fetched for earlier pages are kept.
     */
    protected Map<String, Map<String,Object>> assistDataMap = new HashMap<>(); //辅助字段数据
    private List<ObjectFieldBean> assistFields;//辅助字段列表
    /**
     * Starts false and is flipped only by the assist opera button, so assist values are not
     * requested until the user turns them on.
     */
    private boolean assistEnabled;//是否启用辅助字段

    /**
     * Set only when no model_intent extra was passed; modelIntent then stays null, and the null
     * checks on modelIntent throughout pick the bill branch.
     */
    private BillIntent billIntent;

    /**
     * The "model_intent" key must match the key read in initView and the key used for the returned
     * result.
     */
    public static void startWithModelIntent(Activity activity, ModelIntent modelIntent , int requestCode) {
        Intent intent = new Intent(activity, SelectRequestDeptDsActivity.class);
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A bill launch forces single select, and the chosen department comes back under the
     * "bill_intent" key.
     */
    public static void startWithBillIntent(Activity activity, BillIntent billIntent , int requestCode) {
        Intent intent = new Intent(activity, SelectRequestDeptDsActivity.class);
        intent.putExtra("bill_intent", billIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    private String modelVersion;

    private String commParams;

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("请选择");

        // The presence of the model_intent extra decides the mode; every later null check on
        // modelIntent relies on this branch.
        if (getIntent().hasExtra("model_intent")){
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
            singleSelect = modelIntent.isSingleSelect();

            // Only a list of id/name maps seeds the selection; an item object of any other type is
            // ignored.
            if (modelIntent.getItemObj() != null && modelIntent.getItemObj() instanceof ArrayList) {
                List<Map<String, String>> listObj = (List<Map<String, String>>) modelIntent.getItemObj();
                for (Map<String, String> stringMap : listObj) {
                    selectedItems.put(stringMap.get("id"), stringMap.get("name"));
                }
            }

            if(modelIntent.isItemMapKey("model_version")){
                modelVersion = (String) modelIntent.getItemMap().get("model_version");
            }
            if(modelIntent.isItemMapKey("comm_params")){
                commParams = (String) modelIntent.getItemMap().get("comm_params");
            }
            templateId = (String) modelIntent.getItemMapValue("templateId");
            templateType = (String) modelIntent.getItemMapValue("templateType");
            fieldKey = modelIntent.getFieldKey();
            assignType = (String) modelIntent.getItemMapValue("assignType");

            if (modelIntent.isItemMapKey("singleRangeFilter"))
                singleRangeFilter = (List<Map<String, Object>>) modelIntent.getItemMapValue("singleRangeFilter");

            if (modelIntent.isItemMapKey("dataSource")) {
                dataSource = (String) modelIntent.getItemMapValue("dataSource");
            }

            if (modelIntent.isItemMapKey("has_singe_relation_list")) {
                hasSingleRelationList = (Boolean) modelIntent.getItemMapValue("has_singe_relation_list");
            }
            if (modelIntent.isItemMapKey("assistSelect")) {
                assistSelect = modelIntent.getItemMapValue("assistSelect");
                // The assist button is added only when the assist config yields non-empty JSON;
                // assistFields is parsed from the same object by serialising it and reading it
                // back as ObjectFieldBean rows.
                if (!TextUtils.isEmpty(StringUtils.getAssistSelectJson(assistSelect))) {
                    assistFields = JsonUtils.parseList(JsonUtils.toJson(assistSelect)
                            ,ObjectFieldBean.class);
                    operaBtns.add(OperaBtnProvider.getInstance().getAssistButton());
                }
            }
            if (modelIntent.isItemMapKey("objectTypeId"))
                objectTypeId = (String) modelIntent.getItemMapValue("objectTypeId");
            if (modelIntent.isItemMapKey("objType"))
                objType = (String) modelIntent.getItemMapValue("objType");

            deptType = modelIntent.getDeptType();
        } else {
            billIntent = (BillIntent) getIntent().getSerializableExtra("bill_intent");
            // In bill mode no range-filter, assist or add parameters are set, so getData always
            // takes the plain user-info path.
            singleSelect = true;
        }

        // The confirm action is needed only in multi select, because single select returns on the
        // tap itself.
        if (!singleSelect) {
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                titlebar.setAction2WithTitle("a00_01_yc_qd", "确认", this);
            } else {
                titlebar.setAction2("a00_01_yc_qd", this);
            }
        }

        if(modelIntent != null && modelIntent.isItemMapKey("isAdd")){
            addFlag = (String) modelIntent.getItemMapValue("isAdd");
        }

        // In bill mode addFlag stays null and this is skipped, which matters because modelIntent
        // is null there.
        if (ADD_FLAG_VALUE.equals(addFlag)) {
            operaBtns.addAll(OperaBtnProvider.getInstance().getButtons());
            detailTemplateId = StrUtils.valueOf(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));
        }

        // The floating operation view appears only if an assist or add button was collected above.
        if (operaBtns.size() > 0) {
            if (operationView != null) {
                operationView.loadView(operaBtns, this);
                operationView.setVisibility(View.VISIBLE);
            }
        }

    }

    private String addFlag;
    private String detailTemplateId;


    @Override
    protected void onMoveAction(SlideAction action, int posi, int action_TAG) {

    }

    private String assignType;

    private List<Map<String, Object>> singleRangeFilter;

    private String dataSource;

    private boolean hasSingleRelationList;

    private String templateId;

    private String templateType;
    private String fieldKey;

    @Override
    protected void getData() {
        // The request id comes from the model intent's "extra_id" entry or from the bill intent,
        // and it feeds only the plain user-info path.
        String requestId = null;
        if (modelIntent != null) {
            requestId = StrUtils.toStr(modelIntent.getItemMapValue("extra_id"));
        } else if (billIntent != null) {
            requestId = billIntent.getRequestId();
        }

        // The blocking dialog is shown only on a first load, not during pull-to-refresh or
        // load-more.
        if(!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }

        // && binds tighter than ||, so the range path runs when assignType is "2" with a non-empty
        // filter, or dataSource is "6", or hasSingleRelationList is set. For example, assignType
        // "2" with an empty filter and dataSource null falls through to loadRequestDepts.
        if("2".equals(assignType) && singleRangeFilter != null && singleRangeFilter.size() > 0
                || ("6").equals(dataSource) || hasSingleRelationList){
            loadSelectRangeData();
        } else {
            //没有分配规则， 正常流程
            loadRequestDepts(requestId);
        }
    }

    /**
     * Pages by pageNo and pageSize using the current search text, and parses the JSON string
     * result into id/name maps before showing it.
     */
    private void loadSelectRangeData() {
        getRangeFilterHelper().getData(searchStr , null , ""+pageNo, ""+pageSize);
        getRangeFilterHelper().setDelegate(new DataCallback<String>() {
            @Override
            public void onResult(String data) {
                List<Map<String, String>> userInfos = JsonUtils.toMapList(data);
                showListData(userInfos);
                loadAssistData(userInfos);
            }
        });
    }

    private String objectTypeId;

    private String objType;

    private String deptType;

    /**
     * 分配规则，范围之内的申请人网络请求辅助选择
     */
    private SelectRangeFilterHelper rangeFilterHelper;

    private AssistSelectHelper assistSelectHelper;

    private Object assistSelect;

    /**
     * Created on first use with the parameters read in initView; later changes to those fields do
     * not reach a helper that already exists.
     */
    public SelectRangeFilterHelper getRangeFilterHelper() {
        if (rangeFilterHelper == null) {
            rangeFilterHelper = new SelectRangeFilterHelper(this);
            rangeFilterHelper.initParam(templateId,templateType,fieldKey,modelVersion,commParams,assistSelect);
            rangeFilterHelper.setDataErrorView(dataErrorView);
        }
        return rangeFilterHelper;
    }

    /**
     * The server returns the whole department list at once, and search is applied on the device by
     * filterDepts.
     */
    private void loadRequestDepts(String requestId) {
        ApiManager.getReportService().queryUserInfo(requestId)
                .compose(new BaseDataTransformer<RequestPersonBean>())
                .subscribe(getSubscriber(new ApiCallback<RequestPersonBean>() {
                    @Override
                    public void onSuccess(RequestPersonBean requestPersonBean) {
                        showDepts(requestPersonBean);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // On failure the error code goes to processDataAndLayout and the dialog is
                        // closed here, because loadAssistData is never reached on this path.
                        processDataAndLayout(i);
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {
                        processDataAndLayout(i);
                        closeLoadDialog();
                    }
                }, 2,!assistEnabled));
    }

    private void showDepts(RequestPersonBean requestPersonBean) {
        List<Map<String, String>> depts = filterDepts(requestPersonBean);
        showListData(depts);
        loadAssistData(depts);
    }

    /**
     * Switches the empty view on or off before handing the rows to the base class paging through
     * processDataAndLayout.
     */
    private void showListData(List<Map<String, String>> depts) {
        if (depts != null && depts.size() > 0) {
            dataErrorView.hide();
        } else {
            dataErrorView.setNodata();
        }
        processDataAndLayout(depts);
    }

    /**
     * With no search text the server list is returned as is, possibly null. Otherwise the match is
     * a case-sensitive substring test on "name": search "Fin" keeps "Finance" and drops "HR" and
     * "finance". Null maps and maps without a name are skipped.
     */
    private List<Map<String, String>> filterDepts(RequestPersonBean requestPersonBean) {
        if(StrUtils.isEmpty(searchStr)){
            return requestPersonBean.getUserDepatement();
        }
        List<Map<String, String>> filterList = new ArrayList<>();
        if (requestPersonBean.getUserDepatement() == null) {
            return filterList;
        }
        for (Map<String, String>  map: requestPersonBean.getUserDepatement()) {
            if(map != null && map.get("name") != null && map.get("name").contains(searchStr)){
                filterList.add(map);
            }
        }
        return filterList;
    }


    /**
     * In single select the result is returned even when the tap clears an already selected row;
     * the item object is then null, but orgId and orgName of the tapped row are still written.
     */
    private void onItemSelected(Map<String,String> item) {
        if (singleSelect) {
            String key;
            Serializable value;

            Intent intentReturn = new Intent();

            if(modelIntent != null){
                // Tapping the selected row deselects it. Tapping any other row replaces the whole
                // selection with that row as a one-element id/name list.
                if(selectedItems.containsKey(StrUtils.toStr(item.get("id")))) {
                    selectedItems.remove(StrUtils.toStr(item.get("id")));
                    modelIntent.setItemObj(null);
                } else {
                    selectedItems.clear();
                    selectedItems.put(StrUtils.toStr(item.get("id")), StrUtils.toStr(item.get("name")));

                    List<Map<String, String>> list = new ArrayList<>();

                    Map<String, String> mapObj = new HashMap<>();
                    mapObj.put("id", StrUtils.toStr(item.get("id")));
                    mapObj.put("name",StrUtils.toStr(item.get("name")));

                    list.add(mapObj);
                    modelIntent.setItemObj(list);
                }

                // curType 1 repaints mAdapter, any other value repaints mSearchAdapter, so the
                // checked state is refreshed in whichever list is shown.
                if (curType == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mSearchAdapter.notifyDataSetChanged();
                }

                modelIntent.putItemMap("orgId", StrUtils.toStr(item.get("orgId")));
                modelIntent.putItemMap("orgName", StrUtils.toStr(item.get("orgName")));

                value = modelIntent;
                key = "model_intent";
            } else {
                // In bill mode the department id and name are written both as the generic field
                // values and as the dept fields, along with the org pair.
                billIntent.setFieldId(StrUtils.toStr(item.get("id")));
                billIntent.setFieldValue(StrUtils.toStr(item.get("name")));
                billIntent.setDeptId(StrUtils.toStr(item.get("id")));
                billIntent.setDeptName(StrUtils.toStr(item.get("name")));
                billIntent.setOrgId(StrUtils.toStr(item.get("orgId")));
                billIntent.setOrgName(StrUtils.toStr(item.get("orgName")));

                value = billIntent;
                key = "bill_intent";
            }

            intentReturn.putExtra(key, value);

            setResult(RESULT_OK, intentReturn);
            finish();
        } else {
            // In multi select a tap only toggles the row by id; nothing is returned until the
            // confirm action.
            if(selectedItems.containsKey(StrUtils.toStr(item.get("id")))) {
                selectedItems.remove(StrUtils.toStr(item.get("id")));
            } else {
                selectedItems.put(StrUtils.toStr(item.get("id")), StrUtils.toStr(item.get("name")));
            }
            Log.e(TAG, "onListItemClick: " + selectedItems.toString());
            if (curType == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mSearchAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int row) {
        return RequestDeptViewHolder.class;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_operate_list;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int posi, int action) {
        // With assist off both values are null, so the holder draws plain rows; with assist on
        // each row looks up its values by its ID as a string.
        List<ObjectFieldBean> afb = assistEnabled ? assistFields : null;
        Map<String, Object> avl = assistEnabled && assistDataMap != null && getItemData(posi,action) != null? assistDataMap.get(StrUtils.valueOf(getItemData(posi,action).get(ModelKey.ID))):null;
        holder.refreshView(getItemData(posi,action), selectedItems, singleSelect,afb,avl);
    }

    @Override
    protected void onListItemClick(int posi,int action) {
        onItemSelected(getItemData(posi,action));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Confirm action: rebuilds the id/name list from selectedItems, which is a HashMap, so
            // the order is not the tap order. An empty selection returns a null item object.
            case R.id.base_title_action_layout2:

                Intent intent = new Intent();
                List<Map<String, String>> list = new ArrayList<>();

                if(modelIntent != null){
                    if (selectedItems.size() > 0) {
                        for (Map.Entry<String, String> entry : selectedItems.entrySet()) {
                            Map<String, String> mapObj = new HashMap<>();
                            mapObj.put("id", StrUtils.toStr(entry.getKey()));
                            mapObj.put("name",StrUtils.toStr(entry.getValue()));
                            list.add(mapObj);
                            // This is set on every pass with the same list, so the end state is
                            // the same as setting it once after the loop.
                            modelIntent.setItemObj(list);
                        }
                    } else {
                        modelIntent.setItemObj(null);
                    }

                    intent.putExtra("model_intent", modelIntent);
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * When assist is off this only repaints. When it is on, the ids of the non-null rows are
     * joined with commas (rows "12" and "15" give "12,15") and requested as page "0" with a size
     * equal to the row count.
     */
    public void loadAssistData(List<Map<String, String>> datas){
        if(assistEnabled){
            getAssistSelectHelper().setDelegate(new DataCallback<List<Map<String, Object>>>() {
                @Override
                public void onResult(List<Map<String, Object>> data) {
                    assistDataMap.putAll(MapUtils.toIdMap(data));
                    notifidataSetChange();
                }
            });

            if(datas != null && datas.size()>0){
                String ids = null;
                StringBuffer sb = new StringBuffer();
                for (Map<String, String> mapObj :datas
                     ) {
                    if (mapObj != null) {
                        sb.append(StrUtils.toStr(mapObj.get("id"))).append(",");
                    }
                }
                if (sb.length() > 0) {
                    ids = sb.substring(0, sb.length() - 1);
                }
                getAssistSelectHelper().getData("0", ""+datas.size(), ids);
            }else {
                // No rows means no assist request, so the loading dialog is closed here instead.
                closeLoadDialog();
            }
        }else {
            notifidataSetChange();
        }
    }

    /**
     * Created on first use with the object type, object kind, dept type and assist config read in
     * initView.
     */
    public AssistSelectHelper getAssistSelectHelper() {
        if (assistSelectHelper == null) {
            assistSelectHelper = new AssistSelectHelper(this);
            assistSelectHelper.initParam(objectTypeId,objType,deptType,assistSelect);
        }
        return assistSelectHelper;
    }

    @Override
    public void onSelectOpera(OperaBtnBean operaBtnBean) {
        // The assist button flips assist display and reloads assist values for the rows already
        // shown. Any other button opens a new-record form for detailTemplateId with request code
        // 6009.
        if (operaBtnBean.getProcessBtn() == OperaProcessBtn.LOCAL_ASSIST) {
            assistEnabled = !assistEnabled;
            loadAssistData(getDatas());

            ToastUtils.show(assistEnabled ? getResources().getString(R.string.open_assist) : getResources().getString(R.string.close_assist));
        } else {
            ModelActIntent actIntent = new ModelActIntent.Builder().setTemplateId(detailTemplateId)
                    .setModelType(ModelType.NEW).build();
            actIntent.putParamsValue(ModelKey.REQUEST_CODE, 6009);

            BaseDataModelActivity.start(this, actIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // In single select the new record's name and id are handled like a tap, so they are
            // returned to the caller at once. In multi select the list is reloaded with
            // refresh_Type 101 so the new record appears.
            if (singleSelect ) {
                ModelActIntent modelActIntent = (ModelActIntent) data.getSerializableExtra("extra_act_intent");

                String name = modelActIntent.getParamsKeyStr(ModelKey.NAME);
                String id = modelActIntent.getParamsKeyStr(ModelKey.DATA_ID);
                Map<String, String> dataMap = new LinkedHashMap<>();
                dataMap.put("id",id);
                dataMap.put("name",name);
                onItemSelected(dataMap);
            } else {
                refresh_Type = 101;
                getData();
            }
        }
    }
}
