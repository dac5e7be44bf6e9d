/*
 * A home-menu card for the theme-class section. The constructor tags it with
 * HomeMenuType.THEME_CLASS and sets its layout. initViews looks up the list and no-data views and
 * shows the right icon. A title click opens ThemeClassActivity, and the icon opens a switch view.
 * refreshData is empty, so themeList stays empty and nothing here fills the adapter.
 */
package com.sylarel.enplus.ui.main.customview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarel.enplus.R;
import com.sylarel.enplus.ui.common.activity.BaseActivity;
import com.sylarel.enplus.ui.common.customview.ScrollListView;
import com.sylarel.enplus.ui.common.customview.sweep_slide.BaseSweepAdapter;
import com.sylarel.enplus.ui.main.bean.MainMenuDataBean;
import com.sylarel.enplus.ui.main.pub.DisplayListener;
import com.sylarel.enplus.ui.main.pub.MainMenuConstants.HomeMenuType;
import com.sylarel.enplus.ui.theme.activity.ThemeClassActivity;
import com.sylarel.enplus.ui.theme.bean.ThemeNameBean;
import com.sylarel.enplus.ui.theme.dialog.ThemeSwitchView;

import java.util.ArrayList;
import java.util.List;

public class ThemeNameView extends BaseMainView {
    private ImageView rightIcon;
    private ScrollListView listView;
    private BaseSweepAdapter adapter;
    private List<ThemeNameBean> themeList;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;

    public ThemeNameView(BaseActivity baseActivity, MainMenuDataBean menuData, DisplayListener displayListener) {
        super(baseActivity, HomeMenuType.THEME_CLASS, menuData, displayListener);
        // The layout set here must contain every id that initViews looks up through contentView.
        setContentRid(R.layout.view_main_theme);
    }

    @Override
    void initViews() {
        listView = contentView.findViewById(R.id.main_view_slideLv);
        themeList = new ArrayList<>();
        rightIcon = contentView.findViewById(R.id.main_view_right_iv);
        noDataLayout = contentView.findViewById(R.id.main_view_nodata);
        noDataIcon = contentView.findViewById(R.id.main_no_data_icon);
        noDataText = contentView.findViewById(R.id.main_no_data_text);
        // The right icon is made visible and opens the add switch view when clicked.
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(new AddButtonListener());
    }

    @Override
    void refreshData() {

    }


    @Override
    void onTitleClick(){
        Intent in = new Intent(activity, ThemeClassActivity.class);
        activity.startActivity(in);
    }

    class AddButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens ThemeSwitchView with the label "新增"; its onSwitch callback is empty, so a
            // choice made there changes nothing in this view.
            ThemeSwitchView.showSwitch(activity,"新增",new ThemeSwitchView.OnSwitchListener(){
                @Override
                public void onSwitch(int checkedId, String name, String orgNodeId) {

                }
            });

        }
    }
}
