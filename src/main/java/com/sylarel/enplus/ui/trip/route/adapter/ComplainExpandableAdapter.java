/*
 * Drives a two-level complaint option list: groups are ComplainOptionBean entries, and children
 * come from each group's sub list, cast to ComplainSubOptionBean. At most one child is marked at a
 * time, held as a group and child index pair that setSelected writes and getChildView reads. Group
 * rows show an expand indicator, and child rows show a selected or unselected mark.
 */
package com.sylarel.enplus.ui.trip.route.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.trip.route.bean.ComplainOptionBean;
import com.sylarel.enplus.ui.trip.route.bean.ComplainSubOptionBean;

import java.util.List;

/***
 *  投诉选项
 */
public class ComplainExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<ComplainOptionBean> options;
    /**
     * -1 in either field means nothing is selected, since no real position is negative.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public ComplainExpandableAdapter(Context context, List<ComplainOptionBean> options){
        this.inflater = LayoutInflater.from(context);
        this.options = options;
    }

    @Override
    public int getGroupCount() {
        if ( options == null ){
            return 0;
        }
        return options.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list returns 0 without indexing; otherwise groupPosition must be a valid group,
        // and the count comes from the bean's getSubSize.
        if ( options != null ) {
            if ( options.size() == 0 ) {
                return 0;
            }
            return options.get(groupPosition).getSubSize();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getOption(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSubOption(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, for example child 0 of every group has id 0, which
        // matches hasStableIds returning false.
        return childPosition;
    }

    public ComplainOptionBean getOption(int groupPosition){
        return options.get(groupPosition);
    }

    public ComplainSubOptionBean getSubOption(int groupPosition, int childPosition){
        // The element from getSubList is cast, so each sub list must hold ComplainSubOptionBean
        // objects or a ClassCastException follows.
        return (ComplainSubOptionBean) options.get(groupPosition).getSubList().get(childPosition);
    }

    /**
     * Replaces any earlier pick and redraws the list, so the old child loses its mark. For example
     * setSelected(1, 2) marks only the third child of the second group, and setSelected(-1, -1)
     * clears the mark.
     */
    public void setSelected(int groupPosition, int childPosition){
        this.selectedGroup = groupPosition;
        this.selectedChild = childPosition;
        this.notifyDataSetChanged();
    }

    public int getSelectedGroup(){
        return selectedGroup;
    }
    public int getSelectedChild(){
        return selectedChild;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView report child clicks to its listener.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if ( convertView == null ) {
            holder = new GroupViewHolder();
            convertView	= inflater.inflate(R.layout.item_complain_option_group, null);
            holder.tagImg = convertView.findViewById(R.id.complain_option_group_tag_img);
            holder.contentTxt = convertView.findViewById(R.id.complain_option_group_content_txt);
            holder.topTxt = convertView.findViewById(R.id.complain_option_group_top_txt);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ComplainOptionBean group = getOption(groupPosition);
        holder.contentTxt.setText(group.getText());
        // Both branches set the icon, so a recycled header never keeps another group's state.
        if ( isExpanded ) {
            holder.tagImg.setBackgroundResource(R.mipmap.a00_04_xx);
        } else {
            holder.tagImg.setBackgroundResource(R.mipmap.a00_04_xs);
        }
        // Only the first group hides topTxt; every later group shows it.
        if (groupPosition == 0) {
            holder.topTxt.setVisibility(View.GONE);
        } else {
            holder.topTxt.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if ( convertView == null ) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_complain_option_child, null);
            holder.selectIv = convertView.findViewById(R.id.complain_option_child_select_iv);
            holder.contentTxt = convertView.findViewById(R.id.complain_option_child_content_txt);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ComplainSubOptionBean child = getSubOption(groupPosition, childPosition);
        holder.contentTxt.setText(child.getText());
        // Both indices must match, so the same child position in another group stays unmarked.
        if ( selectedGroup == groupPosition && selectedChild == childPosition ) {
            holder.selectIv.setImageResource(R.mipmap.a00_04_duox2);
        }else {
            holder.selectIv.setImageResource(R.mipmap.a00_04_duox1);
        }
        return convertView;
    }

    class GroupViewHolder {
        private ImageView tagImg;
        private TextView contentTxt;
        private TextView topTxt;
    }

    class ChildViewHolder {
        private ImageView selectIv;
        private TextView contentTxt;
    }
}
