/*
 * Drives the home-screen attendance card: it shows today's schedule and sign-in records, and runs
 * the sign-in flow from a tap to a server response. refreshData starts two independent requests
 * that fill the labels; a tap on the sign icon checks the network, loads and caches the sign
 * config when needed, then startSign combines one location fix and one Wi-Fi snapshot into a
 * SignRequestBean. If the fix has coordinates but no address, startSign reverse-geocodes first.
 * submitSign then posts the request, and the response chooses between a success prompt with a
 * record reload, a confirm dialog for the sign status, or a detail, form or bill screen.
 * signConfig and signRecord are shared across calls, and the loadDialog created in startSign stays
 * open until one of the later callbacks dismisses it.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.attendance.activity.SignDetailActivity;
import com.sylarel.enplus.ui.attendance.activity.SignInActivity;
import com.sylarel.enplus.ui.attendance.bean.ProcessedScheduleInfo;
import com.sylarel.enplus.ui.attendance.bean.RelationsBean;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.bean.SignRequestBean;
import com.sylarel.enplus.ui.attendance.customview.LocationDialogUtils;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.attendance.sign.WifiInfoHelper;
import com.sylarel.enplus.ui.attendance.widget.SignDialog;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.LoadDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * 考勤打卡
 */

public class MainAttendanceView extends BaseMainView implements View.OnClickListener {

    /**
     * Fixed once in the constructor; the weekday and date labels and the schedule lookup in
     * getSignSchedulesInfo read this value, while the two requests build their date from
     * DateUtils.now() at call time.
     */
    private Date currentDate;

    private ImageView signInIv;
    private ImageView noSignRecordsIv;

    private TextView scheduleInfoText;
    private TextView latestSignTimeText;
    private TextView signTimesText;
    private TextView latestSignAddressText;

    private LinearLayout signInfoLayout;
    private LinearLayout signRecordsLayout;

    /**
     * Replaced by a new instance on every startSign call; the callbacks further down the submit
     * path dismiss whichever instance this field holds at that moment.
     */
    private LoadDialog loadDialog;

    /**
     * Stays null until getSignConfig returns success; onClick checks for null to decide whether to
     * fetch the config first, and once set it is reused on later taps.
     */
    private SignConfigBean signConfig;
    /**
     * Holds the last successful records response; getSignSchedulesInfo derives the schedule part
     * of the label from it, so before the first success that label has only the weekday and date.
     */
    private SignRecordBean signRecord;
    /**
     * Created in initViews, so onClick and every callback that reports through it depend on
     * initViews having run first.
     */
    private PromptDialog promptDialog;

    /**
     * Only passes the menu type and data to the base class and names the layout; the views are
     * bound later in initViews.
     */
    public MainAttendanceView(BaseActivity activity, MainMenuDataBean data, DisplayListener callback) {
        super(activity, HomeMenuType.ATTENDANCE, data, callback);
        currentDate = DateUtils.now();
        setContentRid(R.layout.view_main_attendance);
    }

    @Override
    void initViews() {
        signInIv = (ImageView) findViewById(R.id.main_view_sign_in_iv);
        noSignRecordsIv = (ImageView) findViewById(R.id.main_view_no_sign_records_status_iv);
        signInfoLayout = (LinearLayout) findViewById(R.id.main_view_sign_info_layout);
        signRecordsLayout = (LinearLayout) findViewById(R.id.main_view_sign_records_info_layout);
        scheduleInfoText = (TextView) findViewById(R.id.main_view_sign_schedule_info_tv);
        latestSignTimeText = (TextView) findViewById(R.id.main_view_latest_sign_time_tv);
        signTimesText = (TextView) findViewById(R.id.main_view_sign_times_tv);
        latestSignAddressText = (TextView) findViewById(R.id.main_view_latest_sign_address_tv);

        // Only the sign icon and the info layout get this listener; both lead to onClick, where
        // the view id picks the branch.
        signInIv.setOnClickListener(this);
        signInfoLayout.setOnClickListener(this);
        promptDialog = new PromptDialog(getContext());
    }

