/*
 * Shows one already booked flight again, using a map of flight and passenger fields passed in the
 * Intent, and lets the user resubmit it as a trip node or pick a different ticket. launch packs
 * the map, route id and trip node id. initView reads them back, and initData fills the flight
 * header, builds a one-passenger list and derives both the total price and the per-age price rows
 * from that same map. Tapping rebook sends the map to the server as a one-element JSON list for a
 * travel-standard check. If nothing is over the limit, or the user gives a reason in the dialog,
 * submitRebook posts the map and then refreshes or opens the route bill screen. mapBean is the
 * shared state: every step reads it, and the reason dialog writes into it before submission.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideScrollView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepAdapterDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.trip.airplane.adapter.TicketPriceAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.AgeGroupEnum;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightOverProofBean;
import com.sylarel.enplus.ui.trip.airplane.bean.OverProofPerson;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.airplane.bean.TicketPriceBean;
import com.sylarel.enplus.ui.trip.airplane.passenger.PassengerCountViewHolder;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.route.customview.OverView;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *  飞机票 --- 重新预订
 */
public class AirplaneRebookActivity extends BaseActivity {


    @BindView(R.id.flight_info_scroll)
    SlideScrollView scrollView;
    @BindView(R.id.flight_info_logo_img)
    ImageView logoImg;
    @BindView(R.id.flight_info_name_txt)
    TextView nameTxt;
    @BindView(R.id.flight_info_date_txt)
    TextView dateTxt;
    @BindView(R.id.flight_info_week_txt)
    TextView weekTxt;
    @BindView(R.id.flight_info_duration_txt)
    TextView durationTxt;
    @BindView(R.id.flight_info_gocity_txt)
    TextView gocityTxt;
    @BindView(R.id.flight_info_gotime_txt)
    TextView gotimeTxt;
    @BindView(R.id.flight_info_goport_txt)
    TextView goportTxt;
    @BindView(R.id.flight_info_go_more_than_a_day)
    TextView goMoreThanAdayTxt;
    @BindView(R.id.flight_info_backcity_txt)
    TextView backcityTxt;
    @BindView(R.id.flight_info_backtime_txt)
    TextView backtimeTxt;
    @BindView(R.id.flight_info_backport_txt)
    TextView backportTxt;
    @BindView(R.id.airplane_confirm_backinfo_layout)
    LinearLayout backInfoLayout;
    @BindView(R.id.flight_info_tag_img)
    ImageView tagImg;
    @BindView(R.id.airplane_confirm_price_txt)
    TextView priceTxt;
    @BindView(R.id.airplane_confirm_price_tag_img)
    ImageView morePriceImg;
    @BindView(R.id.airplane_confirm_add_img)
    ImageView addImg;

    @BindView(R.id.airplane_confirm_ticket_price_layout)
    LinearLayout ticketPriceLayout;
    @BindView(R.id.airplane_confirm_listview)
    ScrollListView listview;
    @BindView(R.id.airplane_confirm_ticket_price_lv)
    ScrollListView ticketPriceLv;

    @BindView(R.id.airplane_go_stopcity_tv)
    TextView goStopCityTxt;

    @BindView(R.id.btn_reselect)
    Button reSelectBtn;
    @BindView(R.id.btn_rebook)
    Button reBookBtn;

    /**
     * Flight and passenger fields taken from the Intent. Binding, pricing and both buttons read
     * them, and the over-limit dialog adds standardFlag and standardMemo keys before submitRebook
     * serialises the whole map.
     */
    private Map<String,Object> mapBean;

    /**
     * Adapter over passengers. It reads the list through PassengerDelegate, so it shows whatever
     * the list holds when it is asked to redraw.
     */
    private BaseSweepAdapter adapter;
    /**
     * Created empty in initView and given exactly one passenger in bindFlightInfo. Both price
     * methods iterate this list, so it must be filled before they run.
     */
    private ArrayList<PassengerBean> passengers;


    /**
     * Sent with routeId to tripAddNewTripNode when the rebooked flight is submitted.
     */
    private String tripNodeId;
    /**
     * Also used after submission, either to post RouteRefreshEvent or to start BillRouteActivity
     * for this route.
     */
    private String routeId;


