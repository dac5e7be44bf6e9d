/*
 * Binds one row of a mail list that supports both multi-select and swipe actions. It shows the
 * same sender, markers, title, preview and age-based time as the other mailbox holders, plus a
 * read flag for unread mails. Outside selection mode, each bind installs one left swipe action,
 * whose code depends on the mail's unread state, and one right action. It also wires the swipe
 * layout to forward a triggered action to the listener given to setSlideListener. In selection
 * mode the swipe actions are cleared and a check icon shows instead. setModes and setSlideListener
 * must be called before binding.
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

public class MailListSelectHolder extends SwipeActionViewHolder<MailListApiBean> {
    private ImageView selectIcon;
    private ImageView avatarIcon;
    private TextView nameTv;
    private ImageView urgentIcon;
    private ImageView attachmentIcon;
    private TextView titleTv;
    private TextView contentTv;
    private TextView dateTv;
    private ImageView readFlagIcon;
    private boolean selectable;
    private boolean allSelected;
    private boolean selected;
    private boolean isLast;

    public MailListSelectHolder(View itemView) {
        super(itemView);
        // The rv_item tag is set once per holder at creation, because it does not depend on the
        // bound mail.
        itemView.setTag(R.id.rv_item, "rv_item");
        selectIcon = (ImageView) findView(R.id.select_iv);
        avatarIcon = (ImageView) findView(R.id.avatar_iv);
        nameTv = (TextView) findView(R.id.name_tv);
        urgentIcon = (ImageView) findView(R.id.rebook_icon);
        attachmentIcon = (ImageView) findView(R.id.attachment_iv);
        titleTv = (TextView) findView(R.id.title_tv);
        contentTv = (TextView) findView(R.id.content_tv);
        dateTv = (TextView) findView(R.id.date_tv);
        readFlagIcon = (ImageView) findView(R.id.read_flag);
    }


    @Override
    public void onBind(MailListApiBean bean, int pos) {
        //中间分割线
        itemView.setTag(R.id.item_type, isLast?"":"list_divider");
        // A null bean leaves the views, swipe actions and callback from the previous binding
        // untouched.
        if(null != bean) {
            ImageLoader.loadLetterAvatar(getInstance(), null, bean.getSenderName(), avatarIcon);
            nameTv.setText(bean.getSenderName());//发件人
            if(bean.isUrgentFlag()) {
                urgentIcon.setVisibility(View.VISIBLE);
            } else {
                urgentIcon.setVisibility(View.GONE);
            }
            if(bean.hasAttachment()) {
                attachmentIcon.setVisibility(View.VISIBLE);
            } else {
                attachmentIcon.setVisibility(View.GONE);
            }
            // An empty or null title hides the title view instead of leaving a blank line; empty
            // content clears the preview text.
            if(!TextUtils.isEmpty(bean.getTitle())) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(bean.getTitle());
            } else {
                titleTv.setVisibility(View.GONE);
            }
            if(! TextUtils.isEmpty(bean.getContent())) {
                contentTv.setText(Html.fromHtml(HtmlUtils.formatContent(bean.getContent())));
            } else {
                contentTv.setText("");
            }
            CharSequence dateStr;
            String sendTime = bean.getSendTime();
            // Today shows HH:mm, other days of this year show MM-dd, and anything older shows
            // yyyy-MM-dd.
            if(DateUtils.isToday(sendTime)) {
                dateStr = DateUtils.convertFormat(sendTime, "HH:mm");
            } else if(DateUtils.isThisYear(sendTime)) {
                dateStr = DateUtils.convertFormat(sendTime, "MM-dd");
            } else {
                dateStr = DateUtils.convertFormat(sendTime, "yyyy-MM-dd");
            }
            dateTv.setText(dateStr);
            // Unread mails show the read flag, with one image when hasReadCount is true and
            // another when it is false. Read mails use INVISIBLE rather than GONE, so the flag's
            // space stays and the row layout does not shift.
            if(bean.isUnReadBean()) {
                readFlagIcon.setVisibility(View.VISIBLE);
                if(bean.hasReadCount()) {
                    readFlagIcon.setImageResource(R.mipmap.a00_04_weid1);
                } else {
                    readFlagIcon.setImageResource(R.mipmap.a00_04_weid);
                }
            } else {
                readFlagIcon.setVisibility(View.INVISIBLE);
            }
            if(!selectable) {
                selectIcon.setVisibility(View.GONE);
                // The left action is rebuilt on every bind because the same holder can be rebound
                // to a mail with the opposite unread state. An unread mail gets code 10002, and a
                // read one gets 10001.
                if(bean.isUnReadBean()) {
                    MailSlideAction cancelRead = new MailSlideAction();
                    cancelRead.setAction(10002);
                    setLeftActions(cancelRead);
                } else {
                    MailSlideAction read = new MailSlideAction();
                    read.setAction(10001);
                    setLeftActions(read);
                }
                // Every non-selectable row gets the same single right action, code 10003.
                MailSlideAction delete = new MailSlideAction();
                delete.setAction(10003);
                setRightActions(delete);

                // A fresh callback is set on each bind. It calls updateSwipeState on the layout,
                // then reports getAdapterPosition() taken at trigger time rather than the
                // bind-time pos, so a row that moved after binding still reports where it is now.
                // slideListener must be set beforehand, or the call throws NullPointerException.
                swipeLayout.setCallback(new SwipeActionCallback<SlideAction>() {
                    @Override
                    public void accept(SlideAction action) {
                        swipeLayout.updateSwipeState();
                        slideListener.onSlideAction(action, getAdapterPosition());
                    }
                });
            } else {
                selectIcon.setVisibility(View.VISIBLE);
                if(selected) {
                    if(allSelected) {
                        selectIcon.setImageResource(R.mipmap.a00_04_duox2);
                    } else {
                        selectIcon.setImageResource(R.mipmap.a00_04_duox1);
                    }
                } else {
                    selectIcon.setImageResource(R.mipmap.a00_04_duox3);
                }
                // Selection mode drops any swipe actions a previous non-selectable bind of this
                // holder installed.
                clearActions();
            }
        }
    }
    /**
     * Stores per-row display flags for the next onBind; they persist until the next call, so set
     * them before each bind.
     */
    public void setModes(boolean selectable, boolean allSelected, boolean selected, boolean isLast) {
        this.selectable = selectable;
        this.allSelected = allSelected;
        this.selected = selected;
        this.isLast = isLast;
    }
    private MailListSlideListener slideListener;
    public void setSlideListener(MailListSlideListener slideListener) {
        this.slideListener = slideListener;
    }
    /**
     * Callback type receiving the triggered swipe action and the row's current adapter position.
     */
    public interface MailListSlideListener {
        void onSlideAction(SlideAction action, int pos);
    }
}
