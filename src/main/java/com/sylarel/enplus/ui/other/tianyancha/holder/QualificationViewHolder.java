/*
 * Binds one qualification-certificate record to four text views that inflateView locates once; the
 * record is a map handed to refreshView as its first argument. The certificate name is the title
 * and uses StrUtils.valueOf, while certificate number, start date and end date go through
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
 * 天眼查 资质证书 分页 viewholder
 */
public class QualificationViewHolder extends SweepViewHolder {
    
    private TextView nameView;
    private TextView certNoView;
    private TextView startDateView;
    private TextView endDateView;
    
    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.qualification_certificate_name_tv);
        certNoView = view.findViewById(R.id.qualification_certificate_info_tv1);
        startDateView = view.findViewById(R.id.qualification_certificate_info_tv2);
        endDateView = view.findViewById(R.id.qualification_certificate_info_tv3);
    }
    
    @Override
    public void refreshView(Object... datas) {
        // With no arguments the method returns before touching the views, so they keep their
        // earlier text.
        if (datas == null || datas.length <= 0)
            return;
        
        Map<Object, Object> data = (Map<Object, Object>) datas[0];
        
        // Each key must match the source map's field name exactly, because a misspelled key
        // returns null from Map.get rather than raising an error.
        nameView.setText(StrUtils.valueOf(data.get("certificateName")));
        certNoView.setText(valueOrDash(data.get("certNo")));
        startDateView.setText(valueOrDash(data.get("startDate")));
        endDateView.setText(valueOrDash(data.get("endDate")));
    }
    
    @Override
    protected int getResId() {
        return R.layout.item_tyc_qualification_certificate;
    }
}
