/*
 * Binds a home report node so that tapping the row's root layout opens the report through the
 * delegate found for the bound node.
 */
package com.sylarel.enplus.ui.main.holder.home.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.BaseHomeHolder;
import com.sylarel.enplus.ui.main.home.HomeReportDelegate;

public class ReportNodeHolder extends BaseHomeHolder<HomeNodeBean> {

    private LinearLayout rootLayout;

    public ReportNodeHolder(ViewGroup parent, int itemType) {
        super(parent, itemType);
        rootLayout = findView(R.id.root_ll);
        // Tags the item view with the "rv_item" marker under the rv_item id.
        itemView.setTag(R.id.rv_item, "rv_item");
    }

    @Override
    public void bind(HomeNodeBean data, int position) {
        // The delegate is looked up once per bind and captured by the listener, so a null delegate
        // makes the tap do nothing.
        HomeReportDelegate delegate = (HomeReportDelegate) getNodeItem(data);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.openReport();
                }
            }
        });

    }
}
