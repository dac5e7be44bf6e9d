/*
 * Builds a swipe-in mail menu over an activity, with two panes in one view: the folder menu and
 * the account list, switched by toggling their visibility. The constructor wires a count presenter
 * whose results arrive in CountRefreshCallback and fill the six folder badges. initView inflates
 * and binds the views, prepares the account RecyclerView and passes menuView to the swipe
 * controller. It then loads accounts from MailAccountManager into the adapter's list. Tapping an
 * account row makes it current, refreshes the header and posts a change-account event. Tapping a
 * folder closes the menu and passes that folder's number to the listener.
 */
package com.sylarel.enplus.ui.mailbox.customview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.b.f;
import com.billy.android.swipe.e;
import com.sylarel.enplus.R;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MailRefreshEvent;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.ScreenUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.common.recyclerview.adapter.CallbackListAdapter;
import com.sylarel.enplus.ui.common.recyclerview.selection.FootAdapterCallback;
import com.sylarel.enplus.ui.mailbox.bean.MailAccountApiBean;
import com.sylarel.enplus.ui.mailbox.holder.MailAccountHolder;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;
import com.sylarel.enplus.ui.mailbox.pub.MailCountPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简要说明: 邮箱菜单弹窗
 */
public class MailMenuPanel implements View.OnClickListener, FootAdapterCallback {

    private View menuView;
    /**
     * Controller returned by the swipe builder in initView; openMenu, closeMenu and the accounts
     * callback call into it.
     */
    private e swipeController;
    private View folderMenu;
    /**
     * Header row showing the current account; tapping it opens the account pane.
     */
    private RelativeLayout accountLayout;
    private ImageView avatarView;
    private TextView nameText;
    private TextView emailText;
    private RelativeLayout addressBookLayout;
    private RelativeLayout inboxLayout;
    private TextView inboxCount;
    private RelativeLayout draftLayout;
    private TextView draftCount;
    private RelativeLayout readySendLayout;
    private TextView readySendCount;
    private RelativeLayout sendLayout;
    private TextView sendCount;
    private RelativeLayout deleteLayout;
    private TextView deleteCount;
    private RelativeLayout rubbishLayout;
    private TextView rubbishCount;

    private View accountPanel;
    private ImageView backView;
    private RecyclerView accountRecycler;
    /**
     * Created empty in initAccountList and handed to the adapter; later loads clear and refill it
     * rather than replace it.
     */
    private List<MailAccountApiBean> accountList;
    private CallbackListAdapter accountAdapter;

    private Activity activity;
    private MailCountPresenter presenter;
    private OnFolderSelectListener folderListener;

    /**
     * The activity must be a BaseActivity, because the presenter is built from a cast of it.
     */
    public MailMenuPanel(Activity activity) {
        this.activity = activity;
        this.presenter = new MailCountPresenter((BaseActivity) activity);
        this.presenter.setDelegate(new CountRefreshCallback());
        initView();
    }

