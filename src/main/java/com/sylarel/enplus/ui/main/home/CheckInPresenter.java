/*
 * Drives the home check-in card: it shows today's sign-in summary and runs the sign-in flow behind
 * the card. load calls buildHeadNode, which queries today's attendance records, fills the shared
 * data map with visibility flags, schedule text and the last address and time, and then calls
 * refreshView. startSign checks location permission, the location service and the network, loads
 * the sign config once into signConfig, gathers location and Wi-Fi together and submits.
 * handleSubmitResult branches on the response; its success paths call buildHeadNode again, and the
 * confirmation dialog resubmits with the first flag set.
 */
package com.sylarel.enplus.ui.main.home;

import android.Manifest;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.permission.PermissionHelper;
import com.sylarel.enplus.pub.permission.util.PermissionChecker;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileOpenUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LocationTools;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.tools.NetworkUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.attendance.activity.SignDetailActivity;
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
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.AttendancePromptDialog;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.common.customview.PromptDialog;
import com.sylarel.enplus.ui.main.home.base.MapMenuBase;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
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

public class CheckInPresenter extends MapMenuBase{

    /**
     * Day the summary describes. It is formatted as yyyy-MM-dd for the record query and as weekday
     * plus month and day in the schedule text.
     */
    private Date date;
    /**
     * Sign config cached by fetchSignConfig; while it is null, each check-in fetches it first. It
     * is also passed to SignDetailActivity and read for relations and for the network name shown
     * in prompts.
     */
    private SignConfigBean signConfig;
    /**
     * Read only by buildScheduleSummary; when it is null, the summary stops after the date.
     */
    private SignRecordBean signRecord;
    /**
     * Request code passed with the location permission request.
     */
    private final int requestCode = 10008;

    /**
     * Built against whichever activity is on top when the presenter is constructed, and reused for
     * every success and failure prompt.
     */
    private PromptDialog promptDialog;
    public CheckInPresenter() {
        // The summary date is first set when the presenter is built. buildHeadNode refreshes it on
        // every call and works out the query day from it.
        date = DateUtils.now();
        promptDialog = new PromptDialog(ActivityStack.getInstance().getTopActivity());
    }

    @Override
    public void load() {
        buildHeadNode();
    }

    /**
     * Start and end of the query are the same day, so the response covers today only. An error
     * only hides the load bar and leaves data as it was; refreshView runs only after a response
     * arrives.
     */
    private void buildHeadNode(){
        date = DateUtils.now();
        String time = DateUtils.formatDate(date, "yyyy-MM-dd");
        showLoadBar();
        ApiManager.getFileService().getSignInfoRecords(time,time).compose(new BaseDataTransformer<List<SignInfoRecordBean>>()).subscribe(new Subscriber<BaseData<List<SignInfoRecordBean>>>() {
            @Override
            public void onNext(BaseData<List<SignInfoRecordBean>> listBaseData) {
                // 完成业务的初步转换操作
                handleSignInfo(listBaseData);
            }

            @Override
            public void onCompleted() {
                hideLoadBar();

            }

            @Override
            public void onError(Throwable e) {
                hideLoadBar();
            }

            // Only the first element of the payload is read. Records present show the signed-in
            // state. An entry with an empty record list shows the not-signed state with its own
            // schedule text. A missing, empty or null entry falls back to buildItemNode.
            private void handleSignInfo(BaseData<List<SignInfoRecordBean>> listBaseData){
                if(listBaseData != null && listBaseData.getRspData() != null && !listBaseData.getRspData().isEmpty()){
                    SignInfoRecordBean signInfoRecordBean = listBaseData.getRspData().get(0);
                    if(signInfoRecordBean != null){
                        List<SignInfoRecordBean.InfoRecordsBean.AttRecordsBean> attRecordsBean = signInfoRecordBean.getRecordList();
                        if(attRecordsBean != null && attRecordsBean.size() > 0){
                            // The count is the size of the record list, and the shown address and
                            // time come from its first entry. An entry with 3 records therefore
                            // shows 已签到3次 with the first record's details.
                            showSignRecordsInfo(attRecordsBean.size(),signInfoRecordBean,attRecordsBean.get(0));
                        }else{
                            data.put("sign_records_info_visibility",View.GONE);
                            data.put("sign_records_status_visibility",View.VISIBLE);
                            data.put("sign_schedule_info", buildScheduleText(signInfoRecordBean));
                            data.put("latest_sign_address","您今天还没有签到");
                        }
                    }else{
                        buildItemNode();
                    }
                }else{
                    buildItemNode();
                }
                // 将处理后的显示数据集刷新展示出来
                refreshView();
            }
        });
    }

