package com.sylarel.enplus.ui.mailbox.pub;

import android.content.Context;
import android.text.TextUtils;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.mailbox.bean.MailHolderType;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件箱的未读/已读分组: builds the inbox rows from a page of unread and a page of read mails, a
 * "未读" section (with the unread total) over the unread mails, then the inbox section over the
 * read ones. It keeps the mails of both groups, so the detail screen can page through the group a
 * mail belongs to, and knows which group a further page belongs to: unread while the unread
 * query has more pages, read after that.
 */
public class ReadMailControl {

    private final Context context;
    private final List<MailListApiBean> unreadMails = new ArrayList<>();
    private final List<MailListApiBean> readMails = new ArrayList<>();
    private boolean unreadMode;

    public ReadMailControl(Context context) {
        this.context = context;
    }

    /**
     * The sort of the unread query: newest first.
     */
    public String buildSortQuery() {
        return "[{\"field\":\"sendTime\",\"order\":\"desc\"}]";
    }

    /**
     * The rows of the first pages. Either page may be null (its query failed); its section is then
     * left out. The list height does not change the grouping.
     */
    public List<MailListBean> buildMailList(BasePage<List<MailListApiBean>> unread,
                                            BasePage<List<MailListApiBean>> read, int listHeight) {
        unreadMails.clear();
        readMails.clear();
        unreadMode = unread != null && unread.isHasNext();
        List<MailListBean> rows = new ArrayList<>();
        if (unread != null && unread.getRecords() != null && !unread.getRecords().isEmpty()) {
            rows.add(section(context.getString(R.string.mail_section_unread), countOf(unread)));
            for (MailListApiBean mail : unread.getRecords()) {
                unreadMails.add(mail);
                rows.add(new MailListBean(mail, MailHolderType.ITEM_HOLDER));
            }
        }
        if (read != null) {
            rows.add(section(context.getString(R.string.mail_section_inbox), countOf(read)));
            if (read.getRecords() != null) {
                for (MailListApiBean mail : read.getRecords()) {
                    readMails.add(mail);
                    rows.add(new MailListBean(mail, MailHolderType.ITEM_HOLDER));
                }
            }
        }
        return rows;
    }

    private int countOf(BasePage<List<MailListApiBean>> page) {
        int total = page.getTotalInt();
        if (total == 0 && page.getRecords() != null) {
            total = page.getRecords().size();
        }
        return total;
    }

    private MailListBean section(String name, int count) {
        MailListApiBean bean = new MailListApiBean();
        bean.setLocal_name(name);
        bean.setLocal_count(count);
        return new MailListBean(bean, MailHolderType.CLASSIFY_HOLDER);
    }

    /**
     * Whether the next page to load is one of unread mails.
     */
    public boolean isUnreadMode() {
        return unreadMode;
    }

    /**
     * The rows of a further page of the current group; the page's mails join that group.
     */
    public List<MailListBean> toListItems(BasePage<List<MailListApiBean>> page) {
        List<MailListBean> rows = new ArrayList<>();
        if (page == null || page.getRecords() == null) {
            return rows;
        }
        List<MailListApiBean> group = unreadMode ? unreadMails : readMails;
        for (MailListApiBean mail : page.getRecords()) {
            group.add(mail);
            rows.add(new MailListBean(mail, MailHolderType.ITEM_HOLDER));
        }
        if (unreadMode && !page.isHasNext()) {
            unreadMode = false;
        }
        return rows;
    }

    /**
     * The ids of the unread mails among the rows, comma-joined.
     */
    public String joinUnreadIds(List<?> rows) {
        List<String> ids = new ArrayList<>();
        if (rows != null) {
            for (Object row : rows) {
                MailListApiBean mail = mailOf(row);
                if (mail != null && mail.isUnReadBean() && !TextUtils.isEmpty(mail.getId())) {
                    ids.add(mail.getId());
                }
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Whether the row at position is the last mail of its group (the next row is a section, or
     * there is none).
     */
    public boolean isLastUnreadInGroup(int position, List<?> rows) {
        if (rows == null || position < 0 || position >= rows.size() || mailOf(rows.get(position)) == null) {
            return false;
        }
        return position + 1 >= rows.size() || mailOf(rows.get(position + 1)) == null;
    }

    private MailListApiBean mailOf(Object row) {
        if (row instanceof MailListBean) {
            MailListBean bean = (MailListBean) row;
            if (bean.getHolderType() == MailHolderType.ITEM_HOLDER) {
                return bean.getData();
            }
        }
        return null;
    }

    public List<MailListApiBean> getUnreadMails() {
        return unreadMails;
    }

    public List<MailListApiBean> getReadMails() {
        return readMails;
    }
}