    private void initView() {
        // The decor view is passed only to supply layout params; attachToRoot is false, so the
        // menu is not added to the window here.
        menuView = LayoutInflater.from(activity).inflate(R.layout.view_mail_menu, (ViewGroup) activity.getWindow().getDecorView(), false);
        // Top padding equals the status bar height, so the menu content starts below the status
        // bar.
        menuView.setPadding(0, ScreenUtils.getStatusBarHeight(menuView.getContext()), 0, 0);
        bindViews();
        // bindViews and initAccountList run, and swipeController is assigned, before the load at
        // the end, because the load callback uses both accountAdapter and swipeController.
        initAccountList();
        swipeController = com.billy.android.swipe.b_2.a(activity).addConsumer(new f()).f(menuView).s(Integer.MIN_VALUE).t(0);
        swipeController.Y();
        swipeController.X();
        swipeController.b(new SwipeCallback());

        MailAccountManager.getInstance().loadAccounts(new MailAccountManager.AccountsListener() {
            @Override
            public void onAccountsLoaded(List<MailAccountApiBean> accounts) {
                // Because initAccountList has already created accountList, this refills the
                // adapter's list in place. An empty result leaves the account pane empty.
                if (accountList == null) {
                    accountList = accounts;
                } else {
                    accountList.clear();
                    accountList.addAll(accounts);
                }
                accountAdapter.notifyDataSetChanged();
                swipeController.R();
            }
        });
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        folderMenu = menuView.findViewById(R.id.mail_menu);
        accountLayout = (RelativeLayout) menuView.findViewById(R.id.account_layout);
        avatarView = (ImageView) menuView.findViewById(R.id.avatar_iv);
        nameText = (TextView) menuView.findViewById(R.id.name_tv);
        emailText = (TextView) menuView.findViewById(R.id.email_tv);
        addressBookLayout = (RelativeLayout) menuView.findViewById(R.id.address_book_layout);
        inboxLayout = (RelativeLayout) menuView.findViewById(R.id.inbox_layout);
        inboxCount = (TextView) menuView.findViewById(R.id.inbox_count);
        draftLayout = (RelativeLayout) menuView.findViewById(R.id.draft_layout);
        draftCount = (TextView) menuView.findViewById(R.id.draft_count);
        readySendLayout = (RelativeLayout) menuView.findViewById(R.id.ready_send_layout);
        readySendCount = (TextView) menuView.findViewById(R.id.ready_send_count);
        sendLayout = (RelativeLayout) menuView.findViewById(R.id.send_layout);
        sendCount = (TextView) menuView.findViewById(R.id.send_count);
        deleteLayout = (RelativeLayout) menuView.findViewById(R.id.del_layout);
        deleteCount = (TextView) menuView.findViewById(R.id.del_count);
        rubbishLayout = (RelativeLayout) menuView.findViewById(R.id.rubbish_layout);
        rubbishCount = (TextView) menuView.findViewById(R.id.rubbish_count);

        accountLayout.setOnClickListener(this);
        addressBookLayout.setOnClickListener(this);
        inboxLayout.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        readySendLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        rubbishLayout.setOnClickListener(this);
    }

    /**
     * account must be non-null. The avatar is built from the name alone, with a null image source,
     * and the presenter is switched to the same full address that the header shows.
     */
    private void showAccount(MailAccountApiBean account) {
        ImageLoader.loadLetterAvatar(menuView.getContext(), null, account.getName(), avatarView);
        nameText.setText(account.getName());
        emailText.setText(account.getMailFullAccount());
        presenter.switchAccount(account.getMailFullAccount());
    }

    /**
     * 初始化邮箱账号列表
     */
    private void initAccountList() {
        accountPanel = menuView.findViewById(R.id.mail_account);
        backView = (ImageView) menuView.findViewById(R.id.back_iv);
        accountRecycler = (RecyclerView) menuView.findViewById(R.id.rv_account);
        backView.setOnClickListener(this);
        accountRecycler.setLayoutManager(new LinearLayoutManager(menuView.getContext()));
        if (accountList == null)
            accountList = new ArrayList<>();
        // This panel acts as the adapter callback: it supplies the holders and handles row picks
        // through onItemDismiss.
        accountAdapter = new CallbackListAdapter<>(menuView.getContext(), accountList, this);
        accountRecycler.setAdapter(accountAdapter);
    }

