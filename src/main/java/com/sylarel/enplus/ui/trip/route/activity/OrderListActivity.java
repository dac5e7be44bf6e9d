package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Context;
import android.content.Intent;

import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseListActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.OrderBean;
import com.sylarel.enplus.ui.main.bean.OrderData;
import com.sylarel.enplus.ui.main.holder.OrderViewHolder;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单: every flight, hotel, car and supplementary order of the user, paged and searchable.
 * An order that belongs to a trip opens in the trip-node detail (swiping through the loaded
 * orders), a car order without a trip opens its car order detail. The detail screens call
 * {@link #reload()} after they delete or cancel an order.
 */
public class OrderListActivity extends BaseListActivity<OrderBean> {

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as a home widget.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titlebar.setMainTitle("我的订单");
    }

    @Override
    protected void getData() {
        // Pull-to-refresh and load-more show their own indicators; only the first load blocks.
        if (!isRefreshIng && !isLoadMoreIng) {
            showLoadDialog(LoadDialogType.LOAD);
        }
        ApiManager.getUserService()
                .getOrderList(pageNo, 10, null, searchStr)
                .compose(new BaseDataTransformer<OrderData>())
                .subscribe(getSubscriber(new ApiCallback<OrderData>() {
                    @Override
                    public void onSuccess(OrderData data) {
                        dataErrorView.hide();
                        List<OrderBean> records = data == null ? null : data.getRecords();
                        processDataAndLayout(records == null ? new ArrayList<OrderBean>() : records);
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        processDataAndLayout(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        processDataAndLayout(code);
                    }
                }, 2));
    }

    /**
     * Loads the list again from page 1, e.g. after an order was deleted in its detail screen.
     */
    public void reload() {
        reLoadData();
    }

    @Override
    protected void onListItemClick(int position, int type) {
        List<OrderBean> data = getDatas(type);
        OrderBean order = data.get(position);
        // The detail screens run under the order's tenant.
        setNextTenantId(order.getTenantId());
        if (order.getTripId() == null || "".equals(order.getTripId())) {
            CarOrderDetailActivity.start(this, order.getRefId(), "");
        } else {
            RouteDetailActivity.startWithPosition(this, buildNodeList(data), position);
        }
    }

    /**
     * One entry per loaded order: its ref id under "id", its type under "tripNodeType" and its
     * trip under "tripId", the form the trip-node detail pages through.
     */
    private ArrayList<Map<String, String>> buildNodeList(List<OrderBean> orders) {
        ArrayList<Map<String, String>> nodes = new ArrayList<>();
        for (OrderBean order : orders) {
            Map<String, String> map = new HashMap<>();
            map.put("id", order.getRefId());
            map.put("tripNodeType", order.getType());
            map.put("tripId", order.getTripId());
            nodes.add(map);
        }
        return nodes;
    }

    @Override
    protected void onMoveAction(SlideAction action, int position, int type) {
        // Orders have no swipe actions.
    }

    @Override
    protected Class<? extends SweepViewHolder> getItemViewHolder(int position, int type) {
        return OrderViewHolder.class;
    }

    @Override
    protected void refreshItemView(SweepViewHolder holder, int position, int type) {
        holder.refreshView(getItemData(position, type), position, getDatas(type).size());
    }
}
