package com.sylarel.enplus.ui.company_circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RefreshThemeListEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.PreviewImageUI;
import com.sylarel.enplus.ui.company_circle.adapter.ThemeDetailAdapter;
import com.sylarel.enplus.ui.company_circle.bean.ThemeBean;
import com.sylarel.enplus.ui.company_circle.bean.ThemeData;
import com.sylarel.enplus.ui.company_circle.listener.ReloadCallback;
import com.sylarel.enplus.ui.company_circle.theme_holder.SpecialUserThemeHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 个人动态: the posts of one user as a timeline by day, paged as the list scrolls; a post opens
 * its detail, a picture the picture viewer.
 */
public class SpecialUsersThemeListActivity extends BaseActivity implements ReloadCallback,
        SpecialUserThemeHolder.PhotoClickListener {

    private static final int PAGE_SIZE = 10;
    /** The feed's list type for the posts of one author. */
    private static final String TYPE_USER = "002";

    private RecyclerView themeRv;
    private ThemeDetailAdapter adapter;
    private final List<ThemeBean> themes = new ArrayList<>();
    private String userId;
    private String userName;
    private String userLogo;
    private int pageIndex = 0;
    private Subscription busSubscription;

    public static void start(Context context, String userId, String userName, String userLogo) {
        Intent intent = new Intent(context, SpecialUsersThemeListActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userLogo", userLogo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        userLogo = intent.getStringExtra("userLogo");
        busSubscription = RxBus.getInstance().toObservable(RefreshThemeListEvent.class)
                .subscribe(new Action1<RefreshThemeListEvent>() {
                    @Override
                    public void call(RefreshThemeListEvent event) {
                        loadThemes(true);
                    }
                });
        setContentViewId(R.layout.activity_special_users_theme_list);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(userName);
        themeRv = findViewById(R.id.special_users_theme_rv);
        themeRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ThemeDetailAdapter(this, userId, userName, themes, themeRv, this);
        adapter.setLoadMoreListener(this);
        // no further page before the first one is in: the empty list's last row is in view at
        // once, and a load-more then would ask for the first page twice
        adapter.pauseLoadMore();
        themeRv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadDialog.show();
        loadThemes(true);
    }

    @Override
    public void onReload() {
        // called from the list's scroll callback, which may run inside a layout pass
        themeRv.post(new Runnable() {
            @Override
            public void run() {
                themes.add(null);
                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                loadThemes(false);
            }
        });
    }

    private void loadThemes(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 0;
        }
        ApiManager.getSearchService()
                .getThemeList(pageIndex + 1, PAGE_SIZE, TYPE_USER, userId, null)
                .compose(new BaseDataTransformer<ThemeData>())
                .subscribe(getSubscriber(new ApiCallback<ThemeData>() {
                    @Override
                    public void onSuccess(ThemeData data) {
                        pageIndex++;
                        themes.remove(null);
                        if (isRefresh) {
                            adapter.resumeLoadMore();
                            adapter.setThemes(data.getRecords());
                        } else {
                            adapter.addThemes(data.getRecords());
                            adapter.notifyDataSetChanged();
                        }
                        if (!data.isHasNext()) {
                            adapter.pauseLoadMore();
                        }
                        adapter.finishLoadMore();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        themes.remove(null);
                        adapter.notifyDataSetChanged();
                        adapter.finishLoadMore();
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        themes.remove(null);
                        adapter.notifyDataSetChanged();
                        adapter.finishLoadMore();
                    }
                }, 1));
    }

    @Override
    public void onPhotoClick(ImageView imageView, List<ImageView> images, List<String> photos) {
        Intent intent = new Intent(this, PreviewImageUI.class);
        intent.putStringArrayListExtra("data", new ArrayList<>(photos));
        intent.putExtra("look", true);
        intent.putExtra("selectInt", Math.max(0, images.indexOf(imageView)));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }
}
