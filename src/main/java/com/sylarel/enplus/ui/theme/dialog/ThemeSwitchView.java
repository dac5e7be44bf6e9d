/*
 * Shows a dialog anchored to the bottom of the screen that lists options as an expandable list of
 * groups and children, and reports the tapped option to an OnSwitchListener before closing itself.
 * The constructors only store the title, the option list and the listener. The view is inflated
 * and bound in onCreate, which Dialog runs when show() is first called, so the adapter is built
 * from whatever dataList holds at that point. A group with no children counts as a final choice
 * when tapped; a group with children only expands, and the choice then comes from a child tap.
 */
package com.sylarel.enplus.ui.theme.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.theme.adapter.ThemeSwitchAdapter;
import com.sylarel.enplus.ui.theme.bean.ThemeSwitchData;

import java.util.ArrayList;
import java.util.List;

public class ThemeSwitchView extends Dialog {
    @BindView(R.id.title)
    TextView mTitleTv;
    @BindView(R.id.mExpandableListView)
    ExpandableListView mExpandableListView;

    private final Context       context;
    private String              title;
    private String              extra;
    /**
     * Defaults to an empty list so the adapter has data even when a constructor without a list is
     * used. The list given to the fourth constructor is kept by reference, so positions reported
     * by the list index straight into the caller's list.
     */
    private List<ThemeSwitchData>   dataList = new ArrayList<>();

    private ThemeSwitchAdapter adapter;
    /**
     * Package-private. Both click handlers call it directly, so it must be set through a
     * constructor or setSwitchListener before the user taps an item.
     */
    OnSwitchListener         switchListener;

    public interface OnSwitchListener {
        /**
         * result is the tapped group position. sort carries the id of the chosen group or child.
         * determine carries the group's type for a group tap and null for a child tap.
         */
        void onSwitch(int result, String sort, String determine);
    }

    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public ThemeSwitchView(Context context, String title) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.title = title;
    }

    public ThemeSwitchView(Context context, String title, OnSwitchListener switchListener) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.title = title;
        this.switchListener = switchListener;
    }

    public ThemeSwitchView(Context context, String title, String extra, OnSwitchListener switchListener) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.title = title;
        this.extra = extra;
        this.switchListener = switchListener;
    }

    public ThemeSwitchView(Context context, String title, List<ThemeSwitchData> dataList, OnSwitchListener switchListener) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.title = title;
        this.dataList = dataList;
        this.switchListener = switchListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutInflater.from(this.context).inflate(R.layout.dialog_theme_switch_view, null));
        // Binding must come after setContentView, because the generated binder looks up the title
        // and list views inside the inflated content.
        ButterKnife.bind(ThemeSwitchView.this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone, and the 0.5
        // dimAmount below then darkens the content behind the dialog by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        // Gravity BOTTOM, together with MATCH_PARENT width and WRAP_CONTENT height, makes the
        // dialog a full-width sheet at the bottom that is only as tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initExpandableList();
        showTitle();
    }

    private void showTitle() {
        mTitleTv.setText(title);

    }

    private void initExpandableList() {
        // Nulling both indicators hides the default expand arrows.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setChildIndicator(null);
        adapter = new ThemeSwitchAdapter(context, dataList);
        mExpandableListView.setAdapter(adapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group whose child list is null or empty is treated as a leaf: it is marked
                // selected, reported with its id and type, and the dialog closes.
                if(dataList.get(groupPosition).getList() == null || dataList.get(groupPosition).getList().size() <= 0){
                    adapter.setSelectedGroup(groupPosition);
                    switchListener.onSwitch(groupPosition, dataList.get(groupPosition).getId(),dataList.get(groupPosition).getType());
                    ThemeSwitchView.this.dismiss();
                }
                // Returning false lets ExpandableListView handle the click as usual, so groups
                // with children still expand and collapse.
                return false;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                adapter.setSelectedGroup(groupPosition);
                adapter.setSelectedChild(childPosition);
                // Only the child's id is reported. result is still the parent group's position,
                // and determine is null for child choices.
                switchListener.onSwitch(groupPosition, dataList.get(groupPosition).getList().get(childPosition).getId(), null);
                ThemeSwitchView.this.dismiss();
                return true;
            }


        });
    }

    /**
     * Returns the shown dialog so the caller can dismiss it later. The option list stays empty
     * with this helper.
     */
    public static ThemeSwitchView showSwitch(Context context, String title, OnSwitchListener listner) {
        ThemeSwitchView themeSwitchView = new ThemeSwitchView(context, title, listner);
        themeSwitchView.show();
        return themeSwitchView;
    }

    public static ThemeSwitchView showSwitchWithExtra(Context context, String title, String extra, OnSwitchListener listner) {
        ThemeSwitchView themeSwitchView = new ThemeSwitchView(context, title,extra, listner);
        themeSwitchView.show();
        return themeSwitchView;
    }

    /**
     * The only helper that supplies options. A newly built dialog is not yet showing, so show() is
     * called here.
     */
    public static ThemeSwitchView showSwitchWithData(Context context, String title, List<ThemeSwitchData> dataList, OnSwitchListener listner) {
        ThemeSwitchView themeSwitchView = new ThemeSwitchView(context, title,dataList, listner);
        if(!themeSwitchView.isShowing()){
            themeSwitchView.show();
        }

        return themeSwitchView;
    }

}
