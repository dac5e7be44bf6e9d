package com.sylarel.enplus.ui.report_form.been;

/**
 * The detail rows behind a drill-through cell (a related bill or a basic-data sub-detail): the
 * same page of records, total and sum rows as a detail report.
 */
public class BillDetailReportBean extends DetailReportBean {
}
