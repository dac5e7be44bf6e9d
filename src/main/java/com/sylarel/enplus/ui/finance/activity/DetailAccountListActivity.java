/*
 * Shows the ledger detail for one subject: an opening and a closing balance, each with a direction
 * icon, and entries grouped under period summary rows. The caller's start map becomes
 * defaultFilterParams. initData requests the detail with values from getFilterValue, which prefers
 * filterParams unless that value is empty. handleResult replaces itemList and merges the first
 * response's data map into the defaults. buildHandleList then splits the flat items into
 * DetailAccountHandleBean groups inside the shared handleList, which the adapter displays. The
 * filter screen returns new maps through onActivityResult, which triggers a reload.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.finance.adapter.DetailAccountItemAdpter;
import com.sylarel.enplus.ui.finance.bean.DetailAccountBean;
import com.sylarel.enplus.ui.finance.bean.DetailAccountHandleBean;
import com.sylarel.enplus.ui.finance.bean.DetailAccountItemBean;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;

/**
 * @描述 明细账
 */

public class DetailAccountListActivity extends BaseScreenActivity implements View.OnClickListener {

    /**
     * These view fields are assigned by DetailAccountListActivity_ViewBinding, which is why they
     * are not private.
     */
    @BindView(R.id.tv_begin_balance)
    TextView tvBeginBalance;
    @BindView(R.id.tv_end_balance)
    TextView tvEndBalance;
    @BindView(R.id.detail_account_Rv)
    RecyclerView detailAccountRv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_sure_iv)
    ImageView titleSureIv;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.tv_subjectName)
    TextView tvSubjectName;
    @BindView(R.id.tv_begin_balance_name)
    TextView tvBeginBalanceName;
    @BindView(R.id.tv_end_balance_name)
    TextView tvEndBalanceName;

    /**
     * Built in initView around handleList. The code clears and refills that same list object and
     * then calls notifyDataSetChanged, rather than handing the adapter a new list.
     */
    private DetailAccountItemAdpter adapter;

    /**
     * Flat rows of the latest response, replaced on every successful load and read by
     * buildHandleList.
     */
    private List<DetailAccountItemBean> itemList = new ArrayList<>();
    /**
     * Groups built from itemList, one for each summary row of data type 2.
     */
    private List<DetailAccountHandleBean> handleList = new ArrayList<>();

    private String accountId;
    private String accountingEntity;
    private String status;
    private String accountingPeriod;
    private String subjectCode;//科目编码

    /**
     * Values from the filter screen, preferred by getFilterValue while they are non-empty.
     */
    private Map<String,Object> filterParams = new HashMap<>();
    /**
     * Starts as the caller's map. The first response's data map is merged into it, and the filter
     * screen's result replaces it.
     */
    private Map<String,Object> defaultFilterParams =new HashMap<>();

    private Drawable borrowIcon; //借的图标
    private Drawable loanIcon; //贷的图标
    private Drawable neutralIcon; //平的图标
    private boolean isInitialized;
    /**
     * Lets only the first response with a non-null data map be merged into the defaults.
     */
    private boolean isFirstLoad = true;

    /**
     * The map is cast to Serializable, so it must be serializable at runtime or the cast throws
     * ClassCastException; a HashMap qualifies.
     */
    public static void start(Context context,Map<String,Object> dataMap){
        Intent starter = new Intent(context,DetailAccountListActivity.class);
        starter.putExtra("dataMap", (Serializable) dataMap);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activtiy_detail_account_list);
    }

    @Override
    public void initView() {

        tvTitle.setText(getResources().getString(R.string.detail_account));
        titleSureIv.setImageResource(R.mipmap.a00_01_yc_xs);
        // The filter and back icons both route their clicks through onClick.
        titleSureIv.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);


        adapter = new DetailAccountItemAdpter(this,handleList,false);
        detailAccountRv.setLayoutManager(new LinearLayoutManager(this));
        detailAccountRv.setAdapter(adapter);

        // The header shows the subject code joined directly to the subject name, both taken from
        // the caller's map.
        defaultFilterParams = (Map<String, Object>) getIntent().getSerializableExtra("dataMap");
        tvSubjectName.setText(StrUtils.objToString(defaultFilterParams.get("subjectCode"))+StrUtils.objToString(defaultFilterParams.get("subjectName")));

        // Loaded once here and reused by setDirectionIcon for every response.
        borrowIcon = getResources().getDrawable(R.mipmap.a02_02_01_jiek);
        loanIcon = getResources().getDrawable(R.mipmap.a02_02_01_daik);
        neutralIcon = getResources().getDrawable(R.mipmap.a02_02_01_pp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted with RESULT_OK. Both maps are replaced, the header shows
        // the chosen subject name and the data reloads. Once isFirstLoad is false, a later
        // response's data map is no longer merged into these new defaults.
        if (resultCode == RESULT_OK){
                filterParams = (Map<String, Object>) data.getSerializableExtra("finace_filter");
                defaultFilterParams = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");
                tvSubjectName.setText(getFilterValue("subjectName"));
                initData();
        }
    }

    @Override
    public void initData() {
        // The loading dialog is shown on every request.
        loadDialog.showDialog(LoadDialogType.LoadingTip.LOAD.getMessage());
        // Six values, each resolved through getFilterValue, form the request.
        ApiManager.getTaskService().getDetailAccount(
                getFilterValue("accountId"),
                getFilterValue("accountingEntity"),
                getFilterValue("status"),
                getFilterValue("accountingPeriod"),
                getFilterValue("subjectCode"),
                getFilterValue("assitAccId")
                )
                .compose(new BaseDataTransformer<DetailAccountBean>())
                .subscribe(getSubscriber(new ApiCallback<DetailAccountBean>() {
                    @Override
                    public void onSuccess(DetailAccountBean result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }

                    // The list is replaced, not appended. An empty list shows the no-data view and
                    // clears the old handleList and balances.
                    private void handleResult(DetailAccountBean result){
                        itemList.clear();
                        itemList.addAll(result.getDataList());
                        // Merging before the rows are grouped means the defaults already include
                        // the response's keys when the user next opens the filter screen.
                        mergeDefaultData(result.getDataMap());

                        if(itemList.isEmpty()){
                            handleList.clear();
                            adapter.notifyDataSetChanged();
                            tvBeginBalance.setText("");
                            tvEndBalance.setText("");
                            dataErrorView.setNodata();
                        }else{
                            dataErrorView.hide();
                            buildHandleList();
                            adapter.notifyDataSetChanged();
                        }
                    }
                },2));

    }

    /**
     * Runs only for the first non-null data map. Response keys override caller keys of the same
     * name. The header's subject name is replaced only if the response supplies a non-empty one.
     */
    private void mergeDefaultData(Map<String,Object> resultDataMap){
        if(isFirstLoad && resultDataMap != null){
            defaultFilterParams.putAll(resultDataMap);
            isFirstLoad = false;
            if(!TextUtils.isEmpty(StrUtils.objToString(resultDataMap.get("subjectName")))){
                tvSubjectName.setText(StrUtils.objToString(resultDataMap.get("subjectName")));
            }
            updateAccountingPeriodName();
        }
    }

    /**
     * Runs only when both num and yearNum are present. With yearNum Y and formatted period P, it
     * stores "Y.P-Y.P", a single-period range, under accountingPeriodName.
     */
    private void updateAccountingPeriodName(){
        if(defaultFilterParams != null && defaultFilterParams.containsKey("num")
                && defaultFilterParams.containsKey("yearNum")){
            String num = StrUtils.objToString(defaultFilterParams.get("num"));//会计期间
            String yearNum = StrUtils.objToString(defaultFilterParams.get("yearNum")); //会计年度
            String period = yearNum + "." + StrUtils.formatPeriodNum(num);
            String periodName = period + "-" + period;
            defaultFilterParams.put("accountingPeriodName",periodName);
        }
    }

    /**
     * The first item's balance is shown as the opening balance and the last item's as the closing
     * balance. With a single item, both show the same row.
     */
    private void updateBalances(DetailAccountItemBean firstBean,DetailAccountItemBean endBean){
        tvBeginBalance.setText(DecimalUtils.formatMoneyString(firstBean.getBalance()));
        setDirectionIcon(tvBeginBalanceName,firstBean);
        tvEndBalance.setText(DecimalUtils.formatMoneyString(endBean.getBalance()));
        setDirectionIcon(tvEndBalanceName,endBean);
    }

    /**
     * "借" selects borrowIcon, "贷" selects loanIcon, and any other value, null included, selects
     * neutralIcon. The icon goes on the left, with 8 dp of padding converted to pixels.
     */
    private void setDirectionIcon(TextView textView,DetailAccountItemBean bean){
        String direction = bean.getDirection();
        textView.setCompoundDrawablesWithIntrinsicBounds(("借".equals(direction) ? borrowIcon :
                ("贷".equals(direction) ? loanIcon : neutralIcon)),null,null,null);
        textView.setCompoundDrawablePadding(ScreenUtils.dp2px(8.0F));
    }

    /**
     * Worked example: items of types [a, 1, 1, 2, 1, 2] at indices 0 to 5 give classifyList [3,
     * 5]. The group for index 3 collects the type-1 items at 1 and 2; the group for index 5 scans
     * from 3 to 4 and collects only item 4. Items after the last type-2 row join no group.
     */
    private void buildHandleList(){
        handleList.clear();
        int listSize = itemList.size();
        // itemList must not be empty here, or get(0) throws; handleResult checks for that before
        // calling.
        updateBalances(itemList.get(0),itemList.get(listSize-1));
        List<Integer> classifyList = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            if(itemList.get(i).getDataType() == 2){
                classifyList.add(i);
            }
        }

        int len = classifyList.size();
        boolean isFirst = true;
        for (int i = 0; i < len; i++) {
            int currentItemIndex = classifyList.get(i);
            DetailAccountHandleBean handleBean = new DetailAccountHandleBean();
            DetailAccountItemBean currentItemBean = itemList.get(currentItemIndex);
            // Each group header takes the summary row's produce date as its period, along with
            // that row's bor and loan values.
            handleBean.setAccountingPeriod(currentItemBean.getProduceDate());
            handleBean.setBor(currentItemBean.getBor());
            handleBean.setLoan(currentItemBean.getLoan());

            List<DetailAccountItemBean> dataList = new ArrayList<>();
            if(isFirst){
                isFirst = !isFirst;
                // The scan starts at index 1, so the row at index 0 is never placed in a group.
                for (int j = 1; j < currentItemIndex; j++) {
                    if(itemList.get(j).getDataType() == 1){
                        dataList.add(itemList.get(j));
                    }
                }

            }else{
                // The scan starts at the previous summary's index; that row is type 2, so the type
                // check leaves it out.
                for (int j = classifyList.get(i - 1); j < currentItemIndex; j++) {
                    if(itemList.get(j).getDataType() == 1){
                        dataList.add(itemList.get(j));
                    }
                }
            }
            handleBean.setDataList(dataList);
            handleList.add(handleBean);
        }
        // When there are no type-2 rows, no groups are built and the no-data view appears, even
        // though the balances were already filled in.
        if(handleList.isEmpty()){
            dataErrorView.setNodata();
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Builds a join point and runs it through SingleClickAspect's around advice with a closure
        // over this activity, the view and the join point. A Throwable is rethrown unchecked.
        JoinPoint joinPoint = Factory.makeJP(onViewClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new DetailAccountListClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw onViewClick_sneakyThrow(throwable);
        }
    }

    /**
     * Static entry point that forwards to the private onViewClick. The join point argument is not
     * used.
     */
    static final void onViewClick(DetailAccountListActivity thiz, View v, JoinPoint joinPoint) {
        thiz.onViewClick(v);
    }

    /**
     * Built once in the static block and reused by every onClick call.
     */
    private static JoinPoint.StaticPart onViewClick_joinPoint;

    static {
        Factory factory = new Factory("DetailAccountListActivity.java", DetailAccountListActivity.class);
        onViewClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.DetailAccountListActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException onViewClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void onViewClick(View v){
        // Back closes the screen, the filter icon opens the account-detail filter with both maps,
        // and other IDs are ignored.
        switch(v.getId()){
            case R.id.title_back_iv:
                this.finish();
                break;
            case R.id.title_sure_iv:
                FinanceListFilterActivity.start(DetailAccountListActivity.this,defaultFilterParams,filterParams, FinanceReportType.ACCOUNT_DETAIL);
                break;
            default:
                break;
        }

    }

    /**
     * Unlike a plain key check, this falls back to the default whenever the user's value converts
     * to null or "". For example, a subjectCode of "" in filterParams with "X" in the defaults
     * returns "X".
     */
    private String getFilterValue(String key){
        String value = StrUtils.objToString(filterParams.get(key));
        if(TextUtils.isEmpty(value)){
            return StrUtils.objToString(defaultFilterParams.get(key));
        }
        return value;
    }

}
