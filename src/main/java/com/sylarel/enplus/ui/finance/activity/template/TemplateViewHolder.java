/*
 * Renders a selectable template row: refreshView takes a TemplateBean as its first argument, shows
 * its text, and shows the check image only while isSelect is true.
 */
package com.sylarel.enplus.ui.finance.activity.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.TemplateBean;

public class TemplateViewHolder extends SweepViewHolder {

    private TextView nameView;
    private ImageView selectIcon;

    @Override
    protected void inflateView() {
        nameView = view.findViewById(R.id.template_name);
        selectIcon = view.findViewById(R.id.select_iv);
    }

    @Override
    public void refreshView(Object... args) {
        // A null first argument leaves both views unchanged.
        if(args[0] == null){
            return;
        }
        TemplateBean bean = (TemplateBean) args[0];
        nameView.setText(bean.getText());
        // GONE rather than INVISIBLE also removes the icon's space from the row layout.
        if(bean.isSelect()){
            selectIcon.setVisibility(View.VISIBLE);
        }else{
            selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_template_layout;
    }

}
