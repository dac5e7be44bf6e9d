/*
 * Holds a list of report filter items, read from the fields property, behind plain accessors.
 */
package com.sylarel.enplus.ui.report_form.been;

import java.util.List;

public class QueryAttPersonDetailTitleBean {

    private List<ReportFilterItemBean> fields;

    public List<ReportFilterItemBean> getFields() {
        return fields;
    }

    public void setFields(List<ReportFilterItemBean> fields) {
        this.fields = fields;
    }

}
