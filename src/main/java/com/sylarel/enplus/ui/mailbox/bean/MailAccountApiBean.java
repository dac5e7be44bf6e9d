package com.sylarel.enplus.ui.mailbox.bean;

import java.io.Serializable;

/**
 * One mail account of the user as the account list returns it. Flags come as strings: isDefault
 * "1" marks the default account, status "1" a stopped one (stopped accounts are left out of the
 * mailbox).
 */
public class MailAccountApiBean implements Serializable {

    private String id;
    private String name;            //账户名称
    private String mailAccount;     //邮箱账号
    private String mailFullAccount; //完整邮箱地址
    private String status;          //0 正常 1 停用
    private String isDefault;       //1 默认账户

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMailAccount() {
        return mailAccount;
    }

    public String getMailFullAccount() {
        return mailFullAccount;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDefault() {
        return "1".equals(isDefault);
    }

    public boolean isStopBean() {
        return "1".equals(status);
    }
}
