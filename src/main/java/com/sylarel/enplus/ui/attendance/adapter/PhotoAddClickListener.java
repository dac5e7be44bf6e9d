/*
 * Forwards a tap on the adapter's add cell to RemarkPhotoAdapter's action listener as onAddClick,
 * and does nothing when no listener is set.
 */
package com.sylarel.enplus.ui.attendance.adapter;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;

class PhotoAddClickListener implements View.OnClickListener{

        final RemarkPhotoAdapter adapter;
        PhotoAddClickListener(RemarkPhotoAdapter rpa){
            adapter = rpa;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            if (adapter.actionListener != null)
                adapter.actionListener.onAddClick();
        }
}
