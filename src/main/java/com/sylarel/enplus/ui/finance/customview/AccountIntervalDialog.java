/*
 * Bottom-anchored dialog that fetches the interval beans for one account, keeps only the periods
 * passed in, and lists them in a RecyclerView so one can be picked. The constructor parses the
 * params map. onCreate binds the view, sizes the window and starts the request. The response flows
 * through applyData into bindAdapter. A tap returns through onValueSelected, which hands the
 * bean's name or year to the caller's callback and closes the dialog. The byName flag, fixed at
 * construction, picks both the service call and the forwarded value.
 */
package com.sylarel.enplus.ui.finance.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.finance.adapter.IntervalDialogAdapter;
import com.sylarel.enplus.ui.finance.bean.AccountIntervalBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 功能详述：区间选择弹窗
 */
public class AccountIntervalDialog extends Dialog implements ValueSelectedCallback<AccountIntervalBean>{

    @BindView(R.id.dialog_interval_rv)
    RecyclerView intervalRv;

    private List<AccountIntervalBean> intervalList;
    /**
     * Period ids the caller already chose; when empty, no filtering happens and every fetched bean
     * is listed.
     */
    private List<String> selectedRanges;
    private IntervalDialogAdapter adapter;
    /**
     * Read only when the adapter is built after data arrives; a later call does not reach an
     * adapter that already exists.
     */
    private String selectedValue;
    /**
     * Raw type, but setCallback only accepts a String callback, matching the name or year values
     * forwarded.
     */
    private ValueSelectedCallback callback;

    protected final Context context;

    public AccountIntervalDialog(@NonNull Context context,Map<String,Object> params) {
        this(context,params,false);
    }

    /**
     * @param isByAccountName 是否是按科目名称统计
     */
    public AccountIntervalDialog(@NonNull Context context,Map<String,Object> params, boolean isByAccountName) {
        super(context,R.style.BaseDialog);
        this.byName = isByAccountName;
        intervalList = new ArrayList<>();
        selectedRanges = new ArrayList<>();
        this.context = context;
        if(params != null) {
            accountId = StrUtils.toText(params.get("accountId"));
            String accountingPeriodRange = StrUtils.toText(params.get("accountingPeriodRange"));
            // A null map, blank or missing value leaves the list empty. A comma list such as
            // "2019,2020" becomes two entries with no trimming, so "a, b" yields "a" and " b".
            // split also drops trailing empty pieces.
            if (null == accountingPeriodRange || StrUtils.isBlank(accountingPeriodRange)) {
                //没有已选中的

            } else if (accountingPeriodRange.contains(",")) {
                //逗号分隔
                String[] periods = accountingPeriodRange.split(",");
                if (periods != null) {
                    selectedRanges.addAll(Arrays.asList(periods));
                }
            } else {
                selectedRanges.add(accountingPeriodRange);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_account_interval,null));
        // Must follow setContentView, because the binding looks up dialog_interval_rv in the
        // inflated content; intervalRv is null until then.
        ButterKnife.bind(this);
        setupWindow();
        loadIntervals();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.CommonDialogWindow);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private String accountId;
    private boolean byName;

    private void loadIntervals() {

        // Both calls take the same accountId and fixed code; only the endpoint differs by byName.
        Observable<BaseData<List<AccountIntervalBean>>> observable = byName ?
                ApiManager.getTaskService().getAccountTimes(accountId,"001"):
                ApiManager.getTaskService().getAccountIntervals(accountId,"001");
        // Completion is ignored; on failure the error is shown and the dialog closes.
        observable
                .compose(new BaseDataTransformer<>())
                .subscribe(new Subscriber<BaseData<List<AccountIntervalBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT).show();
                        // On failure the message is shown and the dialog closes rather than
                        // staying open with no list.
                        dismiss();
                    }

                    @Override
                    public void onNext(BaseData<List<AccountIntervalBean>> baseData) {
                        applyData(baseData);
                    }
                });
    }



    private void applyData(BaseData<List<AccountIntervalBean>> baseData) {
        // Cleared first so a repeated response replaces the list rather than appending to it. On a
        // null body or payload the method returns before bindAdapter, so no adapter is attached.
        intervalList.clear();
        if(null == baseData || null == baseData.getRspData()) {
            return;
        }
        for(AccountIntervalBean bean : baseData.getRspData()) {
            if(selectedRanges == null || selectedRanges.size() <= 0 ) {
                //没有选中的元素,直接加入
                intervalList.add(bean);
            } else {
                // Example: with selectedRanges ["2019","2020"], only beans whose id equals one of
                // those strings are kept, in server order.
                if(selectedRanges.contains(bean.getId())){
                    //有选择的期间
                    intervalList.add(bean);
                }
            }
        }
        bindAdapter();
    }

    private void bindAdapter() {
        // A new adapter is built on every response, and this dialog is registered as its listener
        // so taps come back to onValueSelected.
        adapter = new IntervalDialogAdapter(context, intervalList, selectedValue);
        intervalRv.setLayoutManager(new LinearLayoutManager(context));
        intervalRv.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onValueSelected(AccountIntervalBean bean) {
        if(callback != null) {
            if (byName) {
                //按科目名称
                callback.onValueSelected(bean.getName());
            } else {
                callback.onValueSelected(bean.getYear());
            }
        }
        // Dismissed even when no callback is set, so a selection always closes the dialog.
        dismiss();
    }


    public void setCallback(ValueSelectedCallback<String> callback) {
        this.callback = callback;
    }

    public void setSelectedValue(String value) {
        this.selectedValue = value;
    }
}