    /**
     * The extra keys here must match the keys read in readIntentExtras. The map is cast to
     * Serializable, so the caller has to pass a Serializable Map implementation such as HashMap,
     * or the cast throws ClassCastException.
     */
    public static void launch(Context context, Map<String,Object> map,String routeId, String tripNodeId ){
        Intent intent = new Intent(context,AirplaneRebookActivity.class);
        intent.putExtra("tripNodeId" , tripNodeId);
        intent.putExtra("mapBean",(Serializable)map);
        intent.putExtra("routeId",routeId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_airplane_rebook);
    }


    @Override
    public void initView() {
        // bindFlightInfo and refreshPrice dereference passengers and mapBean, which are set here,
        // so this method has to run before initData.
        titlebar.setMainTitle("重新预订");
        passengers = new ArrayList<>();
        readIntentExtras();

        // The return-leg block of the shared layout is hidden because this screen only ever shows
        // one leg.
        backInfoLayout.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        tripNodeId = getIntent().getStringExtra("tripNodeId");
        routeId = getIntent().getStringExtra("routeId");
        mapBean = (Map<String, Object>) getIntent().getSerializableExtra("mapBean");
    }


    @Override
    public void initData() {
        super.initData();
        // bindFlightInfo must come first because it adds the passenger. refreshPrice prices the
        // passengers list, so reversing the order would price an empty list.
        bindFlightInfo();
        refreshPrice();
    }

    private void bindFlightInfo() {
        Map<String, Object> goMap = mapBean;
        // The flight title joins carrier name and flight number with no separator.
        nameTxt.setText( StrUtils.toStr(goMap.get("carrierName")) + StrUtils.toStr(goMap.get("flightNo")) );

        String takeoffTime = StrUtils.toStr(goMap.get("takeoffTime")) ;
        dateTxt.setText( DateUtils.convertFormat(takeoffTime,"MM月dd日") );

        Date date = DateUtils.parseDateWithPattern(takeoffTime, DateUtils.detectPattern(takeoffTime));
        weekTxt.setText( DateUtils.getChineseWeekday(date) );

        gocityTxt.setText( StrUtils.toStr(goMap.get("depCityCh"))  );

        String gotime = takeoffTime;
        // For a takeoff string in "yyyy-MM-dd HH:mm:ss" form, substring(11,16) keeps characters 11
        // to 15, which is the "HH:mm" part. A string of 16 characters or fewer is shown unchanged.
        if( gotime != null && gotime.length() > 16 ){ gotime = gotime.substring(11,16); }
        gotimeTxt.setText( gotime );

        // Airport name and terminal are concatenated directly. A missing terminal just leaves the
        // airport name.
        goportTxt.setText( StrUtils.toStr(goMap.get("depAirportCh"))
                + StrUtils.toStr(goMap.get("getFromTerminal"))  );


        backcityTxt.setText( StrUtils.toStr(goMap.get("arrCityCh"))  );

        String arriveTime = StrUtils.toStr(goMap.get("arriveTime")) ;
        String backtime = arriveTime;
        // Same HH:mm extraction as the departure time, applied to the arrival time.
        if( backtime != null && backtime.length() > 16 ){ backtime = backtime.substring(11,16); }
        backtimeTxt.setText( backtime );

        backportTxt.setText(StrUtils.toStr(goMap.get("arrAirportCh"))
                + StrUtils.toStr(goMap.get("arrTerminal")) );


        // The arrival time is passed first and the takeoff time second.
        String time = TripDateUtils.formatDuration(arriveTime, takeoffTime);
        durationTxt.setText(time);

        // When the map has no airCode, getAirLogoPath returns an empty string, so only the base
        // image URL is requested.
        ImageLoader.loadImageCenterCrop(this, ServerUrls.getImageUrl() + getAirLogoPath(), logoImg);

        // A positive day count means the flight lands on a later calendar day. The marker is only
        // ever made visible here, so its hidden state comes from the layout.
        int dayCount = DateUtils.daysBetween(takeoffTime,arriveTime) ;
        if( dayCount > 0){ //跨天
            goMoreThanAdayTxt.setVisibility(View.VISIBLE);
        }

        String stopCityName = StrUtils.toStr(goMap.get("stopCityCh"));
        // The stop-city label appears only when stopCityCh is non-empty, prefixed with "经停 ".
        // Otherwise it is hidden explicitly.
        if(!"".equals(stopCityName)){
            String stopString = "经停 "+stopCityName;
            goStopCityTxt.setText(stopString);
            goStopCityTxt.setVisibility(View.VISIBLE);
        }else {
            goStopCityTxt.setVisibility(View.GONE);
        }





        // The tag and add-passenger icons are hidden, so the passenger list cannot be edited on
        // this screen.
        tagImg.setVisibility(View.GONE);
        addImg.setVisibility(View.GONE);
        // The single passenger is built from the map's passenger fields. It carries id number and
        // type, which the reselect path does not pass on.
        PassengerBean passengerBean = new PassengerBean();
        passengerBean.setId( StrUtils.toStr(mapBean.get("passengerId")) );
        passengerBean.setMobile( StrUtils.toStr(mapBean.get("passengerMobile")) );
        passengerBean.setName( StrUtils.toStr(mapBean.get("passengerName")) );
        passengerBean.setIdNumber( StrUtils.toStr(mapBean.get("idNumber")) );
        passengerBean.setIdType( StrUtils.toStr(mapBean.get("idType")) );
        passengers.add(passengerBean);

        adapter = new BaseSweepAdapter<>(AirplaneRebookActivity.this, passengers,new PassengerDelegate());
        listview.setAdapter(adapter);
    }

