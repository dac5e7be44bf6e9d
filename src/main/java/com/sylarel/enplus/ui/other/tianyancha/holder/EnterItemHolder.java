/*
 * Holds one entry tile that shows a name and an icon background, and passes taps on the tile to an
 * EnterItemListener along with the item currently bound. The click handler is attached once in the
 * constructor and reads the item field at click time, so bind must set item first; a tap before
 * any bind passes null.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.ui.other.tianyancha.bean.EnterItemBean;
import com.sylarel.enplus.ui.other.tianyancha.callback.EnterItemListener;

public class EnterItemHolder extends RecyclerView.ViewHolder {

    private EnterItemListener listener;
    private RelativeLayout itemLayout;
    private ImageView logoImage;
    private TextView nameText;
    /**
     * Replaced on each bind, so a recycled holder reports the item it now shows.
     */
    private EnterItemBean item;

    public EnterItemHolder(View itemView, EnterItemListener listener) {
        super(itemView);

        this.listener = listener;

        itemLayout = itemView.findViewById(R.id.enter_item_layout);
        logoImage = itemView.findViewById(R.id.enter_logo_iv);
        nameText = itemView.findViewById(R.id.enter_name_tv);

        itemLayout.setOnClickListener(new ItemClickListener());
    }

    public void bind(EnterItemBean item) {
        this.item = item;
        nameText.setText(item.getName());
        logoImage.setBackgroundResource(item.getIconResourceId());
    }

    class ItemClickListener implements View.OnClickListener {

        @SingleClick    // 防止快速点击
        @Override
        public void onClick(View v) {
            // When the listener is null, a tap does nothing.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
