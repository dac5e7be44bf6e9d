/*
 * Wraps one chat message, built either from a live SDK IMMessage or from a stored EnDbMessage row,
 * and hands it to the chat UI as strings. Numeric SDK values such as type, status and direction
 * are kept as decimal strings and turned back into SDK enums through NumberUtils, and most getters
 * replace null with a fixed default. The attachment is kept as a Gson-parsed map. The path methods
 * join its "md5" and "path" entries with FileUtils.getImDir() to find local files and thumbnails,
 * and they check the disk on every call.
 */
package com.sylarel.enplus.ui.chat.ui.bean;

import android.text.TextUtils;

import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.FileUtils;
import com.sylarel.enplus.tools.JsonUtils;
import com.sylarel.enplus.tools.LogUtils;
import com.sylarel.enplus.tools.NumberUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.chat.ui.tools.BitmapDecoder;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * 对网易云信SDK的IMMessage消息实体的一层封装
 */
public class EnMessage implements Serializable {

    private static final String TAG = EnMessage.class.getSimpleName();
    private String msgid; // 消息id
    /**
     * Stays 0 until setServerID succeeds; neither constructor sets it.
     */
    private long serverID; // 服务器ID
    private String sessionId; // 会话id
    private String from; // 消息发送方id
    private String fromName;

    private String sessiontype; // 会话类型
    private String type; // 消息类型
    private String direct; // 消息收发方向
    private String status; // 消息状态
    private String status2; // 消息附件下载状态
    private String sendtime; // 发送时间
    private String content; // 消息记录，可搜索
    /**
     * Starts at 1; only setNowPageNo changes it.
     */
    private int nowPageNo = 1; // 当前加载第几页数据，默认为1

    /**
     * Filled by Gson parsing into an untyped Map, so JSON numbers arrive as Double and nested
     * objects as maps.
     */
    private Map<String, Object> body; // 消息体
    /**
     * Set only by the IMMessage constructor; when present, getThumbPathToBase reads its attachment
     * instead of the local lookups.
     */
    private IMMessage imMessage; // IMMessage消息

    private String account;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected; // 是否已经选中

