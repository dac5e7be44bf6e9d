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
import com.sylarel.enplus.ui.mailbox.holder.FolderMailItemHolder;
import com.sylarel.enplus.ui.mailbox.holder.MailSectionHolder;
import com.sylarel.enplus.ui.mailbox.holder.StickyHeaderDecoration;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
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

public class MailFolderFragment extends BaseRecyclerFragment implements ListFootCheckAllLayout.CheckAllListener, FolderMailItemHolder.SlideActionListener {
    private ReadMailControl readMailControl;
    private boolean         reloadPending;
    private MailActionMenu actionMenu;
    @Override
    public String getItemKey(Object item) {
        return getMailId((MailListBean) item);
    }

    @Override
    public boolean isItemEnabled(Object item) {
        return isDividerItem((MailListBean) item);
    }

    @Override
    public void initView() {
        pageSize = 40;
        listRv.addItemDecoration(new DividerHomeItemDecoration(this.getContext()));
        listRv.addItemDecoration(new StickyHeaderDecoration());
        super.initView();
        readMailControl = new ReadMailControl(this.getContext());
        getPrimarySelectHelper().setCheckAllListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (requestType == 102) {
            loadMailPage();
        } else {
            loadMailsFromNet();
        }

    }

    private void loadMailsFromNet() {
        if (!reloadPending) {
            showLoading();
        } else {
            reloadPending = false;
        }
        Observable<BaseData<BasePage<List<MailListApiBean>>>> unreadObservable = ApiManager.getStatService().queryMailList(
                MailAccountManager.getInstance().getMailAccount(), null, null, "1", null, "5", null, pageIndex, pageSize);
        Observable<BaseData<BasePage<List<MailListApiBean>>>> readObservable = ApiManager.getStatService().queryMailList(
                MailAccountManager.getInstance().getMailAccount(), null, null, "0", null, "5", null, pageIndex, pageSize);
        Observable.zip(unreadObservable, readObservable, new Func2<BaseData<BasePage<List<MailListApiBean>>>, BaseData<BasePage<List<MailListApiBean>>>, Object>() {
            @Override
            public Object call(BaseData<BasePage<List<MailListApiBean>>> unRead, BaseData<BasePage<List<MailListApiBean>>> read) {
                Map<String, Object> map = new HashMap<>();
                if (unRead.isSuccess()) {
                    map.put("unRead", unRead.getRspData());
                }
                if (read.isSuccess()) {
                    map.put("read", read.getRspData());
                }
                return map;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Map<String, Object> resultMap = (Map) o;
                        Object mapUnRead = resultMap.get("unRead");
                        BasePage<List<MailListApiBean>> unRead = null;
                        if (mapUnRead != null) {
                            unRead = (BasePage<List<MailListApiBean>>) mapUnRead;
                        }
                        Object mapRead = resultMap.get("read");
                        BasePage<List<MailListApiBean>> read = null;
                        if (mapRead != null) {
                            read = (BasePage<List<MailListApiBean>>) mapRead;
                        }
                        List<MailListBean> list = readMailControl.buildMailList(unRead, read, listRv.getHeight());
                        onDataLoaded(list);
                        closeLoadDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        closeLoadDialog();
                    }
                });
    }

    private void loadMailPage() {
        Observable<BaseData<BasePage<List<MailListApiBean>>>> observable = null;
        if (readMailControl.isUnreadMode()) {
            observable = ApiManager.getStatService().queryMailList(
                    MailAccountManager.getInstance().getMailAccount(), null, null, "1", null, "5", null, pageIndex, pageSize);
        } else {
            observable = ApiManager.getStatService().queryMailList(
                    MailAccountManager.getInstance().getMailAccount(), null, null, "0", null, "5", null, pageIndex, pageSize);
        }
        observable.compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>()).subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
            @Override
            public void onSuccess(BasePage<List<MailListApiBean>> listBasePage) {
                List<MailListBean> list = readMailControl.toListItems(listBasePage);
                onDataLoaded(list);
            }



