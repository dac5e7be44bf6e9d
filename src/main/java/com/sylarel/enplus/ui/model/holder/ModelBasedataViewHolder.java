/*
 * Renders one base-data row in a slide list: code and name from a map item, a fixed head icon, an
 * optional selection checkbox, and one right-side edit action when the user has rights.
 * refreshView expects, in order, the map item, the rights flag, the show-checkbox flag and an
 * ObjectCallback. The callback is kept in selectListener so ModelBasedataCheckClickListener can
 * report the item when the checkbox is tapped.
 */
package com.sylarel.enplus.ui.model.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.slide_listview.SlideViewHolder;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.ComEditAction;
import com.sylarel.enplus.ui.main.pub.MenuSideSlot;
import com.sylarel.enplus.ui.model.listener.ObjectCallback;

import java.util.Map;

public class ModelBasedataViewHolder extends SlideViewHolder {

    private TextView codeText, nameText, text3, text4;


    private ImageView checkIcon;
    private ImageView headIcon;


    /**
     * Package-private so ModelBasedataCheckClickListener can read it when the checkbox is clicked.
     */
    ObjectCallback selectListener;

    @Override
    protected void inflateView() {

        checkIcon = view.findViewById(R.id.relevance_list_item_check_iv);
        headIcon = view.findViewById(R.id.relevance_list_item_head_iv);
        codeText = view.findViewById(R.id.model_releance_item_tv1);
        nameText = (TextView) view.findViewById(R.id.model_releance_item_tv2);
        text3 = (TextView) view.findViewById(R.id.model_releance_item_tv3);
        text4 = (TextView) view.findViewById(R.id.model_releance_item_tv4);
    }

    @Override
    public void refreshView(Object... objects) {
        if (objects != null && objects.length > 0) {
            final Map item = (Map) objects[0];

            codeText.setText(StrUtils.toStringValue(item.get("code")));
            nameText.setText(StrUtils.toStringValue(item.get("name")));


            headIcon.setBackgroundResource(R.mipmap.icon_model_releance_bill_item);

            // Indexes 1 and 2 are unboxed directly, so they must hold non-null Booleans. Index 3
            // must be an ObjectCallback.
            boolean isRights = (boolean) objects[1];

            boolean isShowCheckBox = (boolean) objects[2];
            selectListener = (ObjectCallback) objects[3];
            // When the checkbox is shown, its visibility is set back to VISIBLE, so a recycled
            // row that hid it shows it again.
            if (!isShowCheckBox) {
                checkIcon.setVisibility(View.GONE);
            } else {
                checkIcon.setVisibility(View.VISIBLE);

                checkIcon.setOnClickListener(new ModelBasedataCheckClickListener(this, objects));


                // A row counts as selected only when "isSelect" holds the String "true". A Boolean
                // true does not match String.equals.
                if ("true".equals(item.get("isSelect"))) {
                    checkIcon.setBackgroundResource(R.mipmap.a00_04_duox2);
                } else {
                    checkIcon.setBackgroundResource(R.mipmap.a00_04_duox1);
                }
            }

            // With rights, the row gets the RIGHT_ONE slot type and a ComEditAction with action
            // 10001 is added to the inherited rightOperaAction list.
            if (isRights) {
                rightType = MenuSideSlot.RIGHT_ONE;
                ComEditAction action1 = new ComEditAction();
                action1.setAction(10001);
                rightOperaAction.add(action1);
            }
        }

    }


    @Override
    protected int getResId() {
        // Layout inflated for each base-data row.
        return R.layout.item_model_basedata_ds;
    }
}
