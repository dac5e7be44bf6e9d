package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * <p>
 * 天眼查 作品著作权 分页 viewholder
 */
public class CopyrightViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView regNumView;
    private TextView regTimeView;
    private TextView typeView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.copyright_name_tv);
        regNumView = view.findViewById(R.id.copyright_info_tv1);
        regTimeView = view.findViewById(R.id.copyright_info_tv2);
        typeView = view.findViewById(R.id.copyright_info_tv3);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        // The first argument must be a map, because any other type throws ClassCastException. A
        // null entry passes the cast but fails at the first get.
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        nameView.setText(StrUtils.valueOf(data.get("fullname")));
        regNumView.setText(valueOrDash(data.get("regnum")));
        regTimeView.setText(valueOrDash(data.get("regtime")));
        typeView.setText(valueOrDash(data.get("type")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_work_copyright;
    }
}
