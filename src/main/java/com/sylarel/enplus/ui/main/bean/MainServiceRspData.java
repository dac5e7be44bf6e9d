/*
 * Carries one page of business records with its paging numbers, in the same shape as the bill
 * page; accessors store and return values as given, with no checks or defaults.
 */
package com.sylarel.enplus.ui.main.bean;

import java.util.List;
import java.util.Map;

/**
 * 我的业务的一页：records 为当前页的 MainServiceBean，total 为总条数，hasNext 表示还有下一页。
 */
public class MainServiceRspData {

    /**
     * hasNext is a flag of its own and is not worked out from total, pageNo and pageSize.
     */
    private boolean hasNext;
    private int total;
    private int pageNo;
    private int pageSize;
    /**
     * The setter keeps the caller's list, not a copy, and the getter may return null before it is
     * set.
     */
    private List<MainServiceBean> records;
    private Map<String, Object> commParams;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<MainServiceBean> getRecords() {
        return records;
    }

    public void setRecords(List<MainServiceBean> records) {
        this.records = records;
    }

    public Map<String, Object> getCommParams() {
        return commParams;
    }

    public void setCommParams(Map<String, Object> commParams) {
        this.commParams = commParams;
    }
}
