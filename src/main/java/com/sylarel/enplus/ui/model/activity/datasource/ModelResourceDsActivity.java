/*
 * Builds a tree picker on top of ModelResourceService. The main list shows the children of the
 * current group, which is the last entry of pathList or "0" at the top, and loads ten rows per
 * page with more fetched by pull-up. The search list shows service results further filtered by
 * name. Both adapters share selectedMap, keyed by id and seeded from the incoming item object, so
 * a tick shows in both lists. A single pick finishes at once, while a multiple pick finishes on
 * the sure button. Back and the path crumbs move up levels, and each level change resets paging
 * and rebuilds the path row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.circulardragmenu.OperaBtnView;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.model.adapter.CommonTreeDsAdapter;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;
import com.sylarel.enplus.ui.model.bean.ModelIntent;
import com.sylarel.enplus.ui.model.pub.ModelResourceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks resources (rooms, cars, goods) for a resource field or a resource view. Resource groups
 * open into their resources, with the path shown above the list; a search lists matching
 * resources. A single pick returns at once, a multiple pick on the sure button. The result is
 * the ModelIntent under "model_intent" whose item object is the list of {id, name} maps.
 */
public class ModelResourceDsActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, ClearableEditText.OnEditChangeDelegate {

    /**
     * A reply of exactly this many rows is taken to mean more may follow, and any shorter reply
     * turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.bill_common_ds_search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.title_title_txt)
    TextView titleTxt;
    @BindView(R.id.bill_common_ds_listview)
    ListView listview;
    @BindView(R.id.bill_common_ds_search_lv)
    ListView searchLv;
    @BindView(R.id.bill_common_content_refresh)
    PullToRefreshLayout contentRefresh;
    @BindView(R.id.bill_common_search_refresh)
    PullToRefreshLayout searchRefresh;
    @BindView(R.id.bill_common_ds_path_layout)
    LinearLayout pathLayout;
    @BindView(R.id.operation_view)
    OperaBtnView operationView;

    private ModelIntent modelIntent;
    /**
     * This stays false, meaning single pick, unless the item map carries the key.
     */
    private boolean isMultiSelect;
    /**
     * Both lists share this service; each load sets its own delegate just before calling getData.
     */
    private ModelResourceService resourceService;

    private CommonTreeDsAdapter adapter;
    private CommonTreeDsAdapter searchAdapter;
    private final List<ModelDsBean> dataList = new ArrayList<>();
    private final List<ModelDsBean> searchDataList = new ArrayList<>();
    /**
     * Because this is a LinkedHashMap, pick order is kept, and confirmSelect returns the picks in
     * that order.
     */
    private final Map<String, ModelDsBean> selectedMap = new LinkedHashMap<>();
    /** The groups opened so far; the last one is the one listed. */
    private final List<ModelDsBean> pathList = new ArrayList<>();

    /**
     * The main list and the search list keep separate page counters, and both start at 1.
     */
    private int mainPageNo = 1;
    private int searchPageNo = 1;
    /**
     * An empty keyword means no search is active, which onTextChange relies on.
     */
    private String searchKeyword = "";

    public static void start(Activity activity, ModelIntent modelIntent, int requestCode) {
        Intent intent = new Intent(activity, ModelResourceDsActivity.class);
        intent.putExtra("model_intent", modelIntent);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_model_resource_ds);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        modelIntent = (ModelIntent) getIntent().getSerializableExtra("model_intent");
        if (modelIntent == null) {
            modelIntent = new ModelIntent();
        }
        // The value is read only when the key exists and is cast to Boolean, then unboxed.
        if (modelIntent.isItemMapKey("isMultiSelect")) {
            isMultiSelect = (boolean) modelIntent.getItemMapValue("isMultiSelect");
        }
        // Only map items with a non-null id are pre-picked; a numeric id 12 becomes "12" so it
        // matches the string ids of loaded rows, and a null name becomes "".
        if (modelIntent.getItemObj() instanceof List) {
            for (Object item : (List) modelIntent.getItemObj()) {
                if (item instanceof Map && ((Map) item).get("id") != null) {
                    ModelDsBean bean = new ModelDsBean();
                    bean.setId(String.valueOf(((Map) item).get("id")));
                    Object name = ((Map) item).get("name");
                    bean.setName(name == null ? "" : String.valueOf(name));
                    bean.setSelect(true);
                    selectedMap.put(bean.getId(), bean);
                }
            }
        }
        // An empty field name falls back to a fixed title, and this text also becomes the first
        // crumb in refreshPath.
        titleTxt.setText(TextUtils.isEmpty(modelIntent.getFieldName()) ? "请选择" : modelIntent.getFieldName());
        // The sure button appears only for multiple pick; cancel stays hidden until refreshPath
        // finds an opened group.
        sureIv.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        cancelIv.setVisibility(View.GONE);
        operationView.setVisibility(View.GONE);

