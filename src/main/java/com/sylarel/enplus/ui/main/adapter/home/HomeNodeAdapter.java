/*
 * Adapts the home screen's node list for a RecyclerView. It takes its items from a HomeDataLoader,
 * creates holders through HomeHolderFactory and binds them through BaseViewHolder. getItemViewType
 * turns each item's holder type into the viewType RecyclerView uses. onCreateViewHolder passes
 * that viewType and both type mappers back to the factory, so the same two generators serve both
 * steps. When the adapter is attached to a grid, each item's column width is chosen from the same
 * viewType.
 */
package com.sylarel.enplus.ui.main.adapter.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseListAdapter;
import com.sylarel.enplus.ui.common.recyclerview.adapter.BaseViewHolder;
import com.sylarel.enplus.ui.main.bean.HomeNodeBean;
import com.sylarel.enplus.ui.main.pub.home.HomeDataLoader;
import com.sylarel.enplus.ui.main.pub.home.HomeHolderFactory;
import com.sylarel.enplus.ui.main.pub.home.ViewTypeIdGenerator;

public class HomeNodeAdapter extends BaseListAdapter<HomeNodeBean> {

    HomeHolderFactory viewHolderFactory = new HomeHolderFactory();
    ViewTypeIdGenerator homeTypeMapper = new ViewTypeIdGenerator(31);
    ViewTypeIdGenerator nodeTypeMapper = new ViewTypeIdGenerator(14);

    public HomeNodeAdapter(Context context, HomeDataLoader loader) {
        super(context, loader.getNodes());
    }



    @Override
    public void bindItem(HomeNodeBean item, RecyclerView.ViewHolder holder, int viewPosition) {
        // Holders that are not BaseViewHolder are left unbound.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            viewHolder.bindItem(item, viewPosition);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = viewHolderFactory.createViewHolder(parent,viewType,homeTypeMapper,nodeTypeMapper);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        int itemCount = items.size();
        HomeNodeBean item =null;
        // A position at or past the end of items leaves item null and falls back to the
        // superclass's viewType.
        if (itemCount>position) {
           item  =items.get(position);
        }

        if (item != null) {
            // 类型 31 和 14 按 uuid 各自映射出独立的 viewType
            if(item.getHolderType()==31){
                viewType = homeTypeMapper.idFor(item.getUuid());
            }else if(item.getHolderType()==14){
                viewType = nodeTypeMapper.idFor(item.getUuid());
            }else {
                viewType = item.getHolderType();
            }
        }else {
            viewType = super.getItemViewType(position);
        }


        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager){
            ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // The test runs on the viewType after mapping, so items of holder types 31 and
                    // 14 are judged by the id their generator returned. Types 8, 26 and 25 take
                    // one span, and every other type takes four.
                    return    type == 8 || type == 26 ||type == 25 ? 1 : 4;
                }
            });
        }
    }



}
