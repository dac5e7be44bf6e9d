/*
 * Forwards title taps to the ProportionChartHolder's IndexedValueHandler through setValueAt,
 * passing the holder's position and current board, and does nothing while no handler is set.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

class TitleClickListener implements View.OnClickListener {

  final ProportionChartHolder holder;

  TitleClickListener(ProportionChartHolder holder) {
    this.holder = holder;
  }

  @Override
  @SingleClick
  public void onClick(View v) {
    if (holder.actionListener != null) {
      holder.actionListener.setValueAt(holder.position, holder.currentBoard);
    }
  }
}
