/*
 * Shows the current user's attendance records for a date range as a list, and opens a detail or
 * handling screen when a record is tapped. The range and status come from the intent built by
 * start. Sign configuration is fetched once from initData, and records are fetched on every
 * onResume, so returning from any screen refreshes the list. Tapping the range row opens a
 * calendar whose result replaces the range, and OK results from the sign detail screen also
 * trigger a reload. Record taps need signConfig, which stays null until the configuration request
 * succeeds with data.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.ui.attendance.adapter.SignListAdapter;
import com.sylarel.enplus.ui.attendance.bean.SignConfigBean;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.attendance.bean.SignRecordBean;
import com.sylarel.enplus.ui.attendance.sign.SignDetailSorter;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.activity.BusinessModelActivity;
import com.sylarel.enplus.ui.model.bean.ModelActIntent;
import com.sylarel.enplus.ui.model.pub.ModelType;
import com.sylarel.enplus.ui.report_form.been.AttDetailBean;
import com.sylarel.enplus.ui.trip.route.activity.BillRouteActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignListActivity extends BaseActivity implements AdapterView
        .OnItemClickListener {


    @BindView(R.id.sign_exception_range_layout)
    LinearLayout     rangeLayout;
    @BindView(R.id.sign_exception_range_time)
    TextView         rangeTv;
    @BindView(R.id.sign_exception_list_lv)
    ListView         signLv;
    /**
     * These range bounds are yyyy-MM-dd strings. They feed both the range label and dateRange, and
     * are parsed back with the same pattern when the calendar opens.
     */
    private String goDate, backDate;
    private String isLegwork, dateRange, state;
    private List<SignDetailBean> signDetails;
    /**
     * An OK result under this request code reloads the records. It differs from REQUEST_RANGE_CODE
     * so onActivityResult can tell the two results apart.
     */
    public final int detailRequestCode = 10002;
    /*签到配置 */
    public SignConfigBean signConfig;
    private SignListAdapter signAdapter;
    private static final int REQUEST_RANGE_CODE = 101;

    public static void start(Context context, String goDate, String backDate, String isLegwork,
                             String state, String title) {
        Intent intent = new Intent(context, SignListActivity.class)
                .putExtra("goDate", goDate)
                .putExtra("backDate", backDate)
                .putExtra("state", state)
                .putExtra("title", title);
        // isLegwork is only added when non-null, so the hasExtra check in loadIntentParams leaves
        // the field untouched for callers that pass null.
        if (isLegwork != null) {
            intent.putExtra("isLegwork", isLegwork);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_sign_exception_layout);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle(getIntent().getStringExtra("title"));
        loadIntentParams(getIntent(), false);
        signLv.setOnItemClickListener(this);
    }

    /**
     * isstr picks the source format. False reads the strings put by start. True reads the calendar
     * result, where both bounds are millisecond longs formatted to yyyy-MM-dd, and a missing value
     * falls back to 1 ms. state is re-read every time, so an intent without it sets state to null,
     * while isLegwork keeps its old value when absent.
     */
    private void loadIntentParams(Intent intent, boolean isstr) {
        if (isstr) {
            goDate = DateUtils.formatMillis(intent.getLongExtra("goDate", 1), "yyyy-MM-dd");
            backDate = DateUtils.formatMillis(intent.getLongExtra("backDate", 1), "yyyy-MM-dd");
        } else {
            goDate = intent.getStringExtra("goDate");
            backDate = intent.getStringExtra("backDate");
        }
        if (intent.hasExtra("isLegwork")) {
            isLegwork = intent.getStringExtra("isLegwork");
        }
        state = intent.getStringExtra("state");
        rangeTv.setText(goDate + "到" + backDate);
        // The request takes the range as one comma-joined string, start bound first.
        dateRange = goDate + "," + backDate;
    }

    @Override
    public void initData() {
        super.initData();
        loadSignConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first show and on every return, after any onActivityResult, so the list
        // reflects a new range or a handled record.
        loadSignRecords();
    }

    private void loadSignConfig() {
        ApiManager.getFileService()
                .getSignConfig()
                .compose(new BaseDataTransformer<SignConfigBean>())
                .subscribe(getSubscriber(new ApiCallback<SignConfigBean>() {

                    @Override
                    public void onSuccess(SignConfigBean data) {
                        onConfigLoaded(data);
                    }

                    private void onConfigLoaded(SignConfigBean data) {
                        // Null data keeps the previous config. Failures and errors are ignored, so
                        // signConfig can stay null, and onItemClick then stops after its warning
                        // check.
                        if (data != null) {
                            signConfig = data;
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }));
    }

    /**
     * pageNo stays 1 in this code, so only the first 100 records are requested.
     */
    private int pageSize = 100;
    private int pageNo = 1;

    private void loadSignRecords() {
        if (!"0".equals(isLegwork)) {
        }


        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getCompanyService()
                .getAttendanceDetail(dateRange, state, UserSession.getUserInfoOrDefault().getUserId(), "", "1", "", "", String.valueOf(pageNo), String.valueOf(pageSize), null)
                .compose(new BaseDataTransformer<AttDetailBean>())
                .subscribe(getSubscriber(new ApiCallback<AttDetailBean>() {
                    @Override
                    public void onSuccess(AttDetailBean data) {
                        onRecordsLoaded(data);
                    }

                    private void onRecordsLoaded(AttDetailBean data) {
                        if (data != null && data.getRecords() != null && data.getRecords().size
                                () > 0) {
                            //加载成功
                            dataErrorView.hide();
                            // Records are flattened into one date-ordered list, and its first
                            // entry starts selected.
                            SignDetailSorter sorter = new SignDetailSorter(data.getRecords());
                            List<SignDetailBean> details = sorter.flattenByDate();
                            signDetails = details;
                            if (signDetails != null && signDetails.size()>0){
                                signDetails.get(0).setSelect(true);
                            }
                            // A new adapter is built on each load. onItemClick indexes signDetails
                            // by list position, so the list and the adapter are replaced together
                            // here.
                            signAdapter = new SignListAdapter (SignListActivity.this, signDetails);
                            signLv.setAdapter(signAdapter);
                        } else {
                            // On a missing or empty result, signDetails and the old adapter are
                            // left as they were, and only the error view changes.
                            dataErrorView.setRetryWarn(1006);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable error) {

                    }
                }, 2));
    }

    /**
     * Maps status codes to type codes: "14" gives "2", "9" gives "3", "16" gives "4" and "15"
     * gives "5". Any other value, null included, gives "1".
     */
    private String mapStateToType() {
        if ("14".equals(state)) {
            return "2";
        } else if ("9".equals(state)) {
            return "3";
        } else if ("16".equals(state)) {
            return "4";
        } else if ("15".equals(state)) {
            return "5";
        } else {
            return "1";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SignDetailBean detailBean = signDetails.get(position);
        // The warning does not end the tap: a bill or the sign detail still opens below, but no new
        // handling form.
        if ("1".equals(detailBean.getIsDeal()) && "1".equals(detailBean.getDealEnableFlag())) {
            showToast("已超过异常处理时效，该异常无法处理");
        }
        if (signConfig == null) {
            return;
        }
        SignRecordBean.AttInfoBean.RecordsBean details;
        // A record with a bill always returns inside this branch, so the checks below only see
        // records without one.
        if (detailBean.getBill() != null) {
            //进入单据详情
            /**单据类型：
             * "1"- 普通详情
             *  "2"- 模型详情
             * "3"- 行程单
             */
            String type;
            // The record's own formType wins, and the bill's is used only when the record's is
            // null. For example, a null record formType with a bill formType of "3" opens the
            // route screen.
            if (detailBean.getFormType()==null){
                type = detailBean.getBill().getFormType();
            }else {
                type = detailBean.getFormType();
            }
            if (!TextUtils.isEmpty(detailBean.getBill().getId())) {
                if ("1".equals(type)) {
                    BillActivity.startDetailWithAttachment(this, signConfig.getFormId(), detailBean.getId(), detailBean.getBill().getId());
                } else if ("2".equals(type)) {
                    Map<String, Object> params = new HashMap<>();
                    BusinessModelActivity.start(this, new ModelActIntent.Builder()
                            .setTemplateId(signConfig.getFormId())
                            .setDataId(detailBean.getBill().getId())
                            .setParams(params)
                            .setModelType(ModelType.DETAIL)
                            .build());
                } else if ("3".equals(type)) {
                    BillRouteActivity.start(this, detailBean.getBill().getId());
                }
                // A type other than "1", "2" or "3" opens nothing but still returns.
                return;
            } else {
                // A bill without an id is shown as a plain sign detail. The record is converted to
                // RecordsBean by serialising it to JSON and parsing that back, then addrName is
                // set directly on the copy.
                String s = JsonUtils.toJson(detailBean);
                details = JsonUtils.fromJson(s, SignRecordBean.AttInfoBean.RecordsBean.class);
                details.setAddrName(detailBean.getAddrName());
                SignDetailActivity.startForResult(this, signConfig, details,null, true,false, detailRequestCode);
                return;
            }
        }
        // This branch goes to the sign detail screen when the record is not open for handling
        // (isDeal "0"), has status "1" or "7", or no handling form is configured. The result comes
        // back under detailRequestCode.
        if ("0".equals(detailBean.getIsDeal())
                || "1".equals(detailBean.getStatus())
                || "7".equals(detailBean.getStatus())
                || TextUtils.isEmpty(signConfig.getFormId())
                ) {
            String s = JsonUtils.toJson(detailBean);
            details = JsonUtils.fromJson(s, SignRecordBean.AttInfoBean.RecordsBean.class);
            details.setAddrName(detailBean.getAddrName());
            SignDetailActivity.startForResult(this, signConfig,details,null,true,false, detailRequestCode);
            return;
        } else {
            // Status "-1", or a record past its handling deadline, opens nothing.
            if (!"-1".equals(detailBean.getStatus())
                    && !("1".equals(detailBean.getIsDeal()) && "1".equals(detailBean.getDealEnableFlag()))) {
                Map<String, Object> params = new HashMap<>();
                params.put("attrId", detailBean.getId());
                BusinessModelActivity.start(this, new ModelActIntent.Builder()
                        .setTemplateId(signConfig.getFormId())
                        .setParams(params)
                        .setModelType(ModelType.NEW)
                        .build());
            }
        }
    }

    @OnClick(R.id.sign_exception_range_layout)
    @SingleClick
    public void onClick(View v) {
        try {
            // Builds a join point for this call and passes a closure carrying the activity, view
            // and join point to SingleClickAspect, which decides whether handleClick runs.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().arountJoinPoint(new SignListClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns. Writing throw before it lets the compiler treat this path as
            // ending the method, and the original throwable propagates unwrapped.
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
        // The static part describing onClick's signature is built once, at class load, and is
        // shared by every join point made in onClick.
        Factory factory = new Factory("SignListActivity.java", SignListActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.attendance.activity.SignListActivity", "android.view.View", "v", "", "void"), 0);
    }

    /** The click body, run by the SingleClick aspect. */
    static final void handleClick(SignListActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.sign_exception_range_layout://时间选择
                // Opens the calendar on the current bounds, parsed with the pattern they were
                // formatted with. Its OK result arrives under REQUEST_RANGE_CODE.
                CalendarUI.launchWithDisplayRange(activity,
                        DateUtils.parseDateWithPattern(activity.goDate,
                                "yyyy-MM-dd"),
                        DateUtils.parseDateWithPattern(activity.backDate,
                                "yyyy-MM-dd"), null, null,
                        CalendarConfig.SelectType.MULTI, REQUEST_RANGE_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results change nothing, and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_RANGE_CODE) {
                // The calendar returns the bounds as millisecond longs, hence isstr true.
                loadIntentParams(data, true);
                loadSignRecords();
            } else if (requestCode == detailRequestCode) {
                loadSignRecords();
            }
        }
    }
}
