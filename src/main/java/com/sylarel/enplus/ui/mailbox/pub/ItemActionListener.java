package com.sylarel.enplus.ui.mailbox.pub;

import android.widget.ImageView;

import java.util.Map;

/**
 * What an address-book row asks its list: the book mode (1 browse, 2 pick), the row's icon, and
 * the row's check box and open button.
 */
public interface ItemActionListener {

    int getMode();

    void loadLogo(Map<String, Object> info, ImageView headerView);

    boolean isChecked(int position);

    void onCheckClicked(int position);

    void onOpenClicked(int position);
}
