/*
 * Binds one bill relation row. inflateView looks up the id, name and memo text views, and
 * refreshView fills them from the row map's "barCode", "requserName" and "message" entries. When a
 * search key is given it passes each text through KeyboardUtil.setHighlightText with that key, and
 * when the action flag is "true" it adds an edit action to the sweep view.
 */
package com.sylarel.enplus.ui.business_modeling.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class BillRelationHolder extends SweepViewHolder {
    private TextView idView;
    private TextView nameView;
    private TextView memoView;

    @Override
    protected void inflateView() {
        idView = view.findViewById(R.id.model_releance_item_id_tv);
        nameView = view.findViewById(R.id.model_releance_item_name_tv);
        memoView = view.findViewById(R.id.model_releance_item_memo_tv);
    }

    @Override
    public void refreshView(Object... objects) {
        if (objects.length > 0) {
            Map<String,String> bean = ( Map<String,String>) objects[0];
            String showActionBtn = ( String) objects[1];
            String searchKey = (String) objects[2];
            if (null != searchKey) {
                KeyboardUtil.setHighlightText(idView, searchKey, StrUtils.safeString(bean.get("barCode")));
                KeyboardUtil.setHighlightText(nameView, searchKey, StrUtils.safeString(bean.get("requserName")));
                KeyboardUtil.setHighlightText(memoView, searchKey, StrUtils.safeString(bean.get("message")));
            } else {
                idView.setText(StrUtils.safeString(bean.get("barCode")));
                nameView.setText(StrUtils.safeString(bean.get("requserName")));
                memoView.setText(StrUtils.safeString(bean.get("message")));
            }

            // The flag arrives as a string, so only the exact text "true" adds the action.
            if (null != showActionBtn && "true".equals(showActionBtn)) {
                ComEditAction action = new ComEditAction();
                action.setAction(10001);
                sweepView.addRightAction(action);
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_model_releance_bill;
    }
}
