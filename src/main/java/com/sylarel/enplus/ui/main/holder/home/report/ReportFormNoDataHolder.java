/*
 * Adds a tap to the no-data row. After NoDataHolder sets the empty text, a tap asks the report
 * delegate, found through getNodeItem, to open the report.
 */
package com.sylarel.enplus.ui.main.holder.home.report;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.NoDataHolder;
import com.sylarel.enplus.ui.main.home.HomeReportDelegate;

/**
 * The row of a report widget without report data; a tap opens the report template, like the
 * widget's title.
 */
public class ReportFormNoDataHolder extends NoDataHolder {

    public ReportFormNoDataHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        // The delegate is resolved at bind time and may be null, in which case a tap does nothing.
        final HomeReportDelegate delegate = getNodeItem(node);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.openReport();
                }
            }
        });
    }
}
