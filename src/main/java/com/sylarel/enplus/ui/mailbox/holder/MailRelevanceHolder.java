/*
 * Binds one related-mail row: sender, receiver, title, an attachment marker and a send time
 * formatted by age. Unlike the mailbox list holders, it is built from a parent and a layout
 * resource, and it sets no swipe actions.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.mailbox.bean.MailRelevanceApiBean;

public class MailRelevanceHolder extends SwipeActionViewHolder<MailRelevanceApiBean> {
    private TextView senderTv;
    private TextView receiverTv;
    private TextView themeTv;
    private ImageView attachmentIcon;
    private TextView dateTv;
    public MailRelevanceHolder(ViewGroup parent, int resource) {
        super(parent, resource);
        senderTv = (TextView) findView(R.id.sender_tv);
        receiverTv = (TextView) findView(R.id.receiver_tv);
        themeTv = (TextView) findView(R.id.theme_tv);
        attachmentIcon = (ImageView) findView(R.id.attachment_iv);
        dateTv = (TextView) findView(R.id.date_tv);
    }


    @Override
    public void onBind(MailRelevanceApiBean bean, int pos) {
        // A null bean leaves the row showing whatever the previous binding put there.
        if(null != bean) {
            senderTv.setText(bean.getSender());//发件人
            receiverTv.setText(bean.getReceiver());//收件人
            themeTv.setText(bean.getTitle());
            // Both branches set visibility, so a recycled row never keeps another mail's
            // attachment marker.
            if(bean.isHasAttach()) {
                attachmentIcon.setVisibility(View.VISIBLE);
            } else {
                attachmentIcon.setVisibility(View.GONE);
            }
            CharSequence dateStr;
            String sendTime = bean.getSendTime();
            // An empty or null send time shows nothing and is never passed to DateUtils. Otherwise
            // today shows HH:mm, this year MM-dd, and older times yyyy-MM-dd.
            if(TextUtils.isEmpty(sendTime)) {
                dateStr = "";
            } else {
                if(DateUtils.isToday(sendTime)) {
                    dateStr = DateUtils.convertFormat(sendTime, "HH:mm");
                } else if(DateUtils.isThisYear(sendTime)) {
                    dateStr = DateUtils.convertFormat(sendTime, "MM-dd");
                } else {
                    dateStr = DateUtils.convertFormat(sendTime, "yyyy-MM-dd");
                }
            }
            dateTv.setText(dateStr);
        }
    }
}
