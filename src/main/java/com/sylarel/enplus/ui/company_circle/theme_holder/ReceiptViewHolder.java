package com.sylarel.enplus.ui.company_circle.theme_holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.company_circle.bean.ReceiptBean;
import com.sylarel.enplus.ui.company_circle.utils.TimeFormatter;

/**
 * A row of a post's receipts: the person and whether (and when) they gave it.
 */
public class ReceiptViewHolder extends RecyclerView.ViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView stateView;

    public ReceiptViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.item_receipt_avatar_iv);
        nameView = itemView.findViewById(R.id.item_receipt_name_tv);
        stateView = itemView.findViewById(R.id.item_receipt_state_tv);
    }

    public void bind(ReceiptBean receipt) {
        ImageLoader.loadLetterAvatar(itemView.getContext(), receipt.getUrl(), receipt.getUserName(), avatarView);
        nameView.setText(receipt.getUserName());
        if ("000".equals(receipt.getIsRead())) {
            String time = TimeFormatter.format(receipt.getReadTime());
            stateView.setText(time.isEmpty() ? "已回执" : "已回执 " + time);
            stateView.setTextColor(itemView.getResources().getColor(R.color.praise_item_selector_default));
        } else {
            stateView.setText("未回执");
            stateView.setTextColor(itemView.getResources().getColor(R.color.color_ae));
        }
    }
}
