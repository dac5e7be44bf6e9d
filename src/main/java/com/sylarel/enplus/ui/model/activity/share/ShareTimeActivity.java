/*
 * Lets the user set deadlines for view permission and edit permission on one shared record, then
 * saves them. initData loads the template's share flag and the current deadlines in parallel and
 * fills two text fields. Tapping either row opens a minute-precision date picker bounded by a week
 * or a hundred years from now, depending on the flag. saveTime checks the two deadlines against
 * each other and against the one-week limit, then saves them and closes the screen.
 */
package com.sylarel.enplus.ui.model.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.customview.ClearableTextView;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.DateScrollerDialog;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.data.Type;
import com.sylarel.enplus.ui.common.customview.date_pick_wheel.listener.OnDateSetListener;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ShareTimeActivity extends BaseActivity {

    private String dataId;
    private String tempId;

    /**
     * Set from the "singleShareTime" value in initData. It narrows both the picker range and the
     * check in saveTime.
     */
    private String singleShareFlag; //为"1"时时效限制在一周内

    @BindView(R.id.look_time_value)
    ClearableTextView look_value;

    @BindView(R.id.edit_time_value)
    ClearableTextView edit_value;

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000l; //一星期 millis

    /**
     * The 100L makes the whole product long arithmetic: 3,153,600,000,000 ms, which is more than
     * an int can hold. It counts 365-day years.
     */
    private static final long HUNDRED_YEARS_MILLIS = 100L * 365 * 24 * 60 * 60 * 1000l; //100年 millis

    /**
     * @param tempId 模板ID
     * @param dataId 数据ID
     */
    public static void start(Context context, String tempId, String dataId){
        Intent intent = new Intent(context, ShareTimeActivity.class);
        intent.putExtra("tempId",tempId);
        intent.putExtra("dataId",dataId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_share_time_layout);
    }

    @Override
    public void initView() {
        // Both extras are read here and reused by every request on this screen.
        tempId = getIntent().getStringExtra("tempId");
        dataId = getIntent().getStringExtra("dataId");

        titlebar.setMainTitle("时效设置");
        titlebar.setBackIconByName("a00_01_zc_qx");
        titlebar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        look_value.setOnClearListner(new ClearableTextView.ClearedListner() {
            @Override
            public void onClearListner(View view) {

            }
        });
        edit_value.setOnClearListner(new ClearableTextView.ClearedListner() {
            @Override
            public void onClearListner(View view) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        // Runs both queries at the same time and zips their results into one map, so handleMap
        // runs once with both results.
        Observable.zip(ApiManager.getReportService().queryShareTempInfo(tempId,dataId)
                ,ApiManager.getReportService().queryShareExpTime(tempId, UserSession.getUserInfoOrDefault().getUserId(),dataId)
                ,new Func2<BaseData<Map<String,Object>>, BaseData<Map<String,Object>>, Map<String, Object>>(){

                    @Override
                    public Map<String, Object> call(BaseData<Map<String, Object>> o, BaseData<Map<String, Object>> o2) {
                        return buildMap(o,o2);
                    }

                    public Map<String, Object> buildMap(BaseData<Map<String, Object>> saveFlagData,BaseData<Map<String, Object>> shareTimeData){
                        Map<String, Object> map = new HashMap<>();
                        // Only when both responses succeed. Otherwise the map is empty, handleMap
                        // changes nothing, and singleShareFlag stays null, which gives the
                        // hundred-year range.
                        if (saveFlagData.isSuccess()&&shareTimeData.isSuccess()){
                            if (saveFlagData.getRspData() != null)
                                map.put("singleShareTime",MapUtils.getText(saveFlagData.getRspData(),"singleShareTime"));
                            if (shareTimeData.getRspData() != null)
                                map.putAll(shareTimeData.getRspData());
                        }
                        return map;
                    }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Object>>() {
                    @Override
                    public void onCompleted() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeLoadDialog();
                        ToastUtils.show("加载失败");
                    }

                    @Override
                    public void onNext(Map<String, Object> map) {
                        handleMap(map);
                    }

                    public void handleMap(Map<String, Object> map){
                        if (map.containsKey("singleShareTime")){
                            singleShareFlag = MapUtils.getText(map,"singleShareTime");
                        }
                        // Empty deadline values are skipped, so the existing text of the field is
                        // kept.
                        if (map.containsKey("queryPowerExpTime")){
                            String expTime = MapUtils.getText(map,"queryPowerExpTime");
                            if (!TextUtils.isEmpty(expTime))
                                look_value.setText(expTime);
                        }

                        if (map.containsKey("editPowerExpTime")){
                            String expTime = MapUtils.getText(map,"editPowerExpTime");
                            if (!TextUtils.isEmpty(expTime))
                                edit_value.setText(expTime);
                        }
                    }
                });
    }

    /**
     * One handler for all three clickable views; the binding class routes each of them here.
     */
    @OnClick({R.id.look_time_layout,R.id.edit_time_layout,R.id.time_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.look_time_layout:
                showLookTimePicker();
                break;
            case R.id.edit_time_layout:
                showEditTimePicker();
                break;
            case R.id.time_ok:
                saveTime();
                break;
            default:
        }
    }

    private void saveTime(){
        final String lookTime = look_value.getText().toString();
        final String editTime = edit_value.getText().toString();

        String checkFailMsg = null;

        // Compares plain strings. This works as a time order because saved values use the
        // fixed-width "yyyy-MM-dd HH:mm" pattern that DateSetCallback produces. An empty view time
        // sorts before any other text, so it passes this check.
        if("1".equals(singleShareFlag)&&lookTime.compareTo(DateUtils.formatMillis(System.currentTimeMillis() + ONE_WEEK_MILLIS,
                "yyyy-MM-dd HH:mm")) > 0){//提示一周内

            checkFailMsg = "“查看权限截止时间”：必须小于或等于分享时效的失效时间”";
        } else if (lookTime.compareTo(editTime) < 0) {
            checkFailMsg = "“编辑权限截止时间”：必须小于或等于“查看权限的截止时间”";
        }

        if (!TextUtils.isEmpty(checkFailMsg)){
            ToastUtils.show(checkFailMsg);
            return;
        }

        showLoadDialog(LoadDialogType.PROCESS);

        // Sends both strings as shown; either one may be empty.
        ApiManager.getReportService().saveShareExpTime(tempId,UserSession.getUserInfoOrDefault().getUserId(),dataId,lookTime,editTime)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        handleSaved(s);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onError(int onErrorCode, Throwable e) {

                    }

                    public void handleSaved(String s){
                        ToastUtils.show("设置成功！");
                        finish();
                    }
                }));
    }

    private void showEditTimePicker(){
        long now = System.currentTimeMillis();
        // The picker never allows a time before now. The upper bound is one week ahead when the
        // flag is "1", otherwise a hundred years.
        long maxTime = now + ("1".equals(singleShareFlag)?ONE_WEEK_MILLIS:HUNDRED_YEARS_MILLIS);
        String lookTime = edit_value.getText().toString();

        // The picker starts at the time already entered, parsed, or at now when the field is
        // empty. Mode "1" sends the result to edit_value.
        if (TextUtils.isEmpty(lookTime)){
            showDatePicker(now,maxTime,System.currentTimeMillis(),"1");
        } else {
            Date date = DateUtils.parseDateOrNow(lookTime);
            showDatePicker(now,maxTime,date.getTime(),"1");
        }
    }

    private void showLookTimePicker(){
        long now = System.currentTimeMillis();
        long maxTime = now + ("1".equals(singleShareFlag)?ONE_WEEK_MILLIS:HUNDRED_YEARS_MILLIS);
        String editTime = look_value.getText().toString();
        if (TextUtils.isEmpty(editTime)){
            // Mode "0" sends the chosen time to look_value.
            showDatePicker(now,maxTime,System.currentTimeMillis(),"0");
        } else {
            Date date = DateUtils.parseDateOrNow(editTime);
            showDatePicker(now,maxTime,date.getTime(),"0");
        }
    }

    /**
     * The now parameter is only the initial wheel position; startTime and endTime are the
     * selectable bounds.
     */
    private void showDatePicker(long startTime, long endTime, long now, String mode){
        DateScrollerDialog dateDialog = new DateScrollerDialog.Builder()
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setMinMilliseconds(startTime)
                .setMaxMilliseconds(endTime)
                .setCurMilliseconds(now).setCallback(new DateSetCallback(mode))
                .setDisplayTitleYear(true)
                .build();
        // The isAdded check stops a second copy of the same dialog from being shown on a repeated
        // tap.
        if(dateDialog != null && !dateDialog.isAdded()){
            dateDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * Writes the picked time into look_value for mode "0" and into edit_value for any other mode.
     */
    class DateSetCallback implements OnDateSetListener {

        private String mode;

        public DateSetCallback(String mode){
            this.mode = mode;
        }

        @Override
        public void onDateSet(DateScrollerDialog dialog, long millseconds) {
            // Uses the same pattern that saveTime relies on for its string comparisons.
            String time = DateUtils.formatMillis(millseconds,"yyyy-MM-dd HH:mm");
            ClearableTextView textView;
            if ("0".equals(mode)){
              textView = look_value;
            }else {
                textView = edit_value;
            }
            textView.setText(time);
        }
    }
}
