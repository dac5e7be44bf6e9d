/*
 * Shows a general ledger: loadLedger requests it with five conditions, fills in the opening and
 * closing balances with direction icons, and lists the rows. getCondition reads each condition
 * from filterMap first and falls back to defaultMap. A successful load with a dataMap replaces
 * defaultMap. The filter icon opens FinanceListFilterActivity, and its result replaces both maps
 * and reloads. Tapping a row opens DetailAccountListActivity with the merged conditions plus that
 * row's period. Both click handlers go through SingleClickAspect before reaching handleClick or
 * handleItemClick.
 */
package com.sylarel.enplus.ui.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseScreenActivity;
import com.sylarel.enplus.ui.finance.adapter.GeneralLedgerAdapter;
import com.sylarel.enplus.ui.finance.bean.GeneralLedgerBean;
import com.sylarel.enplus.ui.finance.bean.GeneralLedgerDataBean;
import com.sylarel.enplus.ui.finance.utils.FinanceReportType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import org.aspectj.runtime.internal.Conversions;

public class GeneralLedgerListActivity extends BaseScreenActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.title_sure_iv)
    ImageView filterIv;
    @BindView(R.id.general_ledger_first_balance)
    TextView firstBalanceTv;
    @BindView(R.id.general_ledger_last_balance)
    TextView lastBalanceTv;
    @BindView(R.id.general_ledger_list)
    ListView listView;
    @BindView(R.id.general_ledger_first_balance_icon)
    ImageView firstIv;
    @BindView(R.id.general_ledger_last_balance_icon)
    ImageView lastIv;

    @BindView(R.id.tv_subjectName)
    TextView tvSubjectName;

    /**
     * filterMap holds the user's filter choices, and defaultMap holds defaults from the server or
     * from the filter screen; both are replaced wholesale, never merged.
     */
    private Map<String,Object> filterMap = new HashMap<>();
    private Map<String,Object> defaultMap = new HashMap<>();
    /**
     * Set only by a successful, non-empty load, and item clicks index into it by position.
     */
    private List<GeneralLedgerDataBean> dataList;

    public static void start(Context context) {
        Intent starter = new Intent(context, GeneralLedgerListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_general_ledger_list);
    }

    @Override
    public void initView() {
        titlebar.hideTitleBar();
        titleTv.setText("总账");
        listView.setOnItemClickListener(this);
        filterIv.setImageResource(R.mipmap.a00_01_yc_xs);
    }

    @Override
    public void initData() {
        super.initData();
        // Both maps are empty on the first load, so every condition is whatever
        // StrUtils.toSafeString returns for a missing key.
        loadLedger();
    }

    private void loadLedger(){
        loadDialog.show();
        // The argument order is accountId, accountingEntity, status, subjectCode, yearNum; each
        // value is resolved by getCondition.
        ApiManager.getTaskService().getGeneralLedger(getCondition("accountId"), getCondition("accountingEntity"),getCondition("status"),getCondition("subjectCode"),getCondition("yearNum")).compose(new BaseDataTransformer<GeneralLedgerBean>()).subscribe(getSubscriber(new ApiCallback<GeneralLedgerBean>() {
            @Override
            public void onSuccess(GeneralLedgerBean result) {
                // defaultMap is replaced before the empty check, so even an empty ledger updates
                // the defaults and the period name passed to the filter screen.
                if(result != null && result.getDataMap() != null){
                    defaultMap = result.getDataMap();
                    fillAccountingPeriod();
                }
                if(result == null || result.isEmpty()){
                    listView.setAdapter(null);
                    firstBalanceTv.setText("");
                    lastBalanceTv.setText("");
                    dataErrorView.setNodata();
                    return;
                }
                dataErrorView.hide();
                dataList = result.getDataList();
                firstBalanceTv.setText(result.getStartBalanceStr());
                lastBalanceTv.setText(result.getEndBalanceStr());
                // The code and name are joined with no separator; for example, subjectCode "1001"
                // and subjectName "Cash" show as "1001Cash".
                tvSubjectName.setText(getCondition("subjectCode") + getCondition("subjectName"));
                // Direction "0" selects one icon and "1" another; any other value, null included,
                // gets the third icon. The closing balance below uses the same rule.
                if("0".equals(result.getStartDirection())){
                    firstIv.setImageResource(R.mipmap.a02_02_01_jiek);
                }else if("1".equals(result.getStartDirection())){
                    firstIv.setImageResource(R.mipmap.a02_02_01_daik);
                }else{
                    firstIv.setImageResource(R.mipmap.a02_02_01_pp);
                }
                if("0".equals(result.getEndDirection())){
                    lastIv.setImageResource(R.mipmap.a02_02_01_jiek);
                }else if("1".equals(result.getEndDirection())){
                    lastIv.setImageResource(R.mipmap.a02_02_01_daik);
                }else{
                    lastIv.setImageResource(R.mipmap.a02_02_01_pp);
                }
                listView.setAdapter(new GeneralLedgerAdapter(GeneralLedgerListActivity.this,result.getDataList()));
            }

            @Override
            public void onError(int type, Throwable e) {
            }

            @Override
            public void onFailed(int type, String error) {
            }
        }, 2));
    }

    private void fillAccountingPeriod(){
        // Builds a single-period range. For yearNum 2019 and num 3 it gives "2019.<formatted
        // 3>-2019.<formatted 3>", where the format comes from StrUtils.formatNum.
        if(defaultMap != null && defaultMap.containsKey("num") && defaultMap.containsKey("yearNum")){
            String s = StrUtils.toSafeString(defaultMap.get("yearNum")) + "." + StrUtils.formatNum(StrUtils.toSafeString(defaultMap.get("num")));
            defaultMap.put("accountingPeriodName",s + "-" + s);
        }
    }

    /**
     * The view is wrapped with a JoinPoint in GeneralLedgerListClickAround and handed to
     * SingleClickAspect, which decides whether handleClick runs.
     */
    @SingleClick
    @OnClick({R.id.title_back_iv,R.id.title_sure_iv})
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(handleClick_joinPoint, this, this, view);
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new GeneralLedgerListClickAround(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked ones included, is rethrown as it is.
            throw handleClick_sneakyThrow(throwable);
        }
    }

    static final void handleClick(GeneralLedgerListActivity thiz, View view, JoinPoint joinPoint) {
        thiz.handleClick(view);
    }

    /**
     * Built once in the static block below, describing the onClick signature for the JoinPoint.
     */
    private static JoinPoint.StaticPart handleClick_joinPoint;

    static {
        Factory factory = new Factory("GeneralLedgerListActivity.java", GeneralLedgerListActivity.class);
        handleClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sylarel.enplus.ui.finance.activity.GeneralLedgerListActivity", "android.view.View", "view", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void handleClick(View view) {
        switch (view.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_sure_iv:
                // Both current maps go to the filter screen. Its answer arrives in
                // onActivityResult, which replaces the maps and reloads.
                FinanceListFilterActivity.start(this, defaultMap, filterMap, FinanceReportType.GENERAL_DETAIL);
                break;
        }
    }

    /**
     * A non-empty filter value wins. For example, filterMap subjectCode "" and defaultMap
     * subjectCode "1001" give "1001".
     */
    private String getCondition(String key){
        String result = StrUtils.toSafeString(filterMap.get(key));
        if(TextUtils.isEmpty(result)){
            result = StrUtils.toSafeString(defaultMap.get(key));
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11003 with RESULT_OK and data present is handled. Both maps are taken
        // from the returned extras as they are, and then the ledger reloads.
        if(requestCode == 11003 && resultCode == RESULT_OK && data != null){
            filterMap = (Map<String, Object>) data.getSerializableExtra("finace_filter");
            defaultMap = (Map<String, Object>) data.getSerializableExtra("finace_defalut_filter");
            loadLedger();
        }
    }

    /**
     * A null or empty map gives "" without any lookup; otherwise the value goes through
     * StrUtils.toSafeString.
     */
    private String getMapValue(Map<String, Object> map, String key){
        if(map == null || map.isEmpty()){
            return "";
        }
        return StrUtils.toSafeString(map.get(key));
    }

    @SingleClick
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are boxed with Conversions so they fit into the JoinPoint's Object
        // argument array.
        JoinPoint joinPoint = Factory.makeJP(handleItemClick_joinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            SingleClickAspect.aspectOf().arountJoinPoint(new GeneralLedgerListItemClickAround(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw handleItemClick_sneakyThrow(throwable);
        }
    }

    static final void handleItemClick(GeneralLedgerListActivity thiz, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        thiz.handleItemClick(parent, view, position, id);
    }

    private static JoinPoint.StaticPart handleItemClick_joinPoint;

    static {
        Factory factory = new Factory("GeneralLedgerListActivity.java", GeneralLedgerListActivity.class);
        handleItemClick_joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.sylarel.enplus.ui.finance.activity.GeneralLedgerListActivity", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException handleItemClick_sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dataList and the adapter both come from the same result.getDataList(), so the position
        // here points at the tapped row.
        GeneralLedgerDataBean bean = dataList.get(position);
        Map<String,Object> map = new HashMap<>();
        // Order matters: defaultMap, then filterMap, then the row values. Later writes win, so the
        // clicked row's period and num override those of the conditions.
        if(defaultMap != null && !defaultMap.isEmpty()){
            for (Map.Entry<String, Object> entry : defaultMap.entrySet()) {
                map.put(entry.getKey(),entry.getValue());
            }
            if(filterMap != null && !filterMap.isEmpty()){
                for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
                    map.put(entry.getKey(),entry.getValue());
                }
            }
        }else if(filterMap != null && !filterMap.isEmpty()){
            for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
                map.put(entry.getKey(),entry.getValue());
            }
        }else{
            //没有筛选条件时使用固定的账套和科目
            map.put("accountId","270557438069964800");
            map.put("subjectCode","201901094560035");
        }
        // These writes come last, so the tapped row's period, period name and num replace any
        // values carried in from the maps.
        map.put("accountingPeriod",bean.getAccountingPeriod());
        map.put("accountingPeriodName",bean.getAccountingPeriodName());
        map.put("num",bean.getNum());
        DetailAccountListActivity.start(this,map);
    }
}