    /**
     * Every row uses PassengerCountViewHolder as its one view type. refreshView gives the holder
     * its passenger plus the total row count.
     */
    class PassengerDelegate implements SweepAdapterDelegate {
        @Override
        public Class<? extends SweepViewHolder> viewHolderAtPosition(int position) {
            return PassengerCountViewHolder.class;
        }

        @Override
        public int getDataCount() {
            // Guards the window before passengers is created in initView, reporting zero rows
            // instead of throwing.
            if (passengers == null) {
                return 0;
            }
            return passengers.size();
        }

        @Override
        public void refreshView(int position, SweepViewHolder holder) {
            holder.refreshView(passengers.get(position), getDataCount());
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }
    }

    /**
     * Builds the airline logo path from airCode in lower case; for example, airCode "AB" gives
     * "v3/icon_ab.png". An empty code yields an empty string, not a path.
     */
    public String getAirLogoPath(){
        String airCode = StrUtils.toStr(mapBean.get("airCode"));
        if(airCode != null && !"".equals(airCode)){
            return "v3/icon_"+airCode.toLowerCase()+".png";
        }else {
            return "";
        }
    }

    /**
     * Copies fee, tax, sale price, class type and ticket price from the map into a CabinBean.
     * CabinBean computes the total for the passengers at the takeoff date, and that total is added
     * onto a zero starting sum.
     */
    private void refreshPrice() {
        Double sumPrice = Double.valueOf(0.0);
        CabinBean cabinBean  = new CabinBean();
        cabinBean.setFee(StrUtils.toStr(mapBean.get("fee")));
        cabinBean.setTax(StrUtils.toStr(mapBean.get("tax")));
        cabinBean.setSalePrice(StrUtils.toStr(mapBean.get("salePrice")));
        cabinBean.setClassType(StrUtils.toStr(mapBean.get("classType")));
        cabinBean.setTicketPrice(StrUtils.toStr(mapBean.get("ticketPrice")));
        if (cabinBean != null) {
            String takeoffTime = StrUtils.toStr(mapBean.get("takeoffTime")) ;
            Date dateFlightGo = DateUtils.parseDate(takeoffTime);
            Double total=cabinBean.getTotalPrice(dateFlightGo, passengers);
            sumPrice = DecimalUtils.add2(sumPrice, total);
        }

        // The summed Double is turned into a string and displayed through
        // DecimalUtils.formatAsInteger.
        priceTxt.setText(DecimalUtils.formatAsInteger(sumPrice+""));

        // The same CabinBean feeds the breakdown rows, so the header total and the rows come from
        // the same map fields.
        buildTicketPriceList(cabinBean);

    }

