package com.sylarel.enplus.ui.magic_key.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.InventoryBean;

/**
 * Log row showing a name, location, used period and in/out status icon.
 */
public class InventoryLogViewHolder extends SweepViewHolder {

    private TextView nameTv;
    private ImageView statusIv;
    private TextView locationTv;
    private TextView usedTimeTv;

    @Override
    protected int getResId() {
        return R.layout.item_magic_inventory_log;
    }

    @Override
    protected void inflateView() {
        nameTv = view.findViewById(R.id.name_tv);
        statusIv = view.findViewById(R.id.goods_status_iv);
        locationTv = view.findViewById(R.id.location_tv);
        usedTimeTv = view.findViewById(R.id.used_time);
    }

    @Override
    public void refreshView(Object... tObjects) {
        if(tObjects == null || tObjects.length <= 0){
            return;
        }
        InventoryBean bean = (InventoryBean) tObjects[0];
        if(bean == null){
            return;
        }

        nameTv.setText(bean.getName());
        locationTv.setText(bean.getResourceName());

        // logDate is read as "start,end". Without both parts the time text is cleared.
        String[] timeArray = bean.getLogDate().split(",");
        if(timeArray != null && timeArray.length > 1){
            usedTimeTv.setText(DateUtils.formatDateRange(timeArray[0], timeArray[1]));
        }else{
            usedTimeTv.setText("");
        }

        // For an error entry the icon is always set, and anything not online shows the ligui
        // image. Otherwise an entry that is neither online nor offline shows no icon.
        if(bean.isError()) {
            // 在柜
            if(bean.isOnline()) {
                statusIv.setImageResource(R.mipmap.a08_08_zaigui);
            }
            // 离柜
            else{
                statusIv.setImageResource(R.mipmap.a08_08_ligui);
            }
        }else{
            // 在柜
            if(bean.isOnline()) {
                statusIv.setImageResource(R.mipmap.a08_08_zaigui);
            }
            // 离柜
            else if(bean.isOffline()){
                statusIv.setImageResource(R.mipmap.a08_08_ligui);
            }else{
                statusIv.setImageDrawable(null);
            }
        }
    }
}
