/*
 * Shows one subject's detail rows with opening and closing balances, grouping type-1 rows under
 * the type-2 rows that follow them. The launch map under "finace_go" becomes detailMap. initData
 * sends getAssistAccountDetail with each value taken from filterMap first and detailMap second,
 * and showDetail regroups the returned rows into handleList for the adapter. The filter icon opens
 * FinanceListFilterActivity with both maps, and onActivityResult replaces the maps and reloads.
 * Clicks pass through SingleClickAspect before handleClick acts on them.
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
 * 辅助核算明细
 */

public class AuxiliaryAccountDetailActivity extends BaseScreenActivity implements View.OnClickListener {
    @BindView(R.id.ry_list)
    RecyclerView ryList;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_sure_iv)
    ImageView titleSureIv;
    @BindView(R.id.tv_begin_balance)
    TextView tvBeginBalance;
    @BindView(R.id.tv_end_balance)
    TextView tvEndBalance;
    @BindView(R.id.tv_end_balance_name)
    TextView tvEndBalanceName;
    @BindView(R.id.tv_subjectName)
    TextView tvSubjectName;
    @BindView(R.id.tv_begin_balance_name)
    TextView tvBeginBalanceName;

    private String accountId, accountingEntity, status, subjectCode, accountingPeriod, dataId, assitAccId;
    //科目信息
    private Map<String, Object> detailMap = new HashMap<>();
    //筛选条件
    private Map<String, Object> filterMap = new HashMap<>();
    private DetailAccountItemAdpter adapter;
    /**
     * Raw rows from the last response. The adapter was built on handleList, so both lists are
     * cleared and refilled in place, never replaced.
     */
    private List<DetailAccountItemBean> itemList = new ArrayList<>();
    private List<DetailAccountHandleBean> handleList = new ArrayList<>();

    private Drawable debitIcon;
    private Drawable creditIcon;
    private Drawable balanceIcon;

    /**
     * Lets mergeDataMap act on the first response that carries a dataMap, and on no later one.
     */
    private boolean firstLoad = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The map must be
     * Serializable for the cast to succeed.
     */
    public static void start(Context context, Map<String, Object> map) {
        Intent intent = new Intent(context, AuxiliaryAccountDetailActivity.class);
        intent.putExtra("finace_go", (Serializable) map);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_auxiliary_account);
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.auxil_account_detail);
        titleSureIv.setImageResource(R.mipmap.a00_01_yc_xs);
        titleSureIv.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
        adapter = new DetailAccountItemAdpter(this, handleList, false);
        ryList.setLayoutManager(new LinearLayoutManager(this));
        ryList.setAdapter(adapter);

        // A missing "finace_go" extra makes the next line throw.
        detailMap = (Map<String, Object>) getIntent().getSerializableExtra("finace_go");
        tvSubjectName.setText(StrUtils.toStr(detailMap.get("subjectName")));

        debitIcon = getResources().getDrawable(R.mipmap.a02_02_01_jiek);
        creditIcon = getResources().getDrawable(R.mipmap.a02_02_01_daik);
        balanceIcon = getResources().getDrawable(R.mipmap.a02_02_01_pp);

    }

    @Override
    public void initData() {
        loadDialog.showDialog(LoadDialogType.LOAD.getMessage());

        // Each of the seven request values goes through getParam, so a filter choice overrides the
        // launch value field by field.
        ApiManager.getTaskService().getAssistAccountDetail(getParam("accountId"), getParam("accountingEntity"), getParam("status"), getParam("accountingPeriod"), getParam("subjectCode"), getParam("dataId"), getParam("assitAccId"))
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<DetailAccountBean>() {
                    @Override
                    public void onSuccess(DetailAccountBean result) {
                        showDetail(result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onError(int errorCode, Throwable e) {

                    }
                },2));
    }

    private String getParam(String field) {
        String val = StrUtils.toStr(filterMap.get(field));
        // Example: filterMap {status: "1"} and detailMap {status: "0", accountId: "A"} give "1"
        // for status and "A" for accountId, because an empty filter value falls back to detailMap.
        return TextUtils.isEmpty(val) ? StrUtils.toStr(detailMap.get(field)) : val;
    }

    private void showDetail(DetailAccountBean detailAccountBean) {
        itemList.clear();
        // getDataList must return a list, or addAll throws.
        itemList.addAll(detailAccountBean.getDataList());
        mergeDataMap(detailAccountBean.getDataMap());


        // With no rows, the balances and the grouped list from the previous load are cleared.
        if (itemList.isEmpty()) {
            handleList.clear();
            adapter.notifyDataSetChanged();
            tvBeginBalance.setText("");
            tvEndBalance.setText("");
            dataErrorView.setNodata();
            return;
        }


        dataErrorView.hide();
        buildHandleList();
        adapter.notifyDataSetChanged();
    }

    private void buildHandleList() {
        handleList.clear();

        int itemSize = itemList.size();
        // The opening balance comes from the first row and the closing balance from the last,
        // whatever their types.
        showBalances(itemList.get(0), itemList.get(itemSize - 1));

        List<Integer> tempIndexList = new ArrayList<>();

        //先拿到所有type=2的索引值
        for (int i = 0; i < itemSize; i++) {
            if (itemList.get(i).getDataType() == 2)
                tempIndexList.add(i);
        }

        int tempIndexListSize = tempIndexList.size();


        boolean isFirst = true;
        for (int i = 0; i < tempIndexListSize; i++) {

            // Each type-2 row opens one group carrying its date, bor and loan, filled with the
            // type-1 rows back to the previous type-2 row. Example: types [0,1,1,2,1,2] give a
            // group at index 3 with rows 1 and 2, and one at index 5 with row 4. Row 0 and rows
            // after the last type-2 row join no group.
            int index = tempIndexList.get(i);

            DetailAccountHandleBean handleItem = new DetailAccountHandleBean();

            DetailAccountItemBean item = itemList.get(index);
            handleItem.setAccountingPeriod(item.getProduceDate());
            handleItem.setBor(item.getBor());
            handleItem.setLoan(item.getLoan());

            List<DetailAccountItemBean> dataList = new ArrayList<>();


            if (isFirst) {
                //第一组：跳过第一条，从1到index之间拿type=1的数据放到子集合
                for (int n = 1; n < index; n++) {
                    if (itemList.get(n).getDataType() == 1) {
                        dataList.add(itemList.get(n));
                    }
                }
                isFirst = false;
            } else {
                //从上一个type=2的索引到本次Index之间拿type=1的数据， 并把数据放到子集合
                int tempIndex = tempIndexList.get(i - 1);
                // Starting at the previous type-2 index is harmless, since that row fails the
                // type-1 test.
                for (int n = tempIndex; n < index; n++) {
                    if (itemList.get(n).getDataType() == 1) {
                        dataList.add(itemList.get(n));
                    }
                }
            }


            handleItem.setDataList(dataList);
            handleList.add(handleItem);
        }

        // With no type-2 rows there are no groups, so the no-data view shows even though the
        // balances were set.
        if (handleList.isEmpty())
            dataErrorView.setNodata();
    }

    //合并返回的dataMap到科目信息，只做一次
    private void mergeDataMap(Map<String, Object> map) {
        // A null dataMap leaves firstLoad true, so a later response may still merge.
        if (firstLoad && map != null) {
            detailMap.putAll(map);
            firstLoad = false;
            if (!TextUtils.isEmpty(StrUtils.toStr(map.get("subjectName")))) {
                tvSubjectName.setText(StrUtils.toStr(map.get("subjectName")));
            }
            updateAccountingPeriodName();
        }
    }


    private void updateAccountingPeriodName() {
        if (detailMap != null && detailMap.containsKey("num") && detailMap.containsKey("yearNum")) {
            // Builds "yearNum.num", with num passed through StrUtils.formatPeriodNum, and stores
            // it twice joined by a hyphen as a one-period range. This runs only when both keys are
            // present.
            String num = StrUtils.toStr(detailMap.get("yearNum")) + "." + StrUtils.formatPeriodNum(StrUtils.toStr(detailMap.get("num")));
            detailMap.put("accountingPeriodName", num + "-" + num);
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Hands the click to SingleClickAspect's around advice, with a join point for this call
        // built from the static part made in the static block. The static handleClick bridge
        // forwards to the instance handleClick.
        JoinPoint joinPoint = Factory.makeJP(handleClick_joinPoint, this, this, v);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new AuxiliaryAccountDetailClickAround(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice is rethrown unchanged through handleClick_sneakyThrow,
            // checked ones included.
            throw handleClick_sneakyThrow(throwable);
        }
    }

    static final void handleClick(AuxiliaryAccountDetailActivity thiz, View v, JoinPoint joinPoint) {
        thiz.handleClick(v);
    }

    private static JoinPoint.StaticPart handleClick_joinPoint;

    static {
        // Describes onClick(View) once for the class, so each click reuses the same static
        // join-point part.
        Factory factory = new Factory("AuxiliaryAccountDetailActivity.java", AuxiliaryAccountDetailActivity.class);
        handleClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.AuxiliaryAccountDetailActivity", "android.view.View", "v", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleClick_sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown without wrapping. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_sure_iv:  //筛选
                // Both maps go to the filter screen, and its answer arrives in onActivityResult.
                FinanceListFilterActivity.start(AuxiliaryAccountDetailActivity.this, detailMap, filterMap, FinanceReportType.AUXIL_ACCOUNT_DETAIL);
                break;
        }
    }

    private void showBalances(DetailAccountItemBean item, DetailAccountItemBean item1) {
        tvBeginBalance.setText(DecimalUtils.formatAmount(item.getBalance()));
        tvEndBalance.setText(DecimalUtils.formatAmount(item1.getBalance()));
        setDirectionIcon(tvBeginBalanceName, item);
        setDirectionIcon(tvEndBalanceName, item1);
    }


    private void setDirectionIcon(TextView textView, DetailAccountItemBean tiem) {

        // "借" picks debitIcon, "贷" picks creditIcon, and any other direction, null included, picks
        // balanceIcon.
        Drawable draw = "借".equals(tiem.getDirection()) ? debitIcon : "贷".equals(tiem.getDirection()) ? creditIcon : balanceIcon;


        textView.setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dp2px(8.0F));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any activity returning RESULT_OK here replaces both maps
        // from its extras and reloads.
        if (resultCode == RESULT_OK) {
            filterMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
            // The filter screen also sends back the base map, so detailMap is replaced, not
            // merged.
            detailMap = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");


            // The subject name goes through getParam, so a filtered subject wins over the base
            // one.
            tvSubjectName.setText(getParam("subjectName"));
            initData();
        }
    }
}
