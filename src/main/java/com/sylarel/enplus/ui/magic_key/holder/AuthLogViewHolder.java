/*
 * Binds one row of the authorization log in a swipeable list. getResId names the row layout, and
 * inflateView looks up the goods, time and user text views. refreshView then fills those views
 * from a MagicLogAutnBean passed as the first argument and attaches one right-side reject action
 * to the row.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.operabtn.OperaProcessBtn;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicLogAutnBean;
import com.sylarel.enplus.ui.main.bean.MagicAuthProcessAction;

public class AuthLogViewHolder extends SweepViewHolder {

    TextView goodsNameTv;
    TextView authTimeTv;
    TextView authUserTv;

    @Override
    protected int getResId() {
        return R.layout.item_magic_auth_layout;
    }

    @Override
    protected void inflateView() {
        goodsNameTv = view.findViewById(R.id.goods_name_tv);
        authTimeTv = view.findViewById(R.id.auth_time_tv);
        authUserTv = view.findViewById(R.id.auth_user_tv);
    }

    @Override
    public void refreshView(Object... data) {
        // With no data or a null bean nothing is touched, so the row keeps whatever it showed at
        // its last bind.
        if (data == null || data.length <= 0){
            return;
        }
        MagicLogAutnBean bean = (MagicLogAutnBean) data[0];
        if (bean == null){
            return;
        }
        goodsNameTv.setText(bean.getGoodsName());
        // With no create time the text is cleared, so a recycled row does not show another entry's
        // time.
        if (!StrUtils.isEmpty(bean.getCreateTime())){
            // The create time is shown as month-day and time of day, with no year.
            authTimeTv.setText(DateUtils.convertFormat(bean.getCreateTime(), "MM-dd HH:mm:ss"));
        } else {
            authTimeTv.setText("");
        }
        authUserTv.setText(bean.getUserName());
        // This runs on every bind and passes the REJECT button type together with the
        // revoke-authorization label.
        sweepView.addRightActionOnly(new MagicAuthProcessAction(OperaProcessBtn.REJECT, "撤销授权"));
    }


}