    /**
     * Produces at most one row per age group, using each passenger's age on the takeoff date. With
     * the single passenger from bindFlightInfo, the list ends up with exactly one row; for
     * example, an adult passenger gives one adult row. A null cabin leaves the list empty, but the
     * adapter is still set.
     */
    private void buildTicketPriceList(CabinBean cabin) {
        //cabin为空beans为空
        List<TicketPriceBean> beans = new ArrayList<>();
        if (cabin != null) {
            List<TicketPriceBean> goList = new ArrayList<>();
            {
                TicketPriceBean adultTicketPrice = null;
                TicketPriceBean childTicketPrice = null;
                TicketPriceBean infantTicketPrice = null;
                String takeoffTime = StrUtils.toStr(mapBean.get("takeoffTime")) ;
                Date dateFlightGo = DateUtils.parseDateWithPattern(takeoffTime, DateUtils.detectPattern(takeoffTime));
                for (PassengerBean passengerBean : passengers) {
                    // Age is measured at the takeoff date rather than today, so a passenger whose
                    // birthday falls before the flight is grouped by the age they will have when
                    // flying.
                    AgeGroupEnum ageGroupEnum = AgeGroupEnum.getAgeGroup(passengerBean.getAge(dateFlightGo));
                    switch (ageGroupEnum) {
                        case ADULT:
                            if (adultTicketPrice == null) {
                                // goList.isEmpty() is true only for the first row created, so only
                                // that row gets its go/back label shown. isGo is always true here,
                                // so the label is "去:".
                                adultTicketPrice = createTicketPrice(cabin, AgeGroupEnum.ADULT, goList.isEmpty(), true);
                                goList.add(adultTicketPrice);
                            } else {
                                adultTicketPrice.setTicketNum(1);
                            }
                            break;
                        case CHILD:
                            if (childTicketPrice == null) {
                                childTicketPrice = createTicketPrice(cabin, AgeGroupEnum.CHILD, goList.isEmpty(), true);
                                goList.add(childTicketPrice);
                            } else {
                                childTicketPrice.setTicketNum(1);
                            }
                            break;
                        case BABY:
                            if (infantTicketPrice == null) {
                                infantTicketPrice = createTicketPrice(cabin, AgeGroupEnum.BABY, goList.isEmpty(), true);
                                goList.add(infantTicketPrice);
                            } else {
                                infantTicketPrice.setTicketNum(1);
                            }
                            break;
                    }


                }
            }

            beans.addAll(goList);
        }

        TicketPriceAdapter ticketPriceAdapter = new TicketPriceAdapter(this, beans);
        ticketPriceLv.setAdapter(ticketPriceAdapter);
    }

    /**
     * Adult rows take ticket and sale price from the cabin, with a fee equal to fee plus tax via
     * DecimalUtils.add2. Child and baby rows use getChildPrice or getBabyPrice for both prices,
     * with a "0.0" fee. Every row starts with a ticket count of 1.
     */
    private TicketPriceBean createTicketPrice(CabinBean cabinBean,
                                                     AgeGroupEnum ageGroupEnum, boolean isValid, boolean isGo) {
        TicketPriceBean ticketPriceBean = new TicketPriceBean();
        ticketPriceBean.setCabinType(cabinBean.getClassTypeCh());
        ticketPriceBean.setGoBackVisible(isValid);
        ticketPriceBean.setGoBackFlag(isGo ? "去:\t" : "返:\t");

        switch (ageGroupEnum) {
            case ADULT:
                ticketPriceBean.setTicketPrice(cabinBean .getTicketPrice());
                ticketPriceBean.setSalePrice(cabinBean.getSalePrice());
               String fee = String.valueOf(DecimalUtils.add2(DecimalUtils.toDoubleOrZero(cabinBean.getFee()),
                        DecimalUtils.toDoubleOrZero(cabinBean.getTax())));
                ticketPriceBean.setTicketFee(fee);
                ticketPriceBean.setTicketType("成人票");
                break;
            case CHILD:
                ticketPriceBean.setTicketPrice(String.valueOf(cabinBean.getChildPrice()));
                ticketPriceBean.setSalePrice(String.valueOf(cabinBean.getChildPrice()));
                ticketPriceBean.setTicketFee("0.0");
                ticketPriceBean.setTicketType("儿童票");
                break;
            case BABY:
                ticketPriceBean.setTicketPrice(String.valueOf(cabinBean.getBabyPrice()));
                ticketPriceBean.setSalePrice(String.valueOf(cabinBean.getBabyPrice()));
                ticketPriceBean.setTicketFee("0.0");
                ticketPriceBean.setTicketType("婴儿票");
                break;
        }

        ticketPriceBean.setTicketNum(1);
        return ticketPriceBean;
    }

