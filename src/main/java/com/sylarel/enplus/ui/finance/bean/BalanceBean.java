/*
 * Holds one row of an account balance tree, with child rows in nodes. The six amount fields
 * (balanceBor, balanceLoan, curBor, curLoan, endBor, endLoan) keep the raw strings they were
 * given. They are only formatted as money when read, and an empty or zero amount reads as a blank
 * cell. getContent picks the row label: code plus text when text is set, and name otherwise.
 */
package com.sylarel.enplus.ui.finance.bean;

import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;

public class BalanceBean {

    private String id;
    private String text;
    private String code;
    private String subjectId;
    /**
     * The setters store these amounts as given with no checks, so any parsing or formatting
     * happens in the matching getter.
     */
    private String balanceBor;
    private String balanceLoan;
    private String curBor;
    private String curLoan;
    private String endBor;
    private String endLoan;
    /**
     * dataType and id are returned raw and may be null, unlike the other string getters, which
     * return "".
     */
    private String dataType;
    private String name;
    private String dataId;
    private String dataName;
    private List<BalanceBean> nodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text != null ? text : "";
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code != null ? code : "";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubjectId() {
        return subjectId != null ? subjectId : "";
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getBalanceBor() {
        // An empty amount or one that parses to zero becomes "" so the cell stays blank. The five
        // amount getters below use the same rule, so changing how amounts are shown means changing
        // all six getters.
        if (StrUtils.isEmpty(balanceBor) || NumberUtils.parseDouble(balanceBor) == 0) {
            return "";
        }
        return DecimalUtils.formatMoneyString(balanceBor);
    }

    public void setBalanceBor(String balanceBor) {
        this.balanceBor = balanceBor;
    }

    public String getBalanceLoan() {
        if (StrUtils.isEmpty(balanceLoan) || NumberUtils.parseDouble(balanceLoan) == 0) {
            return "";
        }
        return DecimalUtils.formatMoneyString(balanceLoan);
    }

    public void setBalanceLoan(String balanceLoan) {
        this.balanceLoan = balanceLoan;
    }

    public String getCurBor() {
        if (StrUtils.isEmpty(curBor) || NumberUtils.parseDouble(curBor) == 0) {
            return "";
        }
        return DecimalUtils.formatMoneyString(curBor);
    }

    public void setCurBor(String curBor) {
        this.curBor = curBor;
    }

    public String getCurLoan() {
        if (StrUtils.isEmpty(curLoan) || NumberUtils.parseDouble(curLoan) == 0) {
            return "";
        }
        return DecimalUtils.formatMoneyString(curLoan);
    }

    public void setCurLoan(String curLoan) {
        this.curLoan = curLoan;
    }

    public String getEndBor() {
        if (StrUtils.isEmpty(endBor) || NumberUtils.parseDouble(endBor) == 0) {
            return "";
        }
        return DecimalUtils.formatMoneyString(endBor);
    }

    public void setEndBor(String endBor) {
        this.endBor = endBor;
    }

    public String getEndLoan() {
        if (StrUtils.isEmpty(endLoan) || NumberUtils.parseDouble(endLoan) == 0) {
            return "";
        }
        return DecimalUtils.formatMoneyString(endLoan);
    }

    public void setEndLoan(String endLoan) {
        this.endLoan = endLoan;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<BalanceBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<BalanceBean> nodes) {
        this.nodes = nodes;
    }

    public String getDataId() {
        return dataId != null ? dataId : "";
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataName() {
        return dataName != null ? dataName : "";
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public boolean hasNodes() {
        // True only when the list exists and has at least one row; a null list and an empty list
        // both give false.
        return nodes != null && nodes.size() != 0;
    }

    public String getContent() {
        // This tests the raw text field, so text that is null or empty falls back to name. Code
        // and text are joined with no separator, e.g. code "1001" and text "Cash" give "1001Cash".
        if (!StrUtils.isEmpty(text)) {
            return getCode() + getText();
        }
        return getName();
    }
}
