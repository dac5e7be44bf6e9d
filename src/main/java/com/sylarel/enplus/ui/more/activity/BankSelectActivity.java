/*
 * Shows a searchable list of banks fetched from the form service and returns the chosen bank to
 * the caller. initView reads the optional pass-through extras and hooks up the search box and item
 * clicks. initData starts the bank request and subscribes a 500 ms debounced search stream. The
 * loaded list is kept in banks, and typing pushes text into searchSubject so that after a pause
 * filterBanks gives the adapter either the full list or a case-insensitive substring match. A tap
 * looks the bank up by name in the full list, puts it and the pass-through extras into the result
 * intent and finishes the activity.
 */
package com.sylarel.enplus.ui.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ClearableEditText;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.more.adapter.SelectBankAdapter;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 选择银行
 */
public class BankSelectActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    @BindView(R.id.bank_select_content_lv)
    ListView contentLv;

    /**
     * Copied from the starting intent and returned unchanged in the result intent; each may be
     * null.
     */
    private String params;
    private String subListKey;
    private String subListIndex;

    private SelectBankAdapter adapter;

    /**
     * Full unfiltered server list, null until a response arrives; the adapter may show a subset,
     * but findBank always searches this list.
     */
    private List<SelectBankBean> banks;

    /**
     * Receives every search-text change; the debounce in initData lets only text that has been
     * left alone for 500 ms reach filterBanks.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the branch picker, which binds the same three view ids.
        setContentViewId(R.layout.activity_pingying_sort);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("请选择");

        searchEdit.addTextChangedListener(searchTextWatcher);
        contentLv.setOnItemClickListener(new ItemClickListener());

        params = getIntent().getStringExtra("params");
        subListKey = getIntent().getStringExtra("extra_sublist_key");
        subListIndex = getIntent().getStringExtra("extra_sublist_index");
    }

    @Override
    public void initData() {
        super.initData();

        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFormService().getBanks().compose(new BaseDataTransformer<List<SelectBankBean>>())
                        .subscribe(getSubscriber(new ApiCallback<List<SelectBankBean>>() {
                            @Override
                            public void onSuccess(List<SelectBankBean> data) {
                                handleBanks(data);
                            }

                            @Override
                            public void onFailed(int resultCode, String resultMessage) {
                                // On failure or error only the list area is hidden; banks stays
                                // null, so later typing has nothing to filter.
                                rootLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(int errorCode, Throwable throwable) {
                                rootLayout.setVisibility(View.GONE);
                            }
                        }, 2));

        // Example: typing two characters 200 ms apart emits only the two-character text, 500 ms
        // after the second; debounce runs its timer off the main thread, and observeOn brings
        // filterBanks back to the main thread, where the adapter may be changed.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        filterBanks(s);
                    }
                }).subscribe();
    }

    private void filterBanks(String key) {
        // Returns before the list has loaded or when it came back empty, so typing then changes
        // nothing.
        if(banks == null || banks.isEmpty()) return;

        List<SelectBankBean> viewBanks = new ArrayList<>();
        if(TextUtils.isEmpty(key)){
            // An empty key restores the full list; the freshly created ArrayList is discarded.
            viewBanks = banks;
        }else{
            viewBanks.clear();
            for(SelectBankBean bank : banks){
                // Case-insensitive substring match: the key "bank" keeps a name containing "Bank".
                // Upper-casing uses the default locale.
                if(bank.getName().toUpperCase().indexOf(key.toString().toUpperCase()) != -1){
                    viewBanks.add(bank);
                }
            }
        }
        adapter.setBanks(viewBanks);
    }



    private void handleBanks(List<SelectBankBean> data) {
        // Stored before the empty check, so banks may hold an empty list here.
        banks = data;
        if(data == null || data.isEmpty()){
            dataErrorView.setNodata();
            rootLayout.setVisibility(View.GONE);
            return;
        }

        dataErrorView.hide();
        rootLayout.setVisibility(View.VISIBLE);
        // The adapter is created only here, together with a non-empty banks, so filterBanks, which
        // returns early otherwise, always finds it set.
        adapter = new SelectBankAdapter(this, banks);
        contentLv.setAdapter(adapter);
    }


    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input failing isValidInput is edited in place by filterInput, and the cursor is
            // moved to the end because the edit can change the length; the resulting text is then
            // emitted.
            if (!StrUtils.isValidInput(s.toString())) {
                StrUtils.filterInput(s);
                searchEdit.setSelection(s.length());
            }
            //关键字搜索
            searchSubject.onNext(s.toString());
        }
    };

    /**
     * Linear search by exact name; the first match wins, and null is returned when no bank has
     * that name.
     */
    private SelectBankBean findBank(String name){
        for(SelectBankBean bank : banks){
            if(name.equals(bank.getName())){
                return bank;
            }
        }

        return null;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter's current, possibly filtered list, not banks.
            SelectBankBean bank = adapter.getBank(position);
            Intent result = new Intent();
            // The bank is found again by name in the full list, so with duplicate names the first
            // such bank is returned.
            result.putExtra("bank_extra", findBank(bank.getName()));
            if(params != null) result.putExtra("params", params);
            // The sublist key is returned only when an index was passed; a key without an index is
            // dropped.
            if(subListIndex != null){
                result.putExtra("extra_sublist_key", subListKey);
                result.putExtra("extra_sublist_index", subListIndex);
            }
            // The result is set before finishing so that the caller receives it.
            setResult(RESULT_OK, result);
            ActivityStack.getInstance().finishActivity(BankSelectActivity.this);
        }
    }
}
