/*
 * Shows a read-only row of numbered steps as tabs, one per entry in the field's showContent list,
 * and marks the step whose nodeCondition ids contain the id of the current selection. The
 * selection comes from setSelectValue, or else from the global model's data for the field's target
 * field. initData does all the work. It builds the tabs and finds the chosen index, then styles
 * each tab by showStyle, tab count and its position relative to that index. Last, it sets the tab
 * mode, posts the selection and disables tab clicks. Every value, submit and validation method
 * returns null, false or a fixed result, so the view adds no value of its own.
 */
package com.sylarel.enplus.ui.model.modelviews;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.zxing.util.DisplayUtil;
import com.sylarel.enplus.tools.DensityUtils;
import com.sylarel.enplus.ui.model.bean.CheckInfo;
import com.sylarel.enplus.ui.model.bean.CollectDataBean;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.SubmitBusinessData;
import com.sylarel.enplus.ui.model.bean.ViewContainer;
import com.sylarel.enplus.ui.model.listener.GlobalModelProvider;

import java.util.List;
import java.util.Map;

public class ModelMilePoView extends BaseModelView {

    @BindView(R.id.mSlidingTabLayout)
    TabLayout mSlidingTabLayout;
    /**
     * initData reads this field, so setSelectValue only takes effect if it is called before
     * initData runs. While it is null, initData falls back to the global model's field data.
     */
    private List<Map<String, String>> selectedValues;

    public void setSelectValue(List<Map<String, String>> list){
        this.selectedValues = list;
    }

    public ModelMilePoView(ViewContainer container, GlobalModelProvider modelContext) {
        super(container, modelContext);
    }

    @Override
    public void setViewValue(Object o) {
        Log.i("dataObj",o.toString());

    }

    /**
     * Returns null, as do getValueMap, validate, getFieldValue and getMainTextValue, because this
     * view holds no editable value.
     */
    @Override
    public SubmitBusinessData getSubmitBusinessData() {
        return null;
    }

    @Override
    public int getResourcesId() {
        return R.layout.item_mile_po;
    }


