/*
 * Shows a list of PoiItem search results in a RecyclerView, one item_address row each, with the
 * title, the area name joined to the snippet, and an optional logo. Each bind attaches a new
 * AddressPoiItemClickListener holding the row's position. On click, that listener reads this
 * adapter's listener and poiItems fields, which is why both are package-visible.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.sylarel.enplus.R;

import java.util.List;

public class AddressPoiAdapter extends RecyclerView.Adapter<AddressPoiAdapter.AddressPoiViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so AddressPoiItemClickListener can fetch the item at the clicked position;
     * may be null, which getItemCount treats as an empty list.
     */
    List<PoiItem> poiItems;

    /**
     * Also decides the first-row prefix in bind: the prefix is added only while the logo is
     * hidden.
     */
    private boolean showLogo; //是否显示logo

    public AddressPoiAdapter(Context context, List<PoiItem> poiItems, boolean showLogo) {
        this.context = context;
        this.poiItems = poiItems;
        this.showLogo = showLogo;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; rows redraw when the adapter is next notified.
     */
    public void setData(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    @Override
    public AddressPoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address,parent,false);
        return new AddressPoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressPoiViewHolder holder, final int position) {
        // Positions outside the current list are skipped, so such a row keeps its previous text
        // and click listener.
        if(position>=0&&position<getItemCount()){
            holder.bind(poiItems.get(position),position);
            // A fresh listener per bind captures this position, so a recycled row's click reports
            // the item it now shows.
            holder.itemView.setOnClickListener(new AddressPoiItemClickListener(this, position));
        }
    }


    @Override
    public int getItemCount() {
        return poiItems == null ? 0 : poiItems.size();
    }

    class AddressPoiViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText; //展示名称
        private TextView addressText; //住址
        private ImageView logoImg; //logo


        public AddressPoiViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_address_display_name_tv);
            addressText = itemView.findViewById(R.id.item_address_address_tv);
            logoImg = itemView.findViewById(R.id.item_address_logo_iv);
        }

        public void bind(PoiItem poiItem,int position){

            // Example: with showLogo false, row 0 titled "Gate A" reads "[位置]Gate A" and row 1
            // shows its plain title; with showLogo true no row gets the prefix.
            if(position==0&&!showLogo){
                nameText.setText("[位置]" + poiItem.getTitle());
            }else {
                nameText.setText(poiItem.getTitle());
            }
            // The address line is getAdName and getSnippet joined with no separator.
            addressText.setText(poiItem.getAdName()+poiItem.getSnippet());

            logoImg.setVisibility(showLogo?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Set through setOnPoiClickListener and read by AddressPoiItemClickListener on each click;
     * while null, clicks do nothing.
     */
    OnPoiClickListener listener;

    public void setOnPoiClickListener(OnPoiClickListener listener){
        this.listener = listener;
    }

    public interface OnPoiClickListener{
        void onPoiClick(PoiItem item);
    }
}
