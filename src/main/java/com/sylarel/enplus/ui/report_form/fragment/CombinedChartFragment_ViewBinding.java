/*
 * Connects the fragment to its layout: the constructor looks up the combined_chart view in the
 * inflated source and stores it in the fragment's mChart field. unbind sets that field to null and
 * drops the target. Calling unbind a second time throws, because the target is already gone.
 */
package com.sylarel.enplus.ui.report_form.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.charting.charts.CombinedChart;

public class CombinedChartFragment_ViewBinding<T extends CombinedChartFragment> implements Unbinder {
    protected T target;


    @UiThread
    public CombinedChartFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'mChart'", CombinedChart.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChart = null;

        this.target = null;
    }
}
