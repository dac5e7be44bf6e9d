/*
 * Shows the detail of either an announcement fetched by ID from the server or a notice passed
 * whole through the intent. Callers start it through one of the two static starters, and initView
 * checks which extra is present. With a bean it fills the views directly; with an ID it calls
 * loadDetail, which requests the record and passes the returned map to showDetail. Either way, the
 * root layout is made visible only after content has been filled in.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.bean.NoticeBean;

import java.util.Map;

/**
 * 公告 & 通知 详情
 */
public class NoticeDetailActivity extends BaseActivity {

    /**
     * Root container; both display paths set it to VISIBLE only after the text views are filled.
     */
    @BindView(R.id.notice_detail_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.notice_detail_title_txt)
    TextView titleTxt;
    @BindView(R.id.notice_detail_date_txt)
    TextView dateTxt;
    @BindView(R.id.notice_detail_content_txt)
    TextView contentTxt;

    /**
     * Set only on the bean path; stays null when the screen was opened by ID.
     */
    private NoticeBean notice;
    private String noticeId;  // 公告ID，用于获取公告详情

    /**
     * Opens the screen in ID mode; the "extra_id" key must match the one initView checks first.
     */
    public static void startFromId(Context context,String id) {
        Intent intent = new Intent(context,NoticeDetailActivity.class);
        intent.putExtra("extra_id",id);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in bean mode; initView reads the bean back with getSerializableExtra under
     * the same key.
     */
    public static void startFromNotice(Context context,NoticeBean notice) {
        Intent intent = new Intent(context,NoticeDetailActivity.class);
        intent.putExtra("extra_notice_data",notice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_notice_detail);
    }

    @Override
    public void initView() {

        // The ID extra wins, so if both extras were present the passed bean would be ignored.
        if (getIntent().hasExtra("extra_id")) {
            titlebar.setMainTitle("公告详情");
            noticeId = getIntent().getStringExtra("extra_id");
            loadDetail();
        } else {
            titlebar.setMainTitle("通知详情");
            notice = (NoticeBean) getIntent().getSerializableExtra("extra_notice_data");
            // A missing bean leaves the layout unfilled and sends no request.
            if (notice != null) {
                rootLayout.setVisibility(View.VISIBLE);
                titleTxt.setText(notice.getName());
                contentTxt.setText(notice.getMessage());
                String date = notice.getModifyTime();
                // Parses the seconds-precision modify time and reformats it to minutes, so a value
                // ending in "08:15:42" is shown ending in "08:15".
                date = DateUtils.formatDate(DateUtils.parseDateWithPattern(date,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm");
                dateTxt.setText(date);
            }
        }

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 公告详情
     */
    private void loadDetail() {
        loadDialog.show();
        // The request goes through BaseDataTransformer and the base getSubscriber wrapper, and
        // only onSuccess acts, by rendering the map.
        ApiManager.getFormService().loadSysNotice(noticeId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> map) {

                        showDetail(map);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                }));

    }

    /**
     * Fills the three text views from the map keys, passing each value through
     * StrUtils.toStringOrEmpty; a null map leaves the layout unfilled.
     */
    private void showDetail(Map<String, String> notice) {
        if (notice != null) {
            rootLayout.setVisibility(View.VISIBLE);
            titleTxt.setText(StrUtils.toStringOrEmpty(notice.get("noticeTypeStr")));
            dateTxt.setText(StrUtils.toStringOrEmpty(notice.get("subject")));
            contentTxt.setText(StrUtils.toStringOrEmpty(notice.get("content")));
        }
    }

}
