/*
 * Lists cities fetched from the form service, ordered by initial letter, with a side letter bar
 * for jumping to a section, and returns the tapped city to the caller. initData starts the request
 * and subscribes to the search subject. handleCities stores the beans, turns them into CityItems
 * in buildLetterIndex, and shows them in showCityList. Each edit of the search box is pushed into
 * searchSubject, and after a 500 ms pause the list is filtered by name substring or pinyin prefix.
 * A tap finds the original SelectCityBean by name and returns it with RESULT_OK, along with the
 * params and sublist extras the caller passed in.
 */
package com.sylarel.enplus.ui.more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.common.customview.SideLetterBar;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.adapter.PinyinSortAdapter;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;
import com.sylarel.enplus.ui.more.view.CityItem;
import com.sylarel.enplus.ui.more.view.CityItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class CitySelectActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;
    @BindView(R.id.bank_select_content_lv)
    ListView contentLv;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @BindView(R.id.tv_letter_overlay)
    TextView overlayTv;

    /**
     * The full list built from the response; the search filter reads it, and an empty filter shows
     * it again.
     */
    private List<com.sylarel.enplus.ui.more.view.CityItem> cityItems = new ArrayList<>();
    /**
     * The raw beans from the server, kept so a tapped item can be traced back to the bean returned
     * to the caller.
     */
    private List<SelectCityBean> cities;
    private PinyinSortAdapter cityAdapter;

    /**
     * Carries each search text change; only values emitted after the subscription in initData
     * reach the filter.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();

    /**
     * Caller extras read in initView and echoed back unchanged in the result intent.
     */
    private String params;

    private String sublistKey;
    private String sublistIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_pingying_sort);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("请选择");
        searchEdit.addTextChangedListener(searchWatcher);
        contentLv.setOnItemClickListener(new CityItemClickListener());

        // Any of these may be null when the caller did not set them; the click listener checks
        // before echoing.
        params = getIntent().getStringExtra("params");
        sublistKey = getIntent().getStringExtra("extra_sublist_key");
        sublistIndex = getIntent().getStringExtra("extra_sublist_index");
    }

    @Override
    public void initData() {
        super.initData();
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFormService().getCityList().compose(new BaseDataTransformer<List<SelectCityBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<SelectCityBean>>() {
                    @Override
                    public void onSuccess(List<SelectCityBean> response) {
                        handleCities(response);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // On failure or error the list area is hidden, leaving no list to tap.
                        rootLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        rootLayout.setVisibility(View.GONE);
                    }
                }, 2));
        // Debounce emits a text only after 500 ms without a newer one, so quickly typing "s",
        // "sh", "sha" filters once, for "sha". Results are observed on the main thread because
        // filterCities changes the adapter.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        searchCities(s);
                    }

                    private void searchCities(String s) {
                        filterCities(s);
                    }
                })
                .subscribe();

    }

    /**
     * The beans are stored before the empty check, so an empty response still replaces any earlier
     * list.
     */
    private void handleCities(List<SelectCityBean> cities) {
        this.cities = cities;
        if (cities == null || cities.isEmpty()) {
            dataErrorView.setNodata();
            rootLayout.setVisibility(View.GONE);
            return;
        }
        dataErrorView.hide();
        rootLayout.setVisibility(View.VISIBLE);
        // The letter index must be built before showCityList, which sorts and displays cityItems.
        buildLetterIndex(cities);
        showCityList();
    }

    private void showCityList() {
        rootLayout.setVisibility(View.VISIBLE);
        mLetterBar.setVisibility(View.VISIBLE);
        // Sorting before the adapter is created gives the adapter the same order that letter jumps
        // use.
        Collections.sort(cityItems, new CityItemComparator());
        cityAdapter = new PinyinSortAdapter(this, cityItems);
        contentLv.setAdapter(cityAdapter);
        mLetterBar.setOverlay(overlayTv);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Maps the touched letter to a list position in the adapter and scrolls the list
                // there.
                int position = cityAdapter.getSectionPosition(letter);
                contentLv.setSelection(position);
            }
        });
    }


    /**
     * Copies each bean's name and pinyin into a CityItem. A sort key is set only when the bean's
     * first-letter field is a single uppercase A to Z letter.
     */
    private void buildLetterIndex(List<SelectCityBean> cityBeans) {
        List<String> letters = new ArrayList<>();
        for (SelectCityBean cityBean : cityBeans) {
            CityItem cityItem = new CityItem();
            cityItem.setName(cityBean.getName());
            cityItem.setPinyin(cityBean.getPiny());
            String letter = cityBean.getFletter();
            // matches needs the whole string to fit, so "B" passes while "b", "Bj" or "" do not,
            // and those items get no sort key.
            if (letter.matches("[A-Z]")) {
                cityItem.setSortKey(letter.toUpperCase());
                if (!letters.contains(letter)) {
                    letters.add(letter);
                }
            }
            cityItems.add(cityItem);
        }
        Collections.sort(letters);
    }


    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Illegal characters are removed in place and the cursor is moved to the end; that
            // change fires this watcher again, so the cleaned text is what reaches the subject.
            if (!StrUtils.isLegalInput(s.toString())) {
                StrUtils.filterIllegalChars(s);
                searchEdit.setSelection(s.length());//设置光标在最后
            }
            searchSubject.onNext(s.toString());
        }
    };


    /**
     * Runs on the main thread from the debounced search. It does nothing until the list has been
     * built.
     */
    private void filterCities(String filter) {
        if (cityItems == null || cityItems.isEmpty()) {
            return;
        }
        List<CityItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(filter)) {
            // Uses the master list itself, not a copy, so the sort below reorders cityItems
            // directly.
            items = cityItems;
        } else {
            for (CityItem cityItem : cityItems) {
                // Case-insensitive; the name may contain the filter anywhere, while the pinyin
                // must start with it. With pinyin "shanghai", "SH" or "shang" match but "hai" does
                // not.
                if (cityItem.getName().toUpperCase().indexOf(filter.toString().toUpperCase()) != -1 || cityItem.getPinyin().toUpperCase().startsWith(filter.toString().toUpperCase())) {
                    items.add(cityItem);
                }
            }
        }
        Collections.sort(items, new CityItemComparator());
        // The adapter now holds the filtered items, so click positions resolve against what is on
        // screen.
        cityAdapter.setItems(items);
    }

    /**
     * Linear scan by exact name: the first bean with a matching name wins, and null is returned
     * when no bean matches.
     */
    private SelectCityBean findCityByName(String cityName) {
        for (SelectCityBean city : cities) {
            if (cityName.equals(city.getName())) {
                return city;
            }
        }
        return null;
    }

    class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent data = new Intent();
            // The position refers to the adapter's current, possibly filtered, items, not to
            // cityItems.
            CityItem item = cityAdapter.getItemAt(position);
            data.putExtra("city_extra", findCityByName(item.getName()));
            if (params != null) {
                data.putExtra("params", params);
            }
            // Both sublist extras are sent only when an index was given; the key is sent even if
            // it was null.
            if (sublistIndex != null) {
                data.putExtra("extra_sublist_key", sublistKey);
                data.putExtra("extra_sublist_index", sublistIndex);
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }
}
