/*
 * Hosts the app's main screen: a pager with the home page and the "me" page, tab labels that
 * follow the pager, and a "+" button whose click opens all apps and whose long press opens the
 * voice assistant. initView wires everything in one pass: it builds the pages, subscribes to bus
 * events for the task badge, the unread dot and the update dot, starts unread counting, logs in to
 * chat, connects the web socket and checks for an update. onDestroy undoes the subscriptions, the
 * socket and the unread counting. The account and tenant refresh methods re-read the session user,
 * post refresh events and, for an account change, reconnect the socket.
 */
package com.sylarel.enplus.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.UnreadCountEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.UpdateDotEvent;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.ui.chat.im.NimService;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollViewPager;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.main.activity.menu.MenuActivity;
import com.sylarel.enplus.ui.main.adapter.MainFragmentPagerAdapter;
import com.sylarel.enplus.ui.main.bean.UpdateBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.bean.VoiceResult;
import com.sylarel.enplus.ui.main.customview.UpdateDialog;
import com.sylarel.enplus.ui.main.fragment.MainMeFragment;
import com.sylarel.enplus.ui.main.fragment.NewMainFragment;
import com.sylarel.enplus.ui.main.home.UnreadWidgetManager;
import com.sylarel.enplus.ui.main.home.WebSocketPresenter;
import com.sylarel.enplus.ui.main.pub.AppUpdateManager;
import com.sylarel.enplus.ui.main.pub.UpdateChecker;
import com.sylarel.enplus.ui.main.voice.ChatInitializer;
import com.sylarel.enplus.ui.main.voice.MainDataHelper;
import com.sylarel.enplus.ui.main.voice.VoiceCommands;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 主界面：首页（工作台）和“我”两个页签，中间的“+”打开全部应用，长按“+”打开语音助手。
 * <p>
 * On start it connects the chat and the web socket, begins counting unread items for the tab
 * badge and checks for an app update.
 */
public class MainActivity extends BaseActivity {

    /** 中间“+”是否可用（测试设置里可关闭） */
    public static boolean mainAddEnabled = true;

    /**
     * Page indices match the order in which initView adds the fragments to the adapter, and
     * selectPage and handleClick rely on that order.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_ME = 1;

    /**
     * Describes onClick(View) once, so each click can build a join point for the single-click
     * aspect without rebuilding the signature.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.main.activity.MainActivity", "android.view.View", "view", "", "void"), 0);
    }

    ScrollViewPager mainVp;
    TextView listTv;
    TextView meTv;
    ImageView plusImg;
    View bottomView;
    TextView tipsCountTv;
    ImageView unreadTipsDot;
    ImageView meUpdateDot;

    /** 强制更新时显示的对话框（前台检查更新时复用） */
    public UpdateDialog updateDialog;

    /** 当前显示的页签 */
    public BaseFragment contentFragment;

    /**
     * Kept as a direct reference so refreshTenant and onActivityResult can reach the home page
     * without going through the adapter.
     */
    private NewMainFragment homeFragment;
    private MainMeFragment meFragment;
    private MainFragmentPagerAdapter pagerAdapter;

