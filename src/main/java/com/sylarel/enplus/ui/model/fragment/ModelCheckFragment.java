/*
 * Lists related records for a page and lets the user pick one or several of them, returning the
 * choice to the calling activity as an activity result. There are two modes. When
 * newInstanceForHeads supplies dataReList, those rows are shown as given and no request is made.
 * Otherwise initView reads options from the ModelIntent, setupLists builds a
 * RelevanceListCondition, and loadData fetches pages of ten rows, filtered by that condition and
 * by the search keyword. Every row map carries an "isSelect" string that fillSelectState seeds and
 * that clicks, the select-all bar and the confirm action read and write. loadData relies on
 * relevanceCondition, so it must be created before any load in query mode.
 */
package com.sylarel.enplus.ui.model.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.bill.bean.BillIntent;
import com.sylarel.enplus.ui.common.bean.CommBasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.fragment.BaseListFragment;
import com.sylarel.enplus.ui.common.helper.TitleBarHelper;
import com.sylarel.enplus.ui.model.activity.ModelListFilterActivity;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.customview.ModelRelevanceDialog;
import com.sylarel.enplus.ui.model.holder.ModelRelevanceSweepHolder;
import com.sylarel.enplus.ui.model.pub.ModelHeaderHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceDetailManager;
import com.sylarel.enplus.ui.model.pub.ModelRelevanceType;
import com.sylarel.enplus.ui.model.pub.RelevanceListCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块和档案的弹窗数据查看列表页
 */
public class ModelCheckFragment extends BaseListFragment<Map<String, Object>>{

    /**
     * Bound by ModelCheckFragment_ViewBinding and handed to RelevanceListCondition as the view
     * that holds the filter conditions.
     */
    @BindView(R.id.base_list_stop_layout)
    protected LinearLayout stopLayout;
    /**
     * Set directly by both factory methods rather than stored in the arguments Bundle; initView
     * adds the filter and confirm actions to it.
     */
    public TitleBarHelper operaController;
    /**
     * A non-null dataReList selects display mode: loadData returns at once and the bottom bar is
     * hidden. headReList is given to every row holder as its source records.
     */
    List<Map<String, Object>> dataReList, headReList;

    private ModelIntent modelIntent;
    private ModelFieldBean fieldBean;

    protected String mainId;
    protected String detailId;
    protected String subId;
    private String modelId;

    private BillIntent billIntent;
    private List<Map<String, Object>> dataList;
    private List<Map<String, Object>> showContent;                 // 此适配器所需的字段以及选择的字段集合
    private RelevanceListCondition relevanceCondition;

    /**
     * Read as a comma-separated id list; it preselects rows, and when it is not empty, confirm
     * asks whether to replace or append.
     */
    private String selectId;                    //弹窗选择id
    private String relationData;                //关联单据号
    private String relationRange;               //关联范围
    private String commParams;                   //固定参数

    private LinearLayout allSelectLayout;
    private ImageView allSelectIv;
    private TextView selectCountView;

    protected final int singleMode = 1;
    protected final int multiMode = 2;

    private boolean isMult = false;    //是否多选
    /**
     * True only when every row of the current list has "isSelect" equal to "true"; it picks the
     * select-all icon and decides whether a tap on the bar selects or clears.
     */
    private boolean allSelected2 = false;
    /**
     * When false, item clicks do nothing, and neither the confirm action nor the select-all bar is
     * created.
     */
    private boolean canSelect = false;
    /**
     * Defaults to true; the filter action also needs query mode and a fieldBean with showContent.
     */
    private boolean hasFilter = true;
    private List<ObjectFieldBean> objectFieldList = new ArrayList<>();

