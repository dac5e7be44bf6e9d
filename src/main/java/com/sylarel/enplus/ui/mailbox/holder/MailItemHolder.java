/*
 * Binds one mail row the same way as MailItemAltHolder: avatar, sender, urgent and attachment
 * icons, title, preview and a date formatted by age. It differs in the swipe action code, which is
 * 10004, and in reporting swipes through InboxMailItemHolder.SlideActionListener.onSlideAction.
 * setModes must run before bind, because bind reads the flags it stores.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.sweep.SwipeActionCallback;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.utils.HtmlUtils;
import com.sylarel.enplus.ui.mailbox.pub.MailSlideAction;

public class MailItemHolder extends SwipeActionViewHolder<MailListApiBean> {

    private ImageView selectView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView rebookIcon;      // 紧急
    private ImageView attachmentIcon;  // 附件
    private TextView titleView;        // 标题
    private TextView contentView;       // 内容
    private TextView dateView;          // 日期

    /**
     * These are set only through setModes; until then edit mode is off and nothing counts as
     * selected, selectable or last.
     */
    private boolean editMode;
    private boolean selected;
    private boolean selectable;
    private boolean lastItem;

    /**
     * The field is typed with InboxMailItemHolder's listener interface, whose onSlideAction
     * receives the action and the row position.
     */
    private InboxMailItemHolder.SlideActionListener slideActionListener;

    public MailItemHolder(View view) {
        super(view);

        selectView = (ImageView) findView(R.id.select_iv);
        avatarView = (ImageView) findView(R.id.avatar_iv);
        nameView = (TextView) findView(R.id.name_tv);
        rebookIcon = (ImageView) findView(R.id.rebook_icon);
        attachmentIcon = (ImageView) findView(R.id.attachment_iv);
        titleView = (TextView) findView(R.id.title_tv);
        contentView = (TextView) findView(R.id.content_tv);
        dateView = (TextView) findView(R.id.date_tv);
    }

    @Override
    public void bind(MailListApiBean data, int position) {
        // An empty tag on the last row and "list_divider" on all others. This is set even when the
        // bean is null.
        itemView.setTag(R.id.item_type, lastItem ? "" : "list_divider");
        if (null != data) {
            ImageLoader.loadLetterAvatar(getInstance(), null, data.getSenderName(), avatarView);
            nameView.setText(data.getSenderName());
            // Urgent here means urgentFlag is exactly "0", as MailListApiBean.isUrgentFlag defines
            // it.
            if (data.isUrgentFlag()) {
                rebookIcon.setVisibility(View.VISIBLE);
            } else {
                rebookIcon.setVisibility(View.GONE);
            }
            if (data.hasAttachment()) {
                attachmentIcon.setVisibility(View.VISIBLE);
            } else {
                attachmentIcon.setVisibility(View.GONE);
            }
            // getTitle never returns empty, so a non-null bean always makes the title visible.
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(data.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }
            // The body is run through HtmlUtils.formatContent before Html.fromHtml, so only a
            // rendered preview is displayed, never the raw markup.
            contentView.setText(!TextUtils.isEmpty(data.getContent()) ? Html.fromHtml(HtmlUtils.formatContent(data.getContent())) : "");
            String time = data.getSendTime();
            // Same age rule as the alternate holder: HH:mm for today, MM-dd within this year,
            // yyyy-MM-dd otherwise. An empty time from getSendTime goes to DateUtils unchanged.
            if (DateUtils.isToday(time)) {
                dateView.setText(DateUtils.convertFormat(time, "HH:mm"));
            } else if (DateUtils.isThisYear(time)) {
                dateView.setText(DateUtils.convertFormat(time, "MM-dd"));
            } else {
                dateView.setText(DateUtils.convertFormat(time, "yyyy-MM-dd"));
            }
            // Outside edit mode the select icon is hidden and one swipe action with code 10004 is
            // rebuilt on each bind, replacing any previous callback.
            if (!editMode) {
                selectView.setVisibility(View.GONE);
                MailSlideAction slideAction = new MailSlideAction();
                slideAction.setAction(10004);
                setRightActions(new SlideAction[]{slideAction});
                swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                    @Override
                    public void accept(SlideAction action) {
                        swipeLayout.updateSwipeState();
                        // getAdapterPosition is read when the swipe fires. The listener is not
                        // null-checked, so setSlideActionListener must have been called.
                        slideActionListener.onSlideAction(action, getAdapterPosition());
                    }
                });
            } else {
                selectView.setVisibility(View.VISIBLE);
                // A row that is not selectable gets the third icon no matter what the selected
                // flag says.
                if (selectable) {
                    if (selected) {
                        selectView.setImageResource(R.mipmap.a00_04_duox2);
                    } else {
                        selectView.setImageResource(R.mipmap.a00_04_duox1);
                    }
                } else {
                    selectView.setImageResource(R.mipmap.a00_04_duox3);
                }
                // Clearing actions in edit mode leaves taps for selection only.
                clearActions();
            }

        }
    }

    /**
     * Call this before each bind. Values persist across rebinds of a recycled holder until set
     * again.
     */
    public void setModes(boolean editMode, boolean selected, boolean selectable, boolean lastItem) {
        this.editMode = editMode;
        this.selected = selected;
        this.selectable = selectable;
        this.lastItem = lastItem;
    }

    public void setSlideActionListener(InboxMailItemHolder.SlideActionListener slideActionListener) {
        this.slideActionListener = slideActionListener;
    }

    public interface SlideActionListener {
        void onSlideAction(SlideAction action, int position);
    }
}
