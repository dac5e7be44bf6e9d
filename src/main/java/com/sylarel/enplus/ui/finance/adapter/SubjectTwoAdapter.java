/*
 * Renders map rows as "code-name" entries. A row shows a tag icon when its assitAcc value is
 * non-empty, and a selection marker when its id equals the selected id. The caller swaps data with
 * setItems and the selection with setSelectedId. Neither call redraws by itself, so
 * notifyDataSetChanged has to follow. The selection is matched by id string, not by position, so
 * it stays on the same record after a reload that reorders the rows.
 */
package com.sylarel.enplus.ui.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubjectTwoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Map<String,Object>> items;
    /**
     * Null or empty means no row shows the selection marker.
     */
    private String selectedId;

    public SubjectTwoAdapter(Context context,List<Map<String,Object>> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setSelectedId(String id){
        this.selectedId = id;
    }

    /**
     * Refills the list object already held instead of replacing it, so the list passed to the
     * constructor is cleared and refilled as well. A null list is first replaced by a new
     * ArrayList. Null or empty maps leave the adapter empty.
     */
    public void setItems(List<Map<String, Object>> maps) {
        if(items != null && items.size() > 0){
            items.clear();
        }
        if(items == null){
            items = new ArrayList<>();
        }
        if(maps != null && !maps.isEmpty()){
            items.addAll(maps);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.subject_two_item_layout,null);
            holder.nameText = convertView.findViewById(R.id.subject_two_item_name);
            holder.tagIcon = convertView.findViewById(R.id.subject_two_item_tag);
            holder.selectLayout = convertView.findViewById(R.id.subject_two_item_select_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String,Object> map= items.get(position);

        String code = StrUtils.toText(map.get("code"));
        String name = StrUtils.toText(map.get("name"));
        String assitAcc = StrUtils.toText(map.get("assitAcc"));//是否辅助核算
        String id = StrUtils.toText(map.get("id"));

        // For example, code "1001" and name "Cash" display as "1001-Cash".
        holder.nameText.setText(code+"-"+name);

        // Only presence matters: any non-empty assitAcc shows the icon.
        if(assitAcc == null || "".equals(assitAcc)){
            holder.tagIcon.setVisibility(View.GONE);
        }else{
            holder.tagIcon.setVisibility(View.VISIBLE);
        }
        // Both visibility branches are set on every bind because rows are recycled and may still
        // show the marker from another id.
        if(!TextUtils.isEmpty(selectedId) && selectedId.equals(id)){
            holder.selectLayout.setVisibility(View.VISIBLE);
        }else{
            holder.selectLayout.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder{

        private TextView nameText;
        private ImageView tagIcon;
        private LinearLayout selectLayout;
    }
}
