/*
 * Swipeable rules row: inflateView binds the name, pin icon and content views with ButterKnife
 * from the item_rules layout, and refreshView fills them from a RulesBean.
 */
package com.sylarel.enplus.ui.rules.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.rules.bean.RulesBean;

public class RulesItemViewHolder extends SweepViewHolder {
    @BindView(R.id.item_rules_name_tv)
    TextView rulesNameTv;
    @BindView(R.id.item_rules_totop_iv)
    ImageView rulesTotopIv;
    @BindView(R.id.item_rules_content_tv)
    TextView rulesContentTv;

    /**
     *  是否显示置顶图标
     */
    private boolean showTopIcon = true;

    @Override
    protected void inflateView() {
        ButterKnife.bind(this,view);
    }

    @Override
    public void refreshView(Object... args) {
        // A null args array leaves the row as it was; otherwise args[0] must be a RulesBean.
        if(args != null){
            RulesBean rulesBean = (RulesBean) args[0];
            // The pin icon shows only when top equals "000"; a null top throws because equals is
            // called on it.
            if (showTopIcon && rulesBean.getTop().equals("000")) {
                rulesTotopIv.setVisibility(View.VISIBLE);
            } else {
                rulesTotopIv.setVisibility(View.GONE);
            }
            rulesNameTv.setText(rulesBean.getName());
            rulesContentTv.setText(rulesBean.getContentStr());
        }
    }

    @Override
    protected int getResId() {
        return R.layout.item_rules;
    }
}
