/*
 * Binds PieChartFragment's mChart to the view with id pie_chart and releases it on unbind, after
 * which the fragment's chart field is null. A missing view or a view of another type fails in
 * findRequiredViewAsType.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;

public class PieChartFragment_ViewBinding<T extends PieChartFragment> implements Unbinder {

    protected T target;

    @UiThread
    public PieChartFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mChart = Utils.findRequiredViewAsType(source, R.id.pie_chart,"field 'mChart'",PieChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChart = null;

        this.target = null;
    }
}