    /**
     * Builds the query-mode fragment; the keys written here are the ones initView reads back.
     */
    public static ModelCheckFragment newInstance(ModelIntent intent, ModelFieldBean fieldBean, List<Map<String, Object>> list,
                                                 String modelId, String mainId, String detailId, String subId, TitleBarHelper operaController) {
        ModelCheckFragment fragment = new ModelCheckFragment();
        fragment.operaController = operaController;
        Bundle args = new Bundle();
        args.putSerializable("mintent", intent);
        args.putSerializable("fieldBean", fieldBean);
        // This cast succeeds only when the passed list implementation is Serializable, for example
        // an ArrayList.
        args.putSerializable("showContent", (Serializable) list);
        args.putString("modelId", modelId);
        args.putString("mainId", mainId);
        args.putString("detailId", detailId);
        args.putString("subId", subId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the display-mode fragment with no ModelIntent, so canSelect stays false and tapping a
     * row returns nothing.
     */
    public static ModelCheckFragment newInstanceForHeads(ArrayList<Map<String, Object>> dataReList, ArrayList<Map<String, Object>> headReList,
                                                     TitleBarHelper operaController) {
        ModelCheckFragment fragment = new ModelCheckFragment();
        fragment.operaController = operaController;
        Bundle args = new Bundle();
        args.putSerializable("dataReList", dataReList);
        args.putSerializable("headReList", headReList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_list;
    }

    @Override
    public void initView() {
        // A key that the chosen factory did not write comes back as null here.
        modelIntent = (ModelIntent) getArguments().get("mintent");
        fieldBean = (ModelFieldBean) getArguments().get("fieldBean");
        modelId = getArguments().getString("modelId");
        subId = getArguments().getString("subId");
        mainId = getArguments().getString("mainId");
        detailId = getArguments().getString("detailId");
        dataReList = (List<Map<String, Object>>) getArguments().getSerializable("dataReList");
        headReList = (List<Map<String, Object>>) getArguments().getSerializable("headReList");
        showContent = (List<Map<String, Object>>) getArguments().get("showContent");
        // Without a ModelIntent (display mode), every option keeps its field default: single
        // choice, not selectable, filter allowed.
        if (modelIntent != null) {
            if (modelIntent.isItemMapKey("selectId")){
                selectId = (String) modelIntent.getItemMapValue("selectId");    //弹窗选择id
            }
            if (modelIntent.isItemMapKey("relationData")){
                relationData = (String) modelIntent.getItemMapValue("relationData"); //关联单据号
            }
            if (modelIntent.isItemMapKey("relationRange")){
                relationRange = (String) modelIntent.getItemMapValue("relationRange"); //关联范围
            }
            if (modelIntent.isItemMapKey("bintent")) {
                billIntent = (BillIntent) modelIntent.getItemMapValue("bintent");
            }
            if(modelIntent.isItemMapKey("data")){
                dataList = (List<Map<String, Object>>) modelIntent.getItemMapValue("data");
            }
            if (modelIntent.isItemMapKey("isMult")) {
                // An unboxing cast, so the stored value must be a Boolean; a null value would
                // throw NullPointerException.
                isMult = (boolean) modelIntent.getItemMapValue("isMult");//是否多选
            }
            if (modelIntent.isItemMapKey("canSelect")) {
                canSelect = (boolean) modelIntent.getItemMapValue("canSelect");//是否可以选择
            }
            if (modelIntent.isItemMapKey("hasFilter")) {
                hasFilter = (boolean) modelIntent.getItemMapValue("hasFilter");//是否有筛选条件
            }
            if (modelIntent.isItemMapKey("comm_params")) {
                commParams = StrUtils.objectToString(modelIntent.getItemMapValue("comm_params"));//固定参数
            }
        }
        // 列表分隔线隐藏
        contentLv.setDividerHeight(0);
        searchLv.setDividerHeight(0);

        // 操作栏使用
        if (dataReList == null && fieldBean != null && fieldBean.getShowContent() != null && hasFilter) {
            // The user preference chooses between an icon with a text label and an icon alone; the
            // filter action itself needs query mode, showContent and hasFilter.
            if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                operaController.setAction1WithTitle("a00_01_yc_xs", "筛选", this);
            } else {
                operaController.setAction1("a00_01_yc_xs", this);
            }
        }
        if (canSelect) {
            // Confirm is needed only for multi choice with no preset data; with preset data, a tap
            // returns at once, as in single choice.
            if (isMult && (dataList == null || dataList.size() <= 0)) { //是否多选
                if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
                    operaController.setAction2WithTitle("a00_01_yc_qd", "确认", this);
                } else {
                    operaController.setAction2("a00_01_yc_qd", this);
                }
            }
            // The child-count check keeps the select-all bar from being inflated a second time
            // into the same bottom layout.
            if (isMult && ((ViewGroup) llBottomLayout).getChildCount() <= 0) { //是否多选
                // Inflating with a root attaches the bar to llBottomLayout and returns that root,
                // so the lookups below find the bar's views.
                View select = LayoutInflater.from(getContext()).inflate(R.layout.view_relevance_look_allselect_layout, (ViewGroup) llBottomLayout);
                allSelectLayout = select.findViewById(R.id.relevance_look_allselect_layout);
                allSelectIv = select.findViewById(R.id.relevance_list_item_check_iv);
                selectCountView = select.findViewById(R.id.tv_select_count);
                allSelected2 = false;
                allSelectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
                allSelectLayout.setOnClickListener(this);   //选择
            }
        }

        // In query mode this creates relevanceCondition, which loadData dereferences on every
        // request.
        setupLists();

        super.initView();

    }

    /**
     * Slide actions on rows are ignored here.
     */
    @Override
    protected void onOperationAction(SlideAction action, int groupPosition, int childPosition) {

    }

    // 初始化筛选条件
    private void setupLists() {
        // Only query mode needs filter conditions; the delegate restarts from page one whenever
        // the conditions change.
        if (dataReList == null) {
            relevanceCondition = new RelevanceListCondition(stopLayout);
            relevanceCondition.initParam(fieldBean.getRelationData(), fieldBean.getShowContent(), new RelevanceListCondition.IDelegate() {
                @Override
                public void refreshData() {
                    // Resetting to page one makes handlePage clear the old rows before it adds the
                    // new ones.
                    pageIndex = 1;
                    loadData();
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Display mode: the given rows are marked and shown at once, and the bottom bar is hidden
        // because nothing is fetched.
        if (dataReList != null) {   // 查看模块数据
            fillSelectState(dataReList);
            onDataLoaded(dataReList);
            llBottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Display mode never makes a request, so pull-to-refresh and search do nothing here.
        if (dataReList != null) {
            return;
        }

        // A modelId from the arguments wins; when it is null, the field's relation data is used
        // instead.
        String reld = modelId != null ? modelId : fieldBean.getRelationData();
        // Sends the keyword JSON (null when there is no keyword), the filter JSON, the fixed
        // parameters, the mainId, detailId and subId, the page index as text, and a page size of
        // "10".
        ApiManager.getReportService().queryNewRelationDataByMain(updateSelectUi(), relevanceCondition.getFilterFieldJson(), commParams, null, "7", "1", reld, mainId, detailId, subId, pageIndex + "", "10")
                .compose(new BaseDataTransformer<CommBasePage<List<Map<String, Object>>>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handlePage((CommBasePage<List<Map<String, Object>>>) obj);
                    }
                    // On page one, the content list is cleared, and so is the search list when
                    // listType is 2, so a refresh replaces the rows instead of extending them.
                    public void handlePage(CommBasePage<List<Map<String, Object>>> page) {
                        if (pageIndex == 1) {
                            if (contentData != null) {
                                contentData.clear();
                            }
                            if (listType == 2 && searchData != null) {
                                searchData.clear();
                            }
                        }
                        // Rows are marked from selectId before they are handed on, so the holders
                        // draw the preselected state on first display.
                        if (page != null) {
                            fillSelectState(page.getRecords());
                            onDataLoaded(page.getRecords());
                            // The select-all state is worked out again after every page, so rows
                            // from later pages also update the checkbox and the count.
                            if (isMult) {
                                isAllItemsSelected();
                            }
                            if (page.getRecords() != null && page.getRecords().size() > 0) {
                                llBottomLayout.setVisibility(View.VISIBLE);
                            }else{
                                llBottomLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // When no page comes back, the pull indicators are stopped here, and
                            // the bar is hidden only when no rows are left on screen.
                            finishRefreshing();
                            finishLoadingMore();
                            if (contentData == null || contentData.size() <= 0) {
                                llBottomLayout.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onFailed(int statusCode, String errorMessage) {
                        // A failure and an error are treated the same way: the status code is
                        // shown, and the bar stays if rows are already listed.
                        showError(statusCode);
                        if (contentData == null || contentData.size() <= 0) {
                            llBottomLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int httpCode, Throwable e) {
                        showError(httpCode);
                        if (contentData == null || contentData.size() <= 0) {
                            llBottomLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2));
    }

    @Override
    protected void onSearchCleared() {
        super.onSearchCleared();

        // Once the search is cleared, the list is fetched again with no keyword.
        loadData();
    }

    // 筛选接口数据后，填充已选中状态
    private void fillSelectState(List<Map<String, Object>> list) {
        // Marks a row as selected when its id exactly matches one comma-separated entry of
        // selectId, so for example an id of "12" does not match a selectId holding "123".
        if (list != null && !list.isEmpty()) {
            for (int i = 0, size = list.size(); i < size; i++) {
                Map<String, Object> data = list.get(i);
                // The flag is stored as the string "true" or "false", never as a Boolean, because
                // every reader compares it with "true".equals.
                data.put("isSelect", StrUtils.containsId(selectId, StrUtils.objectToString(data.get(ModelKey.ID))) ? "true" : "false");
            }
        }
    }

    // 关键字共通赋值
    private String updateSelectUi(){
        // Builds the keyword search as JSON from at most the first four header fields. Each entry
        // holds nameVariable, value and fieldType. Field data comes from the nested
        // "modelFieldList" JSON when present, otherwise from the header's own "field" and
        // "fieldType". For example, the keyword "abc" with six header fields gives four entries,
        // each with the value "abc".
        List<Map<String, Object>> headList;
        headList = new ModelHeaderHelper().processShowMapList(showContent,true);
        // Without a keyword, field bean or header list, null is returned and the request carries
        // no keyword condition.
        if (fieldBean == null || headList == null || "".equals(searchKeyword) || searchKeyword == null){
            return null;
        }
        List<Map<String, Object>> tempList = new ArrayList<>();
        int loopCount = headList.size() > 4 ? 4 : headList.size();
        for (int i = 0; i < loopCount; i++) {
            Map<String, Object> comparedMap;
            Map<String, Object> fieldMap = headList.get(i);
            String fieldFieldStr = StrUtils.objectToString(fieldMap.get("modelFieldList"));
            if (!TextUtils.isEmpty(fieldFieldStr)) {
                // The field name and type are read from the parsed nested JSON object.
                com.alibaba.fastjson.JSONObject fieldField = com.alibaba.fastjson.JSONObject.parseObject(fieldFieldStr);
                comparedMap = new HashMap<>();
                comparedMap.put("nameVariable", StrUtils.objectToString(fieldField.get("field")));
                comparedMap.put("value", searchKeyword);
                comparedMap.put("fieldType",StrUtils.objectToString(fieldField.get("fieldType")));
                tempList.add(comparedMap);
            } else {
                comparedMap = new HashMap<>();
                comparedMap.put("nameVariable", StrUtils.objectToString(headList.get(i).get("field")));
                comparedMap.put("value", searchKeyword);
                comparedMap.put("fieldType",StrUtils.objectToString(headList.get(i).get("fieldType")));
                tempList.add(comparedMap);
            }
            if (i >= 3) {
                break;
            }
        }
        return JsonUtils.toJson(tempList);
    }

    @Override
    protected void onItemClicked(int groupPosition, int childPosition) {
        Map<String, Object> map = (Map<String, Object>) getItem(groupPosition, childPosition);
        if (canSelect){
            // This branch returns at once: single choice, or multi choice that already has preset
            // data.
            if (!isMult || (dataList != null && dataList.size() > 0)) {
                //单选或者多选已有数据，共同走的点击之后返回数据
                for (Map<String, Object> data : getCurrentList()) {
                    // Compares both ids as strings, so an id held as a number still matches.
                    data.put("isSelect", StrUtils.objectToString(data.get("id")).equals(StrUtils.objectToString(map.get("id"))) ? "true" : "false");
                }
                (listType == 1 ? contentAdapter : searchAdapter).notifyDataSetChanged();
                // billIntent takes priority. It receives the row's id, barCode and the whole row
                // under "bill_intent". Otherwise the row is wrapped in a one-item list on
                // modelIntent under "model_intent". With neither present, no result is set, but
                // the activity still finishes.
                Intent intent;
                if (billIntent != null){
                    billIntent.setFieldId(StrUtils.objectToString(map.get("id")));
                    billIntent.setFieldValue(StrUtils.objectToString(map.get("barCode")));
                    billIntent.setRelevanceData(map);
                    intent = new Intent();
                    intent.putExtra("bill_intent", billIntent);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }else if (modelIntent != null){
                    List<Map<String, Object>> dataList = new ArrayList<>();
                    dataList.add(map);
                    modelIntent.setItemObj(dataList);
                    intent = new Intent();
                    intent.putExtra("model_intent", modelIntent);
                    getActivity().setResult(Activity.RESULT_OK, intent);

                }
                getActivity().finish();

            }else{
                //多选第一次选择数据，不返回数据
                toggleItemSelect(map);
            }
        }
    }

    @Override
    protected Class<? extends SweepViewHolder> getViewHolderClass(int groupPosition, int childPosition) {
        // Every row, in both the content list and the search list, uses the same holder type.
        return ModelRelevanceSweepHolder.class;
    }

    @Override
    protected void bindViewHolder(SweepViewHolder holder, int gPosition, int cPosition) {
        // moveShow is true only when preset data exists.
        boolean moveShow = false;
        Object[] paramsAttr;
        if (dataList != null && dataList.size() > 0){
            moveShow = true;
        }
        // Selectable lists with no preset data pass true as the fourth value. The other lists pass
        // false and also get a detail-list listener, the field's list style and detail splitting.
        if ((dataList == null || dataList.size() <= 0) && canSelect){
            ((ModelRelevanceSweepHolder) holder).setSourceRecords(headReList);
            paramsAttr = new Object[]{getItem(gPosition, cPosition), fieldBean, moveShow, true, getActivity(), ModelRelevanceType.MODEL.getCode()};
        }else{
            ((ModelRelevanceSweepHolder) holder).setSourceRecords(headReList);
            // Only ModelRelevanceSweepHolder supports the listener and the style settings.
            if (holder instanceof ModelRelevanceSweepHolder) {
                ModelRelevanceSweepHolder relevanceSweepHolder = (ModelRelevanceSweepHolder) holder;
                relevanceSweepHolder.setIdSelectListener(new ModelRelevanceSweepHolder.IdSelectCallback() {
                    @Override
                    public void onIdSelected(String id) {
                        // 跳转相关动态信息页
                        ModelRelevanceDetailManager.get().skipDetailListActivity(id);
                    }
                });
                if (fieldBean != null) {
                    relevanceSweepHolder.setRelevanceType(fieldBean.getShowListStyle());
                }
                relevanceSweepHolder.setDetailSplitEnabled(true);
            }
            paramsAttr = new Object[]{getItem(gPosition, cPosition), fieldBean, moveShow, false, getActivity(), ModelRelevanceType.MODEL.getCode()};
        }
        holder.refreshView(paramsAttr);
    }

    /**
     * Flips one row's flag: any value other than "true" becomes "true", then the adapter and the
     * select-all state are refreshed.
     */
    public void toggleItemSelect(Object object) {
        if (object != null) {
            Map<String, Object> item = (Map<String, Object>) object;
            String enable = StrUtils.objectToString(item.get("enable"));
            String billStatus = StrUtils.objectToString(item.get("billStatus"));
            item.put("isSelect", "true".equals(item.get("isSelect")) ? "false" : "true");
            (listType == 1 ? contentAdapter : searchAdapter).notifyDataSetChanged();
            isAllItemsSelected();
        }
    }
    /**
     * Counts the rows flagged "true" in the current list; allSelected2 is set only when that count
     * equals the list size. For example, 7 of 10 gives false and shows " 7 ". A null or empty list
     * changes nothing.
     */
    private void isAllItemsSelected() {
        if (getCurrentList() != null && getCurrentList().size() > 0) {
            int i = 0;
            for (Map<String, Object> data : getCurrentList()) {
                if ("true".equals(data.get("isSelect"))) {
                    i = i + 1;
                }
            }
            if (i == getCurrentList().size()) {
                allSelected2 = true;
            } else {
                allSelected2 = false;
            }
            showSelectCount(i + "");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the filter action, the confirm action, or the select-all bar.
        switch (v.getId()) {
            case R.id.base_title_action_layout1:
                if (relevanceCondition != null) {
                    // Opens the filter page with request code 6027; its result reaches
                    // relevanceCondition through onActivityResult below.
                    ModelListFilterActivity.startForResult(getActivity(), relevanceCondition.getFilterList(), false, null,fieldBean.getRelationData(),6027);
                }
                break;
            case R.id.base_title_action_layout2: { // 确认
                List<Map<String, Object>> selectedData = new ArrayList<>();
                // Selected rows are taken only from the list currently shown: content when
                // listType is 1, search otherwise.
                if (listType == 1) {
                    if (contentData != null && !contentData.isEmpty()) {
                        for (Map<String, Object> data : contentData) {
                            if ("true".equals(data.get("isSelect"))) {
                                selectedData.add(data);
                            }
                        }
                    }
                } else {
                    if (searchData != null && !searchData.isEmpty()) {
                        for (Map<String, Object> data : searchData) {
                            if ("true".equals(data.get("isSelect"))) {
                                selectedData.add(data);
                            }
                        }
                    }
                }
                if (selectedData.size() <= 0){
                    ToastUtils.show("请至少选择一条");
                    return;
                }
                // modelIntent is non-null here, because the confirm action is added only when
                // canSelect was read from it.
                modelIntent.setItemObj(selectedData);
                // With no earlier selection, the result goes back without a process type.
                // Otherwise the dialog stores replace on sure or add on cancel under
                // ModelKey.DETAIL_REF_PROCESS_TYPE before returning.
                if (TextUtils.isEmpty(selectId)) {
                    returnResult();
                } else {
                    // 如果之前有选择，就弹出提示提示是否追加或者替换或者取消
                    ModelRelevanceDialog dialog = new ModelRelevanceDialog(getActivity());
                    dialog.show();
                    // The number of chosen rows is inserted into the dialog text.
                    dialog.setContentText("已选择【"+selectedData.size()+"】项数据");
                    dialog.setListener(new ModelRelevanceDialog.DialogActionListener() {
                        @Override
                        public void onSureClick() {     // 替换
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_REPLACE);
                            returnResult();
                        }
                        @Override
                        public void onCancelClick() {   // 追加
                            modelIntent.putItemMap(ModelKey.DETAIL_REF_PROCESS_TYPE, ModelKey.DETAIL_REF_TYPE_ADD);
                            returnResult();
                        }
                    });
                }
            }
            break;
            case R.id.relevance_look_allselect_layout:
                // allSelected2 decides the direction, so a partly selected list becomes fully
                // selected.
                if (allSelected2) {
                    deselectAll();
                } else {
                    selectAll();
                }
                (listType == 1 ? contentAdapter : searchAdapter).notifyDataSetChanged();
                break;
        }
    }
    /**
     * Sends modelIntent back under "model_intent" with RESULT_OK and closes the hosting activity.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("model_intent", modelIntent);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The null checks matter because the select-all bar exists only for selectable multi choice.
     * The count is padded with one space on each side.
     */
    private void showSelectCount(String count) {
        if (allSelectIv != null) {
            allSelectIv.setBackgroundResource(allSelected2 ? R.mipmap.a00_04_duox2 : R.mipmap.a00_04_duox1);
        }
        if (selectCountView != null) {
            selectCountView.setText(" " + count + " ");
        }
    }

    /**
     * allSelectIv is used without a null check; this is reached only through the bar's click, and
     * the bar exists only once it has been inflated.
     */
    private void deselectAll() {
        allSelected2 = false;
        allSelectIv.setBackgroundResource(R.mipmap.a00_04_duox1);
        setAllItemsSelected("false");
        showSelectCount("0");
    }

    private void selectAll() {
        allSelected2 = true;
        allSelectIv.setBackgroundResource(R.mipmap.a00_04_duox2);
        setAllItemsSelected("true");
        // Selecting all makes the count equal to the current list size, for example 10 rows shows
        // " 10 ".
        showSelectCount(getCurrentList().size()+"");
    }

    /**
     * Writes the same flag to every row of the list that matches listType, the same list confirm
     * reads.
     */
    private void setAllItemsSelected(String isSelect) {
        if (listType == 1) {
            if (contentData != null && contentData.size() > 0) {
                for (Map<String, Object> data : contentData) {
                    data.put("isSelect", isSelect);
                }
            }
        } else {
            if (searchData != null && searchData.size() > 0) {
                for (Map<String, Object> data : searchData) {
                    data.put("isSelect", isSelect);
                }
            }
        }

    }

    // 列表筛选页面回传值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only query mode has conditions, so filter results are forwarded only then.
        if (relevanceCondition != null) {
            relevanceCondition.onActivityResult(requestCode, resultCode, data);
        }
    }
}
