package com.sylarel.enplus.ui.common.customview.charting.components;

/**
 * A value axis, on the left or right (top or bottom on a horizontal bar chart). Unless a minimum
 * or maximum is set, it spans the data with some room above and below, and includes zero while
 * startAtZero is on.
 */
public class YAxis extends AxisBase {

    /** Which y axis a data set is drawn against. */
    public enum AxisDependency { LEFT, RIGHT }

    /** Labels outside the content area or just inside it. */
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean startAtZero = true;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    /** Room above the highest value, in percent of the value range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    /**
     * On: the axis always includes zero. Off: it follows the data and a set minimum is dropped,
     * so negative values get room below zero.
     */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
        if (!startAtZero) {
            resetAxisMinimum();
        }
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (min > max) {
            // no data: show 0..1 (or the set bound)
            min = customMinimum ? axisMinimum : 0f;
            max = customMaximum ? axisMaximum : min + 1f;
        }
        if (startAtZero) {
            if (!customMinimum) {
                min = Math.min(0f, min);
            }
            if (!customMaximum) {
                max = Math.max(0f, max);
            }
        }
        float range = max - min;
        if (range == 0f) {
            range = Math.abs(max) > 0 ? Math.abs(max) : 1f;
        }
        if (!customMinimum && !(startAtZero && min == 0f)) {
            min -= range * spaceBottom / 100f;
        }
        if (!customMaximum && !(startAtZero && max == 0f)) {
            max += range * spaceTop / 100f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        computeLabels();
    }
}
