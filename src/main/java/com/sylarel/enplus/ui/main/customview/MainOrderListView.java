/*
 * Shows a home-screen card listing the user's trip orders, capped at three rows. initViews must
 * run before refreshData, because refreshData fills the shared orders list that the adapter and
 * its OrderSweepDelegate read. refreshData fetches orders through ApiManager, replaces the list
 * contents in place, toggles the title line and data tag, and reports completion to the callback.
 * The adapter sends taps back to this class as its SweepMoveDelegate, which opens either a car
 * order detail or a route detail screen.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.View;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.OrderBean;
import com.sylarel.enplus.ui.main.bean.OrderData;
import com.sylarel.enplus.ui.main.holder.OrderViewHolder;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.route.activity.OrderListActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MainOrderListView extends BaseMainView implements SweepMoveDelegate {

    private SelfHeightListView listView;
    private BaseSweepAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initViews, so it is only ever cleared and
     * refilled, never reassigned.
     */
    private List<OrderBean> orders;

    public MainOrderListView(BaseActivity activity, MainMenuDataBean dataSource, DisplayListener displayListener) {
        super(activity, MainMenuConstants.HomeMenuType.TRIP_ORDER, dataSource, displayListener);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void onTitleClick() {
        OrderListActivity.start(activity);
    }

    @Override
    void initViews() {
        listView = (SelfHeightListView) contentView.findViewById(R.id.main_view_slideLv);
        orders = new ArrayList<>();
        adapter = new BaseSweepAdapter<>(activity, orders, new OrderSweepDelegate());
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);
    }

    @Override
    void refreshData() {
        // Hidden while loading and shown again only when a successful response with data arrives;
        // a failed response or an error leaves it hidden.
        titleLine.setVisibility(View.GONE);
        showLoading();
        ApiManager.getUserService().getOrderList(1, 10, null, null).compose(new BaseDataTransformer<>()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Only the completion path notifies the callback; an error hides the loader but
                // does not call onHide.
                hideLoading();
                if (callback != null) {
                    callback.onHide();
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives Object, so this cast relies on the transformer
                // emitting BaseData<OrderData>; any other type throws ClassCastException here.
                handleData((BaseData<OrderData>) o);
            }

            public void handleData(BaseData<OrderData> data) {
                if (data.isSuccess() && data.getRspData() != null) {
                    titleLine.setVisibility(View.VISIBLE);
                    List<OrderBean> records = data.getRspData().getRecords();
                    // When records is null the previously shown orders stay in place, yet the data
                    // tag below still follows total.
                    if (records != null) {
                        orders.clear();
                        orders.addAll(records);
                        listView.notifyDataSetChanged();
                    }
                    // The tag follows the server's total rather than the list size, so a total of
                    // 0 marks no data even if records came back non-null.
                    if (data.getRspData().getTotal() > 0) {
                        setDataTag(true);
                    } else {
                        setDataTag(false);
                    }
                } else {
                    setDataTag(false);
                }
            }
        });
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {
        // 无操作
    }

    @Override
    public boolean canTryCapture() {
        // 所有item都可滑动
        return true;
    }

    @Override
    public void onItemClick(int position) {
        OrderBean orderBean = orders.get(position);
        if(!orderBean.getType().equals("000")) {
            if(!orderBean.getType().equals("001")) {
                if (!orderBean.getType().equals("003")) {
                }
            }
        }
        // Set before either detail screen is started, so the tapped order's tenant id is already
        // on the top activity when the next screen opens.
        ActivityStack.getInstance().getTopActivity().setNextTenantId(orderBean.getTenantId());
        // A null or empty tripId opens a car order detail by refId; otherwise the whole fetched
        // list goes to the route detail along with the tapped index.
        if(orderBean.getTripId() == null || orderBean.getTripId().equals("")) {
            CarOrderDetailActivity.start(activity, orderBean.getRefId(), "");
        } else {
            RouteDetailActivity.startWithPosition(activity, getNodeIdList(), position);
        }
    }

    @Override
    public void onItemLong(int position) {
        // 无操作
    }

    /**
     * Builds one map per fetched order, in list order, so the index passed from onItemClick lines
     * up; for example, five fetched orders give five maps even though only three rows are shown.
     */
    private ArrayList<Map<String, String>> getNodeIdList() {
        ArrayList<Map<String, String>> nodeId = new ArrayList<>();
        if(orders != null && orders.size() > 0) {
            for(OrderBean bean : orders) {
                nodeId.add(buildNodeMap(bean));
            }
        }
        return nodeId;
    }

    private Map<String, String> buildNodeMap(OrderBean orderBean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderBean.getRefId());
        map.put("tripNodeType", orderBean.getType());
        return map;
    }

    class OrderSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return OrderViewHolder.class;
        }

        @Override
        public int getDataCount() {
            if (orders == null) {
                return 0;
            }
            // Caps the rows at three: with five orders fetched, this returns 3 and only positions
            // 0 to 2 are rendered and clickable.
            if (orders.size() > 3) {
                return 3;
            } else {
                return orders.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder sweepViewHolder) {
            if (orders != null) {
                // The displayed row count is passed along, so the holder sees 3 rather than the
                // full list size when more orders were fetched.
                sweepViewHolder.refreshView(orders.get(position), position, getDataCount());
            }
        }

        @Override
        public int getViewTypeCount() {
            return 1; // 全部都是这类样式
        }
    }
}
