/*
 * Shows a flight rebooking screen that compares the originally booked flight with the newly chosen
 * flight and cabin, then submits the change. initView fills the "before" column from the intent's
 * rebuy route data and the "new" column from the chosen flight and cabin; tapping either price
 * header folds or unfolds its price details. Submitting runs a server chain: build one parameter
 * map per passenger and its JSON, verify the passengers, check the over-standard status, then
 * block, ask for an over-standard reason, or apply the change directly. passengerList and
 * passengerJson are shared by these steps: buildPassengerList runs first on each submit, and
 * applyOverproofReason rewrites both before the final submission.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.RouteRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.trip.airplane.bean.CabinChangeBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FilghtIntent;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightListBean;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightOverProofBean;
import com.sylarel.enplus.ui.trip.airplane.bean.OverProofPerson;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;
import com.sylarel.enplus.ui.trip.route.request.TripOrderParams;
import com.sylarel.enplus.ui.trip.route.utils.TripDateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 机票 改签信息
 */
public class FlightChangeInfoActivity extends BaseActivity
{

    /**
     * Views of the original booking, the "before" column, bound by ButterKnife and filled from the
     * rebuy route data in initView.
     */
    @BindView(R.id.tv_flight_no_before)
    TextView tvFlightNoBefore;
    @BindView(R.id.tv_berth_before)
    TextView tvBerthBefore;
    @BindView(R.id.iv_logo_before)
    ImageView ivLogoBefore;
    @BindView(R.id.tv_price_before)
    TextView tvPriceBefore;
    @BindView(R.id.tv_tprice_before)
    TextView tvTpriceBefore;
    @BindView(R.id.tv_tprice_num_before)
    TextView tvTpriceNumBefore;
    @BindView(R.id.tv_flight_date_before)
    TextView tvFlightDateBefore;
    @BindView(R.id.tv_week_before)
    TextView tvWeekBefore;
    @BindView(R.id.tv_gotime_before)
    TextView tvGotimeBefore;
    @BindView(R.id.tv_backtime_before)
    TextView tvBacktimeBefore;
    @BindView(R.id.tv_goport_before)
    TextView tvGoportBefore;
    @BindView(R.id.tv_backport_before)
    TextView tvBackportBefore;
    @BindView(R.id.tv_duration_before)
    TextView tvDurationBefore;
    @BindView(R.id.flight_info_go_more_than_a_day)
    TextView goMoreThanAdayTxt;
    @BindView(R.id.airplane_go_stopcity_tv)
    TextView goStopCityTxt;
    @BindView(R.id.iv_price_tag_before)
    ImageView ivPriceTagBefore;
    @BindView(R.id.tv_oprice_before)
    TextView tvOpriceBefore;
    @BindView(R.id.tv_oprice_num_before)
    TextView tvOpriceNumBefore;
    @BindView(R.id.tv_oprice_before_title)
    TextView tvOpriceBeforeTitle;
    @BindView(R.id.layout_price_info_before)
    LinearLayout layoutPriceInfoBefore;

    /**
     * Views of the newly selected flight and cabin, the "new" column; the back-prefixed stop-city
     * and overnight views further down also belong to this column.
     */
    @BindView(R.id.tv_flight_no_new)
    TextView tvFlightNoNew;
    @BindView(R.id.tv_berth_new)
    TextView tvBerthNew;
    @BindView(R.id.iv_logo_new)
    ImageView ivLogoNew;
    @BindView(R.id.tv_price_new)
    TextView tvPriceNew;
    @BindView(R.id.tv_tprice_new)
    TextView tvTpriceNew;
    @BindView(R.id.tv_tprice_num_new)
    TextView tvTpriceNumNew;

