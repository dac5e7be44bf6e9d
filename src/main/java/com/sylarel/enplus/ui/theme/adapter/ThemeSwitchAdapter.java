/*
 * An expandable list adapter over ThemeSwitchData groups, each holding a list of
 * SwitchChildrenData children. The selection is kept as two indices, selectedGroup and
 * selectedChild, and each setter redraws the list. A group row with children shows an expand or
 * collapse icon; a childless group shows a selection mark only when it is the selected group. A
 * child row shows the mark only when both indices match its position.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.bean.SwitchChildrenData;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;

import java.util.ArrayList;
import java.util.List;

public class ThemeSwitchAdapter extends BaseExpandableListAdapter {

    private List<ThemeSwitchData> groups = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is marked until a setter is called.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;

    public ThemeSwitchAdapter(Context context, List<ThemeSwitchData> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The two indices are set independently; moving the selection to a child of another group
     * needs both setters, or the old child index gets marked in the new group.
     */
    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
        notifyDataSetChanged();
    }

    public void setSelectedChild(int selectedChild) {
        this.selectedChild = selectedChild;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws; the selection indices are kept as they are.
     */
    public void setGroups(ArrayList<ThemeSwitchData> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group with a null child list counts as having no children.
        return groups.get(groupPosition).getList() != null ? groups.get(groupPosition).getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null check here; a group with a null list reports zero children, so this is only
        // asked for groups that have them.
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_group_content, parent, false);
            groupViewHolder.titleText = convertView.findViewById(R.id.alarm_clock_father_tv);
            groupViewHolder.stateIcon = convertView.findViewById(R.id.group_state);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Groups with children use the icon for their expand state; the selection mark is reserved
        // for childless groups.
        if (groups.get(groupPosition).getList() != null && groups.get(groupPosition).getList().size() > 0) {
            groupViewHolder.stateIcon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                groupViewHolder.stateIcon.setImageResource(R.mipmap.a00_04_xx);
            } else {
                groupViewHolder.stateIcon.setImageResource(R.mipmap.a00_04_xs);
            }
        } else if (groupPosition == selectedGroup){
            groupViewHolder.stateIcon.setVisibility(View.VISIBLE);
            groupViewHolder.stateIcon.setImageResource(R.mipmap.a00_04_danx);
        }else {
            groupViewHolder.stateIcon.setVisibility(View.GONE);
        }
        groupViewHolder.titleText.setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_child_content, parent, false);
            childViewHolder.contentText = convertView.findViewById(R.id.tv_content);
            childViewHolder.stateIcon = convertView.findViewById(R.id.group_state);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Both the group and child index are compared, so the mark appears only on the selected
        // child of selectedGroup.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            childViewHolder.stateIcon.setVisibility(View.VISIBLE);
            childViewHolder.stateIcon.setImageResource(R.mipmap.a00_04_danx);
        } else {
            childViewHolder.stateIcon.setVisibility(View.GONE);
        }
        // Child list elements are cast to SwitchChildrenData, so the lists must hold only that
        // type.
        childViewHolder.contentText.setText(((SwitchChildrenData) groups.get(groupPosition).getList().get(childPosition)).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView titleText;
        ImageView stateIcon;
    }

    private class ChildViewHolder {
        TextView contentText;
        ImageView stateIcon;
    }
}
