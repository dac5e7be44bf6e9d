/*
 * Holds the state and plumbing shared by every home-page menu. The constructor subscribes to
 * MainRefreshEvent on the RxBus. Events that match this menu add their target ids to refreshIds,
 * and flushRefresh calls the subclass load() when isRefreshable agrees, then clears the ids.
 * Subclasses fill the viewState and emptyState maps that head and empty nodes wrap, and report
 * changes through notifyView, which calls the BooleanPairListener and then saveCache. setMenuData
 * must be called before nodes are built, because the menu id, name and event code are read from
 * menuData; it also starts loadCache.
 */
package com.sylarel.enplus.ui.main.home.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylarel.enplus.frame.rx.rxBus.RxBus;
import com.sylarel.enplus.frame.rx.rxBus.event.MainRefreshEvent;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.BooleanPairListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.main.voice.JsonCache;
import com.sylarel.enplus.ui.main.voice.MainMenuTypeResolver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 首页菜单基类
 */

public abstract class MenuBase {

    /**
     * Null until setView is called; notifications sent before that only save the cache.
     */
    private BooleanPairListener view;

    private MainMenuDataBean menuData;

    /**
     * Kept so that releaseSubscription can detach this menu from the bus.
     */
    private Subscription refreshSubscription;

    /**
     * Starts true, so head nodes show before the first load result.
     */
    protected boolean hasData = true;

    /**
     * null means no pending refresh, an empty buffer means refresh everything, and otherwise it
     * holds ids joined by commas.
     */
    protected StringBuffer refreshIds;

    /**
     * Shared by the head nodes: menu name and icon, load bar and right icon visibility, and total
     * count.
     */
    protected Map<String, Object> viewState = new HashMap<>();

    protected Map<String, Object> emptyState = new HashMap<>();//空数据控件信息

    protected List<HomeNodeBean> nodes = new ArrayList<>(); //存放view的类(标题+数据内容)

    protected JsonCache store = new JsonCache();//缓存信息

    public MenuBase(){
        // Every menu starts listening for refresh events as soon as it is created;
        // releaseSubscription undoes this.
        subscribeRefresh();
    }

    public abstract void load();

    public abstract boolean isRefreshable();

    protected abstract Type getListType();

    protected abstract void saveCache();//保存数据缓存

    protected abstract void loadCache();//加载缓存数据

