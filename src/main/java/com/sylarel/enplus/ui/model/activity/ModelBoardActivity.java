/*
 * Shows a model's dashboard as a vertical list of charts and routes taps on those charts to list,
 * resource, task or filter screens. The static starters put the model name, id and type into the
 * Intent, along with an optional pic list, menu or condition JSON. initView reads them back and
 * derives classifyType. initData then starts loading the classify tree and picks one of three
 * board paths. Type "5" uses only the Intent's pic list. Other types fetch the pic list (or take
 * it from the Intent), then the field conditions; applyConditions and bindConditionsToPics attach
 * those to each pic before showBoardList builds the adapter. picList, searchConditions,
 * filterIntent, classifyList and selectedPicIndex are shared by the chart callbacks and
 * onActivityResult, which applies filter results either to one chart or to all of them.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.DataStore;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceIntent;
import com.sylarel.enplus.ui.main.activity.menu.MenuAISettingActivity;
import com.sylarel.enplus.ui.main.activity.menu.MenuTypeActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.model.listener.IndexedValueHandler;
import com.sylarel.enplus.ui.model.adapter.ChartAdapter;
import com.sylarel.enplus.ui.model.bean.FilterIntent;
import com.sylarel.enplus.ui.model.bean.ModelBoardBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyBean;
import com.sylarel.enplus.ui.model.bean.ModelClassifyObjectBean;
import com.sylarel.enplus.ui.model.bean.ModelSearchConditionBean;
import com.sylarel.enplus.ui.model.bean.PicListBean;
import com.sylarel.enplus.ui.model.customview.ModelBoardTastDialog;
import com.sylarel.enplus.ui.model.pub.ModelListBoardHelper;
import com.sylarel.enplus.ui.task.activity.TaskListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the chart-entry listener and, through setChartCallback(this), as the per-item handler
 * that ChartAdapter calls back with an item index.
 */
