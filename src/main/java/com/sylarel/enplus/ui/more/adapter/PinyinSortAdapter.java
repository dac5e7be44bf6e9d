/*
 * Lists CityItem entries under letter headers in a sort-key-ordered list and lets callers jump to
 * a letter. buildSectionIndex records, for each sort key, the index where a run of that key
 * begins. getSectionPosition looks up that map, and setItems rebuilds it before refreshing the
 * view. getView uses getSectionForPosition and getPositionForSection to show the header text only
 * on the first row of each leading character. Both the map and the header logic assume the items
 * are already ordered so that equal keys sit together.
 */
package com.sylarel.enplus.ui.more.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.more.view.CityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拼音排序列表适配器。
 */
public class PinyinSortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Never null after construction, because a null list is replaced with an empty one; setItems
     * does not repeat that guard.
     */
    private List<CityItem> items = null;

    private Context context;

    /**
     * Maps a sort key to the position of the first row of its run.
     */
    private HashMap<String, Integer> sectionIndex;

    public PinyinSortAdapter(Context mContext, List<CityItem> list) {
        context = mContext;
        items = list;
        if (items == null) {
            // 对应list为空，防止空指针
            items = new ArrayList<>();
        }

        // The index is built here and rebuilt by setItems whenever new items are set.
        buildSectionIndex();    // 构建分组索引
    }

    /**
     * 构建分类索引
     */
    private void buildSectionIndex() {
        String currentStr, previewStr;
        int count = items.size();
        sectionIndex = new HashMap<>();

        for (int i = 0; i < count; i++) {
            currentStr = items.get(i).getSortKey();
            // The first row has no predecessor, so it is compared with an empty string.
            previewStr = i >= 1 ? items.get(i - 1).getSortKey() : "";
            // Only the start of a run is recorded. For example, keys A, A, B give {A=0, B=2}, and
            // a key that reappears after another key is overwritten with its later start.
            if (!TextUtils.equals(currentStr, previewStr)) {
                sectionIndex.put(currentStr, i);
            }
        }
    }

    /**
     * 根据分类首字母获取其第一次出现的位置
     */
    public int getSectionPosition(String str) {
        // The lookup key is upper-cased, so keys stored from getSortKey must be upper-case to
        // match. Returns -1 when no section exists.
        if (sectionIndex.get(str.toUpperCase()) == null) {
            return (sectionIndex.get(str.toUpperCase()) == null) ? -1 : sectionIndex.get(str.toUpperCase());
        } else {
            return sectionIndex.get(str.toUpperCase());
        }
    }

    public void setItems(List<CityItem> list) {
        items = list;
        // The index is rebuilt before notifyDataSetChanged so that getView and getSectionPosition
        // read positions from the new list. A null list fails here at items.size().
        buildSectionIndex();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CityItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder holder = null;
        CityItem bean = items.get(position);
        if (convertView == null) {
            holder = new SortViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pingying_sort, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.pingying_sort_name_tv);
            holder.categoryText = (TextView) convertView.findViewById(R.id.pingying_sort_catagory_tv);
            holder.lineView = convertView.findViewById(R.id.pingying_sort_line);
            convertView.setTag(holder);
        } else {
            holder = (SortViewHolder) convertView.getTag();
        }

        // A row gets the header only when it is the first row whose key starts with the same
        // character. For keys A, A, B, row 1 has section 'A', whose first position is 0, so row 1
        // hides the header and shows the divider.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.GONE);
            holder.categoryText.setText(bean.getSortKey());
        } else {
            holder.categoryText.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // 设置名称
        holder.nameText.setText(items.get(position).getName());

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the key's first character, not an index into getSections.
        // An empty key throws here.
        return items.get(position).getSortKey().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan on every call, so each getView costs O(n). Only this side
        // upper-cases the key, so a key that starts with a lower-case character never matches its
        // own section and its row gets no header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortKey();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returns -1 when no key starts with that character.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    //============================ ViewHolder ================================
    static final class SortViewHolder {
        TextView nameText;
        TextView categoryText;
        View lineView;
    }
}
