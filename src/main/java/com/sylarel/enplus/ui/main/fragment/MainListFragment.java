/*
 * Builds the home page from the user's common menus. initView wires pull-to-refresh, the event bus
 * and a MenuClassifyLoader. Each loader result passes through findCommonMenus into showMenus,
 * which rebuilds contentLayout with one widget for each menu kind that createMainView knows. The
 * loader is asked for its cached classification first and then for a fresh one, and each result
 * replaces every widget. Bus events rebuild the widgets, refetch the menus, or refresh the title
 * and red point. Clicks pass through the SingleClick aspect before onTitleClick runs.
 * onDestroyView cancels the loader, drops all four subscriptions and unbinds the views.
 */
package com.sylarel.enplus.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClickAspect;
import com.sylarel.enplus.frame.net.ApiCallback;
import com.sylarel.enplus.frame.net.ApiManager;
import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshRedPointEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MainUserRefreshEvent;
import com.sylarel.enplus.frame.rx.rxBus.event.MenuRefreshEvent;
import com.sylarel.enplus.frame.rx.transform.BaseDataTransformer;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.PreferenceUtils;
import com.sylarel.enplus.ui.common.customview.pullrefresh.BaseRefreshListener;
import com.sylarel.enplus.ui.common.customview.pullrefresh.PullToRefreshLayout;
import com.sylarel.enplus.ui.common.fragment.BaseFragment;
import com.sylarel.enplus.ui.common.listener.DataCallback;
import com.sylarel.enplus.ui.invoice.bean.InvoicePermiss;
import com.sylarel.enplus.ui.main.activity.QrCodeActivity;
import com.sylarel.enplus.ui.main.bean.MainMenuClassifyBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.bean.TenantBean;
import com.sylarel.enplus.ui.main.bean.UserInfo;
import com.sylarel.enplus.ui.main.customview.BaseMainView;
import com.sylarel.enplus.ui.main.customview.MainAccountBookView;
import com.sylarel.enplus.ui.main.customview.MainApprovedView;
import com.sylarel.enplus.ui.main.customview.MainAttendanceView;
import com.sylarel.enplus.ui.main.customview.MainBillApproveView;
import com.sylarel.enplus.ui.main.customview.MainBillListView;
import com.sylarel.enplus.ui.main.customview.MainBillOverView;
import com.sylarel.enplus.ui.main.customview.MainBoardView;
import com.sylarel.enplus.ui.main.customview.MainBusinessMenuView;
import com.sylarel.enplus.ui.main.customview.MainInvoiceView;
import com.sylarel.enplus.ui.main.customview.MainMagicApplyView;
import com.sylarel.enplus.ui.main.customview.MainMagicServiceView;
import com.sylarel.enplus.ui.main.customview.MainModelView;
import com.sylarel.enplus.ui.main.customview.MainMyFolderView;
import com.sylarel.enplus.ui.main.customview.MainMyServiceView;
import com.sylarel.enplus.ui.main.customview.MainMyTaskView;
import com.sylarel.enplus.ui.main.customview.MainNoticesView;
import com.sylarel.enplus.ui.main.customview.MainOrderListView;
import com.sylarel.enplus.ui.main.customview.MainReportFormView;
import com.sylarel.enplus.ui.main.customview.MainRuleView;
import com.sylarel.enplus.ui.main.customview.MainTaxAdministration;
import com.sylarel.enplus.ui.main.customview.MainTripBookView;
import com.sylarel.enplus.ui.main.customview.MainTripListView;
import com.sylarel.enplus.ui.main.customview.MainVoucherView;
import com.sylarel.enplus.ui.main.home.TenantSwitchPresenter;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.pub.dialog.MenuClassifyLoader;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;
import com.sylarel.enplus.ui.widget.StickyNestedScrollView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 首页（工作台）：标题栏（公司切换、扫一扫）、下拉刷新，以及用户常用菜单对应的首页组件。
 * <p>
 * The common menus are the entries of the common classification of getMainMenuClassify (cached
 * by MenuCache). This page shows each as one of the widget views of ui/main/customview stacked in
 * contentLayout; NewMainFragment shows them as nodes of one list instead.
 */
