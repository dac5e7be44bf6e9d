/*
 * Fills one row of a slide list from a map in one of three modes. When params3 is set, base-data
 * fields are shown and the base-data icon is set. Code "002" shows "name", "deptName" and
 * "mobileNo"; any other code shows "name" and "code" and hides idView. Otherwise the row shows
 * "barCode", "requserName" and "message", highlighted with params2 when it is set and shown as
 * plain text when it is not. When params is "true", one right-side action with code 10001 is
 * added.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.KeyboardUtil;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;

import java.util.Map;

public class ReleanceBusinessHolder extends SlideViewHolder {

    private TextView idView;
    private TextView nameView;
    private TextView memoView;
    private ImageView iconView;

    @Override
    protected void inflateView() {
        idView = view.findViewById(R.id.model_releance_item_id_tv);
        nameView = view.findViewById(R.id.model_releance_item_name_tv);
        memoView = view.findViewById(R.id.model_releance_item_memo_tv);
        iconView = view.findViewById(R.id.model_releance_item_name_icon);
    }

    @Override
    public void refreshView(Object... obj) {
        // Only the first argument is read and it must be a Map; with no arguments the row is left
        // unchanged.
        if (obj.length > 0) {
            Map map = (Map) obj[0];
            // params3 is checked before params2, so in base-data mode no search text is
            // highlighted even if params2 is set.
            if(params3 != null){ //basedata
                if("002".equals(params3)){  //人员
                    nameView.setText(StrUtils.objToString(map.get("name")));
                    idView.setText(StrUtils.objToString(map.get("deptName")));
                    memoView.setText(StrUtils.objToString(map.get("mobileNo")));

                }else{
                    // For codes other than "002", the code goes in memoView and idView is hidden,
                    // leaving two visible lines.
                    nameView.setText(StrUtils.objToString(map.get("name")));
                    memoView.setText(StrUtils.objToString(map.get("code")));
                    idView.setVisibility(View.GONE);
                }
                // The icon is set only in base-data mode; the other modes leave iconView as it is.
                iconView.setBackgroundResource(R.mipmap.model_basedata_item_icon);

            }else if(params2 != null){

                // params2 is cast to String, so whenever it is non-null it must be a string.
                KeyboardUtil.setHighlightText(idView, (String) params2, StrUtils.objToString(map.get("barCode")));
                KeyboardUtil.setHighlightText(nameView, (String) params2,  StrUtils.objToString(map.get("requserName")));
                KeyboardUtil.setHighlightText(memoView, (String) params2,  StrUtils.objToString(map.get("message")));
            }else{
                idView.setText(StrUtils.objToString(map.get("barCode")));
                nameView.setText(StrUtils.objToString(map.get("requserName")));
                memoView.setText(StrUtils.objToString(map.get("message")));
            }

            // Adds the action with code 10001 and sets a single right-side slot only when params
            // equals "true".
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
        return R.layout.item_model_releance_business;
    }
}
