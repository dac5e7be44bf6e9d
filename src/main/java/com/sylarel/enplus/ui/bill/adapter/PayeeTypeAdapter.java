/*
 * Lists payee types and shows a check mark on each type that matches the given payee. When the
 * payee's online-pay code is "004", a type matches if its id equals the payee's pay id. Otherwise
 * a type matches if its type equals that code.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.bill.bean.BillPayeeBean;
import com.sylarel.enplus.ui.bill.bean.PayeeTypeBean;

import java.util.List;

/**
 * 收款类型适配器
 */

public class PayeeTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<PayeeTypeBean> payeeTypes;

    /**
     * Must not be null, and neither may its isOnlinePay value, nor its pay id when that value is
     * "004", since equals is called on each of them.
     */
    private BillPayeeBean payee;

    public PayeeTypeAdapter(Context context, List<PayeeTypeBean> payeeTypes, BillPayeeBean payee) {
        this.inflater = LayoutInflater.from(context);
        this.payeeTypes = payeeTypes;
        this.payee = payee;
    }

    @Override
    public int getCount() {
        if(payeeTypes == null) {
            return 0;
        }
        return payeeTypes.size();
    }

    public PayeeTypeBean getPayeeType(int index) {
        return payeeTypes.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getPayeeType(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_payee_type, null);
            holder.nameText = view.findViewById(R.id.payee_type_item_name_txt);
            holder.checkIcon = view.findViewById(R.id.payee_type_item_select_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PayeeTypeBean payeeType = getPayeeType(index);
        holder.nameText.setText(payeeType.getName());
        // Visibility is set either way on every bind, so a recycled row never keeps an old check
        // mark. More than one type can show it if several match.
        holder.checkIcon.setVisibility(isSelected(payeeType) ? View.VISIBLE : View.GONE);
        return view;
    }

    class ViewHolder {

        private TextView nameText;

        private ImageView checkIcon;

    }

    /** 判断是否选中 */
    private boolean isSelected(PayeeTypeBean payeeType){
        if(payee.getIsOnlinePay().equals("004")){
            //004时按支付方式ID比较
            return payee.getPayId().equals(payeeType.getId());
        }else{
            //其他比较类型
            return payee.getIsOnlinePay().equals(payeeType.getType());
        }
    }
}
