/*
 * Base for the chart adapters: it holds the wrapped chart, its axes and the current data list, and
 * it formats axis text. The constructor calls the subclass's setupChart, which fetches and styles
 * the axes, and setData stores the list and then calls ensureAxes. Subclasses route x-axis labels
 * through formatLabel, which asks the AxisLabelProvider by index, and y-axis values through
 * formatAmount, which scales large numbers into 万 or 亿 units.
 */
package com.sylarel.enplus.ui.common.chart;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.charting.charts.Chart;
import com.sylarel.enplus.ui.common.customview.charting.components.AxisBase;
import com.sylarel.enplus.ui.common.customview.charting.components.XAxis;
import com.sylarel.enplus.ui.common.customview.charting.components.YAxis;
import com.sylarel.enplus.ui.common.customview.charting.formatter.IAxisValueFormatter;

import java.math.BigDecimal;
import java.util.List;

public abstract class ChartAdapter<T,E extends Chart> {

    /**
     * The list last passed to setData; null until then.
     */
    List<T> data;
    XAxis xAxis;
    YAxis leftAxis;
    YAxis rightAxis;
    E chart;
    AxisLabelProvider labelProvider;
    /**
     * -1 means x labels have no length limit.
     */
    private int maxLabelLength = -1;
    private boolean rotateLabels = true;

    public ChartAdapter(E chart) {
        this.chart = chart;
        // Runs before any subclass field initializer. setupChart may use chart, but any subclass
        // field it sets must have no initializer, or that initializer overwrites the value.
        setupChart();
    }

    /**
     * Subclasses fetch any axis still null here, so setData can work even if setupChart did not
     * set an axis.
     */
    protected void ensureAxes() {
    }

    public void setData(List<T> list) {
        this.data = list;
        ensureAxes();
    }

    public void setLabelProvider(AxisLabelProvider labelProvider) {
        this.labelProvider = labelProvider;
    }


    public abstract void setupChart();

    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    public XAxis getXAxis(){
        return xAxis;
    }

    public YAxis getLeftAxis(){
        return leftAxis;
    }


    public YAxis getRightAxis(){
        return rightAxis;
    }

    @NonNull
    protected String formatLabel(float value, List<T> list) {
        // The axis value is turned into an item index. Indexes outside 0 to size-1, or a missing
        // provider, give an empty label.
        int index = StrUtils.toInt(value);
        String label = "";
        if ((index >= 0 && index < list.size()) && labelProvider != null) {
            label = labelProvider.getLabel(index);

            if(TextUtils.isEmpty(label)) return "";

            //金额数值的格式化处理
            if (DecimalUtils.isNumeric(label)) {
                // Numeric labels become amounts and are never truncated.
                return formatAmount(label);
            }
            if (maxLabelLength < 0) {
                return label;
            }
            // Example: with a limit of 4, a six-character label becomes its first four characters.
            if (label.length() > maxLabelLength) {
                return label.substring(0, maxLabelLength);
            }
        }
        return label;
    }


    /**
     * 设置图例的文本颜色
     */
    public void setLegendColor(int color){
        if(chart != null) {
            chart.getLegend().setTextColor(color);
        }
    }

    /**
     * Like every style setter below, this is a no-op while its axis is null, for example before
     * setupChart has fetched the axis.
     */
    public void setXGridColor(int gridColor){
        if(xAxis != null) {
            xAxis.setGridColor(gridColor);
        }
    }

    public void setXAxisLineColor(int axisLineColor){
        if(xAxis != null) {
            xAxis.setAxisLineColor(axisLineColor);
        }
    }

    public void setXTextColor(int textColor){
        if(xAxis != null) {
            xAxis.setTextColor(textColor);
        }
    }

    public void setLeftGridColor(int gridColor){
        if(leftAxis != null) {
            leftAxis.setGridColor(gridColor);
        }
    }

    public void setLeftAxisLineColor(int axisLineColor){
        if(leftAxis != null) {
            leftAxis.setAxisLineColor(axisLineColor);
        }
    }

    public void setLeftTextColor(int textColor){
        if(leftAxis != null) {
            leftAxis.setTextColor(textColor);
        }
    }

    public void setRightGridColor(int gridColor){
        if(rightAxis != null) {
            rightAxis.setGridColor(gridColor);
        }
    }

    public void setRightAxisLineColor(int axisLineColor){
        if(rightAxis != null) {
            rightAxis.setAxisLineColor(axisLineColor);
        }
    }

    public void setRightTextColor(int textColor){
        if(rightAxis != null) {
            rightAxis.setTextColor(textColor);
        }
    }

    /**
     * 限定图标轴刻度单个标签最大长度, 数值标签不受限
     */
    public void setMaxLabelLength(int maxLabelLength) {
        this.maxLabelLength = maxLabelLength;
    }

    /**
     * 是否允许文字标签旋转
     */
    public void setRotateLabels(boolean rotateLabels) {
        this.rotateLabels = rotateLabels;
    }

    public void setLabelRotation(float angle){
        // Applies only while rotateLabels is true; turning that off later does not undo an angle
        // already set.
        if (rotateLabels && getXAxis() != null) {
            getXAxis().setLabelRotationAngle(angle);
        }
    }

    /**
     * 应用值格式化
     */
    public void applyAxisFormatters() {
        // Only the y axes get the amount formatter. The float is first turned into its string
        // form, so 1234.5f becomes "1234.5".
        if (null != leftAxis) {
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return formatAmount(value + "");
                }
            });
        }
        if (null != rightAxis) {
            rightAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return formatAmount(value + "");
                }
            });
        }
    }

    /**
     * 格式化金额, 涉及到单位换算
     */
    @NonNull
    public String formatAmount(String value) {
        // An empty string is returned unchanged; a null value throws here.
        if(value.length() == 0){
            return value;
        }

        // Rounds away from zero to a whole number, and every band check below uses this rounded
        // value: 1234.2 becomes 1235, and -99.2 becomes -100.
        String processValue = DecimalUtils.parseDecimal(value).setScale(0, BigDecimal.ROUND_UP).toPlainString();
        if (NumberUtils.compare(processValue, "100000000") >= 0) {//正数>=1亿

            return DecimalUtils.divideByHundredMillion(processValue + "") + "亿";

        } else if (NumberUtils.compare(processValue, "10000") >= 0) {

            return DecimalUtils.divideByTenThousandScaled(processValue + "") + "万";

        } else if (NumberUtils.compare(processValue, "100") >= 0) {//100<=正数<1万

            // Values of at least 100 and below 10000 show the rounded whole number, so 99.5 rounds
            // to 100 and shows "100".
            return processValue;

        } else if (NumberUtils.compare(processValue, "-100000000") <= 0) {//负数<=-1亿

            return DecimalUtils.divideByHundredMillion(processValue + "") + "亿";

        } else if (NumberUtils.compare(processValue, "-10000") <= 0) {//-1亿<负数<=-1万

            return DecimalUtils.divideByTenThousandScaled(processValue + "") + "万";

        } else if (NumberUtils.compare(processValue, "-100") <= 0) {//-1万<负数<=-100

            return processValue;

        } else {

            // Between the -100 and 100 bands, the original unrounded text is returned: 12.3 gives
            // "12.3", not "13".
            return "" + value;

        }
    }
}
