package com.sylarel.enplus.ui.chat.ui.tools;

import com.sylarel.enplus.ui.chat.ui.bean.EnDbMessage;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Conversions between the IM service's messages (IMMessage), the app's chat messages (EnMessage,
 * also what the company server's history returns) and their database rows (EnDbMessage).
 */
public class MessageTools {

    private MessageTools() {
    }

    public static EnMessage convertIMMessageToEnMessage(IMMessage message) {
        EnMessage enMessage = new EnMessage(message);
        enMessage.setServerID(message);
        return enMessage;
    }

    public static List<EnMessage> convertIMMessageToEnMessageList(List<IMMessage> messages) {
        return convertIMMessageToEnMessageList(messages, false);
    }

    /**
     * With reverse true the list comes back in the opposite order (a newest-first query becomes
     * oldest first, as the chat lists show it).
     */
    public static List<EnMessage> convertIMMessageToEnMessageList(List<IMMessage> messages, boolean reverse) {
        List<EnMessage> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (IMMessage message : messages) {
            if (message != null) {
                result.add(convertIMMessageToEnMessage(message));
            }
        }
        if (reverse) {
            Collections.reverse(result);
        }
        return result;
    }

    /**
     * Fills in what history records from the company server lack (session, status, direction) for
     * the session they were asked for.
     */
    public static List<EnMessage> convertEnMessageToEnMessageList(List<EnMessage> messages, String sessionId, String sessionType) {
        return convertEnMessageToEnMessageList(messages, sessionId, sessionType, false);
    }

    public static List<EnMessage> convertEnMessageToEnMessageList(List<EnMessage> messages, String sessionId, String sessionType, boolean reverse) {
        List<EnMessage> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (EnMessage message : messages) {
            if (message != null) {
                message.replenishData(sessionId, sessionType);
                result.add(message);
            }
        }
        if (reverse) {
            Collections.reverse(result);
        }
        return result;
    }

    public static EnDbMessage convertEnMessageToEnDbMessage(EnMessage message) {
        return new EnDbMessage(message);
    }

    public static List<EnDbMessage> convertEnMessageToEnDbMessageList(List<EnMessage> messages) {
        List<EnDbMessage> result = new ArrayList<>();
        if (messages != null) {
            for (EnMessage message : messages) {
                result.add(new EnDbMessage(message));
            }
        }
        return result;
    }

    public static List<EnMessage> convertEnDbMessageToEnMessageList(List<EnDbMessage> messages) {
        List<EnMessage> result = new ArrayList<>();
        if (messages != null) {
            for (EnDbMessage message : messages) {
                result.add(new EnMessage(message));
            }
        }
        return result;
    }
}