    /**
     * 点击事件
     */
    @SingleClick(except = {R.id.btn_rebook,R.id.airplane_confirm_price_layout})
    @OnClick({R.id.airplane_confirm_price_layout,R.id.btn_reselect,R.id.btn_rebook})
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.airplane_confirm_price_layout: //机票价格

                // Toggles the price breakdown and swaps the arrow image to match its visibility.
                if( ticketPriceLayout.getVisibility() == View.VISIBLE ){
                    ticketPriceLayout.setVisibility(View.GONE);
                    morePriceImg.setBackgroundResource(R.mipmap.a00_04_xxx);
                }else{
                    ticketPriceLayout.setVisibility(View.VISIBLE);
                    morePriceImg.setBackgroundResource(R.mipmap.a00_04_xsx);
                }
                break;
            case R.id.btn_reselect://重新选择机票
                {
                    // The passenger handed to the booking screen carries only mobile, name and id,
                    // without id number or type.
                    PassengerBean the=new PassengerBean();
                    the.setMobile(StrUtils.toStr(mapBean.get("passengerMobile")));
                    the.setName(StrUtils.toStr(mapBean.get("passengerName")));
                    the.setId(StrUtils.toStr(mapBean.get("passengerId")));

                    AirplaneBookActivity.launchWithData(this,
                            StrUtils.toStr(mapBean.get("takeoffTime")),
                            StrUtils.toStr(mapBean.get("depCityCh")),
                            StrUtils.toStr(mapBean.get("arrCityCh")),
                            StrUtils.toStr(mapBean.get("classType")),
                            the);
                    // Finishing here means pressing back from the booking screen does not return
                    // to this rebook page.
                    this.finish();
                }
                break;

            case R.id.btn_rebook://重新预订
                {
                    //这里可以提交订单了
                    List<Map<String,Object>> planeList = new ArrayList<>();
                    // The single flight map is wrapped in a list, so the check request receives a
                    // JSON array with one element.
                    planeList.add(mapBean);
                    String planeLIstStr = JsonUtils.toJson(planeList);
                    requestRebook(planeLIstStr,"000","000");
                }

                break;


