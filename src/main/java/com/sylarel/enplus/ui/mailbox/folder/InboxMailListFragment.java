package com.sylarel.enplus.ui.mailbox.folder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.bean.BaseData;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.fragment.list.BaseRecyclerFragment;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootCheckAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.util.ViewHolderFactory;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.activity.MailReadListActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.bean.MailListBean;
import com.sylarel.enplus.ui.mailbox.holder.InboxMailItemHolder;
import com.sylarel.enplus.ui.mailbox.holder.MailSectionHolder;
import com.sylarel.enplus.ui.mailbox.holder.StickyHeaderDecoration;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.mailbox.pub.MailPasswordPresenter;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.mailbox.pub.ReadMailControl;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 邮箱文件列表显示
 */
public class InboxMailListFragment extends BaseRecyclerFragment implements ListFootCheckAllLayout.CheckAllListener, InboxMailItemHolder.SlideActionListener {

    private ReadMailControl readMailControl;
    private MailPasswordPresenter mailBatchLoader;
    private boolean needRefresh;
    private MailActionMenu mailOperator;

    @Override
    public String getItemKey(Object item) {
        return getMailId((MailListBean) item);
    }

    @Override
    public boolean isItemEnabled(Object item) {
        // Returns isSectionHeader, so only holder type 2 rows count as enabled for selection.
        return isSectionHeader((MailListBean) item);
    }

    @Override
    public void initView() {
        // Set before super.initView(), so any setup there already sees 40.
        pageSize = 40;
        listRv.addItemDecoration(new DividerHomeItemDecoration(getContext()));
        // Added after the divider, so the sticky header is drawn after it.
        listRv.addItemDecoration(new StickyHeaderDecoration());
        super.initView();
        readMailControl = new ReadMailControl(getContext());
        mailBatchLoader = new MailPasswordPresenter(getBaseActivity());
        getPrimarySelectHelper().setCheckAllListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Request type 100 first checks the account's password status and loads mails only when
        // that callback returns; 102 loads a single read state.
        if(requestType == 100){
            mailBatchLoader.requestPasswordStatus(MailAccountManager.getInstance().getCurrentAccount(), new DataCallback() {
                @Override
                public void onResult(Object o) {
                    loadMails();
                }
            });
        } else if(requestType == 102){
            loadMailsByReadFlag();
        } else {
            loadMails();
        }
    }

