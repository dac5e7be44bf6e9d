/*
 * Draws one tax statement as a Nightingale rose chart, with a title, an error or empty view and an
 * icon that opens medical check results. bindStatement stores the statement, calls loadTaxPicData
 * and wires the icon. The overridden showData, showError and showEmpty render a list, an error
 * code or nothing. showData sums the positive values into totalValue and wraps each item in a
 * RoseChartBean that keeps the item and that total. It hands the beans to the chart through
 * TaxRoseAdapter, where segment taps open TaxTableActivity for that item.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.rosechart.BaseRoseAdapter;
import com.sylarel.enplus.ui.common.customview.rosechart.NightingaleRoseChart;
import com.sylarel.enplus.ui.common.customview.rosechart.RoseChartBean;
import com.sylarel.enplus.ui.finance.holder.BaseChartHolder;
import com.sylarel.enplus.ui.report_form.customview.FullFieldDialog;
import com.sylarel.enplus.ui.tax.activity.TaxTableActivity;
import com.sylarel.enplus.ui.tax.bean.TaxPicDetaiBean;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Nightingale rose chart holder for a tax statement.
 */

public class TaxRoseChartVH extends BaseChartHolder {

    private TextView titleView;
    private NightingaleRoseChart roseChart;
    private DataErrorView errorView;
    private ImageView examinationIcon;//opens the medical check results
    /**
     * Sum of the positive item values from the last showData call; every RoseChartBean built in
     * that call is given this same total.
     */
    private float totalValue = 0;
    private List<RoseChartBean> chartData = new ArrayList<>();
    private String title;
    private String subtitle;
    private TaxStatementBean statement;
    /**
     * Rebuilt on each showData call that has items.
     */
    TaxRoseAdapter adapter;

    /**
     * Only title and statement are kept here; the views are looked up in initViews.
     */
    public TaxRoseChartVH(Context context, View itemView,TaxStatementBean statement,String title) {
        super(itemView, context);
        this.title = title;
        this.statement = statement;
    }

    @Override
    protected void showEmpty() {
        errorView.setVisibility(View.VISIBLE);
        roseChart.setVisibility(View.GONE);
        errorView.setNoData("\u672a\u627e\u5230\u770b\u677f\uff0c\u5feb\u63d0\u9192\u7ba1\u7406\u5458\u53bb\u914d\u7f6e\u5427");
    }

    @Override
    protected void showError(int code) {
        errorView.setVisibility(View.VISIBLE);
        roseChart.setVisibility(View.GONE);
        // 1006: no board configured
        if (1006 == code) {
            errorView.setNoData("\u672a\u627e\u5230\u770b\u677f\uff0c\u5feb\u63d0\u9192\u7ba1\u7406\u5458\u53bb\u914d\u7f6e\u5427");
        }else{
            errorView.setRetryWarn(code);
        }
        errorView.setDataRetryListener(new DataErrorView.OnDataRetryListener() {
            @Override
            public void onClickRetry() {
                // Retry reloads the statement most recently bound to this holder.
                TaxRoseChartVH.this.loadTaxPicData(statement);
            }
        });
    }

    @Override
    protected void initViews() {
        titleView = view.findViewById(R.id.tvTitle);
        roseChart = view.findViewById(R.id.rose_chart);
        errorView = view.findViewById(R.id.data_error);
        examinationIcon = view.findViewById(R.id.examination);
        chartData = new ArrayList<>();
    }

