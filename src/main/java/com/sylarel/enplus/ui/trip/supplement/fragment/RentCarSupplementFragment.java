/*
 * Collects one car-rental supplementary trip record (date, departure and arrival place, riders,
 * amount and explanation) and submits it. newInstance stores the route bean in the arguments,
 * onCreate reads it back, and initView and initData fill the form and the rider list. Date and
 * rider picks go out to other activities and come back through onActivityResult. On submit,
 * loadData checks the fields in order and copies them into the plain String fields,
 * onOverProofCancel turns those into routeParams, and checkAndSubmit sends routeParams as JSON.
 * The passengers list is shared with the sweep adapter's delegate, so every change to it must be
 * followed by notifyDataSetChanged.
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
import com.sylarel.enplus.ui.trip.route.customview.RelevanceRouteDialog;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.sylarel.enplus.ui.trip.supplement.adapter.PassengerListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 用车行程补录
 */

public class RentCarSupplementFragment extends BaseSupplementFragment implements SweepMoveDelegate, RelevanceRouteDialog.ClickListener
        , PassengerListAdapter.PassengerDeleteListener {

    /**
     * Shows the chosen date; loadData tests this text, not departDate, so a date filled in from
     * the route also passes the check.
     */
    @BindView(R.id.rent_car_supplement_departure_date_tv)
    TextView departTimeTv;
    @BindView(R.id.rent_car_supplement_departure_place_et)
    EditText departurePlaceEt;
    @BindView(R.id.rent_car_supplement_arrival_place_et)
    EditText arrivalPlaceEt;
    @BindView(R.id.rent_car_supplement_add_passenger_tv)
    TextView addPassengerTv;

    private BaseSweepAdapter passengerAdapter;
    @BindView(R.id.rent_car_supplement_passenger_lv)
    ScrollListView passengerLv;
    @BindView(R.id.rent_car_supplement_amount_et)
    EditText amountEt;
    @BindView(R.id.rent_car_supplement_explain_et)
    MutilEditText explainEt;

    /**
     * Rider list that PassengerSweepDelegate reads directly; created in initView, so it is null
     * before that.
     */
    private ArrayList<PassengerBean> passengers;
    /**
     * Stays null until the calendar returns a date, so the calendar opens with no preset date the
     * first time.
     */
    private Date departDate;
    /**
     * Either the route's arrival date as given, or the calendar pick formatted as yyyy-MM-dd; sent
     * as the node's date.
     */
    private String departDateText;

    /**
     * Request codes that let onActivityResult tell the calendar result from the rider-picker
     * result.
     */
    private final int dateRequestCode = 1001;
    private final int passengerRequestCode = 1002;
    @BindView(R.id.rent_cat_supplement_scroll)
    SlideScrollView scrollView;

    /**
     * The key "argument_route_id" must match the one onCreate reads, or the route bean is lost.
     */
    public static BaseSupplementFragment newInstance(SupplyRouteBean routeBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("argument_route_id", routeBean);
        RentCarSupplementFragment rentCarSupplementFragment = new RentCarSupplementFragment();
        rentCarSupplementFragment.setArguments(bundle);
        return rentCarSupplementFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // supplyRoute and routeId are inherited fields; routeId stays unset when no route bean
            // was passed.
            supplyRoute = bundle.getParcelable("argument_route_id");
            if (null != supplyRoute) {
                routeId = supplyRoute.getTripId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_cat_supplement, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        passengers = new ArrayList<>();
        // With no route or an empty route user list, the current user is put in as the first
        // rider.
        if (supplyRoute == null || supplyRoute.getUserList() == null || supplyRoute.getUserList().size() <= 0) {
            passengers.add(updateRoute());
        }
        // The adapter gets this same list instance, and the delegate also reads the outer field.
        passengerAdapter = new BaseSweepAdapter(getContext(), passengers, new PassengerSweepDelegate());
        passengerAdapter.setSweepMoveDelegate(this);
        passengerLv.setAdapter(passengerAdapter);
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // at most 10 integer digits and 2 decimal places
                String textNumber = s.toString();
                int dotNum = textNumber.indexOf(".");
                // dotNum <= 0 covers no dot (-1) and a leading dot. Typing an 11th digit, as in
                // "12345678901", gives length 11, so the character at index 10 is deleted.
                if (dotNum <= 0 && textNumber.length() > 10) {
                    s.delete(10, 11);
                    // Changing s inside afterTextChanged calls this watcher again, so a longer
                    // paste is trimmed one character per call until it fits.
                    return;
                }
                // For "12.345", dotNum is 2 and 6 - 2 - 1 = 3 > 2, so delete(5, 6) removes the
                // trailing "5" and leaves "12.34".
                if (dotNum > 0 && textNumber.length() - dotNum - 1 > 2) {
                    s.delete(dotNum + 3, dotNum + 4);
                    return;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the form from an existing route. The route's users are appended to the list, after
        // anything initView added.
        if (supplyRoute != null && supplyRoute.isUserList()) {
            departDateText = supplyRoute.getArrivalDate();
            departTimeTv.setText(departDateText);
            departurePlaceEt.setText(supplyRoute.getStartCity());
            arrivalPlaceEt.setText(supplyRoute.getArrivalCity());
            passengers.addAll(supplyRoute.getUserList());
            passengerAdapter.notifyDataSetChanged();
            amountEt.setText(supplyRoute.getTotalAmount());
            explainEt.setText(supplyRoute.getExplain());
        }
    }

    @SingleClick
    @OnClick({R.id.rent_car_supplement_add_passenger_tv, R.id.rent_car_supplement_departure_date_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rent_car_supplement_add_passenger_tv:
                // The filter is the comma-joined ids of the current riders from saveRoute.
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setTitle("添加乘座人")
                        .isDisplayMobile(true)
                        .setFilterSelect(saveRoute())
                        .setParams(1003)
                        .isShowPost(true)
                        .build();

                // Passes the current riders along; the picked list comes back under
                // passengerRequestCode.
                TripPersonSelectActivity.startForResult(getActivity(), options, passengers, passengerRequestCode);
                break;

            case R.id.rent_car_supplement_departure_date_tv:
                // Launched with this fragment, so the result is delivered to this fragment's
                // onActivityResult.
                CalendarUI.launchSingleFromFragment(this, departDate, null, dateRequestCode);
                break;
        }
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // Any slide action removes the row at position, whatever the action is.
        passengers.remove(position);
        passengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLong(int position) {
    }

    @Override
    public boolean canTryCapture() {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case dateRequestCode:
                // A missing "date" extra gives 0, which becomes 1970-01-01.
                long dateLong = data.getLongExtra("date", 0);
                departDate = new Date(dateLong);
                departDateText = DateUtils.formatDate(departDate, "yyyy-MM-dd");
                departTimeTv.setText(departDateText);
                break;
            case passengerRequestCode:
                // The pick replaces the whole list. A null extra leaves the list empty.
                passengers.clear();
                ArrayList<PassengerBean> passengerBeans = data.getParcelableArrayListExtra("data");
                if (null != passengerBeans) {
                    passengers.addAll(passengerBeans);
                }
                passengerAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Filled by loadData during validation and read by onOverProofCancel, so loadData must run
     * first.
     */
    String departurePlace;
    String arrivalPlace;
    String amount;
    String explain;

    @Override
    public void onPassengerDelete(PassengerBean passengerBean) {
        // List.remove(Object) uses equals and removes only the first match.
        passengers.remove(passengerBean);
    }

    @Override
    public void submit() {
        loadData();
    }

    @Override
    public void loadData() {
        String showText = "";
        // do/while(false) lets each check set its message and then break straight to the toast.
        // For example, an empty arrival place stops at the third check and shows that prompt.
        do {
            showText = "请选择出发日期";
            if (TextUtils.isEmpty(departTimeTv.getText().toString())) {
                break;
            }
            showText = "请输入出发地点";
            departurePlace = departurePlaceEt.getText().toString();
            if (TextUtils.isEmpty(departurePlace)) {
                break;
            }
            showText = "请输入到达地点";
            arrivalPlace = arrivalPlaceEt.getText().toString();
            if (TextUtils.isEmpty(arrivalPlace)) {
                break;
            }
            showText = "请输入金额";
            amount = amountEt.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                break;
            }
            showText = "请输入事项说明";
            explain = explainEt.getText().toString();
            if (TextUtils.isEmpty(explain)) {
                break;
            }
            showText = "请至少选择一个乘车人员";
            if (passengers == null || passengers.size() == 0) {
                break;
            }

            // Builds routeParams from the checked fields with an empty memo before checkAndSubmit
            // serializes it; without this step stale or null params would be sent.
            onOverProofCancel("000", "");

            checkAndSubmit(JsonUtils.toJson(routeParams), "003", "002");

            return;
        } while (false);
        showToast(showText);
    }

    @Override
    public void onOverProofCancel(String resultState, String wilLDeleteId) {
        // Comma-joins rider ids. The builder is empty only before the first append, so ids a, b, c
        // give "a,b,c".
        StringBuffer userIds = new StringBuffer();
        for (PassengerBean passenger : passengers) {
            String userId = userIds + "";
            userIds.append(TextUtils.isEmpty(userId) ? passenger.getUserId() : ("," + passenger.getUserId()));
        }
        // The free-text places are carried as the English city name of otherwise empty CityBeans.
        CityBean startCityBean = new CityBean();
        startCityBean.setEnCityName(departurePlace);
        CityBean arrivalCityBean = new CityBean();
        arrivalCityBean.setEnCityName(arrivalPlace);
        // The node id is null when there is no route bean.
        Map<String, String> parms = TripOrderParams.buildTripNodeParams(supplyRoute == null ? null : supplyRoute.getId(), routeId,
                "003", departDateText,
                "", "",
                "", "", startCityBean,
                arrivalCityBean, userIds + "", amount, explain);
        // Each call replaces routeParams with a single-entry list that holds the caller's flag and
        // memo.
        parms.put("standardFlag", resultState);
        parms.put("standardMemo", wilLDeleteId);
        routeParams = new ArrayList();
        routeParams.add(parms);
    }


    /**
     * Same comma-joined id string as in onOverProofCancel. Returns "" when passengers is null or
     * empty.
     */
    private String saveRoute() {
        String personIds = "";
        if (passengers != null && passengers.size() > 0) {
            StringBuffer userIds = new StringBuffer();
            for (PassengerBean passenger : passengers) {
                String userId = userIds + "";
                userIds.append(userId.equals("") ? passenger.getUserId() : ("," + passenger.getUserId()));
            }
            personIds = userIds.toString();
        }
        return personIds;
    }

    /**
     * Makes a rider entry for the signed-in user with flag "000". If no user info is returned, the
     * bean stays empty.
     */
    private PassengerBean updateRoute() {
        PassengerBean rb = new PassengerBean();
        UserInfo info = UserSession.getUserInfoOrDefault();
        if (info != null) {
            rb.setUserId(info.getUserId());
            rb.setIdType(info.getIdcardType());
            rb.setIdNumber(info.getIdcardNo());
            rb.setName(info.getName());
            rb.setMobile(info.getMobileNo());
            rb.setUserLogo(info.getUserLogo());
            rb.setFlag("000");
        }
        return rb;
    }


    @Override
    public void onExistClick() {
        // Sends routeParams as last built by onOverProofCancel, so it reflects the most recent
        // submit.
        RelevanceRouteActivity.start(getActivity(), JsonUtils.toJson(routeParams), NodeType.SUPPLE_CAR);
    }

    /**
     * Single view type. Count and content are read from the outer passengers list on every call,
     * so notifyDataSetChanged is enough to show edits.
     */
    class PassengerSweepDelegate implements SweepAdapterDelegate {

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
            } else {
                return passengers.size();
            }
        }

        @Override
        public void refreshView(int position, SweepViewHolder viewHolder) {
            viewHolder.refreshView(passengers.get(position));
        }
    }
}
