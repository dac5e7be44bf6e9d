/*
 * Lets the user pick one or several items from a tree-shaped list and returns the picks to the
 * caller as a result. Each level loads in pages of 10, either from queryObjectTreeWithDisable or
 * through SelectRangeFilterHelper, and the user moves down and back up through a breadcrumb path.
 * A second list holds keyword search results. Both list adapters share selectedMap, the single
 * record of which ids are chosen. Callers start it through one of the static start methods;
 * initView then reads the intent options and builds both adapters, and initData adds the root
 * crumb and loads the first page. confirmSelect turns the selection into id/name maps, then either
 * returns them with setResult or passes them on to ModelDetailChooseDsActivity.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.business_modeling.bean.BModelIntent;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.BaseBottomSelectActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshFoot;
import com.sylarel.enplus.ui.common.customview.pullrefresh.view.PullRefreshHeader;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.operabtn.OnOperaBtnSelectDelegate;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.media.OperaBtnProvider;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.adapter.CommonTreeDsAdapter;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.pub.AssistSelectHelper;
import com.sylarel.enplus.ui.model.pub.ModelKey;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.pub.SelectRangeFilterHelper;
import com.sylarel.enplus.ui.model.tools.StringUtils;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 公共选择数据界面
 * 单、多选项
 */

public class ModelComDsActivity extends BaseBottomSelectActivity implements View.OnClickListener, TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate, OnOperaBtnSelectDelegate {

