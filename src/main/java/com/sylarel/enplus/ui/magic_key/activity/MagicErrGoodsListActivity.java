/*
 * Shows the goods flagged as in error for one record id and lays them out through
 * BaseListActivity. The id comes in as an intent extra in init, and every getData call sends it.
 * getData runs on the base class's load path. It also runs again whenever a MagicSetUpEvent or
 * RouteListRefreshEvent is posted on RxBus; both subscriptions are opened in initData and released
 * in onDestroy. Tapping a row opens that goods' detail screen through BaseDataModelActivity.
 */
package com.sylarel.enplus.ui.magic_key.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteListRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicErrResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicResourceItemBean;
import com.sylarel.enplus.ui.magic_key.bean.MagicSetUpEvent;
import com.sylarel.enplus.ui.magic_key.holder.MagicErrResouceItemViewHolder;
import com.sylarel.enplus.ui.model.activity.BaseDataModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MagicErrGoodsListActivity extends BaseListActivity<MagicErrResourceItemBean> {

    /**
     * The id read from the launching intent and the only argument of the fetch, so an absent extra
     * leaves it null for every request.
     */
    private String dataId ;
    List<MagicResourceItemBean> resourceItems = new ArrayList<>();
    private Subscription setUpSubscription;
    private Subscription routeRefreshSubscription;

    /**
     * The NEW_TASK flag lets callers start this screen from a Context that is not an Activity,
     * such as an application or service context.
     */
    public static void launch(Context context , String dataId ){
        Intent err=new Intent(context,MagicErrGoodsListActivity.class);
        err.putExtra("dataId",dataId);
        err.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(err);
    }

    @Override
    protected void init(View mHostView) {
        // The id is read before super.init so it is already set when the base class's setup runs
        // and anything that setup triggers uses it.
        dataId = getIntent().getStringExtra("dataId");
        super.init(mHostView);
        titlebar.setMainTitle("\u5f02\u5e38\u7269\u54c1");
        // The fetch takes no page argument and the whole list arrives in one reply, so loading
        // more is turned off.
        refreshLayout.setCanLoadMore(false);
        hideSearch();
    }

    @Override
    public void initData() {
        super.initData();
        // reload the list whenever either event is posted
        setUpSubscription = RxBus.getInstance().toObservable(MagicSetUpEvent.class).subscribe(new Action1<MagicSetUpEvent>() {
            @Override
            public void call(MagicSetUpEvent magicSetUpEvent) {
                // Sets the base class's refresh type to 101 before reloading; the route event
                // handler below does the same.
                refresh_Type=101;
                getData();
            }
        });
        routeRefreshSubscription = RxBus.getInstance().toObservable(RouteListRefreshEvent.class).subscribe(new Action1<RouteListRefreshEvent>() {
            @Override
            public void call(RouteListRefreshEvent routeListRefreshEvent) {
                refresh_Type=101;
                getData();
            }
        });
    }


    @Override
    protected void getData() {
        showLoadingDialog();
        // Fetches the list for dataId; the typed result reaches onSuccess through the subscriber
        // that the base class's getSubscriber builds.
        ApiManager.getPushService().getMagicErrGoods(dataId).
                compose(new BaseDataTransformer<List<MagicErrResourceItemBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<MagicErrResourceItemBean>>() {
                    @Override
                    public void onSuccess(List<MagicErrResourceItemBean> errItemList) {
                        // A null or empty result clears the old rows and shows the no-data
                        // state.
                        if (errItemList == null || errItemList.isEmpty()) {
                            processDataAndLayout(new ArrayList<MagicErrResourceItemBean>());
                            dataErrorView.setNodata();
                            return;
                        }
                        // Hides a no-data view left from an earlier empty load before the new rows
                        // are laid out.
                        dataErrorView.hide();
                        processDataAndLayout(errItemList);
                    }

                    @Override
                    public void onFailed(int code, String errMsg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Each RxBus subscription holds its anonymous handler and, through it, this activity.
        // Unsubscribing before super.onDestroy stops later events from calling getData on a
        // destroyed screen. The null check covers the case where initData never ran.
        if (setUpSubscription != null && !setUpSubscription.isUnsubscribed()) {
            setUpSubscription.unsubscribe();
        }
        if (routeRefreshSubscription != null && !routeRefreshSubscription.isUnsubscribed()) {
            routeRefreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onListItemClick(int groupPosition, int childPosition) {
        // The row is looked up by group and child position. The group position is also stored as
        // the intent's current position.
        MagicErrResourceItemBean errItemBean = getItemData(groupPosition, childPosition);
        // The detail screen is built from a fixed template id and the row's goods id, opened in
        // DETAIL mode.
        ModelActIntent intent = new ModelActIntent.Builder()
                .setTemplateId("142354345348863344")
                .setDataId(errItemBean.getGoodsId())
                .setModelType(ModelType.DETAIL)
                .build();
        intent.setCurrPosition(groupPosition);
        // Only a goods status of exactly "1" adds the isMagicNewing flag. Calling equals on the
        // literal means a null status just leaves the flag out.
        if ("1".equals(errItemBean.getGoodsStatus())) {
            intent.putParamsValue("isMagicNewing",true);
        }
        BaseDataModelActivity.start(this, intent);
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int groupPosition, int childPosition) {
        // Every row uses this same holder class, whatever its position.
        return MagicErrResouceItemViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder viewHolder, int groupPosition, int childPosition) {
        MagicErrResourceItemBean itemBean = getItemData(groupPosition, childPosition);
        // The holder fills its views from the bean at that position.
        viewHolder.refreshView(itemBean);
    }

    @Override
    protected void onMoveAction(SlideAction slideAction, int groupPosition, int childPosition) {

    }
}
