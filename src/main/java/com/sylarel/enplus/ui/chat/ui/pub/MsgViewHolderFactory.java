/*
 * Picks the ViewHolder class that renders a chat message. A static map from attachment class to
 * holder class is filled once in the static block, and a separate tip holder is stored on its own.
 * getViewHolderByType does not read that map: it chooses from the message's type string and, for
 * custom type "100", from the CustomAttachment's numeric type. getViewTypeCount takes its count
 * from the map size, and getSuperClass looks one step up an attachment class's type hierarchy.
 */
package com.sylarel.enplus.ui.chat.ui.pub;

import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderAVChat;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderAudio;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderBase;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderFile;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderLocation;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderNotification;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderPicture;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderShare;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderSticker;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderText;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderTip;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderUnknown;
import com.sylarel.enplus.ui.chat.ui.holder.MsgViewHolderVideo;
import com.sylarel.enplus.ui.chat.ui.pub.session.CustomAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import java.util.HashMap;

/**
 * 消息项显示ViewHolder提供类。 如果要使用自定义的消息项或者加入新的第三方集成消息，参考此类实现。
 */
public class MsgViewHolderFactory {

    // 可以根据消息附件的不同分别配置Viewholder
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    /**
     * Holds the class from the last registerTipMsgViewHolder call; each call replaces the one
     * before.
     */
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder; // 灰条和通知消息

    static {
        // Seven distinct attachment classes are registered here, so the map starts with seven
        // entries.
        register(ImageAttachment.class, MsgViewHolderPicture.class);
        register(AudioAttachment.class, MsgViewHolderAudio.class);
        register(VideoAttachment.class, MsgViewHolderVideo.class);
        register(AVChatAttachment.class, MsgViewHolderAVChat.class);

        register(FileAttachment.class, MsgViewHolderFile.class);
        register(LocationAttachment.class, MsgViewHolderLocation.class);

        register(NotificationAttachment.class, MsgViewHolderNotification.class);

        registerTipMsgViewHolder(MsgViewHolderTip.class);
    }

    /**
     * 注册消息项展示ViewHolder
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // HashMap.put replaces the holder for an attachment class that is already registered and
        // does not grow the map, so only new attachment classes raise getViewTypeCount.
        viewHolders.put(attach, viewHolder);
    }

    /**
     * 通知消息项展示ViewHolder
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> tipMsgViewHolder) {
        MsgViewHolderFactory.tipMsgViewHolder = tipMsgViewHolder;
    }

    /**
     * 获取消息展示ViewHolder Class
     *
     * @return ViewHolder
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderByType(EnMessage message) {
        // A null message skips the switch and reaches the final Unknown return.
        if (message != null) {
            // A switch on a String throws NullPointerException if getType returns null.
            switch (message.getType()) {
                case "0": {
                    return MsgViewHolderText.class; }
                case "1": {
                    return MsgViewHolderPicture.class; }
                case "2": {
                    return MsgViewHolderAudio.class; }
                case "3": {
                    return MsgViewHolderVideo.class; }
                case "4": {
                    return MsgViewHolderLocation.class; }
                case "5": {
                    return MsgViewHolderNotification.class; }
                case "6": {
                    return MsgViewHolderFile.class; }
                case "7": {
                    return MsgViewHolderAVChat.class; }

                case "100": {

                    if(message.isHasIMMessage()){

                        // The cast requires the IM message's attachment to be a CustomAttachment;
                        // any other attachment class throws ClassCastException here.
                        CustomAttachment attachment = (CustomAttachment)message.getImMessage().getAttachment();
                        if(attachment != null){

                            // 3: 贴图表情
                            if(attachment.getType() == 3){
                                return MsgViewHolderSticker.class; }

                            // 1000: 分享
                            if(attachment.getType() == 1000){
                                return MsgViewHolderShare.class; }
                        }
                    }
                    // Leaves the switch for the final return, so type "100" with no IM message, a
                    // null attachment or another custom type (for example 5) gets
                    // MsgViewHolderUnknown.
                    break;
                }
                case "10":
                    return MsgViewHolderTip.class;
                // Any other type string, such as "8", gets the Unknown holder.
                default:
                    return MsgViewHolderUnknown.class;
            }
        }
        return MsgViewHolderUnknown.class;
    }

    /**
     * 消息类型数：已注册的ViewHolder数量再加上两种额外的类型
     */
    public static int getViewTypeCount() {
        // With only the seven static registrations this returns 9.
        return viewHolders.size() + 2;
    }

    /**
     * 获取消息的所属类Class
     */
    public static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> clazz) {
        // Checks the direct superclass first and returns it if it is itself a MsgAttachment type.
        // The isAssignableFrom test is what makes the cast hold.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null && MsgAttachment.class.isAssignableFrom(superClass)) {
            return (Class<? extends MsgAttachment>) superClass;
        }

        // Otherwise returns the first directly declared interface, in declaration order, that is
        // or extends MsgAttachment. Supertypes more than one level up are not searched.
        for (Class<?> face : clazz.getInterfaces()) {
            if (MsgAttachment.class.isAssignableFrom(face)) {
                return (Class<? extends MsgAttachment>) face;
            }
        }

        // Reached when neither the superclass nor any direct interface is a MsgAttachment type.
        return null;
    }
}
