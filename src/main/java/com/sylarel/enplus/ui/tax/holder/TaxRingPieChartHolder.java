/*
 * Shows a tax category breakdown as a ring chart with a transparent center, sharing its slot with
 * DataErrorView for empty and error states. bind stores the statement, calls the inherited
 * loadTaxPicData and attaches the examination icon's listener. showData, showEmpty and showError
 * override BaseChartHolder hooks, and each one switches visibility between chart and error view.
 * Views come from initViews, which must run first. Unlike the plain pie holder, showData clears
 * the chart first and does not animate. Tapping a slice opens that category's tax table.
 */
package com.sylarel.enplus.ui.tax.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.ui.common.customview.DataErrorView;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.components.Description;
import com.sylarel.enplus.ui.common.customview.charting.data.Entry;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;
import com.sylarel.enplus.ui.common.customview.charting.data.PieDataSet;
import com.sylarel.enplus.ui.common.customview.charting.data.PieEntry;
import com.sylarel.enplus.ui.common.customview.charting.highlight.Highlight;
import com.sylarel.enplus.ui.common.customview.charting.listener.OnChartValueSelectedListener;
import com.sylarel.enplus.ui.common.customview.charting.utils.ColorTemplate;
import com.sylarel.enplus.ui.finance.holder.BaseChartHolder;
import com.sylarel.enplus.ui.tax.activity.TaxTableActivity;
import com.sylarel.enplus.ui.tax.bean.TaxPicDetaiBean;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;
import com.sylarel.enplus.ui.tax.pub.MyPieEntry;
import com.sylarel.enplus.ui.tax.pub.TaxValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class TaxRingPieChartHolder extends BaseChartHolder {

    private PieChart pieChart;
    private DataErrorView dataErrorView;
    private TextView titleTv;
    private ImageView examinationIv;
    /**
     * Used for both the hole and the transparent circle, so the two radii stay equal.
     */
    private final float holeRadius = 58f;
    /**
     * Sum of the parsed slice values, rebuilt at each showData and used as the base for the three
     * percent minimum slice.
     */
    float totalValue = 0;
    private String title;
    /**
     * Replaced on each bind; the retry action and slice taps read this field, so they use the
     * latest bound statement.
     */
    private TaxStatementBean statementBean;

    public TaxRingPieChartHolder(View itemView, Context context, String title, TaxStatementBean statementBean) {
        super(itemView, context);
        this.title = title;
        this.statementBean = statementBean;
    }

    @Override
    protected void showEmpty() {
        dataErrorView.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);
        dataErrorView.setNoData("未找到看板，快提醒管理员去配置吧");
    }

    @Override
    protected void showError(int error) {
        dataErrorView.setVisibility(View.VISIBLE);
        pieChart.setVisibility(View.GONE);
        // Code 1006 shows the same not-configured message as showEmpty; any other code shows a
        // retry warning for that code.
        if (1006 == error) {
            dataErrorView.setNoData("未找到看板，快提醒管理员去配置吧");
        } else {
            dataErrorView.setRetryWarn(error);
        }
        // A new retry listener is set each time an error is shown.
        dataErrorView.setDataRetryListener(new DataErrorView.OnDataRetryListener() {
            @Override
            public void onClickRetry() {
                // Retry reloads with the statement last passed to bind, or the one given at
                // construction if bind has not run.
                loadTaxPicData(statementBean);
            }
        });
    }

    @Override
    protected void showData(List<TaxPicDetaiBean> dataList) {
        titleTv.setText(title);
        // Clearing drops the previous data and highlight before this chart is rebuilt, which
        // matters when the holder is shown again.
        pieChart.clear();

        pieChart.setUsePercentValues(true);

        Description description = new Description();
        description.setEnabled(false);
        pieChart.getDescription().setEnabled(false);

        //设置pieChart图表的偏移量
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

//设置pieChart图表转动阻力摩擦系数[0,1]
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setUsePercentValues(true);

//设置pieChart图表是否显示文字
        pieChart.setDrawCenterText(false);
        // A transparent hole lets the card background show through the ring's center.
        pieChart.setHoleColor(Color.TRANSPARENT);

//设置pieChart圆环中间无数据部分的半径
        pieChart.setHoleRadius(holeRadius);

//设置pieChart圆环中间部分透明区域的半径
        pieChart.setTransparentCircleRadius(holeRadius);

//设置pieChart圆环中间部分透明区域的颜色
        pieChart.setTransparentCircleColor(Color.WHITE);

//设置pieChart圆环中间部分透明区域的透明度
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setDrawCenterText(true);

//设置pieChart图表起始角度
        pieChart.setRotationAngle(0);

//设置pieChart图表是否可以手动旋转
        pieChart.setRotationEnabled(true);

//设置piecahrt图表点击Item高亮是否可用
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(ResourceUtils.getColor("Z24"));
        pieChart.setEntryLabelTextSize(8);

        //饼图数据对象的集合，用来保存pieCahrt图表的需要的数据
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

        // Reset before summing so a second showData call does not add onto the previous total.
        totalValue = 0;
        for (TaxPicDetaiBean taxPicDetaiBean : dataList) {
            totalValue += DecimalUtils.parseFloatSafe(taxPicDetaiBean.getValue());
        }
        // A zero sum only switches to the no valid data message; the entries below are still built
        // and set on the chart in either case.
        if (totalValue == 0) {
            dataErrorView.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            dataErrorView.setNoData("无有效数据");
        } else {
            dataErrorView.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
        }

//循环遍历获取所有数据，封装成pieEntry对象并且添加到集合中
        for (TaxPicDetaiBean taxPicDetaiBean : dataList) {
            float number = DecimalUtils.parseFloatSafe(taxPicDetaiBean.getValue());
            float v = number / totalValue;
            PieEntry pieEntry;
            // Slices under three percent of the total are drawn at exactly three percent so they
            // stay visible: total 500 and value 5 give v = 0.01, so the slice value becomes 500 /
            // 100 * 3 = 15. With percent values on, the shown shares come from these adjusted
            // values, whose sum can exceed the real total.
            if (v < 0.03f) {
                pieEntry = new MyPieEntry(totalValue / 100 * 3, taxPicDetaiBean.getClassifyRefName());
            } else {
                pieEntry = new MyPieEntry(number, taxPicDetaiBean.getClassifyRefName());
            }

            // The bean rides along as entry data; the slice tap handler in initViews reads it back
            // for the ids.
            pieEntry.setData(taxPicDetaiBean);
            yValues.add(pieEntry);
        }

//创建饼图数据集
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        List<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.CHART_PIE_COLORS) {
            colors.add(c);
        }

