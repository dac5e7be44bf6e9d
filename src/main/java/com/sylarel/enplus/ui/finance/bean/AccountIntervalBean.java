/*
 * Holds one accounting interval as a tree node, with child intervals in nodes. The getters for id,
 * name and num return "" instead of null. getIndex folds the parent and own positions into one
 * sortable number. getYear prefers yearNum and otherwise reads the year from startDate or endDate,
 * and getTitleContent joins that year with the formatted num. Two intervals are equal when their
 * ids match.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;

/**
 * @描述：区间
 */

public class AccountIntervalBean {

    private String id;
    private String name;
    private String startDate;
    private String endDate;
    private String num;
    private String yearNum;
    private List<AccountIntervalBean> nodes;

    /**
     * Both indexes start at -1 to mean unset, and getIndex only gives a real value once both have
     * been set.
     */
    private int parentIndex = -1;
    private int selfIndex = -1;

    public String getId() {
        return id != null ? id : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNum() {
        return num != null ? num : "";
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getYearNum() {
        return yearNum;
    }

    public void setYearNum(String yearNum) {
        this.yearNum = yearNum;
    }

    public List<AccountIntervalBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<AccountIntervalBean> nodes) {
        this.nodes = nodes;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public void setSelfIndex(int selfIndex) {
        this.selfIndex = selfIndex;
    }

    public double getIndex() {
        if (parentIndex != -1 && selfIndex != -1) {
            // The parent index is the whole part and the own index is the thousandths, e.g. parent
            // 2 and self 5 give 2.005; own indexes must stay below 1000 to keep this order.
            return parentIndex + selfIndex / 1000.0;
        } else {
            return -1;
        }
    }

    public String getYear() {
        if (!StrUtils.isEmpty(yearNum)) {
            return yearNum;
        }
        String date;
        // startDate wins over endDate when both are present.
        if (!StrUtils.isEmpty(startDate)) {
            date = startDate;
        } else if (!StrUtils.isEmpty(endDate)) {
            date = endDate;
        } else {
            return "";
        }
        // The parsed date is reduced to its year and concatenated with "" to give a string.
        return DateUtils.getYear(DateUtils.parseDate(date)) + "";
    }

    public String getTitleContent() {
        // With no year the whole title is empty, so num is never shown on its own.
        if (!StrUtils.isEmpty(getYear())) {
            return getYear() + "." + StrUtils.formatNumber(getNum());
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Any object that is not an AccountIntervalBean goes to Object.equals, which compares
        // identity, so the result is false here.
        if (o == null || !(o instanceof AccountIntervalBean)) return super.equals(o);

        AccountIntervalBean that = (AccountIntervalBean) o;

        // This compares through getId, so two beans whose ids are both null count as equal because
        // each reads as "".
        return this.getId().equals(that.getId());
    }
}
