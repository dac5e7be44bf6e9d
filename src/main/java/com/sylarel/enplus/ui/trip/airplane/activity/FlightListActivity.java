/*
 * Drives flight selection for one-way and round trips on top of FlightBaseActivity. loadFlights
 * fetches outbound and return flights in a single request, keeps both lists, and shows the leg
 * that isGoTrip selects. A tap records the flight for the current leg on the shared intent object
 * and opens CabinListActivity with request 10001. When that screen returns RESULT_OK,
 * onActivityResult switches the screen to the return leg. It adds a header summarising the chosen
 * outbound flight, updates the titles and date, shows backFlights, and resets the sort state to
 * time ascending.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.trip.airplane.adapter.FlightListAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;

public class FlightListActivity extends FlightBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadFlights() {
        // The dialog is shown directly here, before the request is subscribed.
        loadDialog.show();
        ApiManager.getOrgService().getFlightData(intent.getGoCity().getCityCode(), intent.getBackCity().getCityCode(), intent.getGoDateStr(), intent.getBackDateStr(), intent.getBerthCode(), intent.getFilghtTypeStr()).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                showFlights((FlightBean) data);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                dataErrorView.setRetryWarn(resultCode);
            }

            @Override
            public void onError(int code, Throwable e) {
                dataErrorView.setRetryWarn(code);
            }

            public void showFlights(FlightBean data) {
                // A successful reply must contain one-way data before anything is shown; otherwise
                // the retry warning appears.
                if (data != null && data.isHasSingleData()) {
                    dataErrorView.hide();

                    if (data.isHasSingleData()) {
                        goFlights = data.getSingleFlgihts();
                    }
                    // backFlights is replaced only when the reply carries return data; otherwise
                    // it keeps its earlier value.
                    if (data.isHasGobackData()) {
                        backFlights = data.getReturnFlgihts();
                    }

                    // Decides which leg is shown first, and the filter options are then built from
                    // that leg's list.
                    if (isGoTrip()) {
                        filteredFlights = goFlights;
                    } else {
                        filteredFlights = backFlights;
                    }
                    flightAdapter = new FlightListAdapter(FlightListActivity.this, filteredFlights);
                    flightListLv.setAdapter(flightAdapter);
                    flightListLv.setOnItemClickListener(FlightListActivity.this);
                    buildFilterOptions(filteredFlights);
                } else {
                    dataErrorView.setRetryWarn(1006);
                }
            }

        }, 2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and only for 10001, the code onItemClick uses when it opens
        // the cabin list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    // The cabin is stored only when the cabin screen returned one; the switch to
                    // the return leg happens either way.
                    CabinBean goCabin = data.getParcelableExtra("extra_cabin_data");
                    if (goCabin != null) {
                        intent.setGoCabin(goCabin);
                    }
                    // Adds a header row, which shifts every list position by one. onItemClick
                    // relies on that shift through selectedPosition.
                    refreshAdjacentPrices();
                    hideTopSpace();
                    // onItemClick reads intent.isGoType() to decide which leg a tap sets, so this
                    // must change before the next tap.
                    intent.setGobackType("back");
                    mainTitleTxt.setText(intent.getBackCity().getCityName());
                    subTitleTxt.setText(intent.getGoCity().getCityName() + "(返)");
                    // Later date displays and lookups on this screen now follow the return date
                    // instead of the outbound date.
                    currentDate = intent.getBackDate();
                    dateTxt.setText(DateUtils.formatDate(currentDate, "MM月dd日"));
                    weekTxt.setText(DateUtils.getChineseWeekday(intent.getBackDate()));

                    filteredFlights = backFlights;
                    flightAdapter = new FlightListAdapter(FlightListActivity.this, filteredFlights);
                    flightListLv.setAdapter(flightAdapter);
                    flightListLv.setOnItemClickListener(FlightListActivity.this);
                    buildFilterOptions(filteredFlights);

                    // Restores the sort controls to their default: time selected and ascending,
                    // with filter and price deselected.
                    filterLayout.setSelected(false);
                    timeLayout.setSelected(true);
                    priceLayout.setSelected(false);
                    timeAscending = true;
                    break;
            }
        }
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a tap on the header row. With selectedPosition 1, position 0 is the outbound
        // summary and not a flight.
        if (selectedPosition > 0 && position == selectedPosition - 1) {
            return;
        }
        if (selectedPosition > 0 && position == selectedPosition - 1) {
            return;
        }

        FlightListBean goFlight = filteredFlights.get(position - selectedPosition);

        // For the return leg of a round trip, a flight whose takeoff orders before the outbound
        // arrival is rejected with a toast. A negative compareTo result means earlier.
        if (intent.getType() == FilghtType.GOBACK && !intent.isGoType() &&
                goFlight.getTakeoffTime().compareTo(intent.getGoFlight().getArriveTime()) < 0) {
            showToast("返程时间不能早于去程时间");
            return;
        }
        // A one-way trip always fills the outbound flight. A round trip fills the outbound or
        // return flight depending on the current leg.
        if (intent.getType() == FilghtType.SINGLE) {
            intent.setGoFlight(goFlight);
        } else if (intent.getType() == FilghtType.GOBACK) {
            if (!intent.isGoType()) {
                intent.setBackFlight(goFlight);
            } else {
                intent.setGoFlight(goFlight);
            }
        }
        Intent data = new Intent();
        data.putExtra("data", intent);
        goActivityForResult(CabinListActivity.class, data, 10001);
    }

    private void refreshAdjacentPrices() {
        // Inflated with the list as parent but not attached, so that addHeaderView can place it as
        // a header row.
        View view = getLayoutInflater().inflate(R.layout.view_flight_list_header, flightListLv, false);
        TextView flightGoCityTxt = view.findViewById(R.id.flight_list_go_gocity_txt);
        TextView flightBackCityTxt = view.findViewById(R.id.flight_list_go_backcity_txt);
        TextView flightDateTxt = view.findViewById(R.id.flight_list_go_date_txt);
        TextView flightTimeTxt = view.findViewById(R.id.flight_list_go_time_txt);
        TextView flightCodeTxt = view.findViewById(R.id.flight_list_go_flight_txt);
        flightListLv.addHeaderView(view);

        // One header row now precedes the flights, so flight index equals list position minus 1.
        selectedPosition = 1;
        FlightListBean goFlightBean = intent.getGoFlight();
        // The header's text is filled only when an outbound flight is recorded; otherwise the
        // inflated layout's texts stay as they are.
        if (goFlightBean != null) {
            flightGoCityTxt.setText(goFlightBean.getDepCityCh());
            flightBackCityTxt.setText(" - " + goFlightBean.getArrCityCh());
            flightDateTxt.setText(DateUtils.formatDate(intent.getGoDate(), "MM月dd日"));
            flightTimeTxt.setText(goFlightBean.getTakeoffTimeStr());
            flightCodeTxt.setText(goFlightBean.getCarrierName() + goFlightBean.getFlightNo());
        }
    }
}
