/*
 * Holds one mail's detail as a Serializable bean and derives display values from it. Most String
 * getters turn null into "", so callers can compare without null checks, while the list getters
 * hand back the raw field, which may be null. Recipients, CC entries, model data and attachments
 * are kept as generic key-value maps, and helper methods walk them to build name lists, sizes and
 * AttachmentInfo objects. Content is served with blockquote rewritten to div, and optionally with
 * style blocks removed from the stored field itself.
 */
package com.sylarel.enplus.ui.mailbox.bean;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.FileCodeUtils;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.attachment.AttachmentInfo;
import com.sylarel.enplus.ui.mailbox.customview.RoundBackgroundSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailBoxDetailBean implements Serializable {

    /**
     * The lazy body stops at the first closing tag, so two style blocks with text between them are
     * removed separately and the text survives; [\s\S] lets a block span line breaks.
     */
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?<\\/style>";  // 检索style标签

    private String id;
    private String folderType;
    private String tenantId;
    private String mailUserId;
    private String mailAccountId;
    private String senderMail;
    private String senderName;
    private String senderUserId;
    private String mdDataId;
    /**
     * Each entry is read by its "type" and "id" keys in getModelId.
     */
    private List<Map<String, Object>> mdDataList;
    /**
     * Each recipient map is read by its "name" and "mail" keys.
     */
    private List<Map<String, Object>> receiverList;
    private List<Map<String, Object>> ccList;
    private String mailAccount;
    private String title;
    private String content;
    private String urgentFlag;
    private String readFlag;
    private String status;
    private String approveStatus;
    private String type;
    private String sendTime;
    private String mailSize;
    private String attachNum;
    /**
     * Attachment maps are read with several alternative keys; see mapToFileBean.
     */
    private List<Map<String, Object>> attachList;
    private String createTime;
    private String modifyTime;
    private String receiptFlag;

    /**
     * True only when approveStatus is "4" and status is "4" or "7". Both getters turn null into
     * "", so a missing field yields false rather than an exception.
     */
    public boolean isApprovalSendFail(){
        return "4".equals(getApproveStatus()) && ( "4".equals(getStatus()) || "7".equals(getStatus()) );
    }

    /**
     * Prefers a non-empty mdDataId. Otherwise it returns the id of the first mdDataList entry
     * whose type reads "2", and "" when neither exists. Example: mdDataId null and list
     * [{type:1,id:a},{type:2,id:b}] returns "b".
     */
    public String getModelId() { // 包含了业务建模相关的信息
        if (!TextUtils.isEmpty(mdDataId)) {
            return mdDataId;
        }
        if (mdDataList != null && mdDataList.size() > 0) {
            for (Map<String, Object> mddataBean : mdDataList) {
                if ("2".equals(StrUtils.valueOf(mddataBean.get("type")))) {
                    return StrUtils.valueOf(mddataBean.get("id"));
                }
            }
        }
        return "";
    }

    /**
     * getSenderName falls back to the address, so for an unnamed sender the prompt shows the
     * address twice, once bare and once in angle brackets.
     */
    public String getReceiptContent() {
        return getSenderName() + "<" + getSenderMail() + ">要求“" + getTitle() + "”发送已读回执。";
    }

    /**
     * Keeps recipients whose "mail" value does not exactly match the account (the comparison is
     * case-sensitive). The result is always a new list, empty when receiverList is null or empty.
     */
    public List<Map<String, Object>> getReceiverOutsideList() {
        List<Map<String, Object>> list = new ArrayList<>();
        if (receiverList != null && receiverList.size() > 0) {
            for (Map<String, Object> item : receiverList) {
                if (!getMailAccount().equals(StrUtils.valueOf(item.get("mail")))) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Sums each attachment's "attachmentSize" through NumberUtils.toLong, in whatever unit the
     * maps store; an absent list gives 0. Only this key is read, unlike the size fallbacks in
     * mapToFileBean.
     */
    public long getAttachSize() {
        long size = 0;
        if (attachList != null && attachList.size() > 0) {
            for (Map<String, Object> item : attachList) {
                size += NumberUtils.toLong(StrUtils.valueOf(item.get("attachmentSize")));
            }
        }
        return size;
    }

    /**
     * Converts attachments in list order into a new list, which is empty when attachList is null.
     */
    public List<AttachmentInfo> getAttachFileBean() {
        List<AttachmentInfo> list = new ArrayList<>();
        if (attachList != null && attachList.size() > 0) {
            for (Map<String, Object> item : attachList) {
                list.add(mapToFileBean(item));
            }
        }
        return list;
    }

    /**
     * Each field takes the first key whose value reads as non-empty: code then url, extension then
     * suffix, and size then attachmentSize then fileSize.
     */
    private AttachmentInfo mapToFileBean(Map<String, Object> item) {
        AttachmentInfo fileBean = new AttachmentInfo();
        String code = StrUtils.valueOf(item.get("code"));
        if (TextUtils.isEmpty(code)) {
            code = StrUtils.valueOf(item.get("url"));
        }
        fileBean.setCode(code);
        fileBean.setName(StrUtils.valueOf(item.get("name")));
        String extension = StrUtils.valueOf(item.get("extension"));
        if (TextUtils.isEmpty(extension)) {
            extension = StrUtils.valueOf(item.get("suffix"));
        }
        fileBean.setExtension(extension);
        // Joins a folder derived from the encoded code with name.extension; name "a" and extension
        // "pdf" give that folder plus "a.pdf". It reads the values set above, so those setters
        // must run first.
        fileBean.setFilePath(FileUtils.getOtherImgDirFor(FileCodeUtils.encode(fileBean.getCode())) + fileBean.getName() + "." + fileBean.getExtension());
        // The url is the same resolved value as the code, which may itself have come from the
        // "url" key.
        fileBean.setUrl(code);
        String fileSize = StrUtils.valueOf(item.get("size"));
        if (TextUtils.isEmpty(fileSize)) {
            fileSize = StrUtils.valueOf(item.get("attachmentSize"));
        }
        if (TextUtils.isEmpty(fileSize)) {
            fileSize = StrUtils.valueOf(item.get("fileSize"));
        }
        fileBean.setSize(fileSize);
        return fileBean;
    }
    public List<Map<String, Object>> getMdDataList() {
        return mdDataList;
    }

    public List<Map<String, Object>> getTextData() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> data = new HashMap<>();
        data.put("mappingName", "映射名称1");
        data.put("name", "业务建模名称1");
        data.put("operatorName", "操作人名称1");
        data.put("operatorTime", "2021-03-25 10:44");
        list.add(data);
        data = new HashMap<>();
        data.put("mappingName", "映射名称2");
        data.put("name", "业务建模名称2");
        data.put("operatorName", "操作人名称2");
        data.put("operatorTime", "2021-03-22 10:44");
        list.add(data);
        data = new HashMap<>();
        data.put("mappingName", "映射名称3");
        data.put("name", "业务建模名称3");
        data.put("operatorName", "操作人名称3");
        data.put("operatorTime", "2020-03-25 10:44");
        list.add(data);
        return list;
    }

    public void setMdDataList(List<Map<String, Object>> mdDataList) {
        this.mdDataList = mdDataList;
    }

    /**
     * Approve statuses "1" to "3" are checked first, so the send-failure label appears only when
     * approveStatus is none of them; any other combination gives "".
     */
    public String getStatusCN() {
        if ("1".equals(approveStatus)) {
            return "待审批";
        } else if ("2".equals(approveStatus)) {
            return "审批中";
        } else if ("3".equals(approveStatus)) {
            return "未通过";
        } else if(isApprovalSendFail()){
            return "发送失败";
        }
        return "";
    }

    public String getMdDataId() {
        if (mdDataId == null) {
            return "";
        }
        return mdDataId;
    }

    public void setMdDataId(String mdDataId) {
        this.mdDataId = mdDataId;
    }

    public String getReceiptFlag() {
        if (receiptFlag == null) {
            return "";
        }
        return receiptFlag;
    }

    public void setReceiptFlag(String receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    public String getApproveStatus() {
        if (approveStatus == null) {
            return "";
        }
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public String getFolderType() {
        if (folderType == null) {
            return "";
        }
        return folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        if (tenantId == null) {
            return "";
        }
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getMailUserId() {
        if (mailUserId == null) {
            return "";
        }
        return mailUserId;
    }

    public void setMailUserId(String mailUserId) {
        this.mailUserId = mailUserId;
    }

    public String getMailAccountId() {
        if (mailAccountId == null) {
            return "";
        }
        return mailAccountId;
    }

    public void setMailAccountId(String mailAccountId) {
        this.mailAccountId = mailAccountId;
    }

    public String getMailAccount() {
        if (mailAccount == null) {
            return "";
        }
        return mailAccount;
    }

    public void setMailAccount(String mailAccount) {
        this.mailAccount = mailAccount;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The span covers the whole displayed name, or the address when there is no name; with both
     * empty it covers zero characters.
     */
    public SpannableString getSenderNameSpan(Context context) {
        SpannableString spanStr = new SpannableString(getSenderName());
        RoundBackgroundSpan span = new RoundBackgroundSpan(Color.parseColor("#74ace9"), ResourceUtils.getColor(context, R.color.Z6), 5);
        span.setPaddingH(10);
        span.setPaddingV(5);
        spanStr.setSpan(span, 0, getSenderName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Falls back to the address when the name is null or empty, so the result is "" only when both
     * are missing.
     */
    public String getSenderName() {
        return TextUtils.isEmpty(senderName) ? getSenderMail() : senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMail() {
        if (senderMail == null) {
            return "";
        }
        return senderMail;
    }

    public void setSenderMail(String senderMail) {
        this.senderMail = senderMail;
    }

    public String getSenderUserId() {
        if (senderUserId == null) {
            return "";
        }
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }


   /**
    * Keeps style blocks but still rewrites blockquote.
    */
   public String getContent(){
        return getContent(false);
   }

    /**
     * Both branches replace every occurrence of the text "blockquote", in tags and visible text
     * alike, with "div": "<blockquote>x</blockquote>" becomes "<div>x</div>". Passing true also
     * strips style blocks through getContentStr, which stores that result, but the blockquote
     * rewrite is never stored.
     */
    public String getContent(boolean replaceBlockQuote) {
        if(replaceBlockQuote){
            // The null check must stay before getContentStr, which calls toLowerCase on content
            // and would throw on null.
            return content == null ? "" : getContentStr().replaceAll("blockquote", "div");
        }
        return content == null ? "" : content.replaceAll("blockquote", "div");
    }

    // strips <style> blocks from the stored content
    @NonNull
    private String getContentStr() {
        // Changes the content field itself, so later calls also get the text without style blocks.
        // The check ignores case and attributes, so style tags in any form are stripped.
        if (content.toLowerCase().contains("<style")) {
            Pattern pattern = Pattern.compile(REGEX_STYLE, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(content);
            content = matcher.replaceAll("");
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachNum() {
        if (attachNum == null) {
            return "";
        }
        return attachNum;
    }

    public void setAttachNum(String attachNum) {
        this.attachNum = attachNum;
    }

    public String getUrgentFlag() {
        if (urgentFlag == null) {
            return "";
        }
        return urgentFlag;
    }

    public void setUrgentFlag(String urgentFlag) {
        this.urgentFlag = urgentFlag;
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

    public String getStatus() {
        if (status == null) {
            return "";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Only a null or empty sendTime returns "" here; any other value goes to
     * DateUtils.convertFormat for the "yyyy-MM-dd HH:mm" pattern, so that method decides what
     * unparsable input yields.
     */
    public String getFormatTime() {
        return TextUtils.isEmpty(sendTime) ? "" : DateUtils.convertFormat(getSendTime(), "yyyy-MM-dd HH:mm");
    }

    public String getSendTime() {
        if (sendTime == null) {
            return "";
        }
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMailSize() {
        if (mailSize == null) {
            return "";
        }
        return mailSize;
    }

    public void setMailSize(String mailSize) {
        this.mailSize = mailSize;
    }

    public String getCreateTime() {
        if (createTime == null) {
            return "";
        }
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        if (modifyTime == null) {
            return "";
        }
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Prefers each recipient's name, falls back to its mail, and skips entries where both read
     * empty. For [{name:"A"},{name:"",mail:"b@c"},{name:"",mail:""}] the result is ["A","b@c"].
     */
    public List<String> getReceiverNameList() {
        List<String> list = new ArrayList<>();
        if (receiverList != null && receiverList.size() > 0) {
            for (Map<String, Object> item : receiverList) {
                if (TextUtils.isEmpty(StrUtils.valueOf(item.get("name")))) {
                    if (TextUtils.isEmpty(StrUtils.valueOf(item.get("mail")))) {
                        continue;
                    } else {
                        list.add(StrUtils.valueOf(item.get("mail")));
                        continue;
                    }
                }
                list.add(StrUtils.valueOf(item.get("name")));
            }
        }
        return list;
    }

    /**
     * Returns the field itself, possibly null, so changes to it alter this bean.
     */
    public List<Map<String, Object>> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(List<Map<String, Object>> receiverList) {
        this.receiverList = receiverList;
    }

    /**
     * Uses the same name-then-mail rule as getReceiverNameList, applied to ccList.
     */
    public List<String> getCcNameList() {
        List<String> list = new ArrayList<>();
        if (ccList != null && ccList.size() > 0) {
            for (Map<String, Object> item : ccList) {
                if (TextUtils.isEmpty(StrUtils.valueOf(item.get("name")))) {
                    if (TextUtils.isEmpty(StrUtils.valueOf(item.get("mail")))) {
                        continue;
                    } else {
                        list.add(StrUtils.valueOf(item.get("mail")));
                        continue;
                    }
                }
                list.add(StrUtils.valueOf(item.get("name")));
            }
        }
        return list;
    }

    public List<Map<String, Object>> getCcList() {
        return ccList;
    }

    public void setCcList(List<Map<String, Object>> ccList) {
        this.ccList = ccList;
    }

    public List<Map<String, Object>> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<Map<String, Object>> attachList) {
        this.attachList = attachList;
    }

}
