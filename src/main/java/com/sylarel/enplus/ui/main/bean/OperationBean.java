/*
 * Pairs a bill OperaAction with an optional display alias. The one-argument constructor sets alias
 * to "", and getAlias also maps a null alias, whether it came from the setter or the two-argument
 * constructor, to "".
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.ui.bill.pub.BillOperaAction.OperaAction;

/**
 *
 * 消息下推单据按钮
 */

public class OperationBean {
    private OperaAction operaAction;


    private String alias;

    public OperationBean(OperaAction operaAction) {
        this.operaAction = operaAction;
        alias = "";
    }

    public OperationBean(OperaAction operaAction, String alias) {
        this.operaAction = operaAction;
        this.alias = alias;
    }

    public OperaAction getOperaAction() {
        return operaAction;
    }

    public void setOperaAction(OperaAction operaAction) {
        this.operaAction = operaAction;
    }

    public String getAlias() {
        if (alias == null) {
            return "";
        }
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
