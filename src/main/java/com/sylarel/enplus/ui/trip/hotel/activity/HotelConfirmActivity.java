/*
 * Shows a hotel booking confirmation built from a HotelConfirmBean passed in the launch intent,
 * and turns it into a submitted trip order. The screen keeps one row per room in roomPassengers,
 * each labelled "房间N" and holding a passenger or null, next to selectedPassengers, which is what
 * the person picker receives as its preselection. Room count changes, swipe removals and picker
 * results all bring the rows back in line with roomNum and recompute the price. Confirming checks
 * rows against available rooms, builds submitJsonStr, validates it on the server, and then,
 * depending on the alert and over-standard results, asks for a reason or a route choice before
 * saving the trip node. submitJsonStr must be built before validateAndSubmit, submitOrder or the
 * route dialog read it.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectBean;
import com.sylarel.enplus.ui.common.customview.title_single_select.SelectWithTitleDialog;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.bean.HotelConfirmBean;
import com.sylarel.enplus.ui.trip.hotel.bean.RoomNumBean;
import com.sylarel.enplus.ui.trip.hotel.bean.RoomPassengerBean;
import com.sylarel.enplus.ui.trip.hotel.passenger.PassengerViewHolder;
import com.sylarel.enplus.ui.trip.hotel.widget.ArrivalTimeDialog;
import com.sylarel.enplus.ui.trip.hotel.widget.ArrivalTimePicker;
import com.sylarel.enplus.ui.trip.hotel.widget.FailedAlertDialog;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RelevanceRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements SweepMoveDelegate so the swipe list reports row swipe actions and row clicks back to
 * this activity, which edits roomPassengers in response.
 */
public class HotelConfirmActivity extends BaseActivity implements SweepMoveDelegate {
    private static final String TAG = "HotelConfirmActivity";
    private static final String EXTRA_HOTEL_CONFIRM_DATA = "extra_hotel_confirm_data";
    /**
     * Read from the intent in onCreate. initView and later steps use it without null checks, so
     * the screen has to be opened through start with the extra set.
     */
    HotelConfirmBean hotelConfirmBean;
    private BaseSweepAdapter adapter;
    private int selectedPersonPosition;
    @BindView(R.id.hotel_confirm_arrival_date_tv)
    TextView arrivalDateTv;      //入住日期
    @BindView(R.id.hotel_confirm_arrival_week_tv)
    TextView arrivalWeekTv;
    private ArrivalTimeDialog arrivalTimeDialog;
    /**
     * Passed to TripPersonSelectActivity in onItemClick. onActivityResult matches the literal
     * 1001, so both values must change together.
     */
    private final int requestCode = 1001;
    @BindView(R.id.hotel_confirm_departure_date_tv)
    TextView departureDateTv;
    @BindView(R.id.hotel_confirm_departure_week_tv)
    TextView departureWeekTv;
    @BindView(R.id.hotel_confirm_last_arrive_time_layout)
    LinearLayout lastArriveTimeLayout;     //最晚到店时间
    @BindView(R.id.hotel_confirm_last_arrive_time_tv)
    TextView lastArriveTimeTv;
    @BindView(R.id.hotel_confirm_price_tv)
    TextView priceTv;           //价格
    private SelectWithTitleDialog roomNumDialog;
    /**
     * Each row's passenger is null for rooms added by a count increase until someone is picked.
     * Rows are renumbered "房间1".."房间N" after a swipe removal.
     */
    private List<RoomPassengerBean> roomPassengers = new ArrayList<>();   //房间和入住人
    @BindView(R.id.hotel_confirm_room_name_tv)
    TextView roomNameTv;     //房型名称
    /**
     * Target row count. updateRoomNum and refreshRoomList add or drop trailing rows until
     * roomPassengers.size() equals this value.
     */
    private int roomNum = 1;   //房间数，默认为1
    @BindView(R.id.hotel_confirm_room_num_tv)
    TextView roomNumTv;
    @BindView(R.id.hotel_confirm_room_passenger_lv)
    ScrollListView roomPassengerLv;
    /**
     * Can be shorter than roomPassengers, since padded rows have no passenger. Rows built in
     * initPassengerList and onActivityResult hold the same PassengerBean instances as this list.
     */
    private ArrayList<PassengerBean> selectedPassengers = new ArrayList<>();  //入住人员
    @BindView(R.id.hotel_confirm_sure_btn)
    Button sureBtn;                 //确认
    @BindView(R.id.hotel_confirm_total_days_tv)
    TextView totalDaysTv;         //住了几晚

