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
import com.sylarel.enplus.ui.common.fragment.list.BaseRecyclerFragment;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootCheckAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.util.ViewHolderFactory;
import com.sylarel.enplus.ui.mailbox.activity.MailDetailActivity;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.holder.MailApproveListHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待发邮箱
 */
public class MailReadySendFragment extends BaseRecyclerFragment implements ListFootCheckAllLayout.CheckAllListener {
    private MailActionMenu actionMenu;
    private boolean        reloadPending;

    @Override
    public String getItemKey(Object item) {
        return getMailId((MailListApiBean) item);
    }

    @Override
    public void initView() {
        pageSize = 40;
        listRv.addItemDecoration(new DividerHomeItemDecoration(this.getContext()));
        super.initView();
        getPrimarySelectHelper().setCheckAllListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (!reloadPending) {
            showLoading();
        } else {
            reloadPending = false;
        }
        ApiManager.getStatService().queryMailList(MailAccountManager.getInstance().getMailAccount(),
                null, null, null, null, "6", null, pageIndex, pageSize).compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>())
                .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
                    @Override
                    public void onSuccess(BasePage<List<MailListApiBean>> listBasePage) {
                        handlePage(listBasePage);
                    }

                    public void handlePage(BasePage<List<MailListApiBean>> data) {
                        if (data != null) {
                            onDataLoaded(data.getRecords());
                        }
                    }

                    @Override
                    public void onError(int i, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }
                }, 2));
    }

    public String getMailId(MailListApiBean data) {
        return data.getId();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SwipeActionView swipeView = ViewHolderFactory.createSweepHolder(parent, R.layout.item_ready_send_mail_item);
        MailApproveListHolder holder = new MailApproveListHolder(swipeView.getWrapper());
        holder.setSwipeView(swipeView);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MailApproveListHolder baseHolder = (MailApproveListHolder) holder;
        MailListApiBean apiBean = (MailListApiBean) getItem(position);
        baseHolder.setModes(isPendingState(), isItemSelected(position), isItemEnabled(apiBean), position == dataList.size() - 1);
        baseHolder.bindItem(apiBean, position);
    }

    @Override
    public void onItemClicked(int pos) {
        if (!TextUtils.isEmpty(getMailId((MailListApiBean) getItem(pos)))) {
            List<MailListApiBean> localDataList = dataList;
            List<String> mailIds = new ArrayList();
            for (MailListApiBean apiBean : localDataList) {
                mailIds.add(apiBean.getId());
            }
            Map<String, Object> params = new HashMap<>();
            params.put("mailAccount", MailAccountManager.getInstance().getMailAccount());
            params.put("folderType", "6");
            params.put("pageNo", pageIndex);
            params.put("pageSize", pageSize);
            MailDetailActivity.startWithPage(getBaseActivity(), mailIds, pos, params);
        }
    }

    @Override
    protected int getActionMode() {
        return MailSettings.getInstance().hasTemplates() ? 3 : 1;
    }

    public MailActionMenu getActionMenu() {
        if (actionMenu == null) {
            actionMenu = new MailActionMenu(getBaseActivity());
            actionMenu.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    reloadPending = true;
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
        String keyword = getPrimarySelectHelper().getSelectedIds();
        if (!TextUtils.isEmpty(keyword)) {
            getActionMenu().showRelatedAppDialog(keyword);
        }
    }


    @Override
    public String getRightText() {
        return "关联应用";
    }
}
