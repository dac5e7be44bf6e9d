/*
 * Generated binding that, when constructed, sets the fragment's mChart to the PieChart with id
 * pie_chart in the inflated layout and clears it on unbind; findRequiredViewAsType fails if that
 * view is missing or of another type.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.PieChart;

public class PieSignChartFragment_ViewBinding<T extends PieSignChartFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PieSignChartFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'mChart'", PieChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChart = null;

        this.target = null;
    }
}
