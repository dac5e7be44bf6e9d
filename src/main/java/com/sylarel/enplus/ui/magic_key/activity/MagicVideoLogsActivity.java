/*
 * Shows the recorded videos of one operation log in two swipeable tabs. The MyOpLogBean passed to
 * start is read back in initView, and its id drives a single getVideoLogs request from initData.
 * Every outcome of that request, whether success, server failure or error, ends in showVideoLogs,
 * so the tabs are always built. On failure the tabs receive an empty VideoLogBean and the message
 * to show.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;
import com.sylarel.enplus.ui.magic_key.bean.VideoLogBean;
import com.sylarel.enplus.ui.magic_key.fragment.VideoLogFragment;
import com.sylarel.enplus.ui.theme.adapter.ThemeFragmentAdapter;
import com.sylarel.enplus.ui.theme.customView.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MagicVideoLogsActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    ScrollViewPager mViewPager;
    @BindView(R.id.mSlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.fragment_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.tab_layout)
    LinearLayout mTabLayout;

    private List<BaseFragment> fragments;
    private ThemeFragmentAdapter pagerAdapter;
    private VideoLogFragment logFragment;
    /**
     * Read by loadVideoLogs and showVideoLogs, so it must already be set from the "data" extra,
     * which is what start puts in the intent.
     */
    private MyOpLogBean opLog;

    public static void start(Context context, MyOpLogBean opLog) {
        Intent intent = new Intent(context, MagicVideoLogsActivity.class);
        intent.putExtra("data", opLog);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_magic_video_list);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.magic_video_logs);
        opLog = (MyOpLogBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initData() {
        super.initData();
        loadVideoLogs();
    }

    /**
     * 获取操作记录的视频列表
     */
    private void loadVideoLogs() {
        loadDialog.show();
        ApiManager.getPushService().getVideoLogs(opLog.getId())
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((VideoLogBean) o);
                    }

                    public void handleSuccess(VideoLogBean videoLogBean){
                        dataErrorView.hide();
                        showVideoLogs(videoLogBean, "");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A server failure passes its message so each tab can show it in place of
                        // videos; onError below passes an empty message instead.
                        dataErrorView.hide();
                        showVideoLogs(new VideoLogBean(), msg);
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                        dataErrorView.hide();
                        showVideoLogs(new VideoLogBean(), "");
                    }
                }, 2));
    }

    private void showVideoLogs(VideoLogBean videoLogBean, String msg) {
        mTabLayout.setVisibility(View.VISIBLE);
        mFrameLayout.setVisibility(View.GONE);

        // Titles match fragments by position: the first tab gets the normal video list and the
        // second the yuyan list.
        String[] titles  = {"盖章视频", "全景视频"};
        
        fragments = new ArrayList<>();

        // The label is the goods name, or the door name when the goods name is null or empty; a
        // null bean gives both fragments a null list.
        fragments.add(VideoLogFragment.newInstance(videoLogBean == null ? null : videoLogBean.getNormalVideoList(), TextUtils.isEmpty(opLog.getGoodsName()) ? opLog.getDoorName() : opLog.getGoodsName(), msg));
        fragments.add(VideoLogFragment.newInstance(videoLogBean == null ? null : videoLogBean.getYuyanVideoList(), TextUtils.isEmpty(opLog.getGoodsName()) ? opLog.getDoorName() : opLog.getGoodsName(), msg));

        pagerAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, two here, keeps both tab fragments alive instead of
        // recreating them while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mSlidingTabLayout.setViewPager(mViewPager);
    }
}
