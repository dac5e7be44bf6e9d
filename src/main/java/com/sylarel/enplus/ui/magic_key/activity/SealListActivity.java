/*
 * Lists seals page by page, ten per request, keeping only seals whose enable value is null or
 * "000", and lets the user pick one. A tap marks that seal as the only selected row and redraws
 * the list. Half a second later it returns the seal to the caller under SEAL_RESULT_KEY and
 * closes. startForResult is the entry that delivers the pick. start opens the list with no request
 * code, so the result set on a pick has no receiver.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;
import com.sylarel.enplus.ui.magic_key.holder.SealViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能管控 - 选择印章
 */

public class SealListActivity extends BaseListActivity<SealBean> {

    /**
     * The caller reads the chosen SealBean from the result intent under this key.
     */
    public static final String SEAL_RESULT_KEY = "KEY_SEAL_RESULT";

    public static void start(Context context){
        Intent intent = new Intent(context, SealListActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, SealListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitleRes(R.string.seal_tobe_seal);
        hideSearch();
    }

    @Override
    protected void getData() {
        // The load dialog is shown only for a plain load, not while a refresh or load-more is
        // running.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getPushService().getSealList(pageNo, 10)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<SealBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<SealBean>> data) {
                        handlePage(data);

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }

                    public void handlePage(BasePage<List<SealBean>> page){
                        dataErrorView.hide();
                        // Stays empty when the page is null, so an empty list is passed to
                        // processDataAndLayout.
                        List<SealBean> list = new ArrayList<>();
                        if (page != null) {
                            list = page.getRecords();
                            // 只保留未设置状态或状态为"000"的印章
                            List<SealBean> lift = new ArrayList<>();
                            // Filtering happens per page, so one request can yield fewer than ten
                            // rows. Enable values null, "000" and "001" keep only the first two
                            // seals.
                            for (SealBean bean : list) {
                                if (bean.getEnable() == null || bean.getEnable().equals("000")) {
                                    lift.add(bean);
                                } else {
                                    continue;
                                }
                            }
                            list = lift;
                        }
                        processDataAndLayout(list);
                    }
                }, 2));
    }

    @Override
    protected void onListItemClick(int section, int position) {
        final SealBean item = getItemData(section, position);
        if (item == null) {
            return;
        }
        for (SealBean bean : mData) {
            // The comparison is by identity, so only the tapped instance is selected even if
            // another seal holds equal data.
            if (bean == item) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }

        }
        // The rows are redrawn first, so the selection is visible during the delay before the
        // screen closes.
        notifidataSetChange();
        // The view is used only to post to the main thread after 500 ms, which lets the user see
        // the selection before the screen closes.
        dataErrorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // This putExtra overload requires SealBean to be Serializable or Parcelable.
                intent.putExtra(SEAL_RESULT_KEY, item);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, 500);
    }

    @Override
    protected void onMoveAction(SlideAction action, int section, int position) {

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int section, int position) {
        return SealViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int section, int position) {
        holder.refreshView(getItemData(section, position));
    }

}
