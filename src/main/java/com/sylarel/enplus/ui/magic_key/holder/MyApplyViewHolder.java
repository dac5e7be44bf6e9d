/*
 * Shows one application record from a MyApplyBean: its name, remark, a validity date and a colored
 * bill status. refreshView returns without touching any view when it gets no arguments or a null
 * bean. The date text depends on isUseLimit: a limited application shows the range from its
 * comma-separated use date, and an unlimited one shows its request time formatted as a day.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;
import com.sylarel.enplus.ui.magic_key.bean.MyApplyBean;

public class MyApplyViewHolder extends SweepViewHolder {

    ImageView avatarIv;
    TextView applyTimeTv;
    TextView billStatusTv;
    TextView applyNameTv;
    TextView applyRemarkTv;

    @Override
    protected void inflateView() {
        avatarIv = view.findViewById(R.id.avatar_iv);
        applyTimeTv = view.findViewById(R.id.apply_time);
        billStatusTv = view.findViewById(R.id.bill_status);
        applyNameTv = view.findViewById(R.id.apply_name);
        applyRemarkTv = view.findViewById(R.id.apply_remark);
    }

    @Override
    protected int getResId() {
        return R.layout.item_magic_my_apply;
    }

    @Override
    public void refreshView(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return;
        }
        MyApplyBean bean = (MyApplyBean) obj[0];
        if (bean == null) {
            return;
        }
        applyNameTv.setText(StrUtils.toSafeString((Object) bean.getName()));
        applyRemarkTv.setText(bean.getRemark());
        if (bean.isUseLimit()) {
            // 有期限
            String[] dates = bean.getUseDate().split(",");
            if (dates != null && dates.length > 1) {
                String date = DateUtils.formatDateRange(dates[0], dates[1]);
                applyTimeTv.setText(date);
            }
        } else {
            // 长期有效
            applyTimeTv.setText(DateUtils.formatDate(bean.getRequestTime(), "yyyy-MM-dd"));
        }
        // The status color is chosen from the status name itself, so equal names always get the
        // same color; the color is set before the text.
        billStatusTv.setTextColor(context.getResources().getColor(StateColorMapper.getStateColor(bean.getBillStatusName())));
        billStatusTv.setText(bean.getBillStatusName());
    }
}
