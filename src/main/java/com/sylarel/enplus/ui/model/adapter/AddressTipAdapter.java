/*
 * Shows Tip suggestions in a RecyclerView using the item_address_nobackground layout, with each
 * row's name, address and an optional logo. Binding attaches an AddressTipItemClickListener that
 * remembers the row position. When clicked, that listener reads this adapter's tips and listener
 * fields, which are package-visible for that purpose. No row gets a prefix; showLogo only controls
 * the logo's visibility.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.sylarel.enplus.R;

import java.util.List;

public class AddressTipAdapter extends RecyclerView.Adapter<AddressTipAdapter.AddressTipViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getItemCount then returns 0 and no row is bound.
     */
    List<Tip> tips;

    private boolean showLogo; //是否显示logo

    public AddressTipAdapter(Context context, List<Tip> tips, boolean showLogo) {
        this.context = context;
        this.tips = tips;
        this.showLogo = showLogo;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public AddressTipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address_nobackground,parent,false);
        return new AddressTipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressTipViewHolder holder, final int position) {
        // Out-of-range positions are skipped, leaving the row's previous content and click
        // listener in place.
        if(position>=0&&position<getItemCount()){
            holder.bind(tips.get(position));
            // The listener captures the position, not the Tip, so a click looks the item up again
            // in whatever list tips holds by then.
            holder.itemView.setOnClickListener(new AddressTipItemClickListener(this, position));
        }
    }


    @Override
    public int getItemCount() {
        return tips == null ? 0 : tips.size();
    }

    class AddressTipViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText; //展示名称
        private TextView addressText; //住址
        private ImageView logoImg; //logo


        public AddressTipViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_address_display_name_tv);
            addressText = itemView.findViewById(R.id.item_address_address_tv);
            logoImg = itemView.findViewById(R.id.item_address_logo_iv);
        }

        public void bind(Tip tip){
            nameText.setText(tip.getName());
            addressText.setText(tip.getAddress());
            logoImg.setVisibility(showLogo?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Null until setOnTipClickListener is called; AddressTipItemClickListener skips the callback
     * while it is null.
     */
    OnTipClickListener listener;

    public void setOnTipClickListener(OnTipClickListener listener){
        this.listener = listener;
    }

    public interface OnTipClickListener{
        void onTipClick(Tip item);
    }
}
