/*
 * Shows a rebooking notice for one flight in a dialog-styled activity, where the user either
 * confirms the rebooking or goes to the trip detail. start passes the trip id and message id as
 * extras. onCreate binds the views, lets a touch outside close the page and loads the notice,
 * which is kept in routeBean, drawn by bindFlightInfo and then marked read. Confirming either asks
 * for an over-standard reason or submits at once. submitRebook closes the page unless the server
 * answers with code "001". routeBean is the state that every later step reads.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ServerUrls;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.trip.airplane.bean.FlightOverProofBean;
import com.sylarel.enplus.ui.trip.route.activity.RouteDetailActivity;
import com.sylarel.enplus.ui.trip.route.bean.AirplaneRouteBean;
import com.sylarel.enplus.ui.trip.route.customview.OverView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RebookDialog extends BaseActivity implements View.OnClickListener{

    /**
     * Made visible only in bindFlightInfo, so the flight card shows only after the notice has
     * loaded.
     */
    private LinearLayout mainLayout;
    // 取消布局
    private LinearLayout cancelLayout;
    // 确定布局
    private LinearLayout sureLayout;
    private LinearLayout bottomLayout;
    // 确定文本
    private TextView sureText;
    // 取消文本
    private TextView cancelText;
    private View centerLine;
    // 航空公司logo
    private ImageView logoView;
    // 航班
    private TextView flightText;
    // 日期
    private TextView dateText;
    // 星期几
    private TextView weekText;
    // 出发城市
    private TextView cityGoText;
    // 飞机的起始时间
    private TextView timeGoText;
    // 飞机的出发地（起始机场 + 航站楼）
    private TextView airportGoText;
    // 到达地
    private TextView cityArrivalText;
    // 飞机达到时间
    private TextView timeArrivalText;
    // 飞机的到达地（结束机场 + 航站楼）
    private TextView airportArrivalText;
    // 重新预订的确认提示
    private TextView sureHintText;
    // 跨天提示文本
    private TextView moreThanDayText;
    private ImageView rebookIcon;
    // 行程id
    private String flightId;
    // 消息Id
    private String messageId;

    /**
     * Null until loadRouteInfo succeeds; the cancel branch of onClick and submitRebook dereference
     * it, so they need a successful load first.
     */
    private AirplaneRouteBean routeBean;

    private String spareExtra;

    private LinearLayout.LayoutParams spareLayoutParams;

    private TextView spareText;

    /**
     * The extra keys "id" and "messageId" must match the ones read in readIntentExtras.
     */
    public static void start(Context cxt,String flightId,String messageId){
        Intent flightIntent = new Intent(cxt,RebookDialog.class);
        flightIntent.putExtra("id",flightId);
        flightIntent.putExtra("messageId",messageId);
        cxt.startActivity(flightIntent);
    }

    @Override
    public void initView() {
        // Fills flightId and messageId, which loadRouteInfo and checkRebookStatus send to the
        // server.
        readIntentExtras();
    }

    private void readIntentExtras(){
        Intent in = getIntent();
        // getStringExtra returns null for a missing key, and that null is what the requests then
        // receive.
        flightId = in.getStringExtra("id");
        messageId = in.getStringExtra("messageId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentViewId.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.dialog_rebook_layout);
        mainLayout = findViewById(R.id.rebook_main_layout);
        sureLayout = findViewById(R.id.common_dialog_sure_layout);
        cancelLayout = findViewById(R.id.common_dialog_cancel_layout);
        bottomLayout = findViewById(R.id.common_dialog_bottom_layout);
        sureText = findViewById(R.id.common_dialog_sure_txt);
        cancelText = findViewById(R.id.common_dialog_cancel_txt);
        centerLine = findViewById(R.id.common_dialog_center_line);
        logoView = findViewById(R.id.iv_airplane_logo);
        flightText = findViewById(R.id.tv_airplane_flight);
        dateText = findViewById(R.id.tv_airplane_date);
        weekText = findViewById(R.id.tv_airplane_week);
        cityGoText = findViewById(R.id.tv_city_go);
        timeGoText = findViewById(R.id.tv_time_go);
        airportGoText = findViewById(R.id.tv_airplane_go);
        cityArrivalText = findViewById(R.id.tv_city_arrival);
        timeArrivalText = findViewById(R.id.tv_time_arrival);
        airportArrivalText = findViewById(R.id.tv_airplane_arrival);
        sureHintText = findViewById(R.id.rebook_sure_text);
        moreThanDayText = findViewById(R.id.more_than_a_day_txt);
        rebookIcon = findViewById(R.id.rebook_icon);
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        cancelLayout.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        // A touch outside the window finishes the activity, as with a dialog.
        setFinishOnTouchOutside(true);
        // The request starts last, after every view field is assigned, because the success
        // callback writes into those views.
        loadRouteInfo();
    }

    private void bindFlightInfo(){
        // Nothing is drawn until the notice has loaded.
        if (routeBean == null){
            return;
        }
        sureHintText.setText(routeBean.getConfirmMsg());
        // The logo path from the server is appended to the image base URL.
        ImageLoader.loadImage(this, ServerUrls.getImageUrl()+routeBean.getLogoStr(), logoView);
        flightText.setText(routeBean.getCarrierCh()+routeBean.getFlightNo());
        // 飞机到达日期
        String arrivalTime = DateUtils.convertFormat(routeBean.getArrivalDate(), "yyyy年MM月dd日");
        // The date and the weekday both come from the arrival date, and the weekday is parsed with
        // the pattern yyyy-MM-dd.
        dateText.setText(arrivalTime);
        weekText.setText(DateUtils.getWeekdayOf(routeBean.getArrivalDate(),"yyyy-MM-dd"));
        cityGoText.setText(routeBean.getDepCityCh());
        cityArrivalText.setText(routeBean.getArrCityCh());
        // Only the HH:mm part of the takeoff and arrival timestamps is shown.
        String beginTime = DateUtils.formatDate(DateUtils.parseDate(routeBean.getTakeoffTime()),"HH:mm");
        timeGoText.setText(beginTime);
        String endTime = DateUtils.formatDate(DateUtils.parseDate(routeBean.getArriveTime()),"HH:mm");
        timeArrivalText.setText(endTime);
        // The terminal is appended only when it is non-empty; when it is null or empty, the
        // airport name appears alone.
        airportGoText.setText(routeBean.getDepAirportCh() + (TextUtils.isEmpty(routeBean.getFromTerminal())?"":routeBean.getFromTerminal()));
        airportArrivalText.setText(routeBean.getArrAirportCh()+ (TextUtils.isEmpty(routeBean.getArrTerminal())?"":routeBean.getArrTerminal()));
        // When daysBetween reports more than zero days between takeoff and arrival, the cross-day
        // label is shown; this method only ever makes it visible, never hides it.
        if (DateUtils.daysBetween(routeBean.getTakeoffTime(),routeBean.getArriveTime()) > 0){
            moreThanDayText.setVisibility(View.VISIBLE);
        }

        // Only the exact value "000" shows the confirm button and its divider; any other value,
        // null included, leaves the cancel button alone.
        if ("000".equals(routeBean.getHasConfirmBtn())){
            sureText.setText("确认预订");
            sureLayout.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        } else {
            sureLayout.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
        }
        cancelLayout.setVisibility(View.VISIBLE);
        // The main layout is revealed last, once every field above has been filled.
        mainLayout.setVisibility(View.VISIBLE);
    }


    private void loadRouteInfo() {
        loadDialog.showDialog(LoadDialogType.LOAD.getSuccessMessage());
        ApiManager.getUserService().loadBookingPlaneNotice(flightId,messageId)
                .compose(new BaseDataTransformer<AirplaneRouteBean>())
                .subscribe(getSubscriber(new ApiCallback<AirplaneRouteBean>() {
                    @Override
                    public void onSuccess(AirplaneRouteBean result) {
                        onRouteLoaded(result);
                    }

                    public void onRouteLoaded(AirplaneRouteBean result) {
                        // The order matters: routeBean must be stored before bindFlightInfo reads
                        // it, and the notice is marked read only after a successful load.
                        routeBean = result;
                        bindFlightInfo();
                        checkRebookStatus(messageId);
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }));
    }

    // 按消息id提交请求，返回结果不做处理
    public void checkRebookStatus(String messageId){
        // Sends messageId with the fixed arguments 0 and "1"; any error is swallowed by the empty
        // onError.
        ApiManager.getUserService().markNoticeRead(messageId,0,"1")
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object result) {
                        handleData((BaseData) result);
                    }

                    public void handleData(BaseData<Map<String, Object>> data){
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // 取消：不重新预订，打开行程详情并关闭当前页面
            case R.id.common_dialog_cancel_layout:
                // Builds a one-item list whose entry carries the trip node id and the fixed type
                // codes "000", opens the route detail at position 0, then closes this page.
                ArrayList<Map<String,String>> dataList = new ArrayList<>();
                Map<String,String> dataMap = new HashMap<>();
                dataMap.put("id", routeBean.getOrgNodeId());
                dataMap.put("tripNodeType","000");
                dataMap.put("entryType","000");
                dataList.add(dataMap);
                RouteDetailActivity.startWithPosition(this,dataList,0);
                finish();
                break;
            // 确认预订
            case R.id.common_dialog_sure_layout:
                if (routeBean == null){
                    return;
                }
                // A reason is needed only when the standard flag is "001" and the memo equals the
                // empty string; a null memo does not match, so it submits with an empty reason.
                if ("001".equals(routeBean.getStandardFlag()) && "".equals(routeBean.getStandardMemo()) ){
                    // 需要弹出输入超标原因的界面
                    showOverStandardDialog();
                    return;
                }
                // In every other case the rebooking is confirmed with an empty reason.
                submitRebook("");

        }

    }

    /**
     * Asks the server for over-standard entries for the route and date, then blocks the booking,
     * asks for a reason or submits.
     */
    public void checkOverProofList(String fromCityCh, String arriveCityCh, String beginDate){
        ApiManager.getOrgService().getFlightOverProof(fromCityCh,arriveCityCh,beginDate)
                .compose(new BaseDataTransformer<List<FlightOverProofBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<FlightOverProofBean>>() {
                    @Override
                    public void onSuccess(List<FlightOverProofBean> result) {
                        handleOverProofs(result);
                    }

                    public void handleOverProofs(List<FlightOverProofBean> data) {
                        // A null or empty list stops here without submitting anything.
                        if (data == null || data.size() == 0){
                            return;
                        }
                        boolean isShow = false;
                        for (FlightOverProofBean ProofBean : data){
                            String isExcess = ProofBean.getIsExcess();
                            String standardMode = ProofBean.getStandardMode();
                            // Only the first entry with isExcess "000" decides, and the loop then
                            // stops. For example, entries with isExcess "001" and then "000" with
                            // standardMode "001" open the reason dialog and do not submit.
                            if (isExcess.equals("000")){
                                if (standardMode.equals("000")){
                                    // 表示已经超标
                                    ToastUtils.show("已超标，请重新选择机票");
                                }
                                else
                                    // 表示可以超标
                                    showOverStandardDialog();

                                isShow = true;
                                break;
                            }
                        }
                        // Submits with an empty reason only when no entry was over the standard.
                        if (!isShow){
                            submitRebook("");
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }));
    }

    /**
     * Collects the over-standard reason in an OverView placed inside the common dialog.
     */
    private void showOverStandardDialog(){
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.showTitle("超标事由");
        dialog.setText("超标事由","取消","确定");
        OverView overView = new OverView(this,"超标事由");
        dialog.showSpecialLayout(overView);
        dialog.setSureListener(null,false);
        // The OverView is registered with the cancel listener, so its input reaches
        // cancelDialogAction as obj; sureDialogAction does nothing.
        dialog.setCancelListener(overView, true);
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object obj) {

            }

            @Override
            public void cancelDialogAction(Object obj) {
                // Empty input shows a prompt, 1 to 100 characters submit, and longer text is
                // refused; for example, 100 characters submit and 101 show the length toast.
                String reason = StrUtils.getInputString(obj);
                if ("".equals(reason)){
                    ToastUtils.show("请输入超标事由");
                }
                else if (reason.length() <= 100){
                    submitRebook(reason);
                    return;
                }
                else {
                    ToastUtils.show("输入文字超过100");
                }
            }
        });
    }

    private void submitRebook(String reason){
        // routeBean must already be loaded, since its id is sent along with the reason.
        loadDialog.showDialog(LoadDialogType.PROCESS.getMessage());
        ApiManager.getUserService().confirmBookingPlane(routeBean.getId(),reason)
                .compose(new BaseDataTransformer<Map<String,String>>())
                .subscribe(getSubscriber(new ApiCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        handleRebookResult(result);
                    }

                    public void handleRebookResult(Map<String, String> result){
                        if (result == null){
                            return;
                        }
                        // code and msg pass through StrUtils.getString before use, so a missing
                        // key does not reach the comparison directly.
                        String code = StrUtils.getString(result.get("code"));
                        String msg = StrUtils.getString(result.get("msg"));
                        // Code "001" shows the server's message and keeps the page open; any other
                        // code counts as success and closes it.
                        if ("001".equals(code)){
                            ToastUtils.show(msg);
                        }else {
                            ToastUtils.show("已重新提交了预订");
                            finish();
                        }
                    }

                    @Override
                    public void onError(int code, Throwable e) {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                }));
    }
}
