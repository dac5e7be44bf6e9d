/*
 * Forwards a tap on a photo's delete icon to RemarkPhotoAdapter's action listener as
 * onDeleteClick, with the position fixed when the row was bound; without a listener nothing
 * happens.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

class PhotoDeleteClickListener implements View.OnClickListener{

        final RemarkPhotoAdapter adapter ;
        final int position;
        PhotoDeleteClickListener(RemarkPhotoAdapter rpa, int pos){
            adapter = rpa;
            position = pos;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            if (adapter.actionListener != null) {
                adapter.actionListener.onDeleteClick(position);
            }
        }
}