    /**
     * The two requests run independently and in no fixed order; both can write scheduleInfoText
     * (loadScheduleInfo on data, showNoSignState when no records exist), so whichever finishes
     * last decides the schedule text.
     */
    @Override
    void refreshData() {
        loadScheduleInfo();
        getSignRecords();
    }

    @Override
    void onTitleClick() {
        SignInActivity.start(activity);
    }

    @Override
    @SingleClick(except = {R.id.main_view_no_sign_records_status_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_view_sign_info_layout:
                SignInActivity.start(activity);
                break;
            case R.id.main_view_sign_in_iv:
                // Checked before anything else, so no load dialog, location request or config
                // fetch starts while offline.
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    promptDialog.fail("当前网络状况不佳，请检查网络设置");
                    return;
                }
                // Both branches end in startSign: when the config is missing, handleSignConfig
                // calls startSign after a successful fetch, so the first tap costs one extra
                // request.
                if (signConfig != null) {
                    startSign();
                } else {
                    getSignConfig();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前考勤日程信息
     */
    private void loadScheduleInfo() {
        // The same day string is used as both bounds of the query, so the server is asked for a
        // one-day range covering only today.
        String currentDateInfo = DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd");
        ApiManager.getFileService().getSignInfoRecords(currentDateInfo, currentDateInfo)
                .compose(new BaseDataTransformer<>()).subscribe(new Subscriber<BaseData<List<SignInfoRecordBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final BaseData<List<SignInfoRecordBean>> data) {
                if (data.isSuccess()) {
                    // Only the first record is used; an empty or null list leaves the label
                    // unchanged. The text is the weekday, two spaces, the "MM月dd日" date, two
                    // spaces, then the name and time inside full-width parentheses.
                    if (data.getRspData() != null && data.getRspData().size() > 0) {
                        String weekDay = DateUtils.getChineseWeekday(currentDate);
                        String dateInfo = DateUtils.formatDate(currentDate, "MM月dd日");
                        String scheduleName = data.getRspData().get(0).getAttendanceName();
                        String scheduleTime = data.getRspData().get(0).getAttendanceFirstDate("~");
                        scheduleInfoText.setText(weekDay + "  " + dateInfo + "  （ " + scheduleName + " " + scheduleTime + " ）");
                    }
                }
            }
        });
    }

    /**
     * 获取当前考勤打卡记录
     */
    private void getSignRecords() {
        String currentDateInfo = DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd");
        // The loading indicator shown here is hidden in both terminal callbacks, so it closes
        // whether the request completes or fails.
        showLoading();
        ApiManager.getFileService().getSignRecords(currentDateInfo, currentDateInfo).compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<SignRecordBean>>() {
                    @Override
                    public void onCompleted() {
                        // RxJava 1 calls either onCompleted or onError, never both, so
                        // callback.onHide runs only on a completed request and not after a
                        // failure.
                        hideLoading();
                        if (callback != null) {
                            callback.onHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showNoSignState();
                    }

                    @Override
                    public void onNext(final BaseData<SignRecordBean> data) {
                        handleSignRecords(data);
                    }
                });
    }

    /**
     * Shows the signed state only when the response succeeds and today's first attendance block
     * has at least one record. Records.get(0) supplies the time and address, and the list size
     * supplies the count: three records give "已签到3次" with the first record's time. Every other
     * case, including success with no records, falls through to showNoSignState.
     */
    private void handleSignRecords(BaseData<SignRecordBean> data) {
        if (data.isSuccess() && data.getRspData() != null) {
            // Marks the view as having data only on a successful, non-null response; the no-record
            // and error paths do not change this tag.
            setDataTag(true);
            signRecord = data.getRspData();
            List<SignRecordBean.AttInfoBean> attInfo = signRecord.getAttInfo();
            if (attInfo != null && attInfo.size() > 0) {
                List<SignRecordBean.AttInfoBean.RecordsBean> records = attInfo.get(0).getRecords();
                if (records != null && !records.isEmpty()) {
                    SignRecordBean.AttInfoBean.RecordsBean lastRecord = records.get(0);
                    showSignedState(records.size(), lastRecord);
                    return;
                }

            }
        }
        showNoSignState();
    }

