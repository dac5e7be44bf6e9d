/*
 * Renders a field group as a TabLayout over an AutoHeightViewPager, with one page for each entry
 * in the field bean's show-content list. Each page builds child field views from the uuids in that
 * entry's "fieldList". It registers them in the global model info and view info, and records them
 * in tabViews under the page position. The offscreen limit equals the page count, so every page is
 * created up front. Once the last position is built, a ModelViewEvent is posted and
 * applyVisibility hides tabs whose children are all hidden and selects a visible tab. Tab
 * selection and page swipes keep the pager, the tab strip, the title colours and the pager height
 * in step.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.event.ModelViewEvent;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelBaseInfo;
import com.sylarel.enplus.ui.model.bean.ModelBean;
import com.sylarel.enplus.ui.model.bean.ModelDetailInfo;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldInfo;
import com.sylarel.enplus.ui.model.bean.ModelInfo;
import com.sylarel.enplus.ui.model.bean.ModelViewInfo;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.customview.AutoHeightViewPager;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;
import com.sylarel.enplus.ui.model.pub.AreaType;
import com.sylarel.enplus.ui.model.pub.ModelLineFixFieldHelper;
import com.sylarel.enplus.ui.model.pub.ModelViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 标签选择器页签功能
 */
public class ModelTabsSelectView extends BaseModelView {

    /**
     * Both bound views are assigned by ModelTabsSelectView_ViewBinding from the layout returned by
     * getResourcesId, and are set back to null on unbind.
     */
    @BindView(R.id.mSlidingTabLayout)
    TabLayout mSlidingTabLayout;

    @BindView(R.id.content_vp)
    AutoHeightViewPager viewPager;

    /**
     * Created in applyStarVisibility; onFieldViewChanged compares its getCount with the size of
     * tabViews to tell when every page has been built.
     */
    private PagerAdapter pagerAdapter;

    // 记录Tab页签与view列表的对应关系
    private Map<String, List<BaseModelView>> tabViews;

    public ModelTabsSelectView(ViewContainer container, GlobalModelProvider modelContext) {
        super(container, modelContext);
    }

    /**
     * tabViews must exist before the adapter can store pages in it. At this point applyVisibility
     * returns at once if no page has been built yet.
     */
    @Override
    public void initView() {
        tabViews = new HashMap<>();
        applyStarVisibility();
        applyVisibility();
    }

    @Override
    public void setViewValue(Object dataObj) {
        // dataObj must be non-null because toString is called on it.
        Log.i("dataObj", dataObj.toString());
    }

    /**
     * 选中第几个页签
     */
    public void selectTab(int position) {
        // A position at or past the tab count does nothing, e.g. selectTab(3) with three tabs.
        if (mSlidingTabLayout.getTabCount() > position) {
            TabLayout.Tab tab = mSlidingTabLayout.getTabAt(position);
            tab.select();
        }
    }

    private String tabKey;
    /**
     * Holds the field view built most recently across all pages.
     */
    private BaseModelView lastTabFieldView;

