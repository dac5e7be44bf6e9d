package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.other.tianyancha.helper.ValueFormatter;

import java.util.Map;

/**
 * 著作权信息
 */
public class CopyrightHolder extends SweepViewHolder {

    private TextView nameText;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;


    @Override
    protected void inflateView() {
        nameText = view.findViewById(R.id.copyright_name_tv);
        infoText1 = view.findViewById(R.id.copyright_info_tv1);
        infoText2 = view.findViewById(R.id.copyright_info_tv2);
        infoText3 = view.findViewById(R.id.copyright_info_tv3);
    }

    @Override
    public void refreshView(Object... models) {
        if (models != null && models.length > 0) {
            Map<String, Object> model = (Map<String, Object>) models[0];

            // The title and the detail lines go through different formatters,
            // StrUtils.toStringValue and ValueFormatter.valueOrDash. Changing how one shows a
            // value does not change the other.
            nameText.setText(StrUtils.toStringValue(model.get("fullname")));
            infoText1.setText(ValueFormatter.valueOrDash(model.get("simplename")));
            infoText2.setText(ValueFormatter.valueOrDash(model.get("regnum")));
            infoText3.setText(ValueFormatter.formatDate(model.get("eventTime")));
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_tyc_copyright;
    }

}
