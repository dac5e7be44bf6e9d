/*
 * Shows a list of attachment maps as swipeable pages, one AttachmentFragment per map, and returns
 * RESULT_OK to the caller when the user leaves. Callers launch it through start or startWithWopi,
 * which pack the list, start index, source tag and optional URL and edit extras into the Intent.
 * initView reads those extras, builds the fragment list and hands it to the pager. The position
 * field is shared by the pager listener, the title update and both exit paths, so it must follow
 * the page on screen. Unless the source is "MODEL", leaving first calls hideWebPreview on the
 * current fragment and exits only when that returns false.
 */
package com.sylarel.enplus.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.GestureViewPager;
import com.sylarel.enplus.ui.common.fragment.AttachmentFragment;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.main.adapter.MainFragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附件显示页面
 */
public class AttachmentShowActivity extends BaseActivity {

    /**
     * Filled by AttachmentShowActivity_ViewBinding, which assigns these fields directly, so they
     * must not be private.
     */
    @BindView(R.id.attachment_vp)
    GestureViewPager            attachVp;
    @BindView(R.id.base_title_maintitle_txt)
    TextView                    titleTv;
    @BindView(R.id.base_title_back_layout)
    LinearLayout                backLayout;

    /**
     * Read from the "data" extra; each map becomes one page, in list order.
     */
    private List<Map<String, String>> attachments;
    /**
     * Stays null when the list is null or empty; the exit handlers and updateTitle check for null
     * before indexing.
     */
    private List<BaseFragment> fragments;
    /**
     * Starts from the "position" extra, with 0 as the default, and is rewritten by
     * PageChangeListener.
     */
    private int                 position;
    private String              oosUrl;// oos系统地址
    private String              wopiUrl;// 提升编辑权限url
    /**
     * Overwritten in initView from "isEdit"; start sends no such extra, so the default true
     * applies.
     */
    private boolean             editable = true; // 标识是否可编辑

    private String source;

    /**
     * Bound to the main looper so the delayed title update runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends no OOS or WOPI extras, so those fields read null and editable falls back to true. The
     * list is cast to Serializable, so a List implementation that is not Serializable throws
     * ClassCastException here.
     */
    public static void start(BaseActivity activity, List<Map<String, String>> objs, int position, String source, int requestCode) {
        Intent intent = new Intent(activity, AttachmentShowActivity.class);
        intent.putExtra("data", (Serializable) objs);
        intent.putExtra("position", position);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, plus the two addresses and the edit flag that initView passes into every
     * AttachmentFragment.
     */
    public static void startWithWopi(BaseActivity activity, List<Map<String, String>> objs, int position, String oosUrl, String wopiUrl, boolean isEdit, String source, int requestCode) {
        Intent intent = new Intent(activity, AttachmentShowActivity.class);
        intent.putExtra("data", (Serializable) objs);
        intent.putExtra("position", position);
        intent.putExtra("oosUrl", oosUrl);
        intent.putExtra("wopiUrl", wopiUrl);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_attachment_show);
    }

    @Override
    public void initView() {
        // Unchecked cast; it yields null when "data" was not supplied, and the pager then gets no
        // adapter.
        attachments = (List<Map<String, String>>) this.getIntent().getSerializableExtra("data");
        position = this.getIntent().getIntExtra("position", 0);
        oosUrl = this.getIntent().getStringExtra("oosUrl");
        wopiUrl = this.getIntent().getStringExtra("wopiUrl");
        editable = this.getIntent().getBooleanExtra("isEdit", true);
        source = this.getIntent().getStringExtra("source");

        // A missing or empty list creates no fragments and no adapter, so the exit paths skip the
        // preview check and finish at once.
        if (attachments != null && attachments.size() > 0) {
            fragments = new ArrayList<>();
            for (Map<String, String> attachment : attachments) {
                fragments.add(AttachmentFragment.newInstance(attachment, oosUrl, wopiUrl, editable, source));
            }
            // Must run after the loop, because the adapter is built from the filled list.
            setupPager();
        }
        titlebar.hideActionBar();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For any source other than "MODEL", the current fragment gets the tap first; if
                // hideWebPreview returns true, the tap is consumed and the activity stays open.
                if (!"MODEL".equals(source) && fragments != null) {
                    // Uses the position field, which the pager listener keeps on the current page.
                    if (((AttachmentFragment) fragments.get(position)).hideWebPreview()) { // 隐藏网页预览
                        return;
                    }
                }
                // The caller receives RESULT_OK with an Intent that carries no extras.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes; the result is set before that call.
        if (!"MODEL".equals(source) && fragments != null) {
            // Same rule as the title-bar back button, so the system back key and the on-screen
            // button behave alike.
            if (((AttachmentFragment) fragments.get(position)).hideWebPreview()) { // 隐藏网页预览
                return;
            }
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The runnable reads position when it fires, 500 ms after each resume, so a swipe made
        // during the wait shows the newer page's name.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTitle(position);
            }
        }, 500);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * Does nothing without fragments or when newPosition is past the end; with 3 fragments, index
     * 3 is ignored. The cast holds because initView adds only AttachmentFragment instances.
     */
    private void updateTitle(int newPosition) {
        if (fragments != null && fragments.size() > newPosition) {
            BaseFragment fragment = fragments.get(newPosition);
            AttachmentFragment fra = (AttachmentFragment) fragment;
            titleTv.setText(fra.getDisplayName());
        }
    }

    private void setupPager() {
        // The adapter gets the same list, so page i is fragments.get(i), and position indexes
        // both.
        MainFragmentPagerAdapter pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        attachVp.setAdapter(pagerAdapter);
        // Runs before the listener is added, so this first jump does not reach onPageSelected; its
        // title comes from the delayed update in onResume.
        attachVp.setCurrentItem(position);
        attachVp.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Only page selection is handled; the two scroll callbacks are left empty.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // The parameter shadows the field, so the qualified outer reference is needed to store
            // the index.
            AttachmentShowActivity.this.position = position;
            updateTitle(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }


}
