/*
 * Renders one seal row from the SealBean at items[0]. The name and code come straight from the
 * bean, and the company line names the holder only while the integer usage status is 3.
 * StatusTextHelper turns that same status into the label text and color. An "001" enable value
 * marks the row as disabled with a name prefix, a badge and half opacity.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.SealBean;
import com.sylarel.enplus.ui.magic_key.callback.StatusTextHelper;

public class MagicSealItemViewHolder extends SweepViewHolder {

    @BindView(R.id.iv_head)
    ImageView ivHead;  //图标
    @BindView(R.id.iv_not_alow)
    ImageView iv_not_alow;
    @BindView(R.id.name)
    TextView name;  //名称
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.code)
    TextView code; //编号
    @BindView(R.id.status)
    TextView status; //使用状态


    @Override
    protected int getResId() {
        return R.layout.item_magic_seal;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @Override
    public void refreshView(Object... items) {
        SealBean bean = (SealBean) items[0];
        // The plain name is set first, so the enabled branch below needs no reset. Only the "001"
        // branch overwrites it with the prefixed form.
        name.setText(bean.getName());

        //当前持有人以及使用状态
        if(bean.getHolder() != null && bean.getZtStatusIntValue() == 3){
            company.setText(bean.getHolder()+"使用中");
        } else {
            company.setText("");
        }

        if (bean.getEnable() != null && bean.getEnable().equals("001")) {
            name.setText("已停用"+bean.getName());
            iv_not_alow.setVisibility(View.VISIBLE);
            view.setAlpha(0.5f);
        } else {
            iv_not_alow.setVisibility(View.GONE);
            view.setAlpha(1.0f);
        }

        status.setText(StatusTextHelper.getUsageStatusLabel(bean.getZtStatusIntValue()));
        status.setTextColor(context.getResources().getColor(StatusTextHelper.getStatusColorById(bean.getZtStatusIntValue())));
        code.setText(bean.getCode());

    }
}
