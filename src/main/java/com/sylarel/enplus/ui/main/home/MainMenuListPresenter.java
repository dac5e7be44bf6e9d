/*
 * Loads a main-menu entry's list. It fetches the column header for the menu's template, turns the
 * header's default search fields into a JSON filter, then queries records and shows them. When the
 * menu event is MAGIC_ADD, the header request is skipped and a built-in column list plus a fixed
 * template id are used instead. headerBean, searchParams and addMode are state shared with
 * loadRecords, so the header has to be set before records load. The header is cached per menu id
 * next to the base class's list cache, and openTemplate picks which form activity opens a new
 * record.
 */
package com.sylarel.enplus.ui.main.home;

import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.home.base.LimitedListMenuBase;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.main.voice.JsonCache;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.bean.ObjectFieldBean;
import com.sylarel.enplus.ui.model.bean.ObjectHeaderBean;
import com.sylarel.enplus.ui.model.bean.ObjectSearchfieldBean;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MainMenuListPresenter extends LimitedListMenuBase<Map<String, Object>> {

    /**
     * Set at the start of load; its refId drives the header and record requests outside add mode.
     */
    public MainMenuDataBean menuData;

    /**
     * Comes from the server, from initHeaderData in add mode, or from the cache in loadCache;
     * loadRecords reads it for show fields and common params.
     */
    public ObjectHeaderBean headerBean;

    public List<ThemeSwitchData> themeList = new ArrayList<>();

    /**
     * Set to true only in load; nothing shown here resets it, and it also switches the template id
     * used by loadRecords and openTemplate.
     */
    public boolean addMode;

    /**
     * JSON filter built by buildSearchParams; it stays null in add mode because that path never
     * builds it.
     */
    private String searchParams;

    private JsonCache headerCache = new JsonCache();

    @Override
    public void load() {
        // Read first because both loadHeader and loadRecords call getRefId on it.
        menuData = getMenuData();
        if (MainMenuConstants.HomeMenuType.MAGIC_ADD == getMenuEventData()) {
            addMode = true;
            // The header is built synchronously before loadRecords, so getUserShowFields and
            // getCommParams have a header to read.
            initHeaderData();
            loadRecords();
        } else {
            loadHeader();
        }
    }

    /**
     * Shared failure and empty path: it marks no data, hides the loading bar and redraws.
     */
    private void showErrorState() {
        setHasData(false);
        hideLoadBar();
        refreshView();
    }

    // built-in column layout used by the add-mode template
    private void initHeaderData() {
        // JSON array of seven column definitions (name, goodsStatus, location, code, createTime,
        // billStatus, updateTime) with appSort values 5 to 11.
        String headText = "[{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":5,\"appUpdateIsShow\":\"0\",\"areaObjType\":\"002\",\"areaObjTypeId\":\"\",\"dataSource\":\"1\",\"field\":\"name\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"创建人\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":6,\"appUpdateIsShow\":\"0\",\"areaObjType\":\"001\",\"areaObjTypeId\":\"\",\"dataSource\":\"1\",\"field\":\"goodsStatus\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"物品状态\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":7,\"appUpdateIsShow\":\"0\",\"areaObjType\":\"001\",\"areaObjTypeId\":\"\",\"dataSource\":\"1\",\"field\":\"location\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"物品位置\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":8,\"field\":\"code\",\"fieldType\":1,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"编码\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":9,\"appUpdateIsShow\":\"0\",\"field\":\"createTime\",\"fieldType\":17,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"创建时间\",\"timeFormat\":9},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":10,\"appUpdateIsShow\":\"0\",\"field\":\"billStatus\",\"fieldType\":5,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"状态\"},{\"appFieldName\":\"\",\"appListShow\":\"0\",\"appSort\":11,\"appUpdateIsShow\":\"0\",\"field\":\"updateTime\",\"fieldType\":7,\"isAdd\":\"1\",\"isEdit\":\"1\",\"isShow\":\"0\",\"name\":\"更新时间\",\"timeFormat\":9}]";
        headerBean = new ObjectHeaderBean();
        // Unlike the server path, initColList is not called on this header.
        headerBean.setColList(JsonUtils.parseList(headText, ObjectFieldBean.class));
        headerBean.setTemplateName("物品管理");
        headerBean.setTemplateIcon("99");
    }

    private void loadHeader() {
        showLoadBar();

        // BaseDataTransformer adapts the response before it reaches the subscriber.
        ApiManager.getReportService().listColumns(menuData.getRefId(), null, "")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<ObjectHeaderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading bar is hidden and hasData is cleared; records are
                        // not requested.
                        hideLoadBar();
                        setHasData(false);
                    }

                    @Override
                    public void onNext(BaseData<ObjectHeaderBean> bean) {
                        handleHeaderData(bean);
                    }

                    public void handleHeaderData(BaseData<ObjectHeaderBean> bean) {
                        if (bean != null && bean.getRspData() != null) {
                            headerBean = bean.getRspData();
                            // The add icon needs both a button list and an add button on the
                            // header.
                            if ((headerBean.isHasBtnList() && headerBean.isHasAddBtn()) || addMode) {
                                showRightIcon();
                            }
                            // Records are queried only when the header has columns; otherwise the
                            // empty state is shown.
                            if (headerBean.isHasColList()) {
                                List<ObjectSearchfieldBean> searchList = headerBean.defaultSearchParams();
                                // Runs before loadRecords because that request reads searchParams.
                                buildSearchParams(searchList);
                                headerBean.initColList();
                                loadRecords();
                            } else {
                                showErrorState();
                            }
                        } else {
                            showErrorState();
                        }
                    }
                });
    }

    /**
     * Each search field becomes an object holding nameVariable, value and fieldType. For example,
     * one field gives a one-element JSON array, and an empty list gives "[]".
     */
    private void buildSearchParams(List<ObjectSearchfieldBean> list) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (ObjectSearchfieldBean searchBean : list) {
            Map<String, Object> map = new HashMap<>();
            map.put("nameVariable", searchBean.getField());
            map.put("value", searchBean.getValue());
            map.put("fieldType", searchBean.getFieldType());
            result.add(map);
        }
        searchParams = JsonUtils.toJson(result);
    }

    /**
     * Returns null when no header is loaded.
     */
    private String getCommParams() {
        if (headerBean != null) {
            return headerBean.getCommParams();
        }
        return null;
    }

    /**
     * Returns null unless the header has a column list.
     */
    private String getUserShowFields() {
        if (headerBean != null && headerBean.isHasColList()) {
            return headerBean.getUserShowFields();
        }
        return null;
    }

    private void loadRecords() {
        showLoadBar();

        // In add mode a fixed template id replaces the menu's refId. The filter, show fields and
        // common params come from the state set earlier.
        ApiManager.getReportService().queryListData(addMode ? "142354345348863344" : menuData.getRefId(), null, "1", "3", null, searchParams,
                null, null, null, null, getUserShowFields(), getCommParams())
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<BasePage<List<Map<String, Object>>>>>() {
                    @Override
                    public void onCompleted() {
                        // Hides the loading bar after a stream that did not fail; onError goes
                        // through showErrorState instead.
                        hideLoadBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorState();
                    }

                    @Override
                    public void onNext(BaseData<BasePage<List<Map<String, Object>>>> data) {
                        handleRecordsData(data);
                    }

                    public void handleRecordsData(BaseData<BasePage<List<Map<String, Object>>>> data) {
                        if (data != null && data.getRspData() != null && data.getRspData().getRecords() != null) {
                            // A fresh list replaces earlier records, so each load shows only the
                            // latest response.
                            items = new ArrayList<>();
                            items.addAll(data.getRspData().getRecords());
                            if (items == null || items.size() == 0) {
                                showErrorState();
                            } else {
                                setHasData(true);
                            }
                        } else {
                            showErrorState();
                        }
                        // Runs on every branch, so the view reflects either the new records or the
                        // empty state.
                        refreshView();
                    }
                });
    }

    public void openTemplate(MainMenuDataBean menuData) {
        // The id comes from the parameter, not the field, and the parameter is not read in add
        // mode. Every template opens as a new record.
        ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(addMode ? "142354345348863344" : menuData.getRefId()).setModelType(ModelType.NEW).build();
        if (addMode) {
            // Add mode always opens the base-data form, whatever the header says.
            BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
        } else if (headerBean != null && headerBean.isBaseDataType()) {
            //基础资料
            BaseDataModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
        } else {
            //业务类数据
            BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
        }
    }

    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps the generic list type that the base class needs
        // to deserialize cached items.
        return new TypeToken<List<Map<String, Object>>>() {
        }.getType();
    }

    @Override
    protected void saveCache() {
        if (headerBean != null) {
            // Keyed as menu id plus "_headData", and saved before the base list cache.
            headerCache.save(headerBean, getMenuId() + "_headData");
        }
        super.saveCache();
    }

    @Override
    protected void loadCache() {
        // A header already in memory, from the network or add mode, is never overwritten by the
        // cached copy.
        if (headerBean == null) {
            headerBean = (ObjectHeaderBean) headerCache.load(getMenuId() + "_headData", new TypeToken<ObjectHeaderBean>() {
            }.getType());
        }
        super.loadCache();
    }

    @Override
    protected int getItemType(Map<String, Object> bean) {
        // Every row uses view type 27.
        return 27;
    }
}
