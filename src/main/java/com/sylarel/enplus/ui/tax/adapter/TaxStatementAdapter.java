/*
 * Lists tax statements as charts in a RecyclerView and picks a layout for each item from its type
 * code. getItemViewType turns "008", "004" and "009" into 8, 4 and 9. onCreateViewHolder inflates
 * the statement layout for 8 and the pie chart layout for 4 and 9. bind then builds the chart
 * helper for the same code on the holder's view. Every holder is a TaxStatementViewHolder, so the
 * cast in onBindViewHolder holds for every view type.
 */
package com.sylarel.enplus.ui.tax.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.finance.utils.ValueSelectedCallback;
import com.sylarel.enplus.ui.tax.bean.TaxStatementBean;
import com.sylarel.enplus.ui.tax.holder.TaxPieChartHolder;
import com.sylarel.enplus.ui.tax.holder.TaxRingPieChartHolder;
import com.sylarel.enplus.ui.tax.holder.TaxRoseChartVH;

import java.util.List;

public class TaxStatementAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in; a null list is allowed and counts as zero items in getItemCount.
     */
    List<TaxStatementBean> statements;
    private Context context;
    private ValueSelectedCallback listener;

    public TaxStatementAdapter(List<TaxStatementBean> statements, Context context,ValueSelectedCallback listener){
        this.statements = statements;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch wraps its view in the same holder class, and only the layout differs
        // between the view types.
        RecyclerView.ViewHolder holder = null;
        // View types 8, 4 and 9 map to types "008", "004" and "009"; any other type gets -1 from
        // getItemViewType and an empty holder here, so nothing is shown for it.
        if (viewType == 8){
            View view = LayoutInflater.from(context).inflate(R.layout.item_tax_statemen,parent,false);
            holder = new TaxStatementViewHolder(view);
        }
        else if (viewType == 4 || viewType == 9){
            View view = LayoutInflater.from(context).inflate(R.layout.item_tax_piechart,parent,false);
            holder = new TaxStatementViewHolder(view);
        }
        else {
            holder = new TaxStatementViewHolder(new View(context));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        TaxStatementBean statement = statements.get(position);
        if ("008".equals(statement.getType())){
            return 8;
        }
        else if ("004".equals(statement.getType())){
            return 4;
        }
        else if ("009".equals(statement.getType())){
            return 9;
        }
       // -1 marks an unsupported type; onCreateViewHolder builds an empty holder for it.
       return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TaxStatementViewHolder)holder).bind(statements.get(position),position);
    }

    @Override
    public int getItemCount() {
        return statements == null ? 0 : statements.size();
    }

    public class TaxStatementViewHolder extends RecyclerView.ViewHolder {

        public TaxStatementViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        /**
         * A new helper is built on every bind and given this holder's itemView, so a recycled view
         * is filled again from the statement now at this position. Codes other than the three
         * match no case and leave the view as it is.
         */
        private void bind(TaxStatementBean statement,int tag){
            switch (statement.getType()){
                case "008":
                    // Only the rose chart helper also receives the adapter position, passed on as
                    // the tag.
                    new TaxRoseChartVH(context,itemView,statement,statement.getName()).bindStatement(tag,statement);
                    break;
                case "004":
                    new TaxPieChartHolder(itemView,context,statement,statement.getName()).bind(statement);
                    break;
                case "009":
                    new TaxRingPieChartHolder(itemView,context,statement.getName(),statement).bind(statement);
                    break;
            }
        }



    }

}