public class MainListFragment extends BaseFragment implements DisplayListener {

    /** 切换公司的请求码（CompanySwitchActivity 的返回） */
    public static final int REQUEST_SWITCH_TENANT = 13001;

    /**
     * Static part of the onClick join point, built once when the class loads and reused by every
     * click; onClick pairs it with the fragment and the clicked view.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        // The Factory gets the source file name and class that the join point reports; the
        // signature names onClick with one View parameter called view and a void result.
        Factory factory = new Factory("MainListFragment.java", MainListFragment.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sylarel.enplus.ui.main.fragment.MainListFragment", "android.view.View", "view", "", "void"), 0);
    }

    /**
     * View references set through ButterKnife.bind in onCreateView; refreshTitle and
     * refreshRedPoint return early when titleTxt or redPointView is null, so calling them without
     * bound views does nothing.
     */
    View systemStatusBarView;
    View redPointView;
    FrameLayout companyLayout;
    ImageView qrcodeIv;
    TextView titleTxt;
    ImageView pointIv;
    RelativeLayout titleLayout;
    TextView statusBarTv;
    ImageView statusBarIv;
    RelativeLayout statusBarLayout;
    ImageView noDataIv;
    LinearLayout contentLayout;
    StickyNestedScrollView scrollView;
    View statusBarView;
    LinearLayout noDataLayout;
    ImageView companyIv;
    PullToRefreshLayout refreshLayout;

