/*
 * Shows a list of ShareDataRanges in a RecyclerView, one row per entry, with the range's name and
 * its share-type name. onCreateViewHolder and onBindViewHolder delegate to createItemHolder and
 * bindItem, which inflate the row and hand the entry at that position to the holder. The holder
 * reads the adapter's list, mode, context and listener, so setMode and setListener affect rows
 * bound or clicked afterwards. A row click reports its entry through RangeClickListener.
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
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;

import java.util.List;

public class SharingGroupAdapter extends RecyclerView.Adapter<SharingGroupAdapter.ItemHolder> {

    private LayoutInflater inflater;

    private Context context;

    private List<ShareDataRanges> shareRanges;

    /**
     * Only "1" turns all four texts Z11_1. Null or any other value gives Z11 labels and Z12
     * contents. Changing it does not rebind rows already shown.
     */
    private String mode;
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    public SharingGroupAdapter(Context context, List<ShareDataRanges> shareRanges) {
        this.context = context;
        this.shareRanges = shareRanges;
        this.inflater = LayoutInflater.from(context);
    }
    public void setMode(String mode){
        this.mode = mode;
    }
    /**
     * 创建item holder
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root's layout params are kept.
        View view = inflater.inflate(R.layout.layout_shaer, parent, false);
        return new ItemHolder(view);
    }

    /**
     * 绑定item数据
     *
     * @param holder item holder
     * @param position 当前position
     */

    public void bindItem(ItemHolder holder, int position) {
        holder.bindData(shareRanges.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked, so the constructor must get a non-null list. Its size is
        // read live on each call.
        return shareRanges.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.data)
        TextView dataTv;
        @BindView(R.id.data_content)
        TextView dataContent;
        @BindView(R.id.state)
        TextView stateTv;
        @BindView(R.id.state_content)
        TextView stateContent;
        @BindView(R.id.view_line)
        View line;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(ShareDataRanges shareDataRanges) {
            // The divider is hidden only for the last entry. The test compares references, so if
            // the same object appears twice in the list, every row holding it loses its divider.
            if(shareRanges.get(shareRanges.size()-1) == shareDataRanges) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            dataContent.setText(shareDataRanges.getName());
            stateContent.setText(shareDataRanges.getShareTypeName());
            if("1".equals(mode)){
                dataTv.setTextColor(context.getResources().getColor(R.color.Z11_1));
                dataContent.setTextColor(context.getResources().getColor(R.color.Z11_1));
                stateTv.setTextColor(context.getResources().getColor(R.color.Z11_1));
                stateContent.setTextColor(context.getResources().getColor(R.color.Z11_1));
            }else{
                dataTv.setTextColor(context.getResources().getColor(R.color.Z11));
                dataContent.setTextColor(context.getResources().getColor(R.color.Z12));
                stateTv.setTextColor(context.getResources().getColor(R.color.Z11));
                stateContent.setTextColor(context.getResources().getColor(R.color.Z12));
            }
            // A new listener is set on each bind so a recycled row reports the entry it now shows.
            // The adapter's listener is read at click time, so one set later still applies.
            itemView.setOnClickListener(new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onRangeClick(shareDataRanges);
                    }
                }
            });
        }
    }

    /**
     * Nullable. Clicks are dropped while it is null.
     */
    RangeClickListener listener;

    public RangeClickListener getListener() {
        return listener;
    }

    public void setListener(RangeClickListener listener) {
        this.listener = listener;
    }

    public interface RangeClickListener{
        void onRangeClick(ShareDataRanges shareDataRange);
    }
}
