/*
 * Binds one basedata relation row. inflateView looks up the code and name text views in this
 * holder's layout, and refreshView fills them from a row map. When a search key is given,
 * refreshView passes both texts through the highlight helper, and when the action flag is "true"
 * it adds an edit action to the sweep view.
 */
package com.sylarel.enplus.ui.business_modeling.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class BasedataRelationHolder extends SweepViewHolder {
    private TextView idView;
    private TextView nameView;
    @Override
    protected void inflateView() {
        idView = view.findViewById(R.id.model_releance_item_id_tv);
        nameView = view.findViewById(R.id.model_releance_item_name_tv);
    }

    @Override
    public void refreshView(Object... objects) {
        if (objects.length > 0) {
            Map<String,String> bean = ( Map<String,String>) objects[0];
            String showActionBtn = ( String) objects[1];
            String searchKey = (String) objects[2];
            // Both branches show the same "code" and "name" values; only whether the search key is
            // handed to KeyboardUtil differs.
            if (null != searchKey) {
                KeyboardUtil.setHighlightText(idView, searchKey, StrUtils.safeString(bean.get("code")));
                KeyboardUtil.setHighlightText(nameView, searchKey, StrUtils.safeString(bean.get("name")));
            } else {
                idView.setText(StrUtils.safeString(bean.get("code")));
                nameView.setText(StrUtils.safeString(bean.get("name")));
            }

            if (null != showActionBtn && "true".equals(showActionBtn)) {
                ComEditAction action = new ComEditAction();
                action.setAction(10001);
                sweepView.addRightAction(action);
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_model_releance_basedata;
    }
}
