/*
 * Shows one flight's details and its bookable cabins during a rebooking flow, driven by a
 * FilghtIntent passed under the extra key "data". onCreate reads that object before setting the
 * layout, and initView and initData then use it without a null check. initData fills the flight
 * header and hands the go flight's cabin list to a CabinChangeAdapter, which calls back into this
 * activity. onCabinConfirmed stores the picked cabin on the shared flightIntent and opens
 * FlightChangeInfoActivity with it; onRefundRequested fetches the ticket rules for that cabin and
 * opens RefundRulesActivity with the first rule returned.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.trip.airplane.adapter.CabinChangeAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinChangeBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketInfoBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CabinChangeActivity extends BaseActivity implements CabinChangeAdapter.OnCabinChangeActionListener {

    /**
     * Filled by the generated binding class; the back layout's click is routed to OnClick.
     */
    @BindView(R.id.base_title_back_layout)
    LinearLayout backLayout;
    @BindView(R.id.base_title_maintitle_txt)
    TextView mainTitleTxt;
    @BindView(R.id.base_title_maintitle_right_txt)
    TextView subTitleTxt;
    @BindView(R.id.base_title_center_iv)
    ImageView centerIv;    // 中间列的图片

    @BindView(R.id.airplane_price_airlines_logo_iv)
    ImageView logoIv;
    @BindView(R.id.airplane_price_flight_number_tv)
    TextView nameTv;
    @BindView(R.id.airplane_price_flight_date_tv)
    TextView dateTv;
    @BindView(R.id.airplane_price_flight_week_tv)
    TextView weekTv;
    @BindView(R.id.airplane_price_depart_time_tv)
    TextView goTimeTv;
    @BindView(R.id.airplane_price_depart_airport_tv)
    TextView goAirportTv;
    @BindView(R.id.airplane_price_duration_tv)
    TextView durationTv;
    @BindView(R.id.airplane_price_arrive_time_tv)
    TextView backTimeTv;
    @BindView(R.id.airplane_price_arrive_airport_tv)
    TextView backAirportTv;
    @BindView(R.id.airplane_price_actual_airline_tv)
    TextView otherTv;
    @BindView(R.id.more_than_a_day_txt)
    TextView moreThanADayTxt;   // 是否跨天
    @BindView(R.id.airplane_stopcity_tv)
    TextView stopCityTxt;   // 是否经停

    @BindView(R.id.airplane_price_lv)
    ScrollListView airplanePriceLv;

    /**
     * Shared state for the whole screen: read once in onCreate, mutated by onCabinConfirmed and
     * forwarded unchanged to the rules screen.
     */
    private FilghtIntent flightIntent;
    private CabinChangeAdapter cabinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setContentViewId(R.layout.activity_airplane_price);
    }

    private void readIntent(){
        flightIntent = getIntent().getParcelableExtra("data");
    }

    @Override
    public void initView() {
        // The base title bar is hidden because the layout's own title views show the route,
        // departure city as the main title and arrival city beside it.
        titlebar.hideTitleBar();
        mainTitleTxt.setText(flightIntent.getGoCity().getCityName());
        subTitleTxt.setText(flightIntent.getBackCity().getCityName());
    }

    @Override
    public void initData() {
        super.initData();
        // Header and cabin list are filled only for a rebuy; otherwise the views keep their layout
        // defaults.
        if(flightIntent.isRebuy()){
            fillFlightInfo(flightIntent.getGoFlight());
            List<CabinChangeBean> cabinChangeBeanList = flightIntent.getGoFlight().getCabinList();
            // A null or empty cabin list shows a sold-out toast; the header is already filled, but
            // no adapter is set, so the list stays empty.
            if (cabinChangeBeanList == null || cabinChangeBeanList.size() == 0) {
                showToast("当前航班仓位已售罄");
                return;
            }
            // The activity is passed twice, once as the context and once as the listener for cabin
            // confirm and refund actions.
            cabinAdapter = new CabinChangeAdapter(this, flightIntent.getGoFlight().getCabinList(), this);
            airplanePriceLv.setAdapter(cabinAdapter);
        }
    }

    /**
     * Fills the header from one flight; a null flight leaves every view as it was.
     */
    private void fillFlightInfo (FlightListBean goFlight) {
        if (goFlight != null) {
            nameTv.setText( goFlight.getCarrierName() + goFlight.getFlightNo());
            // 填充日期
            Date date = DateUtils.parseDate(goFlight.getTakeoffTime(), "yyyy-MM-dd");
            // The takeoff time is parsed with a date-only pattern and shown as month and day with
            // Chinese unit characters.
            dateTv.setText(DateUtils.formatDate(date, "MM月dd日"));
            // The weekday comes from a separate takeoff date string, not from the date parsed
            // above.
            weekTv.setText(DateUtils.getWeekText(DateUtils.toDate(goFlight.getTakeoffDateStr())));

            goTimeTv.setText(goFlight.getTakeoffTimeStr());
            goAirportTv.setText(goFlight.getDepAirportCh() + goFlight.getFromTerminal());
            backTimeTv.setText(goFlight.getArriveTimeStr());
            backAirportTv.setText(goFlight.getArrAirportCh() + goFlight.getArrTerminal());
            // The arrival time is passed before the takeoff time.
            durationTv.setText(TripDateUtils.formatDuration(goFlight.getArriveTime(), goFlight.getTakeoffTime()));
            // For a shared flight the line shows the operating carrier and its flight number after
            // an "actual carrier" label; otherwise the line is hidden.
            if(goFlight.isDisplayShareAir()){
                otherTv.setText("实际承运-" + goFlight.getShareAir() + goFlight.getActureFlightNo());
            } else {
                otherTv.setVisibility(View.GONE);
            }
            logoIv.setImageResource(ResourceUtils.getIconResId(this, goFlight.getIconStr()));


            // The cross-day marker is only ever shown here, never hidden, so its default state
            // comes from the layout.
            if(DateUtils.getDaysBetween(goFlight.getTakeoffTime(), goFlight.getArriveTime()) > 0){
                moreThanADayTxt.setVisibility(View.VISIBLE);
            }

            // Only an exact empty string hides the stop line; any other value, null included,
            // shows it with a stop-over label.
            if(!"".equals(goFlight.getStopCityCh())){
                stopCityTxt.setText("经停 "+ goFlight.getStopCityCh());
                stopCityTxt.setVisibility(View.VISIBLE);
            } else {
                stopCityTxt.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCabinConfirmed(CabinChangeBean cabinBean) {
        // The chosen cabin goes onto the shared flightIntent, so the next screen receives it in
        // the same "data" extra.
        flightIntent.setChangeCabin(cabinBean);
        Intent intent = new Intent(this, FlightChangeInfoActivity.class);
        intent.putExtra("data", flightIntent);
        startActivity(intent);
    }

    @Override
    public void onRefundRequested(CabinChangeBean cabinChange) {
        // The rule query combines the go flight's carrier, flight number, airports and takeoff
        // time with the chosen cabin's seat code, price and policy source, and the voyage type is
        // fixed at "1".
        FlightListBean flightListBean = flightIntent.getGoFlight();
        TicketInfoBean ticketInfoBean = new TicketInfoBean();
        ticketInfoBean.setCarrier(flightListBean.getCarrier());
        ticketInfoBean.setFlightNo(flightListBean.getFlightNo());
        ticketInfoBean.setCabin(cabinChange.getSeatCode());
        ticketInfoBean.setDepAirport(flightListBean.getDepAirport());
        ticketInfoBean.setArrAirport(flightListBean.getArrAirport());
        ticketInfoBean.setTakeoffTime(flightListBean.getTakeoffTime());
        ticketInfoBean.setTicketParPrice(cabinChange.getTicketPrice());
        ticketInfoBean.setPolicySource(cabinChange.getPolicySource());
        ticketInfoBean.setVoyageType("1");

        // The API takes a JSON array, so the single query is wrapped in a one-element list.
        List<TicketInfoBean> rulesParams = new ArrayList<>();
        rulesParams.add(ticketInfoBean);
        // The dialog stays up while the request runs and is dismissed in onSuccess.
        loadDialog.show();
        // BaseDataTransformer turns the response into the list of TicketRuleBean delivered to the
        // callbacks below.
        ApiManager.getOrgService().getTicketRuleApp(JsonUtils.toJson(rulesParams))
                .compose(new BaseDataTransformer<List<TicketRuleBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TicketRuleBean>>() {
                    @Override
                    public void onSuccess(List<TicketRuleBean> ruleList) {
                        loadDialog.dismiss();
                        // Only the first returned rule is used; an empty list opens nothing.
                        if (ruleList == null || ruleList.isEmpty()) {
                            return;
                        }
                        // The cabin's own CabinBean and the shared flightIntent go to the rules
                        // screen, and the last argument is passed as null.
                        RefundRulesActivity.start(CabinChangeActivity.this, ruleList.get(0), cabinChange.getCabinBean(), flightIntent, null);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onError(int errorType, Throwable t) {
                    }
                }));

    }


    @OnClick({R.id.base_title_back_layout})
    public void OnClick(View view) {
        // Only the back layout is wired here, and it closes the screen.
        switch (view.getId()) {
            case R.id.base_title_back_layout:
                finish();
                break;
        }
    }
}
