/*
 * Shows budget rows in a list, each row a string map read by the keys "name" and "price" into a
 * name text and a price text. The adapter keeps the caller's list itself, not a copy, so edits to
 * that list appear only after the owner refreshes the view.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;

import java.util.List;
import java.util.Map;

public class BudgetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String, String>> items;

    public BudgetAdapter(Context context, List<Map<String, String>> budgets){
        this.inflater = LayoutInflater.from(context);
        this.items	= budgets;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row then.
        if ( items != null ) {
            if ( items.size() <= 0 ) {
                return 0;
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No item or id is offered here, so code that needs a row's data must read the list it
        // passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BudgetItemViewHolder holder = null;

        if ( convertView == null ) {
            holder	= new BudgetItemViewHolder();
            convertView	= inflater.inflate( R.layout.activity_budget_item_layout, null );
            convertView.setTag( holder );
        } else {
            holder	= (BudgetItemViewHolder) convertView.getTag();
        }

        // The views are looked up again on every bind, even when the holder came from a recycled
        // row.
        holder.nameTxt	= convertView.findViewById( R.id.activity_budget_item_name_txt );
        holder.priceTxt = convertView.findViewById( R.id.activity_budget_item_price_txt );

        Map<String, String> budget   = items.get( position );
        // A map without the key yields null, and that null is what nullToEmpty receives before the
        // text is set.
        String              name    = budget.get("name");
        String              price   = budget.get("price");

        holder.nameTxt.setText( StrUtils.nullToEmpty( (Object) name ) );
        holder.priceTxt.setText( StrUtils.nullToEmpty( (Object) price ) );

        return convertView;
    }


    class BudgetItemViewHolder {
        private TextView nameTxt;
        private TextView priceTxt;
    }
}
