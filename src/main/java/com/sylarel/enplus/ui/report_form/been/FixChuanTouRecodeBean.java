package com.sylarel.enplus.ui.report_form.been;

import com.sylarel.enplus.ui.common.bean.BasePage;

import java.util.List;
import java.util.Map;

/**
 * One page of the bills behind a cell of a fixed (process or contract) report.
 */
public class FixChuanTouRecodeBean extends BasePage<List<Map<String, Object>>> {
}
