/*
 * Binds one mail row in a swipeable list: sender avatar and name, urgent and attachment markers,
 * title, a body preview rendered from HTML, a send time whose format depends on how recent it is,
 * and an unread marker. setDisplayFlags stores the flags that the next onBind reads. In normal
 * mode onBind installs one left and one right swipe action and a callback. In selection mode it
 * shows a selection icon and clears the actions. Swipes reach the SlideActionListener given to
 * setSlideListener, together with the holder's adapter position at the moment of the swipe.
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
import com.sylarel.enplus.ui.mailbox.bean.MailListBean;
import com.sylarel.enplus.ui.mailbox.utils.HtmlUtils;
import com.sylarel.enplus.ui.mailbox.pub.MailSlideAction;

/**
 * 邮件列表模式 holder
 */

public class FolderMailItemHolder extends SwipeActionViewHolder<MailListBean> {

    /**
     * Looked up once in the constructor and rewritten on each bind, because the same holder is
     * reused for different mails.
     */
    private ImageView selectView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView urgentView;
    private ImageView attachmentView;
    private TextView titleView;
    private TextView contentView;
    private TextView dateView;
    private ImageView readFlagView;

    private SlideActionListener slideListener;

    /**
     * Written only by setDisplayFlags. allSelected changes the icon only when selectMode and
     * multiSelected are both true.
     */
    private boolean selectMode;
    private boolean allSelected;
    private boolean multiSelected;

    private boolean firstItem;

    public FolderMailItemHolder(View itemView) {
        super(itemView);
        // This tag is set once for the holder's lifetime, while the item_type tag is rewritten on
        // every bind.
        itemView.setTag(R.id.rv_item, "rv_item");

        selectView = findView(R.id.select_iv);
        avatarView = findView(R.id.avatar_iv);
        nameView = findView(R.id.name_tv);
        urgentView = findView(R.id.rebook_icon);
        attachmentView = findView(R.id.attachment_iv);
        titleView = findView(R.id.title_tv);
        contentView = findView(R.id.content_tv);
        dateView = findView(R.id.date_tv);
        readFlagView = findView(R.id.read_flag);
    }

    @Override
    public void onBind(MailListBean data, int position) {
        // The first item is tagged empty and every other item "list_divider". setDisplayFlags must
        // run before onBind, otherwise the previous binding's flags are used.
        if(firstItem) {
            itemView.setTag(R.id.item_type, "");
        } else {
            itemView.setTag(R.id.item_type, "list_divider");
        }
        // With null data only the item_type tag changes, and the views keep what the previous bind
        // set.
        if(data != null) {
            final MailListApiBean bean = data.getData();

            // 头像
            ImageLoader.loadLetterAvatar(getInstance(), null, bean.getSenderName(), avatarView);

            // 名称
            nameView.setText(bean.getSenderName());

            // 标注
            if(bean.isUrgentFlag()) {
                // Each marker's visibility is set in both branches, so a recycled holder never
                // shows the last mail's marker.
                urgentView.setVisibility(View.VISIBLE);
            } else {
                urgentView.setVisibility(View.GONE);
            }

            if(bean.hasAttachment()) {
                attachmentView.setVisibility(View.VISIBLE);
            } else {
                attachmentView.setVisibility(View.GONE);
            }

            // 标题
            if(!TextUtils.isEmpty(bean.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(bean.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }

            // 前面部分内容
            if(!TextUtils.isEmpty(bean.getContent())) {
                // The raw content goes through HtmlUtils.formatContent first, then Html.fromHtml
                // turns the result into styled text, so markup appears as formatting rather than
                // as tags.
                CharSequence content = Html.fromHtml(HtmlUtils.formatContent(bean.getContent()));
                contentView.setText(content);
            } else {
                // Clearing explicitly stops a preview from an earlier binding showing on a mail
                // without content.
                contentView.setText("");
            }

            // 发送时间
            String sendTime = bean.getSendTime();
            // The checks run from most to least recent: a time from today shows hours and minutes,
            // one from earlier this year shows month and day, and anything older adds the year.
            if(DateUtils.isToday(sendTime)) {
                dateView.setText(DateUtils.convertFormat(sendTime, "HH:mm"));
            } else if(DateUtils.isThisYear(sendTime)) {
                dateView.setText(DateUtils.convertFormat(sendTime, "MM-dd"));
            } else {
                dateView.setText(DateUtils.convertFormat(sendTime, "yyyy-MM-dd"));
            }

            // 读状态
            if(bean.isUnReadBean()) {
                readFlagView.setVisibility(View.VISIBLE);
                if(bean.hasReadCount()) {
                    readFlagView.setImageResource(R.mipmap.a00_04_weid1);
                } else {
                    readFlagView.setImageResource(R.mipmap.a00_04_weid);
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the marker's space, so read and unread rows lay
                // out the same.
                readFlagView.setVisibility(View.INVISIBLE);
            }

            if(!selectMode) {
                // 常规模式
                selectView.setVisibility(View.GONE);

                // 滑动动作
                if(bean.isUnReadBean()) {
                    MailSlideAction action = new MailSlideAction(); // 未读滑动
                    // The left action code follows read state: 10002 for unread and 10001 for
                    // read. Each side gets a one-element array.
                    action.setAction(10002);
                    setLeftActions(new SlideAction[]{action});
                } else {
                    MailSlideAction action = new MailSlideAction(); // 已读滑动
                    action.setAction(10001);
                    setLeftActions(new SlideAction[]{action});
                }

                MailSlideAction action = new MailSlideAction();
                action.setAction(10004);
                // The right side always gets action code 10004, whatever the read state.
                setRightActions(new SlideAction[]{action});

                // Each normal-mode bind replaces the previous callback. The position comes from
                // getAdapterPosition when the swipe fires, not from the bind's position argument,
                // so it reflects where the row is now. slideListener must be set before any swipe
                // arrives.
                swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                    @Override
                    public void accept(SlideAction slideAction) {
                        swipeLayout.updateSwipeState();
                        slideListener.onSlideAction(slideAction, getAdapterPosition());
                    }
                });

            } else {
                // 选择模式
                selectView.setVisibility(View.VISIBLE);
                // multiSelected with allSelected gives duox2, and multiSelected alone gives duox1.
                // Without multiSelected the icon is duox3, whatever allSelected is.
                if(multiSelected) {
                    if(allSelected) { // 全选
                        selectView.setImageResource(R.mipmap.a00_04_duox2);
                    } else { // 选择
                        selectView.setImageResource(R.mipmap.a00_04_duox1);
                    }
                } else { // 取消
                    selectView.setImageResource(R.mipmap.a00_04_duox3);
                }
                // Selection mode sets no swipe actions and calls clearActions instead.
                clearActions();

            }


        }
    }

    /**
     * Sets the flags read by the next onBind; call this before binding.
     */
    public void setDisplayFlags(boolean selectMode, boolean allSelected, boolean multiSelected, boolean firstItem) {
        this.selectMode = selectMode;
        this.allSelected = allSelected;
        this.multiSelected = multiSelected;
        this.firstItem = firstItem;
    }

    /**
     * The callback reads this field at swipe time, so a listener set after binding still receives
     * swipes.
     */
    public void setSlideListener(SlideActionListener listener) {
        this.slideListener = listener;
    }

    public interface SlideActionListener {

        /**
         * Receives the tapped swipe action and the row's adapter position at the time of the
         * swipe.
         */
        void onSlideAction(SlideAction action, int position);
    }
}
