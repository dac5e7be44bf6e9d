/*
 * Renders a category row in the template tree: refreshView takes a TemplateBean as its first
 * argument, shows its text, and picks one of two arrow images from isExpand.
 */
package com.sylarel.enplus.ui.finance.activity.template;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.finance.bean.TemplateBean;

public class ClassifyViewHolder extends SweepViewHolder {

    private TextView nameView;
    private ImageView expandIcon;

    @Override
    protected void inflateView() {
        // Both ids come from item_template_classify_layout, the layout getResId names. The views
        // are cached here so refreshView only has to set values.
        nameView = view.findViewById(R.id.classify_name);
        expandIcon = view.findViewById(R.id.expand_iv);
    }

    @Override
    public void refreshView(Object... args) {
        // A null first argument leaves the text and the icon as they were.
        if(args[0] == null){
            return;
        }
        TemplateBean bean = (TemplateBean) args[0];
        nameView.setText(bean.getText());
        if(bean.isExpand()){
            expandIcon.setImageResource(R.mipmap.a00_04_xs);
        }else{
            expandIcon.setImageResource(R.mipmap.a00_04_xx);
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_template_classify_layout;
    }

}
