/*
 * Lists the current account's mail in folder "4" as a swipeable page of 40 items, with selection
 * and check-all. A row click marks unread mail as read, then opens the detail screen with every
 * loaded id and the same query parameters. A lazily created MailActionMenu sends read, delete and
 * related-app requests. When the menu reports a change, it sets skipRefresh before reloading, so
 * that reload shows no loading view.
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
import com.sylarel.enplus.ui.mailbox.holder.MailItemHolder;
import com.sylarel.enplus.ui.mailbox.holder.InboxMailItemHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailListFragment extends BaseRecyclerFragment implements ListFootCheckAllLayout.CheckAllListener, InboxMailItemHolder.SlideActionListener {

    private MailActionMenu actionMenu;

    private boolean skipRefresh; //跳过主动刷新

    @Override
    public void initView() {
        listRv.addItemDecoration(new DividerHomeItemDecoration(getContext()));
       super.initView();
       // This is set after super.initView, so every getMailList request in initData asks for 40
       // items per page.
       pageSize = 40;
       getPrimarySelectHelper().setCheckAllListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // skipRefresh is true only when the action menu itself requested the reload; it skips
        // showLoading() once and then resets.
        if(!skipRefresh){
            showLoading();
        }else{
            skipRefresh = false;
        }
        // This call uses the current mail account, folder type "4" and the current paging, with
        // the other filters null. On success, the page's records go to onDataLoaded; the failure
        // and error callbacks here add no handling.
        ApiManager.getStatService()
                .getMailList(MailAccountManager.getInstance().getMailAccount(),null,null,null,null,"4",null,pageIndex,pageSize)
                .compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MailListApiBean>> listBasePage) {
                        onDataLoaded(listBasePage.getRecords());
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    public void onError(int code, Throwable throwable) {

                    }
                },2));
    }

    @Override
    public String getItemKey(Object itemData) {
        return getMailId((MailListApiBean)itemData);
    }

    public String getMailId(MailListApiBean itemData){
       return itemData.getId();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SwipeActionView swipeActionView = ViewHolderFactory.createSweepHolder(parent,R.layout.item_mail_delete_item);
        MailItemHolder holder = new MailItemHolder(swipeActionView.getWrapper());
        holder.setSwipeView(swipeActionView);
        holder.setSlideActionListener(this);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MailItemHolder orderHolder = (MailItemHolder)holder;
        // The last flag is true only for the final loaded row, i.e. when position equals
        // dataList.size() - 1.
        orderHolder.setModes(isPendingState(),isItemSelected(position),isItemEnabled(getItem(position)),position == dataList.size() - 1);
        orderHolder.bind((MailListApiBean)getItem(position),position);
    }

    @Override
    public void onItemClicked(int position) {
        MailListApiBean bean = (MailListApiBean)getItem(position);
        // The read mark is sent through the action menu and applied to the bean locally. Only this
        // row is redrawn, so the list is not reloaded.
        if(bean != null && bean.isUnReadBean()){
            getActionMenu().markAsRead(bean.getId());
            bean.setReadFlag();
            getWrappedAdapter().notifyItemChanged(position);
        }

        // The detail screen gets all currently loaded ids plus the clicked position. The params
        // repeat the list query (account, folder "4", page index and size), so the detail screen
        // can request the same page.
        if(!TextUtils.isEmpty(getMailId(bean))){
            List<String> idList = new ArrayList<>();
            for (MailListApiBean itemBean : (List<MailListApiBean>) dataList){
                idList.add(itemBean.getId());
            }

            Map<String,Object> params = new HashMap<>();
            params.put("mailAccount", MailAccountManager.getInstance().getMailAccount());
            params.put("folderType", "4");
            params.put("pageNo", pageIndex);
            params.put("pageSize", pageSize);

            MailDetailActivity.startWithPage(getBaseActivity(),idList,position,params);
        }
    }

    @Override
    public String getRightText() {
        return "关联应用";
    }

    @Override
    protected int getActionMode() {
         // Action mode 3 when mail templates exist, otherwise 1.
         return  MailSettings.getInstance().hasTemplates()? 3:1;
    }

    /**
     * The menu is created once. Its delegate marks the next reload as silent before refreshing,
     * and handleBack runs when a menu request finishes.
     */
    public MailActionMenu getActionMenu() {
        if(actionMenu == null){
            actionMenu = new MailActionMenu(getBaseActivity());
            actionMenu.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    skipRefresh = true;
                    refreshData();
                }
            });
            actionMenu.setRequestCallback(new MailActionMenu.MailActionMenuListener() {
                @Override
                public void onRequestFinished() {
                    handleBack();
                }
            });
        }
        return actionMenu;
    }

    @Override
    public void onRightClick() {
        // The selected ids arrive as one string; with nothing selected, no dialog opens.
        String id = getPrimarySelectHelper().getSelectedIds();
        if(!TextUtils.isEmpty(id)){
            getActionMenu().showRelatedAppDialog(id);
        }
    }

    @Override
    public void onSlideAction(SlideAction slideAction, int position) {
        // Only action 10004 sends a delete request. For every action, the row is removed from
        // dataList locally and the whole adapter is redrawn without a reload.
        if(slideAction.getAction() == 10004){
            getActionMenu().deleteMail(getMailId((MailListApiBean)getItem(position)),false,true);
        }
        dataList.remove(position);
        getWrappedAdapter().notifyDataSetChanged();
    }
}
