/*
 * Lets the user pick a traveller for one of four trip flows and hands the choice back to the
 * caller as the "data" extra with RESULT_OK. The static starters put a trip-type code and a
 * user-id string in the Intent. initView reads them, sets the title and attaches the search
 * watcher, and initData then loads up to ten history contacts into historyLv. Typing a non-empty
 * keyword runs queryTripContacts and swaps the history views for searchLv, while clearing the box
 * brings the history back. Adding or editing a person is delegated to AddPassengerActivity, and
 * onActivityResult either forwards its result or refreshes the list on screen.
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

public class CusttomPassengerActivity extends BaseActivity implements View.OnClickListener, PassengerAdapter.PassengerSelectListener {
    
    // 添加乘机人
    public static void startAddPassenger(FragmentActivity fragmentActivity, String flagUserIds, int requestCode) {
        // The starters differ only in the host they start from and in the trip-type code 1001 to
        // 1004, which initView uses to pick the title and to decide whether the title-bar action
        // is offered.
        Intent intent = new Intent(fragmentActivity, CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1001);
        intent.putExtra("flag_user_ids", flagUserIds);
        fragmentActivity.startActivityForResult(intent, requestCode);
    }

    public static void startAddPassengerFromFragment(Fragment fragment, String flagUserIds, int requestCode) {
        // Starting from the Fragment makes the result come back to that Fragment's
        // onActivityResult rather than to its host activity's.
        Intent intent = new Intent(fragment.getContext(), CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1001);
        intent.putExtra("flag_user_ids", flagUserIds);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    // 添加入住人
    public static void startAddResident(BaseActivity activity, String flagUserIds, int requestCode) {
        Intent intent = new Intent(activity, CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1002);
        intent.putExtra("flag_user_ids", flagUserIds);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startAddResidentFromFragment(Fragment activity, String flagUserIds, int requestCode) {
        Intent intent = new Intent(activity.getContext(), CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1002);
        intent.putExtra("flag_user_ids", flagUserIds);
        activity.startActivityForResult(intent, requestCode);
    }
    
    // 更换乘车人
    public static void startChangeDriver(Activity activity, String flagUserIds, int requestCode) {
        Intent intent = new Intent(activity, CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1003);
        intent.putExtra("flag_user_ids", flagUserIds);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startChangeDriverFromFragment(Fragment fragment, String flagUserIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1003);
        intent.putExtra("flag_user_ids", flagUserIds);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    // 添加乘坐人
    public static void startAddRiderFromFragment(Fragment fragment, String flagUserIds, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CusttomPassengerActivity.class);
        intent.putExtra("add_passenger_trip_type", 1004);
        intent.putExtra("flag_user_ids", flagUserIds);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    private int tripType;
    private String userIds;
    private void loadIntentArgs() {
        // 1001 is the fallback when the extra is absent. userIds may be null and is passed
        // unchanged to both queries.
        tripType = getIntent().getIntExtra("add_passenger_trip_type", 1001);
        userIds = getIntent().getStringExtra("flag_user_ids");
    }
    
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.passenger_search_lv)
    ListView searchLv;
    @BindView(R.id.passenger_history_lv)
    ListView historyLv;
    @BindView(R.id.passenger_history_layout)
    LinearLayout historyLayout;

    /**
     * 10001 marks the add-new round trip through AddPassengerActivity, whose result is forwarded
     * to this activity's caller.
     */
    private final int selectRequestCode = 10001;
    /**
     * Evaluates to 10002 and marks the edit round trip, after which the list on screen is reloaded
     * instead of finishing.
     */
    private final int editRequestCode = selectRequestCode + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_passenger);
    }

    @Override
    public void initView() {
        loadIntentArgs();
        
        // Only codes 1001 and 1002 register this activity as the title-bar action listener, so
        // onClick can open the add screen only in those flows; an unknown code leaves the title
        // unset.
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
        // Created here so the list exists before any search runs, because searchPassengers clears
        // and fills it in place and the search adapter keeps this same instance.
        searchResults = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        // getSubscriber closes this dialog when the call ends; onFailed and onError below only
        // hide the history views.
        loadDialog.show();
        ApiManager.getOrgService().getTripHistoryContacts(userIds)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<PassengerBean>>() {
                    @Override
                    public void onSuccess(List<PassengerBean> result) {
                        closeLoadDialog();
                        // Keeps at most the first ten contacts; for example, 14 results keep
                        // positions 0 to 9. subList is a view on result, and historyPassengers is
                        // what the history click listener indexes.
                        if (result != null && result.size() > 10) {
                            historyPassengers = result.subList(0, 10);
                        } else {
                            historyPassengers = result;
                        }
                        // A new adapter is built on every load, so a reload after an edit replaces
                        // the old rows wholesale.
                        historyAdapter = new PassengerAdapter(CusttomPassengerActivity.this, historyPassengers,false,null);
                        // Only flow 1003 shows phone numbers in history rows.
                        if (tripType == 1003) {
                            historyAdapter.setShowMobile(true);
                        } else {
                            historyAdapter.setShowMobile(false);
                        }
                        historyAdapter.setListener(CusttomPassengerActivity.this);
                        historyLv.setAdapter(historyAdapter);
                        historyLv.setOnItemClickListener(new HistoryItemClickListener());
                        
                        // Search results are hidden on every history load, including loads started
                        // from onActivityResult.
                        searchLv.setVisibility(View.GONE);
                        // Visibility is decided from the untrimmed result, which is empty exactly
                        // when the trimmed list is.
                        if (result == null || result.size() <= 0) {
                            historyLv.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                        } else {
                            historyLv.setVisibility(View.VISIBLE);
                            historyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        historyLv.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int code, Throwable msg) {
                        historyLv.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person created through the add flow is passed straight back to this activity's caller
        // in the same Intent, with the keyboard hidden before finishing.
        if (resultCode == Activity.RESULT_OK && requestCode == selectRequestCode) {
            showKeyboard(false);
            setResult(RESULT_OK, data);
            finish();
        }else if (resultCode == Activity.RESULT_OK && requestCode == editRequestCode) {
            // The "or" extra chooses the refresh: true reruns the last keyword search, false
            // reloads the history list.
            if(data.getBooleanExtra("or", false)){
                searchPassengers();
            }else{
                initData();
            }
        }
    }

    @Override
    @SingleClick
    public void onClick(View v){
    	// Only the title-bar action is handled; the new person comes back under selectRequestCode
    	// and is forwarded by onActivityResult.
    	switch (v.getId()){
            case R.id.base_title_action_layout1:
                AddPassengerActivity.startNewPassenger(this, tripType, selectRequestCode);
                break;
            default:
                break;
        }
    }


    /**
     * Holds the trimmed history list. It is null until the first successful load, which the
     * empty-text branch of the watcher checks for.
     */
    private List<PassengerBean> historyPassengers;
    /**
     * Shared with searchAdapter: it is cleared and refilled in place, never replaced, so the
     * adapter shows each new result after notifyDataSetChanged.
     */
    private List<PassengerBean> searchResults;
    private PassengerAdapter historyAdapter;
    private PassengerAdapter searchAdapter;
    @Override
    public void onPassengerSelected(PassengerBean passenger, boolean isShowArrow) {
        // Called back by both adapters. Returning under editRequestCode refreshes either the
        // history or the search list.
        AddPassengerActivity.startEditPassenger(this, tripType, editRequestCode, passenger, isShowArrow);
    }

    /**
     * 点击搜索结果item
     */
    class SearchResultClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes searchResults directly, the same list that backs searchAdapter,
            // so rows and data stay in step.
            PassengerBean result = searchResults.get(position);
            // Rows whose isShow is "001" do nothing on tap; any other row is returned under the
            // "data" key and this screen closes.
            if (!"001".equals(result.getIsShow())) {
                Intent intent = new Intent();
                intent.putExtra("data", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 点击历史list-item
     */
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Unlike the search listener, this one hides the keyboard before returning a row.
            showKeyboard(false);
            PassengerBean result = historyPassengers.get(position);
            if (!"001".equals(result.getIsShow())) {
                Intent intent = new Intent();
                intent.putExtra("data", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * edittext内容监听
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
            // Runs on every edit with no delay, so each keystroke sends its own query; replies
            // that arrive out of date are filtered by isCurrentSearch.
            if(!"".equals(s.toString())){
                // 有输入，搜索
                searchKeyword = s.toString();
                searchPassengers();
            } else{
                // 输入文字为空
                if (historyPassengers == null || historyPassengers.size() <= 0) {
                    // 历史为空显示空白
                    searchLv.setVisibility(View.GONE);
                    // With no history to show, the shared error view switches to its no-data state
                    // instead of leaving the screen blank.
                    dataErrorView.setNodata();
                    historyLayout.setVisibility(View.GONE);
                } else {
                    // 历史不为空
                    searchLv.setVisibility(View.GONE);
                    dataErrorView.hide();
                    historyLayout.setVisibility(View.VISIBLE);
                    historyLv.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Keeps the last non-empty text even after the box is cleared, so an edit return with "or" set
     * searches that keyword again.
     */
    private String searchKeyword;

    private boolean isCurrentSearch(String requestKeyword) {
        // True only while the reply's keyword still equals the box text. For example, typing "li"
        // then "lin" drops a late "li" reply, and a cleared box drops every pending reply so the
        // history view is not overwritten.
        return requestKeyword != null && requestKeyword.equals(searchEdit.getText().toString());
    }

    private void onKeywordSearchFailed(String requestKeyword) {
        if (!isCurrentSearch(requestKeyword)) {
            return;
        }
        // Results are cleared and the adapter is notified so stale rows cannot be tapped. All
        // lists are then hidden and the failure message is shown.
        searchResults.clear();
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        historyLv.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        searchLv.setVisibility(View.GONE);
        dataErrorView.setNoData("搜索失败，请稍后重试");
    }

    private void searchPassengers() {
        // Copied into a final local at request time so each callback checks the text this request
        // searched for, not whatever searchKeyword holds when the reply arrives.
        final String keyword = searchKeyword;
        ApiManager.getOrgService()
                .queryTripContacts(keyword, userIds)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<List<PassengerBean>>() {
                    @Override
                    public void onSuccess(List<PassengerBean> result) {
                        // The loading dialog is closed before the staleness check, so dropped
                        // replies close it too.
                        closeLoadDialog();
                        if (!isCurrentSearch(keyword)) {
                            return;
                        }
                        // Cleared before the empty check so a search with no hits also empties the
                        // list behind searchAdapter.
                        searchResults.clear();
                        if (null == result || result.isEmpty()) {
                            // 没有搜索结果
                            historyLv.setVisibility(View.GONE);
                            searchLv.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                            dataErrorView.setNoData("未搜索到当前人名，请重新输入");
                            
                        } else {
                            searchResults.addAll(result);
                            historyLv.setVisibility(View.GONE);
                            historyLayout.setVisibility(View.GONE);
                            searchLv.setVisibility(View.VISIBLE);
                            dataErrorView.hide();
                            // The adapter is built once; later searches give it the current
                            // keyword and notify it.
                            if (searchAdapter == null) {
                                searchAdapter = new PassengerAdapter(CusttomPassengerActivity.this, searchResults,true,searchKeyword);
                                searchAdapter.setListener(CusttomPassengerActivity.this);
                                searchAdapter.setShowMobile(false);
                                searchLv.setAdapter(searchAdapter);
                                searchLv.setOnItemClickListener(new SearchResultClickListener());
                            } else {
                                searchAdapter.setKeyword(searchKeyword);
                                searchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures and errors share one handler, which applies the same staleness
                        // check as onSuccess.
                        onKeywordSearchFailed(keyword);
                    }

                    @Override
                    public void onError(int code, Throwable error) {
                        onKeywordSearchFailed(keyword);
                    }
                }));
    }
}