    public void loadMails() {
        // A refresh triggered by an operator callback skips the loading indicator once and then
        // clears the flag.
        if(!needRefresh){
            showLoading();
        } else {
            needRefresh = false;
        }
        // The unread ("1") and read ("0") queries run in parallel with the same page index and
        // size; only the unread query gets the sort parameter.
        Observable.zip(ApiManager.getStatService().queryMailList(MailAccountManager.getInstance().getMailAccount(),null,null,"1",null,"1",readMailControl.buildSortQuery(),pageIndex,pageSize),
                ApiManager.getStatService().queryMailList(MailAccountManager.getInstance().getMailAccount(),null,null,"0",null,"1",null,pageIndex,pageSize),
                new Func2<BaseData<BasePage<List<MailListApiBean>>>, BaseData<BasePage<List<MailListApiBean>>>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(BaseData<BasePage<List<MailListApiBean>>> unRead, BaseData<BasePage<List<MailListApiBean>>> read) {
                        Map<String, Object> maps = new HashMap<>();
                        // A failed response leaves its key out of the map, so that half becomes
                        // null below and buildMailList gets only the other half.
                        if (unRead.isSuccess()) {
                            maps.put("unRead", unRead.getRspData());
                        }
                        if (read.isSuccess()) {
                            maps.put("read", read.getRspData());
                        }
                        return maps;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> map) {
                        BasePage<List<MailListApiBean>> unRead = map.get("unRead") != null ? (BasePage<List<MailListApiBean>>) map.get("unRead") : null;
                        BasePage<List<MailListApiBean>> read = map.get("read") != null ? (BasePage<List<MailListApiBean>>) map.get("read") : null;
                        // The list height is passed so the builder can size the grouped list to
                        // the visible area.
                        onDataLoaded(readMailControl.buildMailList(unRead, read, listRv.getHeight()));
                        closeLoadDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        closeLoadDialog();
                    }
                });
    }

    private void loadMailsByReadFlag(){
        Observable<BaseData<BasePage<List<MailListApiBean>>>> call;
        // Only the group selected in readMailControl is requested; unread mode adds the sort query
        // like loadMails.
        if(readMailControl.isUnreadMode()){
            call = ApiManager.getStatService().queryMailList(MailAccountManager.getInstance().getMailAccount(),null,null,"1",null,"1",readMailControl.buildSortQuery(),pageIndex,pageSize);
        } else {
            call = ApiManager.getStatService().queryMailList(MailAccountManager.getInstance().getMailAccount(),null,null,"0",null,"1",null,pageIndex,pageSize);
        }
        call.compose(new BaseDataTransformer<>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MailListApiBean>> data) {
                        onDataLoaded(readMailControl.toListItems(data));
                    }

                    @Override
                    public void onError(int pageRequestType, Throwable error) {

                    }

                    @Override
                    public void onFailed(int pageRequestType, String message) {

                    }
                },2));
    }

    public String getMailId(MailListBean item){
        // A null row or a row without data gives "", which callers treat as no mail.
        return (item == null || item.getData() == null) ? "" : item.getData().getId();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is a section row; any other type is a swipeable mail row.
        if(viewType == 1){
            return new MailSectionHolder(parent, R.layout.item_my_mail_classify);
        } else {
            SwipeActionView swipeActionView = ViewHolderFactory.createSweepHolder(parent, R.layout.item_my_mail_item);
            InboxMailItemHolder mailHolder = new InboxMailItemHolder(swipeActionView.getWrapper());
            mailHolder.setSwipeView(swipeActionView);
            mailHolder.setSlideListener(this);
            return mailHolder;
        }

    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MailSectionHolder){
            MailSectionHolder sectionHolder = (MailSectionHolder) holder;
            sectionHolder.bindItem((MailListBean) getItem(position), position);
            sectionHolder.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The section click marks every unread mail currently in dataList as read in
                    // one call.
                    String ids = readMailControl.joinUnreadIds(dataList);
                    InboxMailListFragment.this.getMailOperator().markAsRead(ids, true, true);
                }
            });
        } else {
            InboxMailItemHolder mailHolder = (InboxMailItemHolder) holder;
            MailListBean data = (MailListBean) getItem(position);
            mailHolder.setDisplayFlags(isPendingState(), isItemSelected(position), isSectionHeader(data), readMailControl.isLastUnreadInGroup(position, dataList));
            mailHolder.bindItem(data, position);
        }
    }

    @Override
    public void onSlideAction(SlideAction slideAction, int position) {
        // 10002 marks read, 10001 marks unread, 10003 deletes; the row is removed locally for any action,
        // even one that matches none of these.
        if(slideAction.getAction() == 10002){
            getMailOperator().markAsRead(getMailId((MailListBean) getItem(position)), false, true);
        } else if(slideAction.getAction() == 10001){
            getMailOperator().markAsUnread(getMailId((MailListBean) getItem(position)), false, true);
        } else if(slideAction.getAction() == 10003){
            getMailOperator().deleteMail(getMailId((MailListBean) getItem(position)), false, true);
        }
        dataList.remove(position);
        getWrappedAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the row's holder type, matching the checks in
        // createViewHolder.
        return ((MailListBean) dataList.get(position)).getHolderType();
    }

    @Override
    public void onItemClicked(int position) {
        MailListBean data = (MailListBean) getItem(position);
        // data is dereferenced here, so the later null checks do not protect against a null item.
        int holderType = data.getHolderType();
        if(holderType == 1){
            if(data != null && data.getData() != null) {
                // A section named "未读" opens the unread list (0); any other name opens the read
                // list (1).
                int readType = !"未读".equals(data.getData().getLocal_name()) ? 1 : 0;
                MailReadListActivity.start(getBaseActivity(), MailAccountManager.getInstance().getMailAccount(), readType, "1");
            }
        } else {
            boolean isUnread = false;
            if(data != null && data.getData() != null) {
                MailListApiBean itemBean = data.getData();
                if (itemBean != null && itemBean.isUnReadBean()) {
                    isUnread = true;
                }
            }
            if(!TextUtils.isEmpty(getMailId(data))) {
                String curId = getMailId(data);
                Map<String, Object> params = new HashMap<>();
                List<MailListApiBean> itemBeanList;
                List<String> mailIds = new ArrayList<>(); // 在当前列表中所有邮件id
                // The detail pager pages through only the group the clicked mail belongs to, with
                // query params matching that group so it can load more.
                if(isUnread){
                    itemBeanList = readMailControl.getUnreadMails();
                    params.put("readFlag", "1");
                    // Unread mails are paged with the same sort the unread query uses.
                    params.put("sortField", readMailControl.buildSortQuery());
                } else {
                    itemBeanList = readMailControl.getReadMails();
                    params.put("readFlag", "0");
                }
                params.put("mailAccount", MailAccountManager.getInstance().getMailAccount());
                params.put("folderType", "1");
                params.put("pageNo", pageIndex);
                params.put("pageSize", pageSize);
                for (MailListApiBean m:itemBeanList){
                    mailIds.add(m.getId());
                }
                // indexOf gives -1 if the clicked id is not in the group list.
                int pos = mailIds.indexOf(curId);
                MailDetailActivity.startWithPage(getBaseActivity(), mailIds, pos, params);
            }
        }
    }

    @Override
    protected int getActionMode() {
        return MailSettings.getInstance().hasTemplates() ? 3 : 1;
    }

    public boolean isSectionHeader(MailListBean itemBean) {
        // Holder type 2 counts as a section header here even though createViewHolder builds
        // section rows for type 1.
        if(itemBean != null && itemBean.getHolderType() == 2){
            return true;
        }
        return false;
    }

    /**
     * Built lazily and reused; its delegate marks needRefresh before reloading so the reload stays
     * quiet.
     */
    public MailActionMenu getMailOperator(){
        if(mailOperator == null){
            mailOperator = new MailActionMenu(getBaseActivity());
            mailOperator.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object o) {
                    needRefresh = true;
                    refreshData();
                }
            });
            mailOperator.setRequestCallback(new MailActionMenu.MailActionMenuListener() {
                @Override
                public void onRequestFinished() {
                    handleBack();
                }
            });
        }
        return mailOperator;
    }

    @Override
    public void onRightClick() {
        String ids = getPrimarySelectHelper().getSelectedIds();
        if(!TextUtils.isEmpty(ids)){
            getMailOperator().showRelatedAppDialog(ids);
        }
    }

    /**
     * 释放正在运行的数据收集
     */
    public void refreshBatch(){
        // Null before initView has run, so this can be called early without effect.
        if(mailBatchLoader != null){
            mailBatchLoader.releaseRequest();
        }
    }

    @Override
    public String getRightText() {
        return "关联应用";
    }

}
