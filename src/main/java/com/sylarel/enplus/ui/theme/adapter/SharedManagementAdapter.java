/*
 * Shows each UserSharePower as a card with its name and a stack of its ShareDataRanges rows,
 * colored by whether the power is enabled. A tap on the card or on any range row goes through
 * PowerCardClickListener or ShareRangeClickListener. These reach the adapter through
 * ItemHolder.adapter and call onPowerClick with the card position and its power. The powers list
 * must not be null, since getItemCount and bindItemHolder read it without a check.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.rylayout.RCRelativeLayout;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.theme.bean.ShareDataRanges;
import com.sylarel.enplus.ui.theme.bean.UserSharePower;

import java.util.List;

public class SharedManagementAdapter extends RecyclerView.Adapter {

    private List<UserSharePower> powers;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-private so the click listener classes can read it through ItemHolder.adapter. It may
     * stay null, and then taps do nothing.
     */
    ItemClickListener listener;

    public SharedManagementAdapter(List<UserSharePower> powers, Context context) {
        this.powers = powers;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_share_management,parent,false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        holder.bind(powers.get(position),position);
    }

    @Override
    public int getItemCount() {
        return powers.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContetnt;
        @BindView(R.id.item_content)
        RCRelativeLayout mRCRelativeLayout;

        // owning adapter, read by the click listener classes
        final SharedManagementAdapter adapter = SharedManagementAdapter.this;

        public ItemHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bind(UserSharePower power, int position){
            name.setText(power.getName());
            // Holders are recycled and new range rows are appended, so rows from the previous bind
            // must be removed first or they would pile up.
            mLayoutContetnt.removeAllViews();
            // The card listener is set before the null check, so a power with no ranges still
            // responds to taps.
            mRCRelativeLayout.setOnClickListener(new PowerCardClickListener(this,position,power));
            List<ShareDataRanges> shareDataRanges = power.getShareDataRanges();
            if(shareDataRanges == null){
                return;
            }
            int size = shareDataRanges.size();
            for (int index = 0; index < size; index++) {
                ShareDataRanges shareData = shareDataRanges.get(index);
                View view = inflater.inflate(R.layout.layout_shaer,mLayoutContetnt,false);
                SweepView sweepView = view.findViewById(R.id.item_sweep);
                TextView data_content = view.findViewById(R.id.data_content);
                TextView state_content = view.findViewById(R.id.state_content);
                TextView data = view.findViewById(R.id.data);
                TextView state = view.findViewById(R.id.state);
                View line = view.findViewById(R.id.view_line);
                // Only the last row hides its divider. With three ranges, indexes 0 and 1 show it,
                // and index 2 meets index >= size - 1 and hides it.
                if (index >= size - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                data_content.setText(shareData.getName());
                state_content.setText(shareData.getShareTypeName());
                mLayoutContetnt.addView(view);
                // Each range row gets its own listener, but all of them carry the same position
                // and power as the card.
                sweepView.setOnClickListener(new ShareRangeClickListener(this,position,power));
                // Only the exact string "1" selects Z11_1 for all four texts. Any other value,
                // null included, uses Z11 for the labels and Z12 for the values. Calling equals on
                // the literal means a null flag needs no check.
                if ("1".equals(power.getEnableFlag())){
                    data.setTextColor(context.getResources().getColor(R.color.Z11_1));
                    data_content.setTextColor(context.getResources().getColor(R.color.Z11_1));
                    state.setTextColor(context.getResources().getColor(R.color.Z11_1));
                    state_content.setTextColor(context.getResources().getColor(R.color.Z11_1));
                }else{
                    data.setTextColor(context.getResources().getColor(R.color.Z11));
                    data_content.setTextColor(context.getResources().getColor(R.color.Z12));
                    state.setTextColor(context.getResources().getColor(R.color.Z11));
                    state_content.setTextColor(context.getResources().getColor(R.color.Z12));
                }
            }
        }

    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public interface ItemClickListener{
        void onPowerClick(int position,UserSharePower shareData);
    }
}
