/*
 * Shows a list of ModelDsBean names, one row per bean, and highlights the one row whose index
 * equals the selected position set by the caller. getView reuses a recycled row through the
 * ViewHolder stored in its tag. It then sets the selected state and background before writing the
 * name, so a reused row is repainted for its new position.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.model.bean.ModelDsBean;

import java.util.List;

public class SubjectFirstAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ModelDsBean> items;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SubjectFirstAdapter(Context context,List<ModelDsBean> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Only stores the index. Nothing here triggers a redraw, so the caller has to call
     * notifyDataSetChanged for visible rows to pick up the new highlight.
     */
    public void setSelectedPosition(int pos){
        this.selectedPosition = pos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int positon) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.subject_first_item_layout,null);
            holder.nameText = convertView.findViewById(R.id.subject_first_item_txt);
            holder.layout = convertView.findViewById(R.id.subject_first_item_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the selected state and the background because a recycled row may still
        // carry the highlight from the position it showed before.
        if(selectedPosition == position){
            holder.nameText.setSelected(true);
            holder.layout.setBackgroundResource(R.color.C11);
        }else{
            holder.nameText.setSelected(false);
            holder.layout.setBackgroundResource(R.color.transparent);
        }

        ModelDsBean dsBean = items.get(position);
        String name = dsBean.getName();
        holder.nameText.setText(name);

        return convertView;
    }


    class ViewHolder{

        private TextView nameText;
        private LinearLayout layout;
    }
}
