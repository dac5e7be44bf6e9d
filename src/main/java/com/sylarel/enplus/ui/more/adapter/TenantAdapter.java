/*
 * List adapter for a single-choice tenant list. Each row shows the tenant name, a marker icon when
 * the default flag equals "000", and a divider that is hidden on the last row. A holder stored in
 * each row's tag lets recycled rows skip the view lookups.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.main.bean.TenantBean;

import java.util.List;

public class TenantAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TenantBean> tenants;

    public TenantAdapter(Context context, List<TenantBean> tenants) {
        inflater = LayoutInflater.from(context);
        this.tenants = tenants;
    }

    @Override
    public int getCount() {
        return tenants == null ? 0 : tenants.size();
    }

    public TenantBean getTenant(int position) {
        return tenants.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTenant(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TenantViewHolder holder;
        if (convertView == null) {
            holder = new TenantViewHolder();
            convertView = inflater.inflate(R.layout.item_select_single_list, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.select_single_listitem_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.select_single_listitem_txt);
            holder.lineView = convertView.findViewById(R.id.select_single_listitem_line);
            convertView.setTag(holder);
        } else {
            holder = (TenantViewHolder) convertView.getTag();
        }
        TenantBean bean = getTenant(position);
        holder.nameView.setText(bean.getName());
        // "000" is the receiver of equals, so a null flag just hides the icon. Both branches set
        // visibility because recycled rows keep their earlier state.
        if("000".equals(bean.getIsDefault())){
            holder.iconView.setVisibility(View.VISIBLE);
        }else{
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        // getCount()-1 is the last row, which drops its divider. Every other row shows it again,
        // in case the view was reused from the last position.
        if(position == getCount()-1){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class TenantViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View lineView;
    }
}