    /**
     * Not-signed state used when the server gives no usable entry. Its schedule text comes from
     * buildScheduleSummary, which adds a shift only when signRecord is set.
     */
    private void buildItemNode(){
        //签到信息
        data.put("sign_records_info_visibility",View.GONE);
        data.put("sign_records_status_visibility",View.VISIBLE);
        data.put("sign_schedule_info", buildScheduleSummary());
        data.put("latest_sign_address", "您今天还没有签到");
    }


    private void showSignRecords(int count,SignRecordBean.AttInfoBean.RecordsBean recordsBean){
        data.put("sign_records_info_visibility",View.VISIBLE);
        data.put("sign_records_status_visibility",View.INVISIBLE);
        data.put("sign_schedule_info", buildScheduleSummary());
        data.put("latest_sign_address", recordsBean.getAddrName());
        data.put("latest_sign_time", DateUtils.convertDateList(recordsBean.getRecordTime(), "HH:mm"));
        data.put("sign_times", "已签到" + count + "次");
    }

    /**
     * The status line is set INVISIBLE rather than GONE, so it keeps its space while the record
     * details show.
     */
    private void showSignRecordsInfo(int count,SignInfoRecordBean signInfoRecordBean,SignInfoRecordBean.InfoRecordsBean.AttRecordsBean recordsBean){
        data.put("sign_records_info_visibility",View.VISIBLE);
        data.put("sign_records_status_visibility",View.INVISIBLE);
        data.put("sign_schedule_info", buildScheduleText(signInfoRecordBean));
        data.put("latest_sign_address", recordsBean.getAddrName());
        data.put("latest_sign_time", DateUtils.convertDateList(recordsBean.getRecordTime(), "HH:mm"));
        data.put("sign_times", "已签到" + count + "次");
    }

    /**
     * 构建排班摘要文本
     */
    private String buildScheduleText(SignInfoRecordBean signInfoRecordBean) {

        // The parts are joined by two spaces: weekday, month and day, the attendance name, then
        // getAttendanceFirstDate joined with a dash. It reads the date field, so it reflects the
        // day set by the last buildHeadNode.
        StringBuilder summary = new StringBuilder();

        // 显示当前日期和班次
        summary.append(DateUtils.getChineseWeekday(date)).append( "  ");
        summary.append(DateUtils.formatDate(date, "MM月dd日")).append( "  ");
        summary.append(signInfoRecordBean.getAttendanceName()).append("  ");
        summary.append(signInfoRecordBean.getAttendanceFirstDate("-"));
        return summary.toString();
    }


    /**
     * 构建排班摘要文本
     */
    private String buildScheduleSummary() {
        StringBuilder summary = new StringBuilder();

        // 显示当前日期和班次
        summary.append(DateUtils.getChineseWeekday(date)).append( "  ");
        summary.append(DateUtils.formatDate(date, "MM月dd日")).append( "  ");


        // Only the first schedule AttendanceRuleUtils returns for the day is shown, as its name
        // followed by start-end time. With no schedule, the text ends with the date and two
        // spaces.
        if (signRecord != null){
            String dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
            List<ProcessedScheduleInfo> schedules = AttendanceRuleUtils.getScheduleForDate(dateStr, signRecord);
            if (schedules != null && !schedules.isEmpty()) {
                ProcessedScheduleInfo schedule = schedules.get(0);
                summary.append(schedule.getScheduleName()).append( "  ");
                summary.append(schedule.getWorkStartTime()).append("-").append(schedule.getWorkEndTime());
            }
        }
        return summary.toString();
    }




