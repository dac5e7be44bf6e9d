package com.sylarel.enplus.ui.attendance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.annotation.PermissionGranted;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.attendance.bean.AttachmentBean;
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
import com.sylarel.enplus.ui.common.customview.AttendancePromptDialog;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Base of the attendance screens that carry the sign button (today's sign-in and the sign
 * history): a running clock, the label of the next punch, and the sign-in itself. A tap on the
 * button locates the device, reads the connected Wi-Fi and sends the punch; what the server
 * answers decides whether the punch is done, needs a confirmation, or needs the detail screen
 * (photo, remark, related data). Subclasses load {@link #signConfig} and call
 * {@link #updateAttRecords(List)} with the day's work times.
 */
public abstract class BaseSignActivity extends BaseActivity {

    /** Request code of the detail screen; subclasses reload their lists on its RESULT_OK. */
    protected static final int REQUEST_SIGN_DETAIL = 10002;
    /** Request code of the related-data screen opened before a punch that needs extra data. */
    protected static final int REQUEST_SIGN_RELEVANCE = 10003;
    private static final int REQUEST_LOCATION_PERMISSION = 10004;

    @BindView(R.id.sign_in_layout)
    LinearLayout signInBtn;
    @BindView(R.id.sign_in_current_time_tv)
    TextView currentTimeTv;
    @BindView(R.id.sign_in_state_tv)
    TextView stateTv;

    /** The user's attendance configuration; the sign button does nothing until it is loaded. */
    protected SignConfigBean signConfig;
    /** Emits the current Wi-Fi connection (null when there is none) once per subscription. */
    protected Observable<WifiInfo> wifiObservable;

    private List<SignInfoRecordBean.InfoRecordsBean> attRecords;   // 当天的打卡点
    private final Handler clockHandler = new Handler(Looper.getMainLooper());
    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            if (currentTimeTv != null) {
                currentTimeTv.setText(DateUtils.formatNow("HH:mm:ss"));
            }
            clockHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiObservable = Observable.create(new Observable.OnSubscribe<WifiInfo>() {
            @Override
            public void call(Subscriber<? super WifiInfo> subscriber) {
                subscriber.onNext(WifiInfoHelper.getWifiInfo(BaseSignActivity.this));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void initView() {
        // The sign screens draw their own title bar.
        titlebar.hideActionBar();
        currentTimeTv.setText(DateUtils.formatNow("HH:mm:ss"));
        stateTv.setText("打卡");
    }

    @Override
    protected void onResume() {
        super.onResume();
        clockHandler.removeCallbacks(clockTick);
        clockHandler.post(clockTick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        clockHandler.removeCallbacks(clockTick);
    }

    /**
     * The clicks of the sign button and of the statistics icon; subclasses handle their own views
     * and call this for the rest. Repeated taps are dropped by the SingleClick aspect.
     */
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(
                    new BaseSignActivityAroundClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows any Throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("BaseSignActivity.java", BaseSignActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.attendance.activity.BaseSignActivity", "android.view.View", "view", "", "void"), 0);
    }

    /** The click body, run by the aspect when the click is let through. */
    static final void handleViewAction(BaseSignActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.sign_in_layout:
                activity.startSign();
                break;
            case R.id.title_sure_iv:
                activity.openStatistics();
                break;
        }
    }

    /** Opens the personal attendance statistics of the current attendance cycle. */
    private void openStatistics() {
        String[] range = AttendanceRuleUtils.getCycleRange(DateUtils.now(), signConfig);
        if (range == null) {
            Calendar calendar = Calendar.getInstance();
            range = new String[]{DateUtils.formatFirstDayOfMonth(calendar), DateUtils.formatLastDayOfMonth(calendar)};
        }
        SignPersonReportActivity.start(this, range[0], range[1]);
    }

    /** Shows or hides the sign button (it is offered only for today). */
    public void setSignButtonVisible(boolean visible) {
        signInBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Keeps the day's work times, which decide the label of the sign button. */
    public void updateAttRecords(List<SignInfoRecordBean.InfoRecordsBean> records) {
        this.attRecords = records;
    }

    /**
     * Labels the sign button with the next punch of the day: the first work time not yet punched
     * ("上班打卡", "下班打卡" ...), or "更新打卡" once every work time has a punch.
     */
    public void updateSignButtonState() {
        if (attRecords == null || attRecords.isEmpty()) {
            stateTv.setText("打卡");
            return;
        }
        for (SignInfoRecordBean.InfoRecordsBean record : attRecords) {
            if (!record.isHasAttRecords()) {
                stateTv.setText(attTypeText(record.getAttType()) + "打卡");
                return;
            }
        }
        stateTv.setText("更新打卡");
    }

    private static String attTypeText(String attType) {
        if ("1".equals(attType)) {
            return "上班";
        } else if ("2".equals(attType)) {
            return "下班";
        } else if ("3".equals(attType)) {
            return "加班开始";
        } else if ("4".equals(attType)) {
            return "加班结束";
        } else if ("5".equals(attType)) {
            return "外勤";
        }
        return "";
    }

    /**
     * Called after a punch went through: the home attendance card is told to refresh. Subclasses
     * reload their lists.
     */
    public void onSignFinished() {
        RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
    }

    /** The sign button: needs the configuration and the location permission. */
    private void startSign() {
        if (signConfig == null) {
            showToast("考勤配置加载中，请稍后");
            return;
        }
        if (!PermissionChecker.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || !PermissionChecker.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionHelper.from(this)
                    .setRequestCode(REQUEST_LOCATION_PERMISSION)
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .requestPermissions();
            return;
        }
        prepareSignRequest(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionGranted(requestCode = REQUEST_LOCATION_PERMISSION)
    public void onLocationGranted() {
        prepareSignRequest(true);
    }

    /**
     * Locates the device and reads the Wi-Fi, then builds the punch with the photo, remark and
     * modify flags the configuration sets for this place.
     *
     * @param submit true to send the punch; false only refreshes the button's label from the
     *               status the server gives this place
     */
    public void prepareSignRequest(final boolean submit) {
        if (signConfig == null) {
            return;
        }
        if (submit) {
            loadDialog.show();
        }
        Observable<AMapLocation> locationObservable = Observable.create(new Observable.OnSubscribe<AMapLocation>() {
            @Override
            public void call(final Subscriber<? super AMapLocation> subscriber) {
                final LocationTools locationTools = new LocationTools(BaseSignActivity.this);
                locationTools.startLocation(new LocationTools.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        locationTools.stopLocation();
                        subscriber.onNext(aMapLocation);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLocationFailed() {
                        // Signing goes on without coordinates; the server decides what that means.
                        locationTools.stopLocation();
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });
            }
        });
        Observable.zip(locationObservable, wifiObservable, new Func2<AMapLocation, WifiInfo, SignRequestBean>() {
            @Override
            public SignRequestBean call(AMapLocation location, WifiInfo wifiInfo) {
                return buildRequest(location, wifiInfo);
            }
        }).subscribe(new Subscriber<SignRequestBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (submit) {
                    closeLoadDialog();
                    promptDialog.fail("打卡失败！");
                }
            }

            @Override
            public void onNext(SignRequestBean requestBean) {
                if (!submit) {
                    refreshSignState(requestBean);
                } else if (AttendanceRuleUtils.isExtraInfoRequired(signConfig)) {
                    // Photo, remark or related data are asked for before the punch is sent.
                    closeLoadDialog();
                    SignRelevanceActivity.start(BaseSignActivity.this, signConfig, requestBean, REQUEST_SIGN_RELEVANCE);
                } else {
                    submitSign(requestBean, false);
                }
            }
        });
    }

    private SignRequestBean buildRequest(AMapLocation location, WifiInfo wifiInfo) {
        SignRequestBean requestBean = new SignRequestBean();
        if (location != null) {
            requestBean.setAddrName(location.getAoiName());
            requestBean.setAddress(location.getAddress());
            requestBean.setLat(location.getLatitude());
            requestBean.setLon(location.getLongitude());
        }
        if (wifiInfo != null) {
            requestBean.setWifiName(AttendanceRuleUtils.getWifiSsid(wifiInfo));
            requestBean.setMac(wifiInfo.getBSSID());
        }
        Map<String, String> addrMap = new HashMap<>();
        addrMap.put("mac", requestBean.getMac() == null ? "" : requestBean.getMac());
        addrMap.put("lat", requestBean.getLatStr());
        addrMap.put("lon", requestBean.getLonStr());
        requestBean.setIsPicture(AttendanceRuleUtils.isPictureRequiredAt(signConfig, false, addrMap) ? "0" : "1");
        requestBean.setIsRemark(AttendanceRuleUtils.isRemarkRequiredAt(signConfig, false, addrMap) ? "0" : "1");
        requestBean.setIsModify(AttendanceRuleUtils.isModifyAllowed(signConfig) ? "0" : "1");
        return requestBean;
    }

    /** Asks the server how a punch here would count and shows it on the button. */
    private void refreshSignState(SignRequestBean requestBean) {
        ApiManager.getFileService().checkSignStatus(requestBean.getMac(), requestBean.getLon(), requestBean.getLat())
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseData<Map<String, String>> result) {
                        updateSignButtonState();
                        if (result == null || !result.isSuccess() || result.getRspData() == null) {
                            return;
                        }
                        String status = result.getRspData().get("status");
                        String attType = attTypeText(result.getRspData().get("attType"));
                        if (!TextUtils.isEmpty(attType)) {
                            // the work time the next punch counts for, as the server sees it now
                            stateTv.setText(attType + "打卡");
                        }
                        if ("0".equals(result.getRspData().get("isLegWork"))) {
                            stateTv.setText("外勤打卡");
                        } else if ("2".equals(status)) {
                            stateTv.setText("迟到打卡");
                        } else if ("3".equals(status)) {
                            stateTv.setText("早退打卡");
                        }
                    }
                });
    }

    /**
     * Sends the punch.
     *
     * @param confirmed true when the user has already agreed to an abnormal punch (late, early ...)
     */
    private void submitSign(final SignRequestBean requestBean, final boolean confirmed) {
        loadDialog.show();
        ApiManager.getFileService().signIn(confirmed ? "0" : "", requestBean.getWifiName(), requestBean.getMac(),
                requestBean.getAddrName(), requestBean.getAddress(), requestBean.getLonStr(), requestBean.getLatStr(),
                null, requestBean.getIsPicture(), requestBean.getIsRemark(), requestBean.getIsModify(), null, null)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                        promptDialog.fail("打卡失败！");
                    }

                    @Override
                    public void onNext(BaseData<Map<String, String>> result) {
                        handleSignResult(requestBean, confirmed, result);
                    }
                });
    }

    private void handleSignResult(SignRequestBean requestBean, boolean confirmed, BaseData<Map<String, String>> result) {
        if ("OA3028".equals(result.getRspCode())) {
            LocationDialogUtils.showLocationErrorDialog(this, 3028);
            return;
        } else if ("OA3029".equals(result.getRspCode())) {
            LocationDialogUtils.showLocationErrorDialog(this, 3029);
            return;
        }
        if (!result.isSuccess() || result.getRspData() == null) {
            promptDialog.fail(TextUtils.isEmpty(result.getRspMsg()) ? "打卡失败！" : result.getRspMsg());
            return;
        }
        Map<String, String> map = result.getRspData();
        String resultCode = map.get("result");
        if ("0".equals(resultCode)) {
            String status = map.get("status");
            String isDeal = map.get("isDeal");
            if ("0".equals(isDeal)) {
                signSucceeded();
                return;
            }
            // An abnormal punch (late, early, out of range ...) waits for the user's word.
            if (!"1".equals(status) && !"7".equals(status) && !confirmed) {
                showStatusDialog(requestBean, status, map);
                return;
            }
            if (("2".equals(status) || "3".equals(status) || "11".equals(status) || "12".equals(status))
                    && !"1".equals(map.get("isValidRecord")) && !"1".equals(map.get("attAutoDealBill"))) {
                openSignDetailOrForm(requestBean, map);
                return;
            }
            if ("0".equals(map.get("isAlert"))) {
                SignDialog signDialog = new SignDialog(this);
                signDialog.show();
                signDialog.setNightMode(AttendanceRuleUtils.isNightTime(), this);
                signDialog.setSignInfo(map.get("attType"), map.get("recordTime"));
                signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        signSucceeded();
                    }
                });
                return;
            }
            signSucceeded();
        } else if ("2".equals(resultCode)) {
            // The punch needs more: photo, remark or related data.
            SignDetailActivity.startForResult(this, signConfig, buildRecordFromMap(map), requestBean, false, true, REQUEST_SIGN_DETAIL);
        } else if ("3".equals(resultCode)) {
            // An exception punch: the exception rules of the configuration apply.
            requestBean.setExceptionSing(true);
            SignDetailActivity.startForResult(this, signConfig, buildRecordFromMap(map), requestBean, false, false, REQUEST_SIGN_DETAIL);
        } else {
            promptDialog.fail("打卡失败！");
        }
    }

    private void signSucceeded() {
        promptDialog.success("打卡成功！");
        onSignFinished();
    }

    /** The punch as the detail screen shows it, built from the server's answer. */
    private SignRecordBean.AttInfoBean.RecordsBean buildRecordFromMap(Map<String, String> map) {
        SignRecordBean.AttInfoBean.RecordsBean record = JsonUtils.fromJson(JsonUtils.toJson(map), SignRecordBean.AttInfoBean.RecordsBean.class);
        record.setId(map.get("attRecordId"));
        // a punch not yet stored has no photos; the detail screen adds them to this list
        record.setAttachment(new ArrayList<AttachmentBean>());
        List<RelationsBean> relations = AttendanceRuleUtils.getRelations(signConfig, false);
        if (relations != null && !relations.isEmpty()) {
            record.setRelations(relations);
        }
        return record;
    }

    /** An abnormal punch that has a form to explain it opens the form; otherwise the detail screen. */
    private void openSignDetailOrForm(SignRequestBean requestBean, Map<String, String> map) {
        String formType = map.get("formType");
        String formId = map.get("formId");
        if (!TextUtils.isEmpty(formType) && !TextUtils.isEmpty(formId)) {
            String recordId = map.get("attRecordId");
            if ("2".equals(formType)) {
                Map<String, Object> params = new HashMap<>();
                params.put("attrId", recordId);
                BusinessModelActivity.start(this, new ModelActIntent.Builder()
                        .setTemplateId(formId)
                        .setParams(params)
                        .setModelType(ModelType.NEW)
                        .build());
            } else {
                BillActivity.startFromAttendance(this, formId, recordId);
            }
            onSignFinished();
            return;
        }
        SignDetailActivity.startForResult(this, signConfig, buildRecordFromMap(map), requestBean, false, false, REQUEST_SIGN_DETAIL);
    }

    /**
     * Explains an abnormal punch. Statuses that cannot be signed only show why; the others ask
     * whether to go on, and going on sends the punch again as confirmed.
     */
    private void showStatusDialog(final SignRequestBean requestBean, String status, Map<String, String> map) {
        String message = "";
        if ("2".equals(status)) {
            message = "当前打卡为迟到,是否继续?";
        } else if ("3".equals(status)) {
            message = "当前打卡为早退，是否继续?";
        } else if ("4".equals(status)) {
            new AttendancePromptDialog(this).alert("不在考勤范围内",
                    "当前定位：" + MapUtils.getString(map, "address"),
                    "当前距离：" + MapUtils.getString(map, "distance") + "米");
            return;
        } else if ("5".equals(status)) {
            showToast("当前没有连接指定网络,请切换到指定网络" + AttendanceRuleUtils.getModelRefName(signConfig));
            return;
        } else if ("6".equals(status)) {
            showToast("当前不在允许打卡的时间范围内");
            return;
        } else if ("8".equals(status)) {
            showToast("当前不在指定ip段，请连接到指定网络");
            return;
        } else if ("9".equals(status)) {
            showToast("已经签退");
            return;
        } else if ("10".equals(status)) {
            showToast("当前配置不能打卡，请联系管理员");
            return;
        } else if ("11".equals(status)) {
            message = "当前打卡为异常，是否继续?";
        } else if ("12".equals(status)) {
            message = "当前打卡为旷工，是否继续?";
        } else if ("13".equals(status)) {
            message = "当前不属于有效打卡时间范围，是否仍要打卡？";
        }
        BaseCommonDialog dialog = new BaseCommonDialog(this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(message, "取消", "确定");
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);
        // As in the other sign dialogs, the right-hand button reports through cancelDialogAction.
        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
            }

            @Override
            public void cancelDialogAction(Object o) {
                submitSign(requestBean, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_RELEVANCE && resultCode == Activity.RESULT_OK) {
            onSignFinished();
        }
    }

    @Override
    protected void onDestroy() {
        clockHandler.removeCallbacks(clockTick);
        super.onDestroy();
    }
}
