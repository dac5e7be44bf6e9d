/*
 * Stores chat messages through a greenDAO DAO and pages them back per session and per logged-in
 * account. Reads take a time cursor, so callers can step back through older pages. Every write
 * uses insertOrReplace, so a message whose key already exists is overwritten rather than
 * duplicated.
 */
package com.sylarel.enplus.pub.db.manager;

import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.pub.db.EnDbMessageDao;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.ui.bean.EnDbMessage;
import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.tools.MessageTools;

import java.util.Collections;
import java.util.List;

public class MessageDbManager {

    private EnDbMessageDao messageDao;

    /**
     * Holder idiom: the shared instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final MessageDbManager INSTANCE = new MessageDbManager();
    }

    public static MessageDbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The constructor is public, so instances besides the shared one can be made. Each one fetches
     * the DAO from the application's DaoSession.
     */
    public MessageDbManager() {
        messageDao = BaseApplication.getDaoSession().getEnDbMessageDao();
    }

    /**
     * 查询会话消息数据
     */
    public List<EnDbMessage> getMessages(String sessionId, String currentTime, int limit) {
        // Fetches up to `limit` messages strictly older than currentTime for this session and the
        // current account, newest first, then reverses them. For example, with limit 20 the page
        // holds the 20 messages just before the cursor, ordered oldest to newest for display.
        List<EnDbMessage> messages = messageDao.queryBuilder().where(EnDbMessageDao.Properties.Sessionid.eq(sessionId),
                EnDbMessageDao.Properties.Account.eq(UserSession.getUserInfoOrDefault().getAccount()), EnDbMessageDao.Properties.Time.lt(currentTime))
                .orderDesc(EnDbMessageDao.Properties.Time).limit(limit).list();
        Collections.reverse(messages);
        return messages;
    }

    /**
     * 保存数据
     **/
    public void saveMessages(List<EnDbMessage> messages) {
        // A null or empty list does nothing. Each message is written by its own insertOrReplace
        // call, not in one shared transaction.
        if (messages != null && messages.size() > 0) {
            for (EnDbMessage bean : messages) {
                messageDao.insertOrReplace(bean);
            }
        }
    }

    /**
     * 保存数据
     */
    public void updateMessage(final EnDbMessage messages) {
        if (messages != null) {
            messageDao.insertOrReplace(messages);
        }
    }

    /**
     * 保存数据
     */
    public void updateMessage(final EnMessage update) {
        if (update != null) {
            // Converts the UI message to its database form first, then upserts it like the other
            // overload.
            messageDao.insertOrReplace(MessageTools.convertEnMessageToEnDbMessage(update));
        }
    }
}
