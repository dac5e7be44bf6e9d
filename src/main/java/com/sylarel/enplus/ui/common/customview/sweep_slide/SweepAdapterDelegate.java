package com.sylarel.enplus.ui.common.customview.sweep_slide;

/**
 * Supplies the rows of a {@link BaseSweepAdapter}: how many, which holder class each row uses,
 * and how a holder shows its row.
 */
public interface SweepAdapterDelegate {

    /** The holder class of the row; it needs a public no-argument constructor. */
    Class<? extends SweepViewHolder> viewHolderAtPosition(int position);

    /** How many different holder classes the rows use. */
    int getViewTypeCount();

    /** The number of rows. */
    int getDataCount();

    /** Fills the holder with the row at this position. */
    void refreshView(int position, SweepViewHolder holder);
}
