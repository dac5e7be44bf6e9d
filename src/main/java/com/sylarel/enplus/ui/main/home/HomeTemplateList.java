/*
 * Drives a configurable home-page list in three chained requests: the menu's query tabs, then the
 * column header for the chosen tab, then the records for that tab. Each request's success handler
 * starts the next one, and any empty or failed step ends in onLoadFailed. The header response also
 * rebuilds the active search condition and the list of templates offered by the add dialog.
 * buildNodes turns the shared state (header, tabs, selected tab, items) into display nodes. The
 * header, the tab list and the selected tab index are cached per menu id, next to the base class
 * cache.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.JsonCache;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.ObjectSearchfieldBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.theme.bean.AddOperaBtn;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeTemplateList extends LimitedListMenuBase<Map<String, Object>> {
    /**
     * Menu entry this list belongs to; it is set in load() and supplies the ref id that every
     * request uses.
     */
    public MainMenuDataBean menuData;
    /**
     * Column and button description for the current tab; it is replaced on each tab load and can
     * be restored from cache.
     */
    public ObjectHeaderBean headerData;
    /**
     * JSON filter sent with the record request; null means no filter.
     */
    public String searchCondition;
    public boolean isAddEnabled;
    /**
     * Templates shown by the add dialog, rebuilt from the "add" batch button of each header
     * response.
     */
    public List<ThemeSwitchData> switchItems = new ArrayList<>();

    private List<QueryTabs> tabs;
    /**
     * Index into tabs of the tab whose data is shown; it is reset to 0 whenever the tab list is
     * fetched again.
     */
    private int selectedTab;

    private JsonCache headerCache = new JsonCache();
    private JsonCache tabCache = new JsonCache();
    private JsonCache tabIndexCache = new JsonCache();

    /**
     * One map reused for every tab node, so each buildNodes call overwrites the same two entries.
     */
    private Map<String, Object> homeParams = new LinkedHashMap<>();
    /**
     * Field names of the displayed columns; only conditions on these fields make it into
     * searchCondition.
     */
    List<String> searchFieldNames = new ArrayList<>();

    public HomeTemplateList() {
        reloadAll();
    }

    @Override
    public void load() {
        // menuData must be set before loadHeader, because every request below reads its ref id.
        menuData = getMenuData();
        loadHeader();
    }

    private void loadHeader() {
        showLoadBar();
        showRightIcon();
        // The tab list is fetched with the menu's ref id and its "viewId" ref value; on success,
        // the first tab's data is loaded.
        ApiManager.getWidgetService().getUserQueryTabs(menuData.getRefId(), menuData.getRefDataValue("viewId"))
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideLoadBar();
                setHasData(false);
            }

            @Override
            public void onNext(Object o) {
                handleTabs((BaseData<List<QueryTabs>>) o);
            }

            private void handleTabs(BaseData<List<QueryTabs>> result) {
                // A null response, a null list or an empty list all count as failure, so no tab is
                // ever selected from an empty list.
                if (result == null || result.getRspData() == null
                        || result.getRspData().size() <= 0) {
                    onLoadFailed();
                    return;
                }

                tabs = result.getRspData();
                selectedTab = 0;

                QueryTabs tab = result.getRspData().get(selectedTab);

                loadTabData(tab.getId());
            }
        });
    }

    /**
     * Ignores the call when tabs are not loaded yet, when index is past the end, or when that tab
     * is already shown; for example, with 3 tabs, index 3 or a repeat of the current index does
     * nothing.
     */
    public void selectTab(int index) {
        if (tabs == null || tabs.size() <= index || selectedTab == index) {
            return;
        }
        selectedTab = index;
        QueryTabs tab = tabs.get(selectedTab);

        showLoadBar();

        loadTabData(tab.getId());
    }

    /**
     * Fetches the column header for one tab, then chains into loadRecords with the same tab id.
     */
    private void loadTabData(final String tabId) {
        ApiManager.getWidgetService().getListColumns(menuData.getRefId(), tabId, null)
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onLoadFailed();
            }

            @Override
            public void onNext(Object o) {
                handleHeader((BaseData<ObjectHeaderBean>) o);
            }

            private void handleHeader(BaseData<ObjectHeaderBean> result) {
                if (result == null || result.getRspData() == null) {
                    onLoadFailed();
                    return;
                }

                headerData = result.getRspData();
                // Cleared first, so a tab without search conditions never sends the filter of the
                // previous tab.
                searchCondition = null;

                List<OperaBtnBean> buttons = headerData.getBatchBtnList();
                // Only a button whose key is "add" rebuilds switchItems; if no such button exists,
                // the previous templates stay.
                for (OperaBtnBean btn : buttons) {
                    if ("add".equals(btn.getBtnKey())) {
                        switchItems.clear();
                        for (AddOperaBtn b : btn.getMdTemplateList()) {
                            switchItems.add(new ThemeSwitchData(b.getName(), b.getId(), b.getType()));
                        }
                    }
                }

                // This can undo the showRightIcon call made in loadHeader when the tab has no add
                // button.
                if (headerData.isHasAddBtnByList()) {
                    showRightIcon();
                } else {
                    hideRightIcon();
                }

                // Search fields are set before records are requested, because loadRecords sends
                // searchCondition.
                if (headerData.isHasColList()) {
                    setSearchFields(headerData.getShowAppColList(), headerData.getConditions());
                    headerData.initColList();
                    loadRecords(null, result.getRspData(), tabId);
                } else {
                    onLoadFailed();
                }
            }
        });
    }

    private void onLoadFailed() {
        setHasData(false);
        hideLoadBar();
        refreshView();
    }

    /**
     * Requests the records with fixed "1" and "3" arguments plus the current searchCondition, then
     * replaces items with the result.
     */
    private void loadRecords(String viewId, ObjectHeaderBean headData, String tabId) {
        ApiManager.getWidgetService().getDetailResults(menuData.getRefId(), tabId, "1", "3", searchCondition, viewId)
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                hideLoadBar();
            }

            @Override
            public void onError(Throwable e) {
                // Items are cleared on error so that stale rows from another tab are not shown.
                items.clear();
                onLoadFailed();
            }

            @Override
            public void onNext(Object o) {
                handleRecords((BaseData<BasePage<List<Map<String, Object>>>>) o);
            }

            private void handleRecords(BaseData<BasePage<List<Map<String, Object>>>> result) {
                if (result == null || result.getRspData() == null
                        || result.getRspData().getRecords() == null
                        || result.getRspData().getRecords().size() <= 0) {
                    items.clear();
                    onLoadFailed();
                } else {
                    // A new list is assigned rather than the old one being refilled, so the
                    // records from the response fully replace earlier content.
                    items = new ArrayList<>();
                    items.addAll(result.getRspData().getRecords());

                    setHasData(true);
                }

                refreshView();
            }
        });
    }

    /**
     * Turns each condition whose nameVariable is a displayed column into a map, with that name
     * stored under both "nameVariable" and "field", and serializes the whole list to JSON.
     */
    private void buildSearchCondition(List<ObjectSearchfieldBean> list) {
        List<Map<String, Object>> params = new ArrayList<>();
        for (ObjectSearchfieldBean obj : list) {
            if (searchFieldNames.contains(obj.getNameVariable())) {
                Map<String, Object> map = new HashMap<>();
                map.put("nameVariable", obj.getNameVariable());
                map.put("field", obj.getNameVariable());
                map.put("value", obj.getValue());
                map.put("fieldType", obj.getFieldType());
                map.put("opType", obj.getOpType());
                map.put("valueType", obj.getValueType());
                map.put("areaObjType", obj.getAreaObjType());
                map.put("areaObjTypeId", obj.getAreaObjTypeId());
                map.put("valueText", obj.getValueText());

                params.add(map);
            }
        }
        searchCondition = JsonUtils.toJson(params);
    }

    public void setSearchFields(List<ObjectFieldBean> list, List<ObjectSearchfieldBean> list1) {
        searchFieldNames.clear();
        // Null or empty conditions, or a null column list, mean no filter at all, not an empty
        // one.
        if (list1 == null || list1.size() == 0 || list == null) {
            searchCondition = null;
            return;
        }
        for (ObjectFieldBean field : list) {
            searchFieldNames.add(field.getField());
        }

        buildSearchCondition(list1);
    }

    /**
     * Opens a new-record screen for the picked template; only the id argument is used, and the
     * header decides which activity is started.
     */
    class AddTemplateListener implements ThemeSwitchView.OnSwitchListener {

        @Override
        public void onSwitch(int position, String id, String type) {
            ModelActIntent intent = new ModelActIntent.Builder()
                    .setTemplateId(id)
                    .setModelType(ModelType.NEW)
                    .build();
            if (headerData.isBaseDataType()) {
                BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
            } else {
                BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
            }
        }
    }

    public void showAddDialog() {
        // With no templates, a failure prompt is shown instead of an empty chooser.
        if (switchItems == null || switchItems.isEmpty()) {
            new PromptDialog(ActivityStack.getInstance().getTopActivity()).fail("模板数据为空");
            return;
        }

        ThemeSwitchView.showSwitchWithData(ActivityStack.getInstance().getTopActivity(),
                "新增", switchItems, new AddTemplateListener());
    }


    @Override
    public List<HomeNodeBean> buildNodes() {
        // Nodes are rebuilt from scratch in a fixed order: head, tab strip, then one node per
        // record.
        nodes.clear();

        buildHeadNode();
        addTabNode();
        buildItemNodes();

        return nodes;
    }

    private void addTabNode() {
        // A tab strip is added only when there are at least two tabs.
        if (tabs == null || tabs.size() <= 1) {
            return;
        }

        homeParams.put("tab_index", selectedTab);
        homeParams.put("tab_data", tabs);

        HomeNodeBean node = new HomeNodeBean<>(homeParams, 40, getMenuId(), getMenuEventData().getCode());
        nodes.add(node);
    }

    @Override
    protected Type getListType() {
        return new TypeToken<List<Map<String,Object>>>(){}.getType();
    }

    @Override
    protected int getItemType(Map<String, Object> item) {
        // Every record uses the same item type.
        return 30;
    }

    @Override
    protected void saveCache() {
        if (headerData != null) {
            headerCache.save(headerData, getMenuId() + "_" + "headData");
        }
        if (tabs != null && tabs.size() > 0) {
            // The index is stored as a string; loadCache parses it back with a default of 0.
            tabIndexCache.save(selectedTab + "", getMenuId() + "_" + "headTabIndex");
            tabCache.save(tabs, getMenuId() + "_" + "headTabData");
        }

        super.saveCache();
    }

    @Override
    protected void loadCache() {
        // Cached values only fill fields that are still null, so data already loaded from the
        // network is never overwritten.
        if (headerData == null) {
            Type headType = new TypeToken<ObjectHeaderBean>(){}.getType();
            headerData = (ObjectHeaderBean) headerCache.load(getMenuId() + "_" + "headData", headType);
        }
        if (tabs == null) {
            Type intType = new TypeToken<String>(){}.getType();

            // A missing or unparsable cached index falls back to 0; it is only restored together
            // with the tab list.
            selectedTab = NumberUtils.toInt((String) tabIndexCache.load(getMenuId() + "_" + "headTabIndex", intType), 0);

            Type tabType = new TypeToken<List<QueryTabs>>(){}.getType();

            tabs = (List) tabCache.load(getMenuId() + "_" + "headTabData", tabType);
        }

        super.loadCache();
    }
}
