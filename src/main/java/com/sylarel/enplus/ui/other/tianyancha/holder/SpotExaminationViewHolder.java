/*
 * Shows one spot-check record, a map, in three text views. The check date is the title line and is
 * read with StrUtils.valueOf, while the checking organisation and the result go through
 * valueOrDash.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 抽查检查 分页 viewholder
 */
public class SpotExaminationViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView orgView;
    private TextView resultView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.spot_examination_name_tv);
        orgView = view.findViewById(R.id.spot_examination_info_tv1);
        resultView = view.findViewById(R.id.spot_examination_info_tv2);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        // Unlike the recruitment and violation holders, this date does not go through formatDate,
        // so it is shown however StrUtils.valueOf renders the raw value.
        nameView.setText(StrUtils.valueOf(data.get("checkDate")));
        orgView.setText(valueOrDash(data.get("checkOrg")));
        resultView.setText(valueOrDash(data.get("checkResult")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_spot_examination;
    }
}
