/*
 * Form fragment for entering an air-ticket supplement node: flight number, cabin class, departure
 * date, departure and arrival cities, passengers, amount and explanation. An optional
 * SupplyRouteBean argument prefills the form; otherwise the signed-in user is seeded as the only
 * passenger. Cabin class is picked in a dialog, while the date, cities and passengers come back
 * from other screens through onActivityResult under the RequestCode values. submit validates the
 * fields in order, builds a one-element routeParams list and passes its JSON to checkAndSubmit;
 * onExistClick reuses that same routeParams.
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
import com.sylarel.enplus.pub.db.manager.CityDataManager;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.activity.SelectCityUI;
import com.sylarel.enplus.ui.common.bean.CityBean;
import com.sylarel.enplus.ui.common.bean.CityType;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.customview.MutilEditText;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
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
import com.sylarel.enplus.ui.trip.supplement.request.RequestCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AirTicketSupplementFragment extends BaseSupplementFragment implements SweepMoveDelegate,
        PassengerListAdapter.PassengerDeleteListener {

    /**
     * Packs the route under the same key that onCreate reads back. A null route is allowed and
     * leaves the form in blank-entry mode.
     */
    public static BaseSupplementFragment newInstance(SupplyRouteBean routeBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("argument_route_id", routeBean);
        AirTicketSupplementFragment fragment = new AirTicketSupplementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cabin codes kept in cabinCode and put into the node parameters. setCabinClass maps each code
     * to its label, and updateRoute maps dialog positions 0, 1 and 2 to them in this order.
     */
    public static final String CABIN_ECONOMY = "000"; //经济舱

    public static final String CABIN_BUSINESS = "001"; //公务舱

    public static final String CABIN_FIRST = "002"; //头等舱

    @BindView(R.id.air_ticket_supplement_cabin_class_tv)
    TextView cabinClassTv;

    @BindView(R.id.air_ticket_supplement_departure_date_tv)
    TextView departureDateTv;

    @BindView(R.id.air_ticket_supplement_passenger_lv)
    ScrollListView passengerLv;

    @BindView(R.id.air_ticket_supplement_flight_no_et)
    EditText flightNoEv;

    @BindView(R.id.air_ticket_supplement_amount_et)
    EditText amountEt;

    @BindView(R.id.air_ticket_supplement_explain_et)
    MutilEditText explainEt;

    @BindView(R.id.air_ticket_supplement_add_passenger_tv)
    TextView addPassengerTv;

    @BindView(R.id.air_ticket_supplement_departure_city_tv)
    TextView goCityTxt;//去程

    @BindView(R.id.air_ticket_supplement_arrival_city_tv)
    TextView backCityTxt;//返程

    @BindView(R.id.air_ticket_supplement_scroll)
    SlideScrollView scrollView;

    /**
     * Filled by dataValid from the widgets as each check passes, then read by onOverProofCancel to
     * build the parameters.
     */
    String flightNo;
    String cabinClass;
    String departureCityName;
    String arrivalCityName;
    String amount;
    String explanation;

    /**
     * These request codes must stay final with constant initializers, because onActivityResult
     * uses them as switch case labels and those need compile-time constants.
     */
    private final int departureDateRequestCode = RequestCode.REQUEST_DEPARTURE_DATE;

    private final int departureCityRequestCode = RequestCode.REQUEST_DEPARTURE_CITY;

    private final int arrivalCityRequestCode = RequestCode.REQUEST_ARRIVAL_CITY;

    private final int passengersRequestCode = RequestCode.REQUEST_PASSENGERS;

    /**
     * Code behind the cabin label. Only setCabinClass writes it, so it stays null until a cabin is
     * chosen or prefilled.
     */
    private String cabinCode;

    /**
     * Date text placed into the submitted parameters. When the date comes from the calendar it is
     * in yyyy-MM-dd form, unlike the MM月dd日 label shown on screen.
     */
    private String departureDateText;

    /**
     * Last date chosen in the calendar, passed back in as its initial selection. It is null until
     * then, including after a prefill.
     */
    private Date departureDate;

    private CityBean departureCity;

    private CityBean arrivalCity;

    private BaseSweepAdapter passengerAdapter;

    /**
     * passengerAdapter reads this list live through PassengerAdapterDelegate, so edits appear once
     * notifyDataSetChanged is called.
     */
    private ArrayList<PassengerBean> passengers; //乘机人

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            supplyRoute = bundle.getParcelable("argument_route_id");
            // routeId is left unset when no route was passed, as when a new node is being added.
            if (supplyRoute != null) {
                routeId = supplyRoute.getTripId();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_ticket_supplement, null);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 从行程或上一次选择的城市中取出发城市和到达城市
     */
    private void saveRoute() {
        // Fresh beans let the route branch set names on them; the branch with no route replaces
        // them with the last picks.
        departureCity = new CityBean();
        arrivalCity = new CityBean();
        if (supplyRoute == null) {
            departureCity = CityDataManager.getInstance().getCityByLast(CityType.AIR_BACK);
            arrivalCity = CityDataManager.getInstance().getCityByLast(CityType.AIR_GO);
            // getCityByLast can return null when nothing was picked before, so a named default
            // city is used instead.
            if (departureCity == null) {
                departureCity = new CityBean();
                departureCity.setEnCityName("北京");
            }
            if (arrivalCity == null) {
                arrivalCity = new CityBean();
                arrivalCity.setEnCityName("上海");
            }
        } else {
            departureCity.setEnCityName(supplyRoute.getStartCity());
            arrivalCity.setEnCityName(supplyRoute.getArrivalCity());
        }

        goCityTxt.setText(departureCity.getCityName());
        backCityTxt.setText(arrivalCity.getCityName());
    }

    @Override
    public void initView() {
        passengers = new ArrayList<>();
        // The current user is seeded only when the route brings no passengers. Otherwise initData
        // adds the route's list, so the user is not listed twice.
        if (supplyRoute == null || supplyRoute.getUserList() == null || supplyRoute.getUserList().size() <= 0) {
            PassengerBean bean = createSelfPassenger();
            passengers.add(bean);
        }
        passengerAdapter = new BaseSweepAdapter(getContext(), passengers, new PassengerAdapterDelegate());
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
                // Caps the amount at ten characters when there is no decimal point after index 0,
                // and at two decimal places otherwise. Each pass deletes one character, and the
                // edit fires this watcher again, so a longer paste is trimmed one character at a
                // time. Example: typing 12.345 gives indexOf 2 with three decimals, so delete(5,
                // 6) leaves 12.34; the 11th digit of 12345678901 is removed by delete(10, 11).
                String string = s.toString();
                int indexOf = string.indexOf(".");
                // indexOf 0 means a leading point, as in .5, which is handled the same as having
                // no point.
                if (indexOf <= 0 && string.length() > 10) {
                    s.delete(10, 11);
                    return;
                }
                if (indexOf > 0 && (string.length() - indexOf - 1) > 2) {
                    s.delete(indexOf + 3, indexOf + 4);
                }
            }
        });


    }

    @Override
    public void initData() {
        // Prefill relies on initView having already created passengers and passengerAdapter.
        if (supplyRoute != null && supplyRoute.isUserList()) {
            flightNoEv.setText(supplyRoute.getCode());
            flightNoEv.setSelection(supplyRoute.getCode().length());
            setCabinClass(supplyRoute.getClassType());

            departureDateText = supplyRoute.getArrivalDate();
            departureDateTv.setText(departureDateText);

            // saveRoute is reached only here, with a route present, so it takes the city names
            // from supplyRoute.
            saveRoute();

            // initView skipped the self passenger because the route carries users, so these are
            // the only entries.
            passengers.addAll(supplyRoute.getUserList());
            passengerAdapter.notifyDataSetChanged();

            amountEt.setText(supplyRoute.getTotalAmount());
            explainEt.setText(supplyRoute.getExplain());
        }
    }


    @SingleClick
    @OnClick({R.id.air_ticket_supplement_cabin_class_tv,
            R.id.air_ticket_supplement_departure_date_tv,
            R.id.air_ticket_supplement_departure_city_tv,
            R.id.air_ticket_supplement_arrival_city_tv,
            R.id.air_ticket_supplement_add_passenger_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.air_ticket_supplement_cabin_class_tv:
                updateRoute();
                break;
            case R.id.air_ticket_supplement_departure_date_tv:
                // departureDate is null until a date is picked, so the calendar opens with no
                // preset day.
                CalendarUI.launchSingleFromFragment(this, departureDate, null, departureDateRequestCode);
                break;
            case R.id.air_ticket_supplement_departure_city_tv:
                SelectCityUI.start(getActivity(), CityType.AIR_GO, departureCityRequestCode);
                break;
            case R.id.air_ticket_supplement_arrival_city_tv:
                SelectCityUI.start(getActivity(), CityType.AIR_BACK, arrivalCityRequestCode);
                break;
            case R.id.air_ticket_supplement_add_passenger_tv:
                // Ids of passengers already chosen go in as a filter, and the current list is
                // passed as well. Whatever comes back replaces the list wholesale in
                // onActivityResult.
                SelectPersonOptions personOptions = new SelectPersonOptions.Builder().setTitle("添加乘机人").isDisplayMobile(true).
                        setFilterSelect(getPassengerIds()).setParams(1001).isShowPost(true).build();
                TripPersonSelectActivity.startForResult(getActivity(), personOptions, passengers, passengersRequestCode);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case departureCityRequestCode:
                    departureCity = data.getParcelableExtra("extra_city");
                    goCityTxt.setText(departureCity.getCityName());
                    break;
                case departureDateRequestCode:
                    // A missing date extra gives 0, the epoch start. The label uses the short
                    // MM月dd日 form, while departureDateText keeps yyyy-MM-dd for the parameters.
                    long dateTime = data.getLongExtra("date", 0);
                    departureDate = new Date(dateTime);
                    departureDateTv.setText(DateUtils.formatDate(departureDate, "MM月dd日"));
                    departureDateText = DateUtils.formatDate(departureDate, "yyyy-MM-dd");
                    break;
                case arrivalCityRequestCode:
                    arrivalCity = data.getParcelableExtra("extra_city");
                    backCityTxt.setText(arrivalCity.getCityName());
                    break;
                case passengersRequestCode:
                    // The returned selection replaces the list instead of merging with it; a null
                    // extra leaves the list empty.
                    passengers.clear();
                    ArrayList<PassengerBean> selected = data
                            .getParcelableArrayListExtra("data");
                    if (selected != null) {
                        passengers.addAll(selected);
                    }
                    passengerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onPassengerDelete(PassengerBean passenger) {
        // List.remove(Object) drops the first element equal to the given bean.
        passengers.remove(passenger);
    }

    private void updateRoute() {
        SingleSelectDialog dialog = new SingleSelectDialog(getActivity(), "经济舱", "公务舱", "头等舱");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int position, String content) {
                // Positions follow the order of the dialog's labels; any other position leaves the
                // cabin unchanged.
                switch (position) {
                    case 0:
                        setCabinClass(CABIN_ECONOMY);
                        break;
                    case 1:
                        setCabinClass(CABIN_BUSINESS);
                        break;
                    case 2:
                        setCabinClass(CABIN_FIRST);
                        break;
                }
            }
        });
        dialog.show();
    }

    private void setCabinClass(String cabinCode) {
        // The code is stored even when it matches none of the three, and in that case the label
        // keeps its previous text.
        this.cabinCode = cabinCode;
        if (CABIN_ECONOMY.equals(cabinCode)) {
            cabinClassTv.setText("经济舱");
        } else if (CABIN_BUSINESS.equals(cabinCode)) {
            cabinClassTv.setText("公务舱");
        } else if (CABIN_FIRST.equals(cabinCode)) {
            cabinClassTv.setText("头等舱");
        }
    }

    @Override
    public void submit() {
        loadData();
    }

    @Override
    public void loadData() {
        dataValid(); //数据验证
    }

    @Override
    public void onOverProofCancel(String standardFlag, String standardMemo) {
        // Joins user ids with commas and puts no comma before the first, so ids 7 and 9 give
        // "7,9". TextUtils.isEmpty accepts the StringBuffer because it is a CharSequence.
        StringBuffer userIds = new StringBuffer();
        for (PassengerBean passenger : passengers) {
            userIds.append(TextUtils.isEmpty(userIds) ? passenger.getUserId() : "," + passenger.getUserId());
        }
        // The node id is null for a new node. "" + cabinCode turns a null code into the text
        // "null".
        Map<String, String> params = TripOrderParams.buildTripNodeParams(supplyRoute != null ? supplyRoute.getId() : null,
                routeId, "000", departureDateText, "", flightNo, "", "" + cabinCode, departureCity, arrivalCity,
                userIds.toString(), amount, explanation);
        params.put("standardFlag",standardFlag);
        params.put("standardMemo",standardMemo);
        List<Map<String, String>> paramsList = new ArrayList<>();
        paramsList.add(params);
        // Always a one-node list. dataValid serialises it right after this call, and onExistClick
        // reuses it.
        routeParams = paramsList;
    }


    private void dataValid() {
        // Checks run top to bottom and stop at the first failure with a toast, so later fields are
        // not read. The fields assigned here are the ones onOverProofCancel reads, which is why it
        // runs only after every check passes.
        flightNo = flightNoEv.getText().toString();
        if ("".equals(flightNo)) {
            showToast("请输入航班编号");
            return;
        }
        // The cabin is judged from its label, which only setCabinClass fills.
        cabinClass = cabinClassTv.getText().toString();
        if ("".equals(cabinClass)) {
            showToast("请选择舱位等级");
            return;
        }
        if ("".equals(departureDateTv.getText().toString())) {
            showToast("请选择出发日期");
            return;
        }
        departureCityName = goCityTxt.getText().toString();
        if ("".equals(departureCityName)) {
            showToast("请选择出发城市");
            return;
        }
        arrivalCityName = backCityTxt.getText().toString();
        if ("".equals(arrivalCityName)) {
            showToast("请选择到达城市");
            return;
        }
        // Compares the displayed city names, so two cities that show the same name are rejected.
        if (departureCityName.equals(arrivalCityName)) {
            showToast("出发城市和到达城市不能相同");
            return;
        }
        amount = amountEt.getText().toString();
        if ("".equals(amount)) {
            showToast("请输入金额");
            return;
        }
        explanation = explainEt.getText().toString();
        if ("".equals(explanation)) {
            showToast("请输入事项说明");
            return;
        }
        if (passengers == null || passengers.size() == 0) {
            showToast("请至少选择一个乘机人员");
            return;
        }
        // routeParams is built first, because checkAndSubmit receives its JSON.
        onOverProofCancel("000","");
        checkAndSubmit(JsonUtils.toJson(routeParams),"000","002");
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
    public void onExistClick() {
        // routeParams holds whatever the last fully valid submit built; before any such submit it
        // holds the base class's value.
        RelevanceRouteActivity.start(getActivity(), JsonUtils.toJson(routeParams), NodeType.SUPPLE_AIR);
    }

    @Override
    public void operationAction(SlideAction action, int position) {
        // Removes by index and refreshes the list at once.
        passengers.remove(position);
        passengerAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same comma join as onOverProofCancel and returns an empty string when there are no
     * passengers.
     */
    private String getPassengerIds() {
        if (passengers != null && passengers.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (PassengerBean passenger : passengers) {
                buffer.append("".equals(buffer.toString()) ? passenger.getUserId() : ","
                        + passenger.getUserId());
            }
            return buffer.toString();
        }
        return "";
    }

    private PassengerBean createSelfPassenger() {
        PassengerBean bean = new PassengerBean();
        // If no user info is available, the bean stays blank but initView still adds it.
        UserInfo info = UserSession.getUserInfoOrDefault();
        if (info != null) {
            bean.setUserId(info.getUserId());
            bean.setIdType(info.getIdcardType());
            bean.setIdNumber(info.getIdcardNo());
            bean.setName(info.getName());
            bean.setMobile(info.getMobileNo());
            bean.setUserLogo(info.getUserLogo());
            bean.setFlag("000");
        }
        return bean;
    }

    /**
     * Lets BaseSweepAdapter read passengers live. It has one view type, uses
     * PassengerInfoViewHolder for every row, and reports a count of 0 while the list is null.
     */
    class PassengerAdapterDelegate implements SweepAdapterDelegate {

        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PassengerInfoViewHolder.class;
        }

        @Override
        public int getDataCount() {
            return passengers == null ? 0 : passengers.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(passengers.get(position));
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }
}
