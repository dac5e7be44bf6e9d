/*
 * Handles taps on an inventory row's operate button, reading the holder's opState at tap time
 * rather than at creation. Blocked take shows a toast that depends on whether the window has
 * started. Blocked return and a missing callback do nothing. Pending "4" and "5" ask for
 * administrator confirmation, and any other state forwards position, location, opState, whether
 * isOutSectionpail is "0", and resource type to the ActionCallback.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;

import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.ToastUtils;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;
import com.sylarel.enplus.ui.magic_key.callback.ActionCallback;

import java.util.Date;

class OperaClickListener implements View.OnClickListener{

    final InventoryViewHolder holder ;
    final InventoryBean bean ;
    final ActionCallback callback ;

    OperaClickListener(InventoryViewHolder holder, InventoryBean bean, ActionCallback callback) {
        this.holder = holder;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // getUseDate must be non-null here. Example: with window "s,e", a tap before s shows the
        // not-yet-time toast and any later tap shows the window-passed toast; a value without a
        // comma shows nothing.
        if ("-1".equals(holder.opState)){
            String limitDownloadTime = bean.getUseDate();
            String[] times = limitDownloadTime.split(",");
            if (times != null && times.length > 1){
                String startime = times[0];
                Date now = DateUtils.now();
                Date startDate = DateUtils.parseDateOrNow(startime);
                if (now.compareTo(startDate) < 0) { //没到领用时间
                    ToastUtils.show("未到申请时间，暂不能取");
                }else {
                    ToastUtils.show("已超出取物时间");
                }
            }
        }else if ("-2".equals(holder.opState)){
            //禁还状态不处理
        }else if (callback == null){
            //无回调不处理
        }else {
            // States such as "1", "2" and the error state "3" reach the callback below.
            if("4".equals(holder.opState)){
                ToastUtils.show("请联系管理员确认已取");
            }else if("5".equals(holder.opState)){
                ToastUtils.show("请联系管理员确认已还");
            }else {
                callback.onActionResult(holder.position, bean.getLocation(), holder.opState, "0".equals(bean.getIsOutSectionpail()), bean.getResourceType());
            }
        }
    }
}
