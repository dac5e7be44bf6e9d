/*
 * Shows one company product or business from a Map: a text avatar from its logo and product name,
 * the name itself, and labelled type and description lines read from the hangye and yewu keys.
 */
package com.sylarel.enplus.ui.other.tianyancha.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

import java.util.Map;

/**
 * 作用：企业业务
 */
public class CompanyBusinessHolder extends SweepViewHolder {
    private ImageView logoView;
    private TextView nameView;
    private TextView typeView;
    private TextView descView;


    @Override
    protected void inflateView() {
        logoView = view.findViewById(R.id.company_business_logo_iv);
        nameView = view.findViewById(R.id.company_business_name_tv);
        typeView = view.findViewById(R.id.company_business_type_tv);
        descView = view.findViewById(R.id.company_business_desc_tv);
    }


    @Override
    public void refreshView(Object... params) {
        if (params == null || params.length <= 0) return;
        Map companyBusiness = (Map) params[0];
        String name = StrUtils.toSafeString(companyBusiness.get("product"));
        String logo = StrUtils.toSafeString(companyBusiness.get("logo"));
        // ImageLoader.loadTextAvatar receives both the logo string and the product name and
        // targets logoView.
        ImageLoader.loadTextAvatar(context, logo, name, logoView);

        nameView.setText(name);
        // The labels 类型： and 描述： are prefixed here and the values go through
        // StrUtils.toSafeString, so each label is shown even when its value text is empty.
        typeView.setText("类型：" + StrUtils.toSafeString(companyBusiness.get("hangye")));
        descView.setText("描述：" + StrUtils.toSafeString(companyBusiness.get("yewu")));
    }


    @Override
    protected int getResId() {
        return R.layout.item_tyc_company_business;
    }
}
