/*
 * Shows the cabins on offer for one flight of a trip and passes the chosen cabin on. The trip
 * arrives as a FilghtIntent under the "data" extra. initView uses its type and leg to pick the
 * flight, then fills the header and titles. initData then asks the org service for that flight's
 * cabins, and showCabins puts them in a CabinAdapter with this activity as listener. The adapter
 * calls back to onCabinConfirmed, which either opens AirplaneConfirmActivity or returns the cabin
 * as a result, and to onRefundRequested, which fetches ticket rules and opens RefundRulesActivity
 * with the first one.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.app.Activity;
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
import com.sylarel.enplus.ui.trip.airplane.adapter.CabinAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtType;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketInfoBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketRuleBean;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 差旅管理 机票舱位列表页面
 */

public class CabinListActivity extends BaseActivity implements CabinAdapter.OnCabinActionListener {


    /**
     * Result extra key under which a cabin chosen for the outbound leg of a round trip goes back
     * to the caller.
     */
    public static final String EXTRA_CABIN_DATA = "extra_cabin_data";

    public static final int REQUEST_CODE_CABIN_SELECT = 1001;
    /**
     * Passed to loadCabins as its request code.
     */
    public static final int REQUEST_CODE_LOAD_CABIN   = 1002;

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
    TextView moreThanADayTxt;

    @BindView(R.id.airplane_stopcity_tv)
    TextView stopCityTxt;

    @BindView(R.id.airplane_price_lv)
    ScrollListView airplanePriceLv;

    @BindView(R.id.base_title_maintitle_txt)
    TextView mainTitleTxt;

    @BindView(R.id.base_title_maintitle_right_txt)
    TextView subTitleTxt;

    @BindView(R.id.base_title_center_iv)
    ImageView centerIv;

    @BindView(R.id.base_title_back_layout)
    LinearLayout backLayout;

    private CabinAdapter cabinAdapter;