    /**
     * 打开菜单
     */
    public void openMenu() {
        // Does nothing if the controller was never created.
        if (swipeController != null) {
            swipeController.K();
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (swipeController != null) {
            swipeController.O();
        }
    }

    // 回调参数为所选文件夹的编号
    @Override
    public void onClick(View v) {
        // The account row and the back arrow only swap the two panes. Every folder row closes the
        // menu and reports a fixed number: address book 2, inbox 3, drafts 4, ready-to-send 5,
        // sent 6, deleted 7, rubbish 8. folderListener must be set before any folder tap, since it
        // is called without a null check.
        switch (v.getId()) {
            case R.id.account_layout:
                accountPanel.setVisibility(View.VISIBLE);
                folderMenu.setVisibility(View.GONE);
                break;

            case R.id.back_iv:
                accountPanel.setVisibility(View.GONE);
                folderMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.address_book_layout:
                closeMenu();
                folderListener.onFolderSelected(2);
                break;

            case R.id.inbox_layout:
                closeMenu();
                folderListener.onFolderSelected(3);
                break;

            case R.id.draft_layout:
                closeMenu();
                folderListener.onFolderSelected(4);
                break;

            case R.id.ready_send_layout:
                closeMenu();
                folderListener.onFolderSelected(5);
                break;

            case R.id.send_layout:
                closeMenu();
                folderListener.onFolderSelected(6);
                break;

            case R.id.del_layout:
                closeMenu();
                folderListener.onFolderSelected(7);
                break;

            case R.id.rubbish_layout:
                closeMenu();
                folderListener.onFolderSelected(8);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new MailAccountHolder(parent, R.layout.item_mail_account);
    }

    /**
     * Rows map one to one onto accountList by position.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MailAccountHolder) holder).bind(accountList.get(position), position);
    }

    /**
     * Serves here as the account pick. The tapped account becomes current, the list redraws, the
     * header and presenter switch to it, the folder pane comes back, and a CHANGE_ACCOUNT event
     * goes out on RxBus for its subscribers.
     */
    @Override
    public void onItemDismiss(int position) {
        MailAccountApiBean account = accountList.get(position);
        MailAccountManager.getInstance().setCurrentAccount(account);
        accountAdapter.notifyDataSetChanged();
        showAccount(account);
        accountPanel.setVisibility(View.GONE);
        folderMenu.setVisibility(View.VISIBLE);
        RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.CHANGE_ACCOUNT));
    }

    /**
     * Every row reports the same type, -1, so createViewHolder always builds a MailAccountHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public void onItemMove(int position) {
    }

    public void setOnFolderSelectListener(OnFolderSelectListener folderSelectListener) {
        this.folderListener = folderSelectListener;
    }

    /**
     * Negative counts clear the badge instead of showing a number: -1 gives an empty text, 0 gives
     * "0" and 12 gives "12".
     */
    private void setCount(TextView textView, int count) {
        String s = count >= 0 ? count + "" : "";
        textView.setText(s);
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(int folder);
    }

    /**
     * Only two callbacks have bodies. c returns the menu to the folder pane. The a overload that
     * takes a direction hides the keyboard and refreshes the header from the current account.
     */
    class SwipeCallback implements com.billy.android.swipe.c.b_2 {

        @Override
        public void a(SmartSwipeWrapper wrapper, e swipe) {

        }

        @Override
        public void a(SmartSwipeWrapper wrapper, e swipe, int direction, boolean settling, float progress) {

        }

        @Override
        public void a(SmartSwipeWrapper wrapper, e swipe, int swipedFlags, int status, float progress) {

        }

        @Override
        public void a(SmartSwipeWrapper wrapper, e swipe, int direction, float moveX, float moveY, float progress) {

        }

        @Override
        public void b(SmartSwipeWrapper wrapper, e swipe, int direction) {

        }

        @Override
        public void b(SmartSwipeWrapper wrapper, e swipe) {

        }

        @Override
        public void c(SmartSwipeWrapper wrapper, e swipe, int direction) {
            accountPanel.setVisibility(View.GONE);
            folderMenu.setVisibility(View.VISIBLE);
        }

        @Override
        public void a(SmartSwipeWrapper wrapper, e swipe, int direction) {
            // Both steps are skipped when the activity is not a BaseActivity; showAccount needs a
            // current account to be set.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideKeyboard();
                showAccount(MailAccountManager.getInstance().getCurrentAccount());
            }
        }
    }

    /**
     * The data argument is ignored; every badge is reread from the presenter's getters whenever a
     * result arrives.
     */
    class CountRefreshCallback implements DataCallback {

        @Override
        public void onResult(Object data) {
            setCount(inboxCount, presenter.getInboxCount());
            setCount(draftCount, presenter.getDraftCount());
            setCount(readySendCount, presenter.getReadySendCount());
            setCount(sendCount, presenter.getSendCount());
            setCount(deleteCount, presenter.getDeleteCount());
            setCount(rubbishCount, presenter.getRubbishCount());
        }
    }
}
