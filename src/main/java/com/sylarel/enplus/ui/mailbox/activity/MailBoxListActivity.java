/*
 * Hosts the mailbox screens in one container and switches between up to eight fragments by hiding
 * and showing them. currentIndex (1 home, 2 contacts, 3 to 8 mail folders) records which fragment
 * is shown, and getCurrentFragment maps it back to a field. selectedTabs marks folders whose data
 * is stale. Refresh events and menu picks add marks, and showing a cached folder refreshes it once
 * and clears its mark. A MailRefreshEvent subscription on RxBus, opened in initView and closed in
 * onDestroy, drives those refreshes. The edit button follows the current fragment through
 * updateEditButton and EditButtonListener.
 */
package com.sylarel.enplus.ui.mailbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MailRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.fragment.list.BaseRecyclerFragment;
import com.sylarel.enplus.ui.common.helper.StepCallback;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.mailbox.customview.MailMenuPanel;
import com.sylarel.enplus.ui.mailbox.folder.BookListFragment;
import com.sylarel.enplus.ui.mailbox.folder.MailFolderFragment;
import com.sylarel.enplus.ui.mailbox.folder.MailInboxFragment;
import com.sylarel.enplus.ui.mailbox.folder.MailListFragment;
import com.sylarel.enplus.ui.mailbox.folder.InboxMailListFragment;
import com.sylarel.enplus.ui.mailbox.folder.SentMailListFragment;
import com.sylarel.enplus.ui.mailbox.folder.MailReadySendFragment;
import com.sylarel.enplus.ui.mailbox.folder.RelatedMailFragment;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountCallback;
import com.sylarel.enplus.ui.mailbox.pub.MailAccountManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的邮箱
 */
