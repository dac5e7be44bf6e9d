/*
 * Groups four sections of data for one screen: the user's bills and orders, the history task list
 * and the read notice list. It holds no logic, and each getter returns whatever was set, which may
 * be null.
 */
package com.sylarel.enplus.ui.main.bean;

public class EnPlusBean {
    private BillData myBill;
    private OrderData myOrder;
    private TaskData hisTaskList;
    private NoticeData hasReadList;

    public BillData getMyBill() {
        return myBill;
    }

    public void setMyBill(BillData myBill) {
        this.myBill = myBill;
    }

    public OrderData getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(OrderData myOrder) {
        this.myOrder = myOrder;
    }

    public TaskData getHisTaskList() {
        return hisTaskList;
    }

    public void setHisTaskList(TaskData hisTaskList) {
        this.hisTaskList = hisTaskList;
    }

    public NoticeData getHasReadList() {
        return hasReadList;
    }

    public void setHasReadList(NoticeData hasReadList) {
        this.hasReadList = hasReadList;
    }

}
