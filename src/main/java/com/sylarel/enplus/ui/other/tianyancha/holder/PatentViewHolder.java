package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 专利模块 分页 viewholder
 */
public class PatentViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView pubNumberView;
    private TextView publishTimeView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.patent_name_tv);
        pubNumberView = view.findViewById(R.id.patent_info_tv1);
        publishTimeView = view.findViewById(R.id.patent_info_tv2);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        // The row is expected as the first argument, a map from the response's field names to
        // values. Any later arguments are ignored.
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        // The title line uses StrUtils.valueOf, not valueOrDash, so a missing name does not show
        // the dash placeholder that the info fields use.
        nameView.setText(StrUtils.valueOf(data.get("patentName")));
        // The keys must match the response fields exactly, including their case, as in "pubnumber"
        // here.
        pubNumberView.setText(StrUtils.valueOf(data.get("pubnumber")));
        publishTimeView.setText(StrUtils.valueOf(data.get("applicationPublishTime")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_patent;
    }
}
