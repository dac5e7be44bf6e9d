/*
 * Gathers each menu's home-screen nodes into a map keyed by menu id, flattens them into one list
 * for display, and tells a RefreshCallback when that list changes. loadNodes refills the map,
 * hooks a listener on each menu so that a later state change rebuilds that menu's entry, and
 * starts loads. Refreshes either run at once on the calling thread or go through an Rx stream made
 * in the constructor, which is throttled to one per second and delivered on the Android main
 * thread. pendingFlatten carries a flatten request across throttled events.
 */
package com.sylarel.enplus.ui.main.pub.home;

import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.home.base.MenuBase;
import com.sylarel.enplus.ui.main.pub.BooleanPairListener;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeDataLoader {
    /**
     * Insertion-ordered, so flattenNodes emits nodes in the order the menus were first put in
     * loadNodes; a later put for an existing id replaces the list but keeps its place.
     */
    private LinkedHashMap<String,List<HomeNodeBean>> nodesByKey = new LinkedHashMap<>();
    private transient LinkedList<HomeNodeBean> flatNodes = new LinkedList<>();
    private transient Subscriber<? super Object> subscriber;
    /**
     * Volatile because dispatchRefresh sets it on the caller's thread, while the subscriber reads
     * and clears it on the main thread.
     */
    private transient volatile boolean pendingFlatten;

    private transient RefreshCallback callback;

    public HomeDataLoader(){
        setupSubscriber();
    }

    public void loadNodes(List<MenuBase> menus,boolean reloadData){
        if(menus != null && menus.size() > 0){
            String keys = collectKeys();
            nodesByKey.clear();
            for(MenuBase menu : menus){
                if(!nodesByKey.containsKey(menu.getMenuId())){
                    nodesByKey.put(menu.getMenuId(),menu.buildNodes());
                }
                menu.setView(new BooleanPairListener() {
                    @Override
                    public void onState(boolean out, boolean update) {
                        // Rebuilds only this menu's nodes; out chooses a direct refresh on this
                        // thread or the throttled stream.
                        nodesByKey.put(menu.getMenuId(), menu.buildNodes());
                        dispatchRefresh(out,update);
                    }
                });
                if(reloadData){
                    menu.load();
                }else{
                    // Keys were captured before the clear, so without reloadData only menus new
                    // since last time are loaded: previous keys "a,b" with menus a, b and c loads
                    // only c.
                    if(!keys.contains(menu.getMenuId())){
                        menu.load();
                    }
                }
            }
            // Goes through the throttled stream with update true, so the flatten and the callback
            // happen later on the main thread.
            scheduleRefresh();
        }
    }


    public LinkedList<HomeNodeBean> getNodes(){
        // Flattens lazily when nothing has been flattened yet but nodes exist; the returned list
        // is the live one that later flattens clear and refill.
        if(flatNodes.size() == 0 && nodesByKey.size() > 0){
            flattenNodes();
        }
        return flatNodes;
    }

    public boolean hasNodes(){
        return getNodes().size() != 0;
    }

    private void scheduleRefresh(){
        dispatchRefresh(false,true);
    }

    private void dispatchRefresh(boolean direct,boolean update){
        if(direct){
            if(update){
                flattenNodes();
            }
            if(callback != null) {
                callback.onRefresh();
            }
        }else{
            // Until the subscription has run on the io scheduler and set this field, or after it
            // is unsubscribed, the event is not sent.
            if(subscriber != null && !subscriber.isUnsubscribed()){
                if(update){
                    pendingFlatten = true;
                }
                subscriber.onNext(update);
            }
        }
    }

    private void flattenNodes(){
        flatNodes.clear();
        for(List<HomeNodeBean> nodes : nodesByKey.values()){
            if(nodes != null && nodes.size() > 0){
                flatNodes.addAll(nodes);
            }
        }
    }

    /**
     * throttleLast emits at most the latest event per second, so bursts of menu updates give one
     * flatten and callback on the main thread; an event with update false only calls back unless an
     * earlier event in the same window asked for a flatten.
     */
    private void setupSubscriber() {
        if(subscriber == null){
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(Object o) {
                    setSubscriber((Subscriber) o);
                }

                public void setSubscriber(Subscriber<? super Object> subscriber){
                    HomeDataLoader.this.subscriber = subscriber;
                }
            }).throttleLast(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Example: events true then false arrive within one second;
                            // throttleLast passes on only false, but pendingFlatten, set by the
                            // first event, still forces the flatten.
                            if(pendingFlatten || (o instanceof Boolean && (boolean)o)){
                                pendingFlatten = false;
                                flattenNodes();
                            }
                            if(callback != null) {
                                callback.onRefresh();
                            }
                        }
                    });
        }
    }

    /**
     * 判断是否含有key对应的menu数据
     */
    public boolean hasNodesFor(String refId) {
        if(nodesByKey != null && nodesByKey.containsKey(refId)){
            List<HomeNodeBean> nodes = nodesByKey.get(refId);
            // An id mapped to an empty or null list counts as having no nodes.
            if(nodes != null && nodes.size() > 0){
                return true;
            }
        }
        return false;
    }

    private String collectKeys(){
        // Joins the current ids with commas, so ids a and b give "a,b"; an empty map gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if(nodesByKey != null){
            if(nodesByKey.size() > 0){
                for(Map.Entry<String,List<HomeNodeBean>> entry : nodesByKey.entrySet()){
                    if(!"".equals(sb.toString())){
                        sb.append(",");
                    }
                    sb.append(StrUtils.toSafeString((Object) entry.getKey()));
                }
            }
        }
        return sb.toString();
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    public RefreshCallback getCallback() {
        return callback;
    }

    public static interface RefreshCallback{
        public void onRefresh();
    }
}
