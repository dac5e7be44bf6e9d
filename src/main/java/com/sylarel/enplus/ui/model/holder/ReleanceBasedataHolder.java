/*
 * Fills one row of a slide list from a map, putting its "code" in nameView and its "name" in
 * idView. When params2 is set, that text is highlighted in both views. When params is the string
 * "true", one right-side action with code 10001 is added.
 */
package com.sylarel.enplus.ui.model.holder;

import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;

import java.util.Map;

public class ReleanceBasedataHolder extends SlideViewHolder {

    private TextView idView;
    private TextView nameView;

    @Override
    protected void inflateView() {
        idView = view.findViewById(R.id.model_releance_item_id_tv);
        nameView = view.findViewById(R.id.model_releance_item_name_tv);
    }

    @Override
    public void refreshView(Object... obj) {
        // Only the first argument is read and it must be a Map; with no arguments the row is left
        // unchanged.
        if (obj.length > 0) {
            Map map = (Map) obj[0];
            // params2 is cast to String, so whenever it is non-null it must be a string.
            if(params2 != null){
                KeyboardUtil.setHighlightText(nameView, (String) params2,  StrUtils.objToString(map.get("code")));
                KeyboardUtil.setHighlightText(idView, (String) params2,  StrUtils.objToString(map.get("name")));
            }else{
                nameView.setText(StrUtils.objToString(map.get("code")));
                idView.setText(StrUtils.objToString(map.get("name")));
            }

            // Sets a single right-side slot and adds the action to rightOperaAction only when
            // params equals "true".
            if(params != null && "true".equals(params)){
                rightType = MenuSideSlot.RIGHT_ONE;
                ComEditAction action = new ComEditAction();
                action.setAction(10001);
                rightOperaAction.add(action);
            }

        }
    }


    @Override
    protected int getResId() {
        return R.layout.item_model_releance_basedata;
    }
}
