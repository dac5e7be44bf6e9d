/*
 * Lets the user set sign-in record filters and hands them back to the caller. start sends the
 * current filter maps and the name of the calling fragment. initData rebuilds the filter list from
 * them with initFilterItems, then builds one date or select view per entry in contentLayout and
 * keeps each in filterViews. The title-bar confirm action runs submitFilter, which reads a
 * condition map from every view and returns them as the activity result.
 */
package com.sylarel.enplus.ui.model.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.fragment.ModelSignInPersonFragment;
import com.sylarel.enplus.ui.model.fragment.SignInRecordListFragment;
import com.sylarel.enplus.ui.model.modelviews.ModelSignInFilterDateView;
import com.sylarel.enplus.ui.model.modelviews.ModelSignInFilterSelectView;
import com.sylarel.enplus.ui.model.pub.FieldType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到记录的筛选条件页
 */

public class ModelSignInFilterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_content)
    LinearLayout contentLayout;
    /**
     * Filter entries, each a map with name, nameVariable, value and colType keys; initFilterItems
     * replaces it with a list whose entries depend on pageSource.
     */
    private List<Map<String, Object>> filterItems;
    /**
     * Views in the same order as filterItems. They are held as Object so both date and select
     * views fit, and submitFilter tells them apart with instanceof.
     */
    private List<Object> filterViews;
    /**
     * The select view for createId, kept so onActivityResult can pass request-code 1007 results to
     * it; null until initData builds it.
     */
    private ModelSignInFilterSelectView createIdView;
    /**
     * Simple class name of the fragment that opened this screen. It decides which filters exist
     * and which view hides its bottom line.
     */
    private String pageSource;

    public static void start(Activity activity, List<Map<String, Object>> items,
                             String pageSource, int REQUEST_CODE) {
        Intent i = new Intent(activity, ModelSignInFilterActivity.class);
        // items must be an ArrayList, or this cast throws ClassCastException; it travels as a
        // Serializable extra, and the caller receives the result under REQUEST_CODE.
        i.putExtra("model_filter", (ArrayList<Map<String, Object>>) items);
        i.putExtra("page_source", pageSource);
        activity.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewId(R.layout.activity_model_sign_in_filter);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("筛选");
        if (UserSession.getUserInfoOrDefault().getPreferences().isDisplayOperaTxt(true)) {
            titlebar.setAction1WithTitle("a00_01_yc_qd", "确认", this);
        } else {
            titlebar.setAction1("a00_01_yc_qd", this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        filterItems = (List<Map<String, Object>>) getIntent().getSerializableExtra("model_filter");
        pageSource = getIntent().getStringExtra("page_source");
        // Must run after pageSource is read, because initFilterItems branches on it; it replaces
        // filterItems before the loop below reads it.
        initFilterItems();

        // Old views are cleared so a repeated initData does not stack duplicate rows.
        contentLayout.removeAllViews();
        filterViews = new ArrayList<>();
        // Only singinTime, createId and status get a view; initFilterItems has already dropped
        // every other key.
        for (Map<String, Object> map : filterItems) {
            if ("singinTime".equals(map.get("nameVariable"))) {
                ModelSignInFilterDateView view = new ModelSignInFilterDateView(this, map);
                contentLayout.addView(view);
                filterViews.add(view);
            } else if ("createId".equals(map.get("nameVariable")) ||
                    "status".equals(map.get("nameVariable"))) {
                ModelSignInFilterSelectView view = new ModelSignInFilterSelectView(this, map);
                // The bottom line is hidden on the last view of each page: createId is last for
                // the record list (singinTime, createId), and status is last for the person list
                // (createId, status).
                if ((SignInRecordListFragment.class.getSimpleName().equals(pageSource) && "createId".equals(map.get("nameVariable"))) ||
                        (ModelSignInPersonFragment.class.getSimpleName().equals(pageSource) && "status".equals(map.get("nameVariable")))) {
                    view.hideBottomLine();
                }
                contentLayout.addView(view);
                filterViews.add(view);
                if ("createId".equals(map.get("nameVariable"))) {
                    createIdView = view;
                }
            }
        }
    }

    /**
     * Builds a fresh list in a fixed order. It reuses an incoming map when one has the same
     * nameVariable and otherwise adds a new entry with an empty value. Example: for
     * SignInRecordListFragment with input [{nameVariable=createId, value=u1}], the result is [new
     * DATE singinTime entry, the given createId map]. For any page source other than the two
     * fragments, only createId is present. Entries with other keys are dropped.
     */
    private void initFilterItems() {
        List<Map<String, Object>> items = new ArrayList<>();
        if (SignInRecordListFragment.class.getSimpleName().equals(pageSource)) {
            if (!hasFilter("singinTime")) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", "签到日期");
                map.put("nameVariable", "singinTime");
                map.put("value", "");
                map.put("colType", FieldType.DATE.getmCode());
                items.add(map);
            } else {
                items.add(getFilter("singinTime"));
            }
        }
        if (!hasFilter("createId")) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", "签到人员");
            map.put("nameVariable", "createId");
            map.put("value", "");
            map.put("colType", FieldType.SELECT.getmCode());
            items.add(map);
        } else {
            items.add(getFilter("createId"));
        }
        if (ModelSignInPersonFragment.class.getSimpleName().equals(pageSource)) {
            if (!hasFilter("status")) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", "签到状态");
                map.put("nameVariable", "status");
                map.put("value", "");
                map.put("colType", FieldType.SELECT.getmCode());
                items.add(map);
            } else {
                items.add(getFilter("status"));
            }
        }
        filterItems = items;
    }

    /**
     * A null or empty filterItems means no key exists, so on a first open every entry is created
     * new.
     */
    private boolean hasFilter(String key) {
        if (filterItems == null || filterItems.size() == 0) {
            return false;
        }
        for (Map<String, Object> map : filterItems) {
            Object subKey = map.get("nameVariable");
            if (key.equals(subKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first map whose nameVariable matches, so later duplicates are ignored. It
     * returns null when there is no match; initFilterItems avoids that case by calling hasFilter
     * first.
     */
    private Map<String, Object> getFilter(String name) {
        if (filterItems == null || filterItems.size() == 0) {
            return null;
        }
        for (Map<String, Object> map : filterItems) {
            Object subKey = map.get("nameVariable");
            if (name.equals(subKey)) {
                return map;
            }
        }
        return null;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        submitFilter();
    }

    /**
     * 提交筛选条件
     */
    private void submitFilter() {
        // Views whose getConditionMap returns null add nothing, so the list may be shorter than
        // filterViews or even empty; it is sent back either way.
        List<Map<String, Object>> items = new ArrayList<>();
        if (filterViews != null && filterViews.size() > 0) {
            for (Object o : filterViews) {
                if (o instanceof ModelSignInFilterDateView) {
                    ModelSignInFilterDateView view = (ModelSignInFilterDateView) o;
                    Map<String, Object> map = view.getConditionMap();
                    if (map != null) {
                        items.add(map);
                    }
                } else if (o instanceof ModelSignInFilterSelectView) {
                    ModelSignInFilterSelectView view = (ModelSignInFilterSelectView) o;
                    Map<String, Object> map = view.getConditionMap();
                    if (map != null) {
                        items.add(map);
                    }
                }
            }
        }
        Intent intent = new Intent();
        // The ArrayList goes out as Serializable under extra_data, and the caller reads it back as
        // a list of maps.
        intent.putExtra("extra_data", (Serializable) items);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The decision rests on the request code, the createId view and the presence of a
        // ModelIntent extra, not on resultCode.
        if (requestCode == 1007 && createIdView != null) {
            if (data != null && data.hasExtra("model_intent")) {
                ModelIntent modelIntent = (ModelIntent) data.getSerializableExtra("model_intent");
                if (modelIntent == null) {
                    return;
                }
                createIdView.handleSelectResult(requestCode, modelIntent);
            }
        }
    }
}
