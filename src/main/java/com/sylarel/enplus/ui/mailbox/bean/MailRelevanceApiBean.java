package com.sylarel.enplus.ui.mailbox.bean;

import com.sylarel.enplus.tools.NumberUtils;

import java.io.Serializable;

/**
 * One mail linked to a business record, as the related-mail list returns it.
 */
public class MailRelevanceApiBean implements Serializable {

    private String mailId;
    private String sender;      //发件人
    private String receiver;    //收件人
    private String title;
    private String sendTime;
    private String attachNum;   //附件数

    public String getMailId() {
        return mailId;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTitle() {
        return title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public boolean isHasAttach() {
        return NumberUtils.parseInt(attachNum) > 0;
    }
}
