/*
 * Click handler for the notice pinned above the list. It opens the receipt list for that notice's
 * business key through NoticesReceiptListActivity.launch.
 */
package com.sylarel.enplus.ui.main.activity;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.main.bean.NoticeBean;

/**
 * 置顶回执消息的点击事件，打开回执列表
 */

class ReturnItemClickListener implements View.OnClickListener {

    private final NoticesActivity activity;
    private final NoticeBean bean;

    ReturnItemClickListener(NoticesActivity activity, NoticeBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    @SingleClick
    public void onClick(View v) {

        NoticesReceiptListActivity.launch(activity,bean.getBusinessKey());

    }
}
