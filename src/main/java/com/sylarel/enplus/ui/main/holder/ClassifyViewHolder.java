/*
 * Binds one classification cell: the icon name of the bean is resolved to a drawable through
 * ResourceUtils, and its name is shown; no click handler is set here.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.model.bean.ModelBaseClassifyBean;

/**
 * 业务建模分类格子：分类（或模板）的图标和名称；点击由适配器处理。
 */
public class ClassifyViewHolder extends RecyclerView.ViewHolder {

    private ImageView logoIv;
    private TextView nameTv;

    public ClassifyViewHolder(View itemView) {
        super(itemView);
        logoIv = (ImageView) itemView.findViewById(R.id.main_bill_logo_iv);
        nameTv = (TextView) itemView.findViewById(R.id.main_bill_name_tv);
    }

    public void bindData(ModelBaseClassifyBean bean) {
        // A null bean leaves whatever a recycled cell showed before.
        if (bean == null) {
            return;
        }
        logoIv.setImageResource(ResourceUtils.getIconRes(itemView.getContext(), bean.getIconEditStr()));
        nameTv.setText(bean.getName());
    }
}