    private WebSocketPresenter webSocketPresenter;
    private UpdateChecker updateChecker;
    private Subscription unreadSubscription;
    private Subscription updateDotSubscription;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP clears any activities above an existing MainActivity and
        // reuses that instance instead of stacking a second main screen.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_main);
    }

    @Override
    public void initView() {
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        // The current and the next tenant are both set to the session user's tenant, so they start
        // out equal.
        setTenantId(userInfo.getTenantId());
        setNextTenantId(userInfo.getTenantId());

        homeFragment = new NewMainFragment();
        meFragment = new MainMeFragment();
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(meFragment);
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mainVp.setAdapter(pagerAdapter);
        // The limit equals the page count, so both pages stay alive while the user switches
        // between them.
        mainVp.setOffscreenPageLimit(fragments.size());
        // Swipes go through selectPage too, so the tab labels and contentFragment stay in step
        // with the pager.
        mainVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        // Needed even though the pager opens on the first page, because only selectPage sets
        // contentFragment and the selected tab label.
        selectPage(PAGE_HOME);

        // Hiding the button is not enough on its own, so handleClick checks the same flag again
        // before opening the menu.
        plusImg.setVisibility(mainAddEnabled ? View.VISIBLE : View.GONE);
        plusImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showVoiceDialog();
                // Returning true consumes the long press, so the normal click that would open the
                // menu does not also fire.
                return true;
            }
        });

        subscribeEvents();
        UnreadWidgetManager.start();
        MainDataHelper.loadOptions();

        ChatInitializer.getInstance().init(this);
        refreshToken();

        webSocketPresenter = new WebSocketPresenter(this);
        webSocketPresenter.connectWebSocket();

        checkUpdate();
    }

    /**
     * 切换页签
     */
    private void selectPage(int position) {
        // When the call comes from a swipe, the pager is already on this page and is left alone;
        // otherwise it jumps there without animation.
        if (mainVp.getCurrentItem() != position) {
            mainVp.setCurrentItem(position, false);
        }
        contentFragment = pagerAdapter.getFragment(position);
        listTv.setSelected(position == PAGE_HOME);
        meTv.setSelected(position == PAGE_ME);
    }

    @SingleClick
    public void onClick(View view) {
        try {
            // The activity is both this and target of the join point; the closure packs the
            // activity, the view and the join point, and the aspect decides whether handleClick
            // runs.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(
                    new MainActivityClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow always throws the original throwable unchanged, checked ones included; the
            // throw here only lets the method compile.
            throw MainActivity.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * The click body, run when SingleClickAspect lets the click through.
     */
    static final void handleClick(MainActivity activity, View view, JoinPoint joinPoint) {
        // Both tab layouts only switch pages; clicks on other views fall through and do nothing.
        switch (view.getId()) {
            case R.id.main_list_layout:
                activity.selectPage(PAGE_HOME);
                break;
            case R.id.main_me_layout:
                activity.selectPage(PAGE_ME);
                break;
            case R.id.main_plus_img:
                if (mainAddEnabled) {
                    MenuActivity.start(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 语音助手听懂的指令：订机票、订酒店、打卡结果、打开模块（如“打开我的任务”）
     */
    @Override
    public void onVoiceResult(VoiceResult result) {
        // Voice menus without a case here are ignored.
        switch (result.getVoiceMenu()) {
            case AIRPLANE:
                VoiceCommands.bookFlight(this, result);
                break;
            case HOTEL:
                VoiceCommands.bookHotel(this, result);
                break;
            case ATTENDANCE:
                VoiceCommands.showClockInSuccess(this, result);
                break;
            case OPEN_ACT:
                VoiceCommands.openModule(this, result);
                break;
            default:
                break;
        }
    }

    private void subscribeEvents() {
        // Both handlers touch views, so events are moved onto the main thread before they are
        // handled.
        unreadSubscription = RxBus.getInstance().toObservable(UnreadCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnreadCountEvent>() {
                    @Override
                    public void call(UnreadCountEvent event) {
                        onUnreadCount(event);
                    }
                });
        updateDotSubscription = RxBus.getInstance().toObservable(UpdateDotEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateDotEvent>() {
                    @Override
                    public void call(UpdateDotEvent event) {
                        refreshUpdateDot();
                    }
                });
    }

    /**
     * 首页页签的角标显示待办数量，其他未读（消息、通知、邮件）只显示红点。
     */
    private void onUnreadCount(UnreadCountEvent event) {
        // Only TASK events change the number: 0 hides the badge, 42 shows "42" and 150 shows
        // "99+".
        if (event.getUnreadType() == UnreadCountEvent.UnreadType.TASK) {
            int count = event.getUnreadNum();
            tipsCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            tipsCountTv.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        // Every event recomputes the dot from the static flags, and the dot shows only while the
        // badge is hidden; with 3 tasks and unread mail, the badge shows "3" and the dot stays
        // hidden.
        boolean otherUnread = UnreadWidgetManager.hasMsg || UnreadWidgetManager.hasNotice || UnreadWidgetManager.hasMail;
        unreadTipsDot.setVisibility(otherUnread && tipsCountTv.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void refreshUpdateDot() {
        meUpdateDot.setVisibility(AppUpdateManager.getInstance().shouldShowUpdateDot(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * 检查更新：需要强制更新时显示更新框（不可取消），可选更新只在“我”页签显示红点。
     */
    private void checkUpdate() {
        updateChecker = new UpdateChecker(this);
        updateChecker.setDelegate(new DataCallback() {
            @Override
            public void onResult(Object data) {
                // The dialog is built once from the first UpdateBean and then reused; the
                // isShowing check keeps a repeated result from showing it twice.
                if (data instanceof UpdateBean && AppUpdateManager.getInstance().shouldForceUpdate(MainActivity.this)) {
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog(MainActivity.this, (UpdateBean) data);
                    }
                    if (!updateDialog.isShowing()) {
                        updateDialog.show();
                    }
                }
            }
        });
        updateChecker.checkUpdate();
        // The dot is refreshed right after the check starts, not from the delegate, using whatever
        // AppUpdateManager already knows.
        refreshUpdateDot();
    }

    /**
     * 重新登录聊天（账号变了或被踢后）
     */
    public void refreshToken() {
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        // Chat login is skipped when the user id is empty; the id must not be null here.
        if (userInfo.getUserId().length() > 0) {
            new NimService().login2(userInfo.getUserId(), userInfo.token());
        }
    }

    /**
     * 用户信息变了：刷新首页的标题、菜单和“我”页
     */
    public void refreshUserData() {
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        setTenantId(userInfo.getTenantId());
        setNextTenantId(userInfo.getTenantId());
        // Both events are posted so that the user and menu listeners reload, and then the home
        // title is refreshed directly.
        RxBus.getInstance().post(new MainUserRefreshEvent());
        RxBus.getInstance().post(new MenuRefreshEvent());
        refreshTenant();
    }

    /**
     * 切换了登录账号（授权登录）
     */
    public void refreshAccount() {
        refreshToken();
        refreshUserData();
        // The old socket is closed before a new presenter connects, so only one connection stays
        // open after the account changes.
        if (webSocketPresenter != null) {
            webSocketPresenter.disconnect();
        }
        webSocketPresenter = new WebSocketPresenter(this);
        webSocketPresenter.connectWebSocket();
    }

    /**
     * 切换了租户（公司）
     */
    public void refreshAfterSwitch() {
        // A tenant switch always returns to the home page before the user data is refreshed.
        selectPage(PAGE_HOME);
        refreshUserData();
    }

    /**
     * 刷新首页标题栏的公司名
     */
    public void refreshTenant() {
        if (homeFragment != null) {
            homeFragment.refreshTitle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the home page, whatever the request code.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 返回桌面而不是退出，保持登录和聊天连接
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the setup in initView: it cancels both bus subscriptions, closes the socket and
        // stops the unread counting.
        super.onDestroy();
        if (unreadSubscription != null) {
            unreadSubscription.unsubscribe();
        }
        if (updateDotSubscription != null) {
            updateDotSubscription.unsubscribe();
        }
        if (webSocketPresenter != null) {
            webSocketPresenter.disconnect();
        }
        UnreadWidgetManager.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
