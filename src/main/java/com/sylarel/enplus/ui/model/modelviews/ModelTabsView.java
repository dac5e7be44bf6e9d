/*
 * Shows the sub fields of one tab at a time inside contentLayout, with each tab identified by a
 * key taken from a parent option field's data. tabViews caches the views built for each key, so
 * switching back reuses them. loadTab first tears down the current tab by marking its views not
 * current, recalculating them and removing them from the layout. It then re-adds the cached views
 * or builds new ones from the field bean's tab sub fields. initData opens the first option's tab
 * with stored values, and contentLayout stays hidden until the first loadTab.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签功能（tab）
 */
public class ModelTabsView extends BaseModelView {

    @BindView(R.id.model_field_content_layout)
    LinearLayout contentLayout;

    /**
     * Maps a tab key to the views built for it. An empty list is stored when no sub field matches
     * the key.
     */
    private Map<String, List<BaseModelView>> tabViews;
    /**
     * Null until the first loadTab; the key of the tab whose views are in contentLayout.
     */
    private String currentTabKey;

    public ModelTabsView(ViewContainer container, GlobalModelProvider modelContext) {
        super(container, modelContext);
    }


    @Override
    public void initView() {
        tabViews = new HashMap<>();
        // Hidden until loadTab shows it.
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (modelContext != null) {
            ModelInfo modelInfo = modelContext.getGlobalModelInfo();
            Map<String, Object> modelData = modelContext.getGlobalModelData();
            // The parent option field is found by the id in getParentOption, and its model data
            // supplies the tab keys.
            ModelBaseInfo modelBaseInfo = modelInfo.getFieldInfoById(container.getFieldBean().getParentOption());
            if (modelBaseInfo != null && modelData != null) {
                Object parentOptionData = modelData.get(modelBaseInfo.getFieldBean().getField());
                // Only ArrayList data is used. For example, [{id: 12}, {id: 15}] opens tab "12"
                // with stored values.
                if (parentOptionData != null && parentOptionData instanceof ArrayList) {
                    try {
                        List itemList = (List) parentOptionData;
                        if (itemList.size() > 0) {
                            loadTab(StrUtils.valueOf(((Map) itemList.get(0)).get("id")), true);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void setViewValue(Object data) {

    }

    /**
     * 拿到对应页签的内容、规则
     *
     * @param tabKey   当前页签的id
     * @param isFromDB 是否带入已有的字段数据
     */
    public void loadTab(String tabKey, boolean isFromDB) {
        // A null key or the key already shown skips switching, but the layout is still made
        // visible below.
        if (tabKey != null && !tabKey.equals(currentTabKey)) {
            // On the first load nothing is shown yet, so there is nothing to tear down.
            if (currentTabKey != null && !"".equals(currentTabKey)) {
                applyStarVisibility();
            }

            currentTabKey = tabKey;
            // Cached views are re-added with their rules recomputed; an unseen key builds new
            // views.
            if (tabViews.containsKey(tabKey)) {
                calculateRules(tabKey);

            } else {
                buildTabViews(tabKey, isFromDB);
            }
        }

        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构建子页签中的字段
     *
     * @param tabKey   当前页签的id
     * @param isFromDB 是否带入已有的字段数据
     */
    private void buildTabViews(String tabKey, boolean isFromDB) {
        // With no sub fields nothing is cached for this key, so a later switch to it tries to
        // build again.
        if (modelContext == null || container.getFieldBean().getTabSubField() == null) {
            return;
        }

        ModelBean modelBean = modelContext.getGlobalModelBean();
        ModelInfo modelInfo = modelContext.getGlobalModelInfo();
        ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
        List<ModelFieldBean> fieldBeans = container.getFieldBean().getTabSubField();
        List<BaseModelView> views = new ArrayList<>();
        for (int i = 0; i < fieldBeans.size(); i++) {
            ModelFieldBean mf = fieldBeans.get(i);
            // Only fields whose in-tab data id equals tabKey belong to this tab.
            if (tabKey.equals(mf.getInTabDataId())) {   //判断是否是当前Tab对应的字段
                String field = mf.getField();
                String mainTabField = mf.getMainTabField();
                // Power and the fenjie destination fields are looked up by mainTabField; the other
                // rules use the field name. The "other" destination fields use "#" plus the field
                // name, e.g. "qty" becomes "#qty".
                mf.setPowerBean(modelBean.getPowerByKey(mainTabField));
                mf.setDestFields(modelBean.getDestFieldsByKey(mf.getField()));
                mf.setOtherDestFields(modelBean.getDestFieldsByKey("#" + mf.getField()));
                mf.setGatherFields(modelBean.getGatherFieldsByKey(mf.getField()));
                mf.setRelationSets(modelBean.getRelationListByKey(mf.getField()));
                mf.setCalTriggerRule(modelBean.getCalculationTriggerByKey(mf.getField()));
                mf.setFenjieDestFields(modelBean.getFenjieDestFieldsByKey(mainTabField));
                // The next field type comes from the next entry of the whole sub-field list, which
                // may belong to another tab; the last entry gets none.
                if (i < fieldBeans.size() - 1) {
                    mf.setNextFieldTypeStr(fieldBeans.get(i + 1).getFieldType());
                }

                Object data = null;
                // When isFromDB is false the new view starts with null data. Stored data is read
                // under mainTabField, not field.
                if (isFromDB) {
                    data = modelBean.getFieldData(mainTabField);
                }
                ViewContainer newContainer = new ViewContainer(container.getActivity(), container.getModelType(), mf, data);
                newContainer.setTemplateId(modelBean.getMdInfo().getTemplateId());
                newContainer.setVersion(modelBean.getMdInfo().getVersion());
                if (mf.needLineType()) {
                    newContainer.setLineFixFieldHelper(new ModelLineFixFieldHelper(mainTabField, modelBean.getMdData()));
                }
                ModelFieldInfo modelFieldInfo = new ModelFieldInfo(newContainer, modelContext);
                if (modelFieldInfo.getFieldView() != null) {
                    modelInfo.putFieldInfo(field, modelFieldInfo);
                    modelViewInfo.putView(mf, AreaType.MAIN, modelFieldInfo.getFieldView());
                    // The view is marked current before its rules are recalculated.
                    modelFieldInfo.getFieldView().setCurrentTabView(true);
                    views.add(modelFieldInfo.getFieldView());
                    contentLayout.addView(modelFieldInfo.getFieldView());
                    modelFieldInfo.getFieldView().recalculate();
                    modelFieldInfo.getFieldView().refreshGatherFields();
                    modelFieldInfo.getFieldView().fillGatherDest();
                }
            }
        }
        // The list is stored even when empty, which marks the key as built.
        tabViews.put(tabKey, views);
    }

    /**
     * 展示已构建的子页签内容
     *
     * @param tabKey 当前页签的id
     */
    private void calculateRules(String tabKey) {
        // Re-adds cached views as current and recomputes their rules. Unlike buildTabViews, it
        // does not call fillGatherDest.
        List<BaseModelView> list = tabViews.get(tabKey);
        if (list != null && list.size() > 0) {
            for (BaseModelView view : list) {
                view.setCurrentTabView(true);
                view.recalculate();
                view.refreshGatherFields();
                contentLayout.addView(view);
            }
        }
    }

    /**
     * 移除当前页签的字段
     */
    private void applyStarVisibility() {
        // This reads currentTabKey, so it must run before loadTab overwrites it. The views stay
        // cached in tabViews while they are detached from the layout.
        List<BaseModelView> list = tabViews.get(currentTabKey);
        if (list != null && list.size() > 0) {
            for (BaseModelView view : list) {
                view.setCurrentTabView(false);
                view.recalculate();
                view.refreshGatherFields();
            }
        }
        contentLayout.removeAllViews();
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

    @Override
    public CheckInfo validate(int level) {
        return null;
    }

    @Override
    public Object getFieldValue(String uuid) {
        return null;
    }

    @Override
    public Map<String, Object> getValueMap(int type) {
        return null;
    }

    @Override
    public boolean isValueEmpty() {
        return false;
    }

    @Override
    public void updateView() {

    }

    @Override
    public void refreshEditState() {

    }

    @Override
    public String getMainTextValue() {
        return null;
    }

    @Override
    public int getResourcesId() {
        // This layout must contain model_field_content_layout for the binding class to succeed.
        return R.layout.view_model_field_tab;
    }
}
