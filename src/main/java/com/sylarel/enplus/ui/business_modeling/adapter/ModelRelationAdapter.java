/*
 * Backs a list of relation rows, each a string map, and builds one of three sweepable row holders
 * chosen by a type code given at construction. getView calls bindView. On first use bindView
 * creates a holder view through createHolderView, then stamps the position and refreshes the
 * holder with the row map, the action flag as the string "true" or "false", and the extra value.
 * Holders that listen to scroll state are collected in a shared set, which reclaimView prunes and
 * setFrozen empties after notifying them. setMoveDelegate only reaches views created after it is
 * called.
 */
package com.sylarel.enplus.ui.business_modeling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarel.enplus.ui.business_modeling.holder.BasedataRelationHolder;
import com.sylarel.enplus.ui.business_modeling.holder.BillRelationHolder;
import com.sylarel.enplus.ui.business_modeling.holder.BusinessRelationHolder;
import com.sylarel.enplus.ui.chat.ui.listener.IScrollStateListener;
import com.sylarel.enplus.ui.chat.ui.listener.IViewReclaimer;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModelRelationAdapter extends BaseAdapter implements IViewReclaimer {

    /**
     * Row data held as the same list object the caller passed in, so the caller's later changes
     * show up once the list is redrawn.
     */
    private List<Map<String,String>> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Turned into the string "true" or "false" for each holder, which adds a right-side edit
     * action when it is "true".
     */
    private boolean showActions;
    private String holderType;
    /**
     * Passed unchanged as the third refresh argument: the bill and basedata holders treat it as a
     * search key to highlight, and the business holder treats it as a data type code.
     */
    private String extraValue;
    /** 移动删除代理 */
    private SweepMoveDelegate moveDelegate;
    /** 是否冻结 */
    private boolean frozen;

    /** 滑动监听器集合 */
    private Set<IScrollStateListener> scrollListeners;

    public ModelRelationAdapter(Context context, List<Map<String, String>> items, String holderType, boolean showActions) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.holderType = holderType;
        this.showActions = showActions;
        scrollListeners = new HashSet<>();
    }

    public void setExtraValue(String value){
        this.extraValue = value;
    }

    @Override
    public int getCount() {
        if(items == null){
            return  0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemMap(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Map<String,String> getItemMap(int position){
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return bindView(position, convertView, parent, true);

    }

    /**
     * With needRefresh false only the position and the listener registration are updated and the
     * shown content stays as it was; getView always passes true.
     */
    public View bindView(int position, View convertView, ViewGroup parent, boolean needRefresh){
        if(convertView == null){
            convertView = createHolderView(position);

        }
        // Every view made by createHolderView carries its holder as the tag, which is what lets a
        // recycled convertView from this adapter be cast back here.
        SweepViewHolder holder = (SweepViewHolder)convertView.getTag();
        holder.setPosition(position);

        if (needRefresh) {
            holder.refreshView(getItemMap(position), showActions?"true":"false", extraValue);
        }

        // The set keeps one entry per holder, so rebinding the same recycled holder many times
        // does not grow it.
        if(holder instanceof IScrollStateListener){
            //添加管理
            scrollListeners.add((IScrollStateListener) holder);
        }

        return convertView;
    }

    /**
     * Undoes a holder's binding and drops it from the listener set so setFrozen no longer notifies
     * it; a null view or an untagged view is skipped.
     */
    @Override
    public void reclaimView(View view) {
        if(view == null) return;
        SweepViewHolder holder = (SweepViewHolder) view.getTag();
        if(holder != null){
            holder.reclaim();
            scrollListeners.remove(holder);
        }
    }

    public void setFrozen(boolean frozen){
        // True only on a change from frozen to not frozen; freezing, or setting the same value
        // again, notifies no listener and keeps the set.
        final boolean immutable = this.frozen && !frozen;
        this.frozen = frozen;

        if(immutable){
            //使不可变
            for(IScrollStateListener listener : scrollListeners){
                listener.onImmutable();
            }
            //清空
            scrollListeners.clear();
        }

    }

    public boolean isFrozen(){
        return frozen;
    }


    /**
     * The type code comes from the constructor, so every row in one adapter uses the same holder
     * class and layout; the move delegate is attached only here, at creation.
     */
    public View createHolderView(int position){
        SweepViewHolder holder = null;
        try {
            /**
             * 000 单据数据
             * 001 基础数据
             * 002 特殊业务
             * */
            switch (holderType){
                case "000":
                    holder = new BillRelationHolder();
                    break;
                case "001":
                    holder = new BasedataRelationHolder();
                    break;
                case "002":
                    holder = new BusinessRelationHolder();
                    break;
            }

            holder.setAdapter(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        View convertView = holder.getView(inflater);
        convertView.setTag(holder);
        holder.setContext(convertView.getContext());

        if(null != moveDelegate) {//若设置了移动删除代理,则将其设置与ViewHolder上
            holder.setSweepMoveDelegate(moveDelegate);
        }

        return convertView;
    }

    public void setMoveDelegate(SweepMoveDelegate delegate) {
        this.moveDelegate = delegate;
    }
}
