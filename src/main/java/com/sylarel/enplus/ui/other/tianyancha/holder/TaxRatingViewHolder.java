/*
 * Shows one taxpayer credit-rating record, a map, in four text views and colours the grade. The
 * name is the title, and the ID number and year use valueOrDash. The grade text gets a level
 * suffix and is then passed through StateColorMapper to choose the text colour.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import static com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter.valueOrDash;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.common.media.StateColorMapper;

import java.util.Map;

/**
 * <p>
 * 天眼查 纳税人信用评级 分页 viewholder
 */
public class TaxRatingViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView idNumberView;
    private TextView yearView;
    private TextView gradeView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.tax_rating_name_tv);
        idNumberView = view.findViewById(R.id.tax_rating_info_tv1);
        yearView = view.findViewById(R.id.tax_rating_info_tv2);
        gradeView = view.findViewById(R.id.tax_rating_info_tv3);
    }
    
    @Override
    public void refreshView(Object... datas) {
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        nameView.setText(StrUtils.valueOf(data.get("name")));
        idNumberView.setText(valueOrDash(data.get("idNumber")));
        yearView.setText(valueOrDash(data.get("year")));
        
        // StateColorMapper.getStateColor receives the suffixed string, not the raw grade; for
        // example, a grade of A reaches it as "A级".
        String grade = valueOrDash(data.get("grade")) + "级";
        gradeView.setText(grade);
        // The result of getStateColor goes through getStateName, and ResourceUtils resolves that
        // name to a colour using getContext().
        gradeView.setTextColor(ResourceUtils.getColor(getContext(), StateColorMapper.getStateName(StateColorMapper.getStateColor(grade))));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_tax_rating;
    }
}
