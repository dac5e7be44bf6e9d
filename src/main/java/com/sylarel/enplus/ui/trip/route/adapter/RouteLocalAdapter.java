/*
 * Supplies route rows whose views are built and drawn by SlideViewHolder objects kept in each
 * view's tag. getView goes through bindView, which creates the view when none is recycled and
 * hands the holder its position and the three parameter strings. When asked, bindView also redraws
 * the holder from the current and previous route beans. Holders that also listen for scroll state
 * are collected in a set. Switching slide mode off tells each of them to return to its initial
 * state and empties the set, and reclaimView removes a reclaimed holder from it.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.chat.ui.listener.IViewReclaimer;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.selectperson.BaseHolder;
import com.sylarel.enplus.ui.trip.route.bean.RouteLocalBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 差旅本地行程适配器
 */
public class RouteLocalAdapter extends BaseAdapter implements IViewReclaimer {
    /**
     * Left for callers to store data; the adapter itself never reads it.
     */
    private Object tag;//保存数据用
    private String params, params2, params3;
    private List<RouteLocalBean> routeList;
    private LayoutInflater inflater;
    protected final Context context;

    /**
     * A set, so a holder bound many times is registered once.
     */
    private Set<IScrollStateListener> listeners;//滚动监听器
    private boolean slideMode;//滑动模式

    /**
     * These codes do not follow NodeType order, and getItemViewType maps each node type onto them.
     */
    private final static int TYPE_AIRPLANE = 0;         //飞机票
    private final static int TYPE_HOTEL = 1;            //酒店
    private final static int TYPE_CAR = 7;              //用车
    private final static int TYPE_SUPPLE_AIR = 2;       //机票补录
    private final static int TYPE_SUPPLE_HOTEL = 3;     //酒店补录
    private final static int TYPE_SUPPLE_CAR = 4;       //用车补录
    private final static int TYPE_SUPPLE_TRAIN = 5;     //火车补录
    private final static int TYPE_SUPPLE_OTHER = 6;     //其他补录

    public RouteLocalAdapter(Context context, List<RouteLocalBean> dataSrc, String params, String params2, String params3){
        this.context = context;
        routeList = dataSrc;
        this.params = params;
        this.params2 = params2;
        this.params3 = params3;
        inflater = LayoutInflater.from(context);
        listeners = new HashSet<>();
    }

    @Override
    public int getViewTypeCount() {
        //类型取值为0到TYPE_CAR，因此加1
        return TYPE_CAR + 1;
    }

    /**
     * A null list, or a position outside 0 to size minus one, is ignored without a refresh.
     */
    public void removeItem(int position ){
        if(routeList != null && position >= 0 && position < routeList.size()){
            routeList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        if(routeList == null){
            return 0;
        }
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        return getRouteBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }

    /**
     * With refresh false, only the position and parameters are updated and the drawn data stays as
     * it was.
     */
    public View bindView(int position, View convertView, ViewGroup parent, boolean refresh){
        View view;
        SlideViewHolder h;
        if (convertView == null) {
            convertView = createView(position);
        }
        view = convertView;
        h = (SlideViewHolder) convertView.getTag();
        h.setPosition(position);
        h.setParams(params);
        h.setParams2(params2);
        h.setParams3(params3);
        if (refresh) {
            try{
                Object[] datas;
                // Example: position 3 passes beans 3 and 2, while position 0 passes bean 0 and
                // null because no row precedes it.
                if(position != 0){
                    datas = new Object[]{getRouteBean(position), getRouteBean(position - 1)};
                }else{
                    datas = new Object[]{getRouteBean(position), null};
                }
                h.refreshView(datas);
            }catch (RuntimeException e){}
        }
        // Registration happens on every bind, whether refresh is true or false.
        if(h instanceof IScrollStateListener){
            listeners.add((IScrollStateListener) h);
        }
        return view;
    }

    public RouteLocalBean getRouteBean(int position){
        // Returns null for a position at or past the end instead of throwing.
        if(position < getCount()){
            return routeList.get(position);
        }
        return null;
    }

    public List<RouteLocalBean> getRouteList() {
        return routeList;
    }

    @Override
    public int getItemViewType(int position) {
        if (getViewTypeCount() == 1) {
            return 0;
        }
        RouteLocalBean routeLocalBean = getRouteBean(position);
        // Any type without its own case, including the airplane type, maps to TYPE_AIRPLANE.
        switch (routeLocalBean.getType()) {
            case SUPPLE_AIR:
                return TYPE_SUPPLE_AIR;
            case SUPPLE_HOTEL:
                return TYPE_SUPPLE_HOTEL;
            case SUPPLE_CAR:
                return TYPE_SUPPLE_CAR;
            case SUPPLE_OTHER:
                return TYPE_SUPPLE_OTHER;
            case SUPPLE_TRAIN:
                return TYPE_SUPPLE_TRAIN;
            case CAR:
                return TYPE_CAR;
            case HOTEL:
                return TYPE_HOTEL;
            default:
                return TYPE_AIRPLANE;
        }
    }

    @Override
    public void reclaimView(View view) {
        if(view == null){
            return;
        }
        // The tag must be a BaseHolder. Removing the holder from listeners keeps a reclaimed
        // holder from receiving onImmutable later.
        BaseHolder holder = (BaseHolder) view.getTag();
        if(holder != null){
            holder.reclaim();
            listeners.remove(holder);
        }
    }

    /**
     * 设置滑动模式
     */
    public void setSlideMode(boolean slideMode){
        // True only on a change from true to false. Example: true then false notifies all
        // listeners, while false then false, or any change to true, does nothing.
        boolean isFromTrue = this.slideMode && !slideMode;
        this.slideMode = slideMode;
        if(isFromTrue){
            //恢复初态
            Iterator<IScrollStateListener> it = listeners.iterator();
            while (it.hasNext()){
                IScrollStateListener l = it.next();
                l.onImmutable();
            }
            // After clearing, holders come back into the set only as rows are bound again.
            listeners.clear();
        }
    }

    public boolean isSlideMode() {
        return slideMode;
    }

    /**
     * 创建item视图
     */
    public View createView(int pos) {
        // If holder creation fails, the exception is printed and rethrown, so a null holder is
        // never used.
        SlideViewHolder holder = null;
        try {
            holder = createHolder(pos);
            holder.setAdapter(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Unable to create holder for position " + pos, e);
        }
        View view = holder.getView(inflater);   //获取subItem View
        // The holder is stored in the tag so bindView and reclaimView can find it from the view.
        view.setTag(holder);
        holder.setContext(view.getContext());
        return view;
    }

    private SlideViewHolder createHolder(int pos){
        getItemViewType(pos);
        return null;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
