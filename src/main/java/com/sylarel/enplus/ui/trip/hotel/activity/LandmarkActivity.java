/*
 * Lets the user search for a landmark in a given city and returns the chosen one to the calling
 * activity as a result. Every edit of the search box goes into a PublishSubject, which waits for
 * 500 ms of quiet before performSearch calls searchTips. Answers that no longer match the box are
 * dropped. An empty box shows the history stored for the city instead of results. Picking a row,
 * or pressing Enter to use the typed text as a name, goes through onLandmarkSelected, which may
 * save the landmark to history before it sets the result and finishes.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.more.view.EditTextWithDel;
import com.sylarel.enplus.ui.trip.hotel.adapter.LandmarkAdapter;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;
import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkDataManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class LandmarkActivity extends BaseActivity implements LandmarkAdapter.LandmarkClickListener {
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.landmark_search_et)
    EditTextWithDel searchEt;
    @BindView(R.id.landmark_back_iv)
    ImageView backIv;
    @BindView(R.id.landmark_history_rv)
    RecyclerView historyRv;

    @BindView(R.id.landmark_history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.landmark_search_result_rv)
    RecyclerView searchResultRv;

    //搜索相关
    private LandmarkAdapter historyAdapter, searchAdapter;
    /**
     * Receives each edited query; initData subscribes to it, and onDestroy cancels that
     * subscription.
     */
    private PublishSubject<String> querySubject = PublishSubject.create();
    private Subscription querySubscription;
    private String city, lat, lon;
    /**
     * Key under which the chosen LandmarkBean is put; the caller reads it from the intent passed
     * to onActivityResult with the request code given to start.
     */
    public static String landmarkExtraKey = "extra_landmark";
    public static void start(BaseActivity startActivity, String city, String lat, String lon, int requestCode) {
        Intent intent = new Intent(startActivity, LandmarkActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        startActivity.startActivityForResult(intent, requestCode);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set, so city, lat and lon are already assigned when
        // later setup, such as the history lookup in initData, uses them.
        readIntentExtras();
        setContentViewId(R.layout.activity_landmark);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        searchEt.addTextChangedListener(searchTextWatcher);
        searchEt.setOnKeyListener(enterKeyListener);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Handles Enter only. Enter events with other actions are consumed too, so neither half of the
     * key press reaches default handling. On ACTION_DOWN the keyboard is hidden and invalid
     * characters are cleaned from the box. A bean carrying only the typed name is then returned
     * through onLandmarkSelected, which finishes the activity.
     */
    View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;
                hideKeyboard(searchEt);
                String text = searchEt.getText().toString();
                if (!StrUtils.isValidText(text)) {
                    text = StrUtils.cleanText(text);
                    searchEt.setText(text);
                    searchEt.setSelection(text.length());
                }
                LandmarkBean landmarkBean = new LandmarkBean();
                landmarkBean.setName(searchEt.getText().toString());
                onLandmarkSelected(landmarkBean);
                return true;
            }
            return false;
        }
    };

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Invalid characters are stripped in place and the cursor moves to the end; editing the
        // Editable here fires the watcher again with the cleaned text. The text is then pushed to
        // querySubject on every change, including when the box is emptied.
        @Override
        public void afterTextChanged(Editable editable) {
            if (!StrUtils.isValidText(editable.toString())) {
                StrUtils.cleanEditable(editable);
                searchEt.setSelection(editable.length());
            }
            querySubject.onNext(editable.toString());
        }
    };

    /**
     * Starts the debounced search pipeline, then loads the history for city. debounce passes on a
     * value only after 500 ms with no newer one, so typing "abc" quickly gives a single search for
     * "abc". observeOn moves delivery to the main thread because performSearch touches views, and
     * the empty subscribe() is what makes doOnNext run.
     */
    @Override
    public void initData() {
        super.initData();
        //开启搜索
        querySubscription = querySubject.debounce(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            performSearch(s);
                        }
                    }).subscribe();

        //根据city加载历史记录
        List<LandmarkBean> historyLandmarks = LandmarkDataManager.getHotelLandmarkByCity(city);
        // showHistory leaves the history area as it is when the city has no stored landmarks.
        showHistory(historyLandmarks);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending debounced query from reaching performSearch after the
        // views are gone.
        if (querySubscription != null) {
            querySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @OnClick(R.id.landmark_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.landmark_back_iv:
                finish();
                break;
        }
    }

    /**
     * An empty keyword switches back to the history area and sends no request; otherwise the
     * result list is shown before the request starts.
     */
    private void performSearch(final String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            historyLayout.setVisibility(View.VISIBLE);
            searchResultRv.setVisibility(View.GONE);
            return;
        } else {
            historyLayout.setVisibility(View.GONE);
            searchResultRv.setVisibility(View.VISIBLE);
        }
        loadDialog.show();
        //发起搜索请求
        ApiManager.getOrgService().searchTips(city, keyword, lat, lon)
                .compose(new BaseDataTransformer<List<LandmarkBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<LandmarkBean>>() {

                    @Override
                    public void onSuccess(List<LandmarkBean> result) {
                        // Answers for an older keyword are ignored: if "ab" comes back after the
                        // box reads "abc", nothing changes.
                        if (!keyword.equals(searchEt.getText().toString())) return;
                        // The first non-empty answer builds the adapter, and later answers reuse
                        // it with the new keyword and rows. An empty first answer leaves
                        // searchAdapter null, so the next answer tries again.
                        if (searchAdapter == null) {
                            showSearchResult(result, keyword);
                        } else {
                            searchAdapter.setKeyword(keyword);
                            searchAdapter.replaceBeans(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable throwable) {
                    }
                }));
    }

    private void showHistory(List<LandmarkBean> historyLandmarks) {
        if (historyLandmarks == null || historyLandmarks.isEmpty()) return;
        historyLayout.setVisibility(View.VISIBLE);
        historyRv.setLayoutFrozen(true);
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new LandmarkAdapter(historyLandmarks, this);
        // History rows get an empty keyword, since no query applies to them.
        historyAdapter.setKeyword("");
        historyRv.setAdapter(historyAdapter);
    }

    private void showSearchResult(List<LandmarkBean> searchResult, String keyword) {
        if (searchResult == null || searchResult.isEmpty()) return;
        searchResultRv.setLayoutFrozen(true);
        searchResultRv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new LandmarkAdapter(searchResult, this);
        searchAdapter.setKeyword(keyword);
        searchResultRv.setAdapter(searchAdapter);
    }

    //选中一个地标后，将其传回调用activity
    @Override
    public void onLandmarkSelected(LandmarkBean landmarkBean) {
        // Only beans for which isLocationLandmark is true are stamped with the current time, the
        // city and type "hotel", then saved to history. Any bean is then returned with RESULT_OK,
        // and the activity ends.
        if (landmarkBean.isLocationLandmark()) {
            landmarkBean.setAddOrUpdateTime(System.currentTimeMillis());
            landmarkBean.setCity(city);
            landmarkBean.setType("hotel");
            LandmarkDataManager.saveLandmark(landmarkBean);
        }
        Intent intent = new Intent();
        intent.putExtra(landmarkExtraKey, landmarkBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
