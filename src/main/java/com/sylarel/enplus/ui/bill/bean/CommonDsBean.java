/*
 * A shared picker item for bills: a tree node with id, text or name, a selectable flag and child
 * nodes, plus selection state, bill status, balance and work-time data. Display text falls back
 * between the two name fields: getText uses name when text is null, and getSelectName uses text
 * when name is empty. Selection can be set directly or flipped by setSelect() or switchSelect(),
 * which have the same effect. isSearch matches keywords against getText.
 */
package com.sylarel.enplus.ui.bill.bean;

import com.sylarel.enplus.ui.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 单据的公共实体对象
 */
public class CommonDsBean extends BaseBean implements Serializable {

    private String id;
    private String text;      //名称
    private String name;
    private String selectable;//是否可选，true可选
    private List<CommonDsBean> nodes;
    private String flg;
    private String balanceEnable;
    private String leaveBalance;

    private String billStatus;//单据状态

    private int number;

    private String timeControl;
    private boolean isAllSelect;
    private List<Map<String, Object>> sectionTime;//工作时间段
    private List<Map<String, Object>> workTimeDataList;//工作时间段字段

    private boolean select;
    /**
     * 判断一个审批是否是审批中的状态
     */
    public boolean isApproval() {
        // Either condition is enough: getEnable, from BaseBean, being "003" or billStatus being
        // "002".
        return "003".equals(getEnable()) || "002".equals(getBillStatus());
    }

    public String getSelectName() {
        // For example, name "" and text "Travel" give "Travel"; if both are missing the result is
        // null, since text is returned raw.
        if (!"".equals(getName())) {
            return getName();
        }
        return text;
    }

    public boolean isSelectAble() {
        // Only the exact lowercase "true" counts; null, "TRUE" or "1" give false.
        return "true".equals(selectable);
    }

    public boolean isHasChildren() {
        // Goes by the flg code "0" alone, while isHasChildrenByNodes checks the loaded list, so
        // the two can disagree.
        return "0".equals(getFlg());
    }

    public boolean isHasChildrenByNodes(){
        return nodes != null && !nodes.isEmpty();
    }

    public String getBillStatus() {
        return billStatus == null ? "" : billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
    }

    public String getTimeControl() {
        return timeControl == null? "" : timeControl;
    }

    public void setTimeControl(String timeControl) {
        this.timeControl = timeControl;
    }

    public List<Map<String, Object>> getSectionTime() {
        return sectionTime;
    }

    public void setSectionTime(List<Map<String, Object>> sectionTime) {
        this.sectionTime = sectionTime;
    }

    public List<Map<String, Object>> getWorkTimeDataList() {
        return workTimeDataList;
    }

    public void setWorkTimeDataList(List<Map<String, Object>> workTimeDataList) {
        this.workTimeDataList = workTimeDataList;
    }

    public String getLeaveBalance() {
        return leaveBalance == null ? "" : leaveBalance;
    }

    public void setLeaveBalance(String leaveBalance) {
        this.leaveBalance = leaveBalance;
    }

    public String getBalanceEnable() {
        return balanceEnable == null ? "" : balanceEnable;
    }

    public void setBalanceEnable(String balanceEnable) {
        this.balanceEnable = balanceEnable;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlg() {
        return flg == null ? "" : flg;
    }

    public void setFlg(String flg) {
        this.flg = flg;
    }

    public List<CommonDsBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<CommonDsBean> nodes) {
        this.nodes = nodes;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelectable() {
        return selectable;
    }

    public void setSelectable(String selectable) {
        this.selectable = selectable;
    }

    public String getText() {
        // A null text falls back to name, and so to "" when both are null.
        return text == null ? getName() : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Same toggle as switchSelect, done through the getter.
     */
    public void setSelect() {
        this.select = !isSelect();
    }

    public void switchSelect() {
        select = !select;
    }

    /**
     * 是否匹配搜索到当前关键字
     * */
    public boolean isSearch(String keywords){
        // Case-sensitive substring test on getText: an empty keyword matches every item, and a
        // null keyword throws NullPointerException.
        return getText().contains(keywords);
    }
}
