package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.ui.common.bean.BasePage;

import java.util.List;
import java.util.Map;

/**
 * One page of the detail rows behind a summary report (queryReportTotalDetail).
 */
public class TotalDetailBean extends BasePage<List<Map<String, Object>>> {

    /**
     * True when this page holds no rows.
     */
    public boolean isEmpty() {
        return getRecords() == null || getRecords().isEmpty();
    }
}
