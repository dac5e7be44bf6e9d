/*
 * A serializable notice record whose fields are filled through setters, with getters that turn raw
 * server codes into display values. Several string getters return "" instead of null, and
 * getMessage, getTypeImage, isReturnResult and isMailBox all branch on the type code. The first
 * map in buttonKey supplies one extra button's name, key, operate id and refType, each with a
 * fallback. The read state is held in readFlag: "000" means unread, and setRead writes "001".
 */
package com.sylarel.enplus.ui.main.bean;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class NoticeBean extends BaseBean implements Serializable{
    private String businessKey;
    private String createTime;
    private String id;
    private String formId;
    private String message;
    private String modifyTime;
    private String name;
    /**
     * Missing flags read as "" through getReadFlag, so isUnreadStatus treats a null flag as
     * already read.
     */
    private String readFlag;//000-新消息，001-已读
    private String sendStatus;
    private String sender;
    /**
     * This is the code string that the type-based methods compare against; getType turns null into
     * "".
     */
    private String type;
    private String imgAddress;
    /**
     * Only index 0 of this list is read, by the four button getters further down.
     */
    private List<Map<String, String>> buttonKey; // Map 中 buttonKey key值,name显示名称
    private Map<String, String> businessData;//消息回显内容
    private String receiverName; // 接收人姓名
    private String receipt; // 接收状态
    private String receiptName; // 操作人名称
    private String receiptTime; // 操作时间
    private String receiverUserLogo;// 接收人头像信息

    /**
     * 是否是返回结果（099）
     */
    public boolean isReturnResult() {
        // Calling equals on the literal gives false rather than throwing when type is null.
        return "099".equals(type);
    }


    public String getFormName() {
        if (formName == null) {
            return "";
        }
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    private String formName;

    public String getBusinessKey() {
        if (businessKey == null) {
            return "";
        }
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        if (formId == null) {
            return "";
        }
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * The hint string means "please log in on a computer to view" and is only added for types
     * "025" and "027". Example: type "025" with message "Done" returns "Done,请用电脑登录查看。". With a
     * null or empty message, type "027" returns the hint alone and any other type returns "".
     * getType() is used so a null type takes the plain path.
     */
    public String getMessage() {
        if (message == null || "".equals(message)) {
            if ("025".equals(getType()) || "027".equals(getType())) {
                return "请用电脑登录查看。";
            }else return "";
        }else{
            if("025".equals(getType()) || "027".equals(getType())){
                return message + ",请用电脑登录查看。";
            }else {
                return message;
            }
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReadFlag() {
        if (readFlag == null) {
            return "";
        }
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getType() {
        if (type == null) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Map<String, String>> getButtonKey() {
        return buttonKey;
    }

    public void setButtonKey(List<Map<String, String>> buttonKey) {
        this.buttonKey = buttonKey;
    }

    public Map<String, String> getBusinessData() {
        return businessData;
    }

    public void setBusinessData(Map<String, String> businessData) {
        this.businessData = businessData;
    }
    /**
     * This reads the field directly, so a null type goes through the else branch instead of the
     * switch. Several codes share one icon, for example "003" and "013" to "016". Unknown codes,
     * null, and "029" all return the same a02_01_tzxiaox resource.
     */
    public int getTypeImage() {
        if (type != null) {
            switch (type) {
                case "000":
                case "004":
                case "007":
                    return R.mipmap.a02_01_tzbd;
                case "001":
                    return R.mipmap.a02_01_tzjip;
                case "002":
                    return R.mipmap.a02_01_tzjiud;
                case "003":
                case "013":
                case "014":
                case "015":
                case "016":
                    return R.mipmap.a02_01_tzyongc;
                case "005":
                    return R.mipmap.a02_01_tzuhuiy;
                case "008":
                case "009":
                    return R.mipmap.a02_01_tzyew;
                case "010":
                case "011":
                case "012":
                    return R.mipmap.a02_01_tzfenx;
                case "029":
                    return R.mipmap.a02_01_tzxiaox;
                case "032":
                    return R.mipmap.a02_02_01_shtx;
                case "062":
                    return R.mipmap.wdyj;
                case "063":
                    return R.mipmap.sy_fssb;
                case "099":
                    return R.mipmap.a02_02_01_tz_hz;
                default:
                    return R.mipmap.a02_01_tzxiaox;
            }
        } else {
            return R.mipmap.a02_01_tzxiaox;
        }
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    /**
     * An empty list counts as having no extra button, just like null.
     */
    public boolean isHasOtherBtn() {
        return buttonKey != null && buttonKey.size() > 0;
    }

    /**
     * This takes "name" from the first button map. A null list, an empty list (index out of
     * bounds) or any other exception is swallowed, and an empty result is skipped, so the result
     * falls back to "新增". Example: a null buttonKey throws a NullPointerException, which is
     * caught, so the method returns "新增".
     */
    public String getOthetBtnName() {
        try {
            String key = StrUtils.toStr((Object) buttonKey.get(0).get("name"));
            if (!"".equals(key)) return key;
        } catch (Exception e) {
        }
        return "新增";
    }

    /**
     * This mirrors getOthetBtnName but reads "buttonKey". Its fallback "add" goes with the default
     * "新增" name, so an absent button still yields a matching name and key pair.
     */
    public String getOthetBtnKey() {
        try {
            String key = StrUtils.toStr((Object) buttonKey.get(0).get("buttonKey"));
            if (!"".equals(key)) return key;
        } catch (Exception e) {
        }
        return "add";
    }

    /**
     * This reads "id" from the first button map; a missing list, map or value yields "".
     */
    public String getOperateId() {
        try {
            String key = StrUtils.toStr((Object) buttonKey.get(0).get("id"));
            if (!"".equals(key)) return key;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * This reads "refType" the same way; any failure or empty value yields "".
     */
    public String getRefType() {
        try {
            String key = StrUtils.toStr((Object) buttonKey.get(0).get("refType"));
            if (!"".equals(key)) return key;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * This returns "" when businessData is null or lacks the key. A present key, even one mapped
     * to null, is passed through StrUtils.toStr.
     */
    public String getBusinessDataValue(String key) {
        String value = "";
        if (businessData != null && businessData.containsKey(key)) {
            value = StrUtils.toStr((Object) businessData.get(key));
        }
        return value;
    }

    public boolean isUnreadStatus() {
        return "000".equals(getReadFlag());
    }

    /**
     * This only changes this object's flag; nothing here sends or saves the change.
     */
    public void setRead() {
        setReadFlag("001");
    }

    public boolean isMailBox() {
        return "062".equals(getType());
    }

    public String getReceiverUserLogo() {
        return receiverUserLogo;
    }

    public void setReceiverUserLogo(String receiverUserLogo) {
        this.receiverUserLogo = receiverUserLogo;
    }

    /**
     * Raw fields are printed, so nulls show as "null" instead of the "" that the getters
     * substitute, and message appears without the added hint.
     */
    @Override
    public String toString() {
        return "NoticeBean{" +
                "businessKey='" + businessKey + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", formId='" + formId + '\'' +
                ", message='" + message + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", name='" + name + '\'' +
                ", readFlag='" + readFlag + '\'' +
                ", sendStatus='" + sendStatus + '\'' +
                ", sender='" + sender + '\'' +
                ", type='" + type + '\'' +
                ", imgAddress='" + imgAddress + '\'' +
                ", buttonKey=" + buttonKey +
                ", businessData=" + businessData +
                ", receiverName='" + receiverName + '\'' +
                ", receipt='" + receipt + '\'' +
                ", receiptName='" + receiptName + '\'' +
                ", receiptTime='" + receiptTime + '\'' +
                ", receiverUserLogo='" + receiverUserLogo + '\'' +
                '}';
    }
}
