/*
 * Drives the home-screen trip list card: refreshData fetches the user's trips into tripList, and
 * an adapter over that same list shows at most three of them. tripList is created once in
 * initViews and only changed in place, by clear, addAll, remove and status updates. Every change
 * is followed by a notify call so the adapter's view matches. Item taps go to one of three screens
 * depending on trip status and page fields. Swipe actions delete or cancel a trip on the server
 * and then update the local list, looking the trip up by id. acceptKeyword reports whether a key
 * names one of the displayed trips.
 */
package com.sylarel.enplus.ui.main.customview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.SelfHeightListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.IntPairListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteListActivity;
import com.sylarel.enplus.ui.trip.route.bean.RouteListBean;
import com.sylarel.enplus.ui.trip.route.holder.RouteListHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 首页行程列表界面
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MainTripListView extends BaseMainView implements SweepMoveDelegate, IntPairListener {

    private SelfHeightListView listView;
    private BaseSweepAdapter adapter;
    // This is the same instance handed to the adapter. Reassigning it would leave the adapter
    // reading a stale list, so it is only ever changed in place.
    private List<RouteListBean> tripList;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private ImageView rightIcon;
    private long lastClickTime = 0l;

    public MainTripListView(BaseActivity activity, MainMenuDataBean menuDataBean, DisplayListener listener) {
        super(activity, MainMenuConstants.HomeMenuType.TRIP_LIST, menuDataBean, listener);
        setContentRid(R.layout.view_main_list);
    }

    @Override
    void initViews() {
        listView = contentView.findViewById(R.id.main_view_slideLv);
        rightIcon = contentView.findViewById(R.id.main_view_right_iv);
        emptyLayout = contentView.findViewById(R.id.main_view_nodata);
        emptyIcon = contentView.findViewById(R.id.main_no_data_icon);
        emptyText = contentView.findViewById(R.id.main_no_data_text);

        // Must exist before the adapter is built, since the adapter and TripAdapterDelegate both
        // read it.
        tripList = new ArrayList<>();
        adapter = new BaseSweepAdapter<>(activity, tripList, new TripAdapterDelegate());
        // Item clicks and swipe actions are sent back to this view, to onItemClick and
        // operationAction.
        adapter.setSweepMoveDelegate(this);
        listView.setAdapter(adapter);

        // The right icon and the empty-state layout both open BillRouteActivity with the same
        // fixed argument.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                BillRouteActivity.start(activity, "EMPAY_ROUTE");
            }
        });

        emptyLayout.setOnClickListener(new View.OnClickListener() {//无数据时点击回到添加的地方
            @SingleClick
            @Override
            public void onClick(View v) {
                BillRouteActivity.start(activity, "EMPAY_ROUTE");
            }
        });
    }

    @Override
    void refreshData() {
        // While loading, the title and the right icon are hidden. The icon comes back on
        // completion or error; the title comes back only after a successful response.
        titleLine.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        showLoading();
        // Requests page 1 with up to 10 trips, although only three are displayed. The extra trips
        // let a deletion move the next trip into view without a reload.
        ApiManager.getOrgService()
                .queryMyTrip(1, 10, null, null)
                .compose(new BaseDataTransformer<List<RouteListBean>>())
                .subscribe(new Subscriber<BaseData<List<RouteListBean>>>() {
                    @Override
                    public void onNext(BaseData<List<RouteListBean>> baseData) {
                        handleData(baseData);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        rightIcon.setVisibility(View.VISIBLE);
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        rightIcon.setVisibility(View.VISIBLE);
                    }

                    public void handleData(BaseData<List<RouteListBean>> baseData) {
                        // On failure the list is emptied and the empty prompt is shown.
                        // showEmptyView still calls setDataTag(true), so a failed load is marked
                        // the same way as an empty result.
                        if (!baseData.isSuccess() || baseData.getRspData() == null) {
                            tripList.clear();
                            showEmptyView();
                            return;
                        }

                        titleLine.setVisibility(View.VISIBLE);
                        List<RouteListBean> data = baseData.getRspData();
                        tripList.clear();
                        tripList.addAll(data);
                        // Called after the list contents are replaced in place.
                        listView.notifyDataSetChanged();

                        if (data.size() > 0) {
                            setDataTag(true);
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            showEmptyView();
                        }
                    }
                });

    }

    // Hides the icon and shows the prompt text in place of the list.
    private void showEmptyView() {
        emptyIcon.setVisibility(View.GONE);
        emptyText.setText("当前无数据，请点击添加");
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        setDataTag(true);
    }

    @Override
    void onTitleClick() {
        RouteListActivity.start(activity);
    }

    @Override
    public void onItemClick(int position) {
        RouteListBean routeListBean = tripList.get(position);
        ActivityStack acts = ActivityStack.getInstance();
        // The tenant id is set before any of the three screens is launched.
        acts.getTopActivity().setNextTenantId(routeListBean.getTenantId());
        if ("009".equals(routeListBean.getTripStatus()) || "006".equals(routeListBean.getTripStatus())) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tripId", routeListBean.getId());
            ModelActIntent modelIntent = new ModelActIntent.Builder()
                    .setDataId(routeListBean.getExpenseId())
                    .setParams(params)
                    .setModelType(ModelType.DETAIL)
                    .build();
            BusinessModelActivity.start(activity, modelIntent);
        } else {
            if ("2".equals(routeListBean.getDefaultPage())
                    && !"000".equals(routeListBean.getTripStatus())
                    && !TextUtils.isEmpty(routeListBean.getBusinessKey())) {
                BillActivity.startDetail(activity, routeListBean.getBusinessKey());
            } else {
                BillRouteActivity.start(activity, routeListBean.getId());
            }
        }
    }

    @Override
    public void onItemLong(int position) {
    }

    @Override
    public void operationAction(SlideAction slideAction, final int position) {
        RouteListBean bean = tripList.get(position);
        int action = slideAction.getAction();
        switch (action) {
            case 10001:
                deleteTrip(bean.getId(), position);
                break;
            case 10003:
                cancelTrip(bean.getId(), position);
                break;
            default:
                break;
        }
    }

    private void deleteTrip(final String tripId, final int position) {
        // The dialog opened here is closed in both onCompleted and onError.
        activity.getLoadDialog().show();
        ApiManager.getOrgService()
                .deleteTrip(tripId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> baseData) {
                        handleData(baseData);
                    }

                    @Override
                    public void onCompleted() {
                        if (activity.getLoadDialog() != null) {
                            activity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity.getLoadDialog() != null) {
                            activity.closeLoadDialog();
                        }
                    }

                    public void handleData(BaseData<String> baseData) {
                        if (baseData.isSuccess()) {
                            // The trip is looked up by id, since the list may have been reloaded
                            // before the response arrives.
                            int index = indexOfTrip(tripId);
                            if (index >= 0) {
                                tripList.remove(index);
                                adapter.notifyDataSetChanged();
                                // A reload refills the card when fewer than three trips remain.
                                // For example, with 3 trips loaded, deleting one leaves 2 and
                                // refreshData runs. With 5 loaded, 4 remain and the fourth trip
                                // moves up into view.
                                if (tripList.size() < 3) {
                                    refreshData();
                                }
                            }
                        }
                    }
                });
    }

    private void cancelTrip(final String tripId, final int position) {
        activity.getLoadDialog().show();
        ApiManager.getOrgService()
                .closeTrip(tripId)
                .compose(new BaseDataTransformer<String>())
                .subscribe(new Subscriber<BaseData<String>>() {
                    @Override
                    public void onNext(BaseData<String> baseData) {
                        handleData(baseData);
                    }

                    @Override
                    public void onCompleted() {
                        if (activity.getLoadDialog() != null) {
                            activity.closeLoadDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity.getLoadDialog() != null) {
                            activity.closeLoadDialog();
                        }
                    }

                    public void handleData(BaseData<String> baseData) {
                        if (baseData.isSuccess()) {
                            int index = indexOfTrip(tripId);
                            if (index >= 0) {
                                // The cancelled trip's status is set to "007" locally instead of
                                // reloading, and the row is redrawn through the adapter.
                                tripList.get(index).setTripStatus("007");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    // Linear search by id, using TextUtils.equals so that null ids compare without throwing.
    // Returns -1 when the trip is no longer present, for example after a reload replaced the list.
    private int indexOfTrip(String tripId) {
        for (int i = 0; i < tripList.size(); i++) {
            if (TextUtils.equals(tripList.get(i).getId(), tripId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected boolean acceptKeyword(String key) {
        // Returns false when there are no trips or no key; tripList is still null before initViews
        // runs.
        if (tripList == null || tripList.size() <= 0 || key == null) {
            return false;
        }

        // only the first three shown items are checked
        int count = 0;
        for (RouteListBean routeListBean : tripList) {
            // This is a containment test on the key, so key "trip:T42" matches id "T42".
            if (key.contains(routeListBean.getId())) {
                return true;
            }

            // The counter goes up after each trip that does not match, so the loop stops once
            // three trips have been checked.
            if (++count == 3) {
                break;
            }
        }
        return false;
    }

    @Override
    public void onChange(int firstPosition, int oldPosition) {
        // The adapter is redrawn first, then the list's height param is raised by firstPosition
        // over its current height.
        adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = listView.getHeight() + firstPosition;
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    // Supplies one holder type and caps the shown count, which is what limits the card to three
    // trips.
    class TripAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return RouteListHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if (tripList == null) {
                return 0;
            }

            // For example, 10 trips give 3 and 2 trips give 2.
            return tripList.size() > 3 ? 3 : tripList.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            if (tripList != null) {
                // Each RouteListHolder gets this view as its listener, and the shown count is
                // passed along with the trip and its position.
                if(holder instanceof RouteListHolder){
                    ((RouteListHolder)holder).setListener(MainTripListView.this);
                }
                holder.refreshView(tripList.get(position), position, getDataCount());
            }
        }
    }
}
