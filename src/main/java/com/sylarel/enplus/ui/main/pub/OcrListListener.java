package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.holder.MainOcrListViewHolder;

/**
 * Reports removal and binding by adapter position.
 */
public interface OcrListListener {

    void onItemRemoved(int position);
    void onItemBound(int position, MainOcrListViewHolder holder);
}
