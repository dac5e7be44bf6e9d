package com.sylarel.enplus.ui.main.pub;

import com.sylarel.enplus.ui.main.holder.MainOcrListViewHolder;

/**
 * Reports removal and clicks of OCR list rows by adapter position.
 */
public interface OcrListListener {

    void onItemRemoved(int position);
    void onItemClicked(int position, MainOcrListViewHolder holder);
}
