/*
 * Lists the rows of a data set as cards, each holding one label/value line per column definition.
 * A line takes its label from the column map's "name" and its value from the row, looked up by the
 * column's "id". The row whose id equals the id passed to the constructor gets a different
 * background. A null data set leaves both lists null, and the list is then empty.
 */
package com.sylarel.enplus.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.bill.bean.ApplyDsBean;
import com.sylarel.enplus.ui.bill.bean.ApplyDsListBean;

import java.util.List;
import java.util.Map;

/**
 * 业务申请信息适配器
 */

public class ApplyDsAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Column definitions shared by all rows; each map is read by its "name" and "id" keys.
     */
    private List<Map<String, String>> cols;

    private List<ApplyDsListBean> rows;

    /**
     * Id of the highlighted row; null highlights none.
     */
    private String id;

    private Context context;

    public ApplyDsAdapter(Context context, ApplyDsBean applyDs, String id) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.id = id;
        if(applyDs != null) {
            this.cols = applyDs.getCols();
            this.rows = applyDs.getRows();
        }
    }

    @Override
    public int getCount() {
        if(rows == null) {
            return 0;
        }
        return rows.size();
    }

    public ApplyDsListBean getRow(int index) {
        return rows.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getRow(index);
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
            view = inflater.inflate(R.layout.item_bill_apply_ds, null);
            holder.rowLayout = view.findViewById(R.id.apply_ds_item_content_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ApplyDsListBean ds = getRow(index);
        // A recycled card still holds the lines of the row it showed before, so it is cleared
        // first; without this, lines would pile up on every scroll.
        holder.rowLayout.removeAllViews();
        if(cols != null && cols.size() > 0) {
            for(Map<String, String> colMap : cols) {
                // A fresh line view is inflated for each column on every bind, so a card with
                // three columns costs three inflations each time it is shown.
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_apply_ds_item, null);
                TextView keyTxt = (TextView) layout.findViewById(R.id.apply_ds_item_key_txt),
                         valueTxt = (TextView) layout.findViewById(R.id.apply_ds_item_value_txt);
                keyTxt.setText(StrUtils.objectToString((Object) colMap.get("name")));
                valueTxt.setText(ds.getValueByKey(StrUtils.objectToString((Object) colMap.get("id"))));
                holder.rowLayout.addView(layout);
            }
        }
        // Both backgrounds are set explicitly on every bind, so a recycled card never keeps the
        // highlight of an earlier row.
        holder.rowLayout.setBackgroundResource(isSelected(ds) ? R.drawable.skin_shape_a6_5_bg : R.drawable.skin_shape_c21_5_bg);
        return view;
    }

    class ViewHolder {

        private LinearLayout rowLayout;

    }

    private boolean isSelected(ApplyDsListBean ds) {
        return id != null && ds != null && id.equals(ds.getId());
    }

}
