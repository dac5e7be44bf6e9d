/*
 * Lists ShareDataRanges as plain rows showing each range's name and share type name. Each row is
 * inflated from layout_shaer and filled by ItemHolder.bind.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;

import java.util.List;

public class SharePermissionsAdapter extends RecyclerView.Adapter {

    private Context  context;
    private List<ShareDataRanges> ranges;
    private LayoutInflater inflater;

    public SharePermissionsAdapter(Context context, List<ShareDataRanges> ranges) {
        this.context = context;
        this.ranges = ranges;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and redraws every row.
     */
    public void setRanges(List<ShareDataRanges> ranges) {
        this.ranges = ranges;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_shaer,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder)holder;
        itemHolder.bind(ranges.get(position));
    }

    @Override
    public int getItemCount() {
        // Unlike SelectSharedAdapter, there is no null check here. A null list, whether passed to
        // the constructor or to setRanges, fails as soon as the count is read.
        return ranges.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.data_content)
        TextView mDataContent;
        @BindView(R.id.state_content)
        TextView mStateContent;

        public ItemHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * Only the two texts differ between rows, so a recycled holder needs nothing else reset.
         */
        private void bind(ShareDataRanges ranges){
            mDataContent.setText(ranges.getName());
            mStateContent.setText(ranges.getShareTypeName());
        }

    }
}
