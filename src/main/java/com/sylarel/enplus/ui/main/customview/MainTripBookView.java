/*
 * Drives the home-screen trip-booking card: four entry buttons open booking screens, and a load
 * call fills in which buttons to show and a short list of recent orders. initViews binds the
 * fields before any click, and showTripData writes to those same fields, so it must run before
 * refreshData's response arrives. refreshData sends one request; onNext routes the result through
 * handleData into showTripData, which reveals buttons by type code and inflates one row per order.
 * Each row holds its own order in an OrderItemClickListener, which opens either a car order detail
 * or a route detail. Success or failure is reported through setDataTag.
 */
package com.sylarel.enplus.ui.main.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.MainTripBean;
import com.sylarel.enplus.ui.main.bean.MainTripOrderBean;
import com.sylarel.enplus.ui.main.bean.MainTripTypeBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants;
import com.sylarel.enplus.ui.trip.airplane.activity.AirplaneBookActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarOrderDetailActivity;
import com.sylarel.enplus.ui.trip.car_rental.activity.CarRentalActivity;
import com.sylarel.enplus.ui.trip.hotel.activity.HotelBookActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.supplement.activity.SupplementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 首页订票界面
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MainTripBookView extends BaseMainView implements View.OnClickListener {

    // In this class the air, car and hotel buttons are only ever set VISIBLE, by type codes in a
    // successful response. The other button is shown on every successful load.
    private TextView airView;
    private TextView carView;
    private TextView hotelView;
    private TextView otherView;
    // Holds the inflated order rows; showTripData clears and rebuilds it on each successful load
    // that has order data.
    private LinearLayout orderLayout;
    private LinearLayout typeLayout;

    public MainTripBookView(BaseActivity activity, MainMenuDataBean menuDataBean, DisplayListener listener) {
        super(activity, MainMenuConstants.HomeMenuType.TRIP_BOOK, menuDataBean, listener);
        // contentView, which initViews searches, is built from this layout.
        setContentRid(R.layout.view_main_trip_book);
    }

    @Override
    void initViews() {
        airView = contentView.findViewById(R.id.main_view_trip_air);
        carView = contentView.findViewById(R.id.main_view_trip_car);
        hotelView = contentView.findViewById(R.id.main_view_trip_hotel);
        otherView = contentView.findViewById(R.id.main_view_trip_other);
        orderLayout = contentView.findViewById(R.id.main_view_order_layout);
        typeLayout = contentView.findViewById(R.id.main_view_type_layout);

        airView.setOnClickListener(this);
        carView.setOnClickListener(this);
        hotelView.setOnClickListener(this);
        otherView.setOnClickListener(this);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Each button opens its booking screen. The car and supplement screens get null for their
        // extra arguments.
        switch (v.getId()) {

            case R.id.main_view_trip_air:
                AirplaneBookActivity.launch(activity);
                break;

            case R.id.main_view_trip_car:
                CarRentalActivity.start(activity, null, null);
                break;

            case R.id.main_view_trip_hotel:
                HotelBookActivity.start(activity);
                break;

            case R.id.main_view_trip_other:
                SupplementActivity.start(activity, null);
                break;

            default:
                break;

        }
    }

    @Override
    void refreshData() {
        // The title line stays hidden unless showTripData runs, so a failed load leaves it hidden.
        titleLine.setVisibility(View.GONE);
        showLoading();
        ApiManager.getUserService()
                .loadTripPlanIndex()
                .compose(new BaseDataTransformer<MainTripBean>())
                .subscribe(new Subscriber<BaseData<MainTripBean>>() {
                    @Override
                    public void onNext(BaseData<MainTripBean> baseData) {
                        handleData(baseData);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        // The hide callback runs on completion and on error.
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is marked with setDataTag(false), the same as an unsuccessful
                        // response in handleData.
                        hideLoading();
                        setDataTag(false);
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    public void handleData(BaseData<MainTripBean> baseData) {
                        // Either an unsuccessful flag or a null payload counts as no data. No view
                        // is touched here, so rows and buttons from an earlier load stay as they
                        // were.
                        if (!baseData.isSuccess() || baseData.getRspData() == null) {
                            setDataTag(false);
                            return;
                        }
                        showTripData(baseData.getRspData());
                    }
                });
    }

    private void showTripData(MainTripBean tripBean) {
        setDataTag(true);
        titleLine.setVisibility(View.VISIBLE);

        // Shown whatever the type list holds.
        otherView.setVisibility(View.VISIBLE);

        // When the flag is false, the type buttons keep whatever visibility they already had.
        if (tripBean.isHasTypeData()) {
            typeLayout.setVisibility(View.VISIBLE);
            List<MainTripTypeBean> typeList = tripBean.getTypeList();
            for (MainTripTypeBean mainTripTypeBean : typeList) {
                String tripplanType = mainTripTypeBean.getTripplanType();
                // Type codes: "000" shows the air button, "003" the car button and "001" the hotel
                // button. Any other code shows nothing.
                switch (tripplanType) {
                    case "000":
                        airView.setVisibility(View.VISIBLE);
                        break;
                    case "003":
                        carView.setVisibility(View.VISIBLE);
                        break;
                    case "001":
                        hotelView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        if (tripBean.isHasOrderData()) {
            orderLayout.setVisibility(View.VISIBLE);
            // Clearing first stops repeated refreshes from stacking duplicate rows.
            orderLayout.removeAllViews();
            List<MainTripOrderBean> orderList = tripBean.getDataList();
            // Caps the row count at three. For example, 5 orders give a count of 3 and 2 orders
            // give 2.
            int count = orderList.size() > 3 ? 3 : orderList.size();
            //只展示3条
            for (int i = 0; i < count; i++) {
                MainTripOrderBean tripOrderBean = orderList.get(i);
                addOrderItem(tripOrderBean);
            }
        } else {
            // Without order data, the whole order list is hidden rather than emptied.
            orderLayout.setVisibility(View.GONE);
        }

    }

    private void addOrderItem(MainTripOrderBean tripOrderBean) {
        // Inflated with a null parent, so orderLayout supplies default layout params when addView
        // is called.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_main_trip_item, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.main_view_trip_item_iv);
        TextView textView = (TextView) inflate.findViewById(R.id.main_view_trip_item_tv);

        String orderType = tripOrderBean.getType();
        // Uses the same codes as the type buttons. Any unknown type falls back to the air icon.
        switch (orderType) {
            case "000":
                imageView.setImageResource(R.mipmap.icon_main_trip_air);
                break;
            case "003":
                imageView.setImageResource(R.mipmap.icon_main_trip_car);
                break;
            case "001":
                imageView.setImageResource(R.mipmap.icon_main_trip_hotel);
                break;
            default:
                imageView.setImageResource(R.mipmap.icon_main_trip_air);
                break;
        }

        textView.setText(tripOrderBean.getAbstractDesc());

        // Each row gets its own listener instance, bound to the order shown in that row.
        inflate.setOnClickListener(new OrderItemClickListener(tripOrderBean));
        orderLayout.addView(inflate);
    }

    // Keeps one order per row so that a click opens that order's detail.
    class OrderItemClickListener implements View.OnClickListener {
        private MainTripOrderBean order;

        public OrderItemClickListener(MainTripOrderBean order) {
            this.order = order;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // The title stays empty for any type other than the three handled codes.
            String title = "";
            String type = order.getType();
            if (type.equals("000")) {
                title = "机票详情";
            } else if (type.equals("001")) {
                title = "酒店详情";
            } else if (type.equals("003")) {
                title = "用车详情";
            }

            // The order's tenant id is set on the activity at the top of the stack before either
            // screen is launched.
            ActivityStack.getInstance().getTopActivity().setNextTenantId(order.getTenantId());
            // A null or empty tripId opens the car order detail, keyed by refId with an empty
            // second argument. Otherwise the route detail opens with the built params and the
            // chosen title.
            if (order.getTripId() == null || order.getTripId().equals("")) {
                CarOrderDetailActivity.start(activity, order.getRefId(), "");
            } else {
                RouteDetailActivity.startWithTitle(activity, buildOrderParams(order), title);
            }
        }

    }

    // Returns a one-element list. For example, refId "R1" with type "001" gives [{id=R1,
    // tripNodeType=001}].
    private ArrayList<Map<String, String>> buildOrderParams(MainTripOrderBean order) {
        final ArrayList<Map<String, String>> params = new ArrayList<>();
        Map<String, String> params1 = new HashMap<>();
        params1.put("id", order.getRefId());
        params1.put("tripNodeType", order.getType());
        params.add(params1);
        return params;
    }

    // Clicking the title does nothing on this card.
    @Override
    void onTitleClick() {
    }
}
