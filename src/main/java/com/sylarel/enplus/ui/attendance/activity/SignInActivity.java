/*
 * Shows one day's attendance screen: it loads the sign-in configuration, the day's sign records
 * and the day's info records over the network, and reads the current Wi-Fi state through the base
 * screen's observable. The configuration and Wi-Fi results meet in updateWifiStatus, which stays
 * hidden until both have arrived, so their order does not matter. Info records fill the
 * RecyclerView through InfoRecordAdapter, while sign records feed computeSchedules for the
 * AttendanceListeners adapter. Row clicks from either adapter route to a sign detail, bill,
 * business form or route screen, and a RESULT_OK return with request code 10002 reloads the sign
 * records.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.attendance.adapter.AttendanceListeners;
import com.sylarel.enplus.ui.attendance.adapter.InfoRecordAdapter;
import com.sylarel.enplus.ui.attendance.bean.ProcessedScheduleInfo;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignInfoRecordBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.sign.AttendanceRuleUtils;
import com.sylarel.enplus.ui.attendance.widget.ArrangeListDialog;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.customview.BaseCommonDialog;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the listener for both list adapters, so the row-click callbacks below receive records
 * from either list.
 */
public class SignInActivity extends BaseSignActivity implements InfoRecordAdapter.InfoRecordListener, AttendanceListeners.OnSignRecordClickListener {

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.sign_in_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.sign_in_date_tv)
    TextView dateTv;
    @BindView(R.id.sign_in_week_tv)
    TextView weekTv;
    @BindView(R.id.sign_in_arrange_tv)
    TextView arrangeTv;
    @BindView(R.id.sign_in_record_rv)
    RecyclerView recordRv;
    @BindView(R.id.sign_wifi_tv)
    TextView wifiTv;
    @BindView(R.id.sign_in_all_arrange_iv)
    ImageView allArrangeIv;
    @BindView(R.id.sign_in_wifi_layout)
    LinearLayout wifiLayout;

    /**
     * Set by onSignFinished and cleared by the next successful info-record load, so
     * prepareSignRequest(false) runs once for each finished sign.
     */
    private boolean needRefresh = false;
    /**
     * Captured once in initView, so every request stays on that day even if the screen is left
     * open past midnight.
     */
    private Date currentDate;
    /**
     * Both schedule lists are rebuilt from signRecord by computeSchedules and passed to the
     * AttendanceListeners adapter.
     */
    private List<ProcessedScheduleInfo> processedSchedules;
    private List<ProcessedScheduleInfo> processedShifts;

    /**
     * Both adapters target recordRv, so whichever one was set last is the one shown.
     */
    private AttendanceListeners attRecordAdapter;
    private ArrangeListDialog arrangeDialog;
    private InfoRecordAdapter signInRecordAdapter;
    /**
     * Null until wifiObservable first emits, which keeps the Wi-Fi row hidden.
     */
    private WifiInfo wifiInfo;
    /**
     * Taken from the first info-record result and required to be non-null before the arrange
     * dialog can open.
     */
    private List<Map<String, Object>> shiftInfo;     // 班次信息
    private SignRecordBean signRecord;               // 打卡记录

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as an
     * application context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SignInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sign_in);
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("考勤记录");
        sureIv.setImageResource(R.mipmap.a00_01_yc_tb);
        currentDate = DateUtils.now();
        weekTv.setText(DateUtils.getChineseWeekday(currentDate));
        dateTv.setText(DateUtils.formatDate(currentDate, "yyyy年MM月dd日"));
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a NestedScrollView, so turning off its own nested scrolling lets
        // the outer view scroll the whole page smoothly.
        recordRv.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // requestLocationPermission fetches the sign configuration, and loadWifiInfo subscribes to
        // Wi-Fi changes; each one ends in updateWifiStatus.
        requestLocationPermission();
        loadWifiInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both the sign records and the info records are fetched again
        // each time the user returns from a detail or form screen.
        initClickJoinPoint();
        loadArrangeRecords();
    }

    @Override
    public void onSignFinished() {
        super.onSignFinished();
        // The flag is set before the reload so the reload's success handler can follow up with
        // prepareSignRequest once the list is refreshed.
        needRefresh = true;
        loadArrangeRecords();
    }

    // 加载考勤配置
    private void requestLocationPermission() {
        loadDialog.show();
        ApiManager.getFileService().getSignConfig()
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleConfig((SignConfigBean) result);
                    }

                    private void handleConfig(SignConfigBean config){
                        // A null configuration shows the error view with retry code 1005 and hides
                        // the sign button and the content, so no sign-in can start without a
                        // configuration.
                        if(config != null){
                            dataErrorView.hide();
                            signInBtn.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                            // Stored before updateWifiStatus, which reads signConfig.
                            signConfig = config;
                            updateWifiStatus();
                        }else {
                            dataErrorView.setRetryWarn(1005);
                            dataErrorView.setErrorStr("考勤配置异常", "请重试");
                            signInBtn.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMsg) {
                        // Failure and error only hide the controls; the error view is left as it
                        // was.
                        signInBtn.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        signInBtn.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }
                }, 2));
    }

    /**
     * 加载当天的打卡记录
     */
    private void initClickJoinPoint(){
        loadDialog.show();
        // The same formatted date is passed as both bounds, so the query covers exactly one day.
        ApiManager.getFileService().getSignRecords(DateUtils.formatDate(currentDate, "yyyy-MM-dd"), DateUtils.formatDate(currentDate, "yyyy-MM-dd"))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleRecord((SignRecordBean) result);
                    }

                    private void handleRecord(SignRecordBean result){
                        // The record is stored and the schedules are derived from it, but no list
                        // is redrawn at this point.
                        signRecord = result;
                        computeSchedules();
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                }, 2, false));
    }

    // 加载当天的考勤信息记录和班次信息
    private void loadArrangeRecords(){
        ApiManager.getFileService().getSignInfoRecords(DateUtils.formatDate(currentDate, "yyyy-MM-dd"), DateUtils.formatDate(currentDate, "yyyy-MM-dd"))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleInfoRecords((List<SignInfoRecordBean>) result);
                    }
                    private void handleInfoRecords(List<SignInfoRecordBean> result){
                        // Only the first element of the result is read; an empty or null list
                        // clears the arrange text instead.
                        if(result != null && !result.isEmpty()){
                            // On the first load the adapter is created and attached, and
                            // updateAttRecords and updateSignButtonState run; later loads only
                            // swap in the filtered rows.
                            if(signInRecordAdapter == null){
                                signInRecordAdapter = new InfoRecordAdapter(SignInActivity.this, filterRecords(result.get(0).getInfoRecords()));
                                signInRecordAdapter.setListener(SignInActivity.this);
                                recordRv.setAdapter(signInRecordAdapter);
                                updateAttRecords(result.get(0).getInfoRecords());
                                updateSignButtonState();
                            }else {
                                signInRecordAdapter.setRecords(filterRecords(result.get(0).getInfoRecords()));
                            }
                            if(needRefresh){
                                needRefresh = false;
                                prepareSignRequest(false);
                            }
                            shiftInfo = result.get(0).getShiftInfo();
                            String shiftNameTv = result.get(0).getAttendanceName();
                            // The attendance name and its first date range, joined with "~", are
                            // shown in full-width brackets after the date.
                            String shiftDateTv = result.get(0).getAttendanceFirstDate("~");
                            arrangeTv.setText("（ " + shiftNameTv + " " + shiftDateTv + " ）");

                            // The all-arrangements icon appears only when more dates exist; the
                            // empty branch uses INVISIBLE, so the icon keeps its layout space.
                            if(result.get(0).isMoreAttendanceDate()){
                                allArrangeIv.setVisibility(View.VISIBLE);
                            }
                        }else{
                            arrangeTv.setText("");
                            allArrangeIv.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(int failedCode, String failedMsg) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                }, 2, true));
    }

    // 过滤掉没有实际意义的打卡记录
    private List<SignInfoRecordBean.InfoRecordsBean> filterRecords(List<SignInfoRecordBean.InfoRecordsBean> records){
        List<SignInfoRecordBean.InfoRecordsBean> resultRecord = new ArrayList<>();
        // The current time and each work time use the same zero-padded "yyyy-MM-dd HH:mm" form, so
        // String.compareTo orders them chronologically.
        String currentTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        int length = records.size();
        for (int i = 0; i < length; i++){
            SignInfoRecordBean.InfoRecordsBean recordsBean = records.get(i);
            String workTime = DateUtils.convertFormat(recordsBean.getWorkTime(), "yyyy-MM-dd HH:mm");
            if(i == 0){
                // 第一条总是显示
                resultRecord.add(recordsBean);
            }else if(currentTime.compareTo(workTime) > 0){
                // 当前时间过了就加入
                resultRecord.add(recordsBean);
            }else if(recordsBean.isHasAttRecords()){
                // 已有打卡记录的加入
                resultRecord.add(recordsBean);
            }else if(currentTime.compareTo(DateUtils.convertFormat(records.get(i - 1).getWorkTime(), "yyyy-MM-dd HH:mm")) > 0){
                // 前一条过了自己就加入
                resultRecord.add(recordsBean);
            }else if(records.get(i - 1).isHasAttRecords()){
                // 前一条是已打卡的就加入
                resultRecord.add(recordsBean);
            }
        }
        return resultRecord;
    }

    /**
     * 加载当前wifi信息
     */
    private void loadWifiInfo() {
        // The Wi-Fi state is read on an io thread and delivered on the main thread, because the
        // handler updates views.
        wifiObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Object o) {
                        handleWifiInfo((WifiInfo) o);
                    }

                    private void handleWifiInfo(WifiInfo info){
                        wifiInfo = info;
                        updateWifiStatus();
                    }
                });
    }

    // 更新wifi信息展示
    private void updateWifiStatus(){
        // The row stays hidden until both the Wi-Fi info and the configuration exist.
        if(wifiInfo == null || signConfig == null){
            wifiLayout.setVisibility(View.GONE);
        }else{
            // checkAddressMatch returns a code string: "0" shows the not-connected text, "1" shows
            // the connected SSID, and "2" hides the row; any other code leaves the row's
            // visibility unchanged.
            String addressType = AttendanceRuleUtils.checkAddressMatch(wifiInfo.getBSSID(),signConfig);
            if(addressType.equals("0")){
                wifiTv.setText("未连接指定 WiFi");
                wifiLayout.setVisibility(View.VISIBLE);
            }else if(addressType.equals("1")){
                wifiTv.setText("已连接 " + AttendanceRuleUtils.getWifiSsid(wifiInfo));
                wifiLayout.setVisibility(View.VISIBLE);
            }else if(addressType.equals("2")){
                wifiLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据当天的打卡记录计算排班信息
     */
    private void computeSchedules(){
        // Both lists are derived for the same day, using currentDate formatted from its millis.
        processedSchedules = AttendanceRuleUtils.getScheduleForDate(DateUtils.formatMillis(currentDate.getTime(), "yyyy-MM-dd"),signRecord);
        processedShifts = AttendanceRuleUtils.getOvertimeForDate(DateUtils.formatMillis(currentDate.getTime(), "yyyy-MM-dd"),signRecord);
    }

    // 刷新打卡记录列表
    private void refreshRecordList(){
        // The list is hidden when there is no sign record, or when both attInfo and workday are
        // null or empty.
        if(signRecord == null || ((signRecord.getAttInfo() == null || signRecord.getAttInfo().isEmpty()) && (signRecord.getWorkday() == null || signRecord.getWorkday().isEmpty()))){
            recordRv.setVisibility(View.GONE);
        }else{
            recordRv.setVisibility(View.VISIBLE);
            // The adapter is built once, and later calls only push new data into it.
            if(attRecordAdapter == null){
                attRecordAdapter = new AttendanceListeners(this,startClock(), processedSchedules, processedShifts);
                attRecordAdapter.setListener(this);
                recordRv.setAdapter(attRecordAdapter);
            }else{
                attRecordAdapter.updateData(startClock(),processedSchedules, processedShifts);
            }
        }
    }

    /**
     * Copies the records of the first AttInfo entry only, and returns an empty list when there are
     * none; signRecord must be non-null here.
     */
    public List<SignRecordBean.AttInfoBean.RecordsBean> startClock() {
        List<SignRecordBean.AttInfoBean> attinfos = signRecord.getAttInfo();
        List<SignRecordBean.AttInfoBean.RecordsBean> records = new ArrayList<>();
        if (attinfos != null && attinfos.size() > 0) {
            records.addAll(attinfos.get(0).getRecords());
        }

        return records;
    }

    @SingleClick(except = {R.id.sign_in_all_arrange_iv, R.id.title_back_iv, R.id.sign_in_calender_layout})
    @OnClick({R.id.sign_in_all_arrange_iv, R.id.title_back_iv, R.id.sign_in_calender_layout})
    @Override
    public void onClick(View v) {
        try {
            // Builds a JoinPoint from the static part and hands the activity, view and join point,
            // wrapped in SignInClickClosure, to SingleClickAspect's around advice, which runs
            // handleClick.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().arountJoinPoint(new SignInClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns normally; the throw keyword only lets the compiler see that
            // onClick ends here.
            throw rethrow(throwable);
        }
    }

    /** Rethrows any Throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once in the static block, it describes the public void onClick(View) signature used
     * for every click JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("SignInActivity.java", SignInActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.attendance.activity.SignInActivity", "android.view.View", "v", "", "void"), 0);
    }

    /**
     * The click body, run by the SingleClick aspect. The sign button and the statistics icon are
     * handled by the base screen's click body, called directly so the click passes the guard once.
     */
    static final void handleClick(SignInActivity activity, View v, JoinPoint joinPoint) {
        // The base handler runs for every click first; ids outside this switch are handled only
        // there.
        BaseSignActivity.handleViewAction(activity, v, joinPoint);
        switch (v.getId()){
            case R.id.sign_in_calender_layout:
                // The current signConfig is passed as is and may still be null if the
                // configuration has not loaded.
                SignHistoryActivity.start(activity, activity.signConfig);
                break;
            case R.id.title_back_iv:
                activity.finish();
                break;
            case R.id.sign_in_all_arrange_iv:
                // The dialog opens only once loadArrangeRecords has stored shift info.
                if(activity.shiftInfo != null){
                    activity.showArrangeDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code given to every SignDetailActivity launch here; only RESULT_OK
        // reloads the sign records.
        if(Activity.RESULT_OK == resultCode && 10002 == requestCode){         // 刷新考勤记录
            initClickJoinPoint();
        }
    }

    private void showArrangeDialog(){
        // The dialog is built once, and shift info is handed to it only at that point.
        if(arrangeDialog == null){
            arrangeDialog = new ArrangeListDialog(SignInActivity.this);
            arrangeDialog.setShiftInfo(shiftInfo);
        }
        arrangeDialog.show();
    }

    /**
     * Picks the prompt by exception type: "2" late, "3" early leave, "7" non-working day; any
     * other type leaves the text null. On confirm it posts an attendance MainRefreshEvent, shows
     * promptDialog.successActivity, and opens the bill for formId and attRecordId from params.
     */
    private void showExceptionDialog(Map<String, String> params,String exceptType){
        String remarkDes = null;
        if("2".equals(exceptType)){
            remarkDes = "当前为迟到,是否继续打卡";
        }else if("3".equals(exceptType)){
            remarkDes = "当前为早退,是否继续打卡";
        }else if("7".equals(exceptType)){
            remarkDes = "当前非工作日,是否继续打卡";
        }

        final String formId = params.get("formId");
        final String attRecordId = params.get("attRecordId");
        final String formType = params.get("formType");

        BaseCommonDialog dialog = new BaseCommonDialog(SignInActivity.this);
        dialog.show();
        dialog.canceledOnTouchOutside(false);
        dialog.setText(remarkDes, "异常说明");
        dialog.setSureListener(null,false);

        dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
            @Override
            public void sureDialogAction(Object data) {
                RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.ATTENDANCE));
                promptDialog.successActivity();
                BillActivity.startForAttRecord(SignInActivity.this,formId,attRecordId);
            }

            @Override
            public void cancelDialogAction(Object data) {

            }
        });
    }

    @Override
    public void onSignRecordClick(SignRecordBean.AttInfoBean.RecordsBean record) {
        // Every branch below needs signConfig, so clicks are ignored until the configuration has
        // loaded.
        if(signConfig == null){
            return;
        }
        promptDialog.success("打卡成功");
        // With a bill, an empty bill id opens the detail, and otherwise the form type chooses the
        // bill, the business-model detail or the route screen, with the bill's own form type used
        // when the record's is null.
        if(record.getBill() != null){ // 考勤业务单
            final String formType = record.getFormType() == null ? record.getBill().getFormType() : record.getFormType();
            if(TextUtils.isEmpty(record.getBill().getId())){
                SignDetailActivity.startForResult(this, signConfig, record, null ,true, false, 10002);
            }else if("1".equals(formType)){
                BillActivity.start(SignInActivity.this, signConfig.getFormId(), record.getId(), record.getBill().getId());
            }else if("2".equals(formType)){
                Map<String, Object> params = new HashMap<>();
                BusinessModelActivity.start(this, new ModelActIntent.Builder()
                        .setTemplateId(signConfig.getFormId())
                        .setDataId(record.getBill().getId())
                        .setParams(params)
                        .setModelType(ModelType.DETAIL).build());
            }else if("3".equals(formType)){
                BillRouteActivity.start(this, record.getBill().getId());
            }
        }else if("0".equals(record.getIsDeal()) || "1".equals(record.getStatus()) || "7".equals(record.getStatus()) || TextUtils.isEmpty(signConfig.getFormId())){     // 打卡记录
            SignDetailActivity.startForResult(this, signConfig, record, null ,true, false, 10002);
        }else{
            // 新建考勤业务表单
            Map<String, Object> params = new HashMap<>();
            params.put("attrId", record.getId());

            BusinessModelActivity.start(this, new ModelActIntent.Builder()
                    .setTemplateId(signConfig.getFormId())
                    .setParams(params)
                    .setModelType(ModelType.NEW).build());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSignTextClick(String text) {

    }

    @Override
    public void onInfoRecordClick(SignInfoRecordBean.InfoRecordsBean record) {
        if(signConfig == null){
            return;
        }
        if(record.getBill() != null){ // 考勤业务单
            final String formType = record.getFormType() == null ? record.getBill().getFormType() : record.getFormType();
            if(TextUtils.isEmpty(record.getBill().getId())){
                // A JSON round trip converts the info record into the sign-record type, copying
                // the fields whose names match; addrName is then set on the result explicitly.
                SignRecordBean.AttInfoBean.RecordsBean signRecord = JsonUtils.fromJson(JsonUtils.toJson(record), SignRecordBean.AttInfoBean.RecordsBean.class);
                signRecord.setAddrName(record.getAddrName());
                SignDetailActivity.startForResult(SignInActivity.this, signConfig, signRecord, null, true, false, 10002);
            }else if("1".equals(formType)){
                BillActivity.start(SignInActivity.this, signConfig.getFormId(), record.getId(), record.getBill().getId());
            }else if("2".equals(formType)){
                Map<String, Object> params = new HashMap<>();
                BusinessModelActivity.start(this, new ModelActIntent.Builder()
                        .setTemplateId(signConfig.getFormId())
                        .setDataId(record.getBill().getId())
                        .setParams(params)
                        .setModelType(ModelType.DETAIL).build());
            }else if("3".equals(formType)){
                BillRouteActivity.start(this, record.getBill().getId());
            }
        }else if("0".equals(record.getIsDeal()) || "1".equals(record.getStatus()) || "7".equals(record.getStatus()) || TextUtils.isEmpty(signConfig.getFormId())){     // 打卡记录
            SignRecordBean.AttInfoBean.RecordsBean signRecord = JsonUtils.fromJson(JsonUtils.toJson(record), SignRecordBean.AttInfoBean.RecordsBean.class);
            signRecord.setAddrName(record.getAddrName());
            SignDetailActivity.startForResult(SignInActivity.this, signConfig, signRecord, null, true, false, 10002);
        }else if("-1".equals(record.getStatus())){
            return;
        }else{
            // 新建考勤业务表单
            Map<String, Object> params = new HashMap<>();
            // The new form gets only the record id under attrId, and no data id, because it is
            // created from this record.
            params.put("attrId", record.getId());

            BusinessModelActivity.start(this, new ModelActIntent.Builder()
                    .setTemplateId(signConfig.getFormId())
                    .setParams(params)
                    .setModelType(ModelType.NEW).build());
        }
    }

    @Override
    public void onAttRecordClick(SignInfoRecordBean.InfoRecordsBean.AttRecordsBean record) {
        if(signConfig == null){
            return;
        }
        // Attendance sub-records are converted with the same JSON round trip and always open the
        // detail with request code 10002.
        SignRecordBean.AttInfoBean.RecordsBean signRecord = JsonUtils.fromJson(JsonUtils.toJson(record), SignRecordBean.AttInfoBean.RecordsBean.class);
        SignDetailActivity.startForResult(SignInActivity.this, signConfig, signRecord, null, true, false, 10002);
    }

    @Override
    public void onTextClick(String text) {

    }

}