    protected View rootView;
    /**
     * Set in onCreateView and nulled after the single unbind in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Created in initView and null until then, which loadMenus checks.
     */
    protected MenuClassifyLoader menuLoader;
    protected TenantSwitchPresenter tenantSwitchPresenter;
    /** 当前首页显示的常用菜单 */
    protected List<MainMenuDataBean> homeMenus = new ArrayList<>();
    /**
     * Widgets actually added to contentLayout, in display order. Menus with no widget kind are
     * absent here, though they stay in homeMenus. updateEmpty scans this list.
     */
    private List<BaseMainView> mainViews = new ArrayList<>();
    /**
     * Bus subscriptions made in subscribeEvents and released in onDestroyView.
     */
    private Subscription menuRefreshSubscription;
    private Subscription userRefreshSubscription;
    private Subscription redPointSubscription;
    private Subscription mainRefreshSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_list, container, false);
        // Binding attaches the view fields to the inflated layout; the returned Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        refreshTitle();
        refreshRedPoint();
        tenantSwitchPresenter = new TenantSwitchPresenter(getBaseActivity());
        // Pulling down refetches the menus; the spinner stops only when the loader's delegate
        // calls finishRefresh.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                loadMenus();
            }

            @Override
            public void loadMore() {
                // Load-more is turned off below, so any load-more call just ends at once.
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setCanLoadMore(false);
        // Subscriptions start before menuLoader exists; their handlers run later on the main
        // thread, and loadMenus skips the call while menuLoader is null.
        subscribeEvents();

        menuLoader = new MenuClassifyLoader(getBaseActivity());
        // The delegate is set before any load so both the cached and the fresh result reach
        // showMenus; each result stops the refresh spinner and replaces all widgets.
        menuLoader.setDelegate(new DataCallback<List<MainMenuClassifyBean>>() {
            @Override
            public void onResult(List<MainMenuClassifyBean> list) {
                refreshLayout.finishRefresh();
                showMenus(findCommonMenus(list));
            }
        });
        // 先显示缓存的菜单，再从服务器取最新的
        menuLoader.loadClassify();
        loadMenus();
    }

    /**
     * 从服务器重新取菜单
     */
    public void loadMenus() {
        // Makes calls that arrive before initView has created the loader do nothing.
        if (menuLoader != null) {
            menuLoader.loadGroupMenu();
        }
    }

    /**
     * The entries of the common classification, or an empty list.
     */
    protected List<MainMenuDataBean> findCommonMenus(List<MainMenuClassifyBean> classifyList) {
        // Flattens the entries of every classification that is common and has data, skipping null
        // classifications and null entries. Example: a common classification with [a, null, b] and
        // a non-common one with [c] give [a, b]; a null list gives an empty one.
        List<MainMenuDataBean> menus = new ArrayList<>();
        if (classifyList != null) {
            for (MainMenuClassifyBean classify : classifyList) {
                if (classify != null && classify.isCommonType() && classify.isHasDataList()) {
                    for (MainMenuDataBean bean : classify.getDataList()) {
                        if (bean != null) {
                            menus.add(bean);
                        }
                    }
                }
            }
        }
        return menus;
    }

    /**
     * Shows the home widgets of the menus, or the empty view without menus.
     */
    protected void showMenus(List<MainMenuDataBean> menus) {
        // Null becomes an empty list, so homeMenus is never null when REFRESH_DATA passes it back
        // in.
        homeMenus = menus == null ? new ArrayList<MainMenuDataBean>() : menus;
        // Old widgets and the mainViews list are cleared together, so mainViews always matches
        // what contentLayout shows.
        contentLayout.removeAllViews();
        mainViews.clear();
        for (MainMenuDataBean menu : homeMenus) {
            BaseMainView view = createMainView(menu);
            if (view != null) {
                mainViews.add(view);
                contentLayout.addView(view);
            }
        }
        // The empty view shows when no menu produced a widget, even if homeMenus is not empty, for
        // example when every menu's kind falls to the default case.
        showEmpty(mainViews.isEmpty());
    }

    protected void showEmpty(boolean empty) {
        // The empty view and the widget column are shown one at a time, never both.
        noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The widget view of one home menu, or null for a kind without one.
     */
    private BaseMainView createMainView(MainMenuDataBean menu) {
        // The menu's kind picks the widget class. Constructors that take this also receive the
        // fragment as a DisplayListener; the others get only the activity and the menu.
        com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType type = MainMenuTypeResolver.getMenuType(menu);
        switch (type) {
            case TRIP_BOOK:
                return new MainTripBookView(getBaseActivity(), menu, this);
            case BILL_APPROVE:
                return new MainBillApproveView(getBaseActivity(), menu, this);
            case BUSINESS_MODEL:
                return new MainModelView(getBaseActivity(), menu, this);
            case TRIP_LIST:
                return new MainTripListView(getBaseActivity(), menu, this);
            case ATTENDANCE:
                return new MainAttendanceView(getBaseActivity(), menu, this);
            case RULES:
                return new MainRuleView(getBaseActivity(), menu, this);
            case BILL_OVER:
                return new MainBillOverView(getBaseActivity(), menu, this);
            case REPORT_FORM:
                return new MainReportFormView(getBaseActivity(), menu, this);
            case NOTICES:
                return new MainNoticesView(getBaseActivity(), menu, this);
            case BILL_LIST:
                return new MainBillListView(getBaseActivity(), menu, this);
            case TRIP_ORDER:
                return new MainOrderListView(getBaseActivity(), menu, this);
            case BILL_APPROVED:
                return new MainApprovedView(getBaseActivity(), menu);
            case MY_INVOICE:
                return new MainInvoiceView(getBaseActivity(), menu);
            case MY_TASK:
                return new MainMyTaskView(getBaseActivity(), menu);
            case MY_SERVICE:
                return new MainMyServiceView(getBaseActivity(), menu);
            case MY_RESOURCE:
                return new MainMagicApplyView(getBaseActivity(), menu);
            case MAGIC_SERVICE:
                return new MainMagicServiceView(getBaseActivity(), menu);
            case VOUCHER_HANDLE:
                return new MainVoucherView(getBaseActivity(), menu, this);
            // Both account-book kinds share one widget class, as do the business-menu and
            // magic-add kinds below.
            case BALANCE_STATEMENT:
            case GENERAL_LEDGER:
                return new MainAccountBookView(getBaseActivity(), menu);
            case TAX_STATEMENTS:
                return new MainTaxAdministration(getBaseActivity(), menu, this);
            case BOARD_MENU:
                return new MainBoardView(getBaseActivity(), menu, this);
            case MY_FOLDER:
                return new MainMyFolderView(getBaseActivity(), menu, this);
            case BUSINESS_MENU:
            case MAGIC_ADD:
                return new MainBusinessMenuView(getBaseActivity(), menu);
            // Other kinds have no widget; showMenus skips the null.
            default:
                return null;
        }
    }

    /**
     * 标题栏：当前公司（租户）名；有其他租户的新消息时显示红点
     */
    public void refreshTitle() {
        if (titleTxt == null) {
            return;
        }
        // The title falls back from tenant name to organisation name to the app name, treating
        // null and empty alike; for example, an empty tenant name with organisation name X shows
        // X.
        UserInfo userInfo = UserSession.getUserInfoOrDefault();
        String title = userInfo.getTenantName();
        if (title == null || title.length() == 0) {
            title = userInfo.getOrgName();
        }
        titleTxt.setText(title == null || title.length() == 0 ? getString(R.string.app_name) : title);
        // pointIv follows isMoreTenant alone, apart from the news red point handled in
        // refreshRedPoint.
        pointIv.setVisibility(userInfo.isMoreTenant() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the red point when another tenant has news (set by the web socket, "tenant_" + id).
     */
    public void refreshRedPoint() {
        // Returns early when the view is unbound or the fragment is detached, since the preference
        // lookup needs a context.
        if (redPointView == null || getContext() == null) {
            return;
        }
        boolean hasNews = false;
        // Looks for a stored flag under the key tenant_ plus the id of any tenant other than the
        // current one; the first hit ends the loop. Example: with current tenant 1, tenants 1 and
        // 2, and tenant_2 true, the point shows; tenant_1 true alone hides it.
        String currentTenant = UserSession.getUserInfoOrDefault().getTenantId();
        for (TenantBean tenant : UserSession.getUserInfoOrDefault().getTenantList()) {
            if (tenant != null && tenant.getId() != null && !tenant.getId().equals(currentTenant)
                    && PreferenceUtils.getBoolean(getContext(), "tenant_" + tenant.getId(), false)) {
                hasNews = true;
                break;
            }
        }
        redPointView.setVisibility(hasNews ? View.VISIBLE : View.GONE);
    }

    private void subscribeEvents() {
        // Each bus event is moved to the main thread before it touches views, and each
        // subscription is kept so onDestroyView can release it.
        menuRefreshSubscription = RxBus.getInstance().toObservable(MenuRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MenuRefreshEvent>() {
                    @Override
                    public void call(MenuRefreshEvent event) {
                        loadMenus();
                    }
                });
        userRefreshSubscription = RxBus.getInstance().toObservable(MainUserRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MainUserRefreshEvent>() {
                    @Override
                    public void call(MainUserRefreshEvent event) {
                        refreshTitle();
                    }
                });
        mainRefreshSubscription = RxBus.getInstance().toObservable(MainRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MainRefreshEvent>() {
                    @Override
                    public void call(MainRefreshEvent event) {
                        onMainRefresh(event);
                    }
                });
        redPointSubscription = RxBus.getInstance().toObservable(MainRefreshRedPointEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MainRefreshRedPointEvent>() {
                    @Override
                    public void call(MainRefreshRedPointEvent event) {
                        refreshRedPoint();
                    }
                });
    }

    /**
     * 首页设置保存后按保存的常用菜单重排首页；分类菜单变了重新取菜单；需要刷新数据时各组件重新加载。
     */
    protected void onMainRefresh(MainRefreshEvent event) {
        // Every flag in the event's objects is handled in order, so one event can both rearrange
        // and reload. Enum constants compare by identity, and any other object is ignored.
        // Example: SETTING_HOME_MENU then REFRESH_DATA shows the saved menus and then rebuilds
        // them once more.
        Object[] objects = event.getObjects();
        if (objects == null) {
            return;
        }
        for (Object object : objects) {
            // A settings flag without menu data is ignored rather than clearing the page.
            if (object == HomeMenuType.SETTING_HOME_MENU && event.getMainCommenMenuData() != null) {
                showMenus(event.getMainCommenMenuData());
            } else if (object == HomeMenuType.REFRESH_MENU) {
                loadMenus();
            } else if (object == HomeMenuType.REFRESH_DATA) {
                // Rebuilding from homeMenus recreates every widget from the menus already shown,
                // without a server call.
                showMenus(homeMenus);
            }
        }
    }

    @SingleClick
    public void onClick(View view) {
        try {
            // A fresh join point for each click carries the fragment and the view; the advice gets
            // a closure that holds this, the view and that join point.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect.aspectOf().arountJoinPoint(
                    new MainListClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, is rethrown unchanged because onClick
            // declares none.
            throw MainListFragment.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * The click body, run when SingleClickAspect lets the click through.
     */
    static final void handleClickAction(MainListFragment fragment, View view, JoinPoint joinPoint) {
        // Only forwards to onTitleClick, so changing click behaviour means changing onTitleClick.
        fragment.onTitleClick(view);
    }

    /**
     * 公司名或其图标：切换公司；扫一扫：打开扫码（扫码、发票识别按发票权限）
     */
    protected void onTitleClick(View view) {
        // The company layout and the title text both start the tenant switch; clicks on any other
        // view are ignored.
        switch (view.getId()) {
            case R.id.main_title_company_layout:
            case R.id.main_title_title_txt:
                tenantSwitchPresenter.fetchTenantList();
                break;
            case R.id.main_title_qrcode_iv:
                openScanner();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server which scan modes the user may use, then opens the scanner with them.
     */
    protected void openScanner() {
        // The scanner opens only for a non-null permission while the fragment is still attached;
        // failures and errors end with no message.
        ApiManager.getConfigService().getInvoicePermission()
                .compose(new BaseDataTransformer<InvoicePermiss>())
                .subscribe(getSubscriber(new ApiCallback<InvoicePermiss>() {
                    @Override
                    public void onSuccess(InvoicePermiss permiss) {
                        if (permiss != null && getActivity() != null) {
                            QrCodeActivity.start(getActivity(), permiss);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }

                    @Override
                    public void onError(int code, Throwable e) {
                    }
                }, 1, true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Title and red point are refreshed for the tenant-switch request whatever the result
        // code, including a cancelled one.
        if (requestCode == REQUEST_SWITCH_TENANT) {
            refreshTitle();
            refreshRedPoint();
        }
    }

    /** A widget's data flag changed (it shows or hides itself). */
    @Override
    public void onShow() {
        updateEmpty();
    }

    /** A widget finished loading. */
    @Override
    public void onHide() {
        updateEmpty();
    }

    /**
     * The empty view shows when no widget is visible.
     */
    private void updateEmpty() {
        // Any visible widget hides the empty view; with none visible, or none at all, the empty
        // view shows. Example: three widgets where two have hidden themselves still count as
        // content.
        for (BaseMainView view : mainViews) {
            if (view.getVisibility() == View.VISIBLE) {
                showEmpty(false);
                return;
            }
        }
        showEmpty(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader and the subscriptions are released before unbinding, because their callbacks
        // touch the view fields.
        if (menuLoader != null) {
            menuLoader.cancel();
        }
        unsubscribe(menuRefreshSubscription);
        unsubscribe(userRefreshSubscription);
        unsubscribe(redPointSubscription);
        unsubscribe(mainRefreshSubscription);
        // The unbinder is nulled after use so a repeated onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private static void unsubscribe(Subscription subscription) {
        // Accepts null and skips subscriptions that are already released, so it is fine for
        // subscriptions never created.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The unchecked cast to a type variable lets any checked throwable leave a method with no
     * throws clause; the return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
