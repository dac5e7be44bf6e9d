/*
 * List row holder that inflates item_operational_list and shows a GlobalVariableBean's name in its
 * name_tv text.
 */
package com.sylarel.enplus.ui.theme.viewholder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.model.bean.GlobalVariableBean;

public class OperationalBeanViewHolder extends SweepViewHolder {

    private TextView nameView;


    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.name_tv);
    }

    @Override
    public void refreshView(Object... data) {
        // Missing data or a null first element leaves the text as it was; any first element that
        // is not a GlobalVariableBean throws ClassCastException.
        if(data != null && data.length > 0) {
            GlobalVariableBean model = (GlobalVariableBean) data[0];

            if(model != null) {
                nameView.setText(model.getName());
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_operational_list;
    }
}