    public String getMsgid() {
        // Null reads as "", so isTheSame treats two messages without ids as the same message.
        if (msgid == null) {
            return "";
        }
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public long getServerID() {
        return serverID;
    }

    /**
     * 通过反射读取SDK内部消息实现类的字段"m"作为服务器ID
     */
    public void setServerID(IMMessage im) {
        // Reads the private serverId field of the SDK's IMMessageImpl by reflection and unboxes it
        // into serverID. A missing field or denied access is only printed, which leaves serverID
        // at its earlier value, 0 on a new object.
        Field declaredField;

        try {
            declaredField = IMMessageImpl.class.getDeclaredField("serverId");
            declaredField.setAccessible(true);
            LogUtils.debug( TAG, "declaredField: " + declaredField.get(im) );
            this.serverID = (Long) declaredField.get(im);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public String getSessionId() {
        if (sessionId == null) {
            return "";
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFrom() {
        if (from == null) {
            return "";
        }
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromName() {
        if (fromName == null) {
            return "";
        }
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSessiontype() {
        // Null reads as "0", the value the IMMessage constructor writes for P2P, so isTeamType is
        // false for such a message.
        if (sessiontype == null) {
            return "0";
        }
        return sessiontype;
    }

    public void setSessiontype(String sessiontype) {
        this.sessiontype = sessiontype;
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

    public String getDirect() {
        if (direct == null) {
            // Null reads as "0", which isReceivedMessage counts as sent.
            return "0";
        }
        return direct;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        if (content == null) {
            return "";
        }
        return content;
    }

    public int getNowPageNo() {
        return nowPageNo;
    }

    public void setNowPageNo(int nowPageNo) {
        this.nowPageNo = nowPageNo;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getStatus() {
        if (status == null) {
            // Null reads as "-1", which is never "3", so a message without a status is not read
            // for isReadStatus.
            return "-1";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus2() {
        if (status2 == null) {
            return "0";
        }
        return status2;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }


    /**
     * 将数据库实体转换为EnMessage实体
     *
     * @param dbMsg
     */
    public EnMessage(EnDbMessage dbMsg) {

        // A null row leaves every field unset, so the getters return their defaults; fromName and
        // serverID are never copied from a row.
        if (dbMsg != null) {
            setMsgid( dbMsg.getMsgid() );
            setFrom( dbMsg.getFromid() );
            setSessionId( dbMsg.getSessionid() );
            setType( dbMsg.getMsgtype() );
            setSessiontype( dbMsg.getSessiontype() );
            setDirect( dbMsg.getDirect() );
            setStatus( dbMsg.getStatus() );
            setStatus2( dbMsg.getStatus2() );
            setSendtime( dbMsg.getTime() );
            // Unlike EnDbMessage, which stores the user id, this takes the session's account
            // value.
            setAccount( UserSession.getUserInfoOrDefault().getAccount() );
            setContent( dbMsg.getContent() );
            if( dbMsg.isHasAttach() ) {
                // Parsed only when attach is non-empty; bad JSON here throws JsonParseException to
                // the caller, whereas the IMMessage constructor swallows it.
                setBody(new Gson().fromJson( dbMsg.getAttach(), Map.class)) ;// 消息体
            }
        }
    }

    public EnMessage(IMMessage imMessage) {
        // A null IMMessage leaves every field unset.
        if( imMessage != null ) {
            setMsgid( imMessage.getUuid() );
            setFrom( imMessage.getFromAccount() );
            setSessionId( imMessage.getSessionId() );
            // Type, status and attach status are stored as the SDK enums' integer values in
            // decimal, e.g. a type value of 1 becomes "1", which the type checks at the end of the
            // class compare against.
            setType( imMessage.getMsgType().getValue() + "" );
            // Every non-P2P session type collapses to "1", which isTeamType reads as a team.
            setSessiontype( imMessage.getSessionType() == SessionTypeEnum.P2P ? "0" : "1" );
            // Outgoing becomes "0" and anything else "1", the same convention isReceivedMessage
            // and replenishData use.
            setDirect( imMessage.getDirect() == MsgDirectionEnum.Out ? "0" : "1" );
            setAccount( UserSession.getUserInfoOrDefault().getAccount() );
            setStatus( imMessage.getStatus().getValue() + "" );
            setStatus2(imMessage.getAttachStatus().getValue() + "");
            // The millisecond time becomes its decimal string, which getTimeForLong parses back.
            setSendtime(imMessage.getTime() + "");
            setContent(imMessage.getContent());
            setImMessage(imMessage);
            // 存储其它IMMessage数据
            try {
                // The attachment is serialized to JSON and read back as a map; a parse failure is
                // dropped and leaves body null.
                setBody(new Gson().fromJson(JsonUtils.toJson(imMessage.getAttachment()), Map.class)); // 消息体
            } catch (JsonParseException e) {
            }
        }
    }

    @Override
    public String toString () {
        return "EnMessage{" +
                "msgid='" + msgid + '\'' +
                ", serverID=" + serverID +
                ", sessionId='" + sessionId + '\'' +
                ", from='" + from + '\'' +
                ", fromName='" + fromName + '\'' +
                ", account='" + account + '\'' +
                ", sessiontype='" + sessiontype + '\'' +
                ", type='" + type + '\'' +
                ", direct='" + direct + '\'' +
                ", status='" + status + '\'' +
                ", status2='" + status2 + '\'' +
                ", sendtime='" + sendtime + '\'' +
                ", content='" + content + '\'' +
                ", nowPageNo=" + nowPageNo +
                ", body=" + body +
                ", imMessage=" + imMessage +
                ", isSelected=" + isSelected +
                '}';
    }

    public Map<String, Object> getBody() {
        return body;
    }

    public void setBody(Map<String, Object> body) {
        this.body = body;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public boolean isHasIMMessage() {
        return imMessage != null;
    }

    /**
     * 补充附加的一些数据
     */
    public void replenishData ( String sessionId, String sessionType ) {
        // Overwrites session id and type with the arguments, status with "1" and attach status
        // with "0", whatever they held before.
        setSessionId( sessionId );
        setSessiontype( sessionType );
        setStatus( "1" );
        setStatus2( "0" );
        // A sender equal to the logged-in user's id gives "0" (sent); anything else, including an
        // empty sender, gives "1".
        setDirect( getFrom().equals( UserSession.getUserInfoOrDefault().getUserId() ) ? "0" : "1" );
        if( isHasBody() && isTextType() ) {
            // For a text message the body's "msg" entry replaces content, and a body without that
            // key sets content to "".
            setContent( getAttachValue( "msg" ) );
        }
    }

    public MsgDirectionEnum getDirectionEnum() {
        // Each enum getter parses the defaulted string through NumberUtils.toInt, so a null
        // direction reaches the SDK as value 0.
        return MsgDirectionEnum.directionOfValue( NumberUtils.toInt( getDirect() ) );
    }

    public AttachStatusEnum getAttachStatusEnum() {
        return AttachStatusEnum.statusOfValue( NumberUtils.toInt( getStatus2() ) );
    }

    public MsgStatusEnum getStatusEnum() {
        return MsgStatusEnum.statusOfValue( NumberUtils.toInt( getStatus() ) );
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return SessionTypeEnum.typeOfValue( NumberUtils.toInt( getSessiontype() ) );
    }

    /**
     * 判断是否存在消息体
     *
     * @return
     */
    public boolean isHasBody() {
        // An empty map counts as no body, so a "{}" attachment disables every body-based path
        // lookup.
        return body != null && !body.isEmpty();
    }

    /**
     * 判断消息体是否存在指定字段的数据
     *
     * @param key
     * @return
     */
    public String getAttachValue(String key) {
        // A null or empty key, a missing body or an absent key all give "". A present key is
        // converted through StrUtils.asString.
        if (key == null || "".equals(key)) {
            return "";
        }
        if (isHasBody()) {
            if (body.containsKey(key)) {
                return StrUtils.asString(body.get(key));
            }
        }
        return "";
    }

    public boolean isReceivedMessage() {
        return "1".equals( getDirect() ); // 1：接收；0：发送 参考MsgDirectionEnum
    }

    /**
     * 获取消息发送时间的long类型
     *
     * @return
     */
    public long getTimeForLong() {
        long time = 0L;
        try {
            // Text that still fails Long.valueOf after NumberUtils.normalizeNumber gives 0 instead
            // of an exception.
            time = Long.valueOf(NumberUtils.normalizeNumber(getSendtime()));
        } catch (NumberFormatException e) {
        }
        return time;
    }

    /**
     * 获取本地文件保存路径(MD5命名)
     *
     * @return
     */
    public String getPathStr() {
        // Without a body the result is null. With one, the type picks a folder under the IM
        // directory and the body's "md5" is appended: type "1" with md5 "ab12" gives getImDir() +
        // "image/ab12". Other types get no folder and leave the bare md5, and a missing md5 leaves
        // the folder path ending in "/".
        String path = null;
        if (isHasBody()) {
            switch (getType()) {
                case "1":
                    path = FileUtils.getImDir() + "image/";
                    break;
                case "2":
                    path = FileUtils.getImDir() + "audio/";
                    break;
                case "3":
                    path = FileUtils.getImDir() + "video/";
                    break;
                case "6":
                    path = FileUtils.getImDir() + "file/";
                    break;
                default:
                    path = "";
                    break;
            }
            return path + getAttachValue("md5");
        }
        return path;
    }

    /**
     * 对消息文件的路径判断
     *
     * @return
     */
    public String getPath() {
        if (isHasBody()) {
            String path = getPathStr();
            String path2 = getAttachValue("path");
            // The "/" check rejects the folder-only path that getPathStr builds when md5 is
            // missing. Otherwise the body's own "path" is tried, and null means neither file
            // exists.
            if (FileUtils.fileExists(path) && !path.endsWith("/")) { // 存在且文件名不以/结尾
                return path;
            } else {
                if (FileUtils.fileExists(path2)) {
                    return path2;
                }
            }
        }
        return null;
    }

    /**
     * 对音频文件的路径判断
     *
     * @return
     */
    public String getAudioPath() {
        if (isHasBody()) {
            String path = null;
            String path2 = getAttachValue("path");
            // Reverses getPath's order: the body's "path" wins over the MD5 location when both
            // files exist.
            if (FileUtils.fileExists(path2)) {
                return path2;
            }
            path = getPath();
            return path;
        }
        return null;
    }

    /**
     * 获取展示名称
     *
     * @return
     */
    public String getDisplayName() {
        if (isHasBody()) {
            return getAttachValue("displayName");
        }
        return "";
    }

    public String getTranspondPath() {
        // Falls back from the full file to a thumbnail and finally to "", so the result is never
        // null.
        String path = getPath();
        if( path == null || path.isEmpty() ) {
            String thumbPath = getThumbPathToBase();
            path = thumbPath == null ? "" : thumbPath;
        }
        return path;
    }

    /**
     * 根据MD5获取缩略图路径
     *
     * @return
     */
    public String getThumbPathStr() {
        String path = null;
        // Null without a body; otherwise getImDir() + "thumb/" + md5, e.g. ending "thumb/ab12",
        // built whether or not that file exists.
        if (isHasBody()) {
            StringBuffer sb = new StringBuffer();
            sb.append(FileUtils.getImDir() + "thumb/");
            if (isHasBody()) {
                sb.append(getAttachValue("md5"));
            }
            return sb.toString();
        }
        return path;
    }

    /**
     * 获取缩略图路径
     *
     * @return
     */
    public String getThumbPath() {
        String path = null;
        if (isHasBody()) {
            String path2 = getThumbPathStr();
            // Returned only when that file exists on disk; otherwise null.
            if (FileUtils.fileExists(path2)) {
                return path2;
            }
        }
        return path;
    }

    /**
     * 获取缩略图路径
     * 如果SD 卡存在缩略图，则解析出路径，否则从原图获取(如果没有，则从原图缩略图切图)
     */
    public String getThumbPathToBase() {
        String path = "";
        String thumbPath = "";
        // With a live IMMessage both paths come from its attachment cast to FileAttachment;
        // messages without one use the local MD5 lookups.
        if( isHasIMMessage() ) {
            FileAttachment fa;
            fa = (FileAttachment) getImMessage().getAttachment();
            path = fa.getPath();
            thumbPath = fa.getThumbPath();
        } else {
            path = getPath();
            thumbPath = getThumbPath();
        }
        // An existing thumbnail wins. After that, a video gets a frame extracted into the MD5
        // thumb path and a picture falls back to its full image. Every other case, including a
        // failed extraction, gives null.
        if( ! TextUtils.isEmpty( thumbPath ) ) {
            return thumbPath;
        }
        if( ! TextUtils.isEmpty( path ) ) {
            if( isVideoType() ) {
                // This is the MD5 thumb location, whether or not that file exists yet.
                String videoThumbPath = getThumbPathStr();
                if( BitmapDecoder.extractThumbnail( path, videoThumbPath ) ) {
                    return videoThumbPath;
                }
            } else if( isPictureType() ) {
                return path;
            }
        }
        return null;
    }

    /**
     * 获取拉取文件的url地址
     */
    public String getPullFileUrl () {
        // Joins the user's download base with the body's "url" entry; without that entry only the
        // base remains.
        return UserSession.getUserInfo().getAttachmentDownUrl() + getAttachValue( "url" );
    }

    /**
     * 判断2个消息是否是同一条(不比较SessionId)
     * @param source 目标消息
     * @return
     */
    public boolean isTheSame ( EnMessage source ) {
        // Only ids are compared; sender, session and time are ignored.
        if( source == null ) return false;
        return  getMsgid().equals( source.getMsgid() );
    }

    public boolean isReadStatus() {
        return "3".equals( getStatus() );
    }

    public boolean isTeamType() {
        return "1".equals( getSessiontype() );
    }

    public boolean isChatRoomType() {
        return "10002".equals( getSessiontype() );
    }

    /**
     * Type codes are compared as the decimal strings the IMMessage constructor writes.
     */
    public boolean isTextType() {
        return "0".equals( getType() );
    }
    public boolean isPictureType() {
        return "1".equals( getType() );
    }
    public boolean isTipType() {
        return "10".equals( getType() );
    }
    public boolean isAudioType() {
        return "2".equals( getType() );
    }
    public boolean isVideoType() {
        return "3".equals( getType() );
    }
    public boolean isFileType() {
        return "6".equals( getType() );
    }
    public boolean isLocationType() {
        return "4".equals( getType() );
    }
    public boolean isAvchatType() {
        return "7".equals( getType() );
    }
    public boolean isNotificationType() {
        return "5".equals( getType() );
    }
    public boolean isStickerType() {
        return "100".equals( getType() );
    }

}
