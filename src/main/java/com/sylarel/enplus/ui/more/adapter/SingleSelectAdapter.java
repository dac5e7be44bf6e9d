/*
 * Shows organisations as a single-choice list and marks the default one with an icon. getView
 * inflates or reuses a row, caches its three views in a SingleSelectViewHolder tag, and rebinds
 * the name, mark and divider on every call.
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
import com.sylarel.enplus.ui.main.bean.OrgBean;

import java.util.List;

/**
 * Keeps the OrgBean list by reference, so changes to it appear after notifyDataSetChanged.
 */
public class SingleSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OrgBean> items;

    public SingleSelectAdapter(Context context, List<OrgBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public OrgBean getOrg(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getOrg(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleSelectViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new SingleSelectViewHolder();
            convertView = inflater.inflate(R.layout.item_select_single_list, null);
            mHolder.iconView = (ImageView)convertView.findViewById(R.id.select_single_listitem_img);
            mHolder.nameView = (TextView)convertView.findViewById(R.id.select_single_listitem_txt);
            mHolder.lineView = convertView.findViewById(R.id.select_single_listitem_line);
            convertView.setTag(mHolder);
        }else{
            mHolder = (SingleSelectViewHolder)convertView.getTag();
        }
        mHolder.nameView.setText(StrUtils.nullToEmpty(getOrg(position).getName()));
        // The mark appears only when the default flag equals "000"; any other value hides it.
        if("000".equals(StrUtils.nullToEmpty(getOrg(position).getIsDefault()))){
            mHolder.iconView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            mHolder.iconView.setVisibility(View.INVISIBLE);
        }
        // With 4 organisations, only position 3 hides the divider.
        if(position == getCount() - 1){
            //最后一行不显示横线
            mHolder.lineView.setVisibility(View.GONE);
        }else{
            mHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

     class SingleSelectViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View lineView;
    }
}
