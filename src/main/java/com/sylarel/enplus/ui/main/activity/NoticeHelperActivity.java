/*
 * Loads one message notice by the "msgId" intent extra and routes it. initView reads the ID and
 * creates the join handler, then initData sends the request. On success, onNoticeLoaded either
 * shows NoticeRouter's dialog when the notice has an extra button, or dispatches the notice
 * directly and closes this screen. showButtonDialog offers the extra button or a details view: the
 * first goes to the join handler, the second to the router after the tenant is set.
 */
package com.sylarel.enplus.ui.main.activity;

import android.os.Bundle;
import android.util.Log;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.main.bean.NoticeBean;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.main.pub.NoticeJoinHandler;
import com.sylarel.enplus.ui.more.tools.NoticeRouter;

/**
 * 根据消息ID加载通知并分发处理
 */
public class NoticeHelperActivity extends BaseScreenActivity {
    private static final String TAG = "NoticeHelperActivity";
    /**
     * Created in initView; showButtonDialog uses it when the first option is chosen.
     */
    private NoticeJoinHandler noticeHandler;
    /**
     * Read from the "msgId" extra and passed unchanged to the request.
     */
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_notice_helper);
    }

    @Override
    public void initView() {
        msgId = getIntent().getStringExtra("msgId");
        Log.e(TAG, "initView: " + msgId);
        noticeHandler = new NoticeJoinHandler(this);

    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LoadingTip.LOAD);
        ApiManager.getUserService().loadMessageNotice(msgId)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<NoticeBean>() {
                    @Override
                    public void onSuccess(NoticeBean noticeBean) {
                        onNoticeLoaded(noticeBean);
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
     * 处理接受到的通知
     */
    private void onNoticeLoaded(NoticeBean notice) {
        // A null notice leads to no action.
        if (notice != null) {
            if (notice.isHasOtherBtn()) {
                NoticeRouter.showNoticeDialog(this, notice);
            } else {
                Log.e(TAG, "onSuccess: " + notice);
                //没有其他按钮时直接分发通知
                NoticeRouter.dispatchNotice(this, notice, true);
                // Direct dispatch ends this screen and then removes the loading dialog.
                finish();
                closeLoadDialog();
            }
        }
    }

    private void showButtonDialog(final NoticeBean notice) {
        // Takes the first entry of the button key list, whose "name" labels option 0; the list
        // must be non-empty or get(0) throws.
        String name = StrUtils.toStringOrEmpty(notice.getButtonKey().get(0).get("name"));//获取按钮名称

        SingleSelectDialog dialog = new SingleSelectDialog(this, name, "查看详情");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int which, String key) {
                // Index 0 is the named button and any other index is the "查看详情" option.
                if (which == 0) {
                    //点击其他按钮，交给处理器处理
                    noticeHandler.handleNotice(notice);
                } else {
                    //点击查看详情，先设置租户为当前消息所属租户再分发
                    ActivityStack.getInstance().getTopActivity().setNextTenantId(notice.getTenantId());
                    NoticeRouter.dispatchNotice(NoticeHelperActivity.this, notice, true);
                }
                // Either choice finishes this activity after handing the notice off.
                finish();
            }
        });

        dialog.show();

    }
}
