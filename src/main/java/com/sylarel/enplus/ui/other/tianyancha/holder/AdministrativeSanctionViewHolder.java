/*
 * Binds one administrative-penalty row, given as a key-value map, to four text views. inflateView
 * looks up those views, and refreshView must run after it because it writes into the fields
 * inflateView sets; getResId names the row layout. The penalty number is the title line and goes
 * through StrUtils.valueOf, while type, decision date and department go through valueOrDash.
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
 * 天眼查 行政处罚-新 分页 viewholder
 */
public class AdministrativeSanctionViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView typeView;
    private TextView decisionDateView;
    private TextView departmentView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.adaministrative_sanction_name_tv);
        typeView = view.findViewById(R.id.adaministrative_sanction_info_tv1);
        decisionDateView = view.findViewById(R.id.adaministrative_sanction_info_tv2);
        departmentView = view.findViewById(R.id.adaministrative_sanction_info_tv3);
    }
    
    @Override
    public void refreshView(Object... datas) {
        // A null or empty argument list returns early, and the views keep whatever text they held
        // before.
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        nameView.setText(StrUtils.valueOf(data.get("punishNumber")));
        typeView.setText(valueOrDash(data.get("type")));
        decisionDateView.setText(valueOrDash(data.get("decisionDate")));
        departmentView.setText(valueOrDash(data.get("departmentName")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_adaministrative_sanction_new;
    }
}
