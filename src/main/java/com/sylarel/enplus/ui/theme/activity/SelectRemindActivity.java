/*
 * Lets the user tick people who share data in a theme app and saves them as the user's shared
 * people. The flow matches the compare picker: the extra templateId drives a fetch of shared users
 * into persons, a select-mode adapter shows them, and a tap flips a row's select flag. Here
 * nothing is pre-ticked. The confirm action joins the ticked ids into one comma-separated string
 * and sends it with templateId to addSharedUsers. Only a successful reply sets RESULT_OK and
 * closes the screen.
 */
package com.sylarel.enplus.ui.theme.activity;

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
 * 添加共享人: the people sharing data in a theme app (extra templateId); the ones picked are
 * added to the user's list of shared people, whose data the user can then look at.
 */
public class SelectRemindActivity extends BaseActivity {

    private RecyclerView personRv;
    private SelectRemindAdapter adapter;
    private final List<QueryTabs> persons = new ArrayList<>();
    private String templateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same templateId is used for both the fetch and the save request.
        templateId = getIntent().getStringExtra("templateId");
        setContentViewId(R.layout.activity_theme_select_person);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("添加共享人");
        titlebar.setAction1Text("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        personRv = findViewById(R.id.theme_select_person_rv);
        personRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectRemindAdapter(persons, this);
        adapter.setSelectMode(true);
        adapter.setOnTabClickListener(new SelectRemindAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(QueryTabs tab, int position) {
                // The flag is stored on the bean, so save finds the ticked rows by scanning
                // persons.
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
                        // Cleared before the empty check, so a reload never shows stale rows. A
                        // null or empty reply hides the list and shows the no-data view.
                        persons.clear();
                        if (data == null || data.isEmpty()) {
                            personRv.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                            return;
                        }
                        // Rows are added as fetched; their select flags are not reset here.
                        persons.addAll(data);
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

    private void save() {
        // A comma goes before every id except the first. For example, ticked rows a and c with b
        // unticked give "a,c".
        StringBuilder ids = new StringBuilder();
        for (QueryTabs tab : persons) {
            // A ticked row with no id is left out of the string.
            if (tab.isSelect() && tab.getId() != null) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(tab.getId());
            }
        }
        // Nothing usable was ticked, including the case where every ticked row lacks an id, so no
        // request is sent.
        if (ids.length() == 0) {
            showToast("请选择共享人");
            return;
        }
        loadDialog.show();
        // The argument order is ids first, then templateId.
        ApiManager.getWidgetService().addSharedUsers(ids.toString(), templateId)
                .compose(new BaseDataTransformer<Object>())
                .subscribe(getSubscriber(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // This is reached only on success; on a failure or error the screen stays
                        // open with the picks intact.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }
}
