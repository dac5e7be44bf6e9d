package com.sylarel.enplus.ui.report_form.been;

import java.io.Serializable;

public class BillDetailReportBean implements Serializable {
}
