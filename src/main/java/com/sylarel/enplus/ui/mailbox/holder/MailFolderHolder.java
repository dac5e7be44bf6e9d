/*
 * Binds one folder row from a map: an optional selection column, a logo, and a name that may carry
 * a count. Mode, checked state, logo loading and open taps all go through the ItemActionListener
 * from setSelectionManager, which must be set before bind. A row with bookParentType 1 always
 * shows the more arrow and a plain name. Other rows show the arrow and a bracketed count only when
 * count is above zero.
 */
package com.sylarel.enplus.ui.mailbox.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.tools.MapUtils;
import com.sylarel.enplus.ui.common.recyclerview.adapter.SwipeActionViewHolder;
import com.sylarel.enplus.ui.mailbox.pub.ItemActionListener;

import java.util.Map;

public class MailFolderHolder extends SwipeActionViewHolder<Map<String, Object>> {
    private ItemActionListener selectionManager;

    private LinearLayout selectLayout;
    private ImageView selectView;

    private ImageView logoView;
    private TextView nameView;

    private LinearLayout moreLayout;
    private ImageView moreView;


    public MailFolderHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        selectLayout = (LinearLayout) findView(R.id.select_layout);
        selectView = (ImageView) findView(R.id.select_img);
        logoView = (ImageView) findView(R.id.logo_img);
        nameView = (TextView) findView(R.id.name_tv);
        moreLayout = (LinearLayout) findView(R.id.more_layout);
        moreView = (ImageView) findView(R.id.more_img);
    }

    public void setSelectionManager(ItemActionListener selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public void bind(Map<String, Object> data, int position) {
        // Same rule as the account picker: the selection column shows only in pick mode (2).
        if (selectionManager.getMode() == 2) {
            selectLayout.setVisibility(View.VISIBLE);
            // The whole select layout takes the tap, not just the icon. The captured position is
            // the one given to bind.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionManager.onCheckClicked(position);
                }
            });
            if (selectionManager.isChecked(position)) {
                selectView.setImageResource(R.mipmap.a00_04_duox2);
            } else {
                selectView.setImageResource(R.mipmap.a00_04_duox1);
            }
        } else {
            selectLayout.setVisibility(View.GONE);
        }

        selectionManager.loadLogo(data, logoView);

        if (null != data) {
            // A missing key defaults to 0, so a map without bookParentType is handled as a counted
            // folder.
            int type = MapUtils.getInt(data, "bookParentType", 0);
            // The listener is attached whether or not the arrow is visible. Hiding moreView leaves
            // moreLayout itself visible and tappable.
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the more area opens the folder at the bound position.
                    selectionManager.onOpenClicked(position);
                }
            });
            if (1 == type) {
                moreView.setVisibility(View.VISIBLE);
                nameView.setText(StrUtils.nullToEmpty(MapUtils.getString(data, "name")));
            } else {
                // Example: name "Inbox" with count 3 gives "Inbox (3)" and shows the arrow. A
                // count of 0 or a missing count gives "Inbox" and hides the arrow.
                int count = MapUtils.getInt(data, "count", 0);

                if (count > 0) {
                    moreView.setVisibility(View.VISIBLE);
                    nameView.setText(StrUtils.nullToEmpty(MapUtils.getString(data, "name")) + " (" + count + ")");
                } else {
                    moreView.setVisibility(View.GONE);
                    nameView.setText(StrUtils.nullToEmpty(MapUtils.getString(data, "name")));
                }
            }
        }
    }
}
