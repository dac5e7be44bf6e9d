/*
 * Lists candidate sender accounts in a RecyclerView, each row with a name, a full mail account and
 * a letter avatar. The row whose full account equals the keyword is marked with a state icon. Taps
 * travel from the holder to the adapter's SenderClickListener along with the holder's current
 * adapter position. setData replaces the list and keyword together and refreshes every row.
 */
package com.sylarel.enplus.ui.mailbox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

public class SenderPersonAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<Map<String,Object>> items;
    private Context context;
    /**
     * Compared whole against each full account rather than searched within it, so it marks at most
     * the rows with an exactly equal account.
     */
    private String keyword;
    /**
     * Read at tap time rather than at bind time, so a listener set after rows are bound still
     * receives their taps.
     */
    public SenderClickListener clickListener;

    public SenderPersonAdapter(Context context, List<Map<String,Object>> items, String keyword) {
        this.items = items;
        this.context = context;
        this.keyword = keyword;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Map<String,Object>> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SenderPersonHolder(inflater.inflate(R.layout.select_sender_person_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SenderPersonHolder senderHolder = (SenderPersonHolder) holder;
        senderHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setClickListener(SenderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class SenderPersonHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView nameTv;
        private TextView accountTv;
        private ImageView stateIv;

        public SenderPersonHolder(final View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.item_name_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_mail_name_tv);
            accountTv = (TextView) itemView.findViewById(R.id.item_mail_account_tv);
            stateIv = (ImageView) itemView.findViewById(R.id.item_state_iv);
            // Installed once per holder at creation rather than on each bind. getAdapterPosition
            // is resolved at tap time so it stays correct after list changes, and it can be
            // NO_POSITION if the holder has been unbound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Reads "name" and "mailFullAccount"; a missing value goes through StrUtils.toSafeString
         * before display and comparison.
         */
        public void bind(Map<String,Object> map) {
            nameTv.setText(StrUtils.toSafeString(map.get("name")));
            String mailFullAccount = StrUtils.toSafeString(map.get("mailFullAccount"));
            accountTv.setText(mailFullAccount);
            ImageLoader.loadLetterAvatar(context, "", StrUtils.toSafeString(map.get("name")), headIv);
            // The match is exact and case-sensitive: keyword "Ann" marks an account "Ann" but not
            // "ann", and an empty keyword marks no row. Both branches set visibility, so recycled
            // rows drop an old mark.
            if (!TextUtils.isEmpty(keyword) && mailFullAccount.equals(keyword)) {
                stateIv.setVisibility(View.VISIBLE);
            } else {
                stateIv.setVisibility(View.GONE);
            }
        }
    }

    public interface SenderClickListener {
        void onItemClick(int position);
    }
}
