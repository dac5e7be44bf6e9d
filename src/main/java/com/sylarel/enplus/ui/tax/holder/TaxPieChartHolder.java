/*
 * Shows a tax category breakdown as a pie chart in a card, with DataErrorView sharing the same
 * slot for empty and error states. bind stores the statement, calls the inherited loadTaxPicData
 * and attaches the examination icon's listener. showData, showEmpty and showError override
 * BaseChartHolder hooks, and each one switches visibility between the chart and the error view.
 * All three use views looked up in initViews, so initViews must run before them. Tapping a slice
 * opens the tax table for that slice's category.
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
import com.sylarel.enplus.ui.common.customview.charting.animation.Easing;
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

public class TaxPieChartHolder extends BaseChartHolder {

    private PieChart                pieChart;
    private DataErrorView dataErrorView;
    private TextView                titleTv;
    private ImageView               examinationIv;
    /**
     * Replaced on each bind; the retry action and slice taps read this field, so they use the
     * latest bound statement.
     */
    private TaxStatementBean        statementBean;
    private String                  title;

    /**
     * Sum of the parsed slice values, rebuilt at each showData and used as the base for the three
     * percent minimum slice.
     */
    float totalValue = 0;

    public TaxPieChartHolder(View itemView, Context context, TaxStatementBean statementBean, String title) {
        super(itemView, context);
        this.statementBean = statementBean;
        this.title = title;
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

        pieChart.setUsePercentValues(true);
        Description description=new Description();
        description.setEnabled(false);
        pieChart.getDescription().setEnabled(false);

        //设置pieChart图表的偏移量
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

//设置pieChart图表转动阻力摩擦系数[0,1]
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setUsePercentValues(true);
//设置pieChart图表是否显示文字
        pieChart.setDrawCenterText(false);

        pieChart.setDrawHoleEnabled(false);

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

//设置pieChart图表展示动画效果，动画运行1.4秒结束，并且动画效果是缓慢进入
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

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
            // stay visible and tappable: total 1000 and value 10 give v = 0.01, so the slice value
            // becomes 1000 / 100 * 3 = 30. With percent values on, the shown shares come from
            // these adjusted values, whose sum can exceed the real total.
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

        // The template's color ints are copied into a list for setColors.
        List<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.CHART_PIE_COLORS) {
            colors.add(c);
        }

//设置饼图饼块的间隔距离
        pieDataSet.setSliceSpace(2f);

//设置饼状图中饼块的颜色
        pieDataSet.setColors(colors);

        pieDataSet.setValueLineColor(ResourceUtils.getColor("Z24"));

        pieDataSet.setValueTextColor(ResourceUtils.getColor("Z24"));

        pieDataSet.setColors(colors);

        // These value line settings take effect because values are placed outside the slices
        // below.
        pieDataSet.setValueLinePart1OffsetPercentage(70.f);
        pieDataSet.setValueLinePart1Length(0.6f);
        pieDataSet.setValueLinePart2Length(0.6f);

        pieDataSet.setValueTextSize(10f);

        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

//创建饼状图数据
        PieData pieData = new PieData(pieDataSet);

        pieData.setValueFormatter(new TaxValueFormatter(true));

//将饼图数据添加到饼状图中
        pieChart.getLegend().setEnabled(false);
        description.setEnabled(false);
        // A new disabled Description replaces the chart's own, so no description text is drawn.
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
        // Stored before loading so that a retry from showError and later slice taps use this
        // statement; each call also replaces the icon's listener with a new one tied to this
        // statement.
        this.statementBean = statementBean;
        loadTaxPicData(statementBean);
        examinationIv.setOnClickListener(new TaxPieChartClickListener(this, statementBean));
    }
}
