/*
 * Fills a bill-type list row with the type's name and an icon whose drawable id is looked up from
 * the bean's icon string.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.BaseApplication;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.ui.bill.bean.BillTypeItemBean;

public class BillTypeHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private ImageView logoIv;
    
    public BillTypeHolder(View itemView) {
        super(itemView);
        nameText = (TextView) itemView.findViewById(R.id.main_bill_name_tv);
        logoIv = (ImageView) itemView.findViewById(R.id.main_bill_logo_iv);
    }
    
    public void bind(BillTypeItemBean bean){
        // The lookup uses the application context, so binding needs no activity; the returned
        // value is used as a drawable resource id.
        logoIv.setImageResource(ResourceUtils.getIconResId(BaseApplication.getContext(), bean.getIconEditStr()));
        nameText.setText(bean.getName());
    }
    
    
}
