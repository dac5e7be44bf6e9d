/*
 * Shows related records as pages of a ViewPager. onCreate reads record ids and optional data and
 * head lists from the launching Intent. When an "intent" extra is present, it also reads a
 * ModelIntent whose load type and field bean decide the content. initView then builds either one
 * ModelCheckFragment per model in contentList in "api" mode or a single fragment over the passed
 * lists, and hides the tab strip unless there is more than one page.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.fragment.ModelCheckFragment;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModeRelevanceManagerListActivity extends BaseActivity implements View.OnClickListener, ObjectCallback {

    @BindView(R.id.content_vp)
    ScrollViewPager mViewPager;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;

    private List<BaseFragment> fragments;// fragment集合
    private ThemeFragmentAdapter pagerAdapter;// fragment适配器

    private ModelIntent modelIntent;
    private ModelFieldBean fieldBean;
    private List<Map<String, Object>> contentList;
    private String loadType;

    protected String mainId;
    protected String detailId;
    protected String subId;

    ArrayList<Map<String, Object>> dataReList;
    ArrayList<Map<String, Object>> headReList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These ids are forwarded unchanged to every api-mode fragment.
        mainId =  getIntent().getStringExtra("mainId");
        detailId = getIntent().getStringExtra("detailId");
        subId = getIntent().getStringExtra("subId");

        // Either list may be absent; in non-api mode a null data list is replaced with an empty
        // one, while the head list is passed on as is.
        dataReList = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("dataReList");
        headReList = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("headReList");

        if (getIntent().hasExtra("intent")) {
            modelIntent = (ModelIntent) getIntent().getSerializableExtra("intent");

            loadType = StrUtils.valueOf(modelIntent.getItemMapValue("load_type"));
            fieldBean = (ModelFieldBean) modelIntent.getItemObj();
            // The power bean's show content wins when present, otherwise the field bean's own is
            // used; without the "intent" extra contentList stays null.
            if (fieldBean != null && fieldBean.getPowerBean() != null && fieldBean.getPowerBean().getShowContent() != null) {
                contentList = fieldBean.getPowerBean().getShowContent();
            } else if (fieldBean != null) {
                contentList = fieldBean.getShowContent();
            }
        }
        setContentViewId(R.layout.activity_model_relevance);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        int count;
        fragments = new ArrayList<>();
        if ("api".equals(loadType)) {
            // Only the presence of the "title" key matters: with it the fixed title is shown,
            // without it the field's app name.
            if (!modelIntent.isItemMapKey("title")) {
                titlebar.setMainTitle(fieldBean.getAppFieldName());
            }else{
                titlebar.setMainTitle("关联查看");
            }
            // contentList may be unset in api mode; it then counts as having no models.
            count = contentList == null ? 0 : contentList.size();
            ArrayList<String> titles = new ArrayList<>();
            // Each entry gives a tab title from "modelName" and a fragment model id from
            // "modelId"; every fragment also receives the whole contentList and the three record
            // ids.
            for (int i = 0; i < count; i++) {
                String utid = StrUtils.valueOf(contentList.get(i).get("modelId"));
                titles.add(StrUtils.valueOf(contentList.get(i).get("modelName")));
                fragments.add(ModelCheckFragment.newInstance(modelIntent, fieldBean, contentList, utid, mainId, detailId, subId, titlebar));
            }
            pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[]{}));
        } else {
            this.titlebar.setMainTitle("关联查看");
            count = 1;
            if (dataReList == null) {
                dataReList = new ArrayList<>();
            }
            fragments.add(ModelCheckFragment.newInstanceForHeads(dataReList, headReList, titlebar));
            // The single page gets an empty tab title.
            pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragments, new String[]{""});
        }

        mViewPager.setAdapter(pagerAdapter);
        // The ViewPager keeps up to two pages on each side of the current one alive instead of
        // rebuilding them.
        mViewPager.setOffscreenPageLimit(2);
        mSlidingTabLayout.setViewPager(mViewPager);
        // count is always 1 outside api mode, so the tab strip can only appear in api mode with
        // two or more models.
        if (count > 1) {
            mSlidingTabLayout.setVisibility(View.VISIBLE);
        } else {
            mSlidingTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResult(Object object) {

    }
}
