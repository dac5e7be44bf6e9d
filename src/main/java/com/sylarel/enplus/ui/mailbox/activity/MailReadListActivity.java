package com.sylarel.enplus.ui.mailbox.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MailRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.frame.sweep.SwipeActionView;
import com.sylarel.enplus.ui.common.activity.list.BaseRecyclerActivity;
import com.sylarel.enplus.ui.common.bean.BasePage;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.recyclerview.component.ListFootCheckAllLayout;
import com.sylarel.enplus.ui.common.recyclerview.util.ViewHolderFactory;
import com.sylarel.enplus.ui.mailbox.bean.MailListApiBean;
import com.sylarel.enplus.ui.mailbox.holder.MailListSelectHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailActionMenu;
import com.sylarel.enplus.ui.mailbox.pub.MailSettings;
import com.sylarel.enplus.ui.main.holder.home.base.DividerHomeItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Lists every unread or every read mail of a folder, and reloads whenever a MailRefreshEvent is
 * posted.
 */
public class MailReadListActivity extends BaseRecyclerActivity
        implements ListFootCheckAllLayout.CheckAllListener, MailListSelectHolder.MailListSlideListener {

    /**
     * Any nonzero value is treated as the read list, not only 1.
     */
    private int listType;//0：所有未读，其他：所有已读
    private String folderType;//文件夹类型
    private boolean needReload;
    private MailActionMenu mailOperator;

    /**
     * getId is used as the mail account for the unread list only; the read list takes the account
     * from MailAccountManager.
     */
    public static void start(Context context, String getId, int type, String folderType){
        Intent intent = new Intent(context, MailReadListActivity.class);
        intent.putExtra("extra_id", getId);
        intent.putExtra("type", type);
        intent.putExtra("folderType", folderType);
        context.startActivity(intent);
    }

    private Subscription refreshSubscription;

    /**
     * The subscription is unsubscribed at destroy; the guard below keeps a finishing activity from
     * reloading.
     */
    private void subscribeRefresh() {
        refreshSubscription = RxBus.getInstance().toObservable(MailRefreshEvent.class)
                .subscribe(new Action1<MailRefreshEvent>() {
                    @Override
                    public void call(MailRefreshEvent mailRefreshEvent) {
                        if (!isFinishing() && !isDestroyed()) {
                            reloadData();
                        }
                    }
                });
    }


    @Override
    public void initView() {
        // Set before super.initView() so the base class starts with a page size of 40.
        pageSize = 40;
        listRv.addItemDecoration(new DividerHomeItemDecoration(this));
        listRv.setBackgroundResource(R.drawable.skin_activity_bg);
        super.initView();

        getMultiSelectManager().setCheckAllListener(this);
        listType = getIntent().getIntExtra("type", 0);
        folderType = getIntent().getStringExtra("folderType");

        if (listType == 0) {
            titlebar.setMainTitle("所有未读");
        } else {
            titlebar.setMainTitle("所有已读");
        }
        titlebar.setBackClickListener(getTitleClickListener());

        subscribeRefresh();
    }

    @Override
    public void initData() {
        super.initData();

        // A reload triggered by a mail action skips the loading dialog, and the flag is reset so
        // the next plain load shows it again.
        if (!needReload) {
            showLoading();
        } else {
            needReload = false;
        }

        Observable observable = null;
        if (listType == 0) {
            String account = getIntent().getStringExtra("extra_id");
            // The readFlag argument is "1" for the unread list and "0" for the read list;
            // onItemCheckRejected passes the same values to the detail page.
            observable = ApiManager.getStatService().getMailList(account, null, null, "1", null, folderType, null, pageIndex, pageSize);
        } else {
            observable = ApiManager.getStatService().getMailList(MailAccountManager.getInstance().getMailAccount(), null, null, "0", null, folderType, null, pageIndex, pageSize);
        }

        observable.compose(new BaseDataTransformer<BasePage<List<MailListApiBean>>>())
                  .subscribe(getSubscriber(new ApiCallback<BasePage<List<MailListApiBean>>>() {
                      @Override
                      public void onSuccess(BasePage<List<MailListApiBean>> page) {
                          handlePage(page);
                      }

                      @Override
                      public void onFailed(int errorCode, String errorMsg) {

                      }

                      @Override
                      public void onError(int errorCode, Throwable e) {

                      }

                      public void handlePage(BasePage<List<MailListApiBean>> page) {
                          // A null page leaves the list as it is.
                          if (page != null) {
                              onDataLoaded(page.getRecords());
                          }
                      }
                  }, 2));
    }


    @Override
    public String getItemKey(Object item) {
        return getMailId((MailListApiBean) item);
    }

    public String getMailId(MailListApiBean mainBean) {
        return mainBean.getId();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        SwipeActionView holderView = ViewHolderFactory.createSweepHolder(parent, R.layout.item_my_mail_item);
        MailListSelectHolder holder = new MailListSelectHolder(holderView.getWrapper());
        holder.setSwipeView(holderView);
        holder.setSlideListener(this);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        MailListSelectHolder holder = (MailListSelectHolder) _holder;
        final MailListApiBean mainBean = (MailListApiBean) getItem(position);
        // The last flag is true only for the final row, e.g. position 39 when the list holds 40
        // items.
        holder.setModes(isSelectionEnabled(), isItemSelected(position), canDeleteItem(mainBean), position == dataList.size() - 1);
        holder.onBind(mainBean, position);
    }

    @Override
    public void onSlideAction(SlideAction slideAction, int position) {
        // 10002 marks read, 10001 marks unread and 10003 deletes; each is done for the mail in
        // the slid row.
        if(slideAction.getAction() == 10002) {
            getMailOperator().markAsRead(getMailId((MailListApiBean) getItem(position)), false, true);
        } else if(slideAction.getAction() == 10001) {
            getMailOperator().markAsUnread(getMailId((MailListApiBean) getItem(position)), false, true);
        } else if (slideAction.getAction() == 10003) {
            getMailOperator().deleteMail(getMailId((MailListApiBean) getItem(position)), false, true);
        }

        // The row is removed at once, whatever the action was, including an unknown one; the whole
        // adapter is then redrawn.
        dataList.remove(position);
        getWrapAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemCheckRejected(int position) {
        MailListApiBean mainBean = (MailListApiBean) getItem(position);
        // An unread mail is marked as read and the list is reloaded before the detail page opens.
        if (mainBean != null && mainBean.isUnReadBean()) {
            getMailOperator().markAsRead(mainBean.getId());
            reloadData();
        }
        // mainBean is not null-checked here, so a null item throws in getMailId.
        String mailId = getMailId(mainBean);
        if (!TextUtils.isEmpty(mailId)) {
            List<String> dataIds = new ArrayList<>();
            // The detail page gets the ids of every loaded row plus the query parameters, so it
            // can move between mails and load further pages.
            for (MailListApiBean item : (List<MailListApiBean>) dataList) {
                dataIds.add(item.getId());
            }

            Map<String, Object> params = new HashMap<>();
            String readFlag = "";

            if (listType == 0) {
                params.put("mailAccount", getIntent().getStringExtra("extra_id"));
                readFlag = "1";
            } else {
                params.put("mailAccount", MailAccountManager.getInstance().getMailAccount());
                readFlag = "0";
            }

            params.put("readFlag", readFlag);
            params.put("folderType", folderType);
            params.put("pageNo", pageIndex);
            params.put("pageSize", pageSize);
            MailDetailActivity.startWithPage(this, dataIds, position, params);
        }
    }

    @Override
    protected int getListMode() {
        return MailSettings.getInstance().hasTemplates() ? 3 : 1;
    }

    @Override
    protected int getSearchLayoutType() {
        return super.getSearchLayoutType();
    }

    /**
     * Created lazily once; any change it reports triggers a silent reload, and its action callback
     * leaves this screen.
     */
    public MailActionMenu getMailOperator() {
        if (mailOperator == null) {
            mailOperator = new MailActionMenu(this);
            mailOperator.setDelegate(new DataCallback() {
                @Override
                public void onResult(Object v) {
                    needReload = true;
                    reloadData();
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
        String keywords =  getMultiSelectManager().getSelectedIds();

        if (!TextUtils.isEmpty(keywords)) {
            getMailOperator().showRelatedAppDialog(keywords);
        }
    }

    @Override
    public String getRightText() {
        return "关联应用";
    }

    @Override
    protected void onDestroy() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroy();
        // Posted after super.onDestroy(), so other mail lists refresh once this screen closes.
        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.READ));
    }
}
