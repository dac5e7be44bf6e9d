/*
 * Adapts a list of year groups for an ExpandableListView. Each group is a SalaryYearBean shown by
 * its payYear, with an arrow icon that follows the expanded state. Each child is a SalaryItemBean
 * taken from that year's monthList and shown by getmName. Both row kinds reuse recycled views
 * through holders stored in the view tags.
 */
package com.sylarel.enplus.ui.salary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.salary.bean.SalaryItemBean;
import com.sylarel.enplus.ui.salary.bean.SalaryYearBean;

import java.util.List;

public class SalaryClassifyAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * May be null; the counts then report 0.
     */
    private List<SalaryYearBean> yearList;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition,childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public SalaryClassifyAdapter(Context context, List<SalaryYearBean> yearList) {
        inflater = LayoutInflater.from(context);
        this.yearList = yearList;
    }

    @Override
    public int getGroupCount() {
        return yearList == null ? 0 : yearList.size();
    }

    /**
     * The child count comes from getDirectorCount, not from the size of monthList. getChildItem
     * returns null for any position past the end of monthList.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (yearList == null){
            return 0;
        }
        if (yearList.size() == 0){
            return 0;
        }
        if (yearList.get(groupPosition) == null){
            return 0;
        }
        return yearList.get(groupPosition).getDirectorCount();
    }

    /**
     * No null or range check is made here, unlike getChildItem.
     */
    public SalaryYearBean getGroupItem(int groupPosition){
        return yearList.get(groupPosition);
    }

    /**
     * Returns null for a null year list, a null group, a null monthList, or an index out of range.
     * For example, with 3 months, childPosition 3 gives null.
     */
    public SalaryItemBean getChildItem(int groupPosition,int childPosition){
        if (yearList == null){
            return null;
        }
        if (yearList.get(groupPosition) == null){
            return null;
        }

        List<SalaryItemBean> monthList = yearList.get(groupPosition).getMonthList();
        if (monthList == null){
            return null;
        }
        if (monthList.size() <= childPosition){
            return null;
        }
        return monthList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new view is inflated only when none is recycled, and its holder is saved in the tag so
        // a later reuse skips findViewById.
        if(convertView == null){
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_salary_classify_parent,null);

            holder.tagIcon = convertView.findViewById(R.id.salary_classify_parent_tag_iv);
            holder.nameText = convertView.findViewById(R.id.salary_classify_parent_name_tv);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.nameText.setText(getGroupItem(groupPosition).getPayYear());
        // The icon switches between the two mipmaps each time the group expands or collapses.
        if (isExpanded) {
            holder.tagIcon.setBackgroundResource(R.mipmap.a00_04_xs);
        }else {
            holder.tagIcon.setBackgroundResource(R.mipmap.a00_04_xx);
        }
        return convertView;
    }

    class GroupViewHolder{
        private TextView nameText;
        private ImageView tagIcon;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if(convertView == null){
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_salary_classify_child,null);

            holder.nameText = convertView.findViewById(R.id.salary_classify_child_name_tv);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Any null that getChildItem returns reaches the next line unchecked.
        SalaryItemBean itemBean = getChildItem(groupPosition,childPosition);
        holder.nameText.setText(itemBean.getmName());
        return convertView;
    }

    class ChildViewHolder{
        private TextView nameText;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's listener.
        return true;
    }
}
