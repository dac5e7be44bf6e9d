/*
 * Shows the seal cabinet as a single list fetched from the record service, with search hidden and
 * load-more turned off. BaseListActivity drives the screen: getData requests the page and hands
 * the rows to processDataAndLayout, getItemViewHolder and refreshItemView bind each row to
 * MagicSealItemViewHolder, and a tap opens MagicSealDetailActivity with that row's bean. A
 * MagicSetUpEvent posted on RxBus runs getData again, and the subscription taken in initData is
 * released in onDestroy.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicSetUpEvent;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;
import com.sylarel.enplus.ui.magic_key.holder.MagicSealItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/***
 * 印章柜
 */
public class MagicSealListActivity extends BaseListActivity<SealBean> {

    private Subscription setUpSubscription;


    /**
     * Starts the screen with a plain intent; no extras are needed because the list comes entirely
     * from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MagicSealListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        titlebar.setMainTitleRes(R.string.seal_title);
        // With load-more off, only the rows returned by each getData call are shown, and the list
        // grows no further.
        refreshLayout.setCanLoadMore(false);
        hideSearch();
    }

    @Override
    public void initData() {
        super.initData();
        // The subscription is kept and unsubscribed in onDestroy, so events after this screen
        // is gone no longer call getData on this instance.
        setUpSubscription = RxBus.getInstance().toObservable(MagicSetUpEvent.class)
                .subscribe(new Action1<MagicSetUpEvent>() {
                    @Override
                    public void call(MagicSetUpEvent magicSetUpEvent) {
                        // Each event sets refresh_Type to 101 before reloading, the same value the
                        // other lists in this package set on their bus events.
                        refresh_Type = 101;
                        getData();
                    }
                });
    }

    @Override
    protected void getData() {
        showLoadingDialog();
        // The request uses the base class's pageNo and pageSize; onFailed and onError below are
        // empty, so a failed load makes no list or error-view change here.
        ApiManager.getRecordService().getSealList(pageNo, pageSize)
                .compose(new BaseDataTransformer<BasePage<List<SealBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<SealBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<SealBean>> res) {
                        List<SealBean> items = res.getRecords();
                        // A null or empty page clears the old rows, shows the no-data view and
                        // returns.
                        if (items == null || items.isEmpty()) {
                            processDataAndLayout(new ArrayList<SealBean>());
                            dataErrorView.setNodata();
                            return;
                        }
                        // The error view is hidden before layout so that a no-data view left by an
                        // earlier empty load does not stay over the new rows.
                        dataErrorView.hide();
                        processDataAndLayout(items);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }



    @Override
    protected void onListItemClick(int group, int item) {
        // getItemData resolves the tapped row by group and child index, and that bean is passed
        // unchanged to the detail screen.
        SealBean bean = getItemData(group,item);
        MagicSealDetailActivity.start(this,bean);

    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int type) {
        return MagicSealItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int group, int child) {
        // The holder is rebound from the bean at the same position, so rows show current data
        // after each reload.
        SealBean bean = getItemData(group, child);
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
        // The null check covers a destroy before initData ran, and isUnsubscribed keeps an already
        // released subscription from being unsubscribed again.
        if (setUpSubscription != null && !setUpSubscription.isUnsubscribed()) {
            setUpSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
