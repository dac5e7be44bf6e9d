/*
 * Shows one home-screen menu as a short record list and opens create or detail screens for it.
 * refreshData picks one of three load paths: a fixed local header for menu code "054", a tabs →
 * header → records chain for dataType 7, or a header → records chain for all other menus. Each
 * path sets headerBean before records load, and every later step reads it: buildSearchJson,
 * getListData, bindAdapter, updateAddButton and the click handlers. The list rows come from
 * records, so row positions, keyword matching and detail screens all index into that same list.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.FoldTextView;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.activity.ModelBoardActivity;
import com.sylarel.enplus.ui.model.activity.ModelListActivity;
import com.sylarel.enplus.ui.model.adapter.ObjectFieldAdapter;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ModelJumpCallBackBean;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.ObjectSearchfieldBean;
import com.sylarel.enplus.ui.model.pub.ModelSignInHelper;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.model.tools.ModelPageJumpJudgmentUtils;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * @描述：业务单据 菜单view
 */
public class MainBusinessMenuView extends BaseMainView implements AdapterView.OnItemClickListener, FoldTextView.OpenAndCloseCallback, ObjectFieldAdapter.FieldClickListener {

    private static final String TAG = "MainBusinessMenuView";

    // UI
    private SelfHeightListView listView;
    /**
     * Add button, made visible in initViews, hidden at the start of every refreshData and shown
     * again when a records request completes or fails.
     */
    private ImageView rightIcon;
    /**
     * Empty-state panel, also clickable as an add button, shown by showEmptyState when a load
     * returns no records but the header offers an add button.
     */
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    // 数据
    private ObjectHeaderBean headerBean;
    /**
     * JSON array of search conditions written by buildSearchJson; getListData reads it from the
     * field, while the theme path passes it into loadSearchRecords as an argument.
     */
    private String searchJson;
    /**
     * Stays null until a load returns at least one record; onItemClick indexes it by row position
     * and acceptKeyword scans it, so it must keep the same order as the adapter rows.
     */
    private List<Map<String, Object>> records = null;
    /**
     * Written only by fillFieldDefaults, which replaces its contents on each call with a non-empty
     * search list.
     */
    private List<ObjectFieldBean> fieldList = new ArrayList<>();
    private ObjectFieldAdapter adapter;
    /**
     * Template choices for the add button on theme menus, filled from the header's "add" batch
     * button in loadThemeHeader.
     */
    private List<ThemeSwitchData> addSwitchList = new ArrayList<>();
    private long lastTime = 0L;

    // 物品管理菜单（code 054）
    private boolean specialMode;

    // helper
    private ModelSignInHelper signInHelper;

    /**
     * Passes the business-menu type and layout to the base view; the child views are looked up
     * later in initViews from contentView.
     */
    public MainBusinessMenuView(BaseActivity activity, MainMenuDataBean menuData) {
        super(activity, HomeMenuType.BUSINESS_MENU, menuData);
        this.setContentRid(R.layout.view_main_business_list);
    }

    @Override
    void initViews() {
        listView = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        rightIcon = contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = (ImageView) contentView.findViewById(R.id.main_no_data_icon);
        noDataText = (TextView) contentView.findViewById(R.id.main_no_data_text);
        // Starts visible, but refreshData hides it again until the records request finishes.
        rightIcon.setVisibility(VISIBLE);

        // The icon and the empty-state panel each get their own listener instance, and both lead
        // to the same create flow.
        rightIcon.setOnClickListener(new AddClickListener());
        noDataLayout.setOnClickListener(new AddClickListener());
    }

    /**
     * Chooses which create screen to open, from the menu's dataType, special mode and the loaded
     * header.
     */
    class AddClickListener implements OnClickListener {

        @SingleClick
        @Override
        public void onClick(View v) {
            // Theme menus have no single template to create from, so the user first picks one of
            // the templates gathered in addSwitchList; an empty list only shows a failure prompt.
            if (menuData.getDataType() == 7) {
                if (addSwitchList == null || addSwitchList.isEmpty()) {
                    new PromptDialog(getContext()).fail("模板数据为空");
                    return;
                }
                ThemeSwitchView.showSwitchWithData(activity, "新增", addSwitchList, new ThemeSwitchListener());
                return;
            }
            // Special mode always uses its fixed template id, ignoring the menu's ref id, and
            // always opens the base-data screen without reading a header.
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(specialMode ? "142354345348863344" : menuData.getRefId())
                    .setModelType(ModelType.NEW)
                    .build();
            if (specialMode) {
                BaseDataModelActivity.start(activity, intent);
            } else {
                // Relies on headerBean having been set by one of the header loads before the
                // click.
                if (headerBean.isBaseDataType()) {
                    BaseDataModelActivity.start(activity, intent);
                } else {
                    BusinessModelActivity.start(activity, intent);
                }
            }
        }
    }

