/*
 * Forwards a tap on a photo cell to RemarkPhotoAdapter's listener as onItemClick with the position
 * fixed at bind time, but only outside delete mode and only when a listener is set.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

class PhotoItemClickListener implements View.OnClickListener{
        final RemarkPhotoAdapter adapter;
        final int position;

        PhotoItemClickListener(RemarkPhotoAdapter rpa, int pos){
            adapter = rpa;
            position = pos;
        }

        @Override
        @SingleClick
        public void onClick(View view) {
            if (!adapter.deleteMode) {
                if (adapter.actionListener != null) {
                    adapter.actionListener.onItemClick(position);
                }
            }
        }
}
