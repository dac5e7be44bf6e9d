/*
 * Binds one account row in a pickable list whose rows are plain maps read by the "name" and
 * "address" keys. Mode, checked state and logo loading live in the ItemActionListener set through
 * setSelectionManager, not in the holder. bind dereferences that listener unconditionally, so the
 * setter must run first. Taps on the select box are reported back by position.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.mailbox.pub.ItemActionListener;

import java.util.Map;

public class MailAccountSelectHolder extends SwipeActionViewHolder<Map<String, Object>> {
    private ItemActionListener selectionManager;

    private ImageView selectView;

    private ImageView logoView;
    private TextView nameView;
    private TextView addressView;


    public MailAccountSelectHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        selectView = (ImageView) findView(R.id.select_img);
        logoView = (ImageView) findView(R.id.logo_img);
        nameView = (TextView) findView(R.id.name_tv);
        addressView = (TextView) findView(R.id.mail_address_tv);
    }

    public void setSelectionManager(ItemActionListener selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public void bind(Map<String, Object> data, int position) {
        // The select box only appears in pick mode (2); in browse mode it is hidden.
        if (selectionManager.getMode() == 2) {
            selectView.setVisibility(View.VISIBLE);
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the position passed to bind. If rows shift without a
                    // rebind, the reported index is the one from bind time.
                    selectionManager.onCheckClicked(position);
                }
            });
            // The icon is re-chosen on every bind, so a recycled holder does not keep the previous
            // row's checked look.
            if (selectionManager.isChecked(position)) {
                selectView.setImageResource(R.mipmap.a00_04_duox2);
            } else {
                selectView.setImageResource(R.mipmap.a00_04_duox1);
            }
        } else {
            selectView.setVisibility(View.GONE);
        }

        // Called before the null check, so loadLogo must accept a null map.
        selectionManager.loadLogo(data, logoView);

        // A null map leaves the name and address texts as the previous bind left them.
        if (null != data) {
            nameView.setText(StrUtils.nullToEmpty(MapUtils.getString(data, "name")));
            addressView.setText(StrUtils.nullToEmpty(MapUtils.getString(data, "address")));
        }
    }
}
