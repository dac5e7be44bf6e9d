/*
 * Shows one folder of the current mail account as a paged, swipeable list with multi-select.
 * initData requests the page at pageIndex with pageSize mails for folder type "2" and passes the
 * records to the base class. Tapping a row marks it read if needed and opens the detail screen
 * with every loaded id plus the paging parameters. Swipe actions and the related-app button go
 * through a lazily built MailActionMenu, whose result callback sets needRefresh before refreshing
 * so a reload it triggers skips the loading indicator once.
 */
package com.sylarel.enplus.ui.mailbox.folder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.fragment.list.BaseRecyclerFragment;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootCheckAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.util.ViewHolderFactory;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.holder.MailListSweepHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentMailListFragment extends BaseRecyclerFragment<MailListApiBean> implements ListFootCheckAllLayout.CheckAllListener, MailListSweepHolder.MailSweepSlideListener {

    /**
     * Built lazily by getMailOperator; read it through that method, since the field stays null
     * until then.
     */
    private MailActionMenu mailOperator;

    /**
     * Set when a mail action reports a result; initData consumes it to skip showLoading for one
     * load and then clears it.
     */
    private boolean needRefresh;

    /**
     * Rows are identified by their mail id.
     */
    @Override
    public String getItemKey(MailListApiBean item) {
        return getMailId(item);
    }

    @Override
    public void initView() {
        // pageSize is set after super.initView, so any value the base class sets there is
        // overridden by 40.
        listRv.addItemDecoration(new DividerHomeItemDecoration(getContext()));
        super.initView();
        pageSize = 40;
        // Registers this fragment for check-all events from the list footer.
        getPrimarySelectHelper().setCheckAllListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        if(!needRefresh){
            showLoading();
        }else{
            needRefresh = false;
        }
        // Each call loads the page at the current pageIndex; onDataLoaded receives only the page's
        // records, not its paging data.
        ApiManager.getStatService().getMailList(MailAccountManager.getInstance().getMailAccount(), null, null, null, null, "2", null, pageIndex, pageSize)
               .compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>())
               .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
           @Override
           public void onSuccess(BasePage<List<MailListApiBean>> data) {
               onDataLoaded(data.getRecords());
           }

           @Override
           public void onFailed(int code, String msg) {

           }

           @Override
           public void onError(int code, Throwable error) {

           }
       }, 2));
    }

    public String getMailId(MailListApiBean mailApiBean) {
        return mailApiBean.getId();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SwipeActionView swipeActionView = ViewHolderFactory.createSweepHolder(parent, R.layout.item_mail_card_item);
        MailListSweepHolder mailListSweepHolder = new MailListSweepHolder(swipeActionView.getWrapper());
        mailListSweepHolder.setSwipeView(swipeActionView);
        mailListSweepHolder.setSlideListener(this);
        return mailListSweepHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MailListSweepHolder holder = (MailListSweepHolder) viewHolder;
        // The last flag is true only for the final loaded row.
        holder.setModes(isPendingState(), isItemSelected(position), isItemEnabled(getItem(position)),
                position == dataList.size() - 1);
        holder.onBind(getItem(position), position);
    }

    @Override
    public void onItemClicked(int position) {
        MailListApiBean mailBoxBean = (MailListApiBean) getItem(position);
        // Marks an unread mail read both through the menu and on the local bean, then redraws only
        // that row so the unread state changes at once.
        if (mailBoxBean != null && mailBoxBean.isUnReadBean()) {
            getMailOperator().markAsRead(mailBoxBean.getId());
            mailBoxBean.setReadFlag();
            getWrappedAdapter().notifyItemChanged(position);
        }
        String mailId = getMailId(mailBoxBean);
        if (!TextUtils.isEmpty(mailId)) {
            // Collects the ids of every loaded mail in list order, so position also indexes the
            // tapped mail within mailIds.
            List<String> mailIds = new ArrayList<>();
            for (MailListApiBean mail : dataList) {
                mailIds.add(mail.getId());
            }
            // These mirror the account, folder type and page values sent by the list request in
            // initData.
            Map<String, Object> pageInfo = new HashMap<>();
            pageInfo.put("mailAccount", MailAccountManager.getInstance().getMailAccount());
            pageInfo.put("folderType", "2");
            pageInfo.put("pageNo",pageIndex);
            pageInfo.put("pageSize",pageSize);
            MailDetailActivity.startWithPage(getBaseActivity(),mailIds,position, pageInfo);
        }
    }

    @Override
    protected int getActionMode() {
        // The mode depends only on whether MailSettings reports templates.
        return MailSettings.getInstance().hasTemplates() ? 3 : 1;
    }

    @Override
    public void onSlideAction(SlideAction action, int position) {
        // 10003: delete action
        if (action.getAction() == 10003) {
            // The id is read before the row is removed below; reversing the order would delete the
            // mail that moves into this position.
            getMailOperator().deleteMail(getMailId((MailListApiBean) getItem(position)), false, true);
        }
        // Every slide action removes the row locally, not only delete, and the whole list is
        // redrawn.
        dataList.remove(position);
        getWrappedAdapter().notifyDataSetChanged();
    }


    @Override
    public String getRightText() {
        return "关联应用";
    }

    @Override
    public void onRightClick() {
        // Selected ids arrive as one string; with nothing selected it is empty and no dialog
        // opens.
        String key = getPrimarySelectHelper().getSelectedIds();
        if (!TextUtils.isEmpty(key)) {
            getMailOperator().showRelatedAppDialog(key);
        }
    }

    public MailActionMenu getMailOperator() {
        if (mailOperator == null) {
            mailOperator = new MailActionMenu(getBaseActivity());
            mailOperator.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    // Set before refreshData, so a reload it starts skips the loading indicator.
                    needRefresh = true;
                    refreshData();
                }
            });
            mailOperator.setRequestCallback(new MailActionMenu.MailActionMenuListener() {
                @Override
                public void onRequestFinished() {
                    // Once a menu request finishes, the fragment runs handleBack.
                    handleBack();
                }
            });
        }
        return mailOperator;
    }
}
