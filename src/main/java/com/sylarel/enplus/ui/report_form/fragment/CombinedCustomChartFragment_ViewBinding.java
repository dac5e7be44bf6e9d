/*
 * Binds and releases the mChart field of a CombinedCustomChartFragment. The constructor finds the
 * chart view by its id in the inflated layout and assigns it. unbind clears that field and the
 * stored fragment.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.CombinedChart;

public class CombinedCustomChartFragment_ViewBinding<T extends CombinedCustomChartFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CombinedCustomChartFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'mChart'", CombinedChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChart = null;

        this.target = null;
    }
}