    /**
     * Returns without building anything when the container or its field bean is null. Otherwise it
     * wires the adapter, the tabs and both listeners, and they share showStyle and contentList
     * through the closures.
     */
    private void applyStarVisibility() {
        if (container == null || container.getFieldBean() == null) {
            return;
        }
        ModelFieldBean fieldBean = container.getFieldBean();
        final String showStyle = fieldBean.getShowStyle();
        // Each entry is a Map holding a tab "name" and a "fieldList". Its size sets the page
        // count, the tab count, the offscreen limit and the tab mode.
        final List contentList = fieldBean.getShowContent();

        ModelBean modelBean = modelContext.getGlobalModelBean();
        ModelInfo modelInfo = modelContext.getGlobalModelInfo();
        ModelViewInfo modelViewInfo = modelContext.getGlobalModelView();
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return contentList.size();
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            // The page object is the inflated layout returned by instantiateItem, so it can be
            // removed directly as a View.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(final ViewGroup container, int position) {

                // The page layout is inflated without a parent; it is attached below with
                // container.addView.
                ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_tags_selelct_content, null);
                List<BaseModelView> views = new ArrayList<>();
                // Each fieldList entry is a Map whose "uuid" names a field bean in the global
                // model. A uuid with no matching bean is skipped.
                List fieldList = (List) ((Map) contentList.get(position)).get("fieldList");
                for (int i = 0; i < fieldList.size(); i++) {

                    String fieldUUid = (String) ((Map) fieldList.get(i)).get("uuid");
                    ModelFieldBean mf = modelBean.getFieldBeanByUUID(fieldUUid);
                    if (mf != null) {
                        ModelBaseInfo infoBean;
                        BaseModelView view;
                        String field = mf.getField();
                        Object data = modelBean.getFieldData(field);
                        // Detail-type fields get a ModelDetailInfo and add a line-fix helper only
                        // when needLineType is true. Other fields get a ModelFieldInfo and always
                        // get the helper.
                        if (mf.isDetailType()) {
                            ViewContainer newContainer = new ViewContainer(ModelTabsSelectView.this.container.getActivity(), ModelTabsSelectView.this.container.getModelType(), mf, data);
                            // The parent key and page position tie the child container back to
                            // this tab view and to the page it sits on.
                            newContainer.setTabParentKey(ModelTabsSelectView.this.container.getFieldKey());
                            newContainer.setTabItemPosition(position);
                            newContainer.setTemplateId(modelBean.getMdInfo().getTemplateId());
                            newContainer.setVersion(modelBean.getMdInfo().getVersion());
                            if (mf.needLineType()) {
                                newContainer.setLineFixFieldHelper(new ModelLineFixFieldHelper(field, modelBean.getMdData()));
                            }

                            // The companion flag field is the field name plus "_ShowFlag", e.g.
                            // "amount" becomes "amount_ShowFlag". Its data is attached only when
                            // the model lists it as a user field.
                            if (modelBean.isUserField(field + "_ShowFlag")) {
                                newContainer.setHasShowFlag(true);
                                newContainer.setKey_ShowFlagData(modelBean.getFieldData(field + "_ShowFlag"));
                            }
                            // This cast requires the hosting activity to be a
                            // BusinessModelActivity whose view holder is a ModelViewHolder; any
                            // other activity throws ClassCastException.
                            infoBean = new ModelDetailInfo(newContainer, ((ModelViewHolder) ((BusinessModelActivity) ModelTabsSelectView.this.container.getActivity()).getViewHolder()).new OnModelFieldDataDelegate());
                            view = infoBean.getFieldView();
                        } else {
                            ViewContainer newContainer = new ViewContainer(ModelTabsSelectView.this.container.getActivity(), ModelTabsSelectView.this.container.getModelType(), mf, data);
                            newContainer.setTabParentKey(ModelTabsSelectView.this.container.getFieldKey());
                            newContainer.setTabItemPosition(position);
                            newContainer.setTemplateId(modelBean.getMdInfo().getTemplateId());
                            newContainer.setVersion(modelBean.getMdInfo().getVersion());
                            newContainer.setLineFixFieldHelper(new ModelLineFixFieldHelper(field, modelBean.getMdData()));
                            if (modelBean.isUserField(field + "_ShowFlag")) {
                                newContainer.setHasShowFlag(true);
                                newContainer.setKey_ShowFlagData(modelBean.getFieldData(field + "_ShowFlag"));
                            }
                            infoBean = new ModelFieldInfo(newContainer, modelContext);
                            view = infoBean.getFieldView();
                        }

                        // An info object that yields no view adds nothing to the page or to the
                        // global registries.
                        if (view != null) {
                            lastTabFieldView = view;
                            // The tag under R.id.tab_view points back to this ModelTabsSelectView,
                            // so the owning tab view can be reached from any child field view.
                            view.setTag(R.id.tab_view, ModelTabsSelectView.this);

                            modelInfo.putFieldInfo(field, infoBean);
                            modelViewInfo.putView(mf, AreaType.MAIN, view);
                            views.add(view);
                            layout.addView(view);
                            // Calculations and gather fields are refreshed only after the view is
                            // registered and added to the page, so they run against the child's
                            // final registration.
                            view.recalculate();
                            view.refreshGatherFields();
                            view.fillGatherDest();
                        }
                    }
                }
                // The key is the position as a string, e.g. "2", which applyVisibility parses back
                // with NumberUtils.toInt. Building the same position again replaces its list.
                tabViews.put(position + "", views);
                container.addView(layout);
                // This registers the page layout with AutoHeightViewPager for this position;
                // resetHeight is called later with the same index.
                viewPager.setViewForPosition(layout, position);

