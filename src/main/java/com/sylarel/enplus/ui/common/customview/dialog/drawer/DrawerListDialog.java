/*
 * Builds a no-title dialog in code, placed at the end edge at four fifths of the screen width and
 * full height. It holds a title and two ListViews side by side in a 2:3 width split. Both lists
 * use TextListAdapter, whose texts and selected index are set by showGroup and by the item click
 * handler before notifyDataSetChanged. setData stores the groups, the items and the earlier
 * choice, then shows the chosen group. A group tap only changes which items are shown; only an
 * item tap records the choice and calls the listener.
 */
package com.sylarel.enplus.ui.common.customview.dialog.drawer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer sliding in from the right with two lists: groups on the left, the chosen group's items
 * on the right. Tapping a group shows its items; tapping an item tells the
 * {@link SelectItemClickListener} the group and item positions.
 */
public class DrawerListDialog extends Dialog {

    private static final int SELECTED_COLOR = Color.parseColor("#FF677EA3");
    private static final int NORMAL_COLOR = Color.parseColor("#FF333333");

    private final TextView titleView;
    private final TextListAdapter groupAdapter;
    private final TextListAdapter itemAdapter;
    /**
     * Items per group, by group index; it may be shorter than the group list, in which case
     * showGroup shows an empty list.
     */
    private List<List<String>> items = new ArrayList<>();
    /** The group whose items are shown on the right. */
    private int shownGroup;
    /** The group and item chosen last (shown highlighted). */
    private int selectedGroup;
    /**
     * -1 means no item chosen yet.
     */
    private int selectedItem = -1;
    private SelectItemClickListener listener;

    public DrawerListDialog(Context context) {
        super(context);
        // Requested before setContentView, as the window needs its features before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(NORMAL_COLOR);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 48)));

        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        ListView groupList = new ListView(context);
        groupList.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        ListView itemList = new ListView(context);
        lists.addView(groupList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        lists.addView(itemList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        // Height 0 with weight 1 gives the lists all the height left under the title.
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        groupAdapter = new TextListAdapter();
        itemAdapter = new TextListAdapter();
        groupList.setAdapter(groupAdapter);
        itemList.setAdapter(itemAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showGroup(position);
            }
        });
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice moves to the shown group, so its highlight comes back when that group
                // is shown again.
                selectedGroup = shownGroup;
                selectedItem = position;
                itemAdapter.selected = position;
                itemAdapter.notifyDataSetChanged();
                if (listener != null) {
                    // Reports the shown group and the item's position within it.
                    listener.onSelectItemClickListener(shownGroup, position);
                }
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // END places the drawer on the right in left-to-right layouts.
            window.setGravity(Gravity.END);
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * @param groups        group names (left list)
     * @param selectedGroup the group chosen so far
     * @param items         the items of each group, in group order (right list)
     * @param selectedItem  the item chosen so far in that group
     */
    public void setData(List<String> groups, int selectedGroup, List<List<String>> items, int selectedItem) {
        // Null lists become empty ones, so showGroup and the adapters need no null checks on them.
        this.items = items == null ? new ArrayList<List<String>>() : items;
        this.selectedGroup = selectedGroup;
        this.selectedItem = selectedItem;
        groupAdapter.texts = groups == null ? new ArrayList<String>() : groups;
        // Shows the chosen group's items with the chosen item highlighted; a group index out of
        // range shows no items.
        showGroup(selectedGroup);
    }

    public void setOnSelectedClickListener(SelectItemClickListener listener) {
        this.listener = listener;
    }

    private void showGroup(int group) {
        shownGroup = group;
        groupAdapter.selected = group;
        groupAdapter.notifyDataSetChanged();
        // Out-of-range groups and null entries give an empty list: with 3 groups but only 2 item
        // lists, group 2 shows nothing.
        itemAdapter.texts = group >= 0 && group < items.size() && items.get(group) != null
                ? items.get(group) : new ArrayList<String>();
        // The item highlight shows only in the group where the choice was made.
        itemAdapter.selected = group == selectedGroup ? selectedItem : -1;
        itemAdapter.notifyDataSetChanged();
    }

    private static int dp(Context context, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** Texts of one list, the selected one highlighted. */
    private class TextListAdapter extends BaseAdapter {

        List<String> texts = new ArrayList<>();
        /**
         * -1 highlights nothing.
         */
        int selected = -1;

        @Override
        public int getCount() {
            return texts.size();
        }

        @Override
        public Object getItem(int position) {
            return texts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView keeps the styling of its last row, so every property is set
            // again here.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setText(texts.get(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp(parent.getContext(), 16);
            view.setPadding(padding, 0, padding, 0);
            view.setMinHeight(dp(parent.getContext(), 44));
            // Only the row at selected gets the accent color; every other row gets the normal
            // color.
            view.setTextColor(position == selected ? SELECTED_COLOR : NORMAL_COLOR);
            return view;
        }
    }

    /** Told the item tapped. */
    public interface SelectItemClickListener {

        /**
         * group is the group index and position the item index within that group.
         */
        void onSelectItemClickListener(int group, int position);
    }
}
