/*
 * Describes one bill entry in a list: ids, name, message, status code and name, creation time,
 * icon key, scene, parent id and its operation buttons. getStatusTxt and getStatusColor turn the
 * status into label text and a color resource, and a status name sent with the data takes priority
 * for the text. isHasBtn and getBtnByKey let list code decide whether to show buttons and find one
 * of them by key.
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.bean.BaseBean;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaBtnBean;

import java.util.List;

public class BillBean extends BaseBean {
    String id;
    String formId;
    String name;
    String message;
    String billStatus;
    String billStatusName;
    String createTime;
    String imgAddress;
    String billScene;
    String pId;
    List<OperaBtnBean> btnList;//单据操作按钮列表

    /**
     * 000：未提交 001：待处理 002：审批中 003：已结束 004：已终止 005：暂缓 006：已审批
     */
    public String getStatusTxt(){
        //先取statusName，没有时按状态码兼容处理
        if(!"".equals(getBillStatusName()))
            return getBillStatusName();
        // Reached only when no status name is set, so billStatus must then be non-null, since
        // switching on a null String throws NullPointerException. For example, an empty name with
        // status "002" returns "审批中", and any code outside 000–006 returns "".
        switch (billStatus){
            case "000":
                return "未提交";
            case "001":
                return "待处理";
            case "002":
                return "审批中";
            case "003":
                return "已结束";
            case "004":
                return "已终止";
            case "005":
                return "暂缓";
            case "006":
                return "已审批";
        }
        return "";
    }

    /**
     * Uses only the code, never the status name. Codes 000, 001 and 002 each get their own color,
     * the closing codes 003–006 share one color, and any other code gives transparent. billStatus
     * must be non-null here.
     */
    public int getStatusColor(){
        switch (billStatus){
            case "000":
                return R.color.bill_process_agree;
            case "001":
                return R.color.bill_process_pend;
            case "002":
                return R.color.bill_process_approve;
            case "003":
            case "006":
            case "004":
            case "005":
                return R.color.route_node_cancel_color;
        }
        return R.color.transparent;
    }

    public boolean isHasBtn(){
        return btnList != null && btnList.size() > 0;
    }

    /**
     * Linear search that returns the first button whose key equals btnKey, or null when the list
     * is null or nothing matches. Each button's key must be non-null, because equals is called on
     * it.
     */
    public OperaBtnBean getBtnByKey(String btnKey){
        if(btnList != null){
            for (OperaBtnBean bean : btnList) {
                if(bean.getBtnKey().equals(btnKey))
                    return bean;
            }
        }
        return null;
    }

    /**
     * Appends imgAddress to a fixed prefix, so a null imgAddress gives "zicon_bill_null".
     */
    public String getIconStr(){
        return "zicon_bill_" + getImgAddress();
    }

    public BillBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getName() {
        if(name == null)
            return "";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        if(message == null)
            return "";
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null unchanged, unlike getBillStatusName, so check it before relying on the status
     * methods.
     */
    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillStatusName() {
        if(billStatusName == null)
            return "";
        return billStatusName;
    }

    public void setBillStatusName(String billStatusName) {
        this.billStatusName = billStatusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public String getBillScene() {
        if(billScene == null)
            return "";
        return billScene;
    }

    public void setBillScene(String billScene) {
        this.billScene = billScene;
    }

    public String getpId() {
        if(pId == null)
            return "";
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public List<OperaBtnBean> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<OperaBtnBean> btnList) {
        this.btnList = btnList;
    }
}
