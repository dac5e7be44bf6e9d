/*
 * Shows candidate flights for changing an already booked flight, reusing the list, adapter and
 * filter machinery of FlightBaseActivity. loadFlights sends the booked route's airports, carrier,
 * cabin, passenger and policy data, plus the displayed date and a reason id, to the change-flights
 * service. It converts each returned FlightChangeListBean into a FlightListBean so the shared
 * adapter and filters can show it. A tap stores the chosen flight on the shared intent object and
 * opens CabinChangeActivity for a result.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.adapter.FlightListAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightChangeListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;

import java.util.ArrayList;
import java.util.List;

public class FlightChangeListActivity extends FlightBaseActivity {

    private String reasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already set for anything the base
        // onCreate triggers.
        reasonId = getIntent().getStringExtra("reasonId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadFlights() {
        AirplaneRouteBean rebuyFlightData = intent.getRebuyFlightData();
        showLoadDialog(LoadDialogType.LOAD);
        // The query date comes from currentDate formatted as yyyy-MM-dd, so each reload follows
        // whichever date the base screen is showing.
        ApiManager.getOrgService().getChangeFlights(rebuyFlightData.getDepAirport(), rebuyFlightData.getArrAirport(), rebuyFlightData.getAirCode(), rebuyFlightData.getCabin(), rebuyFlightData.getDiscount(), rebuyFlightData.getId(), DateUtils.formatDate(currentDate, "yyyy-MM-dd"), rebuyFlightData.getPassengerName(),rebuyFlightData.getPolicySource(),reasonId, rebuyFlightData.getClassType()).compose(new BaseDataTransformer<>()).subscribe(getSubscriber(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                showFlights((List<FlightChangeListBean>) data);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                dataErrorView.setRetryWarn(resultCode);
            }

            @Override
            public void onError(int code, Throwable e) {
                dataErrorView.setRetryWarn(code);
            }

            public void showFlights(List<FlightChangeListBean> data) {
                // A null or empty reply is treated like a failure and shows the retry warning,
                // rather than showing an empty list.
                if (data != null && data.size() > 0) {
                    dataErrorView.hide();
                    buildFlightLists(data);
                    // The adapter is rebuilt on every successful load and bound to the freshly
                    // built filteredFlights.
                    flightAdapter = new FlightListAdapter(FlightChangeListActivity.this, filteredFlights);
                    flightListLv.setAdapter(flightAdapter);
                    flightListLv.setOnItemClickListener(FlightChangeListActivity.this);
                    buildFilterOptions(filteredFlights);
                } else {
                    dataErrorView.setRetryWarn(1006);
                }
            }

        }, 2));
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting selectedPosition skips list header rows. For example, with selectedPosition
        // 1 a tap at position 3 selects filteredFlights index 2.
        FlightListBean goFlight = filteredFlights.get(position - selectedPosition);
        intent.setGoFlight(goFlight);
        Intent data = new Intent();
        data.putExtra("data", intent);
        // Opens the cabin-change screen with request code 10001, carrying the whole intent object
        // under the key "data".
        goActivityForResult(CabinChangeActivity.class, data, 10001);
    }

    private void buildFlightLists(List<FlightChangeListBean> data) {
        // Replaces both lists. goFlights is a separate list holding the same bean objects, so
        // later reassigning filteredFlights leaves goFlights unchanged.
        filteredFlights = new ArrayList<>();
        for (FlightChangeListBean flightChangeListBean : data) {
            FlightListBean listBean=new FlightListBean();
            listBean.changeData(flightChangeListBean);
            filteredFlights.add(listBean);
        }
        goFlights = new ArrayList<>();
        goFlights.addAll(filteredFlights);
    }
}