    @BindView(R.id.tv_flight_date_new)
    TextView tvFlightDateNew;
    @BindView(R.id.tv_week_new)
    TextView tvWeekNew;
    @BindView(R.id.tv_gotime_new)
    TextView tvGotimeNew;
    @BindView(R.id.tv_backtime_new)
    TextView tvBacktimeNew;
    @BindView(R.id.tv_goport_new)
    TextView tvGoportNew;
    @BindView(R.id.tv_backport_new)
    TextView tvBackportNew;
    @BindView(R.id.tv_duration_new)
    TextView tvDurationNew;
    @BindView(R.id.flight_info_back_more_than_a_day)
    TextView backMoreThanAdayTxt;
    @BindView(R.id.airplane_back_stopcity_tv)
    TextView backStopCityTxt;
    @BindView(R.id.iv_price_tag_new)
    ImageView ivPriceTagNew;
    @BindView(R.id.tv_oprice_new)
    TextView tvOpriceNew;
    @BindView(R.id.tv_oprice_num_new)
    TextView tvOpriceNumNew;
    @BindView(R.id.tv_oprice_new_title)
    TextView tvOpriceNewTitle;
    @BindView(R.id.layout_price_info_new)
    LinearLayout layoutPriceInfoNew;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read from the "data" parcelable extra in initView; it supplies the original route data, the
     * new flight, the berth, the cabin change and the route id used by every later step.
     */
    private FilghtIntent flightIntent;
    /**
     * One map per passenger of the original route, rebuilt on each submit; applyOverproofReason
     * reads its "passengerId" and "flightNo" keys and adds "standardMemo" and "standardFlag".
     */
    private List<Map<String, String>> passengerList;
    /**
     * JSON form of passengerList sent to each server call in the submit chain; it is regenerated
     * after over-standard reasons are written into the maps.
     */
    private String passengerJson;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_airplane_change_info);
    }

    @Override
    public void initView()
    {
        titlebar.setMainTitle("改签信息");

        // If the intent carries no rebuy route data, the method returns here and neither column is
        // filled.
        flightIntent = getIntent().getParcelableExtra("data");
        AirplaneRouteBean routeBean = flightIntent.getRebuyFlightData();
        if (routeBean == null)
        {
            return;
        }
        // The original airline logo is loaded from the server image base URL plus the route's logo
        // path, while the new column uses a local drawable looked up by name.
        ImageLoader.loadImageCenterCrop(this, ServerUrls.getImageUrl() + routeBean.getLogoStr(), ivLogoBefore);
        tvFlightNoBefore.setText(routeBean.getCarrierCh() + routeBean.getFlightNo());
        // Date and weekday of the original column both come from the arrival date; the weekday
        // parse expects the yyyy-MM-dd pattern.
        tvFlightDateBefore.setText(DateUtils.convertFormat(routeBean.getArrivalDate(), "MM月dd日"));
        tvWeekBefore.setText(DateUtils.getWeekdayOf(routeBean.getArrivalDate(), "yyyy-MM-dd"));
        tvGotimeBefore.setText(DateUtils.formatDate(DateUtils.parseDate(routeBean.getTakeoffTime()), "HH:mm"));
        tvBacktimeBefore.setText(DateUtils.formatDate(DateUtils.parseDate(routeBean.getArriveTime()), "HH:mm"));
        tvGoportBefore.setText(routeBean.getDepAirportCh() + routeBean.getFromTerminal());
        tvBackportBefore.setText(routeBean.getArrAirportCh() + routeBean.getArrTerminal());
        // formatDuration receives the arrival time first and the takeoff time second, the same
        // order used for the new column.
        tvDurationBefore.setText(TripDateUtils.formatDuration(routeBean.getArriveTime(), routeBean.getTakeoffTime()));
        tvPriceBefore.setText(routeBean.getTotalAmount() + "");
        tvBerthBefore.setText(routeBean.getClassTypeCh());
        tvTpriceBefore.setText("¥" + routeBean.getSalePrice());
        // The stop-city line is shown only when the stop city is not exactly the empty string.
        if (!"".equals(routeBean.getStopCityCh()))
        {
            goStopCityTxt.setText("经停 " + routeBean.getStopCityCh());
            goStopCityTxt.setVisibility(View.VISIBLE);
        } else
        {
            goStopCityTxt.setVisibility(View.GONE);
        }
        // A non-zero change amount is shown as the change fee with its title set to "改签费用"; with
        // zero, endorse flag "001" hides the fee row and title, and any other flag shows
        // otherPrice under the layout's own title.
        if (routeBean.getChangeAmount() != 0)
        {
            tvOpriceBefore.setText(DecimalUtils.formatAmount((double) routeBean.getChangeAmount()) + "");
            tvOpriceBeforeTitle.setText("改签费用");
        } else
        {
            if ("001".equals(routeBean.getEndorseFlag()))
            {
                tvOpriceBefore.setVisibility(View.GONE);
                tvOpriceBeforeTitle.setVisibility(View.GONE);
            } else
            {
                tvOpriceBefore.setText("¥" + routeBean.getOtherPrice());
            }
        }
        // The overnight marker is only ever made visible here, so its hidden state when
        // daysBetween is not positive comes from the layout.
        if (DateUtils.daysBetween(routeBean.getTakeoffTime(), routeBean.getArriveTime()) > 0)
        {
            goMoreThanAdayTxt.setVisibility(View.VISIBLE);
        }


        if (flightIntent == null)
        {
            return;
        }

        // 新建行程
        FlightListBean flightListBean = flightIntent.getGoFlight();
        if (flightListBean != null)
        {
            // The new flight's icon name is resolved to a drawable resource id in this app rather
            // than loaded from a URL.
            ivLogoNew.setImageResource(ResourceUtils.getDrawableResId(this, flightListBean.getIconStr()));
            tvFlightNoNew.setText(flightListBean.getCarrierName() + flightListBean.getFlightNo());
            // Date and weekday for the new column come from the intent's go date, not from the
            // flight bean.
            tvFlightDateNew.setText(DateUtils.formatDate(flightIntent.getGoDate(),"MM月dd日"));
            tvWeekNew.setText(DateUtils.getChineseWeekday(flightIntent.getGoDate()));
            tvGotimeNew.setText(flightListBean.getTakeoffTimeStr());
            tvBacktimeNew.setText(flightListBean.getArriveTimeStr());
            tvDurationNew.setText(TripDateUtils.formatDuration(flightListBean.getArriveTime(),flightListBean.getTakeoffTime()));
            tvGoportNew.setText(flightListBean.getDepAirportCh() + flightListBean.getFromTerminal());
            tvBackportNew.setText(flightListBean.getArrAirportCh() + flightListBean.getArrTerminal());
            // The berth text comes from the intent, which holds the cabin chosen for the change.
            tvBerthNew.setText(flightIntent.getBerth());

            if (!"".equals(flightListBean.getStopCityCh()))
            {
                backStopCityTxt.setText("经停 " + flightListBean.getStopCityCh());
                backStopCityTxt.setVisibility(View.VISIBLE);
            } else
            {
                backStopCityTxt.setVisibility(View.GONE);
            }

            if (DateUtils.daysBetween(flightListBean.getTakeoffTime(), flightListBean.getArriveTime()) > 0)
            {
                backMoreThanAdayTxt.setVisibility(View.VISIBLE);
            }
        }
        // 签转后的价格
        CabinChangeBean cabinChangeBean = flightIntent.getChangeCabin();
        if (cabinChangeBean != null)
        {
            tvTpriceNew.setText("¥" + cabinChangeBean.getTicketPrice());
            // The shown total is the build fee plus the ticket price, each parsed with a zero
            // fallback; for example, build fee "50" and price "800" give 50.0 + 800.0 = 850.0,
            // passed through add2.
            tvPriceNew.setText(DecimalUtils.add2(DecimalUtils.toDoubleOrZero(flightListBean.getBuildFee()), DecimalUtils.toDoubleOrZero(flightListBean.getPrice())) + "");

            // The original route's endorse flag also decides the new column: "001" hides the fee
            // row, otherwise the new flight's build fee is shown as the fee.
            if ("001".equals(routeBean.getEndorseFlag()))
            {
                tvOpriceNew.setVisibility(View.GONE);
                tvOpriceNewTitle.setVisibility(View.GONE);
            } else
            {
                tvOpriceNew.setText("¥" + flightListBean.getBuildFee());
            }
        }
    }

    @OnClick({R.id.layout_price_before, R.id.layout_price_new, R.id.btn_submit})
    public void onClick(View view)
    {
        LinearLayout linearLayout;
        ImageView arrowView;
        // The two price headers each toggle their own detail panel and arrow; the submit button
        // starts the server chain.
        switch (view.getId())
        {
            case R.id.layout_price_before:
                linearLayout = layoutPriceInfoBefore;
                arrowView = ivPriceTagBefore;
                togglePriceInfo(linearLayout, arrowView); // 改签前 价格信息显示
                break;
            case R.id.layout_price_new:
                linearLayout = layoutPriceInfoNew;
                arrowView = ivPriceTagNew;
                togglePriceInfo(linearLayout, arrowView); // 改签后 价格信息显示
                break;
            case R.id.btn_submit:
                // The passenger maps are rebuilt from scratch here, so any reason written during
                // an earlier attempt is discarded before verification.
                buildPassengerList();
                verifyOrder(passengerJson); // 校验乘机旅客信息
                break;
            default:
                break;
        }
    }

    /**
     * 订单校验
     */
    private void verifyOrder(String passengerJson)
    {
        // Shows the loading dialog for the passenger check; success moves on to the over-standard
        // check, while failure or error only closes the dialog.
        loadDialog.showDialog("正在校验...");
        ApiManager.getOrgService()
                .checkFlightNoByPassgener(passengerJson)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>()
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        // The over-standard check is called with fixed "000" for both the order id
                        // and the change id.
                        submitChange(FlightChangeInfoActivity.this.passengerJson, "000", "000");
                    }

                    @Override
                    public void onFailed(int returnCode, String errorMsg)
                    {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(int errorType, Throwable e)
                    {
                        closeLoadDialog();
                    }
                }));
    }


    // 切换价格 折叠 显示
    private void togglePriceInfo(LinearLayout linearLayout, ImageView imageView)
    {
        int resId;
        // Visible panels are hidden and hidden ones shown, with the arrow background swapped
        // between two mipmaps to match the new state.
        if (linearLayout.getVisibility() == View.VISIBLE)
        {
            linearLayout.setVisibility(View.GONE);
            resId = R.mipmap.a00_04_xxx;
        } else
        {
            linearLayout.setVisibility(View.VISIBLE);
            resId = R.mipmap.a00_04_xsx;
        }
        imageView.setBackgroundResource(resId);
    }

    /**
     * 生成乘机人员
     */
    private void buildPassengerList()
    {
        passengerList = new ArrayList<>();
        // One map is built per passenger of the original route data, using the intent so that each
        // map describes the new flight for that passenger.
        for (PassengerBean passengerBean : flightIntent.getRebuyFlightData().getUserList())
        {
            Map<String, String> map = TripOrderParams.buildChangeFlightParams(flightIntent, passengerBean);
            passengerList.add(map);
        }
        passengerJson = JsonUtils.toJson(passengerList);
    }

    /**
     * 重新预定  -  提交改签订单
     */
    private void submitRebook()
    {
        // Sends the route id and the current passengerJson to apply the change; this is the final
        // step, reached either directly or after over-standard reasons are entered.
        ApiManager.getOrgService().applyChangeTicket(flightIntent.getRouteId(),passengerJson)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, Object>>()
                {
                    @Override
                    public void onSuccess(Map<String, Object> map)
                    {
                        closeLoadDialog();
                        // With a null result map, only the loading dialog is closed and the screen
                        // stays open.
                        if (map != null)
                        {
                            // 关闭界面
                            ActivityStack.getInstance().finishFirstActivityOf(AirplaneBookActivity.class);
                            // Finishes the first instance of each booking-flow screen still on the
                            // stack, then asks the route detail and the trip order, notice and
                            // trip book menus to refresh before showing success.
                            ActivityStack.getInstance().finishFirstActivityOf(FlightChangeListActivity.class);
                            ActivityStack.getInstance().finishFirstActivityOf(CabinChangeActivity.class);
                            ActivityStack.getInstance().finishFirstActivityOf(RouteDetailActivity.class);

                            RxBus.getInstance().post(new RouteRefreshEvent(flightIntent.getRouteId()));
                            RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.TRIP_ORDER, HomeMenuType.NOTICES, HomeMenuType.TRIP_BOOK));
                            promptDialog.successActivity();
                        }
                    }

                    @Override
                    public void onFailed(int returnCode, String errorMsg)
                    {

                    }

                    @Override
                    public void onError(int errorType, Throwable e)
                    {

                    }
                }));
    }

    /**
     * 提交变更 - 判断是否超标
     */
    public void submitChange(String passengerJson, String orderId,String changeId)
    {
        // Replaces the verify text on the same loading dialog while the over-standard check runs.
        loadDialog.showDialog("正在改签...");
        ApiManager.getOrgService().checkFlightOverProof(passengerJson,orderId,changeId).compose(new BaseDataTransformer<List<FlightOverProofBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<FlightOverProofBean>>()
                {
                    @Override
                    public void onSuccess(List<FlightOverProofBean> list)
                    {
                        // An empty or null result returns without submitting; getSubscriber
                        // closes the "正在改签..." dialog when the check ends.
                        if (list == null || list.size() == 0)
                        {
                            return;
                        }
                        // Stops at the first result whose isExcess is "000": standardMode "000"
                        // blocks the change with a toast, any other mode asks for a reason; if no
                        // result has isExcess "000", the change is submitted directly.
                        boolean notValid = false;
                        // 是否超标或升舱
                        for (FlightOverProofBean b : list)
                        {
                            String l = b.getIsExcess();
                            String s = b.getStandardMode();
                            if (l.equals("000"))
                            {
                                if (s.equals("000"))
                                { // 不规范
                                    showToast("已超标! 请重新选择机票");
                                } else
                                {
                                    // Persons are collected across the whole result list, not just
                                    // the result that stopped the loop, so one dialog covers every
                                    // over-standard passenger and flight.
                                    List<String> personList = collectOverproofPersons(list);
                                    showOverproofDialog(personList);
                                }
                                notValid = true;
                                break;
                            }
                        }
                        if (!notValid)
                        {
                            submitRebook();
                        }
                    }

                    @Override
                    public void onFailed(int returnCode, String errorMsg)
                    {

                    }

                    @Override
                    public void onError(int errorType, Throwable e)
                    {

                    }
                }));
    }

    /**
     * 收集超标人员信息
     * @param list 超标人员信息
     * @return 超标人员ID，行程号
     */
    private List<String> collectOverproofPersons(List<FlightOverProofBean> list)
    {
        // Keeps each person whose isExcess is "000" and standardMode is "001", encoded as
        // "id,flightNo" with the flight number of the result that lists the person; for example,
        // person 17 on flight AB123 becomes "17,AB123".
        List<String> overproofPersonList = new ArrayList<>();
        for (FlightOverProofBean b : list)
        {
            List<OverProofPerson> persons = b.getPerson();
            for (OverProofPerson p : persons)
            {
                String IsExcess = p.getIsExcess();
                String standardMode = p.getStandardMode();
                if (IsExcess.equals("000") && standardMode.equals("001"))
                {
                    overproofPersonList.add(p.getId() + "," + b.getFlightNo());// 超标人员数组保存ID
                }
            }
        }
        return overproofPersonList;
    }

    // 将已超标的行程写入超标事由
    private void applyOverproofReason(List<String> overproofPersonIds, String reason)
    {
        // Every passenger map is checked against every encoded entry; a map whose passengerId and
        // flightNo both match gets the reason and standard flag "001", and maps with no match are
        // left unchanged.
        for (Map<String, String> m : passengerList)
        {
            String id = m.get("passengerId");
            String flightNo = m.get("flightNo");
            for (String s : overproofPersonIds)
            {
                // Entries from collectOverproofPersons contain one comma from the encoding, which
                // separates the person id from the flight number.
                String[] params = s.split(",");
                String socId = params[0];
                String flightNumber = params[1];
                if (id != null && flightNo != null && socId != null && flightNumber != null)
                {
                    if (id.equals(socId) && flightNo.equals(flightNumber))
                    {
                        m.put("standardMemo", reason); // 超标理由
                        m.put("standardFlag", "001");
                    }
                }
            }
        }
        // Re-serializes the updated maps so that submitRebook sends the reasons.
        passengerJson = JsonUtils.toJson(passengerList);
    }

    /**
     * 显示机票超标理由
     */
    private void showOverproofDialog(final List<String> overproofPersonIds)
    {
        // The dialog collects one over-standard reason that is applied to all listed persons;
        // cancelling only dismisses it, and no change is submitted.
        final Dialog dialog = new Dialog(this, R.style.BaseDialog);
        final View view = getLayoutInflater().inflate(R.layout.dialog_trip_overproof, null);
        LinearLayout cancelLayout = view.findViewById(R.id.dialog_cancel_layout);
        LinearLayout sureLayout = view.findViewById(R.id.dialog_sure_layout);
        final EditText editText = view.findViewById(R.id.overproof_dialog_content_edit);

        showCenteredDialog(dialog, view);

        cancelLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissDialog(dialog);
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String reason = editText.getText().toString();// 事由
                // Only the exact empty string is rejected, so text made only of spaces passes this
                // check.
                if ("".equals(reason))
                {
                    showToast("请输入超标事由");
                } else if (reason.length() > 100)
                {
                    showToast("输入文字超过100");
                } else
                {
                    // Order matters: the reason must be written into the maps and passengerJson
                    // before submitRebook reads passengerJson.
                    dismissDialog(dialog);
                    applyOverproofReason(overproofPersonIds, reason);
                    submitRebook();
                }
            }
        });
    }

    private void showCenteredDialog(Dialog mDialog, View view)
    {
        Window win = mDialog.getWindow();
        // Centres the dialog with a window animation and lets a touch outside close it, which,
        // like cancel, submits nothing.
        win.setWindowAnimations(R.style.CommonDialogWindow);
        WindowManager.LayoutParams params = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        mDialog.getWindow().setAttributes(params);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    private void dismissDialog(Dialog dialog)
    {
        // Dismisses only a non-null dialog that is still showing, so a second dismiss does
        // nothing.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
