/*
 * Handles taps on an inventory row's seal button. If canSealCount is zero it shows a toast;
 * otherwise it passes the holder's current position to the ActionCallback's onActionState, or does
 * nothing when there is no callback.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;
import com.sylarel.enplus.ui.magic_key.callback.ActionCallback;

class SealClickListener implements View.OnClickListener{

    final InventoryViewHolder holder ;
    final InventoryBean bean ;
    final ActionCallback callback ;


    SealClickListener(InventoryViewHolder holder, InventoryBean bean, ActionCallback callback) {
        this.holder = holder;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Only a count of exactly zero is stopped here, so any other value goes on to the
        // callback.
        if (bean.canSealCount() == 0){//剩余次数为0，提示
            ToastUtils.show("剩余盖章次数为0，不能拍照盖章");
        }else {
            if (callback != null){
                callback.onActionState(holder.position);
            }
        }
    }
}
