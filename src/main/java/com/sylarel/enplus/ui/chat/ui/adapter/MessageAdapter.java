/*
 * Backs the chat message list. MsgViewHolderFactory picks a holder class per message, and that
 * class's index in HOLDER_TYPES is the view type, so a row is reused only by a holder of the
 * matching class. The adapter also keeps which messages show a time above them, the attachment
 * progress per message id, and the id of the message with the read mark. It passes itself to each
 * new holder. updateShowTimeItem expects messages in time order, either the whole list or batches
 * appended after it, and deleteItem keeps the time marks in step when a message goes.
 */
package com.sylarel.enplus.ui.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.chat.ui.bean.EnMessage;
import com.sylarel.enplus.ui.chat.ui.holder.ImViewHolder;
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
import com.sylarel.enplus.ui.chat.ui.pub.MsgViewHolderFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rows of a chat: one holder kind per message kind (MsgViewHolderFactory), the time shown
 * above a message that comes five minutes or more after the one before, and attachment progress.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * What the rows report back to the chat screen.
     */
    public interface ViewHolderEventListener {
        /** A tap on a row (multi-select mode). */
        void onItemClick(View contentView, View rowView, EnMessage item);

        /** A long press on a message's content; true when handled. */
        boolean onViewHolderLongClick(View contentView, View rowView, EnMessage item);

        /** A tap on the resend mark of a failed message. */
        void onFailedBtnClick(EnMessage item);
    }

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * The order fixes the view type numbers, and the size (12) is getViewTypeCount.
     */
    private static final List<Class<? extends MsgViewHolderBase>> HOLDER_TYPES = Arrays.<Class<? extends MsgViewHolderBase>>asList(
            MsgViewHolderText.class, MsgViewHolderPicture.class, MsgViewHolderAudio.class, MsgViewHolderVideo.class,
            MsgViewHolderLocation.class, MsgViewHolderNotification.class, MsgViewHolderFile.class, MsgViewHolderAVChat.class,
            MsgViewHolderSticker.class, MsgViewHolderShare.class, MsgViewHolderTip.class, MsgViewHolderUnknown.class);

    private final Context context;
    private final LayoutInflater inflater;
    private final List<EnMessage> items;
    /**
     * Ids of the messages that show a time above them.
     */
    private final Set<String> timedItems = new HashSet<>();
    /**
     * Attachment progress per message id; putProgress adds or overwrites entries and nothing in
     * this class removes them.
     */
    private final Map<String, Float> progresses = new HashMap<>();
    private ViewHolderEventListener eventListener;
    /**
     * Newest message given a time mark; the next appended batch measures its first gap from it.
     */
    private EnMessage lastShowTimeItem;
    /** The message that carries the read mark ("已读"), or null. */
    private String uuid;

    public MessageAdapter(Context context, List<EnMessage> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EnMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return HOLDER_TYPES.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A class missing from HOLDER_TYPES maps to Unknown's index, 11, so the type always lies
        // in 0..11 as getViewTypeCount requires.
        int type = HOLDER_TYPES.indexOf(MsgViewHolderFactory.getViewHolderByType(getItem(position)));
        return type < 0 ? HOLDER_TYPES.indexOf(MsgViewHolderUnknown.class) : type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImViewHolder holder;
        // A recycled row is reused only when its tag is an instance of the holder class this
        // position needs; otherwise a new holder and view are made.
        if (convertView != null && convertView.getTag() instanceof ImViewHolder
                && HOLDER_TYPES.get(getItemViewType(position)).isInstance(convertView.getTag())) {
            holder = (ImViewHolder) convertView.getTag();
        } else {
            try {
                // Built by reflection through the no-argument constructor; if that fails, an
                // Unknown holder is used.
                holder = HOLDER_TYPES.get(getItemViewType(position)).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                holder = new MsgViewHolderUnknown();
            }
            convertView = holder.getView(context, this, inflater);
        }
        // The position is set before refreshView, which gets the message at it.
        holder.setPosition(position);
        holder.refreshView(getItem(position));
        return convertView;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean needShowTime(EnMessage message) {
        return timedItems.contains(message.getMsgid());
    }

    /**
     * Works out which of messages show their time. fromStart: messages are the whole list from its
     * start (the time marks are worked out again); else they were added after the others. update
     * false leaves the marks as they were.
     */
    public void updateShowTimeItem(List<EnMessage> messages, boolean fromStart, boolean update) {
        // With update false, both the marks and the anchor stay as they were.
        if (!update) {
            return;
        }
        // From the start there is no anchor, so the first message always gets a time; otherwise
        // the gap is measured from lastShowTimeItem. For times in minutes 0, 3, 5, 9 and 11, marks
        // go on 0, then 5 (5 − 0 ≥ 5), then 11 (11 − 5 = 6). Messages 3 and 9 get none.
        EnMessage anchor = fromStart ? null : lastShowTimeItem;
        if (fromStart) {
            timedItems.clear();
        }
        for (EnMessage message : messages) {
            if (anchor == null || message.getTimeForLong() - anchor.getTimeForLong() >= SHOW_TIME_INTERVAL) {
                timedItems.add(message.getMsgid());
                anchor = message;
            }
        }
        // Only a non-null anchor is stored, so an empty batch from the start keeps the previous
        // lastShowTimeItem.
        if (anchor != null) {
            lastShowTimeItem = anchor;
        }
    }

    /**
     * Removes the message; isRelocateTime moves its time mark to the message after it.
     */
    public void deleteItem(EnMessage message, boolean isRelocateTime) {
        if (message == null) {
            return;
        }
        int index = -1;
        // The first message that isTheSame as the given one is removed; when none matches, nothing
        // changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        items.remove(index);
        // The mark goes to the message now at the same index, the one that came after. Nothing
        // moves when the deleted message had no mark or was last.
        if (isRelocateTime && timedItems.remove(message.getMsgid()) && index < items.size()) {
            timedItems.add(items.get(index).getMsgid());
        }
        // When the anchor itself is deleted, the newest remaining marked message becomes the
        // anchor, or null if none is marked.
        if (lastShowTimeItem != null && lastShowTimeItem.isTheSame(message)) {
            lastShowTimeItem = null;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (timedItems.contains(items.get(i).getMsgid())) {
                    lastShowTimeItem = items.get(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Transfer progress of the message's attachment, 0 to 1. */
    public float getProgress(EnMessage message) {
        // An id never given progress reads as 0.
        Float progress = progresses.get(message.getMsgid());
        return progress == null ? 0 : progress;
    }

    public void putProgress(EnMessage message, float progress) {
        progresses.put(message.getMsgid(), progress);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
