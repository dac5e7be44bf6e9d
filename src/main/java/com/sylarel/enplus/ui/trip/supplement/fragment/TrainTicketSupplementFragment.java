/*
 * Form for recording a supplementary train-ticket trip node: train number, seat class, departure
 * date, departure and arrival city, passengers, amount and explanation. newInstance packs an
 * optional SupplyRouteBean, and onCreate reads it back into supplyRoute and routeId. initView
 * creates the passenger list and swipe adapter, seeding the current user when the route has no
 * users; initData then prefills the fields from the route, so initView must run first. Pickers
 * opened from onClick return through onActivityResult, matched by request code. submit runs
 * loadData, which validates the fields in a fixed order, has onOverProofCancel build routeParams
 * and passes their JSON to checkAndSubmit.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.passenger.PassengerInfoViewHolder;
import com.sylarel.enplus.ui.trip.hotel.activity.TripPersonSelectActivity;
import com.sylarel.enplus.ui.trip.route.activity.RelevanceRouteActivity;
import com.sylarel.enplus.ui.trip.route.bean.NodeType;
import com.sylarel.enplus.ui.trip.route.bean.SupplyRouteBean;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.sylarel.enplus.ui.trip.supplement.activity.TrainCabinClassActivity;
import com.sylarel.enplus.ui.trip.supplement.adapter.PassengerListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 补充单据---火车
 */