    /**
     * The trip being booked. onCabinConfirmed writes the chosen cabin into it before forwarding
     * it, so the next screen receives both flights and cabins.
     */
    private FilghtIntent flightIntent;
    /**
     * Flight whose cabins are listed, set in initView and read by initData and onRefundRequested.
     * It stays null when the trip type matches neither branch in initView, and then no header is
     * bound and no cabins load.
     */
    private FlightListBean selectedFlight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trip is read before the layout is applied, so flightIntent is already set when view
        // and data setup use it.
        readIntentData();
        setContentViewId(R.layout.activity_airplane_price);
    }

    /**
     * 读取意图数据
     */
    private void readIntentData(){
        Intent intent = getIntent();
        // No null check follows and initView dereferences flightIntent at once, so callers must
        // supply this extra.
        flightIntent = intent.getParcelableExtra("data");
    }

    @Override
    public void initView() {
        titlebar.hideActionBar();
        // One-way trips and rebuys show the departure and arrival cities plainly. A round trip
        // appends "(去)" to the arrival city on the outbound leg and "(返)" on the return leg.
        if(flightIntent.getType() == FilghtType.SINGLE || flightIntent.isRebuy()) { // 单程或重购
            mainTitleTxt.setText(flightIntent.getGoCity().getCityName());
            subTitleTxt.setText(flightIntent.getBackCity().getCityName());
        } else {
            if(flightIntent.isGoType()) {
                mainTitleTxt.setText(flightIntent.getGoCity().getCityName());
                subTitleTxt.setText(flightIntent.getBackCity().getCityName() + "(去)");
            } else {
                mainTitleTxt.setText(flightIntent.getGoCity().getCityName());
                subTitleTxt.setText(flightIntent.getBackCity().getCityName() + "(返)");
            }
        }

        // 设置航班信息：往返时展示去程，若为返程意图，展示返程航班
        if(flightIntent.getType() == FilghtType.SINGLE || flightIntent.isRebuy()) { // 单程或重购
            selectedFlight = flightIntent.getGoFlight();
        } else {
            // For a round trip the leg flag picks the flight: isGoType false gives getBackFlight,
            // true gives getGoFlight. Any other type that is not a rebuy leaves selectedFlight
            // null.
            if(flightIntent.getType() == FilghtType.GOBACK) {
                if (!flightIntent.isGoType()) {
                    selectedFlight = flightIntent.getBackFlight();
                } else {
                    selectedFlight = flightIntent.getGoFlight();
                }
            }
        }
        if(selectedFlight != null) {
            bindFlightInfo(selectedFlight);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if(selectedFlight != null) {
            // The flight's takeoff time is sent as the date argument, together with both airports
            // and the flight number.
            loadCabins(selectedFlight.getDepAirport(), selectedFlight.getArrAirport(),
                    selectedFlight.getTakeoffTime(), selectedFlight.getFlightNo(), REQUEST_CODE_LOAD_CABIN);
        }
    }

    /**
     * 绑定航班信息，展示航班信息
     * @param flightBean 航班
     */
    private void bindFlightInfo(FlightListBean flightBean){
        if(flightBean != null){
            // Carrier name and flight number are joined with no separator between them.
            nameTv.setText(flightBean.getCarrierName() + flightBean.getFlightNo());
            dateTv.setText(DateUtils.convertFormat(flightBean.getTakeoffDateStr(), "MM月dd日"));
            weekTv.setText(DateUtils.getChineseWeekday(DateUtils.parseDate(flightBean.getTakeoffDateStr())));
            goTimeTv.setText(flightBean.getTakeoffTimeStr());
            goAirportTv.setText(flightBean.getDepAirportCh() + flightBean.getFromTerminal());
            backTimeTv.setText(flightBean.getArriveTimeStr());
            backAirportTv.setText(flightBean.getArrAirportCh() + flightBean.getArrTerminal());
            // Duration is derived from the arrival and takeoff times, with arrival passed first.
            durationTv.setText(TripDateUtils.formatDuration(flightBean.getArriveTime(), flightBean.getTakeoffTime()));
            if(flightBean.isDisplayShareAir()){
                otherTv.setText("实际承运-" + flightBean.getShareAir() + flightBean.getActureFlightNo());
            } else {
                // This method only ever hides the actual-carrier line; it never re-shows it.
                otherTv.setVisibility(View.GONE);
            }
            logoIv.setImageResource(ResourceUtils.getIconResource(this, flightBean.getIconStr()));
            // The next-day marker shows when arrival falls on a later day than takeoff. It is
            // never hidden here, so otherwise its visibility is whatever the layout sets.
            if(DateUtils.daysBetween(flightBean.getTakeoffTime(), flightBean.getArriveTime()) > 0){
                moreThanADayTxt.setVisibility(View.VISIBLE);
            }
            // Only an exact empty string hides the stop-city line; any other value is shown after
            // "经停 ".
            if(!"".equals(flightBean.getStopCityCh())){
                stopCityTxt.setText("经停 " + flightBean.getStopCityCh());
                stopCityTxt.setVisibility(View.VISIBLE);
            }else{
                stopCityTxt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the load dialog, then requests the cabin list. The list that BaseDataTransformer
     * unwraps goes to showCabins, while a failure or an error shows the retry view with its code.
     */
    private void loadCabins(String from, String to, String date, String flightNo, int requestCode) {
        loadDialog.show();
        ApiManager.getOrgService()
                .getCabinData(from, to, date, flightNo, null)
                .compose(new BaseDataTransformer<List<CabinBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<CabinBean>>() {
                    @Override
                    public void onSuccess(List<CabinBean> data) {
                        showCabins(data);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        dataErrorView.setRetryWarn(code);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        dataErrorView.setRetryWarn(code);
                    }
                }, 2));

    }

    private void showCabins(List<CabinBean> cabinList){
        // A missing or empty list counts as sold out and shows the no-data message instead of the
        // list.
        if(cabinList == null || cabinList.size() == 0){
            dataErrorView.setNoData("当前航班舱位已售罄~~");
        } else {
            dataErrorView.hide();
            // A new adapter is built on each call, and this activity receives its confirm and
            // refund callbacks.
            cabinAdapter = new CabinAdapter(this, cabinList, this);
            airplanePriceLv.setAdapter(cabinAdapter);
        }
    }

    @Override
    public void onCabinConfirmed(CabinBean bean) {
        // One-way: the cabin is stored as the outbound cabin and the whole trip goes to
        // confirmation.
        if(flightIntent.getType() == FilghtType.SINGLE){
            flightIntent.setGoCabin(bean);
            Intent intent = new Intent(CabinListActivity.this, AirplaneConfirmActivity.class);
            intent.putExtra("data", flightIntent);
            startActivity(intent);
        } else if(flightIntent.getType() == FilghtType.GOBACK){
            // Outbound leg of a round trip: the cabin is not stored in flightIntent. It goes back
            // to the caller as EXTRA_CABIN_DATA with RESULT_OK, and this screen closes.
            if(flightIntent.isGoType()) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CABIN_DATA , bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Return leg: the cabin is stored as the back cabin and the full trip goes to
                // confirmation. Types other than SINGLE and GOBACK do nothing here.
                flightIntent.setBackCabin(bean);
                Intent intent = new Intent(CabinListActivity.this, AirplaneConfirmActivity.class);
                intent.putExtra("data", flightIntent);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onRefundRequested(final CabinBean bean) {
        // Builds one ticket query from the selected flight and the tapped cabin. The seat code
        // becomes the cabin, the ticket price becomes the par price, and the policy source is
        // passed through.
        TicketInfoBean ticket = new TicketInfoBean();
        ticket.setCarrier(selectedFlight.getCarrier());
        ticket.setFlightNo(selectedFlight.getFlightNo());
        ticket.setCabin(bean.getSeatCode());
        ticket.setDepAirport(selectedFlight.getDepAirport());
        ticket.setArrAirport(selectedFlight.getArrAirport());
        ticket.setTakeoffTime(selectedFlight.getTakeoffTime());
        ticket.setTicketParPrice(bean.getTicketPrice());
        ticket.setPolicySource(bean.getPolicySource());
        ticket.setVoyageType("1");
        // The service takes a JSON array, so the single ticket is wrapped in a one-element list.
        List<TicketInfoBean> list = new ArrayList<TicketInfoBean>();
        list.add(ticket);
        loadDialog.show();
        ApiManager.getOrgService().getTicketRuleApp(JsonUtils.toJson(list))
                .compose(new BaseDataTransformer<List<TicketRuleBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TicketRuleBean>>() {
                    @Override
                    public void onSuccess(List<TicketRuleBean> data) {
                        showRefundRules(data, bean);
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));



    }

    /**
     * 显示退票规则
     * @param ruleList 退票规则
     * @param bean 所选舱位
     */
    private void showRefundRules(List<TicketRuleBean> ruleList, CabinBean bean){
        // The dialog shown in onRefundRequested is dismissed before the empty check, so it closes
        // even when no rule comes back.
        loadDialog.dismiss();
        // Only the first rule is passed on; an empty list opens nothing.
        if(ruleList == null || ruleList.isEmpty()){
            return;
        }
        RefundRulesActivity.start(this, ruleList.get(0), bean, flightIntent, null);
    }

    @OnClick({R.id.base_title_back_layout})
    public void OnClick(View view){
        switch (view.getId()){
            // The back area in the title bar closes this screen.
            case R.id.base_title_back_layout:
                finish();
                break;

        }
    }

}
