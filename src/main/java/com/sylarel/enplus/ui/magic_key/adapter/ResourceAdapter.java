/*
 * Shows one ring chart for each ModelResourceBean in a RecyclerView. Each row is a
 * ResourceMagicKeyChartView created in code, and every bind builds a new RingConfig from the bean
 * and the shared chart title.
 */
package com.sylarel.enplus.ui.magic_key.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.magic_key.customview.ResourceMagicKeyChartView;
import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.RingConfig;

import java.util.List;

public class ResourceAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ModelResourceBean> resources;
    /**
     * Read at bind time, so setTitle changes only rows bound after the call; no refresh is
     * triggered.
     */
    private String chartTitle;

    public ResourceAdapter(Context context, List<ModelResourceBean> resources) {
        this.context = context;
        this.resources = resources;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResourceMagicKeyChartView chart = new ResourceMagicKeyChartView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each chart takes the full width and its own
        // height.
        chart.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ResourceViewHolder(chart);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;
        resourceViewHolder.bindResource(position, resources.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return resources != null ? resources.size() : 0;
    }

    public void setTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    class ResourceViewHolder extends RecyclerView.ViewHolder {


        public ResourceViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * A new RingConfig is built on each bind, so a recycled chart always gets the current bean
         * and title.
         */
        public void bindResource(int position, ModelResourceBean bean){

            RingConfig config = new RingConfig(bean,chartTitle);
            ResourceMagicKeyChartView chart = (ResourceMagicKeyChartView) itemView;
            chart.setRingConfig(config);
        }

    }


}
