/*
 * Backs a ListView of general ledger months, turning each GeneralLedgerDataBean into one row. The
 * row shows the period name and, from the data bean's total bean, the balance, borrow and loan
 * amounts formatted by DecimalUtils.formatMoneyString, plus a direction icon. Rows are recycled
 * through a GeneralLedgerHolder stored as the view's tag, so each call resets every field it
 * shows. getCount reports zero for a null list.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.DecimalUtils;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.finance.bean.GeneralLedgerAccBean;
import com.sylarel.enplus.ui.finance.bean.GeneralLedgerDataBean;

import java.util.List;

public class GeneralLedgerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GeneralLedgerDataBean> data;

    public GeneralLedgerAdapter(Context context , List<GeneralLedgerDataBean> data){
        inflater = LayoutInflater.from(context);
        this.data = data;
    }
    @Override
    public int getCount() {
        if(data == null){
            return 0;
        }

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView gets a fresh layout and holder; otherwise the holder is read back
        // from the tag. Either way, all five views are resolved before binding.
        GeneralLedgerHolder generalLedgerHolder = null;
        if(convertView == null){
            generalLedgerHolder = new GeneralLedgerHolder();
            convertView = inflater.inflate(R.layout.general_ledger_list_item_layout, null);
            generalLedgerHolder.monthText = convertView.findViewById(R.id.general_ledger_month_tv);
            generalLedgerHolder.moneyText = convertView.findViewById(R.id.general_ledger_money_tv);
            generalLedgerHolder.borrowText = convertView.findViewById(R.id.general_ledger_borrow_money_tv);
            generalLedgerHolder.loanText = convertView.findViewById(R.id.general_ledger_loan_money_tv);
            generalLedgerHolder.moneyIcon = convertView.findViewById(R.id.general_ledger_money_iv);
            convertView.setTag(generalLedgerHolder);
        }else {
            generalLedgerHolder = (GeneralLedgerHolder) convertView.getTag();
        }
        GeneralLedgerDataBean generalLedgerDataBean = data.get(position);
        GeneralLedgerAccBean generalLedgerAccBean = generalLedgerDataBean.getTotalBean();
        // With no total bean the row shows only the month, with amounts and icon cleared.
        if(generalLedgerAccBean == null){
            generalLedgerHolder.monthText.setText(generalLedgerDataBean.getAccountingPeriodNameStr());
            generalLedgerHolder.moneyText.setText("");
            generalLedgerHolder.borrowText.setText("");
            generalLedgerHolder.loanText.setText("");
            generalLedgerHolder.moneyIcon.setImageDrawable(null);
            return convertView;
        }
        generalLedgerHolder.monthText.setText(generalLedgerDataBean.getAccountingPeriodNameStr());
        // Balance, borrow and loan come only from the total bean; the data bean itself supplies
        // just the month text.
        generalLedgerHolder.moneyText.setText(DecimalUtils.formatMoneyString(generalLedgerAccBean.getBalance()));
        generalLedgerHolder.borrowText.setText(DecimalUtils.formatMoneyString(generalLedgerAccBean.getBor()));
        generalLedgerHolder.loanText.setText(DecimalUtils.formatMoneyString(generalLedgerAccBean.getLoan()));
        // The direction is compared as a string: "借" selects the jiek icon, "贷" the daik icon, and
        // any other value the pp icon.
        String direction = StrUtils.toSafeString((Object) generalLedgerAccBean.getDirection());
        if("借".equals(direction)){
            generalLedgerHolder.moneyIcon.setImageResource(R.mipmap.a02_02_01_jiek);
        }else if("贷".equals(direction)){
            generalLedgerHolder.moneyIcon.setImageResource(R.mipmap.a02_02_01_daik);
        }else {
            generalLedgerHolder.moneyIcon.setImageResource(R.mipmap.a02_02_01_pp);
        }

        return convertView;
    }

    /**
     * Holds the five looked-up views so a recycled row skips findViewById.
     */
    class GeneralLedgerHolder{
        private TextView monthText;
        private TextView moneyText;
        private TextView borrowText;
        private TextView loanText;
        private ImageView moneyIcon;
    }
}
