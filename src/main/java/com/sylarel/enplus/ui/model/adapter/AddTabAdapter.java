/*
 * Lists map rows, one row per map, in a BaseAdapter-backed list. Each row shows its text in a
 * FoldTextView and, when enabled at construction, a selection icon chosen from the map's "isSel"
 * entry. getView reuses recycled rows through a holder stored in the view's tag, then sets the
 * icon and text from that row's map.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.StrUtils;
import com.sylarel.enplus.ui.common.customview.FoldTextView;

import java.util.List;
import java.util.Map;

public class AddTabAdapter extends BaseAdapter {


    /**
     * Rows as string maps; the keys read are "isSel", "dataName" and "name". The caller's list is
     * kept by reference, not copied, so the adapter sees the caller's later changes to it.
     */
    private List<Map<String, String>> items;

    private LayoutInflater inflater;

    /**
     * Fixed at construction; when false, the icon is hidden on every row.
     */
    private boolean showSelect;


    public AddTabAdapter(Context context, List<Map<String, String>> items, boolean showSelect) {
        this.context = context;
        this.items = items;
        this.showSelect = showSelect;
        inflater = LayoutInflater.from(this.context);
    }

    private Context context;

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (items == null || items.size() <= 0) return 0;
        return items.size();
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
        View view = convertView;
        AddTabViewHolder holder;
        if (view == null) {
            holder = new AddTabViewHolder();
            view = inflater.inflate(R.layout.item_add_tab_layout, null);
            holder.contentText = view.findViewById(R.id.add_tab_item_content_tv);
            holder.selectIcon = view.findViewById(R.id.add_tab_item_mselect_iv);
            // The holder is stored on the view so that a recycled convertView skips the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (AddTabViewHolder) view.getTag();
        }
        Map<String, String> map = items.get(position);
        if (showSelect) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            String sel = StrUtils.toSafeString(map.get("isSel"));
            // Only the exact string "false" gets the first icon; any other value gets the second.
            if ("false".equals(sel)) {
                holder.selectIcon.setImageResource(R.mipmap.a00_04_duox1);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.a00_04_duox2);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        holder.contentText.setOriginalText(getDisplayText(map));
        return view;
    }

    /**
     * A "dataName" key wins over "name" even when its value is null; with neither key the text is
     * empty.
     */
    private String getDisplayText(Map<String, String> map){
        if(map.containsKey("dataName")){
            return StrUtils.toSafeString(map.get("dataName"));
        }else if(map.containsKey("name")){
            return StrUtils.toSafeString(map.get("name"));
        }
        return "";
    }

    class AddTabViewHolder {
        private ImageView selectIcon;
        private FoldTextView contentText;
    }

}
