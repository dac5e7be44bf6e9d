/*
 * Binds a mail bean from the node data to a home row and opens the mail detail on a tap.
 * super.bind runs first so a recycled row drops its swipe state. This row sets no swipe actions of
 * its own, so its swipe layout, if it has one, stays without actions.
 */
package com.sylarel.enplus.ui.main.holder.home.mail;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.ActivityStack;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.holder.home.base.HomeItemHolder;

/**
 * An unread mail of the mailbox widget: sender, title, the start of the text and the send time; a
 * tap opens the mail.
 */
public class MailListHolder extends HomeItemHolder {

    private ImageView avatarView;
    private TextView nameView;
    private TextView titleView;
    private TextView contentView;
    private TextView dateView;
    private ImageView attachmentView;

    public MailListHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        avatarView = findView(R.id.avatar_iv);
        nameView = findView(R.id.name_tv);
        titleView = findView(R.id.title_tv);
        contentView = findView(R.id.content_tv);
        dateView = findView(R.id.date_tv);
        attachmentView = findView(R.id.attachment_iv);
    }

    @Override
    public void bind(HomeNodeBean node, int position) {
        super.bind(node, position);
        final MailListApiBean mail = castTo(node.getData());
        if (mail == null) {
            return;
        }
        // The avatar is drawn from the sender name alone; no image address is passed.
        ImageLoader.loadLetterAvatar(getContext(), null, mail.getSenderName(), avatarView);
        nameView.setText(mail.getSenderName());
        titleView.setText(mail.getTitle());
        // The body is parsed as HTML, so its markup shows as styled text instead of tags; an empty
        // or null body gives an empty text.
        contentView.setText(TextUtils.isEmpty(mail.getContent()) ? "" : Html.fromHtml(mail.getContent()));
        attachmentView.setVisibility(mail.hasAttachment() ? View.VISIBLE : View.GONE);
        String sendTime = mail.getSendTime();
        // The send time is shown at three precisions: time of day for today, month and day within
        // this year, and the full date otherwise.
        if (DateUtils.isToday(sendTime)) {
            dateView.setText(DateUtils.convertFormat(sendTime, "HH:mm"));
        } else if (DateUtils.isThisYear(sendTime)) {
            dateView.setText(DateUtils.convertFormat(sendTime, "MM-dd"));
        } else {
            dateView.setText(DateUtils.convertFormat(sendTime, "yyyy-MM-dd"));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a one-item id list with start index 0, so the detail pages over this mail
                // only. It starts from the top activity on the stack, not from the row's context.
                MailDetailActivity.startWithPage(ActivityStack.getInstance().getTopActivity(),
                        Collections.singletonList(mail.getId()), 0, new HashMap<String, Object>());
            }
        });
    }
}
