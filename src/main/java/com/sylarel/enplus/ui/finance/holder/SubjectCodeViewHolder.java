/*
 * Binds a subject list row from a map, showing "code name", with the check icon visible only when
 * the second argument matches the row's "id".
 */
package com.sylarel.enplus.ui.finance.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

public class SubjectCodeViewHolder extends SweepViewHolder {

    private TextView nameView;
    private ImageView selectIcon;

    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.subject_type_item_name);
        selectIcon = view.findViewById(R.id.subject_type_item_select);
    }

    @Override
    public void refreshView(Object... args) {
        if (args != null && args.length > 0) {
            Map<String,Object> map = (Map<String, Object>) args[0];
            // The code and the name are joined by one space, so code "1001" and name "Cash" give
            // "1001 Cash".
            nameView.setText(StrUtils.asString(map.get("code"))+" "+StrUtils.asString(map.get("name")));
            String selectedId = "";
            if(args.length > 1){
                selectedId = (String) args[1];
            }
            // If the second argument is missing, selectedId stays "" and the icon is hidden.
            // Otherwise the icon shows only when selectedId equals map.get("id"). For example, "7"
            // against "7" shows it, and "7" against "8" hides it.
            if("".equals(selectedId) || !selectedId.equals(map.get("id"))){
                selectIcon.setVisibility(View.GONE);
            } else {
                selectIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.subject_type_item_layout;
    }
}