    /**
     * 无打卡记录
     */
    private void showNoSignState() {
        // Rebuilds the schedule text from signRecord, which is still null when the records request
        // failed, so in that case the label shows only the weekday and date.
        scheduleInfoText.setText(getSignSchedulesInfo());
        signRecordsLayout.setVisibility(View.GONE);
        noSignRecordsIv.setVisibility(View.VISIBLE);
        latestSignAddressText.setText("您今天还没有签到");
    }

    /**
     * 已打卡状态
     *
     * @param times      打卡次数
     */
    private void showSignedState(int times, SignRecordBean.AttInfoBean.RecordsBean record) {
        signRecordsLayout.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike the GONE used for signRecordsLayout, keeps the icon's space in the
        // layout while hiding it.
        noSignRecordsIv.setVisibility(View.INVISIBLE);
        latestSignAddressText.setText(record.getAddrName());
        latestSignTimeText.setText(DateUtils.convertDateList(record.getRecordTime(), "HH:mm"));
        signTimesText.setText("已签到" + times + "次");
    }

    /**
     * Builds "weekday  MM月dd日  name  start-end". The schedule part is added only when signRecord
     * is set and AttendanceRuleUtils returns a non-empty list for today, and only the first
     * schedule is used; otherwise the string ends after the date and two trailing spaces.
     */
    private String getSignSchedulesInfo() {
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append(DateUtils.getChineseWeekday(currentDate));
        resultBuilder.append("  ");
        resultBuilder.append(DateUtils.formatDate(currentDate, "MM月dd日"));
        resultBuilder.append("  ");
        if (signRecord != null) {
            String currentDay = DateUtils.formatDate(currentDate, "yyyy-MM-dd");
            List<ProcessedScheduleInfo> schedulesList = AttendanceRuleUtils.getScheduleForDate(currentDay, signRecord);
            if (schedulesList != null && !schedulesList.isEmpty()) {
                ProcessedScheduleInfo currentSchedule = schedulesList.get(0);
                resultBuilder.append(currentSchedule.getScheduleName());
                resultBuilder.append("  ");
                resultBuilder.append(currentSchedule.getWorkStartTime());
                resultBuilder.append("-");
                resultBuilder.append(currentSchedule.getWorkEndTime());
            }
        }
        return resultBuilder.toString();
    }

    /**
     * 获取考勤配置信息
     */
    private void getSignConfig() {
        // No loading dialog is shown for this request; a failure only shows a prompt, and the user
        // must tap again to retry.
        ApiManager.getFileService().getSignConfig().compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<SignConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        promptDialog.fail("获取考勤配置失败！");
                    }