                // With four entries this block runs when position 3 is built.
                if (position == contentList.size() - 1) {
                    ModelViewEvent event = new ModelViewEvent();
                    event.addObject("select_is_control", "init_extrude_show");
                    // The event carries "select_is_control" = "init_extrude_show" and is posted on
                    // the model bus under the ModelViewEvent class name.
                    modelContext.getModelBus().post(ModelViewEvent.class.getName(), event);
                    applyVisibility();
                }
                return layout;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager treat every page as changed on
                // notifyDataSetChanged, so all pages are destroyed and instantiated again.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all pages alive, which lets instantiateItem reach
        // the last position and lets tabViews fill completely.
        viewPager.setOffscreenPageLimit(contentList.size());

        for (int i = 0; i < contentList.size(); i++) {
            TabLayout.Tab tab = mSlidingTabLayout.newTab();
            Map tabConfig = (Map) contentList.get(i);
            // A null config entry gets no tab.
            if (tab != null && tabConfig != null) {
                View tabView = createTabView((String) tabConfig.get("name"), showStyle);
                tab.setCustomView(tabView);
                mSlidingTabLayout.addTab(tab);
            }
        }

        // Four or more tabs scroll sideways; three or fewer share the full width.
        if (contentList.size() > 3) {
            //标签大于3个 可以横向滚动
            mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mSlidingTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        //初始化第一个title的颜色
        TabLayout.Tab firstTab = mSlidingTabLayout.getTabAt(0);
        // The first tab is styled up front because no selection event has fired yet. Styles "5"
        // and the default use Z6, and style "6" uses white.
        if (firstTab != null) {
            // Every layout that createTabView inflates must contain tv_tab_title, or this line
            // throws.
            TextView tab_title = (TextView) firstTab.getCustomView().findViewById(R.id.tv_tab_title);
            if (!TextUtils.isEmpty(showStyle) && showStyle.equals("5")) {
                tab_title.setTextColor(getResources().getColor(R.color.Z6));
            } else if (!TextUtils.isEmpty(showStyle) && showStyle.equals("6")) {
                tab_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                tab_title.setTextColor(getResources().getColor(R.color.Z6));
            }
            tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        }

        mSlidingTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the chosen tab, then restyles every title: the selected one
                // takes the style colour and the rest take Z11, all at 14dp.
                int position = tab.getPosition();
                viewPager.setCurrentItem(position);
                for (int i = 0; i < contentList.size(); i++) {
                    TabLayout.Tab tab1 = mSlidingTabLayout.getTabAt(i);
                    TextView tab_title = (TextView) tab1.getCustomView().findViewById(R.id.tv_tab_title);
                    if (i == position) {
                        if (!TextUtils.isEmpty(showStyle) && showStyle.equals("5")) {
                            tab_title.setTextColor(getResources().getColor(R.color.Z6));
                        } else if (!TextUtils.isEmpty(showStyle) && showStyle.equals("6")) {
                            tab_title.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            tab_title.setTextColor(getResources().getColor(R.color.Z6));
                        }

                        tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                    } else {
                        tab_title.setTextColor(getResources().getColor(R.color.Z11));
                        tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager, and resizes the
                // pager to the page now shown.
                mSlidingTabLayout.setScrollPosition(position, 0, true);
                viewPager.resetHeight(position);
            }
        });
    }

    /**
     * tab.select() fires onTabSelected, which moves the pager. The height reset is posted so it
     * runs on a later pass of the UI thread's queue rather than inside the selection call.
     */
    private void selectAndScrollToTab(final int index) {
        TabLayout.Tab tab = mSlidingTabLayout.getTabAt(index);
        tab.select();

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.resetHeight(index);
            }
        });
    }

    /**
     * Style "5" only inflates layout_tab_item_1. Style "6" and the default also set the indicator
     * and text colours on the whole TabLayout, so the settings from the last tab created stay in
     * effect.
     */
    public View createTabView(String text, String showStyle) {
        View tabView;
        if (!TextUtils.isEmpty(showStyle) && showStyle.equals("5")) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_1, null);
        } else if (!TextUtils.isEmpty(showStyle) && showStyle.equals("6")) {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_2, null);
            mSlidingTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
            mSlidingTabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.C1));
        } else {
            tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_3, null);
            mSlidingTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.C1));
            mSlidingTabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.C1));// (normal, select)
        }

        // All three tab layouts must contain tv_tab_title.
        TextView tabTitle = tabView.findViewById(R.id.tv_tab_title);
        tabTitle.setText(text);

        return tabView;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        // Returns the base collect bean with a fixed instruction text attached.
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }

    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        // This view contributes no submit data of its own.
        return null;
    }

    /**
     * Shows each tab that has at least one child visible by control and hides the rest. It then
     * shows this whole view only if some tab is visible, and selects a tab. size holds the tab to
     * select: the first visible position met in iteration order, replaced by the current selection
     * when that tab is visible. Example: with tabs 0–2, tab 1 selected and tabs 0 and 1 visible,
     * size ends at 1.
     */
    private void applyVisibility() {
        // Returns when no page has been built yet, leaving tab and view visibility unchanged.
        if (tabViews == null || tabViews.size() <= 0)
            return;
        Iterator<Map.Entry<String, List<BaseModelView>>> entries = tabViews.entrySet().iterator();
        boolean hasVisibility = false;//整个view是否显示
        int size = -1;
        while (entries.hasNext()) {
            Map.Entry<String, List<BaseModelView>> entry = entries.next();
            List<BaseModelView> list = entry.getValue();
            int pos = NumberUtils.toInt(entry.getKey());
            boolean isVisibility = false;//页签是否显示

            if (list != null) {
                for (BaseModelView itemView : list) {
                    // An empty child list leaves isVisibility false, so that tab is hidden.
                    if (itemView.isVisibleByControl()) {
                        isVisibility = true;
                        break;
                    }
                }

                // The tab views are reached through the TabLayout's first child, the strip that
                // holds one view per tab, indexed by page position.
                ViewGroup tabLayout = (ViewGroup) mSlidingTabLayout.getChildAt(0);
                View fieldLayout = tabLayout.getChildAt(pos);
                if (fieldLayout == null)
                    continue;

                if (isVisibility) {
                    hasVisibility = true;
                    fieldLayout.setVisibility(VISIBLE);
                    if (size == -1) {
                        size = pos;
                    }
                    if (mSlidingTabLayout.getSelectedTabPosition() == pos)
                        size = pos;
                } else {
                    fieldLayout.setVisibility(GONE);
                }

            }
        }
        // The whole view is shown only when some tab is visible and this view itself passes
        // isVisibleByControl.
        if (hasVisibility && isVisibleByControl()) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
        //选中可见的页签，当前选中的页签可见时保持选中
        if (size != -1) {
            // Selecting the tab again also re-runs onTabSelected and resets the pager height, even
            // when the selection did not change.
            selectAndScrollToTab(size);
        }
    }

    /**
     * Re-evaluates tab visibility only once tabViews holds an entry for every page, so a partly
     * built pager cannot hide tabs early.
     */
    public void onFieldViewChanged(BaseModelView fieldView) {
        if (tabViews != null && pagerAdapter != null && tabViews.size() >= pagerAdapter.getCount()) {
            applyVisibility();
        }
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
        // This layout must contain mSlidingTabLayout and content_vp for the binding class to
        // succeed.
        return R.layout.item_tags_selelct;
    }

    @Override
    public CheckInfo validate(int level) {
        // No validation result is produced for the tab container.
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
    protected void initData() {

    }

    @Override
    public boolean isValueEmpty() {
        // The tab container is never reported as empty.
        return false;
    }
}
