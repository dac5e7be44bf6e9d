/*
 * Shows one door-opening log entry in a swipeable row. getResId gives the layout, inflateView
 * finds four text views and an icon in view, and refreshView fills them from a MyOpLogBean passed
 * as the first argument, formatting its time with the pattern MM-dd HH:mm. The icon always gets
 * the same background image.
 */
package com.sylarel.enplus.ui.main.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MyOpLogBean;

public class OpenLogViewHolder extends SweepViewHolder {

    @BindView(R.id.seal_use_tv)
    TextView sealUseTv;

    @BindView(R.id.seal_address_tv)
    TextView sealAddressTv;

    @BindView(R.id.seal_time_tv)
    TextView sealTimeTv;

    @BindView(R.id.tv_seal_month)
    TextView tvSealMonth;

    @BindView(R.id.open_log_iv)
    ImageView ivOpenLog;


    @Override
    protected int getResId() {
        return R.layout.item_open_log_list;
    }

    @Override
    protected void inflateView() {
        sealUseTv = (TextView) view.findViewById(R.id.seal_use_tv);
        sealAddressTv = (TextView) view.findViewById(R.id.seal_address_tv);
        sealTimeTv = (TextView) view.findViewById(R.id.seal_time_tv);

        tvSealMonth = (TextView) view.findViewById(R.id.tv_seal_month);
        ivOpenLog = (ImageView) view.findViewById(R.id.open_log_iv);
    }

    @Override
    public void refreshView(Object... values) {
        // Without arguments the row is left unchanged, and values[0] must be a MyOpLogBean or the
        // cast throws.
        if (values != null && values.length > 0) {
            MyOpLogBean log = (MyOpLogBean) values[0];
            // The title is the fixed prefix followed by the door name, so a door named A gives
            // "打开-A".
            sealUseTv.setText("打开-"+log.getDoorName());

            //update date time
            if(!StrUtils.isEmpty(log.getCreateTime())){
                // When createTime is empty the time text is cleared.
                sealTimeTv.setText(DateUtils.convertFormat(log.getCreateTime(),"MM-dd HH:mm"));
            } else {
                sealTimeTv.setText("");
            }

            sealAddressTv.setText(log.getContent());
            // The month header uses a numeric month: 7 shows "7月", while 0 or a negative value
            // hides it with GONE.
            if(log.getShowMonth()>0) {
                tvSealMonth.setText(log.getShowMonth() + "月");
                tvSealMonth.setVisibility(View.VISIBLE);
            }else {
                tvSealMonth.setVisibility(View.GONE);
            }

            ivOpenLog.setBackgroundResource(R.mipmap.a08_08_shiprz);
        }
    }
}
