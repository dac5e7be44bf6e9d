/*
 * Lets the user attach newly booked or recorded trip legs to one of their existing trip plans.
 * start and startForCar put the legs JSON, the node type and a relation type into the intent, and
 * onCreate reads them. initData asks queryTripForRelation for the plans that fit the relation type
 * and fills the routes list that the adapter shows. A tap sends the legs to saveTripNode for the
 * chosen plan; on success it posts a refresh event, closes the booking screens of that node type,
 * opens the plan in BillRouteActivity and finishes this screen.
 */
package com.sylarel.enplus.ui.trip.route.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneConfirmActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.CabinListActivity;
import com.sylarel.enplus.ui.trip.airplane.activity.FlightListActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelConfirmActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelListActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.RoomListActivity;
import com.sylarel.enplus.ui.trip.route.adapter.RelationRouteAdapter;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.bean.RelationRouteBean;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 关联行程: after booking a flight, hotel or car or recording a supplementary leg without a trip
 * plan, the user picks one of their existing trip plans here; the new legs are saved into it and
 * the plan opens.
 */
public class RelevanceRouteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Package-visible because RelevanceRouteActivity_ViewBinding assigns it directly.
     */
    @BindView(R.id.relevance_route_lv)
    ListView listView;

    /** The legs to add, as the booking screen built them (JSON). */
    private String nodeJson;
    /**
     * Decides which booking screens close after saving; it must be set, since a switch on a null
     * enum throws.
     */
    private NodeType nodeType;
    /** Which trips can take the legs: for a car "0" (ride now) or "1" (booked ride); else "1". */
    private String relationType;

    /**
     * Shared with the adapter, which shows this same list.
     */
    private final List<RelationRouteBean> routes = new ArrayList<>();
    private RelationRouteAdapter adapter;

    public static void start(Context context, String nodeJson, NodeType nodeType) {
        Intent intent = new Intent(context, RelevanceRouteActivity.class);
        intent.putExtra("extra_node_json", nodeJson);
        intent.putExtra("extra_node_type", nodeType);
        // Every non-car booking asks for relation type "1".
        intent.putExtra("extra_relation_type", "1");
        context.startActivity(intent);
    }

    /**
     * @param type "0" for a ride now, "1" for a booked ride
     */
    public static void startForCar(Activity activity, String orderJson, String type) {
        Intent intent = new Intent(activity, RelevanceRouteActivity.class);
        intent.putExtra("extra_node_json", orderJson);
        // A car booking always has node type CAR; the caller supplies the relation type.
        intent.putExtra("extra_node_type", NodeType.CAR);
        intent.putExtra("extra_relation_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        nodeJson = intent.getStringExtra("extra_node_json");
        nodeType = (NodeType) intent.getSerializableExtra("extra_node_type");
        relationType = intent.getStringExtra("extra_relation_type");
        setContentViewId(R.layout.activity_relevance_route);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("关联行程");
        adapter = new RelationRouteAdapter(this, routes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        // The relation type decides which trip plans come back as choices.
        ApiManager.getOrgService().queryTripForRelation(relationType)
                .compose(new BaseDataTransformer<List<RelationRouteBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<RelationRouteBean>>() {
                    @Override
                    public void onSuccess(List<RelationRouteBean> data) {
                        // Clearing first keeps a repeated load from showing plans twice.
                        routes.clear();
                        if (data != null) {
                            routes.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        if (routes.isEmpty()) {
                            // With no plan to pick, the list hides and the error view shows a
                            // warning instead.
                            dataErrorView.setRetryWarn(1006);
                            listView.setVisibility(View.GONE);
                        } else {
                            dataErrorView.hide();
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 2));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes routes directly, because the adapter renders that same list.
        saveIntoRoute(routes.get(position).getId());
    }

    /** Saves the legs into the trip plan chosen, the same way each booking screen saves them. */
    private void saveIntoRoute(final String routeId) {
        Observable<com.sylarel.enplus.ui.common.bean.BaseData<Map<String, Object>>> observable;
        // Each node type sends the chosen plan id and the legs JSON to saveTripNode.
        switch (nodeType) {
            case AIR:
                observable = ApiManager.getOrgService().saveTripNode(routeId, nodeJson);
                break;
            case HOTEL:
                observable = ApiManager.getOrgService().saveTripNode(routeId, nodeJson);
                break;
            case CAR:
                observable = ApiManager.getOrgService().saveTripNode(routeId, nodeJson);
                break;
            default:
                observable = ApiManager.getOrgService().saveTripNode(routeId, nodeJson);
                break;
        }
        // A PROCESS dialog covers the save, unlike the LOAD dialog used for the list.
        showLoadDialog(LoadDialogType.PROCESS);
        observable.compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        closeLoadDialog();
                        // The event carries the plan id, so listeners can tell which plan changed.
                        RxBus.getInstance().post(new RouteRefreshEvent(routeId));
                        // The booking screens close before the plan opens and before this screen
                        // finishes, so going back from the plan does not land on a finished
                        // booking flow.
                        closeBookingScreens();
                        BillRouteActivity.start(RelevanceRouteActivity.this, routeId);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }));
    }

    /** The booking is done: the screens that led here close. */
    private void closeBookingScreens() {
        // finishFirstActivityOf is called once per screen class of the flow that led here.
        ActivityStack stack = ActivityStack.getInstance();
        switch (nodeType) {
            case AIR:
                stack.finishFirstActivityOf(AirplaneBookActivity.class);
                stack.finishFirstActivityOf(FlightListActivity.class);
                stack.finishFirstActivityOf(CabinListActivity.class);
                stack.finishFirstActivityOf(AirplaneConfirmActivity.class);
                break;
            case HOTEL:
                stack.finishFirstActivityOf(HotelBookActivity.class);
                stack.finishFirstActivityOf(HotelListActivity.class);
                stack.finishFirstActivityOf(RoomListActivity.class);
                stack.finishFirstActivityOf(HotelConfirmActivity.class);
                break;
            case CAR:
                // A car booking closes no screens here.
                break;
            default:
                // Any other node type is treated as a supplementary leg, so the supplement screen
                // closes.
                stack.finishFirstActivityOf(SupplementActivity.class);
                break;
        }
    }
}
