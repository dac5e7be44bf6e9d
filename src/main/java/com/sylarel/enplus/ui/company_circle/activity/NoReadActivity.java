package com.sylarel.enplus.ui.company_circle.activity;

import android.content.Context;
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
import com.sylarel.enplus.ui.company_circle.adapter.NoReadAdapter;
import com.sylarel.enplus.ui.company_circle.bean.NoReadBean;

import java.util.List;

/**
 * 未读消息: the likes, comments and receipt requests on the user's posts not yet seen, newest
 * first; a row opens its post (as a receipt when one is asked).
 */
public class NoReadActivity extends BaseActivity {

    private RecyclerView noReadRv;
    /** Ids of the posts the unread count was about, as the notice bar had them. */
    private String themeIds;

    public static void start(Context context, String themeIds) {
        Intent intent = new Intent(context, NoReadActivity.class);
        intent.putExtra("themeIds", themeIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeIds = getIntent().getStringExtra("themeIds");
        setContentViewId(R.layout.activity_no_read);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("消息");
        noReadRv = findViewById(R.id.no_read_rv);
        noReadRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        ApiManager.getSearchService().getNotReadInfo()
                .compose(new BaseDataTransformer<List<NoReadBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<NoReadBean>>() {
                    @Override
                    public void onSuccess(List<NoReadBean> data) {
                        if (data == null || data.isEmpty()) {
                            noReadRv.setVisibility(View.GONE);
                            dataErrorView.setNoData("暂无消息");
                            return;
                        }
                        noReadRv.setVisibility(View.VISIBLE);
                        dataErrorView.hide();
                        noReadRv.setAdapter(new NoReadAdapter(NoReadActivity.this, data));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 2));
    }
}
