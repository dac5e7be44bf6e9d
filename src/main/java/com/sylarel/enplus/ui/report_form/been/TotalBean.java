package com.sylarel.enplus.ui.report_form.been;

import java.util.List;

/**
 * Result of a summary report (queryReportTotal): the summary data, the charts configured for the
 * report and its top-N settings.
 */
public class TotalBean {
    private String isTop;               // "0": 开启追头(Top N)
    private String topNumOption;        // 追头条数选项
    private String topNum;              // 自定义追头条数
    private String sourceId;            // 数据源ID
    private String customTemplateId;    // 自定义模板ID
    private TotalData totalData;        // 汇总数据
    private List<PicTypeDataBean> picTypeData; // 图形信息

    /**
     * True when the report allows a top-N cut.
     */
    public boolean isShowTop() {
        return "0".equals(isTop);
    }

    /**
     * True when at least one chart is configured.
     */
    public boolean isShowChart() {
        return picTypeData != null && picTypeData.size() > 0;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTopNumOption() {
        return topNumOption;
    }

    public void setTopNumOption(String topNumOption) {
        this.topNumOption = topNumOption;
    }

    public String getTopNum() {
        return topNum;
    }

    public void setTopNum(String topNum) {
        this.topNum = topNum;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getCustomTemplateId() {
        return customTemplateId;
    }

    public void setCustomTemplateId(String customTemplateId) {
        this.customTemplateId = customTemplateId;
    }

    public TotalData getTotalData() {
        return totalData;
    }

    public void setTotalData(TotalData totalData) {
        this.totalData = totalData;
    }

    public List<PicTypeDataBean> getPicTypeData() {
        return picTypeData;
    }

    public void setPicTypeData(List<PicTypeDataBean> picTypeData) {
        this.picTypeData = picTypeData;
    }
}
