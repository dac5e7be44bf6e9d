/*
 * List row holder that uses item_operational_list, the layout OperationalBeanViewHolder also uses,
 * and shows a DictManager.OperationalItem's name in name_tv.
 */
package com.sylarel.enplus.ui.theme.viewholder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DictManager;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

public class OperationalTextViewHolder extends SweepViewHolder {

    private TextView nameView;


    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.name_tv);
    }

    @Override
    public void refreshView(Object... data) {
        // Missing data or a null first element leaves the text as it was; a first element of
        // another type throws ClassCastException.
        if(data != null && data.length > 0) {
            DictManager.OperationalItem model = (DictManager.OperationalItem) data[0];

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
