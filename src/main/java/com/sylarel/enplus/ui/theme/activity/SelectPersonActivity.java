/*
 * Lets the user tick people who share data in a theme app and opens the comparison screen for the
 * ticked ones. onCreate reads the template, view and range ids plus the earlier picks from the
 * intent. initView binds a select-mode adapter to persons, where a tap flips a row's own select
 * flag. initData fetches the shared users for templateId and pre-ticks the ones whose id is among
 * the earlier picks. The compare action collects ticked rows, starts ComparaActivity and finishes
 * with RESULT_OK. persons is final and given to the adapter once; loads clear and refill it in
 * place, then notify the adapter.
 */
package com.sylarel.enplus.ui.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.model.adapter.SelectRemindAdapter;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对比人员: the people sharing data in a theme app; the ones picked are compared in
 * {@link ComparaActivity}. Extras: templateId, viewId, dataRange, and "select" (the people
 * picked before).
 */
public class SelectPersonActivity extends BaseActivity {

    private RecyclerView personRv;
    private SelectRemindAdapter adapter;
    private final List<QueryTabs> persons = new ArrayList<>();
    private String templateId;
    private String viewId;
    private String dataRange;
    private List<QueryTabs> preselected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        templateId = intent.getStringExtra("templateId");
        viewId = intent.getStringExtra("viewId");
        dataRange = intent.getStringExtra("dataRange");
        // The cast is unchecked. Without a "select" extra this is null, which isPreselected treats
        // as nothing picked before.
        preselected = (List<QueryTabs>) intent.getSerializableExtra("select");
        setContentViewId(R.layout.activity_theme_select_person);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("选择对比人员");
        titlebar.setAction1Text("对比", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compare();
            }
        });
        personRv = findViewById(R.id.theme_select_person_rv);
        personRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectRemindAdapter(persons, this);
        adapter.setSelectMode(true);
        adapter.setOnTabClickListener(new SelectRemindAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(QueryTabs tab, int position) {
                // Selection lives in the QueryTabs beans themselves, which compare reads back from
                // persons. notifyItemChanged redraws only the tapped row.
                tab.setSelect(!tab.isSelect());
                adapter.notifyItemChanged(position);
            }
        });
        personRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        ApiManager.getWidgetService().getSharedTabs(templateId)
                .compose(new BaseDataTransformer<List<QueryTabs>>())
                .subscribe(getSubscriber(new ApiCallback<List<QueryTabs>>() {
                    @Override
                    public void onSuccess(List<QueryTabs> data) {
                        // Clearing first means a reload never keeps old rows. On a null or empty
                        // reply the list is hidden and the no-data view is shown instead.
                        persons.clear();
                        if (data == null || data.isEmpty()) {
                            personRv.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                            return;
                        }
                        for (QueryTabs tab : data) {
                            // This overwrites any flag the fetched bean carried. For example, with
                            // earlier picks of ids a and c, and a reply of a, b and c, only rows a
                            // and c start ticked.
                            tab.setSelect(isPreselected(tab));
                            persons.add(tab);
                        }
                        personRv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 2));
    }

    private boolean isPreselected(QueryTabs tab) {
        // Matching is by id only. A tab with no id is never pre-ticked, even when an earlier pick
        // also has a null id.
        if (preselected == null || tab.getId() == null) {
            return false;
        }
        for (QueryTabs picked : preselected) {
            // tab's id is known to be non-null here, so an earlier pick with a null id simply does
            // not match.
            if (tab.getId().equals(picked.getId())) {
                return true;
            }
        }
        return false;
    }

    private void compare() {
        // The selected list keeps the order of persons, not the order the rows were tapped.
        List<QueryTabs> selected = new ArrayList<>();
        for (QueryTabs tab : persons) {
            if (tab.isSelect()) {
                selected.add(tab);
            }
        }
        // With nothing ticked, a toast is shown and the screen stays open.
        if (selected.isEmpty()) {
            showToast("请选择对比人员");
            return;
        }
        ComparaActivity.start(this, viewId, templateId, selected, dataRange);
        // The result carries no data intent; it only tells the opener that a comparison was
        // started.
        setResult(RESULT_OK);
        finish();
    }
}