    /**
     * Used as currentParentId for the root level. When showStyle is "5", setCurrentParent uses
     * null instead.
     */
    private static final String DEFAULT_ID = "0";
    /**标题栏及层级导航栏**/
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_title_txt)
    TextView titleTxt;
    @BindView(R.id.title_sure_tv)
    TextView sureIv;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;
    @BindView(R.id.bill_common_ds_path_scrollview)
    HorizontalScrollView pathScroll;

    @BindView(R.id.bill_common_ds_search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.bill_common_ds_listview)
    ListView listview;
    @BindView(R.id.bill_common_ds_search_lv)
    ListView searchLv;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.bill_common_content_refresh)
    protected PullToRefreshLayout contentRefresh;
    @BindView(R.id.bill_common_search_refresh)
    protected PullToRefreshLayout searchRefresh;
    @BindView(R.id.operation_view)
    OperaBtnView operationView;

    /**
     * Both adapters are built over the same selectedMap. A pick made in the search list therefore
     * shows as selected in the main list, and the reverse.
     */
    private CommonTreeDsAdapter adapter;
    private CommonTreeDsAdapter searchAdapter;

    /**
     * Breadcrumb beans, kept in step with the child views of pathLayout. Index 0 is always null
     * and stands for the root. addPathItem appends to both, and goBack and the crumb click
     * handlers trim both.
     */
    private List<ModelDsBean> pathList = new ArrayList<>();
    /**
     * Accumulates every page loaded for the current parent. It is cleared, along with mainPageNo
     * and selectableCount, before a different parent is loaded.
     */
    private List<ModelDsBean> dataList;
    private List<ModelDsBean> searchDataList;
    /**
     * Keyed by bean id. Insertion order is kept, so confirmSelect can take the first entry it
     * yields as the earliest pick still held.
     */
    protected Map<String,ModelDsBean> selectedMap = new LinkedHashMap<>();

    private LayoutInflater inflater;
    private ModelIntent modelIntent;
    private BModelIntent bModelIntent;
    /**
     * assignType, dataSource and the single-relation-list flag decide in loadData whether a level
     * comes from the range-filter helper or from the server tree query.
     */
    private String objType,dataSource,choiceRule,modelVersion,commParams,assignType;
    protected String objectTypeId,ids,deptType;
    private Object assistSelect;
    private String isAdd;
    /**
     * The value "5" changes several rules. Nodes with children can be picked, the root parent id
     * is null, and when no choice rule is set, filterList drops nodes with children.
     */
    protected String showStyle;
    /**
     * Passed unchanged as the last argument of both server tree queries.
     */
    private String getDisableValue;
    /**当前父节点数据**/
    private ModelDsBean currentParent;
    /**当前父节点id**/
    protected String currentParentId= DEFAULT_ID;
    /** 页码**/
    private int mainPageNo =1;
    /**
     * Both counters start at 1 and are raised by the load-more listeners. They go back to 1
     * whenever their list is cleared for a new parent or a new search.
     */
    private int searchPageNo =1;
    /**是否是魔力模板**/
    private boolean isMagicModel;
    /**辅助选择字段**/
    private List<ObjectFieldBean> assistFieldList;
    /**辅助选择按钮**/
    private OperaBtnBean assistOperaBtn;
    /**是否选择辅助信息**/
    private boolean isLocalAssist;
    private boolean hasAutoEvaluation;//是否有自动评估
    private boolean hasMainAutoEvaluation;//是否有主评估
    private boolean hasDetailAutoEvaluation;//是否有子评估
    /**
     * When true, filterList drops every bean whose getEnable() equals "001".
     */
    private boolean filterDisable;//是否过滤停用数据
    private boolean hasSingleRelationList;//是否有单关联列表

    /**
     * Counts beans that pass canSelect(choiceRule) in markSelected, across every page loaded since
     * the last reset. refreshOperaBtns shows the assist button only while this is above zero.
     */
    private int selectableCount =0;

    /**查找条件**/
    private String searchKeyword;

    /**
     * Buttons shown in operationView. Provider buttons are added only when isAdd is "0", and
     * refreshOperaBtns adds or removes assistOperaBtn.
     */
    private List<OperaBtnBean> operaBtnList = new ArrayList<>();


    /**
     * Decides whether a leaf pick confirms at once (false) or waits for the title confirm button
     * (true). In single mode, clearSingleSelection keeps selectedMap to one entry.
     */
    private boolean isMultiSelect;
    /**过滤id**/
    private List<String> filterIdList;
    /**
     * Preselected ids passed in by the caller as maps holding an "id" key. markSelected marks
     * matching beans and copies them into selectedMap. filterList removes entries under a
     * hand-deselected parent so later pages do not mark them again.
     */
    private List<Map<String, String>> selectedIdMaps;

    /**
     * Both helpers are created lazily by their getters, with parameters fixed at first use.
     */
    private SelectRangeFilterHelper rangeFilterHelper;
    private AssistSelectHelper assistSelectHelper;
    private String templateId;
    private String templateType;
    private String fieldKey;
    /**
     * Read from the "singleRangeFilter" key. A non-empty list, together with assignType "2",
     * routes loading through the range-filter helper.
     */
    private List<Map<String,Object>> singleRangeFilter;

    /**
     * Template used by onSelectOpera to open a new-record screen. It is set only when isAdd is
     * "0".
     */
    private String detailRefTemplateId;
    /**
     * Set by collectSelectedMaps to the user logo of the last entry it visits. confirmSelect then
     * passes it on under "cardIconUrl".
     */
    private String cardIconUrl;




    /**
     * 进入选择满足限制类型的list界面
     * @param activity 上下文
     * @param modelIntent  intent
     * @param idStr 逗号分隔
     * @param requestCode
     */
    public static void start(Activity activity, ModelIntent modelIntent, String idStr, int requestCode){
        // parseIdMaps turns the comma string into a list of {"id": …} maps and stores it as
        // itemObj; initView reads it back as selectedIdMaps. For example, "a,b" gives
        // [{id=a},{id=b}], and a null idStr stores null.
        Intent intent = new Intent(activity, ModelComDsActivity.class);
        modelIntent.setItemObj(parseIdMaps(idStr));
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Starts without preselection; the caller's existing itemObj is left untouched.
     */
    public static void start(Activity activity, ModelIntent modelIntent,int requestCode){
        Intent intent = new Intent(activity, ModelComDsActivity.class);
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * BModelIntent goes under the same "model_intent" key. initView tells the two apart by whether
     * the cast to ModelIntent succeeds.
     */
    public static void start(BaseActivity activity, BModelIntent bModelIntent, int requestCode){
        Intent intent = new Intent(activity, ModelComDsActivity.class);
        intent.putExtra("model_intent",bModelIntent);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_bill_common_ds);
    }

    /**
     * Reads every option from whichever intent type arrived, sets up the title bar, and builds the
     * two adapters, list views and load-more layouts. Loading itself is left to initData.
     */
    @Override
    public void initView() {
        titlebar.hideTitleBar();

        inflater = LayoutInflater.from(this);
        if(getIntent().hasExtra("model_intent")){
            try {
                // When the extra is not a ModelIntent, the cast throws and the catch reads the
                // same extra as a BModelIntent.
                modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
            }catch (Exception e){
                bModelIntent = (BModelIntent)getIntent().getSerializableExtra("model_intent");
            }

        }
        if(modelIntent != null) {
            titleTxt.setText("请选择");
            // Only a list value counts as the preselected id maps put there by start(…, idStr, …).
            if(modelIntent.getItemObj() != null && modelIntent.getItemObj() instanceof ArrayList) {
                selectedIdMaps = (List<Map<String,String>>) modelIntent.getItemObj();
            }
            if(modelIntent.isItemMapKey("filterid")){
                String filterIds = (String) modelIntent.getItemMapValue("filterid");
                if(!StrUtils.isEmpty(filterIds)){
                    // Each id in the comma-separated "filterid" string is removed from every
                    // loaded page by filterList.
                    filterIdList = Arrays.asList(filterIds.split(","));
                }
            }
            if(modelIntent.isItemMapKey("isMultiSelect")){
                // The cast requires a Boolean value; when the key is absent the field stays false.
                isMultiSelect = (boolean) modelIntent.getItemMapValue("isMultiSelect");
            }
            if(modelIntent.isItemMapKey("objType")){
                objType = (String) modelIntent.getItemMapValue("objType");
            }
            if(modelIntent.isItemMapKey("ids")){
                ids = (String) modelIntent.getItemMapValue("ids");
            }
            if(modelIntent.isItemMapKey("dataSource")){
                dataSource = (String) modelIntent.getItemMapValue("dataSource");
            }
            if(modelIntent.isItemMapKey("assistSelect")){
                assistSelect = modelIntent.getItemMapValue("assistSelect");
                // Assist fields and the assist button are set only when the assist-select value
                // yields non-empty JSON. Otherwise assistOperaBtn stays null and refreshOperaBtns
                // never shows the button.
                if(!TextUtils.isEmpty(StringUtils.getAssistSelectJson(assistSelect))) {
                    assistFieldList = JsonUtils.parseList(JsonUtils.toJson(assistSelect), ObjectFieldBean.class);
                    assistOperaBtn = OperaBtnProvider.getInstance().getAssistButton();
                }
            }
            if(modelIntent.isItemMapKey("objectTypeId")){
                objectTypeId = (String) modelIntent.getItemMapValue("objectTypeId");
            }
            deptType = modelIntent.getDeptType();
            if(modelIntent.isItemMapKey("choiceRule")){
                choiceRule = (String) modelIntent.getItemMapValue("choiceRule");
            }
            if(modelIntent.getItemMap().containsKey("isMagicModel")){
                isMagicModel = (Boolean) modelIntent.getItemMap().get("isMagicModel");
            }
            if(modelIntent.isItemMapKey("model_version")){
                modelVersion = (String) modelIntent.getItemMap().get("model_version");
            }
            if(modelIntent.isItemMapKey("comm_params")){
                commParams = (String) modelIntent.getItemMap().get("comm_params");
            }
            if(modelIntent.isItemMapKey("has_singe_relation_list")){
                hasSingleRelationList = (boolean) modelIntent.getItemMapValue("has_singe_relation_list");
            }
            if(modelIntent.isItemMapKey("filterDisable")){
                filterDisable = (boolean) modelIntent.getItemMapValue("filterDisable");
            }
            if(modelIntent.isItemMapKey("showstyle")){
                showStyle = (String) modelIntent.getItemMapValue("showstyle");
            }
            if(modelIntent.isItemMapKey("getDisable")){
                getDisableValue = (String) modelIntent.getItemMapValue("getDisable");
            }
            // The main and detail evaluation flags are read only when hasAutoEvaluation is
            // present. hasDetailAutoEvaluation blocks every deselection and makes confirmSelect
            // open the detail chooser instead of finishing.
            Object hasAutoEvaluation = modelIntent.getItemMapValue("hasAutoEvaluation");
            Object hasMainAutoEvaluation = modelIntent.getItemMapValue("hasMainAutoEvaluation");
            Object hasDetailAutoEvaluation = modelIntent.getItemMapValue("hasDetailAutoEvaluation");
            if(hasAutoEvaluation!=null){
                this.hasAutoEvaluation = (boolean) hasAutoEvaluation;
                if(hasMainAutoEvaluation!=null) {
                    this.hasMainAutoEvaluation = (boolean) hasMainAutoEvaluation;
                }
                if(hasDetailAutoEvaluation!=null){
                    this.hasDetailAutoEvaluation = (boolean) hasDetailAutoEvaluation;
                }
            }
            // These values are read without a key check. They feed getRangeFilterHelper and the
            // range-or-server decision in loadData.
            templateId = (String) modelIntent.getItemMapValue("templateId");
            templateType = (String) modelIntent.getItemMapValue("templateType");
            fieldKey = modelIntent.getFieldKey();
            assignType = (String) modelIntent.getItemMapValue("assignType");
            singleRangeFilter = (List<Map<String, Object>>) modelIntent.getItemMapValue("singleRangeFilter");
        }else if(bModelIntent != null){
            titleTxt.setText("请选择");
            // A BModelIntent supplies only these four values. assignType, dataSource and the
            // relation flag keep their defaults, so loading always goes through the server tree
            // query.
            isMultiSelect = bModelIntent.isMultiSelect();
            ids = bModelIntent.getIds();
            objectTypeId = bModelIntent.getObjectTypeId();
            deptType = bModelIntent.getDeptType();
        }else{
            titleTxt.setText("请选择");
        }

        //设置可以多选
        if(isMultiSelect){
            // The confirm label shows only when the user's preferences display operation text; the
            // icon and visibility are set either way.
            if(UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)){
                sureIv.setText("确认");
            }
            sureIv.setCompoundDrawables(ResourceUtils.getDrawable(this,R.mipmap.a00_01_yc_qd),null,null,null);
            sureIv.setVisibility(View.VISIBLE);
        }
        // The base class's bottom bar, fed by setBottomSelectedCount and setIsSelectedAll, is
        // shown only in multi-select mode.
        setBottomVisiable(isMultiSelect);

        //查询明细自动评估时需要的数据
        if(modelIntent != null&&modelIntent.isItemMapKey("isAdd")){
            this.isAdd = (String) modelIntent.getItemMapValue("isAdd");
        }
        // isAdd "0" brings in the provider's operation buttons and the template used for creating
        // a new record.
        if("0".equals(isAdd)){
            detailRefTemplateId = StrUtils.getString(modelIntent.getItemMapValue(ModelKey.DETAIL_REF_TEMPLATEID));
            operaBtnList.addAll(OperaBtnProvider.getInstance().getButtons());
        }

        if(operaBtnList.size()>0&&operationView!=null) {
            operationView.loadView(operaBtnList,this);
        }

        dataList = new ArrayList<>();
        // The main adapter is built with fold state false and MainSelectListener; the search
        // adapter uses true and HandSelectListener. Running markSelected on the still-empty lists
        // here does nothing.
        adapter = new CommonTreeDsAdapter(this,markSelected(dataList),selectedMap,choiceRule,showStyle);
        adapter.setFoldState(false,isMultiSelect);
        adapter.setSelectListener(new MainSelectListener());
        adapter.setOccupyMode(isMagicModel);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new MainItemClickListener());

        searchDataList = new ArrayList<>();
        searchAdapter = new CommonTreeDsAdapter(this,markSelected(searchDataList),selectedMap,choiceRule,showStyle);
        searchAdapter.setFoldState(true,isMultiSelect);
        searchAdapter.setSelectListener(new HandSelectListener());
        searchAdapter.setOccupyMode(isMagicModel);
        searchLv.setVisibility(View.VISIBLE);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());

        // Both lists can only load more by pulling up; pull-to-refresh is off, and the listeners'
        // refresh() bodies are empty.
        contentRefresh.setCanLoadMore(true);
        contentRefresh.setCanRefresh(false);
        contentRefresh.setHeaderView(new PullRefreshHeader(this));
        contentRefresh.setFooterView(new PullRefreshFoot(this));
        contentRefresh.setRefreshListener(new MainRefreshListener());

        searchRefresh.setCanLoadMore(true);
        searchRefresh.setCanRefresh(false);
        searchRefresh.setHeaderView(new PullRefreshHeader(this));
        searchRefresh.setFooterView(new PullRefreshFoot(this));
        searchRefresh.setRefreshListener(new SearchRefreshListener());

        // Clearing the text leaves search mode through onTextChange. The keyboard search action
        // starts a search through onEditorAction.
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);


    }

    /**
     * The root crumb is added before the first load. Its null bean takes pathList index 0, which
     * the crumb tags of deeper levels count from.
     */
    @Override
    public void initData() {
        super.initData();
        addPathItem(null);
        updatePathColors();
        loadData(null);
    }

    private void loadData(ModelDsBean parent){
        // Range-filtered loading is used when assignType is "2" with a non-empty
        // singleRangeFilter, when dataSource is "6", or when the single relation list flag is set;
        // otherwise the list comes from queryObjectTreeWithDisable.
        boolean hasRangeFilter = ("2".equals(assignType)&&singleRangeFilter!=null&&singleRangeFilter.size()>0)||"6".equals(dataSource)||hasSingleRelationList;
        if(hasRangeFilter){
            loadRangeData(parent);
        }else{
            loadFromServer(parent);
        }
    }

    /**
     * Mirrors loadData's choice. On the range path the keyword is passed by loadRangeData itself,
     * so one helper serves both lists.
     */
    private void loadSearchData(ModelDsBean parent){
        boolean hasRangeFilter = ("2".equals(assignType)&&singleRangeFilter!=null&&singleRangeFilter.size()>0)||"6".equals(dataSource)||hasSingleRelationList;
        if(hasRangeFilter){
            loadRangeData(parent);
        }else{
            loadSearchFromServer(parent);
        }
    }

    /**
     * Uses a page size of 10 and parses the helper's JSON result into ModelDsBean rows.
     */
    private void loadRangeData(ModelDsBean parent){
        setCurrentParent(parent);
        // Range data passes searchPageNo for a search and mainPageNo otherwise, and the delegate
        // is set after the request is issued. The result goes to the search list only when
        // searchKeyword is non-empty.
        getRangeFilterHelper().getData(searchKeyword,currentParentId,(StrUtils.isEmpty(searchKeyword)?mainPageNo:searchPageNo) +"",10+"");
        getRangeFilterHelper().setDelegate(new DataCallback<String>() {
            @Override
            public void onResult(String json) {
                List<ModelDsBean> list = JsonUtils.parseList(json,ModelDsBean.class);
                if(StrUtils.isEmpty(searchKeyword)) {
                    appendMainList(list,parent);
                }else{
                    appendSearchList(list,parent);
                }
                // After appending, this follows the same steps as the server callbacks: assist
                // data is bound for the new page and the bottom count is refreshed.
                bindAssistSelect(list);
                updateSelectedCount();
            }
        });
    }

    /**
     * When local assist is on, sets a delegate that indexes the returned rows by id into both
     * adapters, then requests assist data for just this page's ids under currentParentId. For
     * example, beans a, b and c send ids "a,b,c" with a count of "3". When assist is off, both
     * adapters' assist data is cleared.
     */
    public void bindAssistSelect(List<ModelDsBean> list1){
        if(isLocalAssist){
            getAssistSelectHelper().setDelegate(new DataCallback<List<Map<String, Object>>>() {
                @Override
                public void onResult(List<Map<String, Object>> list2) {
                    if(adapter!=null) adapter.setAssistData(assistFieldList,MapUtils.indexById(list2));
                    if(searchAdapter!=null) searchAdapter.setAssistData(assistFieldList,MapUtils.indexById(list2));
                }
            });
            if(list1!=null&&list1.size()>0){
                StringBuffer idBuf = new StringBuffer();
                for (ModelDsBean bean : list1){
                    if(bean!=null){
                        idBuf.append(bean.getId());
                        idBuf.append(",");
                    }
                }
                // Drops the trailing comma. If every bean was null, ids stays null, although the
                // count sent is still list1.size().
                String ids = idBuf.length()>0?idBuf.substring(0,idBuf.length()-1):null;
                getAssistSelectHelper().getData(currentParentId,list1.size()+"",ids);
            }else{
                if(adapter!=null) adapter.setAssistData(assistFieldList,null);
                if(searchAdapter!=null) searchAdapter.setAssistData(assistFieldList,null);
                // An empty page requests nothing, so the load dialog is closed here directly.
                closeLoadDialog();
            }

        }else{
            if(adapter!=null) adapter.setAssistData(null,null);
            if(searchAdapter!=null) searchAdapter.setAssistData(null,null);
        }

    }


    /**
     * Created on first call with the template, field and assist parameters read in initView. Later
     * changes to those fields do not reach the helper. It shares dataErrorView, so it can show
     * error states in this screen.
     */
    public SelectRangeFilterHelper getRangeFilterHelper(){
        if(rangeFilterHelper==null){
            rangeFilterHelper = new SelectRangeFilterHelper(this);
            rangeFilterHelper.initParam(templateId,templateType,fieldKey,modelVersion,commParams,assistSelect);
            rangeFilterHelper.setDataErrorView(dataErrorView);
        }
        return rangeFilterHelper;
    }
    /**
     * Created on first call with the object type, department type and assist-select value.
     */
    public AssistSelectHelper getAssistSelectHelper(){
        if(assistSelectHelper==null){
            assistSelectHelper = new AssistSelectHelper(this);
            assistSelectHelper.initParam(objectTypeId,objType,deptType,assistSelect);
        }
        return assistSelectHelper;
    }

    /**
     * Queries one page of 10 children of currentParentId, with no keyword. Success appends the
     * page, binds assist data and updates the bottom count. Failure and error only stop the
     * load-more animation and close the dialog, so mainPageNo keeps its value and stays raised
     * after a failed load-more.
     */
    protected void loadFromServer(ModelDsBean parent){
        setCurrentParent(parent);
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getReportService().queryObjectTreeWithDisable(currentParentId,null,objectTypeId,objType,mainPageNo +"",10+"",ids,deptType,StringUtils.getAssistSelectJson(assistSelect),StringUtils.getAllFields(assistSelect),getDisableValue)
                .compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<List<ModelDsBean>>() {
            @Override
            public void onSuccess(List<ModelDsBean> list) {
                appendMainList(list,parent);
                bindAssistSelect(list);
                updateSelectedCount();
            }

            @Override
            public void onFailed(int code, String msg) {
                contentRefresh.finishLoadMore();
                closeLoadDialog();
            }

            @Override
            public void onError(int code, Throwable ex) {
                contentRefresh.finishLoadMore();
                closeLoadDialog();
            }
        },2,!isLocalAssist));
    }

    /**设置当前父节点***/
    private void setCurrentParent(ModelDsBean parent){
        // A null parent means the root. For example, with showStyle "5" the root id is null, and
        // with any other style it is "0".
        if(parent!=null){
            currentParent = parent;
            currentParentId = parent.getId();
        }else if("5".equals(showStyle)){//按组织中心选择
            currentParent = null;
            currentParentId = null;

        }else{
            currentParent = null;
            currentParentId = DEFAULT_ID;

        }
    }

    /**
     * Load-more stays on only when the raw page has exactly 10 rows. It is checked before
     * filterList removes anything, so 10 rows with 3 filtered out still allow another page, and 7
     * rows end paging. Only a non-empty page is filtered, marked and appended. An empty
     * accumulated list shows the no-data view.
     */
    private void appendMainList(List<ModelDsBean> list,ModelDsBean parent){
        contentRefresh.finishLoadMore();
        if(list!=null&&list.size()==10){
            contentRefresh.setCanLoadMore(true);
        }else{
            contentRefresh.setCanLoadMore(false);
        }
        if(list!=null&&list.size()>0) {
            dataList.addAll(markSelected(filterList(list,parent)));
            adapter.notifyDataSetChanged();
        }
        if(dataList==null||dataList.size()==0){
            listview.setVisibility(View.GONE);
            dataErrorView.setNodata();
        }else{
            searchLayout.setVisibility(View.VISIBLE);
            dataErrorView.hide();
            listview.setVisibility(View.VISIBLE);
        }
        refreshOperaBtns();
    }

    /**
     * The contains check keeps the assist button from being added twice across pages. When there
     * is no assist button or nothing selectable, it is removed.
     */
    private void refreshOperaBtns(){
        if(assistOperaBtn!=null&&selectableCount>0){
            if(!operaBtnList.contains(assistOperaBtn)){
                operaBtnList.add(assistOperaBtn);
            }
        }else{
            operaBtnList.remove(assistOperaBtn);
        }
        if(operationView!=null){
            operationView.switchData(operaBtnList,this);
        }
    }

    /**
     * When drilling into a node from the search list, the keyword is replaced by an empty string,
     * so the query lists that node's children instead of filtering by the typed text.
     */
    private void loadSearchFromServer(ModelDsBean parent){

        String search = parent != null?"":searchKeyword;
        setCurrentParent(parent);
        showLoadDialog(LoadDialogType.LOAD);
        loadDialog.showDialog("正在加载中");
        ApiManager.getReportService().queryObjectTreeWithDisable(currentParentId,search,objectTypeId,objType,searchPageNo +"",10+"",ids,deptType,StringUtils.getAssistSelectJson(assistSelect),StringUtils.getAllFields(assistSelect),getDisableValue)
                .compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback<List<ModelDsBean>>() {

            @Override
            public void onSuccess(List<ModelDsBean> list) {
                appendSearchList(list,parent);
                bindAssistSelect(list);
                updateSelectedCount();
            }

            @Override
            public void onFailed(int code, String msg) {
                searchRefresh.finishLoadMore();
                closeLoadDialog();
            }

            @Override
            public void onError(int code, Throwable ex) {
                searchRefresh.finishLoadMore();
                closeLoadDialog();
            }
        },2,!isLocalAssist));
    }

    /**
     * Same steps as appendMainList, for the search list and its refresh layout; an empty search
     * list shows the no-data view.
     */
    private void appendSearchList(List<ModelDsBean> list,ModelDsBean parent){
        searchRefresh.finishLoadMore();
        if(list!=null&&list.size()>0) {
            searchDataList.addAll(markSelected(filterList(list,parent)));
            searchAdapter.notifyDataSetChanged();
        }
        if(list!=null&&list.size()==10){
            searchRefresh.setCanLoadMore(true);
        }else{
            searchRefresh.setCanLoadMore(false);
        }
        if(searchDataList==null||searchDataList.size()==0){
            searchLv.setVisibility(View.GONE);
            dataErrorView.setNodata();
        }else{

            searchLayout.setVisibility(View.VISIBLE);
            dataErrorView.hide();
            searchLv.setVisibility(View.VISIBLE);
        }
        refreshOperaBtns();
    }


    /**标记已经选择的数据-针对手动选择**/
    private List<ModelDsBean> markSelected(List<ModelDsBean> dataList){
        // For every bean, marks it selected and copies it into selectedMap when its id matches a
        // preselected map. Every bean passing canSelect(choiceRule) also adds one to
        // selectableCount. This runs after filterList, so preselection can override the selection
        // state a child inherited from its parent.
        if(dataList!=null&&dataList.size()>0){
            for(ModelDsBean b1:dataList){
                if(selectedIdMaps!=null&&selectedIdMaps.size()>0){
                    for(Map<String,String> map:selectedIdMaps){
                        if(map.get("id").equals(b1.getId())){
                            b1.setSelect(true);
                            selectedMap.put(b1.getId(),b1);
                        }
                    }
                }
                if(b1.canSelect(choiceRule)){
                    selectableCount ++;
                }
            }
        }
        return dataList;
    }

    /**过滤不满足条件的数据
     * 1.filterid
     * 2.filterDisable
     * 3.组织中心样式且未设置选择规则时，过滤有子节点的数据
     * **/
    private List<ModelDsBean> filterList(List<ModelDsBean> list,ModelDsBean parent){
        // A parent already in selectedMap is flagged selected first, so its children inherit the
        // selection in the loops below.
        if(selectedMap!=null&&!selectedMap.isEmpty()&&parent!=null){
            if(selectedMap.containsKey(parent.getId())){
                parent.setSelect(true);
            }
        }
        //过滤数据
        if((filterIdList!=null&&filterIdList.size()>0)||filterDisable||("5".equals(showStyle)&&!isChoiceRuleSet())){
            for(Iterator<ModelDsBean> iterator = list.iterator(); iterator.hasNext();){
                ModelDsBean bean = iterator.next();
                if((filterIdList!=null&&filterIdList.contains(bean.getId()))||(filterDisable&&"001".equals(bean.getEnable()))||("5".equals(showStyle)&&!isChoiceRuleSet()&&bean.hasChildren())){
                    iterator.remove();
                }else {
                    if(parent!=null)bean.setSelect(parent.isSelect());
                }
            }
        }else if(parent!=null){
            for(ModelDsBean bean : list){
                bean.setSelect(parent.isSelect());
                if(!parent.isSelect()&&parent.isHandSelect()){//手动选择情况下，标记父节点未选中时，需要清除其子节点数据
                    selectedMap.remove(bean.getId());
                    if(selectedIdMaps!=null&&!selectedIdMaps.isEmpty()){
                        for(Iterator<Map<String,String>> iterator = selectedIdMaps.iterator();iterator.hasNext();){
                            Map<String,String> map = iterator.next();
                            if(map.get("id").equals(bean.getId())){
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        return list;
    }




    /**
     * Back moves up one crumb (or finishes at the root), cancel finishes without setting a result,
     * and confirm returns the current selection.
     */
    @Override
    @OnClick({R.id.title_back_iv, R.id.title_sure_tv, R.id.title_cancel_iv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_iv :
                goBack();
                break;
            case R.id.title_cancel_iv :
                finish();
                break;
            case R.id.title_sure_tv :
                confirmSelect();
                break;
        }
    }

    /**确定选择**/
    private void confirmSelect(){
        // An empty selection sets itemObj to null. Otherwise the list is stored, autoMainAreaId
        // takes the first entry selectedMap yields, and cardIconUrl comes from the last entry.
        // With detail auto evaluation, ModelDetailChooseDsActivity is opened with request code
        // 6004 and the result waits for onActivityResult. If neither intent type was received, the
        // result carries no extra.
        List<Map<String,String>> res = collectSelectedMaps();
        Intent data = new Intent();
        if(modelIntent != null){
            if(res.size()>0){
                modelIntent.setItemObj(res);
                putAutoMainAreaId(selectedMap.entrySet().iterator().next().getValue());
                modelIntent.putItemMap("cardIconUrl",cardIconUrl);
            }else{
                modelIntent.setItemObj(null);
            }
            data.putExtra("model_intent", modelIntent);
        }else if(bModelIntent != null){
            bModelIntent.setSelectValue(res);
            data.putExtra("model_intent", bModelIntent);
        }
        if(hasDetailAutoEvaluation&&modelIntent!=null) {
            ModelDetailChooseDsActivity.launch(this, modelIntent, 6004);
        }else{
            setResult(RESULT_OK,data);
            finish();
        }

    }


    /**
     * Example: with the path root, A, B, there are 3 beans and 3 views. Bean index 2 and the last
     * view are removed, leaving [root, A], and A's children are reloaded from page 1. At the root,
     * the screen finishes and false is returned.
     */
    private boolean goBack(){
        if(pathList!=null&&pathList.size()>1){
            // Removes the bean at the last view's index only when that index exists in pathList,
            // which keeps the two collections the same length.
            if(pathList.size()>pathLayout.getChildCount()-1){
                pathList.remove(pathLayout.getChildCount()-1);
            }
            pathLayout.removeViewAt(pathLayout.getChildCount()-1);
            if(pathList.size()>1){
                ModelDsBean bean = pathList.get(pathList.size()-1);
                mainPageNo =1;
                selectableCount = 0;
                dataList.clear();
                loadData(bean);
            }else{
                mainPageNo =1;
                selectableCount = 0;
                dataList.clear();
                loadData(null);
            }
            updateCancelIcon();
            updatePathColors();
            return true;
        }else{
            finish();
            return false;
        }
    }

    /**
     * Inflates one crumb and appends its bean to pathList. A non-root crumb is tagged with
     * pathList.size() taken before the add, which equals the index its bean receives at the end of
     * this method.
     */
    private void addPathItem(ModelDsBean parent){
        View view;
        View root;
        TextView name;
        ImageView tag;
        //普通节点
        if(parent!=null) {
            root = inflater.inflate(R.layout.view_multi_level_title, null);
            name = (TextView) root.findViewById(R.id.name_tv);
            tag = (ImageView) root.findViewById(R.id.tag_iv);
            name.setText(parent.getName());
            root.setTag(pathList.size()+"");
            pathLayout.addView(root);
            view = root;
            //根节点
        }else{
            root = inflater.inflate(R.layout.view_multi_level_title, null);
            name = (TextView) root.findViewById(R.id.name_tv);
            tag = (ImageView) root.findViewById(R.id.tag_iv);
            name.setText(getTitleText());
            pathLayout.addView(root);
            view = root;
        }
       view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               // Clicking a non-root crumb reloads that node from page 1, then removes every later
               // crumb view and bean so the crumb becomes the last one.
               if(parent!=null){
                   String tag = (String) v.getTag();
                   try {
                       int index = NumberUtils.parseInt(tag);
                       ModelDsBean bean = pathList.get(index);
                       mainPageNo =1;
                       selectableCount = 0;
                       dataList.clear();
                       loadData(bean);
                       while (pathLayout.getChildCount() > index + 1) {
                           pathLayout.removeViewAt(index + 1);
                           pathList.remove(index + 1);
                       }
                       updateCancelIcon();
                       updatePathColors();
                   } catch (NumberFormatException e) {
                       e.printStackTrace();
                   }

               }else{
                   mainPageNo =1;
                   selectableCount = 0;
                   dataList.clear();
                   loadData(null);
                   // Clicking the root resets to the root list and rebuilds the path as a single
                   // root crumb. updateCancelIcon runs while pathList is empty here, so the cancel
                   // icon is hidden.
                   pathLayout.removeAllViews();
                   pathList.clear();
                   updateCancelIcon();
                   addPathItem(null);
                   updatePathColors();
               }
           }
       });
        pathList.add(parent);
    }


    /**
     * Label for the root crumb; the fixed text is used only when no intent was received.
     */
    private String getTitleText(){
        if(modelIntent != null){
            return modelIntent.getFieldName();
        }else if(bModelIntent != null){
            return bModelIntent.getFieldName();
        }
        return "选择内容";
    }

    /**
     * Acts on the search list while a keyword is set, and on the main list otherwise. Select-all
     * adds only items that canSelectItem allows and that are not yet chosen. Deselect-all removes
     * only items isItemSelected reports, which is none while detail auto evaluation is on.
     */
    @Override
    protected void selectAll(boolean isSelectedAll) {
        if(TextUtils.isEmpty(searchKeyword)){
            for(int i=0,size=dataList.size();i<size;i++){
                ModelDsBean b = dataList.get(i);
                if(isSelectedAll){
                    if(canSelectItem(b,false)){
                        selectedMap.put(b.getId(),b);
                        b.setSelect(true);
                    }

                }else{
                    if(isItemSelected(b)){
                        selectedMap.remove(b.getId());
                        b.setSelect(false);
                    }

                }
            }
            adapter.notifyDataSetChanged();
        }else{
            for(int i=0,size= searchDataList.size();i<size;i++){
                ModelDsBean b = searchDataList.get(i);
                if(isSelectedAll){
                    if(canSelectItem(b,false)){
                        selectedMap.put(b.getId(),b);
                        b.setSelect(true);
                    }

                }else{
                    if(isItemSelected(b)){
                        selectedMap.remove(b.getId());
                        b.setSelect(false);
                    }

                }
            }
            searchAdapter.notifyDataSetChanged();
        }

        updateSelectedCount();
    }

    private boolean canSelectItem(ModelDsBean b,boolean total){
        // A row can be picked when it is a leaf (or showStyle is "5") and is not occupied under
        // the magic model. When total is false it must also not be chosen yet. updateSelectedCount
        // passes true so that chosen rows still count.
        return (!b.hasChildren()||"5".equals(showStyle))&&(!isMagicModel||TextUtils.isEmpty(b.getOccupyStatus())||!"1".equals(b.getOccupyStatus()))&&(total||!selectedMap.containsKey(b.getId()));
    }

    private boolean isItemSelected(ModelDsBean b){
        // Deselection is refused whenever detail auto evaluation is on.
        return selectedMap.containsKey(b.getId())&&!hasDetailAutoEvaluation;
    }




    /**
     * Only in multi-select mode, and only over the visible list. Example: 4 selectable rows with 3
     * chosen gives a count of 3 and not all selected. A non-empty list with no selectable rows
     * reports count 0 and all selected.
     */
    private void updateSelectedCount(){
        if(isMultiSelect) {
            List<ModelDsBean> list;
            if(TextUtils.isEmpty(searchKeyword)) {
                list = dataList;
            }else{
                 list = searchDataList;
            }
            if(list!=null&&list.size()>0) {
                int count = 0;
                boolean isSelectedAll = true;
                for (ModelDsBean b : list) {
                    if(canSelectItem(b,true)){
                        if(selectedMap.containsKey(b.getId())) {
                            count++;
                        }else{
                            isSelectedAll = false;
                        }
                    }
                }
                setBottomSelectedCount(count);
                setIsSelectedAll(isSelectedAll);
            }else{
                setBottomSelectedCount(0);
                setIsSelectedAll(false);
            }
        }
    }

    /**
     * 选中条目
     * @param b
     */
    private void selectItem(ModelDsBean b){
        // The same id can exist as different bean objects in the main and search lists. Flagging
        // the stored one before replacing it keeps both copies drawn as selected.
        ModelDsBean oldItem = selectedMap.get(b.getId());
        if(oldItem!=null) {
            oldItem.setSelect(true);
        }
        selectedMap.put(b.getId(),b);
        b.setSelect(true);
    }

    /**
     * 取消选中条目
     * @param b
     */
    private void deselectItem(ModelDsBean b){
        // Clears the flag on the stored copy as well as on b, for the same reason as selectItem.
        ModelDsBean oldItem2= selectedMap.get(b.getId());
        if(oldItem2!=null) {
            oldItem2.setSelect(false);
        }
        selectedMap.remove(b.getId());
        b.setSelect(false);
    }




    /**
     * Builds one {id, name} map per entry in selectedMap order. cardIconUrl is overwritten on each
     * pass, so it ends as the last entry's user logo.
     */
    private List<Map<String,String>> collectSelectedMaps(){
        List<Map<String,String>> res = new ArrayList<>();
        if(selectedMap!=null&&!selectedMap.isEmpty()){
            Set<Map.Entry<String, ModelDsBean>> entrySet = selectedMap.entrySet();
            Iterator<Map.Entry<String, ModelDsBean>> iterator = entrySet.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, ModelDsBean> entry = iterator.next();
                Map<String,String> values = new HashMap<>();
                values.put("id",entry.getValue().getId());
                values.put("name",entry.getValue().getName());
                cardIconUrl = entry.getValue().getUserLogo();
                res.add(values);
            }
        }

        return res;
    }

    /**存储首个选中项的id**/
    private void putAutoMainAreaId(ModelDsBean modelBean){
        // The id is stored under "autoMainAreaId" in the intent returned by confirmSelect.
        if(modelBean!=null){
            modelIntent.putItemMap("autoMainAreaId",modelBean.getId());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId== EditorInfo.IME_ACTION_SEARCH){
            searchRefresh.setVisibility(View.VISIBLE);
            contentRefresh.setVisibility(View.GONE);

            searchKeyword = v.getText().toString();
            searchPageNo =1;
            searchDataList.clear();
            pathScroll.setVisibility(View.GONE);
            loadSearchData(null);
        }
        return false;
    }

    @Override
    public void onTextChange(String text) {
        // Runs only when the text becomes empty while a keyword was active; the initial null
        // keyword also counts. The main list is shown again with its earlier rows, and the error
        // view is hidden only when the search found nothing but the main list has rows.
        if("".equals(text)&&!"".equals(searchKeyword)){
            searchKeyword = "";
            searchRefresh.setVisibility(View.GONE);
            contentRefresh.setVisibility(View.VISIBLE);
            pathScroll.setVisibility(View.VISIBLE);
            if ((searchDataList==null||searchDataList.size()==0)&&(dataList!=null&&dataList.size()>0))
                dataErrorView.hide();
            searchDataList.clear();
            adapter.notifyDataSetChanged();
            updateSelectedCount();
        }

    }

    @Override
    public void onSelectOpera(OperaBtnBean btn) {
        if(btn.getProcessBtn()== OperaProcessBtn.LOCAL_ASSIST){
            isLocalAssist = !isLocalAssist;
            bindAssistSelect(TextUtils.isEmpty(searchKeyword)?dataList:searchDataList);
            ToastUtils.showLongToast(isLocalAssist?getResources().getString(R.string.open_assist):getResources().getString(R.string.close_assist));
        }else {
            ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(detailRefTemplateId).setModelType(ModelType.NEW).build();
            intent.putParamsValue(ModelKey.REQUEST_CODE,6009);
            BaseDataModelActivity.start(this,intent);
        }
    }



    /**
     * The last crumb hides its arrow and uses R.color.Z16 when it is the only crumb, or
     * R.color.Z15 otherwise. Earlier crumbs show their arrow and use R.color.Z15.
     */
    private void updatePathColors(){
        if(pathLayout!=null){
            int count = pathLayout.getChildCount();
            for(int i=0;i<count;i++){
                View child = pathLayout.getChildAt(i);
                TextView nameTxt = child.findViewById(R.id.name_tv);
                ImageView arrowIv = child.findViewById(R.id.tag_iv);
                int color;
                if(i==count-1){
                    arrowIv.setVisibility(View.GONE);
                    color = count==1?ResourceUtils.getColor(ModelComDsActivity.this,R.color.Z16):ResourceUtils.getColor(ModelComDsActivity.this,R.color.Z15);
                }else{
                    arrowIv.setVisibility(View.VISIBLE);
                    color = ResourceUtils.getColor(ModelComDsActivity.this,R.color.Z15);
                }
                nameTxt.setTextColor(color);
            }
        }
    }

    private void updateCancelIcon(){
        // Shown while pathList holds any entry.
        cancelIv.setVisibility(pathList!=null&&pathList.size()>0?View.VISIBLE:View.GONE);
    }

    /**
     * Load-more fetches the next main page for the same currentParent, through whichever source
     * loadData selects.
     */
    class MainRefreshListener implements BaseRefreshListener {

        @Override
        public void refresh() {

        }

        @Override
        public void loadMore() {
            mainPageNo ++;
            loadData(currentParent);
        }
    }

    class MainItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions index dataList directly, so the adapter must show exactly dataList in
            // order.
            ModelDsBean bean = dataList.get(position);
            if(bean.isApproval()){
                ToastUtils.showShortToast("当前数据正在审批中,暂无法使用");
                return;
            }
            // Leaf rows (or any row in showStyle "5") toggle selection; occupied rows under the
            // magic model are ignored. In single-select mode, a tap clears the old pick, selects
            // the new one and returns at once. Tapping a chosen row does nothing while detail auto
            // evaluation is on.
            if(!bean.hasChildren()||"5".equals(showStyle)){//叶子节点
                if(isMagicModel&&!TextUtils.isEmpty(bean.getOccupyStatus())&&"1".equals(bean.getOccupyStatus())){// 魔力模板已占用情况下不能选择
                    return;
                }
                if(selectedMap.containsKey(bean.getId())){
                    if(!hasDetailAutoEvaluation) {
                        deselectItem(bean);
                    }
                }else {
                    clearSingleSelection();
                    selectItem(bean);
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                if(!isMultiSelect){
                    confirmSelect();
                    return;
                }

            }else{//展开子节点
                // Drilling in clears the list before loading and adds a crumb. Rows whose
                // isShowChild is false cannot be opened.
                if(bean.isShowChild()){
                    mainPageNo =1;
                    selectableCount = 0;
                    dataList.clear();

                    loadData(bean);
                    addPathItem(bean);
                    updateCancelIcon();
                    updatePathColors();
                }
            }
        }
    }

    class SearchRefreshListener implements BaseRefreshListener{

        @Override
        public void refresh() {

        }

        @Override
        public void loadMore() {
            // Passes currentParent, which a drill-in from the search list may have changed, so
            // paging continues under that node.
            searchPageNo ++;
            loadSearchData(currentParent);
        }

    }

    class SearchItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same selection rules as MainItemClickListener, applied to the search list. Drilling
            // in here reloads the search list only and adds no crumb.
            ModelDsBean bean = searchDataList.get(position);
            if(bean.isApproval()){
                ToastUtils.showShortToast("当前数据正在审批中,暂无法使用");
                return;
            }
            if(!bean.hasChildren()||"5".equals(showStyle)){//叶子节点
                if(isMagicModel&&!TextUtils.isEmpty(bean.getOccupyStatus())&&"1".equals(bean.getOccupyStatus())){// 魔力模板已占用情况下不能选择
                    return;
                }
                if(selectedMap.containsKey(bean.getId())){
                    if(!hasDetailAutoEvaluation) {
                        deselectItem(bean);
                    }
                }else {
                    clearSingleSelection();
                    selectItem(bean);
                }


                searchAdapter.notifyDataSetChanged();
                updateSelectedCount();
                if(!isMultiSelect)
                    confirmSelect();
            }else{//展开子节点
                if(bean.isShowChild()){
                    // The search list resets both page counters, since its own loads page with
                    // searchPageNo.
                    mainPageNo =1;
                    searchPageNo =1;
                    selectableCount = 0;
                    searchDataList.clear();
                    loadSearchData(bean);
                }
            }
        }
    }

    /**
     * Tick callback of the search adapter. Unticking also removes the parent's id from
     * selectedMap. In multi-select mode, ticking adds currentParent as well once the adapter
     * reports every row selected. The hand-select flag set here is what filterList checks before
     * clearing the children of an unticked parent.
     */
    class HandSelectListener implements CommonTreeDsAdapter.OnDsSelectListener{

        @Override
        public void onSelect(ModelDsBean bean) {
            if(bean.isApproval()){
                ToastUtils.showShortToast("当前数据正在审批中,暂无法使用");
                return;
            }
            bean.setHandSelect(true);
            if(selectedMap.containsKey(bean.getId())){
                if(!hasDetailAutoEvaluation) {
                    deselectItem(bean);
                    if(!"".equals(bean.getParentId())){
                        if(selectedMap.containsKey(bean.getParentId())){
                            selectedMap.remove(bean.getParentId());
                        }
                    }
                }

            }else{
                if(!isMultiSelect){
                    clearSingleSelection();
                    selectItem(bean);
                }else{
                    selectItem(bean);
                    if(searchAdapter.isAllSelected()&& currentParent !=null){
                        selectItem(currentParent);
                    }

                }
            }

            searchAdapter.notifyDataSetChanged();
            updateSelectedCount();
            if(!isMultiSelect){
                confirmSelect();
            }
        }
    }

    /**
     * 手动选择
     */
    class MainSelectListener implements CommonTreeDsAdapter.OnDsSelectListener{


        /**
         * Tick callback of the main adapter, with the same parent handling as HandSelectListener.
         * On untick it removes the id and clears only this bean's flag, without going through
         * deselectItem.
         */
        @Override
        public void onSelect(ModelDsBean bean) {
            if(bean.isApproval()){
                ToastUtils.showShortToast("当前数据正在审批中,暂无法使用");
                return;
            }
            bean.setHandSelect(true);
            if(selectedMap.containsKey(bean.getId())){
                if(!hasDetailAutoEvaluation) {
                    selectedMap.remove(bean.getId());
                    bean.setSelect(false);
                    if(!"".equals(bean.getParentId())){
                        if(selectedMap.containsKey(bean.getParentId())){
                            selectedMap.remove(bean.getParentId());
                        }
                    }
                }

            }else{
                bean.setSelect(true);
                if(!isMultiSelect){
                    clearSingleSelection();
                    selectItem(bean);
                }else{
                    selectItem(bean);
                    if(adapter.isAllSelected()&& currentParent !=null){
                        selectItem(currentParent);
                    }

                }
            }

            adapter.notifyDataSetChanged();
            updateSelectedCount();
            if(!isMultiSelect){
                confirmSelect();
            }
        }
    }

    /**
     * Splitting with limit -1 keeps empty trailing parts, so "a,b," gives three maps and the last
     * id is empty. A null input returns null instead of an empty list.
     */
    private static List<Map<String,String>> parseIdMaps(String idStr){
        List<Map<String,String>> selectMap = null;
        if(idStr!=null){
            selectMap = new ArrayList<>();
            String[] ids = idStr.split(",",-1);
            Map<String,String> values;
            for(String id:ids){
                values =new HashMap<>();
                values.put("id",id);
                selectMap.add(values);
            }
        }
        return selectMap;
    }

    @Override
    public void onBackPressed() {
        // When goBack reaches the root it has already called finish and returns false, and the
        // default back handling then runs as well.
        if(goBack()) return;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. For 6009, the new record becomes a bean built from
        // its id and name and is confirmed straight away; in single-select mode the old pick is
        // cleared first. For 6004, this screen finishes only when the detail chooser reports
        // "finish", passing that chooser's intent back along with the flag.
        if(resultCode == RESULT_OK) {
            if(requestCode == 6009){
                ModelActIntent upIntent = (ModelActIntent) data.getSerializableExtra("extra_act_intent");
                String name = upIntent.getParamsKeyStr(ModelKey.NAME);
                String id = upIntent.getParamsKeyStr(ModelKey.DATA_ID);
                ModelDsBean modelDsBean = new ModelDsBean();
                modelDsBean.setId(id);
                modelDsBean.setName(name);
                if(selectedMap!=null){
                    clearSingleSelection();
                    selectedMap.put(id,modelDsBean);
                }
                confirmSelect();
            }else if(requestCode == 6004){
                if(data.getBooleanExtra("finish",false)) {
                    modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                    Intent intent = new Intent();
                    intent.putExtra("model_intent", modelIntent);
                    intent.putExtra("finish",true);
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        }
    }

    /**清除单选的其它数据**/
    private void clearSingleSelection(){
        // Only in single-select mode: every stored bean is unflagged before the map is emptied, so
        // rows still on screen stop drawing as selected. In multi-select mode this does nothing.
        if(!isMultiSelect){
            Set<Map.Entry<String, ModelDsBean>> entrySet = selectedMap.entrySet();
            Iterator<Map.Entry<String, ModelDsBean>> iterator = entrySet.iterator();
            while (iterator.hasNext()){
                Map.Entry<String, ModelDsBean> entry = iterator.next();
                entry.getValue().setSelect(false);
            }
            selectedMap.clear();
        }
    }

    private boolean isChoiceRuleSet(){
        // A null, empty or "0" choice rule counts as unset. filterList uses this in showStyle "5"
        // to decide whether nodes with children are dropped.
        return !"0".equals(choiceRule)&&!TextUtils.isEmpty(choiceRule);
    }



}