    /**
     * Receives the template picked in the theme switch dialog and opens a NEW screen for that
     * template id, routed by the header's base-data flag.
     */
    class ThemeSwitchListener implements ThemeSwitchView.OnSwitchListener {

        @Override
        public void onSwitch(int position, String templateId, String templateName) {
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(templateId)
                    .setModelType(ModelType.NEW)
                    .build();
            if (headerBean.isBaseDataType()) {
                BaseDataModelActivity.start(activity, intent);
            } else {
                BusinessModelActivity.start(activity, intent);
            }
        }
    }

    /**
     * Hides the add icon first so it only reappears after the records request ends.
     */
    @Override
    void refreshData() {
        rightIcon.setVisibility(GONE);
        // The "054" menu builds its header locally and loads records without asking the server for
        // columns.
        if ("054".equals(menuData.getCode())) {
            specialMode = true;
            buildDefaultHeader();
            getListData();
            return;
        }

        if (menuData.getDataType() == 7) { // 视图主题
            loadThemeTabs();
            return;
        }

        getHeaderData();
    }

    /**
     * Opens the tapped record in DETAIL mode; position indexes records directly, and
     * String.valueOf turns a missing "id" into the text "null".
     */
    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        Map<String, Object> map = records.get(position);
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId(specialMode ? "142354345348863344" : menuData.getRefId())
                .setDataId(String.valueOf(map.get("id")))
                .setModelType(ModelType.DETAIL)
                .build();
        if (specialMode) {
            BaseDataModelActivity.start(activity, intent);
        } else {
            if (headerBean.isBaseDataType()) {
                BaseDataModelActivity.start(activity, intent);
            } else {
                BusinessModelActivity.start(activity, intent);
            }
        }
    }

    /**
     * First step of the theme chain: loads the view's query tabs, then only the first tab is used
     * for the header and records.
     */
    private void loadThemeTabs() {
        showLoading();
        ApiManager.getWidgetService().getUserQueryTabs(menuData.getRefId(), menuData.getRefDataValue("viewId"))
                .compose(new BaseDataTransformer<List<QueryTabs>>())
                .subscribe(new Subscriber<BaseData<List<QueryTabs>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each failure point in the theme chain calls setDataTag(false) and
                        // hideLoading, so the loading state never outlives a failed step.
                        setDataTag(false);
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<List<QueryTabs>> tabsBaseData) {
                        handleData(tabsBaseData);
                    }

                    public void handleData(BaseData<List<QueryTabs>> tabsBaseData) {
                        // A null response, null data or an empty tab list all end the chain here.
                        if (tabsBaseData == null || tabsBaseData.getRspData() == null || tabsBaseData.getRspData().size() <= 0) {
                            setDataTag(false);
                            hideLoading();
                            return;
                        }
                        // Loading stays shown while the header and records requests for this tab
                        // run.
                        QueryTabs queryTabs = tabsBaseData.getRspData().get(0);
                        loadThemeHeader(queryTabs.getId());
                    }
                });
    }

    /**
     * Second step of the theme chain: loads columns and batch buttons for the chosen tab.
     */
    private void loadThemeHeader(String tabId) {
        ApiManager.getWidgetService().getListColumns(menuData.getRefId(),tabId, null)
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(new Subscriber<BaseData<ObjectHeaderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        setDataTag(false);
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<ObjectHeaderBean> objectHeaderBeanBaseData) {
                        handleData(objectHeaderBeanBaseData);
                    }

                    public void handleData(BaseData<ObjectHeaderBean> objectHeaderBeanBaseData) {
                        if (objectHeaderBeanBaseData == null || objectHeaderBeanBaseData.getRspData() == null) {
                            setDataTag(false);
                            hideLoading();
                            return;
                        }
                        headerBean = objectHeaderBeanBaseData.getRspData();
                        // Every batch button keyed "add" clears addSwitchList and refills it from
                        // its template list, so if there are two such buttons the last one's
                        // templates are kept.
                        List<OperaBtnBean> btnBeanList = headerBean.getBatchBtnList();
                        for (OperaBtnBean btnBean : btnBeanList) {
                            if ("add".equals(btnBean.getBtnKey())) {
                                addSwitchList.clear();
                                for (AddOperaBtn btn : btnBean.getMdTemplateList()) {
                                    ThemeSwitchData item = new ThemeSwitchData(btn.getName(), btn.getId(), btn.getType());
                                    addSwitchList.add(item);
                                }
                            }
                        }

                        // The search is built from the header's default parameters before
                        // initColList runs, and records are then loaded for the same tab.
                        if (headerBean.isHasColList()) {
                            buildSearchJson(headerBean.defaultSearchParams());
                            headerBean.initColList();
                            // Passes the searchJson built just above as the search JSON.
                            loadSearchRecords(searchJson, objectHeaderBeanBaseData.getRspData(), tabId);
                        } else {
                            setDataTag(false);
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 拿到表头之后去加载数据
     */
    private void loadSearchRecords(String searchJson, ObjectHeaderBean objectHeaderBean, String tabId) {
        // Third step of the theme chain: loads records for the tab with the fixed arguments "1"
        // and "3" and the search JSON.
        ApiManager.getWidgetService().getDetailResults(menuData.getRefId(), tabId,  "1", "3", null, searchJson)
                .compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<Map<String, Object>>>>>() {
                    @Override
                    public void onCompleted() {
                        // On success the add icon returns, loading ends and the optional callback
                        // is told to hide.
                        rightIcon.setVisibility(View.VISIBLE);
                        hideLoading();
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        rightIcon.setVisibility(View.VISIBLE);
                        hideLoading();
                        if (callback != null) {
                            callback.onHide();
                        }
                        // After an error, updateAddButton can turn the icon just made visible back
                        // to INVISIBLE when the header offers no add button.
                        updateAddButton();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<Map<String, Object>>>> listBaseData) {
                        handleData(listBaseData);
                    }

                    public void handleData(BaseData<BasePage<List<Map<String, Object>>>> listBaseData) {
                        // With no records, a header that has an add button gets the empty-state
                        // panel; otherwise setDataTag(false) is called and the list stays unbound.
                        if (listBaseData == null || listBaseData.getRspData() == null || listBaseData.getRspData().getRecords() == null || listBaseData.getRspData().getRecords().size() <= 0) {
                            if (headerBean.isHasAddBtn()) {
                                showEmptyState();
                            } else {
                                setDataTag(false);
                            }
                            return;
                        }
                        // Copies the response records into a new list owned by this view, which
                        // the adapter and the click handlers share.
                        records = new ArrayList<>();
                        records.addAll(listBaseData.getRspData().getRecords());

                        if (records == null || records.size() == 0) {
                            if (headerBean.isHasAddBtn()) {
                                showEmptyState();
                            } else {
                                setDataTag(false);
                            }
                            return;
                        }
                        // Hides a panel that an earlier empty refresh may have left visible.
                        noDataLayout.setVisibility(View.GONE);
                        bindAdapter();
                    }
                });
    }

    /**
     * Builds the special-mode header locally, with no network: seven fixed columns parsed from
     * inline JSON plus a template name and icon code.
     */
    private void buildDefaultHeader() {
        headerBean = new ObjectHeaderBean();
        headerBean.setColList(JsonUtils.parseArray("[{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":5,\"appUpdateIsShow\":\"0\",\"areaObjType\":\"002\",\"areaObjTypeId\":\"\",\"dataSource\":\"1\",\"field\":\"name\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"创建人\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":6,\"appUpdateIsShow\":\"0\",\"areaObjType\":\"001\",\"areaObjTypeId\":\"\",\"dataSource\":\"1\",\"field\":\"goodsStatus\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"物品状态\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":7,\"appUpdateIsShow\":\"0\",\"areaObjType\":\"001\",\"areaObjTypeId\":\"\",\"dataSource\":\"1\",\"field\":\"location\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"物品位置\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":8,\"field\":\"code\",\"fieldType\":1,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"编码\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":9,\"appUpdateIsShow\":\"0\",\"field\":\"createTime\",\"fieldType\":17,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"创建时间\",\"timeFormat\":9},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":10,\"appUpdateIsShow\":\"0\",\"field\":\"billStatus\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"状态\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":11,\"appUpdateIsShow\":\"0\",\"field\":\"updateTime\",\"fieldType\":7,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"更新时间\",\"timeFormat\":9}]", ObjectFieldBean.class));
        headerBean.setTemplateName("物品管理");
        headerBean.setTemplateIcon("99");
    }

    /**
     * 获取表头数据
     */
    private void getHeaderData() {
        // Normal path: loads the menu template's columns and, when there are any, loads its
        // records.
        showLoading();
        ApiManager.getReportService().listColumns(menuData.getRefId(), null, "")
                .compose(new BaseDataTransformer<ObjectHeaderBean>())
                .subscribe(new Subscriber<BaseData<ObjectHeaderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other header failure branches, this one only hides loading
                        // and does not call setDataTag.
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseData<ObjectHeaderBean> objectHeaderBeanBaseData) {
                        handleData(objectHeaderBeanBaseData);
                    }

                    public void handleData(BaseData<ObjectHeaderBean> objectHeaderBeanBaseData) {
                        if (objectHeaderBeanBaseData == null || objectHeaderBeanBaseData.getRspData() == null) {
                            setDataTag(false);
                            hideLoading();
                            return;
                        }
                        // getListData reads headerBean and searchJson from the fields, so both
                        // must be set before it is called.
                        headerBean = objectHeaderBeanBaseData.getRspData();
                        if (headerBean.isHasColList()) {
                            buildSearchJson(headerBean.defaultSearchParams());
                            headerBean.initColList();
                            getListData();
                        } else {
                            setDataTag(false);
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * Copies default values from search fields onto list fields with the same field type. A null
     * or empty search list returns early and leaves fieldList as it was. Otherwise fieldList is
     * replaced with the given beans, which are the same objects, so the caller's beans are changed
     * too. If two search entries share a field's type, the later one's value wins. Each field also
     * gets the menu's ref id as its template id.
     */
    private void fillFieldDefaults(List<ObjectFieldBean> objectFieldBeans, List<ObjectSearchfieldBean> searchfieldBeans) {
        if (searchfieldBeans == null || searchfieldBeans.size() == 0) {
            return;
        }
        fieldList.clear();
        fieldList.addAll(objectFieldBeans);

        if (searchfieldBeans != null && searchfieldBeans.size() != 0) {
            for (ObjectFieldBean field : fieldList) {
                for (ObjectSearchfieldBean search : searchfieldBeans) {
                    if (field.getFieldType().equals(search.getFieldType())) {
                        field.setDefaultValue(search.getValue());
                    }
                }
                field.setTemplateId(menuData.getRefId());
            }
        }
    }

    /**
     * 构建搜索条件
     */
    private void buildSearchJson(List<ObjectSearchfieldBean> searchFieldBeanList) {
        // Turns each search field into a map with the keys nameVariable, value and fieldType. For
        // example, field "status" with value "1" and type 5 becomes the entry
        // {"nameVariable":"status","value":"1","fieldType":5}. Key order inside an entry follows
        // the HashMap, not the order the keys were put in.
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (ObjectSearchfieldBean searchField : searchFieldBeanList) {
            Map<String, Object> data = new HashMap<>();
            data.put("nameVariable", searchField.getField());
            data.put("value", searchField.getValue());
            data.put("fieldType", searchField.getFieldType());
            dataList.add(data);
        }
        searchJson = JsonUtils.toJson(dataList);
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // Loads the records for the normal and special paths. In special mode nothing in this
        // class sets searchJson first, so it stays null there.
        showLoading();
        // The shown-fields and common-parameter arguments come from headerBean and are null when
        // it has no columns or, for the common parameters, no header at all.
        ApiManager.getReportService().queryListData(specialMode ? "142354345348863344" : menuData.getRefId(),
                null, "1", "3", null, searchJson, null, null, null, null,
                getUserShowFields(), getCommParams())
                .compose(new BaseDataTransformer<BasePage<List<Map<String, Object>>>>())
                .subscribe(new Subscriber<BaseData<BasePage<List<Map<String, Object>>>>>() {
                    @Override
                    public void onCompleted() {
                        rightIcon.setVisibility(View.VISIBLE);
                        hideLoading();
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        rightIcon.setVisibility(View.VISIBLE);
                        hideLoading();
                        if (callback != null) {
                            callback.onHide();
                        }
                        updateAddButton();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<Map<String, Object>>>> listBaseData) {
                        handleData(listBaseData);
                    }

                    public void handleData(BaseData<BasePage<List<Map<String, Object>>>> listBaseData) {
                        // An empty but non-null record list passes this check and is caught by the
                        // size check after the copy.
                        if (listBaseData == null || listBaseData.getRspData() == null || listBaseData.getRspData().getRecords() == null) {
                            if (headerBean.isHasAddBtn()) {
                                showEmptyState();
                            } else {
                                setDataTag(false);
                            }
                            return;
                        }
                        records = new ArrayList<>();
                        records.addAll(listBaseData.getRspData().getRecords());

                        if (records == null || records.size() == 0) {
                            if (headerBean.isHasAddBtn()) {
                                showEmptyState();
                            } else {
                                setDataTag(false);
                            }
                            return;
                        }
                        noDataLayout.setVisibility(View.GONE);
                        bindAdapter();
                    }
                });
    }

    /**
     * Null-safe so getListData can build its request even before any header is set.
     */
    private String getCommParams() {
        if (headerBean != null) {
            return headerBean.getCommParams();
        }
        return null;
    }

    /**
     * Only a header with columns can provide its show-field list; otherwise null is sent.
     */
    private String getUserShowFields() {
        if (headerBean != null && headerBean.isHasColList()) {
            return headerBean.getUserShowFields();
        }
        return null;
    }

    /**
     * Builds a new adapter from the header's sign-in data, columns, records and icon on each
     * successful load, and registers this view for fold and field-click callbacks.
     */
    private void bindAdapter() {
        adapter = new ObjectFieldAdapter(activity, headerBean.getSignInBean(), headerBean.getColList(), records, null, headerBean.getTemplateIconStr());
        adapter.setFoldCallback(this);
        listView.setAdapter(adapter);
        listView.notifyDataSetChanged();
        listView.setOnItemClickListener(this);
        adapter.setFieldClickListener(this);
    }

    /**
     * Shows the icon when the header has a button list that includes an add button, or in special
     * mode. Otherwise it uses INVISIBLE, which still keeps the icon's space in the layout.
     */
    private void updateAddButton() {
        if ((headerBean.isHasBtnList() && headerBean.isHasAddBtn()) || specialMode) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the icon, shows the add prompt, and passes true to setDataTag, unlike the branch with
     * no add button, which passes false.
     */
    private void showEmptyState() {
        noDataIcon.setVisibility(View.GONE);
        noDataText.setText("当前无数据，请点击添加");
        noDataLayout.setVisibility(View.VISIBLE);
        setDataTag(true);
    }

    @Override
    void onTitleClick() {
        if (menuData.isHasRefData()) {
            String templateId = menuData.getRefDataValue("id");
            String modelName = menuData.getRefDataValue("name");
            openMenu(activity, templateId, "2", modelName, menuData.isBasicDataType(), menuData);
        }
    }

    /**
     * Asks ModelPageJumpJudgmentUtils where to go for the template, and the listener then chooses
     * the screen. Theme menus (dataType 7) always open the theme class screen with the menu's id
     * and viewId, whatever the jump target is. Other menus open the board when the target is
     * "jump_board", and the list screen otherwise.
     */
    public static void openMenu(final Context context, final String templateId, String modelType, final String modelName, boolean isBaseData, MainMenuDataBean menuData) {
        // 基础、业务
        boolean isBase = "1".equals(modelType);
        final ModelPageJumpJudgmentUtils jumpUtil = new ModelPageJumpJudgmentUtils(context);
        jumpUtil.process(templateId, isBase);
        jumpUtil.setListener(new ModelPageJumpJudgmentUtils.IListener() {
            @Override
            public void callback(ModelJumpCallBackBean bean) {
                if (menuData.getDataType() == 7) {
                    ThemeClassActivity.start(context, menuData.getRefDataValue("id"), menuData.getName(), menuData.getRefDataValue("viewId"), bean.isHasBoardPower());
                    return;
                }
                String jumpTo = bean.getMenuJumpTo();
                if ("jump_board".equals(jumpTo)) {
                    // 跳转看板
                    ModelBoardActivity.start(context, modelName, templateId, modelType);
                } else {
                    // 跳转列表
                    ModelListActivity.startWithModelType(context, templateId, modelType, bean.isHasBoardPower());
                }
            }
        });
    }

    /**
     * 关键字中是否包含列表中某条数据的id
     */
    @Override
    protected boolean acceptKeyword(String keywords) {
        // Matches by substring: with keywords "a,123,b", a record whose id is 123 matches, and so
        // does one whose id is 12. A null, missing or empty records list never matches.
        if (records != null && records.size() > 0 && keywords != null) {
            for (Map<String, Object> data : records) {
                if (keywords.contains(StrUtils.objToString(data.get("id")))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFieldClick(String dataId, Map<String, Object> data, int signIn) {
        if (signInHelper == null) {
            signInHelper = new ModelSignInHelper(activity);
        }
        signInHelper.processListSignIn(menuData.getRefId(), dataId, data, signIn);
    }

    @Override
    public void onOpenAndClose(int offset, boolean isOpen) {
        adapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = listView.getHeight() + offset;
    }
}
