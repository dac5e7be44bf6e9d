/*
 * Shows one seal-usage log entry in a swipeable list row. getResId names the row layout,
 * inflateView looks up the four text views inside view, and refreshView fills them from a
 * SealLogBean passed as its first argument. refreshView reads fields that inflateView or the
 * binding class must have set first.
 */
package com.sylarel.enplus.ui.main.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.SealLogBean;

public class ChangeSealViewHolder extends SweepViewHolder {

    @BindView(R.id.seal_use_tv)
    TextView sealUseTv;

    @BindView(R.id.seal_address_tv)
    TextView sealAddressTv;

    @BindView(R.id.seal_time_tv)
    TextView sealTimeTv;

    @BindView(R.id.tv_seal_month)
    TextView tvSealMonth;

    @Override
    protected int getResId() {
        return R.layout.item_seal_log_list;
    }

    @Override
    protected void inflateView() {
        sealUseTv = (TextView) view.findViewById(R.id.seal_use_tv);
        sealAddressTv = (TextView) view.findViewById(R.id.seal_address_tv);
        sealTimeTv = (TextView) view.findViewById(R.id.seal_time_tv);

        tvSealMonth = (TextView) view.findViewById(R.id.tv_seal_month);
    }

    @Override
    public void refreshView(Object... values) {
        // A null or empty argument list leaves the row showing whatever it last held. Only
        // values[0] is read, and it must be a SealLogBean or the cast throws.
        if (values != null && values.length > 0) {
            SealLogBean log = (SealLogBean) values[0];
            sealUseTv.setText(log.getOperatorName());

            //update date time
            if(!StrUtils.isEmpty(log.getCreateTime())){
                // Shown as month-day hour:minute; when createTime is empty the time text is
                // cleared.
                sealTimeTv.setText(DateUtils.convertFormat(log.getCreateTime(),"MM-dd HH:mm"));
            }else {
                sealTimeTv.setText("");
            }
            sealAddressTv.setText(log.getContent());
            // The month header appears only for a non-empty month string, so "3" becomes "3月";
            // otherwise it is taken out of the layout with GONE.
            if(!TextUtils.isEmpty(log.getMonth())) {
                tvSealMonth.setText(log.getMonth() + "月");
                tvSealMonth.setVisibility(View.VISIBLE);
            }else {
                tvSealMonth.setVisibility(View.GONE);
            }
        }
    }
}
