/*
 * Shows the tax statements of one tax subject in a list, and picks the subject in one of two ways.
 * When started with a subject in the "extra_data" extra, it loads that subject's statements at
 * once. Otherwise it chains three requests: a saved notice-type choice, then the subject list,
 * then the statements of the chosen subject. The fields mainList, noticeType and statements carry
 * state between these asynchronous callbacks. Any failure swaps the list for an error view whose
 * retry restarts the chain from the notice-type request.
 */
package com.sylarel.enplus.ui.tax.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectDialog;
import com.sylarel.enplus.ui.common.customview.single_select.SingleSelectListener;
import com.sylarel.enplus.ui.tax.adapter.TaxStatementAdapter;
import com.sylarel.enplus.ui.tax.bean.TaxMainList;
import com.sylarel.enplus.ui.tax.bean.TaxNoticeType;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;

import java.util.ArrayList;
import java.util.List;

public class TaxStatementActivity extends BaseActivity implements View.OnClickListener, com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback {

    @BindView(R.id.data_error_layout)
    DataErrorView mDataErrorView;
    @BindView(R.id.receive)
    RecyclerView mRecyclerView;

    /**
     * Handed to the adapter in initData and afterwards only cleared and refilled, never
     * reassigned, so the adapter keeps the same list object.
     */
    private List<TaxStatementBean> statements = new ArrayList<>();
    private TaxStatementAdapter adapter;
    /**
     * Id of the subject chosen by handleMainList, which passes it straight to loadStatements.
     */
    private String mainId;
    /**
     * Subject whose statements are shown. It stays null until a subject comes from the intent, the
     * subject list or a returned result, and the title-bar action does nothing while it is null.
     */
    private TaxMainList mainList;
    /**
     * Saved choice read by loadNoticeType. It is null when that request failed or returned no
     * value, and then the first enabled subject is used.
     */
    private TaxNoticeType noticeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_tax_statement);
        Intent intent = getIntent();
        // A subject passed by startWithMain skips the notice-type and subject-list requests
        // entirely.
        TaxMainList main = (TaxMainList) intent.getSerializableExtra("extra_data");
        if(main != null){
            mainList = main;
            loadStatements(main.getId());
        }
        else{
            loadNoticeType();
        }

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TaxStatementActivity.class);
        // NEW_TASK lets this be called with a non-Activity context such as the application
        // context, which Android otherwise rejects in startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithMain(Context context, TaxMainList main) {
        Intent intent = new Intent(context, TaxStatementActivity.class);
        intent.putExtra("extra_data", main);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        titlebar.setMainTitleRes(R.string.tax_statement);
        // Registers this activity as the listener for the second title-bar action, which onClick
        // handles under base_title_action_layout2.
        titlebar.setAction2("a00_01_yc_xs",this);
        titlebar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showViewSwitcher();
            }
        });
    }

    private void showViewSwitcher(){
        SingleSelectDialog dialog = new SingleSelectDialog(this,"列表视图");
        dialog.setSelectListener(new SingleSelectListener() {
            @Override
            public void onDialogSelect(int index, String data) {
                // Only the first option does anything: it opens the list activity and closes this
                // one, while any other choice leaves the screen as it is.
                if(index == 0){
                    TaxListActivity.launch(TaxStatementActivity.this,true);
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaxStatementAdapter(statements,this,this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_action_layout2:
                // Before any subject has loaded there is nothing to pass to the filter screen, so
                // the click is ignored.
                if(mainList != null){
                    // The subject is flagged as selected before it is handed over, and this screen
                    // finishes so the filter screen replaces it.
                    mainList.setSelect(true);
                    TaxBoardFilterActivity.start(this,mainList,true);
                    finish();
                }
                break;
        }
    }

    private void loadMainList(){
        ApiManager.getAppService().getTaxMainList()
                .compose(new BaseDataTransformer<List<TaxMainList>>())
                .subscribe(getSubscriber(new ApiCallback<List<TaxMainList>>() {
                    @Override
                    public void onSuccess(List<TaxMainList> data) {
                        handleMainList(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showErrorView(errorCode);
                        finishLoadDialog();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        showErrorView(errorCode);
                        finishLoadDialog();
                    }

                    private void handleMainList(List<TaxMainList> mains) {
                        // Null, empty and all-disabled input all end in the no-data branch below:
                        // the first two become null and the last becomes an empty list.
                        mains = filterEnabledMains(mains);
                        if (mains != null && mains.size() > 0) {
                            // If no enabled subject matches, the first enabled subject is used.
                            mainId = mains.get(0).getId();
                            mainList = mains.get(0);
                            if(noticeType != null){
                                // There is no break, so if several enabled subjects share the
                                // saved id the last one wins. For example, a saved value "B" over
                                // subjects [A, B] picks B, while over [A, C] it stays on A.
                                for(TaxMainList temp : mains){
                                    if(noticeType.getValue().equals(temp.getId())){
                                        mainId = temp.getId();
                                        mainList = temp;
                                    }
                                }
                            }
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mDataErrorView.setVisibility(View.GONE);
                            // The recycler view is shown already here, before the statements
                            // arrive; handleStatements hides it again if they come back empty.
                            loadStatements(mainId);
                        }else{
                            showErrorView(1006);
                            finishLoadDialog();
                        }
                    }
                }));
    }

    private List<TaxMainList> filterEnabledMains(List<TaxMainList> mains) {
        // Returns null rather than an empty list for null or empty input, so callers must check
        // for both null and size.
        if (null == mains) {
            return null;
        } else if (mains.isEmpty()) {
            return null;
        }
        List<TaxMainList> newList = new ArrayList<>();
        for (TaxMainList mainList : mains) {
            // An enable flag of 0 marks an enabled subject, and any other value is dropped.
            if (mainList.getEnableFlag() == 0) {
                newList.add(mainList);
            }
        }
        return newList;
    }

    private void loadStatements(String mainId){
        loadDialog.show();
        ApiManager.getAppService().getTaxStatements(mainId)
                .compose(new BaseDataTransformer<List<TaxStatementBean>>())
                .subscribe(getSubscriber(new ApiCallback<List<TaxStatementBean>>() {
                    @Override
                    public void onSuccess(List<TaxStatementBean> data) {
                        handleStatements(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showErrorView(errorCode);
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        showErrorView(errorCode);
                    }

                    private void handleStatements(List<TaxStatementBean> data) {
                        if(data != null && data.size() > 0){
                            // The list is refilled in place rather than replaced, because the
                            // adapter was built around this list object.
                            statements.clear();
                            statements.addAll(data);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mDataErrorView.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty result leaves the previous statements in the list but hides
                            // them behind the no-data message.
                            showErrorView(1006);
                        }
                    }
                }));
    }

    private void showErrorView(int errorCode){
        dataErrorView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        if (errorCode == 1006) {//无数据
            dataErrorView.setNoData("未找到看板，快提醒管理员去配置吧");
        } else {//没网或联网失败等
            dataErrorView.setDataErrorNonet(errorCode);
        }
        // Retry always restarts the full chain from loadNoticeType, even when the screen was
        // opened with a subject. The saved choice then decides which subject reloads.
        dataErrorView.setDataRetryListener(new DataErrorView.OnDataRetryListener() {
            @Override
            public void onClickRetry() {
                loadNoticeType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // A cancelled result changes nothing. On RESULT_OK with code 12001, the returned subject
        // replaces the current one and its statements are reloaded.
        if (RESULT_OK == resultCode) {
            switch (requestCode){
                case 12001:
                    TaxMainList main = (TaxMainList) data.getSerializableExtra("extra_data");
                    if(main != null){
                        mainList = main;
                        loadStatements(main.getId());
                    }
                    break;
            }
        }
    }

    private void loadNoticeType(){
        loadDialog.show();
        ApiManager.getAppService().getNoticeType("key_pic_taxId","key_pic_taxId")
                .compose(new BaseDataTransformer<TaxNoticeType>())
                .subscribe(getSubscriber(new ApiCallback<TaxNoticeType>() {
                    @Override
                    public void onSuccess(TaxNoticeType data) {
                        handleNoticeType(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // The failure is not shown to the user here: the subject list loads anyway
                        // and its first enabled subject is used.
                        loadMainList();
                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {
                        loadMainList();
                    }

                    private void handleNoticeType(TaxNoticeType data){
                        // a choice never saved comes back without a value: there is no saved choice
                        noticeType = data != null && data.getValue() != null ? data : null;
                        loadMainList();
                    }
                },0,false));
    }

    @Override
    public void onValueSelected(Object object) {

    }
}
