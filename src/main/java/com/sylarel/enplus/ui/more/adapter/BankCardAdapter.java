/*
 * List adapter that shows bank cards, one row per BankBean. Each row stores a view holder in its
 * tag, so recycled rows skip the view lookups. getView fetches the card by position, and bindView
 * fills in the background, the split card number, the bank name and the icon. The adapter keeps
 * the list it was given, and refreshData changes that same list in place.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.BankBean;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in; refreshData clears and refills it, so the
     * caller's list changes too.
     */
    private List<BankBean> cards;

    public BankCardAdapter(Context context, List<BankBean> cards) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    /**
     * Replaces the contents, not the reference, then tells the list view to redraw every row.
     */
    public void refreshData(List<BankBean> list) {
        cards.clear();
        cards.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    public BankBean getCard(int position) {
        return cards.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = inflater.inflate(R.layout.item_bank_card, null);
            holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.item_bank_card_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_bank_card_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.item_bank_card_number);
            holder.numberEndView = (TextView) convertView.findViewById(R.id.item_bank_card_number_end);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_bank_card_head);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        BankBean bankBean = getCard(position);
        bindView(bankBean, holder);
        return convertView;
    }

    private void bindView(BankBean bankBean, BankCardViewHolder holder) {
        // Every field is set on each bind, because a recycled row still shows the previous card's
        // values.
        holder.cardLayout.setBackgroundResource(bankBean.getbg());
        String cn = bankBean.getBankAccountNo();
        String numL4 = "";
        String numR12 = "";
        // StrUtils does the split; when it returns two or more parts, only the first two are
        // shown, in the front and end views.
        String[] cardNum = StrUtils.splitCardNumber(cn);
        if (cardNum.length >= 2) {
            numL4 = cardNum[0] != null ? cardNum[0] : "";
            numR12 = cardNum[1] != null ? cardNum[1] : "";
            holder.numberView.setText(numL4);
            holder.numberEndView.setText(numR12);
        } else {
            // A single part goes to the front view and the end view is cleared; no parts leave
            // both views empty.
            numR12 = cardNum.length > 0 && cardNum[0] != null ? cardNum[0] : "";
            holder.numberView.setText(numR12);
            holder.numberEndView.setText("");
        }
        holder.nameView.setText(bankBean.getBankName());
        String iconStr = bankBean.getIconStr();
        // The icon string names a drawable, which is resolved to a resource id at bind time.
        int resource = ResourceUtils.getDrawableId(context, iconStr);
        holder.iconView.setImageResource(resource);
    }

    static class BankCardViewHolder {
        private LinearLayout cardLayout;
        private TextView nameView;
        private TextView numberView;
        private TextView numberEndView;
        private ImageView iconView;
    }

}