public class MailBoxListActivity extends BaseActivity implements View.OnClickListener, MailMenuPanel.OnFolderSelectListener {

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets the screen start from a Context that is not an Activity.
	 */
	public static void start(Context activity) {
		Intent intent = new Intent(activity, MailBoxListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	private MailMenuPanel menuView;
	private ImageView editImage;
	
	private MailInboxFragment mailHomeFragment;
	private BookListFragment mailListFragment;
	private InboxMailListFragment inboxFragment;
	private RelatedMailFragment draftFragment;
	private MailReadySendFragment outboxFragment;
	private SentMailListFragment sentFragment;
	private MailListFragment deletedFragment;
	private MailFolderFragment junkFragment;

	/**
	 * Holds folder indexes as decimal strings such as "3". Storing them as strings makes
	 * remove(index+"") remove by value rather than by list position.
	 */
	private List<String> selectedTabs = new ArrayList<>();

	/**
	 * Stays 0 until showMailHome sets it to 1, and getCurrentFragment returns null while it is 0.
	 */
	private int currentIndex;

	private Subscription refreshSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewId(R.layout.activity_mail_list);
	}

	@Override
	public void initView() {
		MailAccountManager.getInstance().setAccountCallback(new MailAccountCallback(this));

		menuView = new MailMenuPanel(this);
		menuView.setOnFolderSelectListener(this);

		editImage = (ImageView) findViewById(R.id.edit_iv);
		editImage.setOnClickListener(this);
		
		titlebar.setMainTitle("我的邮箱");
		// The folder menu action appears only when an account exists, and its clicks go to
		// onClick.
		if (MailAccountManager.getInstance().hasAccount()) {
			titlebar.setAction1("a00_01_yc_shit",this);
		}

		// Routing the title back arrow through onBackPressed gives the current fragment's
		// handleBack the first say.
		titlebar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The subscription is opened before the first fragment is shown.
		subscribeRefreshEvents();
		
		showMailHome();
	}

	@Override
	public void initData() {
		super.initData();
	}

	private void subscribeRefreshEvents() {
		refreshSubscription = RxBus.getInstance().toObservable(MailRefreshEvent.class).subscribe(new Action1<MailRefreshEvent>() {
			@Override
			public void call(MailRefreshEvent mailRefreshEvent) {
				handleRefresh(mailRefreshEvent);
			}

			public void handleRefresh(MailRefreshEvent event) {
				// Events can still arrive while the activity is finishing or destroyed, and this
				// guard drops them.
				if (MailBoxListActivity.this.isFinishing() || MailBoxListActivity.this.isDestroyed()) {
					return;
				}
				if (event.getType() == MailRefreshEvent.Type.READ
						|| event.getType() == MailRefreshEvent.Type.DELETE
						|| event.getType() == MailRefreshEvent.Type.CHANGE_ACCOUNT
						|| event.getType() == MailRefreshEvent.Type.SEND
						|| event.getType() == MailRefreshEvent.Type.APPROVAL_SEND
						|| event.getType() == MailRefreshEvent.Type.TRANSFER) {
					
					//邮件已读，删除，发送等操作需要刷新信息层页面
					if (mailHomeFragment != null) mailHomeFragment.refreshData();
					
					//模块页面刷新
					addSelectedTab(3, 4, 6, 5, 7, 8);
				}
				// An approval send jumps straight to the outbox and skips the current-fragment
				// refresh below, unless the outbox is already shown.
				if (event.getType() == MailRefreshEvent.Type.APPROVAL_SEND && currentIndex != 5) {
					// An approval send switches to the outbox, and showOutbox refreshes it if
					// index 5 was just marked.
					showOutbox();
					return;
				}
				// Example: a READ event while the inbox (3) is shown refreshes home, marks 3 to 8
				// and refreshes the inbox here. Switching to drafts later refreshes drafts once
				// and clears its mark. Mark 3 stays, so the inbox reloads the next time it is
				// shown.
				BaseFragment currentFragment = getCurrentFragment();
				if (currentFragment != null
						&& mailHomeFragment != currentFragment) {
					((BaseRecyclerFragment) currentFragment).refreshData();
				}
			}
		});
	}

	@SingleClick
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.base_title_action_layout1: //邮箱列表
				if (MailAccountManager.getInstance().hasAccount()) {
					menuView.openMenu();
				} else {
					ToastUtils.showHint(getString(R.string.no_mail_hint));
				}
				break;
			case R.id.edit_iv://写邮件
				// The compose screen opens with empty content.
				SendMailActivity.startWithContent(this, "");
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing before super.onDestroy stops refresh events from reaching this activity
		// after destruction.
		if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
			refreshSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	@Override
	public void onFolderSelected(int selectIndex) {
		// Each folder is marked before it is shown. A cached, not-current folder therefore always
		// reloads when picked from the menu. If the folder is already current, the show method
		// does nothing and the mark waits for the next return.
		switch (selectIndex) {
			case 2://通讯录
				showContacts();
				break;
			case 3://收件箱
				addSelectedTab(3);
				showInbox();
				break;
			case 4://草稿箱
				addSelectedTab(4);
				showDrafts();
				break;
			case 5://待发送
				addSelectedTab(5);
				showOutbox();
				break;
			case 6://已发送
				addSelectedTab(6);
				showSent();
				break;
			case 7://已删除
				addSelectedTab(7);
				showDeleted();
				break;
			case 8://垃圾邮件
				addSelectedTab(8);
				showJunk();
				break;
			default:
				break;
		}
	}

	/**
	 * Every show method follows the same pattern. It does nothing if the index is already current.
	 * It creates the fragment lazily with the container and an EditButtonListener, or refreshes
	 * the cached one. It then switches content and only afterwards updates currentIndex, because
	 * switchContent uses the old index to find the fragment to hide.
	 */
	private void showMailHome() {
		if(currentIndex != 1) {
			if (mailHomeFragment == null) {
				mailHomeFragment = new MailInboxFragment();
				mailHomeFragment.setContainerId(R.id.content_layout);
				mailHomeFragment.setSelectionCallback(new EditButtonListener());
			} else {
				// Home reloads on every return and does not use selectedTabs.
				mailHomeFragment.refreshData();
			}
			titlebar.setMainTitle("我的邮箱");
			switchContent(mailHomeFragment);
			currentIndex = 1;
			updateEditButton();
		}
	}
	
	private void showContacts() {
		if(currentIndex != 2) {
			if(mailListFragment == null){
				mailListFragment = BookListFragment.newInstance(1);
				mailListFragment.setContainerId(R.id.content_layout);
			}else{
				// Contacts are not tracked in selectedTabs; the tree is rebuilt on every return
				// instead.
				mailListFragment.refreshTree();
			}
			titlebar.setMainTitle("通讯录");
			switchContent(mailListFragment);
			currentIndex = 2;
			updateEditButton();
		}
	}

	private void showInbox() {
		if(currentIndex != 3) {
			if (inboxFragment == null) {
				inboxFragment = new InboxMailListFragment();
				inboxFragment.setContainerId(R.id.content_layout);
				inboxFragment.setSelectionCallback(new EditButtonListener());
			} else {
				// The inbox always runs refreshBatch, and runs refreshData only if index 3 is
				// marked.
				inboxFragment.refreshBatch();
				removeSelectedTab(3, inboxFragment);
			}
			titlebar.setMainTitle("收件箱");
			switchContent(inboxFragment);
			currentIndex = 3;
			updateEditButton();
		}
	}

	private void showDrafts() {
		if(currentIndex != 4) {
			if (draftFragment == null) {
				draftFragment = new RelatedMailFragment();
				draftFragment.setContainerId(R.id.content_layout);
				draftFragment.setSelectionCallback(new EditButtonListener());
			} else {
				removeSelectedTab(4, draftFragment);
			}
			titlebar.setMainTitle("草稿箱");
			switchContent(draftFragment);
			currentIndex = 4;
			updateEditButton();
		}
	}

	private void showOutbox() {
		if(currentIndex != 5) {
			if (outboxFragment == null) {
				outboxFragment = new MailReadySendFragment();
				outboxFragment.setContainerId(R.id.content_layout);
				outboxFragment.setSelectionCallback(new EditButtonListener());
			} else {
				removeSelectedTab(5, outboxFragment);
			}
			titlebar.setMainTitle("待发送");
			switchContent(outboxFragment);
			currentIndex = 5;
			updateEditButton();
		}
	}

	private void showSent() {
		if(currentIndex != 6) {
			if (sentFragment == null) {
				sentFragment = new SentMailListFragment();
				sentFragment.setContainerId(R.id.content_layout);
				sentFragment.setSelectionCallback(new EditButtonListener());
			} else {
				removeSelectedTab(6, sentFragment);
			}
			titlebar.setMainTitle("已发送");
			switchContent(sentFragment);
			currentIndex = 6;
			updateEditButton();
		}
	}

	private void showDeleted() {
		if(currentIndex != 7) {
			if (deletedFragment == null) {
				deletedFragment = new MailListFragment();
				deletedFragment.setContainerId(R.id.content_layout);
				deletedFragment.setSelectionCallback(new EditButtonListener());
			} else {
				removeSelectedTab(7, deletedFragment);
			}
			titlebar.setMainTitle("已删除");
			switchContent(deletedFragment);
			currentIndex = 7;
			updateEditButton();
		}
	}

	private void showJunk() {
		if(currentIndex != 8) {
			if (junkFragment == null) {
				junkFragment = new MailFolderFragment();
				junkFragment.setContainerId(R.id.content_layout);
				junkFragment.setSelectionCallback(new EditButtonListener());
			} else {
				removeSelectedTab(8, junkFragment);
			}
			titlebar.setMainTitle("垃圾邮件");
			switchContent(junkFragment);
			currentIndex = 8;
			updateEditButton();
		}
	}

	/**
	 * The edit button shows only when an account exists and the current fragment is a
	 * BaseRecyclerFragment other than BookListFragment whose isPendingState is false. In every
	 * other case it is gone.
	 */
	public void updateEditButton() {
		if (MailAccountManager.getInstance().hasAccount()) {
			BaseFragment fragment = getCurrentFragment();
			if (fragment instanceof BaseRecyclerFragment && !(fragment instanceof BookListFragment) && !((BaseRecyclerFragment) fragment).isPendingState()) {
				editImage.setVisibility(View.VISIBLE);
			} else {
				editImage.setVisibility(View.GONE);
			}
		} else {
			editImage.setVisibility(View.GONE);
		}
	}

	/**
	 * The fragment for the current index is hidden, and the target is added to its own container
	 * the first time or just shown after that. Callers must still hold the old currentIndex when
	 * they call this.
	 */
	@Override
	public BaseFragment switchContent(BaseFragment to) {
		BaseFragment fragment = getCurrentFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (fragment != null) {
			transaction.hide(fragment);
		}
		if (!to.isAdded()) {
			transaction.add(to.getContainerId(), to).show(to);
		} else {
			transaction.show(to);
		}
		try {
			// commitAllowingStateLoss lets a switch go through even after the instance state has
			// been saved.
			transaction.commitAllowingStateLoss();
		}catch (Exception e){
			String str = e.toString();
		}
		fragment = to;
		return fragment;
	}

	/**
	 * Returns null for index 0 or for a folder whose fragment has not been created yet.
	 */
	public BaseFragment getCurrentFragment(){
		if(currentIndex == 1) {
			return mailHomeFragment;
		}else if(currentIndex == 2) {
			return mailListFragment;
		}else if(currentIndex == 3) {
			return inboxFragment;
		}else if(currentIndex == 4) {
			return draftFragment;
		}else if(currentIndex == 5) {
			return outboxFragment;
		}else if(currentIndex == 6) {
			return sentFragment;
		}else if(currentIndex == 7) {
			return deletedFragment;
		}else if(currentIndex == 8) {
			return junkFragment;
		}
		return null;
	}

	/**
	 * Duplicates are skipped, so a folder stays marked at most once however many events arrive.
	 */
	private void addSelectedTab(int... indexes) {
		for (int i : indexes){
			if (!selectedTabs.contains(i+"")){
				selectedTabs.add(i+"");
			}
		}
	}

	/**
	 * The fragment refreshes only if its index is marked, and the mark is then cleared so the next
	 * show does not refresh again.
	 */
	private void removeSelectedTab(int index, BaseRecyclerFragment fragment) {
		if (selectedTabs.contains(index+"")) {
			selectedTabs.remove(index+"");
			fragment.refreshData();
		}
	}

	@Override
	public void onBackPressed() {
		BaseRecyclerFragment fragment = (BaseRecyclerFragment) getCurrentFragment();
		// When handleBack returns true, home resets the back icon and posts MainRefreshEvent with
		// MAIL_MENU. Any other screen returns to home. When it returns false, nothing else happens
		// here.
		if(fragment.handleBack()) {
			if(currentIndex == 1) {
				titlebar.setDefaultBackIcon();
				RxBus.getInstance().post(new MainRefreshEvent(HomeMenuType.MAIL_MENU));
			}else{
				showMailHome();
			}
			hideKeyboard();
		}
	}

	/**
	 * Each fragment gets its own instance, and these calls show or hide the edit button directly,
	 * without the checks in updateEditButton.
	 */
	public class EditButtonListener implements StepCallback {
		@Override
		public void onStart() {
			editImage.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFinish() {
			editImage.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 16001, whatever its resultCode, posts CHANGE_ACCOUNT. This
		// activity's own subscription then refreshes home and marks folders 3 to 8.
		if(requestCode == 16001){
			RxBus.getInstance().post(new MailRefreshEvent(MailRefreshEvent.Type.CHANGE_ACCOUNT));
		}
	}
}