            @Override
            public void onError(int i, Throwable throwable) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        }, 2));
    }

    public String getMailId(MailListBean bean) {
        return bean != null && bean.getData() != null ? bean.getData().getId() : "";
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new MailSectionHolder(parent, R.layout.item_my_mail_classify);
        }
        SwipeActionView swipeView = ViewHolderFactory.createSweepHolder(parent, R.layout.item_my_mail_item);
        FolderMailItemHolder holder = new FolderMailItemHolder(swipeView.getWrapper());
        holder.setSwipeView(swipeView);
        holder.setSlideListener(this);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MailSectionHolder) {
            MailSectionHolder sectionHolder = (MailSectionHolder) holder;
            sectionHolder.bindItem((MailListBean) getItem(position), position);
            sectionHolder.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String keyIds = readMailControl.joinUnreadIds(dataList);
                    getActionMenu().markAsRead(keyIds, true, true);
                }
            });
            return;
        }
        FolderMailItemHolder mailHolder = (FolderMailItemHolder) holder;
        MailListBean mailListBean = (MailListBean) getItem(position);
        mailHolder.setDisplayFlags(isPendingState(), isItemSelected(position), isDividerItem(mailListBean), readMailControl.isLastUnreadInGroup(position, dataList));
        mailHolder.bindItem(mailListBean, position);
    }

    @Override
    public void onSlideAction(SlideAction action, int position) {
        if (action.getAction() == 10002) {
            getActionMenu().markAsRead(getMailId((MailListBean)getItem(position)), false, true);

        } else if (action.getAction() == 10001) {
            getActionMenu().markAsUnread(getMailId((MailListBean) getItem(position)), false, true);

        } else if (action.getAction() == 10004) {
            getActionMenu().deleteMail(getMailId((MailListBean) getItem(position)), false, true);
        }
        dataList.remove(position);
        getWrappedAdapter().notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        return ((MailListBean) dataList.get(position)).getHolderType();
    }

    @Override
    public void onItemClicked(int position) {
        MailListBean mailListBean = (MailListBean) getItem(position);
        int holderType = mailListBean.getHolderType();
        int type = 0;
        String readFlag = "1";
        if (holderType == 1) {
            if (mailListBean != null && mailListBean.getData() != null) {
                String localName = mailListBean.getData().getLocal_name();
                if ("未读".equals(localName)) {
                    type = 0;
                } else {
                    type = 1;
                    readFlag = "1";
                }
                MailReadListActivity.start(getBaseActivity(), MailAccountManager.getInstance().getMailAccount(), type, "5");
            }
        } else {
            //判断该项容器是否是未读项
            boolean unreadBean = false;
            if (mailListBean != null && mailListBean.getData() != null) {
                MailListApiBean mailBean = mailListBean.getData();
                if (mailBean != null) {
                    unreadBean = mailBean.isUnReadBean();
                }
            }
            if (!TextUtils.isEmpty(getMailId(mailListBean))) {
                String mailId = getMailId(mailListBean);
                Map<String, Object> params = new HashMap<>();
                List<MailListApiBean> localDataList;
                List<String> mailIds = new ArrayList();
                if (unreadBean) {
                    localDataList = readMailControl.getUnreadMails();
                    readFlag = "1";
                } else {
                    localDataList = readMailControl.getReadMails();
                    readFlag = "0";
                }
                params.put("readFlag", readFlag);
                params.put("mailAccount", MailAccountManager.getInstance().getMailAccount());
                params.put("folderType", "5");
                params.put("pageNo", pageIndex);
                params.put("pageSize", pageSize);
                for (MailListApiBean apiBean : localDataList) {
                    mailIds.add(apiBean.getId());
                }
                MailDetailActivity.startWithPage(getBaseActivity(), mailIds, mailIds.indexOf(mailId), params);
            }
        }

    }

    @Override
    protected int getActionMode() {
        return MailSettings.getInstance().hasTemplates() ? 3 : 1;
    }

    public boolean isDividerItem(MailListBean bean) {
        return bean != null && bean.getHolderType() == 2;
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
            actionMenu.setRequestCallback(new com.sylarel.enplus.ui.mailbox.pub.MailActionMenu.MailActionMenuListener() {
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
