/*
 * Binds one pending-bill row. The first two field maps of the bill become "name :   value" lines,
 * and the second text is hidden when there is only one field. A tag on the row marks whether a
 * divider is drawn under it.
 */
package com.sylarel.enplus.ui.main.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.BillOverBean;

import java.util.List;
import java.util.Map;

/**
 * 待完结申请单：前两项字段（"字段名 :   值"）；最后一行不画分割线。
 */
public class BillOverViewHolder extends RecyclerView.ViewHolder {

    private TextView value1Tv;
    private TextView value2Tv;

    public BillOverViewHolder(View itemView) {
        super(itemView);
        value1Tv = (TextView) itemView.findViewById(R.id.main_bill_over_value_tv1);
        value2Tv = (TextView) itemView.findViewById(R.id.main_bill_over_value_tv2);
    }

    public void bindData(BillOverBean bean, boolean last) {
        // Set before the null check, so even an empty bind updates the tag; the last row gets an
        // empty tag and every other row gets "rv_decoration".
        itemView.setTag(R.id.rv_decoration, last ? "" : "rv_decoration");
        if (bean == null) {
            return;
        }
        List<Map<String, String>> values = bean.getValList();
        // A missing or empty list puts the error text in the first line and hides the second.
        if (values == null || values.isEmpty()) {
            value1Tv.setText("数据异常");
            value2Tv.setVisibility(View.GONE);
            return;
        }
        value1Tv.setText(line(values.get(0)));
        if (values.size() > 1) {
            value2Tv.setVisibility(View.VISIBLE);
            value2Tv.setText(line(values.get(1)));
        } else {
            value2Tv.setVisibility(View.GONE);
        }
    }

    private static String line(Map<String, String> map) {
        // Example: {fieldName=金额, value=100} gives "金额 :   100"; both map values go through
        // StrUtils.toStr.
        return StrUtils.toStr(map.get("fieldName")) + " :   " + StrUtils.toStr(map.get("value"));
    }
}
