/*
 * Swipeable row for one payee. refreshView takes a BillPayeeBean and a boolean. It shows the name,
 * the payment way and the amount after a ￥ sign, and picks a staff avatar or a fixed supplier icon
 * from the payee's addType. Passing true adds a right-side delete action. Passing false clears all
 * actions, so nothing added by an earlier bind of this holder stays on the row.
 */
package com.sylarel.enplus.ui.bill.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepViewHolder;

/**
 * 付款信息holder
 */

public class BillPayeeViewHolder extends SweepViewHolder {

    private ImageView logoImg;
    private TextView nameTxt;
    private TextView typeTxt;
    private TextView priceTxt;

    @Override
    protected void inflateView() {
        nameTxt = view.findViewById(R.id.bill_payee_name_txt);
        typeTxt = view.findViewById(R.id.bill_payee_type_txt);
        priceTxt = view.findViewById(R.id.bill_payee_price_txt);
        logoImg = view.findViewById(R.id.item_head_img);
    }

    @Override
    protected int getResId() {
        return R.layout.item_bill_payee;
    }

    @Override
    public void refreshView(Object... obj) {
        // obj[1] is read as a boolean whenever the array is non-empty, so callers pass both items.
        if(obj.length > 0){
            BillPayeeBean payeeBean = (BillPayeeBean) obj[0];
            boolean delete = (boolean) obj[1];
            nameTxt.setText(payeeBean.getName());
            typeTxt.setText(payeeBean.getWay());
            priceTxt.setText("￥ "+ DecimalUtils.formatMoneyString(payeeBean.getMoney()));

            // "staff", "002", empty or null all count as staff payees and load the user logo with
            // the default person icon as the fallback. Any other addType shows the supplier icon.
            if("staff".equals(payeeBean.getAddType()) || "002".equals(payeeBean.getAddType()) || TextUtils.isEmpty(payeeBean.getAddType())){
                // 员工收款人
                ImageLoader.loadImageWithResourceFallback(context,payeeBean.getUserLogo(),R.mipmap.a00_03_ger,payeeBean.getName(),logoImg);
            }else{
                // 供应商
                logoImg.setImageResource(R.mipmap.icon_payee_supplier);
            }
            //侧滑删除项
            if(delete){
                BillPayeeAction action = new BillPayeeAction();
                action.setAction(BillPayeeAction.DELETE);
                this.sweepView.addRightAction(action);
                this.sweepView.setSideAccuracy(0);
            }else{
                this.sweepView.clearAction();
            }
        }
    }
}
