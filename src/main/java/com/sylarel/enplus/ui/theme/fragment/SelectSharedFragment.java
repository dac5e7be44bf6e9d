/*
 * Lists the entries that getSharedUsers returns for a template, and lets the user pick one or
 * cancel a share. Picking a row posts a ThemeListShareUserIdEvent with false on RxBus and finishes
 * the host activity. Cancelling calls cancelSharedUser and, on success, posts the same event with
 * true and removes the row. Arguments from newInstance are read in initView, which must run before
 * initData because initData uses the adapter. The search box narrows the shown rows by exact name,
 * and emptying it restores the full list.
 */
package com.sylarel.enplus.ui.theme.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.ThemeListShareUserIdEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.recyclerview.DividerItemDecoration;
import com.sylarel.enplus.ui.theme.adapter.SelectSharedAdapter;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.ArrayList;
import java.util.List;

public class SelectSharedFragment extends BaseFragment implements TextView.OnEditorActionListener , ClearableEditText.OnEditChangeDelegate {
    private View rootView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private SelectSharedAdapter adapter;
    /**
     * Full list backing the adapter. A search passes the adapter a separate filtered list and
     * leaves this one whole, so the full list can be passed back later.
     */
    private List<QueryTabs> tabs = new ArrayList<>();

    @BindView(R.id.ll_search_top)
    LinearLayout llClickSearch;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchTv;

    private String templateId;
    private boolean showMe;//是否显示"我的"


    /**
     * Values travel as fragment arguments and are read back in initView. With isShowMe true, a
     * "我的" row is put before the loaded entries.
     */
    public static SelectSharedFragment newInstance(String templateId, boolean isShowMe) {
            SelectSharedFragment fragment = new SelectSharedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("templateId", templateId);
            bundle.putBoolean("isShowMe", isShowMe);
            fragment.setArguments(bundle);
            return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_shared, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Without arguments, templateId stays null and showMe stays false.
        if (null != bundle) {
            templateId = bundle.getString("templateId");
            showMe = bundle.getBoolean("isShowMe", false);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        adapter = new SelectSharedAdapter(getActivity(), tabs);
        mRecyclerView.setAdapter(adapter);
        // The edit-change delegate restores the list when the box is emptied; the editor listener
        // runs the search on the IME search action.
        searchTv.setOnEditChangeDelegate(this);
        searchTv.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        //网络获取共享数据
        loadSharedUsers();
        // Before the server call, the operate action finds the row with indexOf on the full list,
        // so the index stays right even while the adapter shows a filtered list.
        adapter.setActionListener(new SelectSharedAdapter.ItemActionListener() {
            @Override
            public void onItemClick6(QueryTabs tabs, int position) {
                RxBus.getInstance().post(new ThemeListShareUserIdEvent(tabs.getId(), tabs.getName(), false));
                getBaseActivity().finish();
            }

            @Override
            public void onItemOperate(QueryTabs tabs, int position) {
                cancelShare(tabs.getId(), SelectSharedFragment.this.tabs.indexOf(tabs));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("==========","====22==requestCode===="+requestCode);
        Log.e("==========","===22===resultCode===="+resultCode);
        if (resultCode == Activity.RESULT_OK) {
            // An OK result for request 2004 reloads the list from the server.
            if (requestCode == 2004) {
                loadSharedUsers();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadSharedUsers() {
        loadDialog.show();
        ApiManager.getWidgetService().getSharedUsers("1", "1", templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<QueryTabs>>() {
                    @Override
                    public void onSuccess(List<QueryTabs> data) {
                        showTabs(data);
                    }

                    public void showTabs(List<QueryTabs> data) {
                        // A null or empty response hides the list and shows the no-data state;
                        // tabs is left as it was.
                        if (data == null || data.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                            return;
                        }

                        // Cleared before refilling, so a reload replaces the rows instead of
                        // appending to them.
                        tabs.clear();

                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The local variable shadows the field, hence the qualified field below.
                        // The extra row has only a name and goes first, so three loaded entries
                        // give four rows.
                        if (showMe) {
                            QueryTabs tabs = new QueryTabs();
                            tabs.setName("我的");
                            SelectSharedFragment.this.tabs.add(tabs);
                        }
                        SelectSharedFragment.this.tabs.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failure and error only hide the list; tabs and the adapter are left as
                        // they are.
                        mRecyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        mRecyclerView.setVisibility(View.GONE);
                    }
        }, 2));
    }

    // 取消共享
    private void cancelShare(String id, final int position) {
        ApiManager.getWidgetService().cancelSharedUser(id, "1", "1", templateId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        handleCancelled(data);
                    }

                    public void handleCancelled(BaseData data) {
                        // The row is read at the index captured at click time and then removed by
                        // object. The adapter gets the full list again, which also ends any search
                        // filter.
                        QueryTabs tabs1 = tabs.get(position);
                        RxBus.getInstance().post(new ThemeListShareUserIdEvent(tabs1.getId(), tabs1.getName(), true));
                        tabs.remove(tabs1);
                        adapter.setTabs(tabs);
                        adapter.notifyDataSetChanged();

                        // Once the last row is removed, the list is hidden and the no-data state
                        // is shown.
                        if (tabs.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            dataErrorView.setNodata();
                        }
                    }
                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }, 1));
    }

    /****************************  搜索处理开始  *******************************************/
    @Override
    public void onTextChange(String s) {
        // Only an emptied box restores the full list; typing alone does not filter until the
        // search key is pressed.
        if ("".equals(s)) {
            adapter.setTabs(tabs);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Matching is by exact, case-sensitive name: "Li" finds a row named "Li" but not "Lily". A
        // blank query restores the full list. Returning false leaves the event unconsumed, so the
        // default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String condition = searchTv.getText().toString();

            hideKeyboard(searchTv);
            if (!TextUtils.isEmpty(condition)) {
                List<QueryTabs> filtedTabs = new ArrayList<>();
                for (QueryTabs tab : tabs) {
                    if (condition.equals(tab.getName())) {
                        filtedTabs.add(tab);
                    }
                }
                adapter.setTabs(filtedTabs);
            } else {
                adapter.setTabs(tabs);
            }
        }
        return false;
    }
    /****************************  搜索处理结束  *******************************************/
}