                    @Override
                    public void onNext(final BaseData<SignConfigBean> data) {
                        handleSignConfig(data);
                    }
                });
    }

    /**
     * On success the config is stored and signing starts at once. If rspData is null the field
     * stays null, so the next tap fetches again. A failed response shows the server's message and
     * does not start signing.
     */
    private void handleSignConfig(BaseData<SignConfigBean> data) {
        if (data.isSuccess()) {
            signConfig = data.getRspData();
            startSign();
        } else {
            activity.showToast(data.getRspMsg());
        }
    }

    /**
     * 考勤配置的任一条规则成立，或存在 isRequired 为 "0" 的关联时返回 true
     */
    private boolean needExtraSignInfo() {
        if (!AttendanceRuleUtils.isPictureRequiredAt(signConfig, false, null)
                && !AttendanceRuleUtils.isRemarkRequiredAt(signConfig, false, null)) {
            List<RelationsBean> relations = AttendanceRuleUtils.getRelations(signConfig, false);
            if (relations != null && !relations.isEmpty()) {
                for (RelationsBean relation : relations) {
                    if ("0".equals(relation.getIsRequired())) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * 开始签到
     */
    private void startSign() {
        // The load dialog opens before the location and Wi-Fi lookups and stays open across the
        // geocode and submit steps until a terminal callback dismisses it.
        loadDialog = new LoadDialog(getContext());
        loadDialog.show();
        // zip waits for one item from each source and combines them into a single request. The
        // location source reports failure by emitting null instead of an error, so a missing fix
        // still produces a request, just without coordinates or address.
        Observable.zip(
                Observable.create(new Observable.OnSubscribe<AMapLocation>() {
                    @Override
                    public void call(final Subscriber<? super AMapLocation> subscriber) {
                        // The location arrives through an asynchronous listener, while the Wi-Fi
                        // source below emits at once; zip holds the Wi-Fi item until the location
                        // item arrives.
                        LocationTools locationTools = new LocationTools(getContext());
                        locationTools.startLocation(new LocationTools.LocationListener() {
                            @Override
                            public void onLocationSuccess(AMapLocation aMapLocation) {
                                subscriber.onNext(aMapLocation);
                            }

                            @Override
                            public void onLocationFailed() {
                                subscriber.onNext(null);
                            }
                        });
                    }
                }),
                Observable.create(new Observable.OnSubscribe<WifiInfo>() {
                    @Override
                    public void call(final Subscriber<? super WifiInfo> subscriber) {
                        // The helper's result may be null (for example, with no Wi-Fi connection);
                        // the combiner checks for this, and the request then carries no network
                        // name or MAC.
                        WifiInfo wifiInfo = WifiInfoHelper.getWifiInfo(getContext());
                        subscriber.onNext(wifiInfo);
                    }
                }),
                new Func2<AMapLocation, WifiInfo, SignRequestBean>() {
                    @Override
                    public SignRequestBean call(AMapLocation aMapLocation, WifiInfo wifiInfo) {
                        // Fields whose source is missing keep SignRequestBean's defaults; onNext
                        // below treats a latitude or longitude of 0 as "no coordinates".
                        SignRequestBean signRequest = new SignRequestBean();
                        if (aMapLocation != null) {
                            signRequest.setAddrName(aMapLocation.getAoiName());
                            signRequest.setAddress(aMapLocation.getAddress());
                            signRequest.setLat(aMapLocation.getLatitude());
                            signRequest.setLon(aMapLocation.getLongitude());
                        }
                        if (wifiInfo != null) {
                            // Android's WifiInfo.getSSID wraps UTF-8 network names in double
                            // quotes, so they are stripped: a reported "\"Office\"" becomes
                            // Office.
                            signRequest.setWifiName(wifiInfo.getSSID().replaceAll("\"", ""));
                            signRequest.setMac(wifiInfo.getBSSID());
                        }
                        return signRequest;
                    }
                })
                .subscribe(new Subscriber<SignRequestBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the load dialog when the combined stream fails, so it does not
                        // stay on screen.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onNext(final SignRequestBean signRequest) {
                        // Reverse geocoding runs only when both coordinates are non-zero and the
                        // fix gave no address; otherwise the request is submitted as it is. Every
                        // branch below, including failures, still ends in submitSign, so geocoding
                        // never blocks the sign-in.
                        if (signRequest.getLat() != 0 && signRequest.getLon() != 0
                                && TextUtils.isEmpty(signRequest.getAddress())) {
                            // 地址为空，逆解析地址
                            try {
                                // Creating GeocodeSearch or starting the query can throw; the
                                // catch below then submits without an address.
                                GeocodeSearch geocodeSearch = new GeocodeSearch(activity);
                                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        // The address is replaced only when the result code equals
                                        // 1000 and a formatted address is present. The first AOI
                                        // name is preferred, with the simplified formatted address
                                        // as the fallback. With any other result the request is
                                        // submitted with its address still empty.
                                        if (i == 1000) {
                                            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                RegeocodeAddress result = regeocodeResult.getRegeocodeAddress();
                                                signRequest.setAddress(!result.getAois().isEmpty() ?
                                                        result.getAois().get(0).getAoiName() :
                                                        StrUtils.simplifyAddress(result.getFormatAddress()));
                                            }
                                        }
                                        submitSign(signRequest, false);
                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                                        // This forward-geocode callback belongs to the same
                                        // listener interface; it also submits, so any callback the
                                        // search delivers ends in submitSign.
                                        submitSign(signRequest, false);
                                    }
                                });
                                LatLonPoint latLonPoint = new LatLonPoint(signRequest.getLat(), signRequest.getLon());
                                // In AMap's RegeocodeQuery, 200 is the search radius in meters and
                                // "autonavi" names the coordinate system of the point.
                                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                                geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                            } catch (Exception e) {
                                submitSign(signRequest, false);
                            }
                        } else {
                            submitSign(signRequest, false);
                        }
                    }
                });
    }

    private void checkSignPosition(final SignRequestBean signRequestBean) {
        ApiManager.getFileService()
                .checkSignStatus(signRequestBean.getMac(), signRequestBean.getLon(), signRequestBean.getLat())
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onNext(final BaseData<Map<String, String>> data) {
                        handleSignPosition(data);
                    }
                });
    }

    private void handleSignPosition(BaseData<Map<String, String>> data) {
        if (data.isSuccess()) {
            String status = data.getRspData().get("status");
        } else {
            loadDialog.dismiss();
            activity.showToast(data.getRspMsg());
        }
    }

    /**
     * Maps the sign status to a prompt. Statuses 2, 3, 11, 12 and 13 ask for confirmation; 4, 5,
     * 6, 8, 9 and 10 close the load dialog, show a toast and return without a dialog. Any other
     * status, including null, still opens the dialog with an empty message.
     */
    private void showSignStatusDialog(final SignRequestBean request, String status, final Map<String, String> rspData) {
        String showStatus = "";
        if ("2".equals(status)) {
            showStatus = "当前打卡为迟到,是否继续?";
        } else if ("3".equals(status)) {
            showStatus = "当前打卡为早退，是否继续?";
        } else if ("4".equals(status)) {
            loadDialog.dismiss();
            ToastUtils.show("不在考勤范围内");
            return;
        } else if ("5".equals(status)) {
            loadDialog.dismiss();
            // The message for status 5 ends with the name that AttendanceRuleUtils.getModelRefName
            // returns for the current config.
            ToastUtils.show("当前没有连接指定网络,请切换到指定网络" + AttendanceRuleUtils.getModelRefName(signConfig));
            return;
        } else if ("6".equals(status)) {
            loadDialog.dismiss();
            ToastUtils.show("当前不在允许打卡的时间范围内");
            return;
        } else if ("8".equals(status)) {
            loadDialog.dismiss();
            ToastUtils.show("当前不在指定ip段，请连接到指定网络");
            return;
        } else if ("9".equals(status)) {
            loadDialog.dismiss();
            ToastUtils.show("已经签退");
            return;
        } else if ("10".equals(status)) {
            loadDialog.dismiss();
            ToastUtils.show("当前配置不能打卡，请联系管理员");
            return;
        } else if ("11".equals(status)) {
            showStatus = "当前打卡为异常，是否继续?";
        } else if ("12".equals(status)) {
            showStatus = "当前打卡为旷工，是否继续?";
        } else if ("13".equals(status)){
            showStatus = "当前不属于有效打卡时间范围，是否仍要打卡？";
        }
        BaseCommonDialog mCommonDialog = new BaseCommonDialog(getContext());
        mCommonDialog.show();
        // Touching outside does not close this dialog, so it ends only through one of its two
        // buttons.
        mCommonDialog.canceledOnTouchOutside(false);
        mCommonDialog.setText(showStatus, "取消", "确定");
        mCommonDialog.setCancelListener(null, false);
        mCommonDialog.setSureListener(null, false);
        // One callback closes the load dialog and the other resubmits the same request with
        // isReSign true; only that resubmission lets submitSign send statuses 2, 3, 11 and 12 into
        // its re-sign branch.
        mCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                loadDialog.dismiss();
            }

            @Override
            public void cancelDialogAction(Object data) {
                submitSign(request, true);
            }
        });
    }

    /**
     * The first attempt always passes isReSign false; showSignStatusDialog resubmits the same
     * request with true, which sends "0" as the re-sign status instead of an empty string. Several
     * trailing arguments are passed as null.
     */
    private void submitSign(final SignRequestBean signRequestBean, boolean isReSign) {
        String reSignStatus = "";
        if (isReSign) {
            reSignStatus = "0";
        }

        ApiManager.getFileService().signIn(reSignStatus, signRequestBean.getWifiName(), signRequestBean.getMac(),
                signRequestBean.getAddrName(), signRequestBean.getAddress(), signRequestBean.getLonStr(),
                signRequestBean.getLatStr(), null, signRequestBean.getIsPicture(),
                signRequestBean.getIsRemark(), signRequestBean.getIsModify(), null, null)
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {
                        // Normal end of the request, after onNext has run, so the load dialog
                        // closes even when onNext returned early or opened another screen.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        promptDialog.fail("打卡失败！");
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onNext(final BaseData<Map<String, String>> data) {
                        // These two response codes are checked before isSuccess and routed to the
                        // location error dialog with the matching number; nothing further happens
                        // for them.
                        if ("OA3028".equals(data.getRspCode())) {
                            LocationDialogUtils.showLocationErrorDialog(activity, 3028);
                            return;
                        }
                        if ("OA3029".equals(data.getRspCode())) {
                            LocationDialogUtils.showLocationErrorDialog(activity, 3029);
                            return;
                        }
                        // Failed responses show the server message when there is one, and a
                        // generic failure text otherwise.
                        if (data.isSuccess() == false) {
                            //数据为空
                            if (data == null || TextUtils.isEmpty(data.getRspMsg())) {
                                promptDialog.fail("打卡失败！");
                            } else {
                                promptDialog.fail(data.getRspMsg());
                            }
                            return;
                        }
                        Map<String, String> rspData = data.getRspData();
                        // result chooses the path: "0" evaluates isDeal and status here; "2" and
                        // "3" open the detail screen with different flags; any other value,
                        // including a missing key, shows a failure prompt.
                        String result = rspData.get("result");
                        if ("0".equals(result)) {
                            String status = rspData.get("status");
                            String isLegWork = rspData.get("isLegWork");
                            String isDeal = rspData.get("isDeal");
                            String isValidRecord = rspData.get("isValidRecord");
                            String bAutoDealBill = rspData.get("attAutoDealBill");
                            // 判断是否直接打卡成功
                            if ("0".equals(isDeal)) {
                                promptDialog.success("打卡成功！");
                                getSignRecords();
                            } else if ("1".equals(status) || "7".equals(status) || isReSign) {
                                if (("2".equals(status) || "3".equals(status) || "11".equals(status) || "12".equals(status)) && !"0".equals(isDeal) && !"1".equals(isValidRecord)) {
                                    // 打开关联的单据页面
                                    if ("1".equals(bAutoDealBill)) {
                                        promptDialog.success("打卡成功！");
                                        getSignRecords();
                                    } else {
                                        // 跳转异常详情界面
                                        handleSignResult(signRequestBean, rspData);
                                    }
                                } else {
                                    String isAlert = rspData.get("isAlert");
                                    String attType = rspData.get("attType");

                                    // isAlert "0" shows a SignDialog with the record type and
                                    // time, styled by AttendanceRuleUtils.isNightTime; the success
                                    // prompt and record reload wait until that dialog is
                                    // dismissed. Any other value shows them at once.
                                    if ("0".equals(isAlert)) {
                                        final SignDialog signDialog = new SignDialog(getContext());
                                        signDialog.show();
                                        if (AttendanceRuleUtils.isNightTime()) {
                                            signDialog.setNightMode(true, getContext());
                                        } else {
                                            signDialog.setNightMode(false, getContext());
                                        }
                                        signDialog.setSignInfo(attType, rspData.get("recordTime"));
                                        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                promptDialog.success("打卡成功！");
                                                getSignRecords();
                                            }
                                        });
                                    } else {
                                        promptDialog.success("打卡成功！");
                                        getSignRecords();
                                    }
                                }
                            } else {
                                showSignStatusDialog(signRequestBean, status, rspData);
                            }
                        } else if ("2".equals(result)) {
                            // This path and the "3" path below both build the record with
                            // buildRecordBean and open SignDetailActivity with request code 0;
                            // they differ in one boolean flag, and path "3" also marks the request
                            // with setExceptionSing(true) first.
                            SignDetailActivity.startForResult(activity, signConfig,
                                    buildRecordBean(signRequestBean, rspData), signRequestBean, false,
                                    true, 0);
                        } else if ("3".equals(result)) {
                            signRequestBean.setExceptionSing(true);
                            SignDetailActivity.startForResult(activity, signConfig,
                                    buildRecordBean(signRequestBean, rspData), signRequestBean, false,
                                    false, 0);
                        } else {
                            promptDialog.fail("打卡失败！");
                            return;
                        }
                    }
                });
    }

    /**
     * With no formType or formId in the response, the detail screen opens instead. formType "2"
     * opens a new business-model form from template formId with attrId set to the record id; any
     * other formType opens the bill creator for formId with that record attached.
     */
    private void handleSignResult(SignRequestBean request, Map<String, String> rspData) {
        String formType = rspData.get("formType");
        String formId = rspData.get("formId");
        if (TextUtils.isEmpty(formType) || TextUtils.isEmpty(formId)) {
            SignDetailActivity.startForResult(activity, signConfig,
                    buildRecordBean(request, rspData), request, false, false, 0);
        } else {
            String attRecordId = rspData.get("attRecordId");
            if ("2".equals(formType)) {
                Map<String, Object> params = new HashMap<>();
                params.put("attrId", attRecordId);
                ModelActIntent intent = new ModelActIntent.Builder().setTemplateId(formId)
                        .setParams(params).setModelType(ModelType.NEW).build();
                BusinessModelActivity.start(activity, intent);
            } else {
                BillActivity.startCreateWithAttachment(activity, formId, attRecordId);
            }
        }
    }

    /**
     * Round-trips the response map through JSON so that keys matching RecordsBean's fields fill
     * the bean. The id is set explicitly from attRecordId, and the config's relations are attached
     * only when the list is non-empty; otherwise the bean keeps whatever the JSON gave it.
     */
    private SignRecordBean.AttInfoBean.RecordsBean buildRecordBean(SignRequestBean request, Map<String, String> rspData) {
        String recordJson = JsonUtils.toJson(rspData);
        SignRecordBean.AttInfoBean.RecordsBean recordBean = JsonUtils.fromJson(recordJson, SignRecordBean.AttInfoBean.RecordsBean.class);
        recordBean.setId(rspData.get("attRecordId"));
        List<RelationsBean> relations = AttendanceRuleUtils.getRelations(signConfig, false);
        if (relations != null && !relations.isEmpty()) {
            recordBean.setRelations(relations);
        }
        return recordBean;
    }

    private void showExceptionDialog(Map<String, String> rspData, String status) {
        String showStatus = null;
        if ("2".equals(status)) {
            showStatus = "当前为迟到,是否继续打卡";
        } else if ("3".equals(status)) {
            showStatus = "当前为早退,是否继续打卡";
        } else if ("7".equals(status)) {
            showStatus = "当前非工作日,是否继续打卡";
        }
        final String formId = rspData.get("formId");
        final String attRecordId = rspData.get("attRecordId");
        final String formType = rspData.get("formType");

        BaseCommonDialog mCommonDialog = new BaseCommonDialog(activity);
        mCommonDialog.show();
        mCommonDialog.canceledOnTouchOutside(false);
        mCommonDialog.setText(showStatus, "异常说明");
        mCommonDialog.setSureListener(null, false);
        mCommonDialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                ToastUtils.show("考勤成功！");
                getSignRecords();
                BillActivity.startCreateWithAttachment(activity, formId, attRecordId);
            }

            @Override
            public void cancelDialogAction(Object data) {

            }
        });
    }
}