        // The adapter is told its mode as "2" for multiple pick or "1" for single pick.
        String selectMode = isMultiSelect ? "2" : "1";
        adapter = new CommonTreeDsAdapter(this, dataList, selectedMap, selectMode, null);
        adapter.setSelectListener(new SelectListener());
        listview.setAdapter(adapter);
        // Each list's listener holds its own row list, so the position it receives indexes the
        // matching adapter.
        listview.setOnItemClickListener(new ItemClickListener(dataList, false));

        searchAdapter = new CommonTreeDsAdapter(this, searchDataList, selectedMap, selectMode, null);
        searchAdapter.setSelectListener(new SelectListener());
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new ItemClickListener(searchDataList, true));

        // Pull-to-refresh is off and only load-more is used, on both lists.
        contentRefresh.setCanRefresh(false);
        contentRefresh.setCanLoadMore(true);
        contentRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
            }

            @Override
            public void loadMore() {
                // The page number is bumped before loading, so the next page is appended to the
                // rows already shown.
                mainPageNo++;
                loadData();
            }
        });
        searchRefresh.setCanRefresh(false);
        searchRefresh.setCanLoadMore(true);
        searchRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
            }

            @Override
            public void loadMore() {
                searchPageNo++;
                loadSearchData();
            }
        });
        // The search list stays hidden until a search is submitted.
        searchRefresh.setVisibility(View.GONE);
        searchEdit.setOnEditChangeDelegate(this);
        searchEdit.setOnEditorActionListener(this);

        resourceService = new ModelResourceService(this);
        resourceService.setIntent(modelIntent);
    }

    @Override
    public void initData() {
        // The path row is built first, so the top crumb is present before any rows arrive.
        refreshPath();
        loadData();
    }

    /** The id of the group listed now, "0" for the top level. */
    private String currentParentId() {
        // With the path [A id 5, B id 9], the current parent is "9".
        return pathList.isEmpty() ? "0" : pathList.get(pathList.size() - 1).getId();
    }

    private void loadData() {
        resourceService.setDelegate(new DataCallback<List<ModelDsBean>>() {
            @Override
            public void onResult(List<ModelDsBean> list) {
                contentRefresh.finishLoadMore();
                // Ten rows keep load-more on, while seven rows or a null reply turn it off.
                contentRefresh.setCanLoadMore(list != null && list.size() == PAGE_SIZE);
                if (list != null) {
                    // New rows are appended rather than replacing the list; reloadMain clears the
                    // list when the level changes.
                    dataList.addAll(markSelected(list));
                }
                adapter.notifyDataSetChanged();
                // The no-data check is made on the whole list, so an empty later page does not
                // hide rows already shown.
                if (dataList.isEmpty()) {
                    dataErrorView.setNodata();
                } else {
                    dataErrorView.hide();
                }
            }
        });
        resourceService.getData(currentParentId(), null, mainPageNo);
    }

    private void loadSearchData() {
        resourceService.setDelegate(new DataCallback<List<ModelDsBean>>() {
            @Override
            public void onResult(List<ModelDsBean> list) {
                searchRefresh.finishLoadMore();
                // Load-more is judged on the raw reply size before the name filter, so a reply of
                // 10 that keeps 3 still allows more.
                searchRefresh.setCanLoadMore(list != null && list.size() == PAGE_SIZE);
                if (list != null) {
                    for (ModelDsBean bean : markSelected(list)) {
                        // Rows are filtered again locally: only names containing the keyword are
                        // kept, and rows with a null name are dropped.
                        if (bean.getName() != null && bean.getName().contains(searchKeyword)) {
                            searchDataList.add(bean);
                        }
                    }
                }
                searchAdapter.notifyDataSetChanged();
                if (searchDataList.isEmpty()) {
                    dataErrorView.setNodata();
                } else {
                    dataErrorView.hide();
                }
            }
        });
        // The open group's id is sent along with the keyword.
        resourceService.getData(currentParentId(), searchKeyword, searchPageNo);
    }

    private List<ModelDsBean> markSelected(List<ModelDsBean> list) {
        for (ModelDsBean bean : list) {
            // Each fresh row is re-marked from selectedMap, so picks made earlier, including
            // pre-picks, show as ticked.
            bean.setSelect(selectedMap.containsKey(bean.getId()));
        }
        return list;
    }

    /** Rebuilds the path row: the field's name, then each opened group. */
    private void refreshPath() {
        pathLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The loop starts at -1 for the title crumb, so a path of 2 groups gives 3 crumbs at
        // levels -1, 0 and 1.
        for (int i = -1; i < pathList.size(); i++) {
            View item = inflater.inflate(R.layout.view_multi_level_title, pathLayout, false);
            TextView nameTv = item.findViewById(R.id.name_tv);
            ImageView tagIv = item.findViewById(R.id.tag_iv);
            nameTv.setText(i < 0 ? titleTxt.getText() : pathList.get(i).getName());
            // Only the last crumb has no arrow; with an empty path that is the title crumb, since
            // -1 equals size - 1.
            tagIv.setVisibility(i == pathList.size() - 1 ? View.GONE : View.VISIBLE);
            final int level = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLevel(level);
                }
            });
            pathLayout.addView(item);
        }
        // Cancel is shown only while inside a group.
        cancelIv.setVisibility(pathList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Goes back to the given path level, -1 being the top. */
    private void openLevel(int level) {
        // The path is trimmed to level + 1 entries: level -1 empties it, and level 0 keeps only
        // the first group. Tapping the last crumb trims nothing but still reloads.
        while (pathList.size() > level + 1) {
            pathList.remove(pathList.size() - 1);
        }
        reloadMain();
    }

    /**
     * Resetting the page number and rows before reloading makes the new level start again at page
     * 1.
     */
    private void reloadMain() {
        mainPageNo = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshPath();
        loadData();
    }

    private void toggle(ModelDsBean bean) {
        // Tapping a row that is already picked unpicks it; in single mode this leaves nothing
        // picked, so the activity does not finish.
        if (selectedMap.containsKey(bean.getId())) {
            selectedMap.remove(bean.getId());
            bean.setSelect(false);
        } else {
            // In single mode, old picks are untickled before the map is cleared, so the rows
            // showing them untick too.
            if (!isMultiSelect) {
                for (ModelDsBean old : selectedMap.values()) {
                    old.setSelect(false);
                }
                selectedMap.clear();
            }
            selectedMap.put(bean.getId(), bean);
            bean.setSelect(true);
        }
        // Both adapters are refreshed because they share the same map.
        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
        // A single pick returns the moment a row is chosen.
        if (!isMultiSelect && !selectedMap.isEmpty()) {
            confirmSelect();
        }
    }

    private void confirmSelect() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (ModelDsBean bean : selectedMap.values()) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", bean.getId());
            item.put("name", bean.getName());
            result.add(item);
        }
        // With no picks the item object is set to null instead of an empty list; the other
        // ModelIntent fields are kept as they came in.
        modelIntent.setItemObj(result.isEmpty() ? null : result);
        Intent data = new Intent();
        data.putExtra("model_intent", modelIntent);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    @OnClick({R.id.title_back_iv, R.id.title_cancel_iv, R.id.title_sure_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                // Back goes through onBackPressed, so it moves up a level before leaving.
                onBackPressed();
                break;
            case R.id.title_cancel_iv:
                // Cancel finishes without calling setResult.
                finish();
                break;
            case R.id.title_sure_iv:
                confirmSelect();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!pathList.isEmpty()) {
            // A path of size 2 opens level 0 and keeps the first group, while size 1 opens level
            // -1, the top.
            openLevel(pathList.size() - 2);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is taken when the search is submitted; an empty keyword still runs a
            // search, and every name contains "".
            searchKeyword = v.getText().toString();
            searchPageNo = 1;
            searchDataList.clear();
            searchAdapter.notifyDataSetChanged();
            contentRefresh.setVisibility(View.GONE);
            searchRefresh.setVisibility(View.VISIBLE);
            loadSearchData();
        }
        // Returning false lets the editor's default action for the key still run.
        return false;
    }

    @Override
    public void onTextChange(String text) {
        // This acts only when the text is cleared after a search was active, and it switches back
        // to the main list. The error view is hidden only if the main list has rows.
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(searchKeyword)) {
            searchKeyword = "";
            searchDataList.clear();
            searchRefresh.setVisibility(View.GONE);
            contentRefresh.setVisibility(View.VISIBLE);
            searchAdapter.notifyDataSetChanged();
            if (!dataList.isEmpty()) {
                dataErrorView.hide();
            }
        }
    }

    /** The select box of a row. */
    class SelectListener implements CommonTreeDsAdapter.OnDsSelectListener {
        @Override
        public void onSelect(ModelDsBean bean) {
            // The select box toggles directly, without the group and occupied checks that a row
            // tap applies.
            toggle(bean);
        }
    }

    /** A tap on a row: a group opens, a resource is picked. */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        private final List<ModelDsBean> rows;
        private final boolean search;

        ItemClickListener(List<ModelDsBean> rows, boolean search) {
            this.rows = rows;
            this.search = search;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ModelDsBean bean = rows.get(position);
            // A row opens as a group only when it has children and showChild is set; otherwise a
            // tap tries to pick it.
            if (bean.hasChildren() && bean.isShowChild()) {
                if (search) {
                    // onTextChange is also called directly, which does nothing if the text-change
                    // delegate already ran, since searchKeyword is then empty.
                    searchEdit.setText("");
                    onTextChange("");
                }
                pathList.add(bean);
                reloadMain();
            } else if (!"1".equals(bean.getOccupyStatus())) {
                toggle(bean);
            }
        }
    }
}