    /**
     * Written only by buildSubmitJson. Read when validating, when saving the trip node, and when
     * the route dialog opens RelevanceRouteActivity.
     */
    private String submitJsonStr;
    private FailedAlertDialog failedAlertDialog;
    /**
     * Over-standard reason dialog, built once on first use and shown again on later calls.
     */
    private BaseCommonDialog commonDialog;
    private RelevanceRouteDialog relevanceRouteDialog;
    /**
     * One-based room count from the last room-count pick. buildRoomNumOptions uses it to mark
     * which option is selected.
     */
    private int selectedRoomNum = 1;
    private Subscription passengerSubscription;

    /**
     * The bean travels as a Parcelable extra and is read back with getParcelableExtra in
     * readIntentData.
     */
    public static void start(Context context, HotelConfirmBean bean) {
        Intent intent = new Intent(context, HotelConfirmActivity.class);
        intent.putExtra(EXTRA_HOTEL_CONFIRM_DATA, bean);
        context.startActivity(intent);
    }

    private void readIntentData() {
        hotelConfirmBean = getIntent().getParcelableExtra(EXTRA_HOTEL_CONFIRM_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean is read before setContentViewId, so it is in place before any view setup that
        // follows.
        readIntentData();
        setContentViewId(R.layout.activity_hotel_confirm);
    }

    @Override
    protected void onDestroy() {
        // Stops RxBus passenger events from reaching the anonymous Action1 after destroy, since
        // that action reads and edits this activity's row list.
        if (passengerSubscription != null) {
            passengerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(hotelConfirmBean.getHotelName());
        roomNameTv.setText(hotelConfirmBean.getRoomTypeName());

        arrivalDateTv.setText(DateUtils.formatDate(hotelConfirmBean.getArrivalDate(),"MM月dd日"));
        arrivalWeekTv.setText(TripDateUtils.formatDayLabel(hotelConfirmBean.getArrivalDate()));

        departureDateTv.setText(DateUtils.formatDate(hotelConfirmBean.getDepartureDate(),"MM月dd日"));
        departureWeekTv.setText(TripDateUtils.formatDayLabel(hotelConfirmBean.getDepartureDate()));

        totalDaysTv.setText(TripDateUtils.daysBetween(hotelConfirmBean.getArrivalDate(),hotelConfirmBean.getDepartureDate())+"晚");

        Date arrivalDate = hotelConfirmBean.getArrivalDate();

        // The latest arrival time starts on the arrival date. A date before today, or today at an
        // hour of 6 or earlier, gets 06:00. Any other date gets 23:59. For example, an arrival
        // today at 03:00 gives 06:00, and one tomorrow gives 23:59.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arrivalDate);
        if (DateUtils.isBeforeToday(arrivalDate) || (DateUtils.isToday(arrivalDate) && TripDateUtils.getHourOfDay(hotelConfirmBean.getArrivalDate()) <= 6)) {
            calendar.set(Calendar.HOUR_OF_DAY, 6);
            calendar.set(Calendar.MINUTE, 00);
            lastArriveTimeTv.setText(6 + ":" + "00");

        } else {
            lastArriveTimeTv.setText(23 + ":" + "59");
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
        }
        // The chosen time is kept on the bean as "yyyy-MM-dd HH:mm". The bean is later handed to
        // TripOrderParams.buildHotelParams. The time picker overwrites it with the id of the slot
        // the user picks.
        hotelConfirmBean.setLastTime(DateUtils.formatDate(calendar.getTime(),"yyyy-MM-dd HH:mm"));
        Log.e("===============","====TimeTools.getDateStr()========" + DateUtils.formatDate(calendar.getTime(),"yyyy-MM-dd HH:mm"));
        // Shows the single-room price. updateRoomNum later replaces it with the price times the
        // row count, formatted by formatTotalPrice.
        priceTv.setText(DecimalUtils.formatPrice("" + hotelConfirmBean.getTotalSalePrice()));
        initPassengerList();

        subscribePassengerUpdates();


    }

    /**
     * Listens on RxBus for edited PassengerBean objects. The subscription is kept so onDestroy can
     * cancel it.
     */
    private void subscribePassengerUpdates() {
        passengerSubscription = RxBus.getInstance().toObservable(PassengerBean.class).subscribe(new Action1<PassengerBean>() {
            @Override
            public void call(PassengerBean passengerBean) {
                updatePassenger(passengerBean);

            }

            /**
             * 按 userId 同步更新入住人信息
             * @param passengerBean 更新后的入住人
             */
            public void updatePassenger(PassengerBean passengerBean) {
                // Copies name, id type, id number, birthday and mobile onto every row whose
                // passenger has the same userId. The object is edited in place, so the same
                // instance in selectedPassengers shows the change too. Rows with other userIds are
                // left unchanged.
                int size = roomPassengers.size();
                for (int i = 0; i < size; i++) {
                    // Rows added by updateRoomNum hold a null passenger, so such rows are skipped.
                    if (roomPassengers.get(i).getPassengerBean() != null
                            && roomPassengers.get(i).getPassengerBean().getUserId().equals(passengerBean.getUserId())) {
                        roomPassengers.get(i).getPassengerBean().setName(passengerBean.getName());
                        roomPassengers.get(i).getPassengerBean().setIdType(passengerBean.getIdType());
                        roomPassengers.get(i).getPassengerBean().setIdNumber(passengerBean.getIdNumber());
                        roomPassengers.get(i).getPassengerBean().setBirthDay(passengerBean.getBirthDay());
                        roomPassengers.get(i).getPassengerBean().setMobile(passengerBean.getMobile());
                    }
                }
            }
        });
    }

    /**
     * The screen starts with one room whose passenger is the bean's default person, or one built
     * from the session user when there is none. The same object goes into both lists, and the
     * adapter is built over roomPassengers through HotelPassengerSweepDelegate.
     */
    private void initPassengerList() {
        PassengerBean passengerBean = hotelConfirmBean.getDefaultPersonBean();
        if (passengerBean == null) {
            passengerBean = createDefaultPassenger();
        }
        selectedPassengers.add(passengerBean);
        roomPassengers.add(new RoomPassengerBean("房间1",passengerBean));
        adapter = new BaseSweepAdapter<RoomPassengerBean>(this, roomPassengers, new HotelConfirmActivity.HotelPassengerSweepDelegate());
        adapter.setSweepMoveDelegate(this);
        roomPassengerLv.setAdapter(adapter);

    }


    @SingleClick
    @OnClick({R.id.hotel_confirm_room_num_layout,R.id.hotel_confirm_sure_btn,R.id.hotel_confirm_last_arrive_time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_confirm_room_num_layout:
                showRoomNumDialog(buildRoomNumOptions());
                break;
            case R.id.hotel_confirm_sure_btn:
                if (checkAvailableRooms()) {
                    buildSubmitJson("000", "");
                    validateAndSubmit(submitJsonStr, "001", "001");
                }
                break;
            case R.id.hotel_confirm_last_arrive_time_layout:
                final ArrivalTimePicker arrivalTimePicker = new ArrivalTimePicker(this, hotelConfirmBean.getArrivalDate(), lastArriveTimeTv.getText().toString());
                arrivalTimePicker.show();
                arrivalTimePicker.setListener(new ArrivalTimePicker.ArrivalTimeListener() {
                    @Override
                    public void onTimeSelected(SelectBean time) {
                        lastArriveTimeTv.setText(time.getItemName());
                        hotelConfirmBean.setLastTime(time.getId());
                        arrivalTimePicker.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * A new dialog is built on each open. The picked option's id, not its position, becomes
     * selectedRoomNum, because the assignment from position is overwritten right after. For
     * example, tapping "2间" (id "2") sets selectedRoomNum to 2, and updateRoomNum then adds an
     * empty "房间2" row.
     */
    private void showRoomNumDialog(List<SelectBean> list) {
        roomNumDialog = new SelectWithTitleDialog(this, "房间数", list);
        roomNumDialog.setModel(0);
        roomNumDialog.setOnSelectedClickListener(new SelectWithTitleDialog.SelectItemClickListener() {
            @Override
            public void onSelectItemClickListener(int position) {
                selectedRoomNum = position;

                SelectBean selectBean = list.get(position);
                RoomNumBean roomNumBean = new RoomNumBean();
                selectedRoomNum = NumberUtils.toInt(selectBean.getId());
                roomNumBean.setRoomNum(selectedRoomNum);
                roomNumBean.setDisplayStr(selectBean.getItemName());

                updateRoomNum(roomNumBean);

                roomNumDialog.dismiss();
            }
        });
        if(!roomNumDialog.isShowing()){
            roomNumDialog.show();
        }
    }

    /**
     * Builds exactly three options, with ids "1" to "3" and names "1间" to "3间". The option at
     * index selectedRoomNum - 1 is marked selected. For example, selectedRoomNum 2 marks "2间".
     */
    private List<SelectBean> buildRoomNumOptions() {
        List<SelectBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SelectBean item = new SelectBean();
            item.setId(""+(i+1));
            item.setItemName((i+1)+"间");

            if (i == selectedRoomNum -1){
                item.setSelected(true);
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Returns true only when the row count does not exceed the bean's available rooms and every
     * row has a passenger. For example, 3 rows with 2 available shows "该房型仅剩2间可预订！" and returns
     * false. The alert dialog is created once and reused. An empty row shows a toast instead.
     */
    private boolean checkAvailableRooms() {
        int availableRoom = hotelConfirmBean.getAvailableRooms();

        if (roomPassengers.size() > availableRoom) {
            if (failedAlertDialog == null) {
                failedAlertDialog = new FailedAlertDialog(this);
            }
            failedAlertDialog.setMessage("该房型仅剩" + availableRoom + "间可预订！");
            failedAlertDialog.show();
        } else {
            for (RoomPassengerBean roomPassengerBean : roomPassengers) {
                if (roomPassengerBean.getPassengerBean() == null) {
                    ToastUtils.showShort("酒店房间入住人不能为空");
                    return false;
                }
            }
            return true;

        }
        return false;

    }

    /**
     * Sets roomNum and its label, then trims or pads the row list to match. Trimming drops
     * trailing rows, and drops trailing selected passengers only while that list is longer than
     * roomNum. Padding appends null-passenger rows named after the next index. The price is the
     * single-room price as a double times the row count. For example, 300 with 2 rooms passes
     * "600.0" to formatTotalPrice.
     */
    private void updateRoomNum(RoomNumBean roomNumBean) {
        roomNum = roomNumBean.getRoomNum();
        roomNumTv.setText(roomNum + "间");
        LogUtils.debug(TAG, "onRoomNumChange: " + roomPassengers.size() + "   roomNum : " + roomNum);
        while (roomPassengers.size() != roomNum) {
            if (roomPassengers.size() > roomNum) {
                roomPassengers.remove(roomPassengers.size() - 1);
                if (selectedPassengers.size() > roomNum) {
                    selectedPassengers.remove(selectedPassengers.size() - 1);
                }

            } else {
                roomPassengers.add(new RoomPassengerBean("房间" + (roomPassengers.size() + 1), null));
            }
        }
        adapter.notifyDataSetChanged();
        priceTv.setText(DecimalUtils.formatTotalPrice("" + NumberUtils.toDouble(hotelConfirmBean.getTotalSalePrice()) * roomPassengers.size()));
    }

    /**
     * Same trim-or-pad pass as updateRoomNum, but it leaves roomNum and its label as they are. It
     * is used after the picker returns. For example, with roomNum 2 and one returned passenger, it
     * leaves "房间1" with that person and adds an empty "房间2".
     */
    private void refreshRoomList() {

        LogUtils.debug(TAG, "onRoomNumChange: " + roomPassengers.size() + "   roomNum : " + roomNum);
        while (roomPassengers.size() != roomNum) {
            if (roomPassengers.size() > roomNum) {
                roomPassengers.remove(roomPassengers.size() - 1);
                if (selectedPassengers.size() > roomNum) {
                    selectedPassengers.remove(selectedPassengers.size() - 1);
                }

            } else {
                roomPassengers.add(new RoomPassengerBean("房间" + (roomPassengers.size() + 1), null));
            }
        }
        adapter.notifyDataSetChanged();
        priceTv.setText(DecimalUtils.formatTotalPrice("" + NumberUtils.toDouble(hotelConfirmBean.getTotalSalePrice()) * roomPassengers.size()));
    }

    /**
     * Turns each row that has a passenger into a map from TripOrderParams.buildHotelParams. Each
     * map is tagged with standardFlag and standardMemo, and the list is serialized into
     * submitJsonStr. Confirm passes "000" with an empty memo, and the over-standard dialog
     * rebuilds with "001" and the typed reason.
     */
    private void buildSubmitJson(String standardFlag,String standardDesc) {
        List<Map<String, String>> list = new ArrayList<>();

        Map<String, String> hotelMap = null;
        for (RoomPassengerBean bean : roomPassengers) {
            PassengerBean passengerBean = bean.getPassengerBean();
            if (passengerBean != null) {
                hotelMap = TripOrderParams.buildHotelParams(hotelConfirmBean, passengerBean);
            }
            if (hotelMap != null) {
                hotelMap.put("standardFlag", standardFlag);
                hotelMap.put("standardMemo", standardDesc);
                list.add(hotelMap);
            }


        }
        submitJsonStr = JsonUtils.toJson(list);
        Log.e(TAG, "getSubmitJsonStr: " + submitJsonStr);

    }

    /**
     * Shows the loading dialog, then sends the JSON, flag and memo to checkSupplement. Only a
     * successful response moves the flow on, through handleValidation.
     */
    public void validateAndSubmit(String jsonStr, String standardFlag, String memo) {
        loadDialog.showDialog("正在校验...");
        ApiManager.getOrgService().checkSupplement(jsonStr, standardFlag, memo)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Map<String, String>>>() {

                    @Override
                    public void onSuccess(Map<String, Map<String, String>> data) {
                        handleValidation(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    // Expects two maps in the response. "hotelAlert" decides whether a dialog
                    // appears, and "result" carries the over-standard outcome. When isAlert is
                    // "000", the alert content is shown on the top activity. Only
                    // cancelDialogAction continues to handleExcessResult, and sureDialogAction
                    // does nothing, so that path ends there. Any other isAlert value goes straight
                    // to handleExcessResult.
                    public void handleValidation(Map<String, Map<String, String>> data) {
                        final Map<String, String> hotelAlert = data.get("hotelAlert");     // 告警提示
                        final Map<String, String> result = data.get("result");   // 校验结果


                        String isAlert = hotelAlert.get("isAlert");
                        if ("000".equals(isAlert)) {  // 有告警  弹框提示
                            BaseCommonDialog commonDialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
                            commonDialog.show();
                            commonDialog.canceledOnTouchOutside(false);
                            commonDialog.setText(StrUtils.toStr(hotelAlert.get("content")), "取消", "确定");
                            commonDialog.setCancelListener(null, false);
                            commonDialog.setSureListener(null, false);

                            commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                                @Override
                                public void cancelDialogAction(Object obj) {

                                    handleExcessResult(result);
                                }

                                @Override
                                public void sureDialogAction(Object obj) {

                                }
                            });
                        } else {     // 无告警
                            handleExcessResult(result);

                        }
                    }
                }));
    }


    /**
     * Does nothing when result or isExcess is null. Over standard ("000") under strict mode
     * ("000") stops with a toast. Over standard under any other mode asks for a reason. A result
     * within standard submits at once if the bean already has a route, and otherwise asks the user
     * to link or create one.
     */
    private void handleExcessResult(Map<String, String> result) {
        if (result != null) {
            // 表示有数据

            String isExcess = result.get("isExcess");  // 该字段 "000" , “001” ==> 超标 不超标
            String standardMode = result.get("standardMode"); // 执行标准方式  000 严格管控   001 一般管控

            if (isExcess == null) {
                // 无超标结果时不处理
            } else if (isExcess.equals("000")) {
                if (standardMode.equals("000")) {
                    showToast("已超标，请重新选择酒店!");
                } else {
                    showOverStandardDialog();
                }

            } else {
                if (hotelConfirmBean.isHasRouteId()) {
                    submitOrder();
                } else {
                    showRelevanceRouteDialog();
                }
            }

        }
    }

    /**
     * Built on first use, with an OverView as its body to collect the reason. cancelDialogAction
     * receives the entered reason, rebuilds the JSON with flag "001" and that reason, and then
     * follows the same route branching as a within-standard result. Later calls only show the
     * existing dialog again.
     */
    public void showOverStandardDialog() {
        if (commonDialog == null) {
            commonDialog = new BaseCommonDialog(this);
            commonDialog.show();
            commonDialog.showTitle("超标事由");
            commonDialog.setText("超标事由", "取消", "确定");
            OverView overView = new OverView(this, "超标事由");
            commonDialog.showSpecialLayout(overView);
            commonDialog.setSureListener(null, false);
            commonDialog.setCancelListener(overView, true);
            commonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                @Override
                public void cancelDialogAction(Object obj) {
                    // 带上超标事由重新生成提交数据
                    buildSubmitJson("001", StrUtils.toStr(obj));
                    if (hotelConfirmBean.isHasRouteId()) {
                        submitOrder();
                    } else {
                        showRelevanceRouteDialog();
                    }
                }

                @Override
                public void sureDialogAction(Object obj) {

                }
            });
        } else {
            commonDialog.show();
        }

    }

    /**
     * The listener is created once, but it reads submitJsonStr when tapped, so it always passes
     * the latest built JSON. "Exist" opens RelevanceRouteActivity with the JSON and
     * NodeType.HOTEL. "Create" saves the node without a route.
     */
    private void showRelevanceRouteDialog() {
        if (relevanceRouteDialog == null) {
            relevanceRouteDialog = new RelevanceRouteDialog(HotelConfirmActivity.this);
            relevanceRouteDialog.setListener(new RelevanceRouteDialog.ClickListener() {
                @Override
                public void onExistClick() {
                    RelevanceRouteActivity.start(HotelConfirmActivity.this, submitJsonStr, NodeType.HOTEL);
                }

                @Override
                public void onCreateClick() {
                    submitOrder();
                }
            });
        }
        relevanceRouteDialog.show();
    }

    /**
     * The route id "EMPAY_ROUTE" is sent as null, so the server receives no route for it.
     * Otherwise the bean's route id goes to saveTripNode together with submitJsonStr.
     */
    private void submitOrder() {

        String routeId = hotelConfirmBean.getRouteId();

        if ("EMPAY_ROUTE".equals(routeId)) {
            routeId = null;
        }
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getOrgService().saveTripNode(routeId, submitJsonStr)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>() {

                    @Override
                    public void onSuccess(Map<String, Object> map) {
                        handleRouteResponse(map);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    // Closes the loading dialog and reads the order id from "id". It then finishes
                    // the first open instance of the book, hotel list and room list screens. With
                    // an existing route, it posts RouteRefreshEvent with the id. Otherwise it
                    // opens BillRouteActivity for it. Both branches then finish this screen, and a
                    // null map shows a failure prompt.
                    public void handleRouteResponse(Map<String, Object> map) {
                        closeLoadDialog();
                        if (map != null) {

                            String orderId = StrUtils.toStr(map.get("id"));
                            /*关闭页面*/
                            ActivityStack.getInstance().finishFirstActivityOf(HotelBookActivity.class);
                            ActivityStack.getInstance().finishFirstActivityOf(HotelListActivity.class);
                            ActivityStack.getInstance().finishFirstActivityOf(RoomListActivity.class);

                            if (hotelConfirmBean.isHasRouteId()) {
                                RxBus.getInstance().post(new RouteRefreshEvent(orderId));

                                finish();
                            } else {

                                BillRouteActivity.start(HotelConfirmActivity.this, orderId);
                                finish();
                            }

                        } else {
                            promptDialog.fail();

                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from the person picker. Both lists are rebuilt from the returned
                // passengers in order, one room each. A missing list counts as zero people.
                // refreshRoomList then pads or trims to roomNum.
                case 1001:

                    selectedPassengers.clear();
                    roomPassengers.clear();

                    selectedPassengers = data.getParcelableArrayListExtra("data");
                    int size = selectedPassengers == null ? 0 : selectedPassengers.size();
                    for (int i= 0;i<size;i++){

                        roomPassengers.add(new RoomPassengerBean("房间" + (i + 1), selectedPassengers.get(i)));

                    }
                    refreshRoomList();

                    break;

            }
        }
    }

    /**
     * The list has a single view type. Every row uses PassengerViewHolder, and count and content
     * are read from the activity's roomPassengers field at each call.
     */
    class HotelPassengerSweepDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int i) {
            return PassengerViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return roomPassengers == null ? 0 : roomPassengers.size();
        }

        @Override
        public void refreshView(int i, SweepViewHolder sweepViewHolder) {
            sweepViewHolder.refreshView(roomPassengers.get(i));

        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    @Override
    public void operationAction(SlideAction slideAction, int position) {
        if (adapter.getCount() != 1){
            roomPassengers.remove(position);
            int size = roomPassengers.size();
            for (int i=0;i<size;i++){
                roomPassengers.get(i).setRoomNumber("房间" + (i + 1));
            }
            // 房间多于已选入住人时，该位置可能没有对应的入住人
            if (position < selectedPassengers.size()) {
                selectedPassengers.remove(position);
            }
            --roomNum;
            RoomNumBean roomNumBean = new RoomNumBean();
            roomNumBean.setRoomNum(roomNum);
            roomNumBean.setDisplayStr(roomNum + "间");
            updateRoomNum(roomNumBean);
        }else{
            selectedPassengers.clear();
            RoomPassengerBean rb = roomPassengers.get(position);
            rb.setPassengerBean(null);
            rb.setRoomNumber("房间" + 1);
            adapter.notifyDataSetChanged();
        }



    }

    @Override
    public boolean canTryCapture() {
        return true;
    }

    /**
     * Opens the person picker for the current room count. It is single-select only when roomNum is
     * 1, with at most roomNum people. It passes current selections and a filter of userIds already
     * in rooms, and the result returns to onActivityResult under requestCode.
     */
    @Override
    public void onItemClick(int i) {

        selectedPersonPosition = i;

        SelectPersonOptions options = new SelectPersonOptions.Builder()
                .setTitle("添加入住人")
                .isDisplayMobile(true)
                .isSingleSelect(roomNum == 1)
                .setMaxSelectNum(roomNum)
                .setSelectType(SelectPersonType.HOTEL_SELECT)
                .setFilterSelect(buildPassengerFilter())
                .setParams(1002)
                .isShowPost(true)
                .build();
        TripPersonSelectActivity.startForResult(HotelConfirmActivity.this,options,selectedPassengers, requestCode);
    }

    /**
     * Joins the userIds of rows that have a passenger, separated by commas. Rows without a
     * passenger are skipped, and no rows gives "". For example, rows holding "a", nobody, and "b"
     * give "a,b".
     */
    public String buildPassengerFilter() {
        if (roomPassengers == null||roomPassengers.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for (RoomPassengerBean bean : roomPassengers) {
            PassengerBean passengerBean = bean.getPassengerBean();
            if (passengerBean == null) {
                continue;
            }
            builder.append(TextUtils.isEmpty(builder) ? passengerBean.getUserId() : ("," + passengerBean.getUserId()));

        }
        return builder.toString();

    }


    /**
     * Always returns a non-null bean, so initPassengerList never adds a null first row. When the
     * session user is null, the bean comes back with no fields set.
     */
    private PassengerBean createDefaultPassenger() {
        PassengerBean passengerBean = new PassengerBean();

        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        if (userInfo != null) {
            passengerBean.setId(userInfo.getId());
            passengerBean.setUserId(userInfo.getUserId());
            passengerBean.setIdType(userInfo.getIdcardType());
            passengerBean.setIdNumber(userInfo.getIdcardNo());
            passengerBean.setName(userInfo.getName());
            passengerBean.setMobile(userInfo.getMobileNo());
            passengerBean.setUserLogo(userInfo.getUserLogo());
            passengerBean.setIsSelect(true);
            passengerBean.setFlag("000");

        }

        return passengerBean;
    }

    @Override
    public void onItemLong(int i) {
    }

}
