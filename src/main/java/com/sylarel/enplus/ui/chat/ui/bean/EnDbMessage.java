/*
 * Flat row for storing a chat message, every column a string except the Long id. The
 * EnMessage-taking constructor fills it from a live message and flattens the message body to JSON
 * in attach. EnMessage's own EnDbMessage constructor reverses this and parses attach back into a
 * map only when isHasAttach is true. The all-columns constructor and the empty one let rows be
 * built in one call or through setters.
 */
package com.sylarel.enplus.ui.chat.ui.bean;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.JsonUtils;

/**
 *  消息的数据库持久化实体
 */
public class EnDbMessage {
    /**
     * Null until assigned; the message-copy constructor leaves it unset.
     */
    private Long id;// id
    private String msgid; // 消息id
    private String sessionid; // 会话id
    private String fromid; // 消息发送方id
    private String fromname; // 消息发送方名称
    private String account; // 账号
    private String sessiontype; // 会话类型
    private String time; // 发送时间
    private String status; // 消息状态
    private String status2; // 消息附件下载状态
    private String direct; // 消息收发方向
    private String msgtype; // 消息类型
    private String content; // 消息记录，可搜索
    private String attach; // 消息附件
    private String serverid; // 服务器消息id
    private String remoteext; // 远程扩展字段
    private String localext; // 本地扩展字段
    private String push; // 推送信息
    private String payload; // 推送附加信息
    private String config; // 消息配置
    private String pushoption; // 推送option设置
    private String fromclient; // 发件人客户端类型
    private String antispamoption;
    private String other; // 其它

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSessiontype() {
        return sessiontype;
    }

    public void setSessiontype(String sessiontype) {
        this.sessiontype = sessiontype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus2() {
        return status2;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getRemoteext() {
        return remoteext;
    }

    public void setRemoteext(String remoteext) {
        this.remoteext = remoteext;
    }

    public String getLocalext() {
        return localext;
    }

    public void setLocalext(String localext) {
        this.localext = localext;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getPushoption() {
        return pushoption;
    }

    public void setPushoption(String pushoption) {
        this.pushoption = pushoption;
    }

    public String getFromclient() {
        return fromclient;
    }

    public void setFromclient(String fromclient) {
        this.fromclient = fromclient;
    }

    public String getAntispamoption() {
        return antispamoption;
    }

    public void setAntispamoption(String antispamoption) {
        this.antispamoption = antispamoption;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }


    /**
     * 把EnMessage数据存入EnDbMessage
     * @param msg
     */
    public EnDbMessage( EnMessage msg ) {
        // msg must not be null. Only the fields set here are copied; sessiontype, status2,
        // fromname and the server and extension columns stay null, so a row read back through
        // EnMessage(EnDbMessage) shows session type "0" and attach status "0" from that class's
        // getter defaults.
        setMsgid( msg.getMsgid() );
        setSessionid( msg.getSessionId() );
        setFromid( msg.getFrom());
        // The account column gets the logged-in user's id from UserSession, not a value taken from
        // msg.
        setAccount( UserSession.getUserInfoOrDefault().getUserId() );
        setTime( msg.getSendtime() );
        // Status is stored as "1" whatever msg.getStatus() returns.
        setStatus( "1" );
        setDirect( msg.getDirect() );
        setMsgtype( msg.getType() );
        setContent( msg.getContent() );
        // A message with a body is stored as its JSON text. Without one the column gets "", which
        // isHasAttach treats as no attachment, so reading the row back gives a null body rather
        // than an empty map.
        setAttach( msg.isHasBody() ? JsonUtils.toJson(msg.getBody()) : "" );
    }

    /**
     * Parameters follow the 24 fields in declaration order and are assigned without defaults or
     * checks, so any of them may be null.
     */
    public EnDbMessage(Long id, String msgid, String sessionid, String fromid, String fromname, String account, String sessiontype, String time, String status, String status2, String direct, String msgtype, String content, String attach, String serverid, String remoteext, String localext, String push, String payload, String config, String pushoption, String fromclient, String antispamoption, String other) {
        this.id = id;
        this.msgid = msgid;
        this.sessionid = sessionid;
        this.fromid = fromid;
        this.fromname = fromname;
        this.account = account;
        this.sessiontype = sessiontype;
        this.time = time;
        this.status = status;
        this.status2 = status2;
        this.direct = direct;
        this.msgtype = msgtype;
        this.content = content;
        this.attach = attach;
        this.serverid = serverid;
        this.remoteext = remoteext;
        this.localext = localext;
        this.push = push;
        this.payload = payload;
        this.config = config;
        this.pushoption = pushoption;
        this.fromclient = fromclient;
        this.antispamoption = antispamoption;
        this.other = other;
    }

    /**
     * Leaves every field null, to be filled through setters.
     */
    public EnDbMessage() {
    }

    public boolean isHasAttach() {
        // Null and "" both mean no attachment; any other text, even "{}", counts as present.
        return attach != null && ! "".equals( attach );
    }
}
