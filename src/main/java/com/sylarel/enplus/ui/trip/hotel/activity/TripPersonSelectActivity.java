/*
 * Lets the user pick travellers for a hotel or flight booking and sends them back to the caller as
 * a parcelable list under "data". startForResult passes the options and any preselected
 * passengers. initView reads them and selects each preselected one. initData builds an adapter for
 * the history-contact list and one for server search results, then loads the contacts. The
 * selection is kept in selectedMap (id to bean), shown as avatar views in selectLayout (tracked in
 * selectedViews) and mirrored in each bean's select flag, which the refresh methods recompute from
 * selectedMap. The intent is only read in initView, so initData and the list callbacks see the
 * caller's options only after initView has run.
 */
package com.sylarel.enplus.ui.trip.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.bean.SelectPersonOptions;
import com.sylarel.enplus.ui.common.bean.SelectPersonType;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.MaxWidthHorizontalScrollView;
import com.sylarel.enplus.ui.trip.airplane.activity.AddPassengerActivity;
import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;
import com.sylarel.enplus.ui.trip.hotel.adapter.TripSelectPassengerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TripPersonSelectActivity extends BaseActivity implements View.OnClickListener, ClearableEditText.OnEditChangeDelegate, TripSelectPassengerAdapter.PassengerSelectListener, TripSelectPassengerAdapter.PassengerEditListener {

    private static final String TAG = "TripPersonSelectActivity";

    @BindView(R.id.title_cancel_iv)
    ImageView cancelIv;
    @BindView(R.id.title_sure_iv)
    ImageView sureIv;
    @BindView(R.id.select_person_scroll)
    MaxWidthHorizontalScrollView scrollView;
    @BindView(R.id.select_person_content_lv)
    ListView contentLv;
    @BindView(R.id.select_person_select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.select_person_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.select_person_search_lv)
    protected ListView searchLv;
    @BindView(R.id.title_title_txt)
    protected TextView titleTxt;
    @BindView(R.id.v_title_line)
    protected View vTitleLine;
    @BindView(R.id.iv_add_person)
    ImageView ivAddPerson;
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_root_layout)
    RelativeLayout rootLayout;

    /**
     * Copied from options.getParams() in initData. The value 1001 is handled like an airplane
     * selection and 1002 like a hotel selection, and it is passed on to AddPassengerActivity.
     */
    private int paramType;
    /**
     * Request codes for AddPassengerActivity, told apart in onActivityResult.
     */
    private final int requestAddPassenger = 10001;
    private final int requestEditPassenger = 10002;

    private LayoutInflater inflater;
    /**
     * Replaced in initView by the intent's "extra_options"; this default instance only exists
     * before that.
     */
    protected SelectPersonOptions options = new SelectPersonOptions();
    /**
     * Backing list of contentAdapter: preselected passengers first, then at most ten loaded
     * contacts.
     */
    private List<PassengerBean> contentList = new ArrayList<>();
    private TripSelectPassengerAdapter contentAdapter;
    /**
     * Backing list of searchAdapter. initData replaces it before building the adapter, and later
     * code only clears and refills it, so the adapter and this field keep sharing one instance.
     */
    private List<PassengerBean> searchResultList = new ArrayList<>();
    private TripSelectPassengerAdapter searchAdapter;
    private List<PassengerBean> chosenList = new ArrayList<>();
    /**
     * The current selection keyed by getId(). Insertion order is kept, so confirmSelection returns
     * passengers in the order they were picked.
     */
    protected Map<String, PassengerBean> selectedMap = new LinkedHashMap<>();
    /**
     * Avatar view for each selected id, with the same keys as selectedMap, so an avatar can be
     * removed when its passenger is deselected.
     */
    private Map<String, View> selectedViews = new LinkedHashMap<>();
    private List<PassengerBean> passengerInfoList = new ArrayList<>();
    /**
     * Last term sent to queryTripContacts; requestSearchResults reuses it when an edit asks for a
     * reload.
     */
    private String keyword; // 搜索关键字

    /**
     * Sent back by returnResult; filled by confirmSelection, by a single-select click, or by the
     * add-passenger result.
     */
    private ArrayList<PassengerBean> resultList = new ArrayList<>();

    /**
     * Launches without asking for a result and without a preselected list, so passengerInfoList
     * stays null in initView and nothing is preselected.
     */
    public static void start(Context context, SelectPersonOptions options) {
        Intent intent = new Intent(context, TripPersonSelectActivity.class);
        intent.putExtra("extra_options", options);
        context.startActivity(intent);
    }

    /**
     * Each passenger in arrayList is selected when the screen opens and shown at the top of the
     * list. The caller receives the final selection in its onActivityResult under "data".
     */
    public static void startForResult(Activity activity, SelectPersonOptions options, ArrayList<PassengerBean> arrayList, int requestCall) {
        Intent intent = new Intent(activity, TripPersonSelectActivity.class);
        intent.putExtra("extra_options", options);
        intent.putParcelableArrayListExtra("passenger_info_list", arrayList);
        activity.startActivityForResult(intent, requestCall);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_trip_select_person);
    }

    /**
     * Loads history contacts and rebuilds contentList. Example: with two preselected passengers
     * found among 15 contacts, addPreselected adds those 2 and removes them from members, leaving
     * 13. The first 10 of those are then added, giving 12 rows.
     */
    protected void loadAllPassengers(PassengerBean condition) {
        ApiManager.getOrgService().getTripHistoryContacts("").compose(new BaseDataTransformer<List<PassengerBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PassengerBean>>() {
                    @Override
                    public void onSuccess(List<PassengerBean> result) {
                        onPassengersLoaded(result);
                    }

                    public void onPassengersLoaded(List<PassengerBean> members) {
                        closeLoadDialog();

                        // Cleared first so a reload after an edit does not duplicate rows.
                        contentList.clear();
                        // Must run before the subList step, because it removes matched contacts
                        // from members so they do not appear twice.
                        addPreselected(members);
                        if (members != null) {
                            if (members.size() > 10) {
                                contentList.addAll(members.subList(0, 10));

                            } else {
                                contentList.addAll(members);

                            }
                        }

                        // This path shows the full list, so any search list is hidden.
                        searchLv.setVisibility(View.GONE);

                        // When no rows are left, the list is hidden and the error view is shown in
                        // its place.
                        if (contentList != null && contentList.size() > 0) {
                            contentLv.setVisibility(View.VISIBLE);
                            dataErrorView.hide();

                        } else {
                            contentLv.setVisibility(View.GONE);
                            dataErrorView.setRetryWarn(1006);
                        }
                        // Recomputes every row's flag from selectedMap, so selections made before
                        // the reload, including removals by tapping an avatar, stay visible.
                        refreshContentSelection();
                        contentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the list is hidden and the error view gets the returned code.
                        contentLv.setVisibility(View.GONE);

                        dataErrorView.setRetryWarn(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        contentLv.setVisibility(View.GONE);

                        dataErrorView.setRetryWarn(code);
                    }
                }, 1));

    }

    /**
     * For each passenger passed in by the caller: if it equals a loaded contact (contains and
     * indexOf use equals), the loaded bean is flagged and moved into contentList; otherwise the
     * caller's bean itself is added. Does nothing when there is no preselection or members is
     * null.
     */
    private void addPreselected(List<PassengerBean> members) {
        if (passengerInfoList != null && passengerInfoList.size() > 0 && members != null) {
            for (PassengerBean info : passengerInfoList) {
                if (members.contains(info)) {
                    PassengerBean bean = members.get(members.indexOf(info));
                    bean.setIsSelect(true);
                    contentList.add(bean);
                    // Removing from members here is fine because the loop walks passengerInfoList,
                    // not members.
                    members.remove(bean);
                }else{
                    contentList.add(info);
                }
            }
        }
    }

    /**
     * Stores the key so requestSearchResults can repeat the same query later.
     */
    protected void searchPassengers(String key) {
        keyword = key;
        requestSearchResults();
    }

    private void requestSearchResults() {
        // Sends the keyword along with filterSelect, which initView takes from the options.
        ApiManager.getOrgService().queryTripContacts(keyword,filterSelect).compose(new BaseDataTransformer<List<PassengerBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<PassengerBean>>() {
                    @Override
                    public void onSuccess(List<PassengerBean> result) {
                        onSearchLoaded(result);
                    }

                    public void onSearchLoaded(List<PassengerBean> members) {
                        closeLoadDialog();

                        searchResultList.clear();

                        // With no results both lists are hidden, searchResultList stays empty and
                        // the error view is shown.
                        if (members == null || members.isEmpty() || members.size() == 0) {
                            searchLv.setVisibility(View.GONE);
                            contentLv.setVisibility(View.GONE);

                            dataErrorView.setRetryWarn(1006);

                        } else {
                            // Takes a snapshot of the selected beans; every result that equals one
                            // of them is flagged, so a person picked earlier still shows as ticked
                            // in a new search.
                            List<PassengerBean> selectPerson = new ArrayList<>();
                            for (Map.Entry<String, PassengerBean> entry : selectedMap.entrySet()) {
                                selectPerson.add(entry.getValue());
                            }
                            for (PassengerBean user : members) {
                                if (selectPerson.contains(user)) {
                                    user.setSelect(true);
                                }
                            }
                            searchResultList.addAll(members);

                            // Showing the search list hides the full list; onTextChange with empty
                            // text switches back.
                            contentLv.setVisibility(View.GONE);
                            searchLv.setVisibility(View.VISIBLE);

                            dataErrorView.hide();
                            searchAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the lists are left as they are and only the error view is
                        // updated.
                        dataErrorView.setRetryWarn(code);
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                        dataErrorView.setRetryWarn(code);
                    }
                }, 2));

    }

    @Override
    public void initView() {
        // Both start and startForResult put the options under "extra_options".
        options = (SelectPersonOptions) getIntent().getSerializableExtra("extra_options");
        // Null when the screen was opened with start.
        passengerInfoList = getIntent().getParcelableArrayListExtra("passenger_info_list");
        filterSelect = options.getFilterSelect();
        titlebar.hideTitleBar();
        inflater = getLayoutInflater();
        searchEdit.setOnEditChangeDelegate(this);

        // Runs after inflater is set, because selectPassenger inflates an avatar view for each
        // preselected passenger.
        applyOptions();
    }

    protected void applyOptions() {
        titleTxt.setText(options.getTitle());
        // In single-select mode there is no confirm button; tapping a row returns that passenger
        // at once.
        if (options.isSingleSelect()) {
            sureIv.setVisibility(View.GONE);
        }

        if (passengerInfoList != null && !passengerInfoList.isEmpty()) {
            for (PassengerBean b : passengerInfoList) {
                // Each preselected passenger is flagged, given an avatar and put in selectedMap.
                selectPassenger(b);
            }
        }
    }

    @Override
    public void initData() {
        paramType = (int) options.getParams();
        cancelIv.setVisibility(View.GONE);
        if (options.isHasSelectPerson()) {
            // Only avatars and map entries are restored; the beans' flags are left alone until a
            // refresh recomputes them.
            restoreSelections(options.getSelectPassenger());
        }

        // The adapters wrap the field lists, so changing those lists and then calling
        // notifyDataSetChanged updates the rows. Only the content adapter gets the edit listener,
        // so passengers can be edited from the full list only.
        contentAdapter = new TripSelectPassengerAdapter(this, contentList, false,null, options);
        contentAdapter.setSelectListener(this);
        contentAdapter.setEditListener(this);
        contentLv.setAdapter(contentAdapter);
        contentLv.setOnItemClickListener(new ContentItemClickListener());

        searchResultList = new ArrayList<>();
        searchAdapter = new TripSelectPassengerAdapter(this, searchResultList, false, null,options);
        searchAdapter.setSelectListener(this);
        searchLv.setAdapter(searchAdapter);
        searchLv.setOnItemClickListener(new SearchItemClickListener());

        // Runs last, because its callback calls contentAdapter.notifyDataSetChanged.
        loadAllPassengers(null);
    }

    @OnClick({R.id.iv_add_person, R.id.title_sure_iv, R.id.title_cancel_iv, R.id.title_back_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_person:
                // The result comes back to onActivityResult with requestAddPassenger.
                AddPassengerActivity.startNewPassenger(this, paramType,requestAddPassenger);
                break;
            case R.id.title_sure_iv:
                // With at least one selection, the selection is returned. Otherwise a toast is
                // shown, worded by booking type, with a generic message when neither type matches.
                if (selectedMap.size() > 0) {
                    confirmSelection();
                    return;
                } else {
                    String msg = "至少需要选择一个成员";
                    if (options.getSelectType() == SelectPersonType.HOTEL_SELECT||paramType==1002) {
                        msg = "至少需要选择一个入住人";
                    } else if (options.getSelectType() == SelectPersonType.AIRPOT_SELECT||paramType==1001) {
                        msg = "至少需要选择一个乘机人";
                    }
                    showToast(msg);
                }
                return;
            case R.id.title_back_iv:
            // Back and cancel both finish without setting a result.
            case R.id.title_cancel_iv:
                finish();
                return;
        }
    }

    // 内容列表点击事件
    class ContentItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PassengerBean passenger = contentList.get(position);
            // The age check passes unless this is a flight selection with a Date in params1 and
            // the passenger's age on that date is under 12. Example: a flight with a departure
            // Date and a passenger aged 8 gets the toast, and nothing is selected.
            if ((options.getSelectType() != SelectPersonType.AIRPOT_SELECT&&paramType!=1001) || !(options.getParams1() instanceof Date) || passenger.getAge((Date) options.getParams1()) >= 12) {
                scrollView.fullScroll(MaxWidthHorizontalScrollView.FOCUS_RIGHT);
                // In single-select mode the clicked bean becomes the only result and is returned
                // at once; selectedMap is not used.
                if (options.isSingleSelect()) {
                    resultList.clear();
                    PassengerBean bean = contentList.get(position);
                    bean.setIsSelect(true);
                    resultList.add(bean);
                    returnResult();
                } else {
                    // In multi-select mode the click toggles the passenger, and onPassengerSelect
                    // repeats the age check.
                    onPassengerSelect(contentList.get(position));
                }
            } else {
                showToast("暂不支持预订儿童票和婴儿票");
            }
        }
    }


    // 搜索列表项点击事件
    class SearchItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PassengerBean passenger = searchResultList.get(position);
            // Same rules as the content list, but the avatar strip is not scrolled first.
            if ((options.getSelectType() != SelectPersonType.AIRPOT_SELECT&&paramType!=1001) || !(options.getParams1() instanceof Date) || passenger.getAge((Date) options.getParams1()) >= 12) {
                if (options.isSingleSelect()) {
                    resultList.clear();
                    PassengerBean bean = searchResultList.get(position);
                    bean.setIsSelect(true);
                    resultList.add(bean);
                    returnResult();
                } else {
                    onPassengerSelect(searchResultList.get(position));
                }
            } else {
                showToast("暂不支持预订儿童票和婴儿票");
            }
        }
    }

    private String filterSelect;// 搜索时用于过滤人员

    @Override
    public void onTextChange(String s) {
        LogUtils.log(TAG, "afterTextChanged: ");
        // If the text has not changed, no request is sent. lastKeyword starts as null, so the
        // first call never matches.
        if (s.equals(lastKeyword)) {
            return;
        }

        lastKeyword = s;

        // Cleared text returns to the full list; the flags are refreshed because the selection may
        // have changed during the search.
        if ("".equals(s)) {
            searchResultList.clear();
            dataErrorView.hide();

            searchLv.setVisibility(View.GONE);
            contentLv.setVisibility(View.VISIBLE);
            refreshContentSelection();

        } else {
            // Each non-empty change sends a new request.
            searchPassengers(s);
        }
    }

    private String lastKeyword;

    // 开关选择
    @Override
    public void onPassengerSelect(PassengerBean passenger) {
        // Checked here as well because the adapter's select listener calls this method directly.
        if ((options.getSelectType() == SelectPersonType.AIRPOT_SELECT||paramType==1001) && (options.getParams1() instanceof Date)) {
            // 小于12岁暂不支持预订
            if (passenger.getAge((Date) options.getParams1()) < 12) {
                showToast("暂不支持预订儿童票和婴儿票");
                return;
            }
        }
        // Toggles by the bean's own flag, not by a lookup in selectedMap.
        if (passenger.isSelect()) {
            deselectPassenger(passenger);
        } else {
            // A maximum of zero or less means no limit. Example: with a maximum of 3 and 3 already
            // chosen, a fourth pick shows the flight or hotel message; for any other type it is
            // refused without a message.
            if (options.getSelectMaxNum() > 0 && selectedMap.size() >= options.getSelectMaxNum()) {
                String msg = null;
                if (options.getSelectType() == SelectPersonType.HOTEL_SELECT||paramType==1002) {
                    msg = "已经超过选择房间数哦";
                } else if (options.getSelectType() == SelectPersonType.AIRPOT_SELECT||paramType==1001) {
                    msg = "最多预订三张机票哦";
                }
                if (msg != null) {
                    ToastUtils.show(msg);
                }
            } else {
                selectPassenger(passenger);
            }
        }
        // Refreshes whichever list is visible, judged by whether the search box has text.
        String nameKey = searchEdit.getText().toString().trim();
        TripSelectPassengerAdapter adapter = TextUtils.isEmpty(nameKey) ? contentAdapter : searchAdapter;
        adapter.notifyDataSetChanged();
    }

    // 取消选择人
    private void deselectPassenger(PassengerBean user) {
        // A null user is ignored; the map entry and the avatar are removed by the getId() key.
        if (user != null) {
            user.setSelect(false);
            final String key = user.getId();
            selectedMap.remove(key);
            View view = selectedViews.get(key);
            selectLayout.removeView(view);
            selectedViews.remove(key);
        }
    }

    // 添加选择人
    private void selectPassenger(PassengerBean user) {
        // Flags the bean, then adds the avatar and the map entry under the same getId() key.
        user.setSelect(true);
        addSelectedView(user);
        selectedMap.put(user.getId(), user);

        addToChosen(user);
    }

    // 记录已选过的人
    private void addToChosen(PassengerBean user) {
        chosenList.add(user);
    }

    // 添加已选人
    private void addSelectedView(PassengerBean user) {
        // Inflated without a parent; the tag holds the passenger id so the click handler can find
        // the entries to remove.
        View view = inflater.inflate(R.layout.view_select_person_select_user, null);
        ImageView imageView = view.findViewById(R.id.select_person_select_user_img);
        ImageLoader.loadLetterAvatar(this, user.getUserLogo(), user.getName(), imageView);
        view.setTag(user.getId());
        selectLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an avatar removes the view and the map entry by id, then both lists
                // recompute their flags, which clears the tick on that passenger's rows.
                String id = (String) v.getTag();
                View searchView = selectedViews.get(id);
                selectLayout.removeView(searchView);
                selectedViews.remove(id);
                selectedMap.remove(id);

                refreshSearchSelection();
                refreshContentSelection();
            }
        });
        selectedViews.put(user.getId(), view);
        // Scrolls so the newest avatar is visible.
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    // 从已选里面删除某个人
    protected void updateSelection(PassengerBean user, List<PassengerBean> selectedMembers) {
        // A null list is treated as empty. If user is flagged, each listed member not yet selected
        // is selected, and after the loop user itself is deselected.
        List<PassengerBean> chosenMembers = selectedMembers == null ? new ArrayList<PassengerBean>() : selectedMembers;
        for (PassengerBean chosen : chosenMembers) {
            if (user != null && user.isSelect() && !isSelected(chosen)) {
                selectPassenger(chosen);
            } else {
                user = isSelected(chosen) ? user : user;
            }
        }
        // 已选列表中删除该人
        if (user != null && user.isSelect()) {
            deselectPassenger(user);
        }
    }

    // 刷新常规数据显示
    protected void refreshContentSelection() {
        // With no rows there is nothing to recompute or notify.
        if (contentList == null || contentList.isEmpty()) {
            return;
        }
        for (PassengerBean user : contentList) {
            user.setSelect(isSelected(user));
        }
        contentAdapter.notifyDataSetChanged();
    }

    // 刷新搜索数据显示
    protected void refreshSearchSelection() {
        // With no search results there is nothing to refresh.
        if (searchResultList == null || searchResultList.isEmpty()) {
            return;
        }
        for (PassengerBean user : searchResultList) {
            // Each result's flag is recomputed from selectedMap with equals(), so a removed avatar
            // clears only its own result.
            user.setSelect(isSelected(user));
        }
        searchAdapter.notifyDataSetChanged();
    }

    // 搜索列表中的人一律视为未选中
    private boolean isSelectable(PassengerBean obj) {
        return false;
    }

    // 恢复已选显示
    private void restoreSelections(List<PassengerBean> selectPerson) {
        // Null or empty input is ignored; each bean gets an avatar and a map entry.
        if (selectPerson == null || selectPerson.isEmpty()) {
            return;
        }
        for (PassengerBean user : selectPerson) {
            addSelectedView(user);
            selectedMap.put(user.getId(), user);
        }
    }

    private boolean isSelected(PassengerBean user) {
        // Compares with equals against the values rather than looking up a key, so a different
        // instance of the same passenger from another list still counts as selected.
        for (Map.Entry<String, PassengerBean> entry : selectedMap.entrySet()) {
            if (user.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPassengerEdit(PassengerBean data, boolean b) {
        // The boolean is passed through unchanged; the result comes back with
        // requestEditPassenger.
        AddPassengerActivity.startEditPassenger(this, paramType,requestEditPassenger, data, b);
    }

    protected void confirmSelection() {
        // Appends the selection to resultList in pick order, then returns it.
        for (Map.Entry<String, PassengerBean> entry : selectedMap.entrySet()) {
            resultList.add(entry.getValue());
        }
        returnResult();
    }

    protected ArrayList<PassengerBean> getSelectedPassengers() {
        // Returns a new list of the selected beans, or an empty one when nothing is selected.
        ArrayList<PassengerBean> selectedPassengers = new ArrayList<>();
        if (selectedMap != null) {
            for (Map.Entry<String, PassengerBean> entry : selectedMap.entrySet()) {
                selectedPassengers.add(entry.getValue());
            }
        }

        return selectedPassengers;
    }

    /**
     * Sets RESULT_OK with resultList under "data" and closes the screen.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("data", resultList);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Adding a passenger ends the selection: the current picks and the newly added passengers
        // are returned together in the incoming intent. Example: 2 selected plus 1 added gives 3
        // entries under "data".
        if (resultCode == Activity.RESULT_OK && requestCode == requestAddPassenger) {
            showKeyboard(false);
            for (Map.Entry<String, PassengerBean> entry : selectedMap.entrySet()) {
                resultList.add(entry.getValue());
            }
            ArrayList<PassengerBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("data");
            resultList.addAll(parcelableArrayListExtra);
            data.putParcelableArrayListExtra("data", resultList);
            setResult(RESULT_OK, data);
            finish();

        } else if (resultCode == Activity.RESULT_OK && requestCode == requestEditPassenger) {
            // "or" true means the visible list is reloaded: the full list when the search box is
            // empty, else a new search with the last keyword. Otherwise the edited fields are
            // copied into matching beans by userId, both in the selection and in the list.
            boolean or = data.getBooleanExtra("or", false);
            PassengerBean bean = data.getParcelableExtra("data");
            if (or) {
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    loadAllPassengers(null);
                } else {
                    requestSearchResults();
                }
            } else {
                // Matches by getUserId() rather than by the getId() key of selectedMap.
                for (Map.Entry<String, PassengerBean> entry : selectedMap.entrySet()) {
                    if (entry.getValue().getUserId().equals(bean.getUserId())) {
                        entry.getValue().setName(bean.getName());
                        entry.getValue().setIdType(bean.getIdType());
                        entry.getValue().setIdNumber(bean.getIdNumber());
                        entry.getValue().setBirthDay(bean.getBirthDay());
                        entry.getValue().setMobile(bean.getMobile());
                    }
                }
                int size = contentList.size();
                for (int i = 0; i < size; i++) {
                    if (contentList.get(i).getUserId().equals(bean.getUserId())) {
                        contentList.get(i).setName(bean.getName());
                        contentList.get(i).setIdType(bean.getIdType());
                        contentList.get(i).setIdNumber(bean.getIdNumber());
                        contentList.get(i).setBirthDay(bean.getBirthDay());
                        contentList.get(i).setMobile(bean.getMobile());
                    }
                }
                // Only contentList beans are updated here, so only the content adapter is
                // notified.
                contentAdapter.notifyDataSetChanged();
            }
        }
    }
}