//设置饼图饼块的间隔距离
        pieDataSet.setSliceSpace(0f);

//设置饼状图中饼块的颜色
        pieDataSet.setColors(colors);

        pieDataSet.setValueLineColor(ResourceUtils.getColor("Z24"));

        pieDataSet.setValueTextColor(ResourceUtils.getColor("Z24"));

        pieDataSet.setValueTextSize(10f);

        pieDataSet.setColors(colors);

        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

//创建饼状图数据
        PieData pieData = new PieData(pieDataSet);

        pieData.setValueFormatter(new TaxValueFormatter(true));

//将饼图数据添加到饼状图中
        pieChart.getLegend().setEnabled(false);
        description.setEnabled(false);
        pieChart.setDescription(description);
        // Data is set last, after every style above is in place.
        pieChart.setData(pieData);
    }

    @Override
    protected void initViews() {
        titleTv = view.findViewById(R.id.tvTitle);
        pieChart = view.findViewById(R.id.item_pie_chart);
        dataErrorView = view.findViewById(R.id.data_error);
        examinationIv = view.findViewById(R.id.examination);
        // Slice taps navigate at once; onNothingSelected does nothing.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Object data = e.getData();
                // Entries without a TaxPicDetaiBean attached are ignored.
                if (data != null && data instanceof TaxPicDetaiBean) {
                    TaxPicDetaiBean bean = (TaxPicDetaiBean) data;
                    // The ids come from the tapped slice's bean, the scheme id from the statement
                    // currently stored in the holder.
                    TaxTableActivity.start(context, bean.getClassifyRefId(), bean.getTaxClassifyRefId(), bean.getTaxId(), statementBean.getSchemeId(), null);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    public void bind(TaxStatementBean statementBean) {
        // Stored before loading so that a retry and later slice taps use this statement; each call
        // also replaces the icon's listener with a new one.
        this.statementBean = statementBean;
        loadTaxPicData(statementBean);
        examinationIv.setOnClickListener(new TaxRingPieChartClickListener(this, statementBean));
    }
}