    /**
     * Works in two passes over showContent, which must stay in the same order. The first pass adds
     * the tabs and finds chooseIndex. The second pass sizes and colours each tab's line, icon and
     * title views.
     */
    @Override
    protected void initData() {
        // Clearing first means a repeated initData rebuilds the row instead of appending a second
        // set of tabs.
        mSlidingTabLayout.removeAllTabs();
        ModelFieldBean modelFieldBean = container.getFieldBean();
        String showStyle = modelFieldBean.getShowStyle();
        String targetValue = (String) modelFieldBean.getTargetField();
        List<Map<String, String>> curSelectValue = null;
        if(selectedValues == null){
            curSelectValue = (List<Map<String, String>>)modelContext.getGlobalModelBean().getFieldData(targetValue);
        }else{
            curSelectValue = selectedValues;
        }

        int chooseIndex = -1;  //当前选中,默认为-1即为没有选中
        // Each entry gives a nodeName for the title and an optional nodeCondition list of maps
        // whose "id" values mark when the step counts as current.
        List<Map<String, Object>> tabList = modelFieldBean.getShowContent();
        //加载Tab
        for(int i=0;i<tabList.size();i++){
            TabLayout.Tab tab = mSlidingTabLayout.newTab();
            Map<String, Object> item =  tabList.get(i);
            if(tab != null && item != null){
                // The number label is 1-based: the first tab gets "1", the fifth gets "5".
                View newView = createTabView(i+1+"",(String) item.get("nodeName"),showStyle);
                tab.setCustomView(newView);
                mSlidingTabLayout.addTab(tab);
                //判断是否选中
                List<Map<String, String>> nodeConditions = (List<Map<String, String>>)item.get("nodeCondition");
                if(nodeConditions != null && nodeConditions.size() > 0 && curSelectValue != null && curSelectValue.size() > 0){
                    // There is no break, so when several tabs match, the last one wins. For
                    // example, matches on tabs 0 and 2 give a chooseIndex of 2.
                    for(Map<String, String> data:nodeConditions){
                        String nodeConditionValueId = data.get("id") ;
                        // Only the first selected map is compared. Further selected values have no
                        // effect.
                        String curSelectValueId = curSelectValue.get(0).get("id"); //  单选
                        if(nodeConditionValueId != null && nodeConditionValueId.equals(curSelectValueId)){
                            chooseIndex = i;
                        }
                    }
                }
            }
        }

        //默认选中的设置
        for(int i=0;i<tabList.size();i++) {
            // The custom view is the one createTabView inflated for this style, so these ids come
            // from whichever of the three item layouts was used.
            View titleView = mSlidingTabLayout.getTabAt(i).getCustomView();
            TextView tv_tab_title = titleView.findViewById(R.id.tv_tab_title);
            TextView tv_mile_line = titleView.findViewById(R.id.tv_mile_line);
            TextView tv_mile_icon = titleView.findViewById(R.id.tv_mile_icon);
            TextView tv_mile_line_pre = titleView.findViewById(R.id.tv_mile_line_pre);
            ViewGroup ll_mile_view = titleView.findViewById(R.id.lay_mile_item);

            //不同样式
            if(!TextUtils.isEmpty(showStyle) && (showStyle.equals("7") || showStyle.equals("9"))){
                //计算宽度时标题最多按几个字算
                int maxTextCount = showStyle.equals("7") ? 10 : 5;
                // Applies only to styles "7" and "9". For style "7", the code further down
                // replaces these widths whenever there are two or more tabs, so here it matters
                // only for a single tab.
                if(tabList.size() > 3){
                    int tab_divider_width1 = DensityUtils.dpToPx(getContext(),90);
                    if(showStyle.equals("7")){
                        // The trailing line is the larger of 90dp and 14dp per title character,
                        // counting at most maxTextCount characters. A title of 8 characters gives
                        // 112dp, and one of 4 characters stays at 90dp.
                        tab_divider_width1 = Math.min(maxTextCount,tv_tab_title.getText().length())* DensityUtils.dpToPx(getContext(),14) >tab_divider_width1
                                ? DensityUtils.dpToPx(getContext(),14)*Math.min(maxTextCount,tv_tab_title.getText().length()) :tab_divider_width1;
                    }else {
                        // Style "9" ignores the title length when there are more than three tabs
                        // and uses a fixed 50dp.
                        tab_divider_width1 = DensityUtils.dpToPx(getContext(),50);
                    }
                    ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                    tl1.width = tab_divider_width1;
                }else if(tabList.size() > 2){
                    //线缩小
                    int tab_divider_width1 = DensityUtils.dpToPx(getContext(),120);
                    // With three tabs the floor is 120dp. Under style "7", a title of 10
                    // characters gives 140dp, because 10 × 14 exceeds 120.
                    if(!showStyle.equals("9")) {
                        tab_divider_width1 = Math.min(maxTextCount,tv_tab_title.getText().length())*DensityUtils.dpToPx(getContext(),14) >tab_divider_width1
                                ? DensityUtils.dpToPx(getContext(),14)*Math.min(maxTextCount,tv_tab_title.getText().length()) :tab_divider_width1;
                    }
                    ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                    tl1.width = tab_divider_width1;
                }else if(tabList.size() > 1){
                    //线放大
                    ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                    // With two tabs, both the leading and the trailing line get 80dp.
                    tl1.width = DensityUtils.dpToPx(getContext(),80);

                    ViewGroup.LayoutParams tl2 = tv_mile_line_pre.getLayoutParams();
                    tl2.width = DensityUtils.dpToPx(getContext(),80);
                }else {
                    // A single tab gets a 360dp trailing line.
                    ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                    tl1.width = DensityUtils.dpToPx(getContext(),360);
                }

            }
            //修改线的长度
            if("7".equals(showStyle)){
                // Style "7" hides the leading line on the first tab and the trailing line on the
                // last, so lines only appear between dots.
                if(i==0){
                    tv_mile_line_pre.setVisibility(View.INVISIBLE);
                    tv_mile_line.setVisibility(View.VISIBLE);
                }else if(i == tabList.size()-1){
                    tv_mile_line.setVisibility(View.INVISIBLE);
                    tv_mile_line_pre.setVisibility(View.VISIBLE);
                }else{
                    tv_mile_line_pre.setVisibility(View.VISIBLE);
                    tv_mile_line.setVisibility(View.VISIBLE);
                }
                // With two tabs, both lines of each tab get 320dp whatever the tab's position.
                if(tabList.size()==2){
                    //长线条 在点之间
                    if(i==0){
                        ViewGroup.LayoutParams pl2 = tv_mile_line_pre.getLayoutParams();
                        pl2.width = DensityUtils.dpToPx(getContext(),320);
                        ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                        tl1.width = DensityUtils.dpToPx(getContext(),320);
                    }else {
                        ViewGroup.LayoutParams pl2 = tv_mile_line_pre.getLayoutParams();
                        pl2.width = DensityUtils.dpToPx(getContext(),320);
                        ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                        tl1.width = DensityUtils.dpToPx(getContext(),320);
                    }
                }else if(tabList.size()==3) {
                    //缩短线
                    ViewGroup.LayoutParams pl2 = tv_mile_line_pre.getLayoutParams();
                    // With three tabs, both lines get 160dp.
                    pl2.width = DensityUtils.dpToPx(getContext(), 160);
                    ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                    tl1.width = DensityUtils.dpToPx(getContext(), 160);
                }else if(tabList.size() > 3){
                    // Worked case with five tabs, titles of 4 characters, density 2 and a 1080px
                    // screen. 56dp is below 90dp, so the width stays 90dp (180px). 5 × 180 = 900
                    // is less than 1080, so each slot becomes 216px, each line gets 108px, and the
                    // tab view gets 216 + 20 = 236px.
                    int  tab_divider_width1 = DensityUtils.dpToPx(getContext(),90);
                    tab_divider_width1 = Math.min(10,tv_tab_title.getText().length())*DensityUtils.dpToPx(getContext(),14) >tab_divider_width1
                            ? DensityUtils.dpToPx(getContext(),14)*Math.min(10,tv_tab_title.getText().length()) :tab_divider_width1;
                    //总宽度不足屏幕宽度时 按屏幕宽度平分
                    if(tabList.size()*tab_divider_width1<DisplayUtil.getScreenWidth(getContext())){
                        tab_divider_width1 = DisplayUtil.getScreenWidth(getContext())/tabList.size();
                    }
                    ViewGroup.LayoutParams pl2 = tv_mile_line_pre.getLayoutParams();
                    pl2.width = tab_divider_width1/2;
                    ViewGroup.LayoutParams tl1 = tv_mile_line.getLayoutParams();
                    tl1.width = tab_divider_width1/2;

                    ViewGroup.LayoutParams tl = titleView.getLayoutParams();
                    tl.width = tab_divider_width1+ DensityUtils.dpToPx(getContext(),10);

                }
            }
            // For style "9", tabs other than the last show only their trailing line. The last tab
            // shows neither line, or only its leading line when there are exactly two tabs.
            if(!TextUtils.isEmpty(showStyle) && showStyle.equals("9")){
                if(i==tabList.size()-1){
                    if(tabList.size() == 2) {
                        tv_mile_line_pre.setVisibility(View.VISIBLE);
                    }else {
                        tv_mile_line_pre.setVisibility(View.GONE);
                    }
                    tv_mile_line.setVisibility(View.GONE);
                }else {
                    tv_mile_line_pre.setVisibility(View.GONE);
                    tv_mile_line.setVisibility(View.VISIBLE);
                }

                if(tabList.size() == 2){
                    // With two tabs under style "9", the tab layout takes its content width
                    // instead of its laid-out width.
                    mSlidingTabLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }

            //选中
            if(i==chooseIndex){
                // The chosen tab is fully opaque and gets the highlighted colours. Under the
                // default style, its background artwork is picked by position: head for the first
                // tab, foot for the last, middle otherwise.
                titleView.setAlpha(1f);
                if(!TextUtils.isEmpty(showStyle) && showStyle.equals("9")){
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z6));
                    tv_mile_line.setBackgroundResource(R.drawable.shape_line_xu);
                    tv_mile_icon.setBackgroundResource(R.drawable.shape_oval_c12_10);
                    if(tabList.size() == 2) {
                        tv_mile_line_pre.setBackgroundResource(R.drawable.shape_line_xu_light);
                        // With two tabs under style "9", the chosen tab's leading line is the
                        // light dashed shape at half opacity.
                        tv_mile_line_pre.setAlpha(0.5f);
                    }
                }else if(!TextUtils.isEmpty(showStyle) && showStyle.equals("7")){
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z6));
                    tv_mile_line.setBackgroundResource(R.color.Z6);
                    tv_mile_icon.setBackgroundResource(R.drawable.shape_circle_blue);
                    tv_mile_line_pre.setBackgroundResource(R.color.Z6);
                    tv_mile_line_pre.setAlpha(0.5f);
                }else {
                    tv_tab_title.setTextColor(getResources().getColor(R.color.white));
                    ll_mile_view.setBackgroundResource(R.drawable.icon_mile_bg);
                    //末尾图标
                    if(i==tabList.size()-1){
                        ll_mile_view.setBackgroundResource(R.drawable.icon_mile_bg_foot);
                    }else if(i==0){
                        ll_mile_view.setBackgroundResource(R.drawable.icon_mile_bg_head);
                    }else {
                        ll_mile_view.setBackgroundResource(R.drawable.icon_mile_bg);
                    }
                }
            }else if(i<=chooseIndex){
                //选中项之前的节点
                titleView.setAlpha(0.5f);
                // Equality was handled above, so this branch covers only tabs before chooseIndex,
                // drawn at half opacity. When chooseIndex is -1, no tab gets here.
                if(!TextUtils.isEmpty(showStyle) && showStyle.equals("9")){
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z6));
                    tv_mile_line.setBackgroundResource(R.drawable.shape_line_xu_light);
                    tv_mile_icon.setBackgroundResource(R.drawable.shape_oval_c12_10);
                }else if(!TextUtils.isEmpty(showStyle) && showStyle.equals("7")){
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z6));
                    tv_mile_line.setBackgroundResource(R.color.Z6);
                    tv_mile_line_pre.setBackgroundResource(R.color.Z6);
                    tv_mile_icon.setBackgroundResource(R.drawable.shape_circle_blue_lignt);
                }else {
                    // Under the default style, the tab just before the chosen one gets a plain
                    // white background, and earlier tabs get the unselected artwork.
                    if(i==chooseIndex-1){
                        ll_mile_view.setBackgroundResource(R.color.white);
                    }else {
                        ll_mile_view.setBackgroundResource(R.drawable.icon_mile_un_bg);
                    }
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z3));
                }

            }else {
                // This branch covers tabs after the chosen one, and every tab when nothing
                // matched, drawn fully opaque in grey.
                titleView.setAlpha(1f);
                if(!TextUtils.isEmpty(showStyle) && showStyle.equals("9")){
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z11));
                    tv_mile_line.setBackgroundResource(R.drawable.shape_line_xu_gray);
                    tv_mile_icon.setBackgroundResource(R.drawable.shape_oval_gray_10);
                    // With two tabs, the tab right after the chosen one gets the active dashed
                    // leading line instead of the grey one.
                    if(i == chooseIndex + 1 && tabList.size() == 2) {
                        tv_mile_line_pre.setBackgroundResource(R.drawable.shape_line_xu);
                    }else {
                        tv_mile_line_pre.setBackgroundResource(R.drawable.shape_line_xu_gray);
                    }
                }else if(!TextUtils.isEmpty(showStyle) && showStyle.equals("7")){
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z11));
                    tv_mile_line.setBackgroundResource(R.color.text_gray_dip);
                    tv_mile_icon.setBackgroundResource(R.drawable.shape_circle_gray);
                    // The leading line of the tab right after the chosen one uses the same Z6
                    // colour as the chosen tab's lines. Later tabs stay grey.
                    if(i == chooseIndex + 1) {
                        tv_mile_line_pre.setBackgroundResource(R.color.Z6);
                    }else {
                        tv_mile_line_pre.setBackgroundResource(R.color.text_gray_dip);
                    }
                }else {
                    // Under the default style, the last unreached tab gets a white background
                    // instead of the unselected artwork.
                    if(i==tabList.size()-1){
                        ll_mile_view.setBackgroundResource(R.color.white);
                    }else {
                        ll_mile_view.setBackgroundResource(R.drawable.icon_mile_un_bg);
                    }
                    tv_tab_title.setTextColor(getResources().getColor(R.color.Z11));
                }

            }
        }

        if(tabList.size() > 3){
            // More than three tabs scroll sideways. Up to three tabs share the width in fixed
            // mode.
            mSlidingTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }else{
            mSlidingTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        //默认选中
        final int curSelectedIndex = chooseIndex;
        if(curSelectedIndex >= 0){
            // The selection runs 100 ms later through the tab layout's queue rather than inline.
            // It is skipped when no tab matched and chooseIndex stays -1.
            mSlidingTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSlidingTabLayout.getTabAt(curSelectedIndex).select();
                }
            },100);

        }

        // Runs after the tabs are added. Each tab's container view gets its index as a tag and is
        // made non-clickable so taps do not pick a step. The posted select() above is a direct
        // call, so it is not blocked.
        for (int i = 0; i < mSlidingTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mSlidingTabLayout.getTabAt(i);
            if(tab != null && tab.getCustomView() != null){
                View parentView = (View) tab.getCustomView().getParent();
                parentView.setTag(Integer.valueOf(i));
                parentView.setClickable(false);
            }
        }
    }

    @Override
    public Map<String, Object> getValueMap(int way) {
        return null;
    }

    @Override
    public CollectDataBean getCollectSubmitData() {
        // Reuses the base collect bean and only attaches a fixed instruction text.
        CollectDataBean collectDataBean = getBaseCollectBean();
        collectDataBean.setCollectInstructions("字段设置的控件不支持");
        return collectDataBean;
    }
    @Override
    public CheckInfo validate(int validateType) {
        return null;
    }

    @Override
    public boolean isValueEmpty() {
        // Reports false whatever the selection is.
        return false;
    }

    //创建View
    public View createTabView(String tabString,String title,String showStyle){
        // Picks one of three item layouts: style "9", style "7", or any other value including
        // empty or null. Every layout receives the title, but only the style "9" layout writes
        // tabString into its icon.
        View v = null;
        TextView tvTitle = null;
        if(!TextUtils.isEmpty(showStyle) && showStyle.equals("9")){
            v = LayoutInflater.from(getContext()).inflate(R.layout.layout_mile_item_1, null);
            tvTitle = v.findViewById(R.id.tv_tab_title);
            TextView tvTab = v.findViewById(R.id.tv_mile_icon);
            tvTab.setText(tabString);
        }else if(!TextUtils.isEmpty(showStyle) && showStyle.equals("7")){
            v = LayoutInflater.from(getContext()).inflate(R.layout.layout_mile_item_2, null);
            tvTitle = v.findViewById(R.id.tv_tab_title);
        }else {
            v = LayoutInflater.from(getContext()).inflate(R.layout.layout_mile_item_3, null);
            tvTitle = v.findViewById(R.id.tv_tab_title);
        }
        tvTitle.setText(title);
        return v;
    }

    @Override
    public Object getFieldValue(String key) {
        return null;
    }

    /**
     * initView, updateView and refreshEditState do nothing, because all building and styling
     * happens in initData.
     */
    @Override
    public void initView() {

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


}
