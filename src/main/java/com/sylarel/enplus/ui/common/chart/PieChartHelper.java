/*
 * Configures a PieChart as a ring: setupChart turns on percent values, a transparent hole with a
 * translucent circle of the same radius, rotation, tap highlighting and entry labels, and it hides
 * the legend. setPieData hands the data straight to the chart, and setHoleVisible switches the
 * hole on or off.
 */
package com.sylarel.enplus.ui.common.chart;

import android.graphics.Color;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;
import com.sylarel.enplus.ui.common.customview.charting.data.PieData;

public class PieChartHelper<T> extends ChartAdapter<T, PieChart> {

    /**
     * Read by setupChart and by setHoleVisible(true); setHoleRadius2 only stores a new value, and
     * the chart sees it on the next of those calls.
     */
    private float holeRadius = 58f;

    public PieChartHelper(PieChart chart) {
        super(chart);
    }

    @Override
    public void setupChart() {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);   // 饼状图嵌入界面

        chart.setDragDecelerationFrictionCoef(0.95f);   // 拖动减速摩擦

        chart.setUsePercentValues(true);
        chart.setDrawCenterText(false);
        chart.setHoleColor(Color.TRANSPARENT);  // 绘制内圈

        chart.setHoleRadius(holeRadius);     // 内圈半径
        chart.setTransparentCircleRadius(holeRadius); // 转换的半径，透明效果
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // Overrides the false set above; the later call wins, so the centre text is drawn.
        chart.setDrawCenterText(true);
        chart.setRotationAngle(30);     // 初始旋转角度
        chart.setRotationEnabled(true); // 可以手动旋转
        chart.setHighlightPerTapEnabled(true);

        chart.getLegend().setEnabled(false); // 隐藏外层的图例

        //  用entites 的name
        chart.setDrawEntryLabels(true);
        chart.setEntryLabelColor(ResourceUtils.getColor("Z24"));
        chart.setEntryLabelTextSize(8f);

    }

    public void setPieData(PieData data) {
        chart.setData(data);
    }

    /**
     * Hiding turns the hole off; showing again turns drawing back on and resets the radius.
     */
    public void setHoleVisible(boolean visible) {  // 是否显示中间空洞

        if (visible) {
            chart.setDrawHoleEnabled(true);
            chart.setHoleRadius(holeRadius);
        } else {
            chart.setDrawHoleEnabled(false);
        }
    }

    public void setHoleRadius2(float option) {
        this.holeRadius = option;
    }

    /**
     * Recolours only the entry labels, unlike the LineChartHelper version, which also recolours
     * the axes and the value text.
     */
    public void applyDefaultStyle() {
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_99);
        chart.setEntryLabelColor(color);
    }

}
