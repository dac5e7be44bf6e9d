/*
 * Shows one ResourceChartView per ModelResourceBean in a RecyclerView. Chart views are built in
 * code rather than inflated, and each bind gives the view a new RingConfig made from the bean and
 * the current moduleType.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylarel.enplus.ui.model.bean.ModelResourceBean;
import com.sylarel.enplus.ui.model.bean.RingConfig;
import com.sylarel.enplus.ui.model.customview.ResourceChartView;

import java.util.List;

public class ResourceChartAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ModelResourceBean> models;

    private String moduleType;

    /**
     * moduleType is read at bind time, so a new value reaches only rows bound after the call.
     */
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public ResourceChartAdapter(Context context, List<ModelResourceBean> resourceBeans) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        models = resourceBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       ResourceChartView chartView = new ResourceChartView(context);
       // Rows fill the parent's width and take only the height the chart needs.
       chartView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ResourceChartHolder(chartView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ResourceChartHolder)holder).bind(position, models.get(position));
    }

    @Override
    public int getItemCount() {
        // A null model list counts as empty.
        return models != null ? models.size() : 0;
    }

    class ResourceChartHolder extends RecyclerView.ViewHolder{

        public ResourceChartHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position, ModelResourceBean resourceBean) {

            // A new ring config is built on every bind, so a recycled chart view takes the new
            // bean and the current moduleType.
            RingConfig config = new RingConfig(resourceBean, moduleType);
            ((ResourceChartView)itemView).setRingConfig(config);

        }
    }
}
