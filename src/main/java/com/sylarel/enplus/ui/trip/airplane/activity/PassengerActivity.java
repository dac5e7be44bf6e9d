/*
 * Lets the user pick a person for a trip. initView reads tripType and userIds from the launch
 * intent, and initData, which relies on both, loads history contacts for those ids and lists at
 * most ten; typing swaps in keyword results from queryTripContacts and clearing the text brings
 * the history back. Tapping a row returns its PassengerBean under "data" with RESULT_OK, while the
 * adapters' select callback and the title action open AddPassengerActivity, whose result either
 * closes this screen or refreshes a list. Each search response is applied only if its keyword
 * still equals the search text.
 */
package com.sylarel.enplus.ui.trip.airplane.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.trip.airplane.adapter.PassengerAdapter;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘机人和入住人页面
 */
public class PassengerActivity extends BaseActivity implements View.OnClickListener,PassengerAdapter.PassengerSelectListener{

    /**
     * Filled by PassengerActivity_ViewBinding, which throws if any of these view ids is missing
     * from the layout.
     */
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.passenger_search_lv)
    ListView searchLv;
    @BindView(R.id.passenger_history_lv)
    ListView historyLv;
    @BindView(R.id.passenger_history_layout)
    LinearLayout historyLayout;

    /**
     * 当前要添加的人的类型，1001为乘机人，1002为入住人，1003为更换乘车人，1004为乘坐人
     */
    private int tripType;
    /**
     * Request code for AddPassengerActivity in new-person mode; a RESULT_OK answer to it is
     * forwarded to this screen's caller.
     */
    private final int addPassengerRequestCode = 10001;
    /**
     * Request code for AddPassengerActivity in edit mode; a RESULT_OK answer to it refreshes the
     * search results or the history instead of closing.
     */
    private final int editPassengerRequestCode = 10002;
    /**
     * Ids from the caller, sent with both the history query and every keyword search.
     */
    private String userIds;


    /**
     * Each launcher stores a tripType code (1001 here) and the caller's userIds, then starts for
     * result so the chosen person comes back to the starting Activity or Fragment with the given
     * requestCode.
     */
    public static void launchForAddPassenger(FragmentActivity fragmentActivity, String userIds, int requestCode) {
        Intent intent = new Intent(fragmentActivity, PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1001);
        intent.putExtra("flag_user_ids", userIds);
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variants start through the fragment, so the fragment's own onActivityResult
     * receives the chosen person rather than the host activity's.
     */
    public static void launchForAddPassengerFragment(Fragment fragment, String userIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1001);
        intent.putExtra("flag_user_ids", userIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void launchForAddOccupant(BaseActivity activity, String userIds, int requestCode) {
        Intent intent = new Intent(activity, PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1002);
        intent.putExtra("flag_user_ids", userIds);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void launchForAddOccupantFragment(Fragment fragment, String userIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1002);
        intent.putExtra("flag_user_ids", userIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Change-driver mode (1003) gets no add action in the title and shows mobile numbers in both
     * lists.
     */
    public static void launchForChangeDriver(Activity activity, String userIds, int requestCode) {
        Intent intent = new Intent(activity, PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1003);
        intent.putExtra("flag_user_ids", userIds);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchForChangeDriverFragment(Fragment fragment, String userIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1003);
        intent.putExtra("flag_user_ids", userIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Rider mode (1004) has only a Fragment launcher; like 1003 it gets no add action in the
     * title.
     */
    public static void launchForAddRiderFragment(Fragment fragment, String userIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), PassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1004);
        intent.putExtra("flag_user_ids", userIds);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 加载页面跳转参数
     */
    private void loadIntentParams() {
        // A missing extra defaults to 1001, so the screen then behaves as the add-passenger page.
        tripType = getIntent().getIntExtra("add_passenger_trip_type", 1001);
        // May be null when the caller passed null; it is sent to the service unchanged.
        userIds = getIntent().getStringExtra("flag_user_ids");
    }

    /**
     * Latest non-empty search text; searchPassengers sends it and captures it per request.
     */
    private String keyword;

    /**
     * Added to searchEdit in initView; only afterTextChanged does any work.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text runs a new search per keystroke, with no debounce, so several
            // requests can be in flight; only the answer matching the current text updates the list.
            if (!"".equals(s.toString())) {
                keyword = s.toString();
                searchPassengers();
            } else {
                // Empty text shows the history list if one was loaded with rows, else the no-data
                // view. historyList stays null until the history request succeeds.
                if (historyList != null && historyList.size() > 0) {
                    searchLv.setVisibility(View.GONE);
                    dataErrorView.hide();
                    historyLayout.setVisibility(View.VISIBLE);
                    historyLv.setVisibility(View.VISIBLE);
                } else {
                    searchLv.setVisibility(View.GONE);
                    dataErrorView.setNodata();
                    historyLayout.setVisibility(View.GONE);
                    historyLv.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * 历史人物
     */
    private List<PassengerBean> historyList;
    /**
     * Created once in initView and afterwards only cleared and refilled, because searchAdapter
     * keeps this same list object and must see each new result.
     */
    private List<PassengerBean> searchResults;
    private PassengerAdapter historyAdapter;
    private PassengerAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_passenger);
    }

    @Override
    public void initView() {
        loadIntentParams();
        // tripType picks the title; only 1001 and 1002 get the title action whose click reaches
        // onClick.
        if (tripType == 1001) {
            titlebar.setMainTitle("添加乘机人");
            titlebar.setAction1("a00_01_yc_tj", this);
        } else if (tripType == 1002) {
            titlebar.setMainTitle("添加入住人");
            titlebar.setAction1("a00_01_yc_tj", this);
        } else if (tripType == 1003) {
            titlebar.setMainTitle("更换乘车人");
        } else if (tripType == 1004) {
            titlebar.setMainTitle("添加乘坐人");
        }
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchResults = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is closed in onPassengersLoaded; search responses also call closeLoadDialog.
        loadDialog.show();
        ApiManager.getOrgService().getTripHistoryContacts(userIds)
                .compose(new BaseDataTransformer<List<PassengerBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PassengerBean>>(){
                    @Override
                    public void onSuccess(List<PassengerBean> data) {
                        onPassengersLoaded(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        historyLv.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        historyLv.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    }

                    public void onPassengersLoaded(List<PassengerBean> data) {
                        closeLoadDialog();
                        // Caps the history at ten rows: 15 contacts keep the first ten as a
                        // subList view of data, while 7 contacts stay as given.
                        if (data != null && data.size() > 10) {
                            historyList = data.subList(0, 10);
                        } else {
                            historyList = data;
                        }
                        // A fresh history adapter is built on every load, so a reload after an
                        // edit replaces the old adapter and its data.
                        historyAdapter = new PassengerAdapter(PassengerActivity.this, historyList, false ,null);
                        // Mobile numbers are shown only in change-driver mode (1003).
                        if (tripType == 1003) {
                            historyAdapter.setShowMobile(true);
                        } else {
                            historyAdapter.setShowMobile(false);
                        }
                        historyAdapter.setListener(PassengerActivity.this);
                        historyLv.setAdapter(historyAdapter);
                        historyLv.setOnItemClickListener(new HistoryItemClickListener());
                        searchLv.setVisibility(View.GONE);
                        if (data != null && data.size() > 0) {
                            historyLv.setVisibility(View.VISIBLE);
                            historyLayout.setVisibility(View.VISIBLE);
                        } else {
                            historyLv.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person created in AddPassengerActivity is passed to this screen's caller in the same
        // Intent, and this screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == addPassengerRequestCode) {
            showKeyboard(false);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == editPassengerRequestCode) {
            // The edit result's "or" flag chooses what to refresh: true reruns the search for the
            // current keyword, false reloads the history and shows the loading dialog again.
            boolean or = data.getBooleanExtra("or", false);
            if (or) {
                searchPassengers();
            } else {
                initData();
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the title's first action is handled; it opens AddPassengerActivity for a new person
        // with the current tripType.
        if (v.getId() == R.id.base_title_action_layout1) {
            AddPassengerActivity.startNewPassenger(this, tripType, addPassengerRequestCode);
        }
    }

    /**
     * Positions index historyList, the capped list the history adapter shows.
     */
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showKeyboard(false);
            PassengerBean passengerBean = historyList.get(position);
            // Rows whose isShow is "001" do nothing on tap; any other row is returned as the
            // result under "data" and the screen closes.
            if (!"001".equals(passengerBean.getIsShow())) {
                Intent intent = new Intent();
                intent.putExtra("data", passengerBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    class SearchItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PassengerBean passengerBean = searchResults.get(position);
            // Same rule as the history list, applied to searchResults; unlike the history tap, the
            // keyboard is not hidden first.
            if (!"001".equals(passengerBean.getIsShow())) {
                Intent intent = new Intent();
                intent.putExtra("data", passengerBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Called through either adapter's listener; opens AddPassengerActivity to edit that person,
     * and the outcome returns under editPassengerRequestCode.
     */
    @Override
    public void onPassengerSelected(PassengerBean passenger, boolean fromSearch) {
        AddPassengerActivity.startEditPassenger(this, tripType, editPassengerRequestCode, passenger, fromSearch);
    }

    /**
     * 根据关键字搜索乘机人或入住人
     */
    private void searchPassengers() {
        // The keyword at send time is captured so a late response can be checked against the
        // current text: with "zh" sent and then "zha" typed, the "zh" answer fails isCurrentSearch
        // and is dropped.
        final String requestKeyword = keyword;
        ApiManager.getOrgService().queryTripContacts(keyword, userIds)
                .compose(new BaseDataTransformer<List<PassengerBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PassengerBean>>(){
                    @Override
                    public void onSuccess(List<PassengerBean> data) {
                        onKeywordPassengersLoaded(data);
                    }

                    public void onKeywordPassengersLoaded(List<PassengerBean> data) {
                        // The dialog is closed before the staleness check, so even a dropped
                        // response dismisses it.
                        closeLoadDialog();
                        if (!isCurrentSearch(requestKeyword)) {
                            return;
                        }
                        searchResults.clear();
                        if(data !=null && !data.isEmpty()) {
                            searchResults.addAll(data);
                            historyLv.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            // The adapter and its click listener are set up on the first non-empty
                            // result only; later results just pass the new keyword to it and
                            // notify.
                            if (searchAdapter == null) {
                                searchAdapter = new PassengerAdapter(PassengerActivity.this, searchResults, true, keyword);
                                searchAdapter.setListener(PassengerActivity.this);
                                if (tripType == 1003) {
                                    searchAdapter.setShowMobile(true);
                                } else {
                                    searchAdapter.setShowMobile(false);
                                }
                                searchLv.setAdapter(searchAdapter);
                                searchLv.setOnItemClickListener(new SearchItemClickListener());
                            } else {
                                searchAdapter.setKeyword(keyword);
                                searchAdapter.notifyDataSetChanged();
                            }
                        }else {
                            // An empty or null result hides both lists and shows a no-match
                            // message.
                            historyLv.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.GONE);
                            dataErrorView.setNoData("未搜索到当前人名，请重新输入");
                        }
                    }

                    // Errors and failures clear the previous results and show a message.
                    @Override
                    public void onError(int code, Throwable e) {
                        onKeywordSearchFailed(requestKeyword);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onKeywordSearchFailed(requestKeyword);
                    }
                }));
    }

    /**
     * A response counts as current only if its captured keyword equals the search box text
     * exactly. After the box is cleared every pending response is dropped, since keyword is only
     * set from non-empty text. A null keyword, as when an edit result reruns the search before any
     * typing, is never current.
     */
    private boolean isCurrentSearch(String requestKeyword) {
        return requestKeyword != null && requestKeyword.equals(searchEdit.getText().toString());
    }

    /**
     * Stale failures are ignored just like stale successes; notifying the adapter after clearing
     * keeps the hidden list in step with its emptied data.
     */
    private void onKeywordSearchFailed(String requestKeyword) {
        if (!isCurrentSearch(requestKeyword)) {
            return;
        }
        searchResults.clear();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        historyLv.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        searchLv.setVisibility(View.GONE);
        dataErrorView.setNoData("搜索失败，请稍后重试");
    }
}
