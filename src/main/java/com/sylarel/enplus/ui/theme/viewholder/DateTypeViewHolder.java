/*
 * List row holder that inflates item_date_type_list and shows a DateTypeHelper.DateTypeItem's name
 * in its name_tv text.
 */
package com.sylarel.enplus.ui.theme.viewholder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DateTypeHelper;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

public class DateTypeViewHolder extends SweepViewHolder {

    private TextView nameView;


    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.name_tv);
    }

    @Override
    public void refreshView(Object... data) {
        // Null or empty data and a null first element leave the text unchanged; a first element of
        // another type throws ClassCastException.
        if(data != null && data.length > 0) {
            DateTypeHelper.DateTypeItem model = (DateTypeHelper.DateTypeItem) data[0];

            if(model != null) {
                nameView.setText(model.getName());
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_date_type_list;
    }
}
