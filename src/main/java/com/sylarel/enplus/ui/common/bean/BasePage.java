/*
 * Holds one page of a paged server reply: the page's records plus counts the server sends as text.
 * Helpers turn total into an int and tell whether the page holds anything.
 */
package com.sylarel.enplus.ui.common.bean;

import java.io.Serializable;
import java.util.Collection;

/**
 * 描述：分页接口返回数据的基类，records为当前页的数据（通常是一个List）
 */
public class BasePage<T> implements Serializable {

    private boolean hasNext;// 是否还有下一页
    private String total;// 总条数
    private String pageNo;
    private String pageSize;
    private T records;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * 总条数，无法解析时为0
     */
    public int getTotalInt() {
        try {
            // Parsed as a double and then cast, so "12.0" gives 12 and " 7 " gives 7. Null, "" or
            // "abc" give 0. Text beyond int range clamps to Integer.MAX_VALUE.
            return total == null ? 0 : (int) Double.parseDouble(total.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public T getRecords() {
        return records;
    }

    public void setRecords(T records) {
        this.records = records;
    }

    /**
     * 当前页是否有数据
     */
    public boolean isHasRecords() {
        // An empty collection counts as no data. Any other non-null object, such as a single bean,
        // counts as data, and null does not.
        if (records instanceof Collection) {
            return !((Collection<?>) records).isEmpty();
        }
        return records != null;
    }
}
