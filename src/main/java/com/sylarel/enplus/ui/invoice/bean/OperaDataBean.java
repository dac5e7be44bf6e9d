/*
 * Builds the button lists for an invoice operation bar. init stores the check permission and fills
 * both lists. getOtherBtnList rebuilds the second list on every call from that permission and an
 * optional map of invoices. The add list holds a single add button. The other list holds, in this
 * order: check (only with permission), business processing, charge-against (only for a single used
 * invoice) and delete.
 */
package com.sylarel.enplus.ui.invoice.bean;

import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperaDataBean {

    private List<OperaBtnBean> addBtnList;
    private List<OperaBtnBean> otherBtnList;

    /**
     * Read by initOtherBtn. It is false until init runs, so calling getOtherBtnList before init
     * leaves out the check button.
     */
    private boolean hasCheckPower;//是否有查验权限

    public OperaDataBean() {
        addBtnList = new ArrayList<>();
        otherBtnList = new ArrayList<>();
    }

    /**
     * @param hasPower 发票查验权限
     */
    public void init( boolean hasPower){
        this.hasCheckPower = hasPower;

        initAddBtn();
        initOtherBtn(null);
    }

    private void initAddBtn(){
        // Clearing first keeps repeated init calls from stacking duplicate add buttons.
        addBtnList.clear();

        OperaBtnBean addBtn = new OperaBtnBean();
        addBtn.setBtnKey("add");
        addBtn.setBtnName("");
        addBtn.setIcon("1");
        addBtn.setBtnFuncType("1");
        addBtnList.add(addBtn);
    }

    private void initOtherBtn(Map<String, InvoiceBean> map){
        //是否可以冲销
        boolean hasChargeAgainst = false;
        // A null map, as passed by init and by the no-argument getter, skips the scan and leaves
        // charge-against off.
        if (map != null) {
            for (Map.Entry<String,InvoiceBean> entry:map.entrySet()) {
                InvoiceBean bean = entry.getValue();
                //未使用的不用判断
                if (!bean.isUnUsed()) {
                    // Charge-against turns on only when the map has exactly one entry and that
                    // invoice is not unused and is used. With two entries it stays off, even if
                    // both are used.
                    if (bean.isUsed() && map.size() == 1) {//只有一张且已使用，显示冲销按钮
                        hasChargeAgainst = true;
                    } else {
                        bean.isUnSubmit();
                    }
                }
                bean.isCanCheck();
            }
        }


        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes its content when getOtherBtnList runs again.
        otherBtnList.clear();

        if(hasCheckPower){//有查验权限
            OperaBtnBean checkBtn = new OperaBtnBean();
            checkBtn.setBtnKey("check");
            checkBtn.setBtnName("查验");
            checkBtn.setIcon("102");
            checkBtn.setBtnFuncType("1");
            otherBtnList.add(checkBtn);
        }

        //可以业务处理
        OperaBtnBean processBtn = new OperaBtnBean();
        processBtn.setBtnKey("reimbursement");
        processBtn.setBtnName("业务处理");
        processBtn.setIcon("101");
        processBtn.setBtnFuncType("1");
        otherBtnList.add(processBtn);

        if (hasChargeAgainst) {
            OperaBtnBean chargeBtn = new OperaBtnBean();
            chargeBtn.setBtnKey(OperaProcessBtn.CHARGE_AGAINST.getKey());
            chargeBtn.setBtnName("冲销");
            chargeBtn.setBtnFuncType("1");
            otherBtnList.add(chargeBtn);
        }

        //可以删除
        OperaBtnBean deleteBtn = new OperaBtnBean();
        deleteBtn.setBtnKey("delete");
        deleteBtn.setBtnName("删除");
        deleteBtn.setIcon("10");
        deleteBtn.setBtnFuncType("1");
        otherBtnList.add(deleteBtn);
    }

    public List<OperaBtnBean> getAddBtnList() {
        return addBtnList;
    }

    public List<OperaBtnBean> getOtherBtnList() {
        return getOtherBtnList(null);
    }

    /**
     * Rebuilds the list from the given map before returning it, and returns the shared field
     * itself rather than a copy.
     */
    public List<OperaBtnBean> getOtherBtnList(Map<String,InvoiceBean> map) {
        initOtherBtn(map);
        return otherBtnList;
    }
}
