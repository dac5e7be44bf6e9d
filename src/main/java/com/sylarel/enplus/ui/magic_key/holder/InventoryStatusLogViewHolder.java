/*
 * Renders one inventory status log row in a swipeable list. getResId supplies the row layout,
 * inflateView caches the name, status icon and time views, and refreshView fills them from the
 * first argument. refreshView returns without touching the views when no argument is given or the
 * bean is null, so a reused row then keeps what it showed before.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;

public class InventoryStatusLogViewHolder extends SweepViewHolder {

    private TextView nameTv;
    private ImageView statusIv;
    private TextView usedTimeTv;

    @Override
    protected int getResId() {
        return R.layout.item_magic_inventory_zt_log;
    }

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.name_tv);
        statusIv = view.findViewById(R.id.goods_status_iv);
        usedTimeTv = view.findViewById(R.id.used_time);
    }

    @Override
    public void refreshView(Object... tObjects) {
        if(tObjects == null || tObjects.length <= 0){
            return;
        }
        // Only tObjects[0] is read. Any non-InventoryBean object there throws ClassCastException.
        InventoryBean bean = (InventoryBean) tObjects[0];
        if(bean == null){
            return;
        }

        nameTv.setText(bean.getName());

        // Only a ztStatus exactly equal to "3" shows the zhany icon. Null or any other value shows
        // kongx.
        if(bean.getZtStatus() != null && "3".equals(bean.getZtStatus())){
            statusIv.setImageResource(R.mipmap.a08_06_zhany);
        }else{
            statusIv.setImageResource(R.mipmap.a08_06_kongx);
        }

        // logDate is read as "start,end". With fewer parts the time text is cleared.
        String[] timeArray = bean.getLogDate().split(",");
        if(timeArray != null && timeArray.length > 1){
            usedTimeTv.setText(DateUtils.formatDateRange(timeArray[0], timeArray[1]));
        }else{
            usedTimeTv.setText("");
        }
    }
}
