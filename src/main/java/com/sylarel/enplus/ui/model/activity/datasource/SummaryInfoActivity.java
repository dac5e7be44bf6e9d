/*
 * Shows the detail rows behind one numeric field of a record, either as a breakdown (type "1") or
 * as a summary. start passes the type, template id, field bean, record id and total as extras.
 * initView fills the headings and, in summary mode, the total, then calls loadSummary. loadSummary
 * fetches the detail rows, binds them to the list and posts them, or null on an empty result or
 * failure, to summaryHandler. The handler adds up each row's "value" and shows the sum; in
 * breakdown mode it also shows the total minus the sum as the remaining amount.
 */
package com.sylarel.enplus.ui.model.activity.datasource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.main.pub.LoadDialogType;
import com.sylarel.enplus.ui.model.adapter.VacationDetailAdapter;
import com.sylarel.enplus.ui.model.bean.ModelFieldBean;
import com.sylarel.enplus.ui.model.tools.StringUtils;

import java.util.List;
import java.util.Map;

public class SummaryInfoActivity extends BaseActivity{

    /**
     * "1" selects breakdown mode; any other value, including null, selects summary mode.
     */
    private String type;
    private ModelFieldBean fieldBean;
    private String dataId;
    private String totalMoney;
    private String templateId;

    @BindView(R.id.summary_info_total_title)
    TextView totalTitleTv;

    @BindView(R.id.summary_info_fenjie_money)
    TextView fenJieTv;

    @BindView(R.id.summary_info_fenjie_name)
    TextView fenjieNameTv;

    @BindView(R.id.summary_info_shengxa_money)
    TextView shengXaTv;

    @BindView(R.id.summary_detail_list_lv)
    ListView listView;

    /**
     * Holds the already-broken-down line and is hidden in summary mode.
     */
    @BindView(R.id.summary_info_fenjie_layout)
    LinearLayout layout;

    /**
     * @param type  1 ：分解   其他：汇总
     */
    public static void start(Context context , String type, String templateId , ModelFieldBean fieldBean , String dataId ,
                             String totalMoney){
        Intent intent = new Intent();
        intent.setClass(context, SummaryInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("templateId" , templateId);
        intent.putExtra("fieldBean", fieldBean);
        intent.putExtra("id", dataId);
        intent.putExtra("totalMoney", totalMoney);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        totalMoney = intent.getStringExtra("totalMoney");
        templateId = intent.getStringExtra("templateId");
        fieldBean = (ModelFieldBean) intent.getSerializableExtra("fieldBean");
        dataId = intent.getStringExtra("id");
        // In breakdown mode shengXaTv shows the remaining amount, which only the handler fills. In
        // summary mode it shows the total, set here.
        if("1".equals(type)){
            //分解
            titlebar.setMainTitle("分解明细");
            totalTitleTv.setText("剩余" + fieldBean.getAppFieldName());
            fenjieNameTv.setText("已分解" + fieldBean.getAppFieldName());
        }else{
            titlebar.setMainTitle("汇总明细");
            layout.setVisibility(View.GONE);
            totalTitleTv.setText("总" + fieldBean.getAppFieldName());
            // Field type "4" is shown as a money string adjusted by getModifyTextValue with the
            // field suffix appended; other types are shown with the field's reserved decimal
            // places.
            if(!"4".equals(fieldBean.getFieldType())){
                shengXaTv.setText(DecimalUtils.formatWithScale(NumberUtils.toDouble(totalMoney) , fieldBean.getReserverDecimal()));
            }else{
                StringBuilder sb = new StringBuilder();
                sb.append(StringUtils.getModifyTextValue(fieldBean ,
                        DecimalUtils.formatMoneyString(StrUtils.toStr(totalMoney)))).append(fieldBean.getSuffix());
                shengXaTv.setText(sb.toString());
            }
        }
        loadSummary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_summary_info_layout);
    }

