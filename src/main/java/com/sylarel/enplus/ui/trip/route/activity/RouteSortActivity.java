/*
 * Lets the user reorder a trip's nodes by dragging and saves each new order to the server. start
 * passes the node list, approval flag, trip status and trip id as extras, and initView reads them
 * back and feeds routeList to a RouteDragAdapter on the DragSortListView. Each drop moves one
 * element within routeList, redraws the list and calls saveSort, which sends the full order as
 * JSON pairs of id and type. The title bar's back button posts a RouteRefreshEvent for the trip
 * before finishing, so listeners can reload that trip.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.route.adapter.RouteDragAdapter;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;
import com.sylarel.enplus.ui.trip.route.holder.AirplaneRouteHolder;
import com.sylarel.enplus.ui.trip.route.holder.CarRouteHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteHotelHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyAirHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyCarHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyHotelHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyOtherHolder;
import com.sylarel.enplus.ui.trip.route.holder.RouteSupplyTrainHolder;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteSortActivity extends BaseActivity implements SweepMoveDelegate, DragSortListView.DropListener {


    @BindView(R.id.dslvlist)
    DragSortListView listView;
    private RouteDragAdapter adapter;
    private String tripStatus,approvalFlag,tripId;
    /**
     * Passed to the adapter and edited in place by drop before notifyDataSetChanged; buildSortData
     * reads the same list.
     */
    private List<RouteLocalBean> routeList;


    /**
     * These extra keys must match the ones read back in initView.
     */
    public static void start(BaseActivity activity, ArrayList<RouteLocalBean> dataList, String approvalPassFlag, String tripStatus,String tripId){
        Intent intent = new Intent(activity,RouteSortActivity.class);
        intent.putParcelableArrayListExtra("dataList",dataList);
        intent.putExtra("approvalPassFlag",approvalPassFlag);
        intent.putExtra("tripStatus",tripStatus);
        intent.putExtra("tripId",tripId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_route_sort);
    }

    @Override
    public void initView() {
        routeList = getIntent().getParcelableArrayListExtra("dataList");
        tripStatus = getIntent().getStringExtra("tripStatus");
        approvalFlag = getIntent().getStringExtra("approvalPassFlag");
        tripId = getIntent().getStringExtra("tripId");
        titlebar.setMainTitle("排序");
        // Only this title-bar back handler posts RouteRefreshEvent with tripId, and it does so
        // before finishing.
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new RouteRefreshEvent(tripId));
                RouteSortActivity.this.finish();
            }
        });
        listView.setDropListener(this);
        adapter = new RouteDragAdapter(this,routeList,approvalFlag,tripStatus);
        listView.setAdapter(adapter);
        // Dragging is enabled only after the drop listener and the adapter are in place.
        listView.setDragEnabled(true);
    }


    @Override
    public void drop(int from, int to) {
        // A drop onto the same slot, or one before the adapter exists, changes nothing and sends
        // no save request.
        if(from == to || adapter == null){
            return;
        }
        // Removing and then inserting shifts the other nodes: with [A, B, C], drop(0, 2) removes A
        // to give [B, C], then inserts at index 2 to give [B, C, A].
        RouteLocalBean object = routeList.get(from);
        routeList.remove(from);
        routeList.add(to,object);
        adapter.notifyDataSetChanged();
        // Saves after every drop, so each move costs one sortTripNode request.
        saveSort();
    }



    /**
     * Maps each node to a holder class by its type and gives each holder the data it needs to draw
     * its row.
     */
    class SortAdapterDelegate implements SweepAdapterDelegate{

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            RouteLocalBean bean = routeList.get(position);
            if(bean != null){
                switch (bean.getType()){
                    case AIR:
                        return AirplaneRouteHolder.class;
                    case HOTEL:
                        return RouteHotelHolder.class;
                    case CAR:
                        return CarRouteHolder.class;
                    case SUPPLE_AIR:
                        return RouteSupplyAirHolder.class;
                    case SUPPLE_HOTEL:
                        return RouteSupplyHotelHolder.class;
                    case SUPPLE_CAR:
                        return RouteSupplyCarHolder.class;
                    case SUPPLE_TRAIN:
                        return RouteSupplyTrainHolder.class;
                    case SUPPLE_OTHER:
                        return RouteSupplyOtherHolder.class;
                }
            }
            // Null beans and types not listed above fall back to the other-supply holder.
            return RouteSupplyOtherHolder.class;
        }

        @Override
        public int getDataCount() {
            if (routeList == null) return 0;
            return routeList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            RouteLocalBean lastData = null;
            // Each row also receives the node before it; row 0 gets null, and row 3 gets
            // routeList.get(2).
            if (routeList != null && position > 0 && position < routeList.size()) {
                lastData = routeList.get(position - 1);
            }
            // routeList.get(position) is read outside the bounds check above, so callers must pass
            // a valid position.
            holder.refreshView(routeList.get(position),lastData,tripStatus,approvalFlag,"001");
        }

        @Override
        public int getViewTypeCount() {
            // The count of 8 matches the eight distinct holder classes that viewHolderAtPosition
            // can return.
            return 8;
        }
    }


    @Override
    public boolean canTryCapture() {
        return true;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLong(int position) {

    }

    @Override
    public void operationAction(SlideAction action, int position) {

    }


    /**构建排序数据*/
    private String buildSortData(){
        // Follows the current routeList order and emits one {id, type} map per node, with type
        // taken from the node's tripNodeType value.
        List<Map<String,Object>> result = new ArrayList<>();
        for (RouteLocalBean bean : routeList){
            Map<String,Object> item = new HashMap<>();
            item.put("id",bean.getValue("id"));
            item.put("type",bean.getValue("tripNodeType"));
            result.add(item);
        }
        return JsonUtils.toJson(result);
    }

    /**保存排序状态*/
    private void saveSort(){
        loadDialog.show();
        // Sends the whole order for tripId; success needs no further step because routeList
        // already holds the new order.
        ApiManager.getOrgService().sortTripNode(tripId,buildSortData())
                .compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> map) {
                    }

                    @Override
                    public void onFailed(int code, String desc) {
                        // Only non-empty server messages are shown, errors stay silent here, and
                        // the local order is kept even if the save fails.
                        if(!TextUtils.isEmpty(desc)){
                            promptDialog.fail(desc);
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }
                }));
    }
}
