/*
 * Shows a list of attendance exception records for a date range and an optional state code. start
 * passes the range as two date strings; initView reads them into startDate, endDate and the
 * combined dateRange. Every onResume reloads page one from the company service and replaces the
 * list adapter. Tapping the range bar opens a multi-select calendar. Its result comes back as
 * millisecond extras, which readRange converts before the next onResume reloads with the new
 * range. Range clicks go through the SingleClick aspect by way of a join point and closure.
 */
package com.sylarel.enplus.ui.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.sylarel.enplus.ui.attendance.adapter.SignExceptionListAdapter;
import com.sylarel.enplus.ui.attendance.bean.SignDetailBean;
import com.sylarel.enplus.ui.bill.activity.BillActivity;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.activity.CalendarUI;
import com.sylarel.enplus.ui.common.bean.CalendarConfig;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.report_form.been.AttDetailBean;

import java.util.List;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 考勤异常详情列表
 */
public class SignExceptionListActivity extends BaseActivity implements SignExceptionListAdapter.ExceptionItemListener, AdapterView.OnItemClickListener {

    /**
     * Ties the calendar launch in handleRangeClick to the branch in onActivityResult that reads
     * the new range.
     */
    private static final int REQUEST_CODE_CALENDAR = 101;

    @BindView(R.id.sign_exception_list_lv)
    ListView exceptionLv;

    @BindView(R.id.sign_exception_range_layout)
    LinearLayout rangeLayout;

    @BindView(R.id.sign_exception_range_time)
    TextView rangeTv;
    private List<SignDetailBean> exceptionList;
    private SignExceptionListAdapter adapter;

    /**
     * Paging stays fixed at the first page of up to 100 records; neither value changes anywhere in
     * this class.
     */
    private int pageSize = 100;
    private int pageIndex = 1;
    private String dateRange;
    private String startDate;
    private String endDate;
    private String stateCode;
    /**
     * The dates are expected as "yyyy-MM-dd" strings, because initView reads them back without
     * conversion; state may be null, leaving stateCode unset.
     */
    public static void start(Context context, String goDate, String backDate, String state, String title) {
        Intent intent = new Intent(context, SignExceptionListActivity.class);
        intent.putExtra("goDate", goDate);
        intent.putExtra("backDate", backDate);
        intent.putExtra("state", state);
        intent.putExtra("title", title);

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
        // false because start put the dates in as strings rather than milliseconds.
        readRange(getIntent(),false);
        exceptionLv.setOnItemClickListener(this);
    }

    /**
     * When needTransform is true, the extras are longs in milliseconds, as the calendar returns
     * them, and a missing extra falls back to 1. Otherwise they are read as strings. stateCode is
     * only overwritten when the intent carries "state", so a calendar result keeps the earlier
     * state. dateRange joins the two dates with a comma, for example "yyyy-MM-dd,yyyy-MM-dd".
     */
    private void readRange(Intent data,boolean needTransform) {
        if (needTransform) {
            startDate = DateUtils.formatMillis(data.getLongExtra("goDate", 1), "yyyy-MM-dd");
            endDate = DateUtils.formatMillis(data.getLongExtra("backDate", 1), "yyyy-MM-dd");
        } else {
            startDate = data.getStringExtra("goDate");
            endDate = data.getStringExtra("backDate");
        }
        if (data.hasExtra("state")){
            stateCode = data.getStringExtra("state");
        }
        rangeTv.setText(startDate + "到" + endDate);
        dateRange = startDate + "," + endDate;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers a return from the calendar: Android delivers onActivityResult
        // before onResume, so the request already uses the updated dateRange.
        loadExceptions();
    }

    private void loadExceptions() {
        showLoadDialog(LoadDialogType.LOAD);
        // The request takes the range, the state code, the current user's id, a fixed "1" and
        // empty strings for the other filters, plus the page index and size as strings.
        ApiManager.getCompanyService().getAttendanceExceptions(dateRange,stateCode,
                UserSession.getUserInfoOrDefault().getUserId(),
                "","1","","",
                String.valueOf(pageIndex),
                String.valueOf(pageSize),null)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<AttDetailBean>() {
                    @Override
                    public void onSuccess(AttDetailBean result) {
                        handleRecords(result);
                    }

                    // Failures and errors leave the current list and error view as they are.
                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }

                    @Override
                    public void onError(int errCode, Throwable e) {

                    }
                }, 2));
    }

    private void handleRecords(AttDetailBean result) {
        // A null result, null records or an empty list all show the retry warning and return
        // before the adapter is touched.
        if (result == null || result.getRecords() == null || result.getRecords().size() <= 0) {
            dataErrorView.setRetryWarn(1006);
            return;
        }
        this.exceptionList = result.getRecords();
        dataErrorView.hide();
        // A fresh adapter is built on every successful load rather than updating the previous one.
        adapter = new SignExceptionListAdapter(this, exceptionList);
        adapter.setItemClickListener(this);
        exceptionLv.setAdapter(adapter);


    }

    /**
     * Opens the bill detail screen for the record's main id; a null item does nothing.
     */
    @Override
    public void onRecordClick(SignDetailBean item) {
        if (item != null) {
            BillActivity.startDetail(this,item.getMainId());
        }
    }

    /**
     * The body runs only through the SingleClick aspect. The join point built from the shared
     * static part and the click's arguments goes to the aspect inside a closure, and the aspect
     * decides whether handleClick is reached.
     */
    @SingleClick
    @OnClick({R.id.sign_exception_range_layout})
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().arountJoinPoint(new SignExceptionListClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect chain raised, checked exceptions included, so the
            // View-only signature needs no throws clause.
            throw rethrow(throwable);
        }
    }

    /** Rethrows any Throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once in the static block below and shared by every onClick call.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        Factory factory = new Factory("SignExceptionListActivity.java", SignExceptionListActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.attendance.activity.SignExceptionListActivity", "android.view.View", "v", "", "void"), 0);
    }

    /** The click body, run by the SingleClick aspect. */
    static final void handleClick(SignExceptionListActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.sign_exception_range_layout:
                activity.handleRangeClick();
                break;
        }
    }

    /**
     * Opens the calendar with the current range preselected in multi-select mode. Both dates are
     * parsed back from the "yyyy-MM-dd" form that readRange stores.
     */
    private void handleRangeClick() {
        CalendarUI.launchWithDisplayRange(this, DateUtils.parseDateWithPattern(startDate, "yyyy-MM-dd"),
                DateUtils.parseDateWithPattern(endDate, "yyyy-MM-dd"), null,
                null, CalendarConfig.SelectType.MULTI, REQUEST_CODE_CALENDAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled calendar leaves the range unchanged, although onResume still reloads with
        // it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CALENDAR:
                    readRange(data,true);
                    break;
            }
        }
    }

    /**
     * Row clicks are handled through the adapter's onRecordClick instead; this list callback does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Maps a state code to a type string, defaulting to "1": for example "9" gives "3" and a null
     * stateCode gives "1".
     */
    private String mapStateToType() {
        if ("14".equals(stateCode)) {
            return "2";
        } else if ("9".equals(stateCode)) {
            return "3";
        } else if ("16".equals(stateCode)) {
            return "4";
        } else if ("15".equals(stateCode)) {
            return "5";
        }
        return "1";
    }
}
