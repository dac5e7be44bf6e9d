/*
 * Renders one row for a resource entry. refreshView takes the MagicErrResourceItemBean passed as
 * items[0] and shows its goods name. It joins the cupboard, door and hole names into one
 * ">"-separated path, and sets a colored status label from the goods status. The fields are filled
 * by ButterKnife from the layout named by getResId, so inflateView has to run before refreshView
 * touches them.
 */
package com.sylarel.enplus.ui.magic_key.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;
import com.sylarel.enplus.ui.magic_key.bean.MagicErrResourceItemBean;

public class MagicErrResouceItemViewHolder extends SweepViewHolder {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.status)
    TextView status;

    @Override
    protected int getResId() {
        return R.layout.item_magic_err_resouce;
    }

    @Override
    protected void inflateView() {
        ButterKnife.bind(this, view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void refreshView(Object... items) {
        // The bean must come first: any other type at items[0] throws ClassCastException, and an
        // empty array throws ArrayIndexOutOfBoundsException.
        MagicErrResourceItemBean bean = (MagicErrResourceItemBean) items[0];
        name.setText(bean.getGoodsName());

        // Empty parts are skipped, so no doubled separators appear. For example, cupboard "A", an
        // empty door and hole "C" build "A>C>", which is shown as "A>C".
        StringBuilder builder= new StringBuilder();
        if(!TextUtils.isEmpty(bean.getCupboardName())) {
            builder.append(bean.getCupboardName()).append(">");
        }
        if(!TextUtils.isEmpty(bean.getDoorName())) {
            builder.append(bean.getDoorName()).append(">");
        }
        if(!TextUtils.isEmpty(bean.getHoleName())) {
            builder.append(bean.getHoleName()).append(">");
        }
        // Each non-empty part ends with ">", so one part gives "A>" and the trailing separator is
        // cut off. When all three parts are empty, company is cleared.
        if(builder.length()>1) {
            String str = builder.substring(0, builder.length() - 1);
            company.setText(str);
        } else {
            company.setText("");
        }

        // Only "1" and "2" show a label, each with its own color. Null or any other value sets the
        // view to GONE, which also hides a label left visible by an earlier binding of this
        // recycled holder.
        if (bean.getGoodsStatus()!=null && bean.getGoodsStatus().equals("1")){
            status.setText("新增中");
            status.setTextColor(context.getResources().getColor(R.color.bill_status_color_92d300));
            status.setVisibility(View.VISIBLE);
        }
        else if (bean.getGoodsStatus()!=null && bean.getGoodsStatus().equals("2"))
        {
            status.setText("新增失败");
            status.setTextColor(context.getResources().getColor(R.color.color_red_ccfa3c55));
            status.setVisibility(View.VISIBLE);
        }
        else {
            status.setVisibility(View.GONE);
        }
    }
}
