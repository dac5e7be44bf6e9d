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
import com.sylarel.enplus.ui.mailbox.activity.SendMailActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailBoxDetailBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.holder.MailItemAltHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;

import java.util.List;

/**
 * List of related mails with a swipe action per row and multi-select actions; rows are
 * MailListApiBean items keyed by mail id.
 */
public class RelatedMailFragment extends BaseRecyclerFragment implements ListFootCheckAllLayout.CheckAllListener, MailItemAltHolder.ItemSwipeListener {

    private boolean needRefresh;
    private MailActionMenu mailOperator;

    @Override
    public String getItemKey(Object item) {
        return getMailId((MailListApiBean) item);
    }

    @Override
    public String getRightText() {
        return "关联应用";
    }

    @Override
    public void initView() {
        listRv.addItemDecoration(new DividerHomeItemDecoration(getContext()));
        super.initView();
        // Set after super.initView(), so this page size applies to the requests made from
        // initData.
        pageSize = 40;
        getPrimarySelectHelper().setCheckAllListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // After an operator callback asks for a refresh, the loading indicator is skipped once and
        // the flag is cleared so later loads show it again.
        if(!needRefresh){
            showLoading();
        } else {
            needRefresh = false;
        }
        // The "3" argument is the folder type for this list; the other filters stay null so only
        // account, folder and paging narrow the query.
        ApiManager.getStatService().queryMailList(MailAccountManager.getInstance().getMailAccount(),null,null,null,null,"3",null,pageIndex,pageSize)
                .compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MailListApiBean>> data) {
                        onDataLoaded(data.getRecords());
                    }

                    // Errors and failures are left to whatever the subscriber wrapper does; no
                    // rows are changed here.
                    @Override
                    public void onError(int pageRequestType, Throwable error) {

                    }

                    @Override
                    public void onFailed(int pageRequestType, String message) {

                    }
                },2));
    }

    public String getMailId(MailListApiBean itemBean){
        return itemBean.getId();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SwipeActionView swipeActionView = ViewHolderFactory.createSweepHolder(parent, R.layout.item_mail_card_item);
        MailItemAltHolder itemHolder = new MailItemAltHolder(swipeActionView.getWrapper());
        itemHolder.setSwipeView(swipeActionView);
        itemHolder.setSlideActionListener(this);
        return itemHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MailItemAltHolder itemHolder = (MailItemAltHolder) holder;
        // The last flag is true only for the final row of dataList, so the holder can style the
        // list end.
        itemHolder.setModes(isPendingState(), isItemSelected(position), isItemEnabled(getItem(position)), position == dataList.size()-1);
        itemHolder.bind((MailListApiBean) getItem(position),position);
    }

    @Override
    public void onItemClicked(int position) {
        MailListApiBean data = (MailListApiBean)getItem(position);
        // A null item skips the read marking, but getMailId below still dereferences it.
        if(data != null && data.isUnReadBean()){
            // 标为已读
            getMailOperator().markAsRead(data.getId());
            // The local bean is marked read at once so the row redraws without waiting for a
            // reload.
            data.setReadFlag();
            getWrappedAdapter().notifyItemChanged(position);
        }
        if(!TextUtils.isEmpty(getMailId(data))) {
            MailBoxDetailBean detailBean = new MailBoxDetailBean();
            detailBean.setId(getMailId(data));
            SendMailActivity.startWithDetail(getBaseActivity(), detailBean, 4);
        }
    }

    @Override
    public void onAction(SlideAction action, int position) {
        // Only action 10003 sends a delete request, yet every swipe action removes the row
        // locally.
        if(action.getAction() == 10003){
            getMailOperator().deleteMail(getMailId((MailListApiBean)getItem(position)), false, true);
        }
        // The row is dropped before any server result arrives; a later delegate refresh reloads
        // the real list.
        dataList.remove(position);
        getWrappedAdapter().notifyDataSetChanged();
    }

    @Override
    protected int getActionMode() {
        // Editing enabled gives action mode 3, otherwise mode 1.
        return MailSettings.getInstance().hasTemplates() ? 3 : 1;
    }

    /**
     * Created lazily and reused, so the delegate and listener are attached only once.
     */
    public MailActionMenu getMailOperator(){
        if(mailOperator == null){
            mailOperator = new MailActionMenu(getBaseActivity());
            mailOperator.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object o) {
                    // Set before refreshData so the reload started there skips the loading
                    // indicator.
                    needRefresh = true;
                    refreshData();
                }
            });
            mailOperator.setRequestCallback(new MailActionMenu.MailActionMenuListener() {
                @Override
                public void onRequestFinished() {
                    RelatedMailFragment.this.handleBack();
                }
            });
        }
        return mailOperator;
    }

    @Override
    public void onRightClick() {
        String ids = getPrimarySelectHelper().getSelectedIds();
        // An empty selection opens no menu.
        if(!TextUtils.isEmpty(ids)){
            getMailOperator().showRelatedAppDialog(ids);
        }
    }

}
