/*
 * Holds one mailbox list entry as the server sends it, with getters that put defaults in place of
 * empty values and helpers that turn string-coded flags into booleans and a display label. Some
 * getters chain: getSenderName falls back to getSenderMail, and getSendTime falls back to
 * getCreateTime. Both of those return "" rather than null. The approval helpers parse
 * approveStatus or status through NumberUtils.parseInt, and getApproveStatusCh tries them in a
 * fixed order to pick one label.
 */
package com.sylarel.enplus.ui.mailbox.bean;

import android.text.TextUtils;

import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;

public class MailListApiBean implements Serializable {
    private String readFlag;
    private String createTime;
    private String tenantId;
    private String content;
    private String type;
    private String local_name;
    private String status;
    private String urgentFlag;
    /**
     * This is a primitive int, so it is 0 until setLocal_count is called. local_name and
     * local_count are not read by any of the helper methods below.
     */
    private int local_count;
    private String sendTime;
    private String senderUserId;
    private String senderMail;
    private String mailUserId;
    private String title;
    private String attachNum;
    private String id;
    private String mailSize;
    private String mailAccount;
    private String mailAccountId;
    private String readTimes;
    private String senderName;
    private String folderType;
    private String approveStatus;
    private String modifyTime;

    public String getId() {
        // Null or empty becomes "", so callers can compare ids without a null check.
        return TextUtils.isEmpty(id) ? "" : id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getMailUserId() {
        return mailUserId;
    }
    public void setMailUserId(String mailUserId) {
        this.mailUserId = mailUserId;
    }

    public String getMailAccountId() {
        return mailAccountId;
    }
    public void setMailAccountId(String mailAccountId) {
        this.mailAccountId = mailAccountId;
    }

    public String getMailAccount() {
        return mailAccount;
    }
    public void setMailAccount(String mailAccount) {
        this.mailAccount = mailAccount;
    }

    public String getTitle() {
        // A null or empty title is replaced by a fixed placeholder, so this getter never returns
        // an empty string.
        return TextUtils.isEmpty(title) ? "无主题":title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSenderName() {
        return TextUtils.isEmpty(senderName) ? getSenderMail() : senderName;
    }
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMail() {
        return TextUtils.isEmpty(senderMail) ? "":senderMail;
    }
    public void setSenderMail(String senderMail) {
        this.senderMail = senderMail;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachNum() {
        return attachNum;
    }
    public void setAttachNum(String attachNum) {
        this.attachNum = attachNum;
    }

    public String getUrgentFlag() {
        return urgentFlag;
    }
    public void setUrgentFlag(String urgentFlag) {
        this.urgentFlag = urgentFlag;
    }

    public String getReadFlag() {
        return readFlag;
    }
    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    // 4、7：发送失败
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }


    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    // 1：待审批、2：审批中、3：未通过
    public String getApproveStatus() {
        return approveStatus;
    }
    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getFolderType() {
        return folderType;
    }
    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public String getSendTime() {
        // An empty sendTime falls back to createTime, and then to "", so every entry still yields
        // a date string, possibly an empty one.
        return TextUtils.isEmpty(sendTime) ?  getCreateTime() : sendTime;
    }
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMailSize() {
        return mailSize;
    }
    public void setMailSize(String mailSize) {
        this.mailSize = mailSize;
    }

    public String getCreateTime() {
        return TextUtils.isEmpty(createTime) ? "" : createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getReadTimes() {
        return readTimes;
    }
    public void setReadTimes(String readTimes) {
        this.readTimes = readTimes;
    }

    public String getLocal_name() {
        return TextUtils.isEmpty(local_name) ? "" : local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public int getLocal_count() {
        return local_count;
    }

    public void setLocal_count(int local_count) {
        this.local_count = local_count;
    }

    public boolean isUnReadBean() {
        // Unread is coded as the exact string "1"; null or any other value counts as read.
        return "1".equals(getReadFlag());
    }

    public boolean hasReadCount() {
        // readTimes is stored as a string, so it is parsed first; only a parsed value above zero
        // counts.
        return NumberUtils.parseInt(getReadTimes()) > 0;
    }

    public void setReadFlag() {
        // This no-argument overload marks the entry read by writing "0", a value isUnReadBean does
        // not treat as unread.
        setReadFlag("0");
    }

    public boolean isUrgentFlag() {
        // Returns true only when urgentFlag equals "0"; null or any other value gives false.
        return "0".equals(getUrgentFlag());
    }

    /**
     * These three checks compare the parsed approveStatus with 1, 2 and 3 in turn; exactly one of
     * them, or none, can be true for a given value.
     */
    public boolean isApprovalPending() {
        return 1 == NumberUtils.parseInt(getApproveStatus());
    }

    public boolean isApprovalIn() {
        return 2 == NumberUtils.parseInt(getApproveStatus());
    }

    public boolean isApprovalFail() {
        return 3 == NumberUtils.parseInt(getApproveStatus());
    }

    public boolean isApprovalSendFail() {
        // Reads the status field directly instead of going through getStatus. It is true when
        // status parses to 4 or 7.
        return 4 == NumberUtils.parseInt(status) || 7 == NumberUtils.parseInt(status);
    }

    public boolean hasAttachment() {
        // attachNum arrives as a string. A parsed count above zero, e.g. "2", marks the mail as
        // having attachments.
        return NumberUtils.parseInt(attachNum) > 0;
    }

    /**
     * Checks run in the order pending, in progress, rejected, send failed. So approveStatus "1"
     * with status "4" yields the pending label. When nothing matches, the label is "".
     */
    public String getApproveStatusCh() {
        if (isApprovalPending()) {
            return "待审批";
        }

        if(isApprovalIn()) {
            return "审批中";
        }

        if (isApprovalFail()) {
            return "未通过";
        }

        if (isApprovalSendFail()) {
            return "发送失败";
        }

        return "";
    }

}
