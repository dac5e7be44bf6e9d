/*
 * List adapter for a single-choice department list. Each row shows the name, a marker icon when
 * the default flag is "000", and a divider on every row but the last. Holders cached in each row's
 * tag let recycled rows skip view lookups.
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
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.main.bean.DepartmentBean;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DepartmentBean> departments;

    public DepartmentAdapter(Context context, List<DepartmentBean> departments) {
        inflater = LayoutInflater.from(context);
        this.departments = departments;
    }

    @Override
    public int getCount() {
        return departments == null ? 0 : departments.size();
    }

    public DepartmentBean getDepartment(int position) {
        return departments.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getDepartment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder holder;
        if (convertView == null) {
            holder = new DepartmentViewHolder();
            convertView = inflater.inflate(R.layout.item_select_single_list, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.select_single_listitem_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.select_single_listitem_txt);
            holder.lineView = convertView.findViewById(R.id.select_single_listitem_line);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }
        // StrUtils.toText is applied to both the name and the default flag before they are used.
        holder.nameView.setText(StrUtils.toText(getDepartment(position).getName()));
        // Both branches set visibility because a recycled row may keep the previous row's state.
        // INVISIBLE, unlike GONE, still reserves the icon's space.
        if("000".equals(StrUtils.toText(getDepartment(position).getDefaultDept()))){
            holder.iconView.setVisibility(View.VISIBLE);
        }else{
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        // The last position hides its divider: with three rows, only position 2 hides it.
        if(position == getCount()-1){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class DepartmentViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View lineView;
    }
}
