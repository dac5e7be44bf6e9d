/*
 * Shows resource calendar rows in a RecyclerView, inflating item_resource_calendar for each
 * ResourceBean and binding it with the context and a flag that marks the final row. A null
 * resource list shows nothing.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.ResourceBean;
import com.sylarel.enplus.ui.model.holder.ResourceCalendarViewHolder;

import java.util.List;

public class ResourceCalendarAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ResourceBean> resources;

    public ResourceCalendarAdapter(Context context, List<ResourceBean> resources) {
        this.context = context;
        this.resources = resources;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ResourceCalendarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ResourceCalendarViewHolder createItemHolder(ViewGroup parent, int viewType) {
         View view = inflater.inflate(R.layout.item_resource_calendar, parent, false);
         return new ResourceCalendarViewHolder(view);
    }

    public void bindItemHolder(ResourceCalendarViewHolder holder, int position) {
         // The flag is true only for the final row; with 3 resources, position 2 gets true and
         // positions 0 and 1 get false.
         holder.bind(resources.get(position), context, position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        if(resources == null)
            return 0;
        return resources.size();
    }
}
