/*
 * Shows a hotel stay that was booked before, using a map passed in the launching intent, and lets
 * the user either pick another hotel or book the same room again. start packs the map, route id
 * and trip node id into the intent. readIntentExtras unpacks them in initView, and bindRoomInfo
 * then fills the views from the map. Rebooking first calls checkSupplement, whose answer can lead
 * to an alert dialog, a toast or a reason dialog; the path that goes through ends in submitRebook,
 * which adds the trip node and hands control back to the route screens. bookingMap is shared by
 * every step and can gain fields before it is submitted.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.bean.RoomPassengerBean;
import com.sylarel.enplus.ui.trip.hotel.passenger.PassengerViewHolder;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HotelRebookActivity extends BaseActivity {
    @BindView(R.id.hotel_confirm_room_name_tv)
    TextView roomNameTv;
    @BindView(R.id.hotel_confirm_arrival_date_tv)
    TextView arrivalDateTv;
    @BindView(R.id.hotel_confirm_arrival_week_tv)
    TextView arrivalWeekTv;
    @BindView(R.id.hotel_confirm_departure_date_tv)
    TextView departureDateTv;
    @BindView(R.id.hotel_confirm_departure_week_tv)
    TextView departureWeekTv;
    @BindView(R.id.hotel_confirm_room_num_tv)
    TextView roomNumTv;
    @BindView(R.id.hotel_confirm_total_days_tv)
    TextView totalDaysTv;
    @BindView(R.id.hotel_confirm_room_passenger_lv)
    ScrollListView roomPassengerLv;
    @BindView(R.id.hotel_confirm_last_arrive_time_tv)
    TextView lastArriveTimeTv;
    @BindView(R.id.hotel_confirm_last_arrive_time_layout)
    LinearLayout lastArriveTimeLayout;
    @BindView(R.id.hotel_confirm_price_tv)
    TextView priceTv;
    @BindView(R.id.btn_reselect)
    Button reSelectBtn;
    @BindView(R.id.btn_rebook)
    Button reBookBtn;
    /**
     * Both buttons come here. Reselect copies the guest's name, mobile and id from bookingMap into
     * a PassengerBean, opens HotelBookActivity with the city code and the same dates, then
     * finishes so this screen is not left under it. Rebook wraps the single bookingMap in a
     * one-element list, so the JSON sent is an array, and starts verification with "001" as both
     * policy flag and policy clause.
     */
    @SingleClick
    @OnClick({R.id.btn_reselect, R.id.btn_rebook})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reselect://重选酒店
                PassengerBean passengerBean = new PassengerBean();
                passengerBean.setMobile(StrUtils.toSafeString(bookingMap.get("stayMobile")));
                passengerBean.setName(StrUtils.toSafeString(bookingMap.get("stayName")));
                passengerBean.setId(StrUtils.toSafeString(bookingMap.get("stayId")));
                HotelBookActivity.startWithParams(this, StrUtils.toSafeString(bookingMap.get("enCityCode")),
                        StrUtils.toSafeString(bookingMap.get("arrivalDate")),
                        StrUtils.toSafeString(bookingMap.get("departureDate")), passengerBean);
                finish();
                break;
            case R.id.btn_rebook:
                List<Map<String, Object>> bookingList = new ArrayList<>();
                bookingList.add(bookingMap);
                verifyBooking(JsonUtils.toJson(bookingList), "001", "001");
                break;
        }
    }

    /**
     * Intent keys shared by start and readIntentExtras; changing one side alone makes this screen
     * read nulls.
     */
    private static final String EXTRA_MAP = "mapBean", EXTRA_ROUTE = "routeId",
                                EXTRA_NODE = "tripNodeId";
    /**
     * Backs the passenger list; bindRoomInfo adds one entry per call, and the adapter delegate
     * reads it by position.
     */
    private List<RoomPassengerBean> roomPassengers = new ArrayList<>();
    private BaseSweepAdapter roomAdapter;
    /**
     * Booking data from the intent. It is read for display, sent to verification and submission,
     * and given standardFlag and standardMemo by the reason dialog before submitRebook serializes
     * it.
     */
    private Map<String, Object> bookingMap;
    /**
     * Reason dialog; it is built on first use and reused on later calls.
     */
    private BaseCommonDialog overDialog;
    private String routeId, tripNodeId;
    /**
     * The map is cast to Serializable for the intent extra, so a map implementation that is not
     * Serializable throws a ClassCastException here.
     */
    public static void start(Context context, Map<String, Object> result, String routeId, String tripNodeId) {
        Intent intent = new Intent(context, HotelRebookActivity.class);
        intent.putExtra(EXTRA_MAP, (Serializable) result);
        intent.putExtra(EXTRA_ROUTE, routeId);
        intent.putExtra(EXTRA_NODE, tripNodeId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_hotel_rebook);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("重新预订");
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        tripNodeId = intent.getStringExtra(EXTRA_NODE);
        routeId = intent.getStringExtra(EXTRA_ROUTE);
        // Unchecked cast. A launch without this extra leaves bookingMap null, and bindRoomInfo and
        // the click handlers dereference it with no check.
        bookingMap = (Map<String, Object>) intent.getSerializableExtra(EXTRA_MAP);
    }

    @Override
    public void initData() {
        super.initData();
        //绑定房间信息
        bindRoomInfo();
    }

    /**
     * Requires readIntentExtras to have run. Every map value passes through StrUtils.toSafeString
     * before display. The arrival date text is reformatted straight from its string, while the
     * departure text is formatted from the parsed Date. Both parsed dates feed the weekday labels
     * and the night count, so if TripDateUtils.daysBetween returns 2 the label reads 2晚.
     */
    private void bindRoomInfo() {
        //绑定房型信息
        roomNameTv.setText(StrUtils.toSafeString(bookingMap.get("roomTypeName")));
        String arrivalDateStr = StrUtils.toSafeString(bookingMap.get("arrivalDate"));
        Date arrivalDate = DateUtils.parseDateOrNow(StrUtils.toSafeString(bookingMap.get("arrivalDate")));
        Date departureDate = DateUtils.parseDateOrNow(StrUtils.toSafeString(bookingMap.get("departureDate")));
        arrivalDateTv.setText(DateUtils.convertFormat(arrivalDateStr, "MM月dd日"));
        arrivalWeekTv.setText(TripDateUtils.formatDayLabel(arrivalDate));
        departureDateTv.setText(DateUtils.formatDate(departureDate, "MM月dd日"));
        departureWeekTv.setText(TripDateUtils.formatDayLabel(departureDate));
        totalDaysTv.setText(TripDateUtils.daysBetween(arrivalDate, departureDate) + "晚");
        lastArriveTimeTv.setText(StrUtils.toSafeString(bookingMap.get("latestArrivalTime")));
        priceTv.setText(DecimalUtils.formatMoneyString(StrUtils.toSafeString(bookingMap.get("totalAmount"))));
        PassengerBean passengerBean = new PassengerBean();
        passengerBean.setName(StrUtils.toSafeString(bookingMap.get("stayName")));
        passengerBean.setMobile(StrUtils.toSafeString(bookingMap.get("stayMobile")));
        passengerBean.setId(StrUtils.toSafeString(bookingMap.get("stayId")));
        // Only the stay guest from the booking is listed, as a single RoomPassengerBean created
        // with "1".
        roomPassengers.add(new RoomPassengerBean("1", passengerBean));
        roomAdapter = new BaseSweepAdapter<>(this, roomPassengers, new RoomPassengerAdapterDelegate());
        roomPassengerLv.setAdapter(roomAdapter);
    }

    /**
     * Shows a loading dialog, sends the booking JSON to checkSupplement and unwraps the response
     * through BaseDataTransformer. The answer carries two sub-maps: hotelAlert decides whether a
     * warning dialog comes first, and result holds the values that handleVerifyResult acts on.
     */
    public void verifyBooking(String bookingInfo, String policyFlag, String policyClause) {
        loadDialog.showDialog("正在校验...");
        ApiManager.getOrgService().checkSupplement(bookingInfo, policyFlag, policyClause)
                .compose(new BaseDataTransformer<Map<String, Map<String, String>>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Map<String, String>>>() {
            @Override
            public void onSuccess(Map<String, Map<String, String>> result) {
                Map<String, String> alertInfo = result.get("hotelAlert");
                final Map<String, String> resultInfo = result.get("result");
                // When isAlert equals "000", the alert text is shown first and handling waits for
                // the dialog; any other value goes straight to handleVerifyResult.
                if ("000".equals(alertInfo.get("isAlert"))) {//需要给用户出警示dialog
                    // Built on the top activity from ActivityStack rather than on this, with
                    // outside touches disabled. handleVerifyResult is reached through
                    // cancelDialogAction.
                    BaseCommonDialog dialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
                    dialog.show();
                    dialog.canceledOnTouchOutside(false);
                    dialog.setText(StrUtils.toSafeString(alertInfo.get("content")),
                            "取消", "确定");
                    dialog.setCancelListener(null, false);
                    dialog.setSureListener(null, false);
                    dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                        @Override
                        public void sureDialogAction(Object o) {

                        }

                        @Override
                        public void cancelDialogAction(Object o) {
                            handleVerifyResult(resultInfo);
                        }
                    });
                } else {//不需要直接处理校验场景
                    handleVerifyResult(resultInfo);
                }
            }

            // A null result map or a missing isExcess ends here with no action. When isExcess is
            // "000", a standardMode of "000" only shows a toast asking for another hotel, and any
            // other standardMode opens the reason dialog. Any other isExcess value submits at
            // once. Example: isExcess "000" with standardMode "001" leads to
            // showOverStandardDialog.
            private void handleVerifyResult(final Map<String, String> resultInfo) {
                if (resultInfo != null) {
                    String isExcess = resultInfo.get("isExcess");
                    String standardMode = resultInfo.get("standardMode");
                    if (isExcess != null) {//校验结果
                        if (isExcess.equals("000")) {//超标了
                            if (standardMode.equals("000")) {
                                showToast("已超标，请重新选择酒店!");
                            } else {
                                showOverStandardDialog();
                            }
                        } else {//没有超标
                            submitRebook();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onError(int code, Throwable throwable) {
            }
        }));
    }

    /**
     * The first call builds the dialog with an OverView as its custom body and registers the
     * listener; later calls only show the same instance again. The cancel callback receives the
     * value handed back for overView and stores it as standardMemo, with standardFlag "001", in
     * bookingMap. It then submits, so the reason travels inside the JSON that submitRebook builds.
     */
    public void showOverStandardDialog() {
        if (overDialog == null) {
            overDialog = new BaseCommonDialog(this);
            overDialog.show();
            overDialog.showTitle("超标事由");
            overDialog.setText("超标事由", "取消", "确定");
            OverView overView = new OverView(this, "超标事由");
            overDialog.showSpecialLayout(overView);
            overDialog.setSureListener(null, false);
            overDialog.setCancelListener(overView, true);
            overDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void sureDialogAction(Object o) {

                }

                @Override
                public void cancelDialogAction(Object o) {
                    bookingMap.put("standardFlag", "001");
                    bookingMap.put("standardMemo", StrUtils.toSafeString(o));
                    submitRebook();
                }
            });
        } else {
            overDialog.show();
        }
    }

    /**
     * Sends the route id, the trip node id, "001" and the current bookingMap as JSON to
     * tripAddNewTripNode. On success it finishes any RouteDetailActivity in the stack. It then
     * posts a RouteRefreshEvent for this route if a BillRouteActivity is already open, or starts
     * one if not, and finally finishes itself.
     */
    private void submitRebook() {
        loadDialog.show();
        ApiManager.getOrgService()
                .tripAddNewTripNode(routeId, tripNodeId, "001", JsonUtils.toJson(bookingMap))
                .compose(new BaseDataTransformer<Map<String, Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        //关闭行程详情页
                        {
                            BaseActivity detailActivity = ActivityStack.getInstance()
                                    .findActivity(RouteDetailActivity.class);
                            if (detailActivity != null) {
                                detailActivity.finish();
                            }
                        }
                        //行程单页已打开则通知刷新，否则打开行程单页
                        {
                            // Despite its name, this variable holds the BillRouteActivity lookup;
                            // refreshing an open one avoids opening a second copy.
                            BaseActivity routeDetailActivity = ActivityStack.getInstance()
                                    .findActivity(BillRouteActivity.class);
                            if (routeDetailActivity != null) {
                                RxBus.getInstance().post(new RouteRefreshEvent(routeId));
                            } else {
                                BillRouteActivity.start(HotelRebookActivity.this, routeId);
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                }));
    }

    /**
     * Feeds roomPassengers to the sweep adapter with a single view type, using PassengerViewHolder
     * for every row; a null list reports zero rows.
     */
    class RoomPassengerAdapterDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PassengerViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            return roomPassengers == null ? 0 : roomPassengers.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(roomPassengers.get(position));
        }
    }
}