    /**
     * Checks run in order and stop at the first failure: location permission, then the device
     * location service, then checkNetworkAndSign. A missing permission fires the request and also
     * shows a tip; this call does not continue after the request.
     */
    public void startSign(){
        String str = "";
        // 先判断是否开启了权限，和数据是否打开
        if (!PermissionChecker.hasPermission(ActivityStack.getInstance().getTopActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                || !PermissionChecker.hasPermission(ActivityStack.getInstance().getTopActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestLocationPermission();
            str = "您App的位置权限权限没有打开哦";
        } else if (!FileOpenUtils.isLocationEnabled(ActivityStack.getInstance().getTopActivity())) {//手机定位功能没打开
            str = "您App的定位功能没有打开哦";
        }else{
            checkNetworkAndSign();
            // Returning here skips the tip, which is shown only for the two failure branches.
            return;
        }
        ToastUtils.showTip(str);
    }



    /**
     * 网络检查和签到启动
     */
    private void checkNetworkAndSign() {

        // No network ends the flow with a failure prompt, before any config fetch or location
        // request.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getContext())) {
            promptDialog.fail("当前网络状况不佳，请检查网络设置");
            return;
        }
        // 检查签到配置是否已加载
        if (signConfig == null) {
            // The first check-in fetches the config and continues to doSignWithLocation from its
            // callback; later ones reuse the cached value.
            fetchSignConfig();
        } else {
            doSignWithLocation();
        }
    }


    /**
     * 请求位置权限
     */
    private void requestLocationPermission() {
        PermissionHelper.with(ActivityStack.getInstance().getTopActivity())
                .requestCode(requestCode)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }


    /**
     * 执行定位和签到提交
     */
    private void doSignWithLocation() {
        // The load dialog opened here is closed by submitSign's callbacks, by this chain's error
        // handler, or by the failure-dialog branches that return early.
        ActivityStack.getInstance().getTopActivity().showLoadDialog(LoadDialogType.LOAD);

        // zip pairs the first location with the first Wi-Fi info and builds one SignRequestBean
        // from them, so submission waits for the location callback. A failed location emits null
        // instead of an error, so the request still goes out without address or coordinates. A
        // null Wi-Fi info likewise leaves the network fields unset.
        Observable.zip(Observable.create(new Observable.OnSubscribe<AMapLocation>() {
                    @Override
                    public void call(Subscriber<? super AMapLocation> subscriber) {
                        LocationTools locationTools = new LocationTools(ActivityStack.getInstance().getTopActivity());
                        locationTools.startLocation(new LocationTools.LocationCallback() {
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
                    public void call(Subscriber<? super WifiInfo> subscriber) {
                        WifiInfo wifiInfo = WifiInfoHelper.getWifiInfo(ActivityStack.getInstance().getTopActivity());
                        subscriber.onNext(wifiInfo);
                    }
                }),
        new Func2<AMapLocation, WifiInfo, SignRequestBean>() {
            @Override
            public SignRequestBean call(AMapLocation aMapLocation, WifiInfo result2) {
                SignRequestBean signRequestBean = new SignRequestBean();
                if (aMapLocation != null) {
                    signRequestBean.setAddrName(aMapLocation.getAoiName());
                    signRequestBean.setAddress(aMapLocation.getAddress());
                    signRequestBean.setLat(aMapLocation.getLatitude());
                    signRequestBean.setLon(aMapLocation.getLongitude());
                }
                if (result2 != null) {
                    // getSSID wraps names that decode as UTF-8 in double quotes, so the quotes are
                    // stripped before sending; the BSSID is sent as the MAC.
                    signRequestBean.setWifiName(result2.getSSID().replaceAll("\"",""));
                    signRequestBean.setMac(result2.getBSSID());
                }
                return signRequestBean;
            }
        }).subscribe(new Subscriber<SignRequestBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error in the location or Wi-Fi step only closes the load dialog; no prompt is
                // shown and nothing is submitted.
                ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            }


            @Override
            public void onNext(SignRequestBean signRequestBean) {
                onRequestReady(signRequestBean);
            }


            private void onRequestReady(SignRequestBean signRequestBean) {
                submitSign(signRequestBean, false);
            }
        });
    }


    /**
     * 获取签到配置
     */
    private void fetchSignConfig() {
        // A successful response caches the config and goes straight on to doSignWithLocation. A
        // failed response shows its message as a toast and stops. A transport error shows the
        // generic failure prompt.
        ApiManager.getFileService().getSignConfig().compose(new BaseDataTransformer<SignConfigBean>()).subscribe(new Subscriber<BaseData<SignConfigBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                promptDialog.fail("打卡失败！");
            }


            @Override
            public void onNext(BaseData<SignConfigBean> signConfigBeanBaseData) {
                handleSignConfig(signConfigBeanBaseData);
            }

            private void handleSignConfig(BaseData<SignConfigBean> signConfigBeanBaseData){
                if (signConfigBeanBaseData.isSuccess()) {
                    signConfig = signConfigBeanBaseData.getRspData();
                    doSignWithLocation();
                } else {
                    ActivityStack.getInstance().getTopActivity().showToast(signConfigBeanBaseData.getRspMsg());
                }
            }
        });
    }

