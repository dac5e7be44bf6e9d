package com.sylarel.enplus.ui.attendance.view_holder;

import android.content.Context;
import android.widget.LinearLayout;
import com.sylarel.enplus.ui.report_form.been.ReportFilterItemBean;

public class ReportSwitchButtonView extends LinearLayout {
    public ReportSwitchButtonView(Context context, ReportFilterItemBean bean) { super(context); }
}
