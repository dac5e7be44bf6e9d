/*
 * Collects a hotel expense supplement for a trip: the hotel name, check-in and check-out dates,
 * check-in city, guests, amount and an explanation. The form is either filled in fresh or
 * prefilled from a SupplyRouteBean passed in the arguments. onCreate reads that bean, initView
 * builds the guest list and amount watcher, and initData then prefills from the bean or starts a
 * location lookup for the city. The date, city and guest pickers report back through
 * onActivityResult, and loadData validates the form, builds routeParams through onOverProofCancel
 * and passes them to checkAndSubmit.
 */
package com.sylarel.enplus.ui.trip.supplement.fragment;

import android.Manifest;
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

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.zxing.dialog.PermissionDialogHelper;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionDenied;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.annotation.PermissionNeverAsk;
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.activity.SelectCityUI;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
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
import com.sylarel.enplus.ui.trip.supplement.adapter.PassengerListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HotelSupplementFragment extends BaseSupplementFragment implements SweepMoveDelegate,
        PassengerListAdapter.PassengerDeleteListener {

    @BindView(R.id.hotel_supplement_add_passenger_tv)
    TextView addPassengerTv;
    @BindView(R.id.hotel_ticket_supplement_passenger_lv)
    ScrollListView passengerLv;

    @BindView(R.id.hotel_supplement_hotel_name_et)
    EditText hotelNameEt;
    @BindView(R.id.hotel_supplement_arrival_date_tv)
    TextView checkInDateTv;
    @BindView(R.id.hotel_supplement_departure_date_tv)
    TextView checkOutDateTv;
    @BindView(R.id.hotel_supplement_check_in_city_tv)
    TextView checkInCityTv;
    @BindView(R.id.hotel_supplement_amount_et)
    EditText amountEt;
    @BindView(R.id.hotel_supplement_explain_et)
    MutilEditText explainEt;

    @BindView(R.id.hotel_supplement_scroll)
    SlideScrollView scrollView;

    /**
     * These are final with constant initializers, which makes them constant expressions usable as
     * case labels in onActivityResult.
     */
    private final int dateRequestCode = 1001;
    private final int cityRequestCode = 1002;
    private final int passengerRequestCode = 1003;
    /**
     * The permission annotations below repeat this number as a literal, so the two must be changed
     * together.
     */
    private final int locationRequestCode = 10008;

    /**
     * Set only from the calendar result; until then they are null and are passed to the calendar
     * as null.
     */
    private Date checkInDate;
    private Date checkOutDate;
    private CityBean checkInCityBean;
    private ArrayList<PassengerBean> passengers;

    private BaseSweepAdapter passengerAdapter;

    /**
     * The yyyy-MM-dd forms that go into the request, kept apart from the MM月dd日 text shown in the
     * views; when prefilled they take the route's strings unchanged.
     */
    private String checkInDateText;
    private String checkOutDateText;
    /**
     * These four are filled in by loadData during validation and read by onOverProofCancel when it
     * builds the request.
     */
    String hotelName;
    String checkInCity;
    String amount;
    String explain;
    PermissionDialogHelper dialogHelper;

    /**
     * The key used here must match the one read back in onCreate.
     */
    public static BaseSupplementFragment newInstance(SupplyRouteBean supplyRouteBean) {
        HotelSupplementFragment fragment = new HotelSupplementFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("argument_route_id", supplyRouteBean);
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
                // routeId comes from the trip id, while the node's own id is read later through
                // supplyRoute.getId in onOverProofCancel.
                routeId = supplyRoute.getTripId();
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; ButterKnife.bind then fills the @BindView fields and the @OnClick wiring.
        View root = inflater.inflate(R.layout.fragment_hotel_supplement, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView() {
        passengers = new ArrayList<>();
        // The signed-in user becomes the default guest only when there is no route or the route
        // carries no users.
        if (supplyRoute == null || supplyRoute.getUserList() == null || supplyRoute.getUserList().size() <= 0) {
            PassengerBean passengerBean = createSelfPassenger();
            passengers.add(passengerBean);
        }
        // PassengerAdapterDelegate reads the passengers field directly, so later changes to that
        // list only need notifyDataSetChanged.
        passengerAdapter = new BaseSweepAdapter(getContext(), passengers, new PassengerAdapterDelegate());
        passengerAdapter.setSweepMoveDelegate(this);
        passengerLv.setAdapter(passengerAdapter);

        amountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();
                //小数点前最多10位，小数点后最多2位
                int posDot = temp.indexOf(".");
                // posDot is -1 without a dot and 0 for a leading dot; in both cases the text is
                // capped at 10 characters by deleting the 11th, e.g. 12345678901 becomes
                // 1234567890.
                if (posDot <= 0) {
                    if (temp.length() > 10) {
                        s.delete(10, 11);
                        return;
                    }
                }
                if (posDot > 0) {
                    // With more than two characters after the dot, the third one is deleted: for
                    // 12.345, posDot is 2 and 6-2-1=3, so delete(5, 6) leaves 12.34. Each delete
                    // edits s and calls afterTextChanged again, so a longer paste is trimmed one
                    // character per pass.
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The location is looked up only when there is nothing to prefill; the prefilled branch
        // below sets the city from the route instead.
        if (supplyRoute == null || !supplyRoute.isUserList()) {
            requestLocationPermission();
        }
        if (supplyRoute != null) {
            if (supplyRoute.isUserList()) {
                hotelNameEt.setText(supplyRoute.getName());
                // Moves the cursor to the end of the prefilled name.
                hotelNameEt.setSelection(supplyRoute.getName().length());
                checkInDateText = supplyRoute.getArrivalDate();
                checkOutDateText = supplyRoute.getDepartureDate();
                checkInDateTv.setText(checkInDateText);
                checkOutDateTv.setText(checkOutDateText);
                checkInCityTv.setText(supplyRoute.getArrivalCity());
                // The bean is looked up by name in the hotel city data and may be null if the name
                // is not found there.
                checkInCityBean = CityDataManager.getInstance().getCityByName(CityType.HOTEL, supplyRoute.getArrivalCity());
                // These are appended to whatever initView already put in passengers, so initView
                // must have run before this.
                passengers.addAll(supplyRoute.getUserList());
                passengerAdapter.notifyDataSetChanged();
                amountEt.setText(supplyRoute.getTotalAmount());
                explainEt.setText(supplyRoute.getExplain());
            }
        }
    }

    private void requestLocation() {
        // This placeholder text stays until one of the callbacks below replaces it.
        checkInCityTv.setText("正在定位中...");
        LocationTools locationTools = new LocationTools(getActivity());
        locationTools.startLocation(new LocationTools.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // An empty city name from the location is handled as a failed location.
                String cityName = aMapLocation.getCity();
                if (!TextUtils.isEmpty(cityName)) {
                    // If the located city is not in the hotel city data, getCityByLast is tried
                    // next; if that also gives nothing, the city text is cleared.
                    checkInCityBean = CityDataManager.getInstance().getCityByName(CityType.HOTEL, cityName);
                    if (checkInCityBean == null) {
                        checkInCityBean = CityDataManager.getInstance().getCityByLast(CityType.HOTEL);
                    }
                    if (checkInCityBean != null) {
                        checkInCityTv.setText(checkInCityBean.getCityName());
                    } else {
                        checkInCityTv.setText("");
                    }
                } else {
                    onLocationFailed();
                }
            }

            @Override
            public void onLocationFailed() {
                checkInCityBean = CityDataManager.getInstance().getCityByLast(CityType.HOTEL);
                if (checkInCityBean != null) {
                    checkInCityTv.setText(checkInCityBean.getCityName());
                } else {
                    checkInCityTv.setText("");
                }
            }
        });
    }

    @SingleClick
    @OnClick({R.id.hotel_supplement_check_in_city_tv, R.id.hotel_supplement_arrival_date_tv,
            R.id.hotel_supplement_departure_date_tv, R.id.hotel_supplement_add_passenger_tv})
    public void onClick(View v) {
        // Both date views open one calendar seeded with the current check-in and check-out dates,
        // and its single result sets both dates.
        switch (v.getId()) {
            case R.id.hotel_supplement_arrival_date_tv:
            case R.id.hotel_supplement_departure_date_tv:
                CalendarUI.launchHotelFromFragment(this, checkInDate, checkOutDate, dateRequestCode);
                break;
            case R.id.hotel_supplement_check_in_city_tv:
                SelectCityUI.start(getActivity(), CityType.HOTEL, cityRequestCode);
                break;
            case R.id.hotel_supplement_add_passenger_tv:
                // getPassengerIds gives the current guests' ids as a comma-separated filter, and
                // passengers is handed to the picker as the current selection.
                SelectPersonOptions options = new SelectPersonOptions.Builder()
                        .setTitle("添加入住人")
                        .isDisplayMobile(true)
                        .setFilterSelect(getPassengerIds())
                        .setParams(cityRequestCode)
                        .isShowPost(true)
                        .build();
                TripPersonSelectActivity.startForResult(getActivity(), options, passengers, passengerRequestCode);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case dateRequestCode:
                    // Each date comes back as epoch milliseconds and is shown as MM月dd日 but stored
                    // as yyyy-MM-dd for the request.
                    long goTime = data.getLongExtra("goDate", 1);
                    checkInDate = new Date(goTime);
                    checkInDateTv.setText(DateUtils.formatDate(checkInDate, "MM月dd日"));
                    checkInDateText = DateUtils.formatDate(checkInDate, "yyyy-MM-dd");
                    long backTime = data.getLongExtra("backDate", 0);
                    checkOutDate = new Date(backTime);
                    checkOutDateTv.setText(DateUtils.formatDate(checkOutDate, "MM月dd日"));
                    checkOutDateText = DateUtils.formatDate(checkOutDate, "yyyy-MM-dd");
                    break;
                case cityRequestCode:
                    checkInCityBean = data.getParcelableExtra("extra_city");
                    checkInCityTv.setText(checkInCityBean.getCityName());
                    break;
                case passengerRequestCode:
                    // The picker's list replaces the current guests instead of adding to them; if
                    // no list comes back, the guest list is left empty.
                    passengers.clear();
                    ArrayList<PassengerBean> newPassengers = data.getParcelableArrayListExtra("data");
                    if (newPassengers != null) {
                        passengers.addAll(newPassengers);
                    }
                    passengerAdapter.notifyDataSetChanged();
                    break;
            }
        }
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
    public void onPassengerDelete(PassengerBean passengerBean) {
        // Removes the first equal entry from the shared list; this method does not itself notify
        // the adapter.
        passengers.remove(passengerBean);
    }

    @Override
    public void submit() {
        loadData();
    }

    @Override
    public void loadData() {
        // The checks run in a fixed order and only the first failure is shown. The assignments
        // inside the conditions mean checkInCity, amount and explain are set only after the checks
        // before them pass.
        String errorInfo = null;
        hotelName = hotelNameEt.getText().toString();
        if (TextUtils.isEmpty(hotelName)) {
            errorInfo = "请输入酒店名称";
        } else if (TextUtils.isEmpty(checkInDateTv.getText().toString())) {
            errorInfo = "请选择入住日期";
        } else if (TextUtils.isEmpty(checkOutDateTv.getText().toString())) {
            errorInfo = "请选择离店日期";
        } else if (TextUtils.isEmpty((checkInCity = checkInCityTv.getText().toString()))) {
            errorInfo = "请选择入住城市";
        } else if (TextUtils.isEmpty(amount = amountEt.getText().toString())) {
            errorInfo = "请输入金额";
        } else if (TextUtils.isEmpty(explain = explainEt.getText().toString())) {
            errorInfo = "请输入事项说明";
        } else if (passengers == null || passengers.size() == 0) {
            errorInfo = "请至少选择一个入住人员";
        }
        if (!TextUtils.isEmpty(errorInfo)) {
            showToast(errorInfo);
            return;
        }

        // routeParams is rebuilt here with the flag "000" and an empty memo before checkAndSubmit
        // serializes it, so these two calls must stay in this order.
        onOverProofCancel("000", "");
        checkAndSubmit(JsonUtils.toJson(routeParams), "001",
                "002");
    }

    @Override
    public void onOverProofCancel(String standardFlag, String standardMemo) {

        // Joins the guests' user ids with commas, e.g. ids 7 and 9 give "7,9"; the comma is left
        // out only while the buffer is still empty.
        StringBuffer ids = new StringBuffer();
        for (PassengerBean passenger : passengers) {
            ids.append(TextUtils.isEmpty(ids) ? passenger.getUserId() : ("," + passenger.getUserId()));
        }
        // checkInCityBean is passed for both city arguments, and the dates are the stored
        // yyyy-MM-dd strings rather than the view texts.
        Map<String, String> map = TripOrderParams.buildTripNodeParams(supplyRoute != null ? supplyRoute.getId() : null, routeId,
                "001", checkInDateText, checkOutDateText, "", hotelName, "",
                checkInCityBean, checkInCityBean, ids.toString(), amount, explain);
        map.put("standardFlag", standardFlag);
        map.put("standardMemo", standardMemo);
        List<Map<String, String>> params = new ArrayList<>();
        params.add(map);
        // Each call replaces routeParams with a list holding exactly one node map.
        routeParams = params;
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // A swipe action removes a guest by index and refreshes the list at once.
        passengers.remove(position);
        passengerAdapter.notifyDataSetChanged();
    }


    /**
     * Feeds the swipe adapter from the passengers field and uses a single row type.
     */
    class PassengerAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int i) {
            return PassengerInfoViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return passengers == null ? 0 : passengers.size();
        }

        @Override
        public void refreshView(int i, SweepViewHolder sweepViewHolder) {
            sweepViewHolder.refreshView(passengers.get(i));
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    private String getPassengerIds() {
        // Uses the same comma join as onOverProofCancel; a null or empty list gives "".
        if (passengers != null && passengers.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (PassengerBean passengerBean : passengers) {
                stringBuffer.append("".equals(stringBuffer.toString()) ? passengerBean.getUserId()
                        : ("," + passengerBean.getUserId()));
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * 创建本人入住人
     */
    private PassengerBean createSelfPassenger() {
        // Without session user info, an empty bean is returned and initView still adds it as a
        // guest.
        PassengerBean passengerBean = new PassengerBean();
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        if (userInfo != null) {
            passengerBean.setUserId(userInfo.getUserId());
            passengerBean.setIdType(userInfo.getIdcardType());
            passengerBean.setIdNumber(userInfo.getIdcardNo());
            passengerBean.setName(userInfo.getName());
            passengerBean.setMobile(userInfo.getMobileNo());
            passengerBean.setUserLogo(userInfo.getUserLogo());
            passengerBean.setFlag("000");
        }
        return passengerBean;
    }

    @Override
    public void onExistClick() {

        // Sends routeParams as last built by onOverProofCancel, serialized to JSON, together with
        // the hotel supplement node type.
        RelevanceRouteActivity.start(getActivity(), JsonUtils.toJson(routeParams), NodeType.SUPPLE_HOTEL);
    }

    private void requestLocationPermission() {
        // Asks for fine and coarse location together; the result comes back through
        // onRequestPermissionsResult, which passes it to PermissionHelper along with this
        // fragment.
        PermissionHelper.from(this)
                .setRequestCode(locationRequestCode)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = 10008)
    public void saveRoute() {

        // Once the permission is granted, the city lookup starts.
        requestLocation();
    }

    @PermissionDenied(requestCode = 10008)
    public void updateRoute() {
        if (dialogHelper == null) {
            dialogHelper = new PermissionDialogHelper();
        }
        // Confirming the dialog asks for the permission again; apart from the dialog,
        // requestLocation still runs right away below.
        dialogHelper.showDialog(getActivity(), getString(R.string.per_location_not_open_t), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                requestLocationPermission();
            }

            @Override
            public void cancelDialogAction(Object o) {

            }
        });
        requestLocation();
    }

    /**
     * 用户选择不再询问
     */
    @PermissionNeverAsk(requestCode = 10008)
    public void onLocationNeverAsk() {

        if (dialogHelper == null) {
            dialogHelper = new PermissionDialogHelper();
        }
        // Here the confirm action opens the system settings page instead of asking again.
        dialogHelper.showDialog(getActivity(), getString(R.string.per_location_not_open), new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                // Opens this app's details page, because the permission can no longer be
                // requested from inside the app.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        android.net.Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }

            @Override
            public void cancelDialogAction(Object o) {

            }
        });
        // As with a denial, a location lookup is still attempted after the dialog is shown.
        requestLocation();

    }

}