    /**
     * 提交签到
     */
    private void submitSign(SignRequestBean signRequestBean, boolean first) {

        // When first is true, 0 is sent as the first-sign flag; otherwise an empty string is sent.
        // The same flag changes how handleSubmitResult treats the status. Picture, remark and
        // modify flags come from the request bean, and the remaining positions go as null.
        String isFirstFlag = first ? "0" : "";
        ApiManager.getFileService().signIn(isFirstFlag, signRequestBean.getWifiName(), signRequestBean.getMac(),
                signRequestBean.getAddrName(), signRequestBean.getAddress(),
                signRequestBean.getLonStr(), signRequestBean.getLatStr(),
                null, signRequestBean.getIsPicture(), signRequestBean.getIsRemark(), signRequestBean.getIsModify(),
                null, null)
                .compose(new BaseDataTransformer<Map<String, String>>())
                .subscribe(new Subscriber<BaseData<Map<String, String>>>() {
            // The load dialog is closed here when the stream completes. Most branches of
            // handleSubmitResult leave closing it to this callback.
            @Override
            public void onCompleted() {
                ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            }

            @Override
            public void onError(Throwable e) {
                promptDialog.fail("打卡失败！");
                ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            }

            @Override
            public void onNext(BaseData<Map<String, String>> mapBaseData) {
                handleSubmitResult(mapBaseData);
            }

            private void handleSubmitResult(BaseData<Map<String, String>> mapBaseData){
                // 处理一些特殊返回值OA3028和OA3029
                if ("OA3028".equals(mapBaseData.getRspCode())) {
                    // Codes OA3028 and OA3029 are checked before isSuccess. They end handling with
                    // a location error dialog that is passed the numeric part of the code.
                    LocationDialogUtils.showLocationErrorDialog(ActivityStack.getInstance().getTopActivity(), 3028);
                    return;
                } else if ("OA3029".equals(mapBaseData.getRspCode())) {
                    LocationDialogUtils.showLocationErrorDialog(ActivityStack.getInstance().getTopActivity(), 3029);
                    return;
                }
                // Generic failure text, used when result is not 0, 2 or 3, and when a failed
                // response carries no message.
                String msg = "打卡失败！";
                if (mapBaseData.isSuccess()) {
                    Map<String, String> map = mapBaseData.getRspData();
                    String resultCode = map.get("result");
                    //0打卡成功
                    if ("0".equals(resultCode)) {
                        // Decision order for result 0: isDeal 0 succeeds at once. Otherwise, on a
                        // first attempt, any status except 1 and 7 goes to showSignFailureDialog.
                        // After that, abnormal statuses may route to a form, and then isAlert
                        // picks the reminder dialog or the plain success prompt.
                        String status = map.get("status");
                        String isLegWork = map.get("isLegWork");
                        String isDeal = map.get("isDeal");
                        String isValidRecord = map.get("isValidRecord");
                        String attAutoDealBill = map.get("attAutoDealBill");
                        // isDeal=0 直接显示成功
                        if ("0".equals(isDeal)) {
                            promptDialog.success("打卡成功！");
                            buildHeadNode();
                            return;
                        }
                        // 检查是否需要确认（status=1, 7, 或 first标志）
                        if (!"1".equals(status) && !"7".equals(status) && !first) {
                            // 状态值需要用户确认（早退、迟到等）
                            showSignFailureDialog(signRequestBean, status, map);
                            // Worked case: result 0, isDeal 1, status 2 on a first attempt opens
                            // the late-arrival prompt. Confirming resubmits with first true. If
                            // the second response is again status 2, this check is skipped and the
                            // abnormal-status block below handles it.
                            return;
                        }
                        // 处理异常打卡（status=2,3,11,12）
                        if ("2".equals(status) || "3".equals(status) || "11".equals(status) || "12".equals(status)) {
                            // Reached with status 2, 3, 11 or 12 only after a confirmed resubmit.
                            // When the record is not already valid, attAutoDealBill 1 counts as
                            // success and any other value sends the user to the matching form or
                            // sign detail screen. A valid record falls through to the success
                            // handling below.
                            if (!"0".equals(isDeal) && !"1".equals(isValidRecord)) {
                                if ("1".equals(attAutoDealBill)) {
                                    promptDialog.success("打卡成功！");
                                    buildHeadNode();
                                } else {
                                    openSignDetailOrForm(signRequestBean, map);
                                }
                                return;
                            }
                        }
                        // 显示成功对话框（包括提醒对话框）
                        String showAlert = map.get("isAlert");
                        String attType = map.get("attType");
                        if ("0".equals(showAlert)) {
                            // 显示提醒成功对话框
                            SignDialog signDialog = new SignDialog(ActivityStack.getInstance().getTopActivity());
                            // The dialog is shown first and then switched to night or day style
                            // according to AttendanceRuleUtils.isNightTime.
                            signDialog.show();
                            if (AttendanceRuleUtils.isNightTime()) {
                                signDialog.setNightMode(true, BaseApplication.getContext());
                            } else {
                                signDialog.setNightMode(false, BaseApplication.getContext());
                            }
                            String recordTime = map.get("recordTime");
                            signDialog.setSignInfo(attType, recordTime);
                            // The success prompt and the summary refresh wait until the user
                            // dismisses the reminder dialog.
                            signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    promptDialog.success("打卡成功！");
                                    buildHeadNode();
                                }
                            });
                            return;
                        }
                        // 普通成功
                        promptDialog.success("打卡成功！");
                        // Each success path reloads the summary so the card shows the new record.
                        buildHeadNode();
                    } else if ("2".equals(resultCode)) {
                        // result=2，打开签到明细
                        SignDetailActivity.startForResult(ActivityStack.getInstance().getTopActivity(), signConfig, buildRecordFromMap(signRequestBean, map), signRequestBean, false, true, 0);
                    } else if ("3".equals(resultCode)) {
                        // result=3，标记为异常打卡后打开签到明细
                        signRequestBean.setExceptionSing(true);
                        // Result 3 flags the request as an exception sign before opening the
                        // detail screen. Result 2 opens it with the request unchanged and a
                        // different boolean argument.
                        SignDetailActivity.startForResult(ActivityStack.getInstance().getTopActivity(), signConfig, buildRecordFromMap(signRequestBean, map), signRequestBean, false, false, 0);
                    } else {
                        // result不是0,2,3的其他情况
                        promptDialog.fail(msg);
                    }
                } else if (mapBaseData != null && !TextUtils.isEmpty(mapBaseData.getRspMsg())) {
                    // For a failed response the server message is preferred; the generic text is
                    // used only when that message is empty.
                    promptDialog.fail(mapBaseData.getRspMsg());
                } else {
                    promptDialog.fail(msg);
                }
            }
        });
    }


    /**
     * 打开签到明细或从表单录入
     */
    private void openSignDetailOrForm(SignRequestBean signRequestBean, Map<String, String> map) {
        // A form opens only when both formType and formId are present. formType 2 opens a new
        // business model from template formId, with the attendance record id passed as attrId; any
        // other type opens the bill screen. Without both values, the sign detail screen opens
        // instead.
        String value = map.get("formType");
        String str = map.get("formId");
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(str)) {
            String recordId = map.get("attRecordId");
            if ("2".equals(value)) {
                Map<String, Object> params = new HashMap<>();
                params.put("attrId", recordId);
                ModelActIntent intent = new ModelActIntent.Builder()
                        .setTemplateId(str)
                        .setParams(params)
                        .setModelType(ModelType.NEW)
                        .build();
                BusinessModelActivity.start(ActivityStack.getInstance().getTopActivity(), intent);
            } else {
                BillActivity.startFromAttendance(ActivityStack.getInstance().getTopActivity(), str, recordId);
            }
            return;
        }
        SignDetailActivity.startForResult(ActivityStack.getInstance().getTopActivity(), signConfig, buildRecordFromMap(signRequestBean, map), signRequestBean, false, false, 0);
    }

    /**
     * 从Map构建签到记录
     */
    private SignRecordBean.AttInfoBean.RecordsBean buildRecordFromMap(SignRequestBean signRequestBean, Map<String, String> map) {
        // The response map is serialised to JSON and parsed back as a record bean, so map keys
        // matching the bean's field names fill it. The id is then set explicitly from attRecordId.
        String jsonData = JsonUtils.toJson(map);
        SignRecordBean.AttInfoBean.RecordsBean record = JsonUtils.fromJson(jsonData, SignRecordBean.AttInfoBean.RecordsBean.class);
        // 设置考勤记录ID（从返回结果中获取）
        String attRecordId = map.get("attRecordId");
        record.setId(attRecordId);
        // Relations are attached only when the config yields a non-empty list; otherwise the bean
        // keeps what parsing gave it.
        List<RelationsBean> relations = AttendanceRuleUtils.getRelations(signConfig, false);
        if (relations != null && !relations.isEmpty()) {
            record.setRelations(relations);
        }
        return record;
    }

    /**
     * 根据状态显示签到失败原因对话框
     */
    private void showSignFailureDialog(SignRequestBean signRequestBean, String status, Map<String, String> map) {
        // Statuses 4, 5, 6, 8, 9 and 10 close the load dialog, show a message and return without a
        // dialog. Statuses 2, 3, 11, 12 and 13 set a question. Status 7 or any unlisted status
        // leaves the message empty. All of these except the returning ones fall through to the
        // confirmation dialog.
        String message = "";

        // 根据状态值显示相应的提示信息
        if ("2".equals(status)) {
            message = "当前打卡为迟到,是否继续?";
        } else if ("3".equals(status)) {
            message = "当前打卡为早退，是否继续?";
        } else if ("4".equals(status)) {
            // 不在考勤范围内
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            // The range alert needs a live activity; a missing or finishing top activity gets a
            // toast instead. Distance is shown in metres as the server sends it, so distance 350
            // gives 当前距离：350米.
            if(ActivityStack.getInstance().getTopActivity() != null && !ActivityStack.getInstance().getTopActivity().isFinishing()){
                String distance = MapUtils.getString(map, "distance");
                String address = "当前定位：" + MapUtils.getString(map, "address");
                String tips = "当前距离：" + distance + "米";
                AttendancePromptDialog attendancePromptDialog = new AttendancePromptDialog(ActivityStack.getInstance().getTopActivity());
                attendancePromptDialog.alert("不在考勤范围内", address, tips);
            }else{
                ToastUtils.show("不在考勤范围内");
            }
            return;
        } else if ("5".equals(status)) {
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            // The name of the required network, taken from the config, is appended to the message.
            String str = "当前没有连接指定网络,请切换到指定网络" + AttendanceRuleUtils.getModelRefName(signConfig);
            ToastUtils.show(str);
            return;
        } else if ("6".equals(status)) {
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            ToastUtils.show("当前不在允许打卡的时间范围内");
            return;
        } else if ("7".equals(status)) {
            // status=7 不设置提示文本，直接弹出确认框
        } else if ("8".equals(status)) {
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            ToastUtils.show("当前不在指定ip段，请连接到指定网络");
            return;
        } else if ("9".equals(status)) {
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            ToastUtils.show("已经签退");
            return;
        } else if ("10".equals(status)) {
            ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            ToastUtils.show("当前配置不能打卡，请联系管理员");
            return;
        } else if ("11".equals(status)) {
            message = "当前打卡为异常，是否继续?";
        } else if ("12".equals(status)) {
            message = "当前打卡为旷工，是否继续?";
        } else if ("13".equals(status)) {
            message = "当前不属于有效打卡时间范围，是否仍要打卡？";
        }

        // 创建公用对话框
        BaseCommonDialog dialog = new BaseCommonDialog(ActivityStack.getInstance().getTopActivity());
        // Touching outside the dialog does not dismiss it.
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(message, "取消", "确定");

        // Both buttons get null listeners here; their actions come through setCommonDialogListener
        // below.
        dialog.setCancelListener(null, false);
        dialog.setSureListener(null, false);

        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object o) {
                // 用户选择取消，不进行操作
                ActivityStack.getInstance().getTopActivity().closeLoadDialog();
            }

            // Resubmitting with first true makes handleSubmitResult skip this confirmation on the
            // next response, so the dialog does not appear again for that attempt.
            @Override
            public void cancelDialogAction(Object o) {
                // 用户选择继续，firstFlag傳遞0
                submitSign(signRequestBean, true);
            }
        });
    }


    @Override
    protected int getItemType(Map<String, Object> itemData) {
        // Every card built by this presenter uses view type 11.
        return 11;
    }
}