    private void loadSummary(){
        showLoadDialog(LoadDialogType.LOAD);
        // Detail rows are requested by template id, field name and record id.
        ApiManager.getReportService().getCollectDetail(templateId ,fieldBean.getField(),dataId)
                .compose(new BaseDataTransformer<List<Map<String, Object>>>())
                .subscribe(getSubscriber(new ApiCallback<List<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(List<Map<String, Object>> data) {
                        // A non-empty result binds the adapter and posts the rows. An empty
                        // result, a failure and an error all post null, so the handler treats them
                        // alike.
                        if(data != null && data.size() > 0){
                            VacationDetailAdapter adapter = new VacationDetailAdapter(SummaryInfoActivity.this , data ,
                                    fieldBean);
                            listView.setAdapter(adapter);

                            Message message = summaryHandler.obtainMessage();
                            message.obj = data;
                            summaryHandler.sendMessage(message);
                        }else{
                            Message message = summaryHandler.obtainMessage();
                            message.obj = null;
                            summaryHandler.sendMessage(message);
                        }

                    }

                    @Override
                    public void onFailed(int i, String s) {
                        Message message = summaryHandler.obtainMessage();
                        message.obj = null;
                        summaryHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {
                        Message message = summaryHandler.obtainMessage();
                        message.obj = null;
                        summaryHandler.sendMessage(message);
                    }
                }));
    }

    /**
     * Built without a Looper argument, the handler runs its messages on the thread that created
     * the activity, so the TextViews are updated there.
     */
    Handler summaryHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            double summaryMoney = 0;

            // With no rows, breakdown mode shows 0 broken down and the whole total as remaining;
            // summary mode returns and leaves the texts set in initView.
            if (msg.obj == null) {
                if ("1".equals(type)) {
                    if (!"4".equals(fieldBean.getFieldType())) {
                        fenJieTv.setText(DecimalUtils.formatWithScale(0.0, fieldBean.getReserverDecimal()));
                        shengXaTv.setText(DecimalUtils.formatWithScale(NumberUtils.toDouble(totalMoney), fieldBean.getReserverDecimal()));
                    } else {
                        fenJieTv.setText("0.00" + fieldBean.getSuffix());
                        shengXaTv.setText(StringUtils.getModifyTextValue(fieldBean , DecimalUtils.formatMoneyString(StrUtils.toStr(totalMoney)))
                                + fieldBean.getSuffix());
                    }
                }
                return;
            }

            List<Map<String, Object>> data = (List<Map<String, Object>>) msg.obj;
            if (data == null || data.isEmpty()) {
                return;
            }

            // The "value" of each row is summed; for example values "10.5" and "4.25" give 14.75,
            // and with total "20" breakdown mode shows 5.25 remaining.
            for (Map<String, Object> stringObjectMap : data) {
                summaryMoney = DecimalUtils.add2(NumberUtils.toDouble(StrUtils.toStr(stringObjectMap.get("value"))), summaryMoney);
            }
            // Non-money fields are formatted with reserved decimals. Type "4" uses two decimals,
            // getModifyTextValue and the suffix, the same as in initView.
            if (!"4".equals(fieldBean.getFieldType())) {
                fenJieTv.setText(DecimalUtils.formatWithScale(summaryMoney, fieldBean.getReserverDecimal()));
                if ("1".equals(type)) {
                    shengXaTv.setText(DecimalUtils.formatWithScale(DecimalUtils.subtract2(NumberUtils.toDouble(totalMoney) , summaryMoney), fieldBean.getReserverDecimal()));
                }
            } else {
                fenJieTv.setText(StringUtils.getModifyTextValue(fieldBean , DecimalUtils.formatTwoDecimals(summaryMoney)) + fieldBean.getSuffix());
                if ("1".equals(type)) {
                    shengXaTv.setText(StringUtils.getModifyTextValue(fieldBean ,
                            DecimalUtils.formatTwoDecimals(DecimalUtils.subtract2(NumberUtils.toDouble(totalMoney) , summaryMoney)))
                            + fieldBean.getSuffix());
                }
            }
        }
    };

}