    public abstract List<HomeNodeBean> buildNodes();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /** 接收刷新消息通知 */
    protected void subscribeRefresh() {
        // Events whose menu key differs from this menu's key leave refreshIds unchanged.
        refreshSubscription = RxBus.getInstance().toObservable(MainRefreshEvent.class)
                .subscribe(new Action1<MainRefreshEvent>() {
                    @Override
                    public void call(MainRefreshEvent event) {
                        collectRefreshIds(event);
                    }

                    // 收集当前菜单需要刷新的数据信息
                    public void collectRefreshIds(MainRefreshEvent event) {
                        Object[] objects = event.getObjects();//需要刷新的菜单类型
                        if (objects != null && objects.length > 0) {
                            for (int i = 0; i < objects.length; i++) {
                                try {
                                    // An entry that is not a HomeMenuType throws
                                    // ClassCastException, which is caught below, so that entry is
                                    // skipped and the rest are still checked.
                                    HomeMenuType homeMenuType = (HomeMenuType) objects[i];//数组中存放menuType类型
                                    if (MainMenuTypeResolver.buildKey(menuData).equals(homeMenuType.getCustomCode())) {
                                        // The first match starts the buffer with its subtitle, and
                                        // later matches append ",id", so "3" then "5" gives "3,5".
                                        // An empty subtitle, or a buffer that is already empty,
                                        // resets it to empty, meaning refresh everything.
                                        if (refreshIds == null) {
                                            refreshIds = new StringBuffer();
                                            refreshIds.append(homeMenuType.getSubtitle());//refreshIds中用","拼接id
                                        } else if (TextUtils.isEmpty(refreshIds.toString()) ||
                                                TextUtils.isEmpty(homeMenuType.getSubtitle())) {
                                            refreshIds = new StringBuffer("");//为空时刷新全部
                                        } else {
                                            refreshIds.append(",");
                                            refreshIds.append(homeMenuType.getSubtitle());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.toString();
                                }
                            }
                            // 实时通知时立即刷新
                            if (event.isRealTime()) {
                                // Otherwise the ids keep adding up until flushRefresh is called.
                                flushRefresh();
                            }
                        }
                    }
                });
    }

    /** 刷新数据:根据refreshIds */
    public void flushRefresh() {
        // refreshIds is cleared whether or not load ran, so a menu that is not refreshable drops
        // the request.
        if (refreshIds != null && isRefreshable()) {
            load();
        }
        refreshIds = null;
    }

    public void setMenuData(MainMenuDataBean menuData) {
        this.menuData = menuData;
        // The cache key is built from menuData, so the cache can only be read once menuData is
        // set.
        loadCache();//加载缓存内容
    }

    /** 解除订阅 */
    public void releaseSubscription() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    /** 设置视图，做好监听 */
    public void setView(BooleanPairListener listener) {
        view = listener;
    }

    protected void refreshView() {
        notifyView(false, true);//刷新界面
    }

    /** 向view发出指令 */
    protected void notifyView(boolean load, boolean refresh) {
        if (view != null) {
            view.onState(load, refresh);
        }
        // Every notification, loading ones included, writes the cache, even when no view is
        // attached.
        saveCache();//存放数据
    }

    protected void showLoading() {
        // showLoading sends load and refresh both true; showLoadingSilently below sends load true
        // and refresh false.
        notifyView(true, true);
    }

    protected void showLoadingSilently() {
        notifyView(true, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuBase)) {
            return false;
        }
        MenuBase other = (MenuBase) obj;
        // Two menus are equal when their menu keys match, whatever their subclass or data.
        return Objects.equals(MainMenuTypeResolver.buildKey(this.menuData), MainMenuTypeResolver.buildKey(other.menuData));
    }

    public String getMenuId() {
        return MainMenuTypeResolver.buildKey(menuData);
    }

    public HomeMenuType getMenuEventData() {
        return MainMenuTypeResolver.getMenuType(menuData);
    }

    public MainMenuDataBean getMenuData() {
        return menuData;
    }

    public boolean isNodeAt(HomeNodeBean node, int position) {
        // indexOf uses HomeNodeBean equality; a node that is not in nodes gives -1.
        return nodes.indexOf(node) == position;//节点数位置和node信息
    }

    public boolean isLastNode(HomeNodeBean node) {
        // With an empty nodes list, size - 1 is -1, so a node that is not in the list counts as
        // the last one.
        return nodes.indexOf(node) == nodes.size() - 1;
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public void showLoadBar() {
        // Only the map changes here; showLoading then pushes it to the view.
        viewState.put("load_Bar_visibility", View.VISIBLE);//加载状态
        showLoading();
    }

    public void hideLoadBar() {
        // Nothing is sent to the view; the change appears with the next redraw or loading
        // notification.
        viewState.put("load_Bar_visibility", View.GONE);//加载状态
    }

    public void showRightIcon() {
        viewState.put("right_iv_visibility", View.VISIBLE);//右上角图标按钮控件
    }

    public void hideRightIcon() {
        viewState.put("right_iv_visibility", View.GONE);//右上角图标按钮控件
    }

    public void setEmptyText(String text) {//设置空文本标签
        if (TextUtils.isEmpty(text)) {
            // Empty or null text falls back to a fixed default message.
            emptyState.put("no_data_tv_content", "\u5f53\u524d\u65e0\u6570\u636e\uff0c\u8bf7\u70b9\u51fb\u6dfb\u52a0");
        } else {
            emptyState.put("no_data_tv_content", text);
        }
    }

    /** 设置数据方面的内容 */
    public void setTotalNum(int num) {//设置总数据
        viewState.put("total_data_num", num);
    }

    protected void setHasData(boolean val) {
        // The condition holds exactly when val differs from hasData, so hasData always ends up
        // equal to val; no redraw is sent here.
        if ((!hasData && val) || (hasData && !val)) {
            hasData = val;
        }
    }
}
