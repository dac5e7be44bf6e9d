/*
 * Lists pending seal confirmations, fetched ten at a time from getConfirmList, with search hidden
 * and load-more turned off. BaseListActivity drives the screen through getData,
 * processDataAndLayout and row binding to MagicSealTobeItemViewHolder, and tapping a row opens
 * MagicSealTobeDetailActivity with that bean. When a confirmation succeeds, the detail screen
 * posts MagicConfirmEvent; this screen takes that event from RxBus and reloads. The subscription
 * is released in onDestroy.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MagicConfirmEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicConfirmBean;
import com.sylarel.enplus.ui.magic_key.holder.MagicSealTobeItemViewHolder;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/***
 *
 * 待确认印章列表
 */
public class MagicSealTobeListActivity extends BaseListActivity<MagicConfirmBean> {

    private Subscription confirmSubscription;


    public static void start(Context context) {
        Intent intent = new Intent(context, MagicSealTobeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        titlebar.setMainTitleRes(R.string.seal_tobe_title);
        refreshLayout.setCanLoadMore(false);
        hideSearch();
    }

    @Override
    public void initData() {
        super.initData();
        // The subscription is released when this screen is destroyed.
        confirmSubscription = RxBus.getInstance().toObservable(MagicConfirmEvent.class)
                .subscribe(new Action1<MagicConfirmEvent>() {
                    @Override
                    public void call(MagicConfirmEvent magicSetUpEvent) {
                        // Sets the same refresh type, 101, that the other lists here set before
                        // reloading on a bus event.
                        refresh_Type = 101;
                        getData();
                    }
                });
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // Page size is fixed at 10 here, while the other lists pass the base class's pageSize.
        ApiManager.getRecordService().getConfirmList(pageNo, 10)
                .compose(new BaseDataTransformer<BasePage<List<MagicConfirmBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MagicConfirmBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MagicConfirmBean>> res) {
                        // The records go straight to processDataAndLayout with no null or empty
                        // check, so an empty page is left to the base class to handle.
                        dataErrorView.hide();
                        processDataAndLayout(res.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // Failures and errors pass only their code, to the int overload of
                        // processDataAndLayout.
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }));
    }



    @Override
    protected void onListItemClick(int group, int item) {
        MagicConfirmBean bean = getItemData(group,item);
        // The detail screen opens with this row's bean and then reloads the detail by the bean's
        // id.
        MagicSealTobeDetailActivity.start(this,bean);

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int type) {
        return MagicSealTobeItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int group, int child) {
        MagicConfirmBean bean = getItemData(group, child);
        viewHolder.refreshView(bean);

    }

    @Override
    protected void onMoveAction(SlideAction action, int group, int child) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after unsubscribing, so the block is skipped if this path runs
        // again.
        if (confirmSubscription != null) {
            confirmSubscription.unsubscribe();
            confirmSubscription = null;
        }
        super.onDestroy();
    }
}