            default:
                break;
        }
    }
    /**
     * Shows the loading dialog, sends the JSON to checkFlightOverProof, and passes the result to
     * processOverProofList. Only that success path can lead on to submitRebook.
     */
    public void requestRebook(String jsonStr, String resubmit, String standardFlag) {
        loadDialog.show();

        ApiManager.getOrgService().checkFlightOverProof(jsonStr, resubmit, standardFlag)
                .compose(new BaseDataTransformer<List<FlightOverProofBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<FlightOverProofBean>>() {
                    @Override
                    public void onSuccess(List<FlightOverProofBean> data) {
                        processOverProofList(data);
                    }

                    @Override
                    public void onFailed(int errorType, String message) {
                    }

                    @Override
                    public void onError(int type, Throwable e) {
                    }

                    // A null or empty result returns without submitting. Otherwise the first entry
                    // whose isExcess is "000" decides the outcome. If its standardMode is "000", a
                    // toast asks for a new ticket. Any other mode opens the reason dialog. If no
                    // entry has isExcess "000", the rebook is submitted straight away.
                    public void processOverProofList(List<FlightOverProofBean> list) {
                        if (list == null) {
                            return;
                        }
                        List<String> overProofIds;
                        if (list.size() == 0) {
                            return;
                        }
                        boolean flag = false;
                        for (FlightOverProofBean flightOverProofBean : list) {
                            String isExcess = flightOverProofBean.getIsExcess();
                            String standardMode = flightOverProofBean.getStandardMode();
                            if (!isExcess.equals("000")) {
                                continue;
                            }
                            flag = true;

                            if (standardMode.equals("000")) {
                                showToast("已超标，请重新选择机票");
                            } else {
                                // collectOverProofIds scans the whole result list, not just the
                                // entry that triggered this branch.
                                overProofIds = collectOverProofIds(list);

                                showOverProofDialog(overProofIds);
                            }
                            break;
                        }
                        if (!flag) {
                            submitRebook();
                            return;
                        }
                    }
                }));
    }

    /**
     * Collects every person with isExcess "000" and standardMode "001" across all flights. Each
     * entry is the person id and flight number joined by a comma; for example, person 12 on flight
     * XY100 gives "12,XY100".
     */
    private List<String> collectOverProofIds(List<FlightOverProofBean> list){
        List<String> overProofIds = new ArrayList<>();
        for(FlightOverProofBean flightOverProofBean : list){

            List<OverProofPerson> persons = flightOverProofBean.getPerson();
            for(OverProofPerson overProofPerson : persons){
                String isExcess = overProofPerson.getIsExcess();
                String standardMode = overProofPerson.getStandardMode();
                if(isExcess.equals("000") && standardMode.equals("001")){ //超标 必须说明规定

                    String resultId = overProofPerson.getId() +","+ flightOverProofBean.getFlightNo();
                    overProofIds.add(resultId);
                }
            }
        }

        return overProofIds;
    }

    /**
     * The entered reason is handled in cancelDialogAction, and reasonView is the object handed to
     * setCancelListener. The sure listener is set to null and its callback does nothing.
     */
    private void showOverProofDialog( List<String> overProofIds){
        BaseCommonDialog overProofDialog = new BaseCommonDialog(this);
        overProofDialog.show();
        overProofDialog.showTitle("超标事由");
        final String type = "超标事由";
        overProofDialog.setText(type,"取消","确定");
        final OverView reasonView = new OverView(this, type);
        overProofDialog.showSpecialLayout(reasonView);
        overProofDialog.setSureListener(null,false);
        overProofDialog.setCancelListener(reasonView,true);
        overProofDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object id) {

            }

            @Override
            public void cancelDialogAction(Object reason) {
                // The reason must be non-empty and at most 100 characters: 100 characters pass,
                // 101 are rejected with a toast.
                String strReason = StrUtils.toText(reason);
                if("".equals(strReason)){
                    ToastUtils.show("请输入超标事由");
                }else if(strReason.length() > 100){
                    ToastUtils.show("输入文字超过100");
                } else{
                    // These keys are written into mapBean, so submitRebook's JSON of the whole map
                    // carries the reason and flag.
                    mapBean.put("standardFlag", "001");
                    mapBean.put("standardMemo", strReason);
                    submitRebook();
                }
            }
        });
    }


    /**
     * Posts the whole mapBean as the node memo together with routeId and tripNodeId. On success,
     * handleRebookResult ignores the returned map and only changes which screens are open.
     */
    private void submitRebook() {
        loadDialog.show();
        String nodeMemo = JsonUtils.toJson(mapBean);
        ApiManager.getOrgService().tripAddNewTripNode(routeId , tripNodeId, "000",nodeMemo )
                .compose(new BaseDataTransformer<Map<String,Object>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String,Object>>() {
                    @Override
                    public void onSuccess(Map<String,Object> data) {
                        handleRebookResult(data);
                    }

                    @Override
                    public void onFailed(int errorType, String message) {
                    }

                    @Override
                    public void onError(int type, Throwable e) {
                    }

                    public void handleRebookResult(Map<String,Object> map) {
                        // Closes an open RouteDetailActivity so the user does not go back to the
                        // old node's details.
                        BaseActivity detailActivity = ActivityStack.getInstance().findActivity(RouteDetailActivity.class);
                        if(detailActivity != null){
                            detailActivity.finish();
                        }
                        BaseActivity activity = ActivityStack.getInstance().findActivity(BillRouteActivity.class);
                        // If the bill route screen is already in the stack, it is told to reload
                        // via RxBus. Otherwise it is started for this route. In both cases this
                        // screen then finishes.
                        if(activity != null){
                            RxBus.getInstance().post(new RouteRefreshEvent(routeId));
                        }else{
                            BillRouteActivity.start(AirplaneRebookActivity.this,routeId);
                        }
                        AirplaneRebookActivity.this.finish();
                    }
                }));


    }



}
