/*
 * Lets the user search flights by keyword for a chosen departure date and returns the picked
 * flight to the caller. The date and the result key arrive as start extras. Typed text passes from
 * a TextWatcher into a PublishSubject, which is debounced and drives searchFlights, whose results
 * fill the RecyclerView adapter. Tapping a flight returns it under the caller's key and closes the
 * screen, while tapping the date label opens a dialog that replaces flightDate and redraws the
 * label. The debounced subscription is created in initData and released in onDestroy.
 */
package com.sylarel.enplus.ui.trip.car_rental.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.trip.car_rental.adapter.FlightInfoAdapter;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightInfoBean;
import com.sylarel.enplus.ui.trip.car_rental.bean.FlightTimeBean;
import com.sylarel.enplus.ui.trip.car_rental.widget.FlightTimeDialog;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class FlightInfoActivity extends BaseActivity implements FlightInfoAdapter.FlightClickListener {
    /**
     * Sends the departure date as a Serializable extra, plus the name under which the chosen
     * flight should come back; the result reaches the caller's onActivityResult with requestCode.
     */
    public static void start(BaseActivity activity, Date date, int requestCode, String extraName) {
        Intent intent = new Intent(activity, FlightInfoActivity.class);
        intent.putExtra("flightDate",date);
        intent.putExtra("mExtraName",extraName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Departure date used both for the label and for the search query; replaced whenever the time
     * dialog reports a new selection.
     */
    private Date flightDate;
    /**
     * Extra name supplied by the caller; onFlightClick stores the selected flight under it.
     */
    private String extraKey;
    /**
     * Created on the first tap of the date label and reused after that.
     */
    private FlightTimeDialog timeDialog;
    @BindView(R.id.flight_info_time_tv)
    TextView timeTv;
    @BindView(R.id.flight_info_search_et)
    EditText searchEt;
    @BindView(R.id.flight_info_content_rv)
    RecyclerView contentRv;
    /**
     * Null until the first results arrive; showFlights creates it once and afterwards only swaps
     * its data.
     */
    private FlightInfoAdapter flightAdapter;

    /**
     * Runs in onCreate ahead of setContentViewId, so flightDate and extraKey are already set when
     * the views read them.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        flightDate = (Date) intent.getSerializableExtra("flightDate");
        extraKey = intent.getStringExtra("mExtraName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentViewId(R.layout.activity_flight_info);
    }

    @Override
    protected void onDestroy() {
        // Stops the debounced pipeline so no search starts after the screen is gone; the null
        // check covers destruction before initData created it.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("航班信息");
        timeTv.setText(buildTimeText());
        // Every edit goes through searchWatcher, which feeds searchSubject.
        searchEt.addTextChangedListener(searchWatcher);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The label is the formatted date, two spaces, the weekday in the highlight color, two spaces,
     * then a fixed note. The span covers the weekday from 0 to its length, and EXCLUSIVE_EXCLUSIVE
     * keeps the color from spreading onto text appended after it.
     */
    private SpannableStringBuilder buildTimeText(){
        SpannableStringBuilder builder= new SpannableStringBuilder();
        String countDate = DateUtils.getChineseWeekday(flightDate);
        SpannableString day_str = new SpannableString(countDate);
        day_str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4068a6)), 0, countDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(DateUtils.formatDate(flightDate, "yyyy年MM月dd日"))
                .append("  ")
                .append(day_str)
                .append("  ")
                .append("（当地起飞时间）");
        return builder;
    }

    @Override
    public void initData() {
        super.initData();
        // debounce passes a keyword on only after 500 ms with no newer one, so quickly typing
        // CA123 gives one search for CA123 rather than one per key. searchFlights is then called
        // on the main thread.
        searchSubscription = searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        searchFlights(keyword);
                    }
                })
                .subscribe();
    }

    private void searchFlights(String keyword){
        // Queries with the keyword and the departure date in yyyy-MM-dd form. Success hands the
        // list to showFlights; failures and errors leave the current list as it is.
        ApiManager.getOrgService()
                .searchFlysByParams(keyword, DateUtils.formatDate(flightDate,"yyyy-MM-dd"), 200)
                .compose(new BaseDataTransformer<List<FlightInfoBean>>())
                .subscribe(getSubscriber(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        showFlights((List<FlightInfoBean>)data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable t) {
                    }
                },0));
    }

    /**
     * On the first results the adapter is built with this activity as its click listener and
     * attached to the view.
     */
    private void showFlights(List<FlightInfoBean> flightList){
        if (flightAdapter == null){
            flightAdapter = new FlightInfoAdapter(this,flightList);
            flightAdapter.setListener(this);
            contentRv.setAdapter(flightAdapter);
        }else {
            flightAdapter.setFlights(flightList);
        }
    }

    /**
     * Asks the input method to show the soft keyboard for the window's decor view with
     * SHOW_FORCED; this runs on every edit that leaves three or more characters.
     */
    public void showKeyboard2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.showSoftInput(getWindow().getDecorView(), InputMethodManager.SHOW_FORCED);
        //显示软键盘
    }

    /**
     * Carries keywords from searchWatcher to the pipeline built in initData. A PublishSubject
     * keeps no backlog, so keywords pushed before that subscription exists are not delivered.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();
    private Subscription searchSubscription;
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Strips characters StrUtils rejects and moves the cursor to the end. Changing the
            // Editable here re-enters afterTextChanged with the cleaned text.
            if (!StrUtils.isValidInput(editable.toString())) {
                StrUtils.removeInvalidChars(editable);
                searchEt.setSelection(editable.length());
            }
            // Only three or more characters trigger a search. Typing CA1 emits CA1, while deleting
            // back to CA clears the shown flights instead of searching.
            if (editable.length() > 2){
                showKeyboard2();
                searchSubject.onNext(editable.toString());
            }else {
                if (flightAdapter != null){
                    flightAdapter.setFlights(null);
                }
            }
        }
    };

    /**
     * Returns the tapped flight under the caller's extraKey with RESULT_OK, then closes the
     * screen.
     */
    @Override
    public void onFlightClick(FlightInfoBean flightInfo) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, flightInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog's listener replaces flightDate and rebuilds the label. The next search uses the
     * new date, but results already shown are not reloaded.
     */
    @OnClick(R.id.flight_info_time_tv)
    public void onViewClicked() {
        if (timeDialog == null){
            timeDialog = new FlightTimeDialog(this);
            timeDialog.setListener(new FlightTimeDialog.TimeSelectListener() {
                @Override
                public void onTimeSelected(FlightTimeBean time) {
                    flightDate = time.getTime();
                    timeTv.setText(buildTimeText());
                }
            });
        }
        timeDialog.show();
    }
}