public class TrainTicketSupplementFragment extends BaseSupplementFragment implements SweepMoveDelegate,
        PassengerListAdapter.PassengerDeleteListener {

    @BindView(R.id.train_ticket_supplement_scroll)
    SlideScrollView scrollView;

    /**
     * 出发日期
     */
    @BindView(R.id.train_ticket_supplement_departure_date_tv)
    TextView departureDateTv;
    /**
     * Text sent as the departure date; set by the date picker result or, when prefilling, from the
     * route's getArrivalDate. loadData only checks that departureDateTv shows something, then
     * submits this string.
     */
    private String departureDateText;
    /**
     * 车次
     */
    @BindView(R.id.train_ticket_supplement_train_no_et)
    EditText trainNoEt;
    //车次号
    String trainNo;
    /**
     * 出发城市
     */
    @BindView(R.id.train_ticket_supplement_departure_city_tv)
    EditText departureCityTv;
    /**
     * Raw city text, read from the EditText in loadData.
     */
    String departureCity;
    /**
     * Replaced in loadData by a new CityBean holding only the typed English name, so any bean set
     * in onActivityResult is overwritten before submission.
     */
    private CityBean departureCityBean;
    /**
     * 到达城市
     */
    @BindView(R.id.train_ticket_supplement_arrival_city_tv)
    EditText arrivalCityTv;
    String arrivalCity;
    /**
     * Rebuilt from arrivalCity in loadData, the same way as departureCityBean.
     */
    private CityBean arrivalCityBean;
    /**
     * 出发日期
     */
    private Date departureDate;
    /**
     * 座别
     */
    @BindView(R.id.train_ticket_supplement_seat_tv)
    TextView seatTv;
    /**
     * Display name read back from seatTv in loadData; seatClassToCode turns it into the submitted
     * code.
     */
    String seatClass;
    /**
     * 添加乘坐人员
     */
    @BindView(R.id.train_ticket_supplement_add_passenger_tv)
    TextView addPassengerTv;
    /**
     * 人员列表
     */
    @BindView(R.id.train_ticket_supplement_passenger_lv)
    ScrollListView passengerLv;
    /**
     * Reads passengers through PassengerAdapterDelegate, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private BaseSweepAdapter adapter;
    /**
     * Selected passengers: created in initView, replaced by the picker result and trimmed by swipe
     * or delete callbacks. Their user ids are joined for the request and for the picker filter.
     */
    private ArrayList<PassengerBean> passengers;
    /**
     * 金额
     */
    @BindView(R.id.train_ticket_supplement_amount_et)
    EditText amountEt;
    /**
     * Amount text captured in loadData; the watcher in initView limits it to 10 characters without
     * a dot, or to two digits after one.
     */
    String amount;
    /**
     * 事由说明
     */
    @BindView(R.id.train_ticket_supplement_explain_et)
    MutilEditText explainEt;
    String explanation;

    /**
     * Request codes that onActivityResult uses to tell picker results apart, so they must stay
     * distinct; passengerRequestCode is also handed to SelectPersonOptions as its params.
     */
    private final int dateRequestCode = 1001;
    private final int departureCityRequestCode = 1002;
    private final int arrivalCityRequestCode = 1003;
    private final int passengerRequestCode = 1004;
    private final int seatRequestCode = 1005;

    /**
     * Stores the route under the key onCreate reads back; a null route describes a new node and
     * leaves supplyRoute and routeId unset.
     */
    public static BaseSupplementFragment newInstance(SupplyRouteBean supplyRouteBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("argument_route_id", supplyRouteBean);
        TrainTicketSupplementFragment fragment = new TrainTicketSupplementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            supplyRoute = bundle.getParcelable("argument_route_id");
            if (supplyRoute != null) {
                // routeId takes the route's trip id; the node's own getId is read separately in
                // onOverProofCancel.
                routeId = supplyRoute.getTripId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied;
        // ButterKnife.bind then fills the @BindView fields through
        // TrainTicketSupplementFragment_ViewBinding.
        View view = inflater.inflate(R.layout.fragment_train_ticket_supplement, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // A fresh list on each call, which is why initView must run before initData appends the
        // route's users.
        passengers = new ArrayList<>();
        //判断到底是修改行程节点还是新增行程节点
        if (supplyRoute == null || supplyRoute.getUserList() == null || supplyRoute.getUserList().size() <= 0) {
            PassengerBean passengerBean = updateRoute();
            passengers.add(passengerBean);
        }
        adapter = new BaseSweepAdapter<>(getContext(), passengers, new PassengerAdapterDelegate());
        adapter.setSweepMoveDelegate(this);
        passengerLv.setAdapter(adapter);
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims one character per pass, and editing the Editable calls afterTextChanged
                // again, so longer pastes are cut repeatedly. With no dot (index -1) or a leading
                // dot, text over 10 characters loses its 11th: '12345678901' becomes '1234567890'.
                String s = editable.toString();
                int index = s.indexOf(".");
                if (index <= 0 && s.length() > 10) {
                    editable.delete(10,11);
                    return;
                }
                // With a dot past the start, more than two decimals drops the third: '12.345' has
                // index 2 and three decimals, so delete(5,6) leaves '12.34'.
                if (index > 0 && s.length() - index - 1 > 2) {
                    int start = index+3;
                    int end = index+4;
                    editable.delete(start,end);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Prefills only when isUserList is true, appending the route's users to whatever initView
        // seeded.
        if (supplyRoute != null && supplyRoute.isUserList()) {
            trainNoEt.setText(supplyRoute.getCode());
            // classType must be non-null, because a switch on a null String throws
            // NullPointerException; an unknown code yields null, which leaves the seat field
            // empty.
            seatTv.setText(codeToSeatClass(supplyRoute.getClassType()));
            departureDateText = supplyRoute.getArrivalDate();
            departureDateTv.setText(departureDateText);
            departureCityTv.setText(supplyRoute.getStartCity());
            arrivalCityTv.setText(supplyRoute.getArrivalCity());
            passengers.addAll(supplyRoute.getUserList());
            adapter.notifyDataSetChanged();
            amountEt.setText(supplyRoute.getTotalAmount());
            explainEt.setText(supplyRoute.getExplain());
        }
    }

    @SingleClick
    @OnClick({R.id.train_ticket_supplement_departure_date_tv, R.id.train_ticket_supplement_departure_city_tv, R.id.train_ticket_supplement_arrival_city_tv,
            R.id.train_ticket_supplement_seat_tv, R.id.train_ticket_supplement_add_passenger_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.train_ticket_supplement_departure_date_tv:
                // departureDate is set only by a picker result, so after prefilling from a route
                // the calendar still opens with null.
                CalendarUI.launchSingleFromFragment(this, departureDate, null, dateRequestCode);
                break;
            case R.id.train_ticket_supplement_seat_tv:
                TrainCabinClassActivity.startFromFragment(this, seatRequestCode);
                break;
            case R.id.train_ticket_supplement_add_passenger_tv:
                // The current passengers' ids become the filter, in the same comma-joined form
                // that the request uses.
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setTitle("添加乘座人")
                        .isDisplayMobile(true)
                        .setFilterSelect(saveRoute())
                        .setParams(passengerRequestCode)
                        .isShowPost(true).build();
                // Launched through the host activity rather than the fragment, so the result
                // reaches onActivityResult here only if the activity passes it on.
                TripPersonSelectActivity.startForResult(getActivity(), options, passengers, passengerRequestCode);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed pickers leave every field untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case dateRequestCode:
                    // A missing extra yields 0 epoch milliseconds rather than an error.
                    long time = intent.getLongExtra("date", 0);
                    departureDate = new Date(time);
                    departureDateText = DateUtils.formatDate(departureDate, "yyyy-MM-dd");
                    departureDateTv.setText(departureDateText);
                    break;
                case departureCityRequestCode:
                    departureCityBean = intent.getParcelableExtra("extra_city");
                    departureCityTv.setText(departureCityBean.getEnCityName());
                    break;
                case arrivalCityRequestCode:
                    arrivalCityBean = intent.getParcelableExtra("extra_city");
                    arrivalCityTv.setText(arrivalCityBean.getEnCityName());
                    break;
                case passengerRequestCode:
                    // The picker returns the full selection, so the old list is replaced, not
                    // merged; a null list leaves it empty.
                    passengers.clear();
                    ArrayList<PassengerBean> list = intent.getParcelableArrayListExtra("data");
                    if(list != null) {
                        passengers.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case seatRequestCode:
                    // This local shadows the seatClass field, so only the TextView changes;
                    // loadData reads the name back from it.
                    String seatClass = intent.getStringExtra("extra_cabin_class");
                    seatTv.setText(seatClass);
                    break;
            }
        }
    }


    @Override
    public void submit() {
        loadData();
    }

    @Override
    public void loadData() {
        // Checks run in a fixed order: train number, seat, date, departure city, arrival city,
        // distinct cities, amount, explanation, passengers. The first failure's message is
        // toasted, and fields after it are not captured.
        String tips = null;
        trainNo = trainNoEt.getText().toString();
        if (TextUtils.isEmpty(trainNo)) {
            tips = "请输入车次";
        } else {
            seatClass = seatTv.getText().toString();
            if (TextUtils.isEmpty(seatClass)) {
                tips = "请选择席别";
            } else {
                if (TextUtils.isEmpty(departureDateTv.getText().toString())) {
                    tips = "请选择出发日期";
                } else {
                    departureCity = departureCityTv.getText().toString();
                    if (TextUtils.isEmpty(departureCity)) {
                        tips = "请输入出发城市";
                    } else {
                        departureCityBean = new CityBean();
                        departureCityBean.setEnCityName(departureCity);
                        arrivalCity = arrivalCityTv.getText().toString();
                        if (TextUtils.isEmpty(arrivalCity)) {
                            tips = "请输入到达城市";
                        } else {
                            arrivalCityBean = new CityBean();
                            arrivalCityBean.setEnCityName(arrivalCity);
                            // Exact, case-sensitive comparison of the typed text.
                            if (departureCity.equals(arrivalCity)) {
                                tips = "出发城市和到达城市不能相同";
                            } else {
                                amount = amountEt.getText().toString();
                                if (TextUtils.isEmpty(amount)) {
                                    tips = "请输入金额";
                                } else {
                                    explanation = explainEt.getText().toString();
                                    if (TextUtils.isEmpty(explanation)) {
                                        tips = "请输入事项说明";
                                    } else {
                                        if (passengers == null || passengers.size() == 0) {
                                            tips = "请至少选择一个乘坐人员";
                                        } else {
                                            //补充单不需要标准内按照返回值标志
                                            onOverProofCancel("000", "");
                                            checkAndSubmit(JsonUtils.toJson(routeParams), "002", "002");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Reached only after a failed check, so tips names the first missing or invalid field.
        if (tips != null) {
            showToast(tips);
        }
    }

    @Override
    public void onOverProofCancel(String newFlag, String standardMemo) {
        // Joins user ids with commas: ids u1 and u2 give 'u1,u2'. While the buffer is empty, the
        // next id is added without a leading comma.
        StringBuffer buffer = new StringBuffer();
        for (PassengerBean bean : passengers) {
            buffer.append(TextUtils.isEmpty(buffer) ? bean.getUserId() : (","+bean.getUserId()));
        }
        // A null node id is sent when no route was supplied.
        Map<String, String> map = TripOrderParams.buildTripNodeParams(supplyRoute != null ? supplyRoute.getId() : null,
                routeId,
                "002",
                departureDateText,
                "",
                trainNo,
                "",
                seatClassToCode(seatClass),
                departureCityBean,
                arrivalCityBean,
                buffer.toString(),
                amount,
                explanation);
        map.put("standardFlag", newFlag);
        map.put("standardMemo", standardMemo);
        List<Map<String,String>> list = new ArrayList<>();
        list.add(map);
        // Replaces routeParams with a single-node list, which both checkAndSubmit and onExistClick
        // serialize.
        routeParams = list;
    }


    @Override
    public void onExistClick() {
        // Sends the routeParams built by the last loadData that passed validation.
        RelevanceRouteActivity.start(getActivity(), JsonUtils.toJson(routeParams), NodeType.SUPPLE_TRAIN);
    }

    @Override
    public void onPassengerDelete(PassengerBean passengerBean) {
        // Removes the first element equal to the given bean.
        passengers.remove(passengerBean);
    }

    /**
     * Maps a seat display name to its code, for example '二等座' to '014'; any other name, including
     * null, gives an empty string. Inverse of codeToSeatClass.
     */
    private String seatClassToCode(String name) {
        if ("商务座".equals(name)) {
            return "011";
        }
        if ("特等座".equals(name)) {
            return "012";
        }
        if ("一等座".equals(name)) {
            return "013";
        }
        if ("二等座".equals(name)) {
            return "014";
        }
        if ("软卧".equals(name)) {
            return "015";
        }
        if ("硬卧".equals(name)) {
            return "016";
        }
        if ("软座".equals(name)) {
            return "018";
        }
        if ("硬座".equals(name)) {
            return "019";
        }
        return "";
    }

    /**
     * Inverse of seatClassToCode; an unknown code gives null, and a null code throws
     * NullPointerException.
     */
    private String codeToSeatClass(String code) {
        switch (code) {
            case "011":
                return "商务座";
            case "012":
                return "特等座";
            case "013":
                return "一等座";
            case "014":
                return "二等座";
            case "015":
                return "软卧";
            case "016":
                return "硬卧";
            case "018":
                return "软座";
            case "019":
                return "硬座";
        }
        return null;
    }

    /**
     * Comma-joined user ids of the current passengers, or an empty string when there are none;
     * same format as onOverProofCancel.
     */
    private String saveRoute() {
        if (passengers != null && passengers.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (PassengerBean bean : passengers) {
                buffer.append("".equals(buffer.toString()) ? bean.getUserId() : (","+bean.getUserId()));
            }
            return buffer.toString();
        }
        return "";
    }

    /**
     * Passenger built from the session user with flag '000'; with no user info an empty bean is
     * returned, and initView still adds it.
     */
    private PassengerBean updateRoute() {
        PassengerBean passengerBean = new PassengerBean();
        UserInfo info = UserSession.getUserInfoOrDefault();
        if(info != null) {
            passengerBean.setUserId(info.getUserId());
            passengerBean.setIdType(info.getIdcardType());
            passengerBean.setIdNumber(info.getIdcardNo());
            passengerBean.setName(info.getName());
            passengerBean.setMobile(info.getMobileNo());
            passengerBean.setUserLogo(info.getUserLogo());
            passengerBean.setFlag("000");
        }
        return passengerBean;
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

    /**
     * Removes the swiped row whatever the action, then refreshes the list.
     */
    @Override
    public void operationAction(SlideAction action, int position) {
        passengers.remove(position);
        adapter.notifyDataSetChanged();
    }


    /**
     * Serves the passenger list to BaseSweepAdapter: one view type, PassengerInfoViewHolder, with
     * count and rows read live from the passengers field, and a count of 0 before the list exists.
     */
    class PassengerAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PassengerInfoViewHolder.class;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getDataCount() {
            if (passengers == null) {
                return 0;
            }
            return passengers.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(passengers.get(position));
        }
    }
}
