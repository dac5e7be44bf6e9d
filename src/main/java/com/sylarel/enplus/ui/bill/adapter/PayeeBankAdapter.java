/*
 * Lists a payee's bank cards in a ListView. Each row shows the account masked by
 * StrUtils.maskAccountNo, the bank address, and an icon resolved from the card's icon string. The
 * card whose raw account equals the account given at construction is marked. That account never
 * changes for the adapter's lifetime, since nothing reassigns selectedAccount after the
 * constructor.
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
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.PayeeBankBean;

import java.util.List;

/**
 * 收款银行卡列表适配器
 */

public class PayeeBankAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<PayeeBankBean> payeeBanks;
    /**
     * Compared with the raw account number, not the masked text. Null means no row is marked.
     */
    private String selectedAccount;

    public PayeeBankAdapter(Context context, List<PayeeBankBean> payeeBanks, String selectedAccount){
        inflater = LayoutInflater.from(context);
        this.payeeBanks = payeeBanks;
        this.selectedAccount = selectedAccount;
        this.context = context;
    }

    @Override
    public int getCount() {
        if(payeeBanks == null){
            return 0;
        }
        return payeeBanks.size();
    }

    @Override
    public Object getItem(int i) {
        return getBank(i);
    }

    public PayeeBankBean getBank(int i){
        return payeeBanks.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PayeeBankHolder holder ;
        if(convertView == null){
            // A new row is inflated with its holder; a recycled row reuses the holder from its
            // tag.
            holder = new PayeeBankHolder();
            convertView = inflater.inflate(R.layout.item_payee_bank,null);
            holder.accountTxt = convertView.findViewById(R.id.payee_bank_item_account_txt);
            holder.addrTxt = convertView.findViewById(R.id.payee_bank_item_addr_txt);
            holder.selectImg = convertView.findViewById(R.id.payee_bank_item_select_img);
            holder.bankHeadImg = convertView.findViewById(R.id.item_bank_card_head);
            convertView.setTag(holder);
        }else{
            holder = (PayeeBankHolder) convertView.getTag();
        }
        PayeeBankBean bean = getBank(position);
        holder.accountTxt.setText(StrUtils.maskAccountNo(bean.getBankAccountNo()));
        holder.addrTxt.setText(bean.getBankAddr());
        // Set on every bind, visible or gone, so a recycled row never keeps a previous card's
        // mark.
        holder.selectImg.setVisibility( isSelected(bean.getBankAccountNo()) ? View.VISIBLE : View.GONE );
        // The stored context is used only for this icon lookup.
        holder.bankHeadImg.setImageResource(ResourceUtils.getIconResource(context,bean.getIconStr()));
        return convertView;
    }

    /**
     * Exact equals match, so if two cards share the selected account, both rows are marked.
     */
    private boolean isSelected(String account){
        if(selectedAccount != null && selectedAccount.equals(account)){
            return true;
        }
        return false;
    }


    class PayeeBankHolder{
        private TextView accountTxt;
        private TextView addrTxt;
        private ImageView selectImg;
        private ImageView bankHeadImg;
    }
}
