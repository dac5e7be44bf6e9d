/*
 * Lists the branches of a chosen bank in a chosen city, lets the user narrow them by search and
 * returns the tapped branch. initView reads the bank, the city and the pass-through extras from
 * the intent. initData uses the bank id and city code to request the branches and subscribes a 500
 * ms debounced search stream. Loaded branches are kept in branchBanks and the adapter, and
 * filterBranchBanks swaps the adapter's rows for a case-insensitive match on bank name. A tap
 * returns the adapter's branch object with the pass-through extras and finishes the activity.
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
import com.sylarel.enplus.ui.more.adapter.BranchBankAdapter;
import com.sylarel.enplus.ui.more.bean.BranchBankBean;
import com.sylarel.enplus.ui.more.bean.SelectBankBean;
import com.sylarel.enplus.ui.more.bean.SelectCityBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 选择支行
 */
public class BranchBankActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.common_search_edit)
    ClearableEditText searchEdit;

    @BindView(R.id.bank_select_content_lv)
    ListView contentLv;

    /**
     * Copied from the starting intent and echoed unchanged in the result; each may be null.
     */
    private String params;
    private String subListKey;
    private String subListIndex;

    private BranchBankAdapter adapter;
    /**
     * Read from bank_extra and city_extra; initData dereferences both, so the starting intent must
     * carry them.
     */
    private SelectBankBean selectedBank;
    private SelectCityBean selectedCity;

    /**
     * Set only when a non-empty response arrives, and together with adapter.
     */
    private List<BranchBankBean> branchBanks;


    /**
     * Each text change goes in here; only text left unchanged for 500 ms reaches
     * filterBranchBanks.
     */
    private PublishSubject<String> searchSubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_pingying_sort);
    }

    @Override
    public void initView() {
        titlebar.setMainTitle("请选择");

        if(getIntent() != null){
            selectedBank = getIntent().getParcelableExtra("bank_extra");
            selectedCity = getIntent().getParcelableExtra("city_extra");

            params = getIntent().getStringExtra("params");
            subListKey = getIntent().getStringExtra("extra_sublist_key");
            subListIndex = getIntent().getStringExtra("extra_sublist_index");
        }

        searchEdit.addTextChangedListener(searchTextWatcher);
        contentLv.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void initData() {
        super.initData();

        // The bank id and city code select which branches the server returns.
        loadBranchBanks(selectedBank.getId(), selectedCity.getCode());

        // The debounce timer runs off the main thread, and observeOn moves filterBranchBanks back
        // onto it so the adapter is changed there.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        filterBranchBanks(s);
                    }
                }).subscribe();
    }

    /**
     * Shows the loading dialog and requests the branches; success goes to handleBranchBanks, while
     * failure or error only hides the list.
     */
    private void loadBranchBanks(String bankId, String cityCode) {
        showLoadDialog(LoadDialogType.LOAD);
        ApiManager.getFormService().getBranchBanks(bankId, cityCode).compose(new BaseDataTransformer<List<BranchBankBean>>())
                        .subscribe(getSubscriber(new ApiCallback<List<BranchBankBean>>() {
                            @Override
                            public void onSuccess(List<BranchBankBean> data) {
                                handleBranchBanks(data);
                            }

                            @Override
                            public void onFailed(int resultCode, String resultMessage) {
                                rootLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(int errorCode, Throwable throwable) {
                                rootLayout.setVisibility(View.GONE);
                            }
                        }, 2));

    }

    private void handleBranchBanks(List<BranchBankBean> data) {
        // A null or empty response hides the list and shows no-data, leaving branchBanks and the
        // adapter unchanged.
        if(data == null || data.isEmpty()){
            rootLayout.setVisibility(View.GONE);
            dataErrorView.setNodata();
            return;
        }

        dataErrorView.hide();
        rootLayout.setVisibility(View.VISIBLE);
        // Setting branchBanks and adapter together means filterBranchBanks, which returns early
        // when branchBanks is null or empty, never reaches a null adapter.
        branchBanks = data;
        adapter = new BranchBankAdapter(this, branchBanks);
        contentLv.setAdapter(adapter);
    }


    private void filterBranchBanks(String key) {
        if(branchBanks == null || branchBanks.isEmpty()) return;

        List<BranchBankBean> views = new ArrayList<>();
        if(TextUtils.isEmpty(key)){
            // An empty key restores every branch, and the new ArrayList is dropped.
            views = branchBanks;
        }else{
            views.clear();
            for(BranchBankBean bank : branchBanks){
                // The match is on getBankName, a case-insensitive substring: the key "abc" keeps a
                // name containing "ABC".
                if(bank.getBankName().toUpperCase().indexOf(key.toString().toUpperCase()) != -1){
                    views.add(bank);
                }
            }
        }
        adapter.setBranchBanks(views);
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
            // Invalid input is edited in place and the cursor moved to the end before the text is
            // emitted for search.
            if (!StrUtils.isValidInput(s.toString())) {
                StrUtils.filterInput(s);
                searchEdit.setSelection(s.length());
            }
            //关键字搜索
            searchSubject.onNext(s.toString());
        }
    };


    class ItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taken from the adapter's current rows, so position matches what is on screen even
            // after filtering; the object is returned as is.
            BranchBankBean target = adapter.getBranchBank(position);
            Intent intent = new Intent();
            intent.putExtra("branch_bank_extra", target);
            if(params != null) intent.putExtra("params", params);
            // The sublist key goes back only when an index was passed.
            if(subListIndex != null){
                intent.putExtra("extra_sublist_key", subListKey);
                intent.putExtra("extra_sublist_index", subListIndex);
            }
            // The result is set before finishing so that the caller receives it.
            setResult(RESULT_OK, intent);

            ActivityStack.getInstance().finishActivity(BranchBankActivity.this);
        }

    }


}