public class ModelBoardActivity extends BaseScreenActivity implements OnChartValueSelectedListener, IndexedValueHandler {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.title_filter_iv)
    TextView filterIv;
    @BindView(R.id.model_board_chart_rv)
    RecyclerView chartRv;
    @BindView(R.id.model_board_classify_flag_iv)
    ImageView classifyFlagIv;

    /**
     * Set once in initView from the Intent.
     */
    String modelName;
    String modelId;
    /**
     * The type string decides the routing everywhere below: "1", "3", "4" and "5" get their own
     * branches, and any other value takes the default path.
     */
    String modelType;
    /**
     * Recreated on every showBoardList call, so onActivityResult can only use it after at least
     * one board path has finished.
     */
    private ChartAdapter boardAdapter;
    /**
     * Filled asynchronously by loadClassifies and only appended to; it stays null until the first
     * successful response.
     */
    List<ModelClassifyBean> classifyList;
    /**
     * Shared filter state: it is handed to the adapter and to BoardFilterActivity, and
     * onActivityResult replaces it with the returned copy.
     */
    FilterIntent filterIntent;
    private MainMenuClassifyBean menuClassify;
    private ArrayList<MainMenuDataBean> commonMenuData;
    /**
     * Passed to MenuAISettingActivity and replaced by the "extra_map" extra when that screen
     * returns with request code 1009.
     */
    protected Map<String, String> extraMap = new HashMap<>();
    ArrayList<MainMenuClassifyBean> menuClassifies;
    /**
     * Index -1 means the next filter result applies to every chart. Any other value points at the
     * single chart whose value was tapped in updateValueAt.
     */
    private String selectedPicId = "";
    private int selectedPicIndex = -1;

    /**
     * The menu bean makes the classify flag open MenuTypeActivity instead of the classifyType
     * routing. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
     */
    public static void startWithMenu(Context context, String name, String id, MainMenuClassifyBean menuBean,String type) {
        Intent intent = new Intent(context, ModelBoardActivity.class);
        intent.putExtra("extra_model_name", name);
        intent.putExtra("extra_model_id", id);
        intent.putExtra("extra_model_type", type);
        intent.putExtra("extra_model_menu", menuBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, String name, String id,String type) {
        Intent intent = new Intent(context, ModelBoardActivity.class);
        intent.putExtra("extra_model_name", name);
        intent.putExtra("extra_model_id", id);
        intent.putExtra("extra_model_type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The list travels as a Serializable extra and is read back with getSerializableExtra in
     * initData.
     */
    public static void startWithPicList(Context context, String name, String id,String type, ArrayList<PicListBean> list,ArrayList<MainMenuClassifyBean> menuClassifys) {
        // The classify list goes through DataStore rather than the Intent. initView reads it back
        // under the same key, only when the screen was started with a pic list.
        DataStore.getInstance().put("extra_model_classifys", menuClassifys);
        Intent intent = new Intent(context, ModelBoardActivity.class);
        intent.putExtra("extra_model_name", name);
        intent.putExtra("extra_model_id", id);
        intent.putExtra("extra_model_type", type);
        intent.putExtra("extra_model_picList", list);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A JSON array of condition objects. Null, "" and "[]" are all treated as "no preset
     * conditions" in applyConditions.
     */
    private String conditionJson;

    /**
     * The JSON array preloads filter values; it is parsed by parseConditionsFromJson once the
     * server conditions arrive.
     */
    public static void startWithCondition(Context context, String name, String id, String type, String jsonArray) {
        Intent intent = new Intent(context, ModelBoardActivity.class);
        intent.putExtra("extra_model_name", name);
        intent.putExtra("extra_model_id", id);
        intent.putExtra("extra_model_type", type);
        intent.putExtra("extra_model_conditionJson", jsonArray);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Always "1", "2" or "5" after initView.
     */
    String classifyType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_board);
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        chartRv.setLayoutManager(linearLayoutManager);
        // Keeps up to 30 off-screen chart rows attached without rebinding, so charts scrolled back
        // into view are not redrawn from scratch.
        chartRv.setItemViewCacheSize(30);
        Intent intent = getIntent();
        modelName = intent.getStringExtra("extra_model_name");
        titleNameTv.setText(modelName);
        modelId = intent.getStringExtra("extra_model_id");
        modelType = intent.getStringExtra("extra_model_type");
        menuClassify = intent.getParcelableExtra("extra_model_menu");
        // This value is read only when the screen was started with a pic list. Otherwise
        // menuClassifies stays null, and the "5" edit button stays hidden.
        Object value = intent.hasExtra("extra_model_picList") ? DataStore.getInstance().get("extra_model_classifys") : null;
        if(value != null) {
            menuClassifies = (ArrayList<MainMenuClassifyBean>) value;
        }
        if (intent.hasExtra("extra_model_conditionJson")) {
            conditionJson = intent.getStringExtra("extra_model_conditionJson");
        }
        // Example: type "1" gives "1" and "5" gives "5", while "3", "4" or a null type all give
        // "2".
        classifyType = "1".equals(modelType)? modelType: "5".equals(modelType)? modelType: "2";
        filterIntent = new FilterIntent();
        filterIntent.setModelId(modelId);
        filterIntent.setClassOrObject(classifyType);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs in parallel with the board load below. Until it succeeds, findClassifyById returns
        // null and any chart tap ends in the permission toast.
        loadClassifies();
        // Since classifyType is only ever "1", "2" or "5", this hides the flag only for type "5".
        if(!"1".equals(classifyType) && !"2".equals(classifyType)) {
            classifyFlagIv.setVisibility(View.GONE);
        }

        // The edit button appears only when the screen was started with a pic list that carried a
        // non-empty classify list. Otherwise filterIv keeps its layout visibility.
        if("5".equals(modelType)){
            //判断是否有分类
            if (menuClassifies !=null && !menuClassifies.isEmpty()){
                // The preference only decides whether the label text is set. Both branches use the
                // same icon.
                if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                    filterIv.setText("编辑");
                    filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_bj), null, null, null);
                } else {
                    filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_bj), null, null, null);
                }
                filterIv.setTextColor(ResourceUtils.getColor(this,R.color.Z1));
                filterIv.setVisibility(View.VISIBLE);
            }
        }
        // Type "5" makes no chart or condition requests. It shows the Intent's list as is, or the
        // no-data message when the list is missing or empty.
        if ("5".equals(modelType)) {
            picList = (List<PicListBean>) getIntent().getSerializableExtra("extra_model_picList");
            if (picList == null || picList.isEmpty()) {
                dataErrorView.setNoData("请先配置您专属的看板");
                return;
            }
            showBoardList();
            return;
        }
        // A pic list from the Intent skips the pic-list request and goes straight to conditions.
        // Otherwise the pic list is fetched first and then chains into loadBoardConditions.
        if(getIntent().hasExtra("extra_model_picList")) {
            picList = (List<PicListBean>) getIntent().getSerializableExtra("extra_model_picList");
            loadBoardConditions(modelId, classifyType);
        } else {
            loadPicList(modelId, classifyType);
        }
        // Type "5" has already returned, so this always runs. It only styles the button;
        // applyConditions later decides whether the button is visible.
        if(!"5".equals(modelType)){
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                filterIv.setText("筛选");
                filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs), null, null, null);
            } else {
                filterIv.setCompoundDrawables(ResourceUtils.getDrawable(this, R.mipmap.a00_01_yc_xs), null, null, null);
            }
            filterIv.setTextColor(ResourceUtils.getColor(this,R.color.Z1));
            return;
        }
    }

    private List<PicListBean> picList;
    /**
     * Calls are chained: a non-empty pic list from this request triggers loadBoardConditions, and
     * an empty one stops the chain with the retry view.
     */
    private void loadPicList(String modelId, String classifyType) {
        loadDialog.show();
        // Type "5" never reaches this method, so "1" stays "1" and everything else is sent as "2".
        String objOrCls = "1".equals(classifyType)? classifyType: "2";
        ApiManager.getApi().queryTotalPicList(modelId, objOrCls).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePicList((List<PicListBean>) data);
            }

            @Override
            public void onFailed(int code, String message) {
                // Failure only closes the loading dialog. No board or retry view is shown on this
                // path.
                closeLoadDialog();
            }

            @Override
            public void onError(int code, Throwable error) {
                closeLoadDialog();
            }

            public void handlePicList(List<PicListBean> list) {
                picList = list;
                // A null or empty list stops the chain here, so no condition request is made.
                if(picList == null || picList.isEmpty()) {
                    dataErrorView.setRetryWarn(1006);
                    closeLoadDialog();
                    return;
                }
                // Reads the activity fields rather than the outer method's parameters; both hold
                // the same values on this path.
                loadBoardConditions(ModelBoardActivity.this.modelId, ModelBoardActivity.this.classifyType);
            }
        }, 2, false));
    }

    /**
     * The single place where the adapter is created. It reads picList as it stands, so
     * bindConditionsToPics must have finished attaching conditions before this runs.
     */
    private void showBoardList() {
        dataErrorView.hide();
        boardAdapter = new ChartAdapter(this, picList);
        boardAdapter.setFilterIntent(filterIntent);
        boardAdapter.setChartCallback(this);
        boardAdapter.setValueSelectedListener(this);
        chartRv.setAdapter(boardAdapter);
        chartRv.setHasFixedSize(true);
    }


    /**
     * A failed condition request still shows the board, just without any filter conditions.
     */
    private void loadBoardConditions(String modelId, String classType){
        loadDialog.show();
        ApiManager.getApi().queryConditions(modelId, classType).compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleConditions((List<ModelSearchConditionBean>) data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        showBoardList();
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        showBoardList();
                    }

                    public void handleConditions(List<ModelSearchConditionBean> list) {
                        applyConditions(list);
                    }
                }));
    }

    /**
     * Merges the server's conditions with the optional preset JSON into searchConditions and
     * filterIntent, and takes one of three cases. Example: server gives A and B, and the JSON
     * holds B with filter value x and C. A is unmatched and kept as is. For B, the JSON bean is
     * kept and the server's B takes x as its value and init value. C is appended, giving [A,
     * JSON-B, C].
     */
    private void applyConditions(List<ModelSearchConditionBean> conditions) {
        // Maps each server condition that matched a preset to its comma-separated pic ids. It
        // stays empty unless the preset merge runs.
        Map<ModelSearchConditionBean, String> extraConditions = new HashMap<>();
        if(conditions != null && !conditions.isEmpty()) {
            searchConditions = new ArrayList<>();
            if(conditionJson != null && !"".equals(conditionJson) && !"[]".equals(conditionJson)) {
                List<ModelSearchConditionBean> customerConditions = parseConditionsFromJson();
                // Every server condition ends up in searchConditions exactly once, either directly
                // or through each matching preset.
                for(ModelSearchConditionBean prevCond : conditions) {
                    boolean found = false;
                    for(ModelSearchConditionBean customCond : customerConditions) {
                        if(prevCond != null && prevCond.getFieldNameVariable().equals(customCond.getFieldNameVariable())) {
                            Map<String, String> data = filterIntent.getData();
                            data.put(prevCond.getFieldNameVariable(), customCond.getFilterValue());
                            filterIntent.setData(data);
                            searchConditions.add(customCond);
                            prevCond.setValueText(customCond.getFilterValue());
                            prevCond.setValue(customCond.getFilterValue());
                            prevCond.setInitValue(customCond.getFilterValue());
                            prevCond.setInitValueText(customCond.getFilterValue());
                            // The key is the server bean now carrying the preset value.
                            // bindConditionsToPics attaches it to the listed pics in place of the
                            // plain condition.
                            extraConditions.put(prevCond, prevCond.getTotalPicId());
                            found = true;
                        }
                    }
                    if(!found) {
                        searchConditions.add(prevCond);
                    }
                }
                // Presets whose field the server did not return are added after the loop, so they
                // come last.
                appendExtraConditions(customerConditions);
            } else {
                // Without presets, each field starts at its server init value text.
                Map<String, String> data = filterIntent.getData();
                for(ModelSearchConditionBean bean : conditions) {
                    data.put(bean.getFieldNameVariable(), bean.getInitValueText());
                }
                filterIntent.setData(data);
                searchConditions.addAll(conditions);
            }
            bindConditionsToPics(extraConditions);
            filterIntent.setFieldTemplate(searchConditions);
            // The filter button is shown only when the server supplied conditions.
            filterIv.setVisibility(View.VISIBLE);
        } else if(conditionJson != null && !"".equals(conditionJson) && !"[]".equals(conditionJson)) {
            searchConditions = new ArrayList<>();
            List<ModelSearchConditionBean> customerConditions = parseConditionsFromJson();
            for(ModelSearchConditionBean bean : customerConditions) {
                Map<String, String> data = filterIntent.getData();
                String value = bean.getInitValueText();
                if(value == null || "".equals(value)) {
                    value = bean.getValue();
                }
                data.put(bean.getFieldNameVariable(), value);
                filterIntent.setData(data);
                searchConditions.add(bean);
            }
            bindConditionsToPics(extraConditions);
            filterIntent.setFieldTemplate(searchConditions);
            filterIv.setVisibility(View.GONE);
        } else {
            // Neither conditions nor presets: searchConditions stays as it was and the board shows
            // without filters.
            showBoardList();
        }
    }

    /**
     * Adds presets whose field name is not yet in searchConditions and records their filter
     * values. Matches are collected in a separate list and appended after the scan, so
     * searchConditions is not modified while it is being iterated. Two presets with the same new
     * field name are both added.
     */
    private void appendExtraConditions(List<ModelSearchConditionBean> conditions) {
        List<ModelSearchConditionBean> add = new ArrayList<>();
        for(ModelSearchConditionBean c : conditions) {
            boolean found = false;
            for(ModelSearchConditionBean pc : searchConditions) {
                if(c.getFieldNameVariable().equals(pc.getFieldNameVariable())) {
                    found = true;
                }
            }
            if(!found) {
                Map<String, String> data = filterIntent.getData();
                data.put(c.getFieldNameVariable(), c.getFilterValue());
                filterIntent.setData(data);
                add.add(c);
            }
        }
        searchConditions.addAll(add);
    }

    /**
     * On failure, or on an empty response, classifyList is left unchanged. Only entries flagged
     * for display are kept, and repeated successes append rather than replace.
     */
    private void loadClassifies() {
        ApiManager.getApi().listTemplateClassify("0")
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleClassifies((List<ModelClassifyBean>) data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                    }

                    public void handleClassifies(List<ModelClassifyBean> list) {
                        if(list != null && list.size() > 0) {
                            if(classifyList == null) {
                                classifyList = new ArrayList<>();
                            }
                            for(ModelClassifyBean classify : list) {
                                if(classify.isEnableShow()) {
                                    classifyList.add(classify);
                                }
                            }
                        }
                    }
                }));
    }

    @SingleClick
    @OnClick({R.id.title_back_iv,R.id.title_filter_iv,R.id.model_board_classify_flag_ll})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.model_board_classify_flag_ll:
                // A menu passed at start takes precedence over the classifyType routing.
                if(menuClassify != null) {
                    MenuTypeActivity.start(this, menuClassify);
                    return;
                }
                // For type "2" the flag offers switching to the list view. For "5" the flag is
                // hidden and nothing happens.
                if("1".equals(classifyType)){
                    ModelObjectClassifyActivity.start(this, modelId);
                } else if("2".equals(classifyType)) {
                    switchToListView();
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_filter_iv:
                // Type "5" opens the board settings instead of a filter. onActivityResult handles
                // the returned configuration under request code 1009.
                if("5".equals(modelType)){
                    MenuAISettingActivity.startForResult(this,modelId,modelName,extraMap,menuClassifies,commonMenuData);
                    return;
                }
                // Resets the selection so the returned filter applies to every chart rather than
                // the last tapped one.
                selectedPicIndex = -1;
                filterIntent.setPicDataBean(null);
                filterIntent.setFieldTemplate(searchConditions);
                if(searchConditions != null && searchConditions.size() > 0) {
                    Map<String, String> data = filterIntent.getData();
                    for(ModelSearchConditionBean bean : searchConditions) {
                        // Resets each field's filter data to its init value text before the filter
                        // screen opens.
                        data.put(bean.getFieldNameVariable(), bean.getInitValueText());
                    }
                    filterIntent.setData(data);
                }
                BoardFilterActivity.startWithFilter(ModelBoardActivity.this, filterIntent);
                break;

        }
    }

    /**
     * Only the first option acts. It stores "2" as this model's view setting, opens the list
     * screen with the same model and closes this board. Any other choice leaves the board open.
     */
    private void switchToListView() {
        final SingleSelectDialog dialog = new SingleSelectDialog(this, "列表视图");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String value) {
                if(position == 0) {
                    ModelListBoardHelper helper = new ModelListBoardHelper(ModelBoardActivity.this);
                    helper.saveConfig(modelId, "2");      // 保存
                    ModelListActivity.startWithTitle(ModelBoardActivity.this, modelId, modelName,modelType,true);
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Only RESULT_OK results are handled. Request code 1009 carries a new board configuration;
     * every other code is treated as a filter result carrying a FilterIntent under "intent".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1009){
                // The new list replaces the board entirely, and conditions are not re-bound on
                // this path.
                picList = (List<PicListBean>) data.getSerializableExtra("extra_model_picList");
                commonMenuData = data.getParcelableArrayListExtra("extra_model_common");
                extraMap = (Map<String, String>) data.getSerializableExtra("extra_map");
                if(picList == null || picList.isEmpty()) {
                    dataErrorView.setNoData("请先配置您专属的看板");
                    return;
                }
                showBoardList();
                return;
            }
            filterIntent = (FilterIntent) data.getSerializableExtra("intent");
            if(filterIntent != null) {
                List<ModelSearchConditionBean> cBeans = filterIntent.getSearchConditionBeen();
                boardAdapter.setFilterIntent(filterIntent);
                // The index comes from locateSelectedPic after a value tap, so only that chart
                // gets the new conditions. Otherwise the shared template is replaced and pushed to
                // all charts.
                if(selectedPicIndex != -1) {
                    boardAdapter.setItemCondition(cBeans, filterIntent.getPicDataBean(), selectedPicIndex);
                } else {
                    searchConditions.clear();
                    searchConditions.addAll(cBeans);
                    boardAdapter.setConditionForAll(cBeans);
                }
                boardAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * The merged condition template. It stays null until applyConditions builds it, and a global
     * filter result replaces its contents.
     */
    ArrayList<ModelSearchConditionBean> searchConditions;

    /**
     * 绑定高级查询条件和看板
     */
    private void bindConditionsToPics(Map<ModelSearchConditionBean, String> extraConditions) {
        // With no pics or no conditions there is nothing to attach, so the board is shown
        // directly.
        if(picList == null || picList.isEmpty() || searchConditions == null || searchConditions.isEmpty()) {
            showBoardList();
            return;
        }

        for(ModelSearchConditionBean bean : searchConditions) {
            // A condition with no current value falls back to its init value and text, so charts
            // start out filtered by the defaults.
            if(TextUtils.isEmpty(bean.getValue()) && !TextUtils.isEmpty(bean.getInitValue())) {
                bean.setValue(bean.getInitValue());
                bean.setValueText(bean.getInitValueText());
            }
            // A condition with isShow "1" applies to every pic. For each pic, a matching preset
            // entry (same field, pic id listed) is attached instead of the plain bean. Example:
            // for field dept with entry {dept-preset: "p1,p2"} and pics p1, p2, p3, the pics p1
            // and p2 get the preset and p3 gets the plain bean.
            if("1".equals(bean.getIsShow())) {
                for(PicListBean pic : picList) {
                    boolean extra = true;
                    List<ModelSearchConditionBean> list = pic.getConditionData();
                    for(Map.Entry<ModelSearchConditionBean, String> entry : extraConditions.entrySet()) {
                        String[] ids = entry.getValue().split(",");
                        for(String picId : ids) {
                            if(picId.equals(pic.getId()) && entry.getKey().getFieldNameVariable().equals(bean.getFieldNameVariable())) {
                                // A null or empty list is swapped for a fresh one, which is then
                                // stored back on the pic.
                                if(list == null || list.isEmpty()) {
                                    list = new ArrayList<>();
                                }
                                list.add(entry.getKey());
                                pic.setConditionData(list);
                                extra = false;
                            }
                        }
                    }
                    if(extra) {
                        if(list == null || list.isEmpty()) {
                            list = new ArrayList<>();
                        }
                        list.add(bean);
                        pic.setConditionData(list);
                    }
                }
            } else {
                // Any other condition goes only to the pics whose ids appear in its
                // comma-separated pic id string.
                String[] picIds = bean.getTotalPicId().split(",");
                if(picIds.length > 0) {
                    for(String picId : picIds) {
                        for(PicListBean pic : picList) {
                            if(pic.getId().equals(picId)) {
                                List<ModelSearchConditionBean> list = pic.getConditionData();
                                if(list == null || list.isEmpty()) {
                                    list = new ArrayList<>();
                                }
                                list.add(bean);
                                pic.setConditionData(list);
                            }
                        }
                    }
                }
            }
        }
        showBoardList();
    }

    /**
     * Builds one condition bean per JSON object and copies the listed keys through
     * StrUtils.valueOf. The "picId" key fills totalPicId. isShow is forced to "1", so
     * bindConditionsToPics treats every preset as applying to all pics. Returns an empty list when
     * the array has no objects.
     */
    private List<ModelSearchConditionBean> parseConditionsFromJson() {
        List<Map> customs = JsonUtils.parseArray(conditionJson, Map.class);
        List<ModelSearchConditionBean> result = new ArrayList<>();
        if(customs != null && !customs.isEmpty()) {
            for(Map json : customs) {
                ModelSearchConditionBean bean = new ModelSearchConditionBean();
                bean.setFieldName(StrUtils.valueOf(json.get("fieldName")));
                bean.setFieldNameVariable(StrUtils.valueOf(json.get("fieldNameVariable")));
                bean.setArea(StrUtils.valueOf(json.get("area")));
                bean.setFieldType(StrUtils.valueOf(json.get("fieldType")));
                bean.setBaseDataType(StrUtils.valueOf(json.get("baseDataType")));
                bean.setBaseDataTableType(StrUtils.valueOf(json.get("baseDataTableType")));
                bean.setValue(StrUtils.valueOf(json.get("value")));
                bean.setValueText(StrUtils.valueOf(json.get("valueText")));
                bean.setTotalPicId(StrUtils.valueOf(json.get("picId")));
                bean.setIsShow("1");
                result.add(bean);
            }
        }
        return result;
    }

    /*********************************** Chart Callback *****************************************/
    /**
     * 以图表条目的形式展示数据
     */
    @Override
    public void setValueAt(int index, Object item) {
        String picId;
        if("1".equals(modelType)) {
            if(item instanceof ModelBoardBean) {
                ModelBoardBean bean = (ModelBoardBean) item;
                if(bean.getCurrIdList().size() > 1) {
                    showTemplateDialog(bean.getCurrIdList(), "");
                    return;
                }
                String templateId = bean.getCurrIdList().size() > 0? bean.getCurrIdList().get(0): "";
                openModelList(templateId, "", false);
                return;
            } else {
                // When the item is not a ModelBoardBean, the index must be valid for picList.
                PicListBean picListBean = picList.get(index);
                if(picListBean.getTempIdList().size() > 1) {
                    showTemplateDialog(picListBean.getTempIdList(), "");
                    return;
                }
                picId = picListBean.getTemplateId();
            }
        } else if("3".equals(modelType)) {
            MagicResourceIntent intent =new MagicResourceIntent(modelName);
            intent.setTemplateId(modelId);
            ResourceActivity.start(this, intent);
            return;
        }else if("4".equals(modelType)) {
            TaskListActivity.start(this,true);
            return;
        }else {
            if(item instanceof ModelBoardBean) {
                ModelBoardBean bean = (ModelBoardBean) item;
                picId = bean != null? bean.getTemplateId(): "";
            } else {
                picId = picList.get(index).getTemplateId();
            }
        }
        openModelList(picId, "", false);
    }

    /**
     * 以筛选的方式展示数据
     */
    @Override
    public void updateValueAt(int index, Object item) {
        ModelBoardBean modelBoardBean = (ModelBoardBean) item;
        PicListBean picListBean = picList.get(index);
        if(modelBoardBean != null && modelBoardBean.getPicData() != null) {
            selectedPicId = modelBoardBean.getPicId();
            // Must run before the filter opens, so that onActivityResult knows which chart the
            // result belongs to.
            locateSelectedPic();
            filterIntent.setPicDataBean(modelBoardBean.getPicData());
            if(picListBean != null && !picListBean.isConditionEmpty()) {
                Map<String, String> data = filterIntent.getData();
                List<ModelSearchConditionBean> list = picListBean.getFilterRepeatData();
                for(ModelSearchConditionBean bean : list) {
                    data.put(bean.getFieldNameVariable(), bean.getInitValueText());
                }
                filterIntent.setData(data);
                filterIntent.setFieldTemplate(list);
            } else {
                filterIntent.setData(null);
                filterIntent.setFieldTemplate(null);
            }
            BoardFilterActivity.startWithFilter(ModelBoardActivity.this, filterIntent);
        }
    }

    /**
     * Linear search by id. When no pic matches, selectedPicIndex keeps its previous value.
     */
    private void locateSelectedPic() {
        int count = picList.size();
        for (int i = 0; i < count ; i++) {
            PicListBean pic = picList.get(i);
            if(selectedPicId.equals(pic.getId())) {
                selectedPicIndex = i;
                return;
            }
        }

    }

    @Override
    public void clearValueAt(int index, Object item) {

    }

    /**
     * Builds the picker rows from the ids that resolve in classifyList; unresolved ids are
     * skipped. Each row carries a name from either classify level, the id, and "false" as its
     * initial selection. The conditionJson parameter hides the field of the same name.
     */
    private void showTemplateDialog(List<String> picIds, String conditionJson){
        int size = picIds.size();
        List<Map<String,String>> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Object classify = findClassifyById(picIds.get(i));
            if(classify == null) {
                continue;
            }
            Map<String,String> map = new HashMap<>();
            if(classify instanceof ModelClassifyObjectBean) {
                String templateName = ((ModelClassifyObjectBean)classify).getName();
                map.put("name", templateName);
            } else if(classify instanceof  ModelClassifyBean) {
                String templateName = ((ModelClassifyBean)classify).getName();
                map.put("name", templateName);
            }
            map.put("id",picIds.get(i));
            map.put("select","false");
            data.add(map);
        }
        ModelBoardTastDialog dialog = new ModelBoardTastDialog(this,data);
        dialog.setCallback(new ModelBoardTastDialog.ItemSelectCallback() {
            @Override
            public void onItemSelected(Map<String, String> item) {
                // A pick opens the list with showInvisible true, unlike the direct single-template
                // path.
                openModelList(item.get("id"), conditionJson, true);
            }
        });
        dialog.show();
    }

    /**
     * The modelId parameter is the template to open and hides the field; this.modelId is the
     * board's own model. The classify check runs first, so types "3" and "4" also need a template
     * the user can see. The JSON is parsed, deduplicated and re-serialized before it is passed on
     * with view mode "6".
     */
    private void openModelList(String modelId, String conditionJson, boolean showInvisible) {
        Object classify = findClassifyById(modelId);
        if(classify == null) {
            showToast("该业务模块未配置权限，请联系管理员！");
            return;
        }
        if (!"1".equals(modelType)){
            if("3".equals(modelType)){
                MagicResourceIntent intent =new MagicResourceIntent(modelName);
                intent.setTemplateId(this.modelId);
                ResourceActivity.start(this, intent);
                return;
            } else if("4".equals(modelType)) {
                TaskListActivity.start(this,true);
                return;
            }
        }
        List<ModelSearchConditionBean> conditionList = JsonUtils.parseArray(conditionJson,ModelSearchConditionBean.class);
        ModelListActivity.startWithFilter(this, modelId, JsonUtils.toJson(removeDuplicateConditions(conditionList)),"6",modelType,showInvisible);
    }

    /**
     * Searches the classify tree in order: each first-level classify is checked, then its
     * templates, before moving to the next classify. Returns either a ModelClassifyBean or a
     * ModelClassifyObjectBean, or null when the id is empty or nothing matches.
     */
    private Object findClassifyById(String picId) {
        if(classifyList == null || picList.isEmpty() || picId == null || "".equals(picId)) return null;
        for(ModelClassifyBean classify : classifyList) {
            if(picId != null && picId.equals(classify.getId())) { // 先判断一级目录
                return classify;
            }
            List<ModelClassifyObjectBean> list = classify.getTemplateList();
            if(list != null && !list.isEmpty()) {           // 再判断二级目录
                for(ModelClassifyObjectBean subClassify : list) {
                    if(picId != null && picId.equals(subClassify.getId())) {
                        return subClassify;
                    }
                }
            }
        }
        return null;
    }
    /********************************** Chart Callback End **********************************************/

    /*********************************** Chart Selected ********************************************/

    /**
     * 图表条目被选中
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Object data = e.getData();
        if(data instanceof ModelBoardBean.GroupDataBean) {
            ModelBoardBean.GroupDataBean bean = (ModelBoardBean.GroupDataBean) data;
            if("其他".equals(bean.getShowName())) {
                showToast("暂不支持穿透");
                return;
            }
            List<ModelSearchConditionBean> conditionBeanList = bean.getConditionData();
            if("1".equals(modelType) || ("5".equals(modelType) && "1".equals(bean.getDataType()))) {
                if(bean.getCurrIdList().size() > 1) {
                    showTemplateDialog(bean.getCurrIdList(), JsonUtils.toJson(conditionBeanList));
                    return;
                }
                String templateId = bean.getCurrIdList().size() > 0? bean.getCurrIdList().get(0): "";
                openModelList(templateId, JsonUtils.toJson(conditionBeanList),false);
            } else if("3".equals(modelType)) {
                MagicResourceIntent intent =new MagicResourceIntent(modelName);
                intent.setTemplateId(modelId);
                ResourceActivity.start(this, intent);
                return;

            }else if("4".equals(modelType)) {
                TaskListActivity.start(this,true);
                return;

            } else {
                // Every other type opens the group's single template with the group's conditions
                // after duplicates are removed.
                openModelList(bean.getTemplateId(), JsonUtils.toJson(removeDuplicateConditions(conditionBeanList)),false);
            }
        }
    }

    /**
     * Removes duplicates in place and returns the same list, keeping the first occurrence. For
     * each i, j scans backward from the end, so removing index j never shifts an index still to be
     * visited. Example: [A(k,v1), B(k,v1), C(k,v2)] with i=0 keeps C at j=2 and removes B at j=1,
     * giving [A, C]. An empty list skips the loop because size-1 is -1.
     */
    public List<ModelSearchConditionBean>removeDuplicateConditions(List<ModelSearchConditionBean> conditionList) {

        for (int i = 0; i <  conditionList.size()-1; i++) { //外循环是循环的次数
            for (int j =  conditionList.size() - 1 ; j > i; j--) { //内循环是 外循环一次比较的次数

                // Two conditions are duplicates only when isSameCondition holds and their field
                // keys are equal.
                if (isSameCondition( conditionList.get(j),  conditionList.get(i))&&(conditionList.get(j).getFieldKey().equals(conditionList.get(i).getFieldKey()))) {
                    conditionList.remove(j);
                }
            }
        }
        return conditionList;
    }

    /**
     * Two conditions with empty values match only on a non-empty, equal init value. Two with
     * non-empty values match on equal values. One empty and one filled never match.
     */
    private boolean isSameCondition(ModelSearchConditionBean a, ModelSearchConditionBean b) {
        if(TextUtils.isEmpty(a.getValue()) && TextUtils.isEmpty(b.getValue())) {
            String initA = a.getInitValue();
            String initB = b.getInitValue();
            if (!TextUtils.isEmpty(initA) && initA.equals(initB)){
                return true;
            }
        } else if(!TextUtils.isEmpty(a.getValue()) && !TextUtils.isEmpty(b.getValue())){
            if (a.getValue().equals(b.getValue())){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNothingSelected() {

    }
    /******************************* Chart Selected End************************************/
}
