/*
 * Process-wide cache that hands out one MenuBase per cache key and creates it from the menu type
 * on the first request. getCachedMenu derives the key and type from a data bean and delegates to
 * getOrCreateMenu, which looks in the map before calling createMenu. All of its public instance
 * methods synchronize on the singleton, so lookups, creation and clearing do not interleave.
 */
package com.sylarel.enplus.ui.main.pub.home;

import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;
import com.sylarel.enplus.ui.main.home.BillListPresenter;
import com.sylarel.enplus.ui.main.home.BillOverListPresenter;
import com.sylarel.enplus.ui.main.home.BillTypePresenter;
import com.sylarel.enplus.ui.main.home.BoardClassifyPresenter;
import com.sylarel.enplus.ui.main.home.BoardPicListPresenter;
import com.sylarel.enplus.ui.main.home.CheckInPresenter;
import com.sylarel.enplus.ui.main.home.HomeItemCallback;
import com.sylarel.enplus.ui.main.home.HomeReportDelegate;
import com.sylarel.enplus.ui.main.home.HomeTemplateList;
import com.sylarel.enplus.ui.main.home.InvoiceMenu;
import com.sylarel.enplus.ui.main.home.MagicResourcePresenter;
import com.sylarel.enplus.ui.main.home.MainMenuDataPresenter;
import com.sylarel.enplus.ui.main.home.MainServiceListPresenter;
import com.sylarel.enplus.ui.main.home.MyApplyPresenter;
import com.sylarel.enplus.ui.main.home.MyFolderDelegate;
import com.sylarel.enplus.ui.main.home.NoticeListPresenter;
import com.sylarel.enplus.ui.main.home.OrderMenu;
import com.sylarel.enplus.ui.main.home.ResourceListPresenter;
import com.sylarel.enplus.ui.main.home.RecentContactList;
import com.sylarel.enplus.ui.main.home.RouteListMenu;
import com.sylarel.enplus.ui.main.home.RulesList;
import com.sylarel.enplus.ui.main.home.TaskListPresenter;
import com.sylarel.enplus.ui.main.home.BillPendListPresenter;
import com.sylarel.enplus.ui.main.home.MyTaskListPresenter;
import com.sylarel.enplus.ui.main.home.TripList;
import com.sylarel.enplus.ui.main.home.VoucherMenu;
import com.sylarel.enplus.ui.main.home.base.MenuBase;
import com.sylarel.enplus.ui.main.home.MainMenuListPresenter;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;

import java.util.HashMap;
import java.util.Map;

public class MainMenuFactory {

    /**
     * Keyed by the resolver's cache key, not by type, so beans of the same type with different
     * keys get separate menu instances.
     */
    private volatile Map<String,MenuBase> menuCache;

    private MainMenuFactory(){
        menuCache = new HashMap<>();
    }

    /**
     * Holder-class idiom: the instance is built when InstanceHolder is first loaded on the first
     * call, and class initialization runs that only once.
     */
    public static MainMenuFactory getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        public static MainMenuFactory INSTANCE = new MainMenuFactory();
    }


    /**
     * 获取缓存的菜单
     */
    public synchronized MenuBase getCachedMenu(MainMenuDataBean bean) {
        // The key picks the cached instance; the type is used only when nothing is cached under
        // that key.
        String cacheKey = MainMenuTypeResolver.buildKey(bean);
        HomeMenuType type = MainMenuTypeResolver.getMenuType(bean);
        MenuBase menu = getOrCreateMenu(cacheKey,type);
        return menu;
    }

    /**
     * 通过cacheKey及type获取缓存的菜单，若没有缓存则创建
     */
    public synchronized MenuBase getOrCreateMenu(String cacheKey,HomeMenuType type) {

        MenuBase menu;
        // A cached key wins even if the passed type differs from the one its menu was created
        // with.
        if(menuCache != null && menuCache.containsKey(cacheKey)){
            menu = menuCache.get(cacheKey);
        }else{
            menu = createMenu(type);
            // createMenu returns null for types with no case; null is not cached, so such a type
            // is tried again on every request.
            if(menu != null){
                menuCache.put(cacheKey,menu);
            }
        }
        return menu;
    }

    public synchronized MenuBase createMenu(HomeMenuType type){
        MenuBase menu = null;
        // type must be non-null, because a switch on a null enum throws NullPointerException.
        switch (type){
            case TRIP_BOOK:
                menu = new TripList();
                break;
            case RECENT:
                menu = new RecentContactList();
                break;
            case BILL_APPROVE:
                menu = new BillTypePresenter();
                break;
            case BUSINESS_MODEL:
                menu = new BoardClassifyPresenter();
                break;
            case TRIP_LIST:
                menu = new RouteListMenu();
                break;
            case ATTENDANCE:
                menu = new CheckInPresenter();
                break;
            case RULES:
                menu = new RulesList();
                break;
            case BILL_OVER:
                menu = new BillOverListPresenter();
                break;
            // Three report types share one delegate class, but each cache key still gets its own
            // instance.
            case REPORT_FORM:
            case REPORT_CLASSIFY:
            case REPORT_TEMPLATE:
                menu = new HomeReportDelegate();
                break;
            case BILL_PEND:
                menu = new BillPendListPresenter();
                break;
            case NOTICES:
                menu = new NoticeListPresenter();
                break;
            case BILL_LIST:
                menu = new BillListPresenter();
                break;
            case TRIP_ORDER:
                menu = new OrderMenu();
                break;
            case BILL_APPROVED:
                menu = new TaskListPresenter();
                break;
            case MY_INVOICE:
                menu = new InvoiceMenu();
                break;
            case MY_TASK:
                menu = new MyTaskListPresenter();
                break;
            case MY_SERVICE:
                menu = new MainServiceListPresenter();
                break;
            case MY_RESOURCE:
                menu = new ResourceListPresenter();
                break;
            case MAGIC_APPLY:
                menu = new MyApplyPresenter();
                break;
            case MAGIC_SERVICE:
                menu = new MagicResourcePresenter();
                break;
            case VOUCHER_HANDLE:
                menu = new VoucherMenu();
                break;
            // Two more pairs map to one class each: CLASSIFY_MENU with CLASSIFY_BOARD_MENU, and
            // MAGIC_ADD with BUSINESS_MENU.
            case CLASSIFY_MENU:
            case CLASSIFY_BOARD_MENU:
                menu = new MainMenuDataPresenter();
                break;
            case THEME_CLASS:
                menu = new HomeTemplateList();
                break;
            case MAGIC_ADD:
            case BUSINESS_MENU:
                menu = new MainMenuListPresenter();
                break;
            case MY_FOLDER:
                menu = new MyFolderDelegate();
                break;
            case BOARD_MENU:
                menu = new BoardPicListPresenter();
                break;
            case MAIL_MENU:
                menu = new HomeItemCallback();
                break;
        }
        // Null when the type has no case above; createMenu does not cache, so a direct call always
        // makes a new object.
        return menu;
    }

    /**
     * Synchronized, like the lookup methods.
     */
    public synchronized void clearCache(){
        // Only empties the map: menus already handed out stay with whoever holds them, and the
        // next lookup of any key builds a fresh instance.
        if(menuCache != null){
            menuCache.clear();
        }
    }

}
