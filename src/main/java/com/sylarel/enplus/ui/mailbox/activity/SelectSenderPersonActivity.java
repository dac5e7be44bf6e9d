/*
 * Lets the user pick a sender from a list fetched from the server and returns the choice to the
 * caller. start launches it for a result with the current account. initView builds the adapter
 * over senderList and starts the fetch. Tapping a row sends that row's map back under "data" with
 * RESULT_OK and finishes. The adapter and the click handler read the same senderList instance,
 * which the fetch refills in place.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.mailbox.adapter.SenderPersonAdapter;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectSenderPersonActivity extends BaseActivity {


    @BindView(R.id.list_rv)
    RecyclerView recyclerView;

    /**
     * Created once in initView and never replaced, so an adapter position indexes the same data
     * the click handler reads.
     */
    private List<Map<String, Object>> senderList;
    private SenderPersonAdapter adapter;

    /**
     * Account passed by the caller; it is given to the adapter at creation and again on each data
     * update.
     */
    private String currentAccount;

    public static void start(BaseActivity activity, String currentAccount, int requestCode) {
        Intent intent = new Intent(activity, SelectSenderPersonActivity.class);
        intent.putExtra("currentAccount", currentAccount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the layout that contains list_rv.
        setContentViewId(R.layout.activity_select_sender_person);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("选择发件人");

        currentAccount = getIntent().getStringExtra("currentAccount");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        senderList = new ArrayList<>();
        adapter = new SenderPersonAdapter(this, senderList, currentAccount);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new SenderPersonAdapter.SenderClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The map itself is returned, so the result extra needs it to be Serializable at
                // runtime.
                intent.putExtra("data", (Serializable) senderList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The fetch starts only after the adapter exists, so handleSenders can update it.
        loadSenders();
    }

    private void loadSenders() {
        // The loading dialog is shown before the request is sent.
        loadDialog.show();
        ApiManager.getStatService().getSenderList()
                  .compose(new BaseDataTransformer<>())
                  .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                      @Override
                      public void onSuccess(List<Map<String, Object>> data) {
                          handleSenders(data);
                      }

                      @Override
                      public void onFailed(int errorCode, String errorMsg) {

                      }

                      @Override
                      public void onError(int errorCode, Throwable e) {

                      }

                      public void handleSenders(List<Map<String, Object>> data) {
                          // A null or empty result shows the no-data view and leaves the current
                          // list unchanged. Otherwise the list is replaced in place, and the
                          // adapter is given the list and the current account again.
                          if (data != null && !data.isEmpty()) {
                              dataErrorView.hide();
                              senderList.clear();
                              senderList.addAll(data);
                              adapter.setData(senderList, currentAccount);
                          } else {
                              dataErrorView.setNodata();
                          }
                      }
                  }));
    }

    /**
     * Both callbacks are empty, so refresh and load-more do nothing.
     */
    class RefreshListener implements BaseRefreshListener {

        @Override
        public void refresh() {

        }

        @Override
        public void loadMore() {

        }
    }
}