    @Override
    protected void showData(final List<TaxPicDetaiBean> list) {
        titleView.setText(title);
        // A null or empty list goes to showEmpty, leaving the previous chart data and adapter in
        // place.
        if(list!=null&&list.size()>0){
            chartData.clear();
            // Must run before the loop: each bean below is built with totalValue, and this call
            // also hides the error view and shows the chart.
            updateTotal(list);
            for (int i=0;i<list.size();i++){
                TaxPicDetaiBean data = list.get(i);
                float value = DecimalUtils.parseFloatSafe(data.getValue());
                String label = buildLabel(data);
                // Example: values "30", "-10" and "70" give totalValue 100, since the negative one
                // is skipped in the sum. Each of the three beans is built with its own value and
                // that 100, so the negative item still gets a bean.
                RoseChartBean bean = new RoseChartBean(value,totalValue,label);
                bean.setRealValue(value);
                // The source item rides along so the adapter can rebuild the label from it.
                bean.setObject(data);
                chartData.add(bean);
            }
            adapter = new TaxRoseAdapter(chartData);
            // The chart is configured before setAdapter: no animation, and labels shown at size 10
            // in color Z24.
            roseChart.setCanAnimation(false);
            roseChart.setLableTextSize(10);
            roseChart.setLableTextColor(ResourceUtils.getColor("Z24"));
            roseChart.setShowChartLable(true);
            roseChart.setAdapter(adapter);
            roseChart.setOnClickItemListener(new NightingaleRoseChart.OnClickItemListener() {
                @Override
                public void onItemClick(int position) {
                    // Position indexes the list passed to this showData call; beans were appended
                    // in list order, so segment i maps back to list item i.
                    TaxPicDetaiBean bean = list.get(position);
                    TaxTableActivity.start(TaxRoseChartVH.this.context,bean.getClassifyRefId(),bean.getTaxClassifyRefId(),
                            bean.getTaxId(),statement.getSchemeId(),null);
                }

                @Override
                public void onItemTextClick(String textInfo) {
                    FullFieldDialog.show(context, textInfo);
                }
            });
        }else{
            showEmpty();
        }

    }

    /**
     * Sums only positive parsed values, so zero or negative entries add nothing; the else branch
     * shows the no-data state instead.
     */
    private void updateTotal(List<TaxPicDetaiBean> list) {
        if (list != null && list.size() > 0) {
            totalValue = 0;
            for (int i = 0; i < list.size(); i++) {
                TaxPicDetaiBean data = list.get(i);
                float value = DecimalUtils.parseFloatSafe(data.getValue());
                if (value > 0) {
                    totalValue += value;
                }
            }
            errorView.setVisibility(View.GONE);
            roseChart.setVisibility(View.VISIBLE);
        }else {
            errorView.setVisibility(View.VISIBLE);
            roseChart.setVisibility(View.GONE);
            errorView.setNodata();
        }
    }

    /**
     * Sets statement before loading, so retry and the segment click use the new one. Then swaps in
     * a fresh icon listener bound to this bean; position is not read.
     */
    public void bindStatement(int position, TaxStatementBean bean) {
        this.statement = bean;
        loadTaxPicData(bean);
        examinationIcon.setOnClickListener(new MedicalClickListener(this,bean));
    }



    /**
     * Feeds chartData to the chart: the value is each bean's getPer, the name is rebuilt from the
     * attached item, and a null slot yields 0 or an empty name.
     */
    private class TaxRoseAdapter extends BaseRoseAdapter<RoseChartBean>{

        public TaxRoseAdapter(List<RoseChartBean> chartData) {
            super(chartData);
        }


        @Override
        protected float getValue(int position) {
            RoseChartBean chartData = datas.get(position);
            return chartData!=null?chartData.getPer():0f;
        }

        @Override
        protected RoseChartBean getBean(int position) {
          return getChartBean(position);
        }

        @Override
        protected String getName(int position) {
            RoseChartBean chartData = datas.get(position);
            if(chartData!=null){
                TaxPicDetaiBean bean = null;
                Object object = chartData.getObject();
                if(object instanceof TaxPicDetaiBean){
                    bean = (TaxPicDetaiBean) object;
                }
                return buildLabel(bean);
            }
            return "";
        }

        protected RoseChartBean getChartBean(int position){
            return datas.get(position);
        }
    }

    private String buildLabel(TaxPicDetaiBean data) {
        // The label is the item's classify name, a colon and a space, then its value through
        // DecimalUtils.toTwoDecimalString.
        return data.getClassifyRefName()+": "+DecimalUtils.toTwoDecimalString(data.getValue());
    }
}
